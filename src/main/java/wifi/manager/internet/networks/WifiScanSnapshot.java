/*
 * Takes one reading of the Wi-Fi state: the connected SSID plus one entry per visible scan result
 * in five lists kept at matching indexes (SSID, BSSID, ScanLevel, frequency, capability string).
 * The lists are recreated on each call but filled only while Wi-Fi reports connected. currentSsid
 * is never reset, so only a fresh instance gives null when there is no connection.
 */
package wifi.manager.internet.networks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiScanSnapshot {
    List bssids;
    List capabilities;
    int currentLevel;
    String currentSsid;
    ArrayList frequencies;
    List signalLevels;
    List ssids;

    public void scan(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        this.ssids = new ArrayList();
        this.bssids = new ArrayList();
        this.signalLevels = new ArrayList();
        this.frequencies = new ArrayList();
        this.capabilities = new ArrayList();
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wifiManager.getConnectionInfo();
            // An empty SSID leaves currentSsid null, which callers read as not connected.
            if (!(wi == null || wi.getSSID().equals(""))) {
                this.currentSsid = wi.getSSID();
            }
            for (ScanResult nScanResults : wifiManager.getScanResults()) {
                this.ssids.add(nScanResults.SSID);
                // currentLevel ends up holding the level of the last scan result.
                this.currentLevel = nScanResults.level;
                this.bssids.add(nScanResults.BSSID);
                ScanLevel scanLevel = new ScanLevel();
                scanLevel.setLevel(this.currentLevel);
                this.signalLevels.add(scanLevel);
                this.frequencies.add(Integer.valueOf(nScanResults.frequency));
                this.capabilities.add(nScanResults.capabilities);
            }
        }
    }
}
