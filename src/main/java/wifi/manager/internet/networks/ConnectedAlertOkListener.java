/*
 * Dismisses the connection-success alert built by ConnectedRunnable when OK is pressed, using the
 * AlertDialog passed in at construction rather than the callback's dialog argument.
 */
package wifi.manager.internet.networks;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ConnectedAlertOkListener implements DialogInterface.OnClickListener {
    final ConnectedRunnable parent;
    private final AlertDialog dialog;

    ConnectedAlertOkListener(ConnectedRunnable parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
