/*
 * Checks whether a removal took effect, 7000 ms after DisconnectClickListener removed a saved
 * network. It reads the Wi-Fi NetworkInfo from the activity's connectivityManager and takes one of
 * two paths. While still connected, it rescans with WifiScanSnapshot and compares the new current
 * SSID with the removed one. When not connected, it rescans with NetworkScanner, marks the current
 * SSID as "on" and always shows "Disconnected.". Either path refreshes the shared MainActivity
 * lists, installs a new list adapter, and dismisses the progress dialog and the network dialog.
 */
package wifi.manager.internet.networks;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.Toast;

class DisconnectCheckRunnable implements Runnable {
    final DisconnectClickListener parent;
    private final Dialog dialog;

    DisconnectCheckRunnable(DisconnectClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Still connected: a fresh snapshot is used and its current SSID goes to the adapter
        // unquoted. "Disconnected." is shown unless the connection is still the forgotten network.
        this.parent.activity.networkInfo = this.parent.activity.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (this.parent.activity.networkInfo.isConnected()) {
            // Must be read before the rescan replaces activity.ssids, because networkIndex refers
            // to the list the user picked from; index 2 of the old list may name a different
            // network in the new one.
            String forgottenSsid = "\"" + this.parent.activity.ssids.get(this.parent.networkIndex) + "\"";
            WifiScanSnapshot scanResults = new WifiScanSnapshot();
            scanResults.scan(this.parent.activity);
            this.parent.activity.signalLevels = scanResults.signalLevels;
            this.parent.activity.frequencies = scanResults.frequencies;
            this.parent.activity.securityList = scanResults.capabilities;
            this.parent.activity.currentSsid = scanResults.currentSsid;
            this.parent.activity.bssidList = scanResults.bssids;
            this.parent.activity.ssids = scanResults.ssids;
            // The comparison is exact and forgottenSsid carries quotes, so an unquoted currentSsid
            // never matches, and a null one does not match either.
            if (forgottenSsid.equals(scanResults.currentSsid)) {
                Toast.makeText(this.parent.activity, "Something went wrong. . .Try Again.!!!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new Builder(this.parent.activity).create();
                alertDialog.setTitle("Alert Dialog");
                alertDialog.setMessage("Disconnected.");
                alertDialog.setIcon(R.drawable.connected);
                alertDialog.setButton("OK", new DisconnectAlertOkListener(this, alertDialog));
                alertDialog.show();
            }
            this.parent.activity.wifiAdapter = new WifiListAdapter(this.parent.activity, this.parent.activity.ssids, this.parent.activity.signalIcons, this.parent.activity.signalLevels, this.parent.activity.frequencies, this.parent.activity.securityList, this.parent.activity.statusIcons, this.parent.activity.currentSsid);
            this.parent.activity.networkList.setAdapter(this.parent.activity.wifiAdapter);
            this.parent.activity.progressDialog.dismiss();
            this.dialog.dismiss();
            return;
        }
        // NetworkScanner exposes its level list as signals rather than signalLevels; its other
        // list fields are copied as in the connected branch.
        NetworkScanner scanResults = new NetworkScanner();
        scanResults.scan(this.parent.activity);
        this.parent.activity.signalLevels = scanResults.signals;
        this.parent.activity.frequencies = scanResults.frequencies;
        this.parent.activity.securityList = scanResults.capabilities;
        // A fixed marker replaces the scanned SSID here; after quoting below it reaches the
        // adapter as "\"on\"", since 'o' is not a quote and the catch is never reached for this
        // non-empty value.
        this.parent.activity.currentSsid = "on";
        this.parent.activity.bssidList = scanResults.bssids;
        this.parent.activity.ssids = scanResults.ssids;
        // Wrap the value in quotes unless it already starts with one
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
        AlertDialog alertDialog1 = new Builder(this.parent.activity).create();
        alertDialog1.setTitle("Alert Dialog");
        alertDialog1.setMessage("Disconnected.");
        alertDialog1.setIcon(R.drawable.connected);
        // OK is handled by FailureAlertOkListener, which, like DisconnectAlertOkListener, only
        // dismisses this alert.
        alertDialog1.setButton("OK", new FailureAlertOkListener(this, alertDialog1));
        alertDialog1.show();
        this.parent.activity.wifiAdapter = new WifiListAdapter(this.parent.activity, this.parent.activity.ssids, this.parent.activity.signalIcons, this.parent.activity.signalLevels, this.parent.activity.frequencies, this.parent.activity.securityList, this.parent.activity.statusIcons, this.parent.activity.quotedSsid);
        this.parent.activity.networkList.setAdapter(this.parent.activity.wifiAdapter);
        this.parent.activity.progressDialog.dismiss();
        this.dialog.dismiss();
    }
}
