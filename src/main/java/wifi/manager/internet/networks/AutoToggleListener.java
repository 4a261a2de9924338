package wifi.manager.internet.networks;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Both checked states do the same thing: wait, rescan, and show the snapshot's SSIDs through
 * notRangeSsids, which onItemClick's catch block reads.
 */
class AutoToggleListener implements CompoundButton.OnCheckedChangeListener{

	final MainActivity activity;
	AutoToggleListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if(arg1){

			// A duration of 1 is Toast.LENGTH_LONG.
			Toast.makeText(activity, "Start Refreshing Networks", 1).show();

			try {
				// Sleeps 1.5 s on the calling thread before scanning. For toggle events that is
				// the main thread.
				Thread.sleep(1500);
				WifiScanSnapshot snapshot = new WifiScanSnapshot();
				snapshot.scan(activity);
				activity.notRangeSsids=snapshot.ssids;
				activity.signalLevels=snapshot.signalLevels;
				activity.frequencies=snapshot.frequencies;
				activity.securityList=snapshot.capabilities;
				activity.currentSsid=snapshot.currentSsid;
				// Same quoting as in MainActivity. An empty SSID falls back to the raw value.
				try {
					activity.firstChar = activity.currentSsid.charAt(0);
					if (activity.firstChar == '"')
						activity.quotedSsid=activity.currentSsid;
					else
						activity.quotedSsid='"'+activity.currentSsid+'"';
				} catch (Exception e) {
					activity.quotedSsid=activity.currentSsid;
				}


				activity.wifiAdapter=new WifiListAdapter(activity, activity.notRangeSsids,activity.signalIcons ,activity.signalLevels,activity.frequencies , activity.securityList,activity.statusIcons,activity.quotedSsid); 
				activity.networkList.setAdapter(activity.wifiAdapter);
			} catch (Exception ex) {
				Intent intent = new Intent(activity,MainActivity.class);
				activity.startActivity(intent);

			}
		}else{
			Toast.makeText(activity, "Start Refreshing Networks", 1).show();

			try {
				Thread.sleep(1500);
				WifiScanSnapshot snapshot = new WifiScanSnapshot();
				snapshot.scan(activity);
				activity.notRangeSsids=snapshot.ssids;
				activity.signalLevels=snapshot.signalLevels;
				activity.frequencies=snapshot.frequencies;
				activity.securityList=snapshot.capabilities;
				activity.currentSsid=snapshot.currentSsid;
				try {
					activity.firstChar = activity.currentSsid.charAt(0);
					if (activity.firstChar == '"')
						activity.quotedSsid=activity.currentSsid;
					else
						activity.quotedSsid='"'+activity.currentSsid+'"';
				} catch (Exception e) {
					activity.quotedSsid=activity.currentSsid;
				}


				activity.wifiAdapter=new WifiListAdapter(activity, activity.notRangeSsids,activity.signalIcons ,activity.signalLevels,activity.frequencies , activity.securityList,activity.statusIcons,activity.quotedSsid); 
				activity.networkList.setAdapter(activity.wifiAdapter);
			} catch (Exception ex) {
				Intent intent = new Intent(activity,MainActivity.class);
				activity.startActivity(intent);

			}
		}
	}

}
