/*
 * Handles the connect/disconnect button of the password dialog. With the label "Connect", it
 * builds a configuration from the chosen SSID and the typed password, adds and enables it, flips
 * the label and closes the dialog at once. It then posts PasswordConnectRunnable 7000 ms later to
 * check the result. Otherwise it rebuilds the network list from a WifiScanSnapshot with "off" as
 * the current SSID and disconnects.
 */
package wifi.manager.internet.networks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.wifi.WifiConfiguration;
import android.view.View;

class PasswordConnectClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int networkIndex;
    private final Dialog dialog;

    PasswordConnectClickListener(MainActivity activity, int networkIndex, Dialog dialog) {
        this.activity = activity;
        this.networkIndex = networkIndex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.changeButton.getText().equals("Connect")) {
            String networkSSID = (String) this.activity.ssids.get(this.networkIndex);
            // The typed password is stored quoted in the static field: abc becomes "\"abc\"".
            MainActivity.password = this.activity.passwordField.getText().toString();
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = "\"" + networkSSID + "\"";
            MainActivity.password = "\"" + MainActivity.password + "\"";
            conf.preSharedKey = MainActivity.password;
            // activity.wifiManager must already be set; this listener never looks it up.
            int networkId = this.activity.wifiManager.addNetwork(conf);
            // The new entry is found again by the id addNetwork returned, so an older entry for the
            // same SSID is not the one enabled; every other saved network is disabled.
            for (WifiConfiguration i : this.activity.wifiManager.getConfiguredNetworks()) {
                if (i.networkId == networkId) {
                    this.activity.wifiManager.disconnect();
                    this.activity.wifiManager.enableNetwork(i.networkId, true);
                    this.activity.wifiManager.reconnect();
                    break;
                }
            }
            this.activity.changeButton.setText("Disconnect");
            // The dialog is closed here rather than by the runnable, which is given no dialog; the
            // progress dialog stays on the activity for the runnable to dismiss.
            this.dialog.dismiss();
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", "Connecting...", true);
            this.activity.progressDialog.show();
            this.activity.handler.postDelayed(new PasswordConnectRunnable(this), 7000);
            return;
        }
        this.activity.changeButton.setText("Connect");
        // The snapshot fills its lists only while Wi-Fi reports connected, so scanning before
        // disconnect() lets that check see the current connection.
        WifiScanSnapshot scanResults = new WifiScanSnapshot();
        scanResults.scan(this.activity);
        this.activity.signalLevels = scanResults.signalLevels;
        this.activity.frequencies = scanResults.frequencies;
        this.activity.securityList = scanResults.capabilities;
        this.activity.currentSsid = "off";
        this.activity.bssidList = scanResults.bssids;
        this.activity.ssids = scanResults.ssids;
        // currentSsid "off" reaches the adapter without the quoting step used by the other
        // listeners.
        this.activity.wifiAdapter = new WifiListAdapter(this.activity, this.activity.ssids, this.activity.signalIcons, this.activity.signalLevels, this.activity.frequencies, this.activity.securityList, this.activity.statusIcons, this.activity.currentSsid);
        this.activity.networkList.setAdapter(this.activity.wifiAdapter);
        this.activity.wifiManager.disconnect();
        this.dialog.dismiss();
    }
}
