/*
 * Click handler that dismisses its dialog first and afterwards calls interstitialAd.b() on the
 * activity, but only if interstitialAd.a() returns true.
 */
package wifi.manager.internet.networks;

import android.app.Dialog;
import android.view.View;

class DismissSwitchClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DismissSwitchClickListener(MainActivity activity, Dialog dialog) {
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
