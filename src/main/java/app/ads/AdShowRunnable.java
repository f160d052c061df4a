/*
 * Shows the activity's Facebook interstitial when run, but only if one exists, has finished
 * loading and has not been invalidated; otherwise it does nothing.
 */
package app.ads;

import com.quanorio.kyuaraha.ThirdActivity;

public class AdShowRunnable implements Runnable {
    public final ThirdActivity activity;

    public AdShowRunnable(ThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded() &&
                !activity.facebookInterstitial.isAdInvalidated()) {
            activity.facebookInterstitial.show();
        }
    }
}
