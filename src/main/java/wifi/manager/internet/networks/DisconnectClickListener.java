/*
 * Forgets the chosen saved network and schedules DisconnectCheckRunnable 7000 ms later on the
 * activity's handler, with a progress dialog showing in the meantime; that runnable reads
 * networkIndex and the activity through this object and closes both dialogs.
 */
package wifi.manager.internet.networks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.wifi.WifiConfiguration;
import android.view.View;

class DisconnectClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int networkIndex;
    private final Dialog dialog;

    DisconnectClickListener(MainActivity activity, int networkIndex, Dialog dialog) {
        this.activity = activity;
        this.networkIndex = networkIndex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Forget every saved network whose SSID matches the selected one
        for (WifiConfiguration i : this.activity.wifiManager.getConfiguredNetworks()) {
            // Saved SSIDs are stored in quotes, so the selected name is compared in quotes.
            if (i.SSID.equals("\"" + this.activity.ssids.get(this.networkIndex) + "\"")) {
                // saveConfiguration runs after each removal, so with two matching entries it runs
                // twice; activity.wifiManager must already be set, since it is not looked up here.
                this.activity.wifiManager.removeNetwork(i.networkId);
                this.activity.wifiManager.saveConfiguration();
            }
        }
        this.activity.handler.postDelayed(new DisconnectCheckRunnable(this, this.dialog), 7000);
        this.activity.progressDialog = ProgressDialog.show(this.activity, "", " Disconnecting . . . . .", true);
        this.activity.progressDialog.show();
    }
}
