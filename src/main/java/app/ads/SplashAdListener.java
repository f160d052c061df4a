package app.ads;

import android.content.Intent;

import com.quanorio.kyuaraha.MainActivity;
import com.quanorio.kyuaraha.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Handles the splash screen's AdMob interstitial. Each ending path opens MainActivity and finishes
 * the splash, so Back does not return to it.
 */
public class SplashAdListener extends AdListener {
    public final SplashActivity activity;
    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClicked() {
    }
    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        StartAppAd.showAd(activity); // show StartApp interstitial ad
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
    @Override
    public void onAdLeftApplication() {
    }
    @Override
    public void onAdOpened() {
    }
    @Override
    public void onAdLoaded() {
        // Shown as soon as it loads. Leaving the splash then waits for onAdClosed.
        activity.adMobInterstitial.show();
    }
}
