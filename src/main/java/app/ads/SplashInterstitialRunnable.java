/*
 * Shows SplashActivity's Facebook interstitial when run, but only once it exists, has loaded and
 * is still valid.
 */
package app.ads;

import com.quanorio.kyuaraha.SplashActivity;

public class SplashInterstitialRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public SplashInterstitialRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        // If any check fails, nothing is shown and nothing is retried.
        if (splashActivity.facebookInterstitial != null
                && splashActivity.facebookInterstitial.isAdLoaded()
                && !splashActivity.facebookInterstitial.isAdInvalidated()) {
            splashActivity.facebookInterstitial.show();
        }
    }
}
