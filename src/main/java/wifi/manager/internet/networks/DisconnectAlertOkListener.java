/*
 * Closes the "Disconnected." alert that DisconnectCheckRunnable shows while still connected to
 * some other network, dismissing the AlertDialog captured at construction rather than the
 * callback's argument.
 */
package wifi.manager.internet.networks;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DisconnectAlertOkListener implements DialogInterface.OnClickListener {
    final DisconnectCheckRunnable parent;
    private final AlertDialog dialog;

    DisconnectAlertOkListener(DisconnectCheckRunnable parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
