/*
 * Checks whether the device joined a network, 7000 ms after PasswordConnectClickListener started a
 * connection. It rescans with WifiScanSnapshot and copies its lists into the shared MainActivity
 * fields. On success it builds the adapter from the quoted current SSID and shows "Connected
 * Successfully."; the catch shows the failure toast and rebuilds everything from NetworkScanner.
 * The progress dialog is dismissed on both paths.
 */
package wifi.manager.internet.networks;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.widget.Toast;

class PasswordConnectRunnable implements Runnable {
    final PasswordConnectClickListener parent;

    PasswordConnectRunnable(PasswordConnectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        WifiScanSnapshot scanResults = new WifiScanSnapshot();
        scanResults.scan(this.parent.activity);
        this.parent.activity.signalLevels = scanResults.signalLevels;
        this.parent.activity.frequencies = scanResults.frequencies;
        this.parent.activity.securityList = scanResults.capabilities;
        this.parent.activity.currentSsid = scanResults.currentSsid;
        this.parent.activity.bssidList = scanResults.bssids;
        this.parent.activity.ssids = scanResults.ssids;
        // Everything up to the progress-dialog dismissal is inside the try, so an exception from
        // the adapter or the alert also lands on the failure path.
        try {
            // Fails when no SSID was read, i.e. the connection was not established
            this.parent.activity.firstChar = this.parent.activity.currentSsid.charAt(0);
            // Example: "Home" becomes "\"Home\"", while "\"Home\"" is kept unchanged.
            if (this.parent.activity.firstChar == '\"') {
                this.parent.activity.quotedSsid = this.parent.activity.currentSsid;
            } else {
                this.parent.activity.quotedSsid = "\"" + this.parent.activity.currentSsid + "\"";
            }
            this.parent.activity.wifiAdapter = new WifiListAdapter(this.parent.activity, this.parent.activity.ssids, this.parent.activity.signalIcons, this.parent.activity.signalLevels, this.parent.activity.frequencies, this.parent.activity.securityList, this.parent.activity.statusIcons, this.parent.activity.quotedSsid);
            this.parent.activity.networkList.setAdapter(this.parent.activity.wifiAdapter);
            AlertDialog alertDialog1 = new Builder(this.parent.activity).create();
            alertDialog1.setTitle("Alert Dialog");
            alertDialog1.setMessage("Connected Successfully.");
            alertDialog1.setIcon(R.drawable.connected);
            alertDialog1.setButton("OK", new PasswordAlertOkListener(this, alertDialog1));
            alertDialog1.show();
            // Requires the progress dialog that PasswordConnectClickListener stored on the
            // activity before posting this runnable.
            this.parent.activity.progressDialog.dismiss();
        } catch (Exception e) {
            // On this path the list comes from NetworkScanner, and its currentSsid is passed to the
            // adapter without quoting.
            Toast.makeText(this.parent.activity, "Something went wrong. . .Try Again.!!!", Toast.LENGTH_SHORT).show();
            // The lists copied from the snapshot above are replaced by this second scan.
            NetworkScanner scanResults1 = new NetworkScanner();
            scanResults1.scan(this.parent.activity);
            this.parent.activity.signalLevels = scanResults1.signals;
            this.parent.activity.frequencies = scanResults1.frequencies;
            this.parent.activity.securityList = scanResults1.capabilities;
            this.parent.activity.currentSsid = scanResults1.currentSsid;
            this.parent.activity.bssidList = scanResults1.bssids;
            this.parent.activity.ssids = scanResults1.ssids;
            this.parent.activity.wifiAdapter = new WifiListAdapter(this.parent.activity, this.parent.activity.ssids, this.parent.activity.signalIcons, this.parent.activity.signalLevels, this.parent.activity.frequencies, this.parent.activity.securityList, this.parent.activity.statusIcons, this.parent.activity.currentSsid);
            this.parent.activity.networkList.setAdapter(this.parent.activity.wifiAdapter);
            // Dismissed on this path too, so a failed connection still clears the progress dialog.
            this.parent.activity.progressDialog.dismiss();
        }
    }
}
