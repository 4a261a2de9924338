/*
 * On click, closes the stored dialog and then calls the activity's interstitialAd.b(), guarded so
 * that the call happens only when interstitialAd.a() returns true.
 */
package wifi.manager.internet.networks;

import android.app.Dialog;
import android.view.View;

class DismissToggleClickListenerTwo implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DismissToggleClickListenerTwo(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.activity.interstitialAd.a()) {
            this.activity.interstitialAd.b();
        }
    }
}
