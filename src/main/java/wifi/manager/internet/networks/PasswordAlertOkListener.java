/*
 * Closes the "Connected Successfully." alert that PasswordConnectRunnable shows after a password
 * connection, dismissing the AlertDialog captured at construction rather than the callback's
 * argument.
 */
package wifi.manager.internet.networks;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PasswordAlertOkListener implements DialogInterface.OnClickListener {
    final PasswordConnectRunnable parent;
    private final AlertDialog dialog;

    PasswordAlertOkListener(PasswordConnectRunnable parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
