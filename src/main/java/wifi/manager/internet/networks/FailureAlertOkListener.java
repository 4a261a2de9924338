/*
 * Closes the "Disconnected." alert that DisconnectCheckRunnable shows once Wi-Fi reports no
 * connection, dismissing the AlertDialog captured at construction rather than the callback's
 * argument.
 */
package wifi.manager.internet.networks;

import android.app.AlertDialog;
import android.content.DialogInterface;

class FailureAlertOkListener implements DialogInterface.OnClickListener {
    final DisconnectCheckRunnable parent;
    private final AlertDialog dialog;

    FailureAlertOkListener(DisconnectCheckRunnable parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
