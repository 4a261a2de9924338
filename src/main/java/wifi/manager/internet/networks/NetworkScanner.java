/*
 * Copies the Wi-Fi manager's current scan results into five parallel lists, where index i of
 * ssids, bssids, signals, frequencies and capabilities describes the i-th result.
 */
package wifi.manager.internet.networks;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkScanner {
	
	String currentSsid;
	int level;
	List ssids,bssids,signals,capabilities;
	ArrayList frequencies;
	
public void scan(Context base){
	
	
		// Each call creates new lists, so lists handed out by an earlier call are not altered.
		// With no results, the lists stay empty.
		ssids=new ArrayList();
		bssids=new ArrayList();
		signals=new ArrayList();
		frequencies=new ArrayList();
		capabilities =new ArrayList();
		
		WifiManager wifi = (WifiManager) base.getSystemService(Context.WIFI_SERVICE);
		// Placeholder name used while no network is connected
		currentSsid="AAA";
		List<ScanResult> results= wifi.getScanResults();
		
		for(ScanResult result : results)
		{
			
			ssids.add(result.SSID);
			level = result.level; 
			bssids.add(result.BSSID);
			
			ScanLevel scanLevel = new ScanLevel();
			scanLevel.setLevel(level);
			signals.add(scanLevel);

			frequencies.add(result.frequency);
			capabilities.add(result.capabilities);
		}
	}

}
