/*
 * Delayed second half of the open-network connect flow started by ConnectToggleClickListener. It
 * rescans through WifiScanSnapshot, copies every list and the current SSID into the shared
 * MainActivity fields, rebuilds the network list adapter and reports the outcome. It then
 * dismisses both the network dialog and the activity's progress dialog.
 */
package wifi.manager.internet.networks;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.widget.Toast;

/**
 * Runs 7500 ms after a connect attempt and shows "Connected Successfully." only when the snapshot
 * has a current SSID, else the failure toast.
 */
class ConnectedRunnable implements Runnable {
    final ConnectToggleClickListener parent;
    private final Dialog dialog;

    ConnectedRunnable(ConnectToggleClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A new snapshot is needed so that currentSsid starts out null and is set only when the
        // scan sees a live connection with a non-empty SSID.
        WifiScanSnapshot scanResults = new WifiScanSnapshot();
        scanResults.scan(this.parent.activity);
        this.parent.activity.signalLevels = scanResults.signalLevels;
        this.parent.activity.frequencies = scanResults.frequencies;
        this.parent.activity.securityList = scanResults.capabilities;
        this.parent.activity.currentSsid = scanResults.currentSsid;
        this.parent.activity.bssidList = scanResults.bssids;
        this.parent.activity.ssids = scanResults.ssids;
        // Normalises to the quoted form: "Home" becomes "\"Home\"" and "\"Home\"" stays as is; a
        // null currentSsid throws inside charAt, and the catch leaves quotedSsid null.
        try {
            this.parent.activity.firstChar = this.parent.activity.currentSsid.charAt(0);
            if (this.parent.activity.firstChar == '\"') {
                this.parent.activity.quotedSsid = this.parent.activity.currentSsid;
            } else {
                this.parent.activity.quotedSsid = "\"" + this.parent.activity.currentSsid + "\"";
            }
        } catch (Exception e) {
            this.parent.activity.quotedSsid = this.parent.activity.currentSsid;
        }
        this.parent.activity.wifiAdapter = new WifiListAdapter(this.parent.activity, this.parent.activity.ssids, this.parent.activity.signalIcons, this.parent.activity.signalLevels, this.parent.activity.frequencies, this.parent.activity.securityList, this.parent.activity.statusIcons, this.parent.activity.quotedSsid);
        this.parent.activity.networkList.setAdapter(this.parent.activity.wifiAdapter);
        if (this.parent.activity.currentSsid != null) {
            AlertDialog alertDialog1 = new Builder(this.parent.activity).create();
            alertDialog1.setTitle("Alert Dialog");
            alertDialog1.setMessage("Connected Successfully.");
            alertDialog1.setIcon(R.drawable.connected);
            alertDialog1.setButton("OK", new ConnectedAlertOkListener(this, alertDialog1));
            alertDialog1.show();
        } else {
            Toast.makeText(this.parent.activity, "Something went wrong. . .Try Again.!!!", Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
        // Requires the progress dialog that ConnectToggleClickListener stored before posting this
        // runnable; it is dismissed on both outcomes.
        this.parent.activity.progressDialog.dismiss();
    }
}
