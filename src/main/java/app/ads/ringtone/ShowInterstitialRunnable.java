/*
 * Run shortly after the ad load starts, it shows the editor's Facebook interstitial only if one
 * exists, has loaded and is not invalidated. Otherwise it does nothing.
 */
package app.ads.ringtone;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class ShowInterstitialRunnable implements Runnable {
    public final RingdroidEditActivity activity;

    public ShowInterstitialRunnable(RingdroidEditActivity activity) {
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
