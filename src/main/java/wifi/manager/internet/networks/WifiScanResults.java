/*
 * Collects a Wi-Fi picture for the given context: the current SSID, one entry per visible scan
 * result in five lists whose indexes line up, and the saved networks' SSIDs merged into a
 * de-duplicated list. Every list except uniqueSsids is replaced on each call, but the lists are
 * filled only while Wi-Fi reports connected. currentSsid and uniqueSsids are never cleared, so a
 * reused instance keeps earlier values.
 */
package wifi.manager.internet.networks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class WifiScanResults {
    List bssids;
    List capabilities;
    List configuredSsids;
    int currentLevel;
    String currentSsid;
    ArrayList frequencies;
    List signalLevels;
    List ssids;
    List uniqueSsids;

    public void scan(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        this.ssids = new ArrayList();
        this.bssids = new ArrayList();
        this.configuredSsids = new ArrayList();
        this.signalLevels = new ArrayList();
        this.frequencies = new ArrayList();
        this.capabilities = new ArrayList();
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wifiManager.getConnectionInfo();
            if (!(wi == null || wi.getSSID().equals(""))) {
                this.currentSsid = wi.getSSID();
            }
            for (ScanResult nScanResults : wifiManager.getScanResults()) {
                this.ssids.add(nScanResults.SSID);
                this.currentLevel = nScanResults.level;
                this.bssids.add(nScanResults.BSSID);
                ScanLevel scanLevel = new ScanLevel();
                scanLevel.setLevel(this.currentLevel);
                this.signalLevels.add(scanLevel);
                this.frequencies.add(Integer.valueOf(nScanResults.frequency));
                this.capabilities.add(nScanResults.capabilities);
            }
            // Saved SSIDs are stored in quotes; strip them
            for (WifiConfiguration i : wifiManager.getConfiguredNetworks()) {
                String comp = i.SSID;
                // Drops the first and last character, so "\"Home\"" becomes "Home"; each saved
                // SSID must be at least two characters long or substring throws.
                String s = comp.substring(1, comp.length() - 1);
                this.configuredSsids.add(s);
            }
            // Scanned and saved networks without duplicates, in order of first appearance
            this.ssids.addAll(this.configuredSsids);
            this.uniqueSsids = new ArrayList(new LinkedHashSet(this.ssids));
        }
    }
}
