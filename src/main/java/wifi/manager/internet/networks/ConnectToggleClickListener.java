/*
 * When the shared button reads "Connect", saves an open-network configuration for the chosen SSID,
 * enables it, flips the label and posts ConnectedRunnable for 7500 ms later while a progress
 * dialog shows. Otherwise it disconnects, rebuilds the network list from a fresh WifiScanSnapshot
 * and closes the dialog. All results go into fields of the shared MainActivity, which the delayed
 * runnable reads through this object's activity field.
 */
package wifi.manager.internet.networks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;

class ConnectToggleClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int networkIndex;
    private final Dialog dialog;

    ConnectToggleClickListener(MainActivity activity, int networkIndex, Dialog dialog) {
        this.activity = activity;
        this.networkIndex = networkIndex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The label is the state: setting "Disconnect" below makes the next click take the
        // disconnect branch.
        if (this.activity.changeButton.getText().equals("Connect")) {
            this.activity.wifiManager = (WifiManager) this.activity.getSystemService(Context.WIFI_SERVICE);
            this.activity.pendingSsid = (String) this.activity.ssids.get(this.networkIndex);
            // Configuration for an open network with empty keys
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = "\"" + this.activity.pendingSsid + "\"";
            conf.wepKeys[0] = "\"\"";
            conf.wepTxKeyIndex = 0;
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.preSharedKey = "\"\"";
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            this.activity.wifiManager.addNetwork(conf);
            // Matches by quoted SSID, not by the id addNetwork returns, and stops at the first
            // saved entry with that name.
            for (WifiConfiguration i : this.activity.wifiManager.getConfiguredNetworks()) {
                if (i.SSID != null && i.SSID.equals("\"" + this.activity.pendingSsid + "\"")) {
                    this.activity.wifiManager.disconnect();
                    this.activity.wifiManager.enableNetwork(i.networkId, true);
                    this.activity.wifiManager.reconnect();
                    break;
                }
            }
            this.activity.changeButton.setText("Disconnect");
            // The dialog stays open and is handed on, so the runnable closes it along with the
            // progress dialog.
            this.activity.handler.postDelayed(new ConnectedRunnable(this, this.dialog), 7500);
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", "Connecting...", true);
            this.activity.progressDialog.show();
            return;
        }
        // activity.wifiManager must already be set, as the connect branch does; it is not looked
        // up here.
        this.activity.wifiManager.disconnect();
        this.activity.changeButton.setText("Connect");
        // If the disconnect has already taken effect, the snapshot sees no connection and its
        // lists come back empty.
        WifiScanSnapshot scanResults = new WifiScanSnapshot();
        scanResults.scan(this.activity);
        this.activity.signalLevels = scanResults.signalLevels;
        this.activity.frequencies = scanResults.frequencies;
        this.activity.securityList = scanResults.capabilities;
        this.activity.currentSsid = "off";
        this.activity.bssidList = scanResults.bssids;
        this.activity.ssids = scanResults.ssids;
        // Wrap the value in quotes unless it already starts with one
        try {
            // currentSsid was just set to "off", so quotedSsid becomes "\"off\""; the catch runs
            // only for a null or empty value.
            this.activity.firstChar = this.activity.currentSsid.charAt(0);
            if (this.activity.firstChar == '\"') {
                this.activity.quotedSsid = this.activity.currentSsid;
            } else {
                this.activity.quotedSsid = "\"" + this.activity.currentSsid + "\"";
            }
        } catch (Exception e) {
            this.activity.quotedSsid = this.activity.currentSsid;
        }
        this.activity.wifiAdapter = new WifiListAdapter(this.activity, this.activity.ssids, this.activity.signalIcons, this.activity.signalLevels, this.activity.frequencies, this.activity.securityList, this.activity.statusIcons, this.activity.quotedSsid);
        this.activity.networkList.setAdapter(this.activity.wifiAdapter);
        this.dialog.dismiss();
    }
}
