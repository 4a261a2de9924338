/*
 * Click listener that dismisses the dialog it was built with; onClick never reads the stored
 * activity.
 */
package wifi.manager.internet.networks;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	DismissListener(MainActivity activity, Dialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
