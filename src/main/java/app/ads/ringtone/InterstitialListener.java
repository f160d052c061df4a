package app.ads.ringtone;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.AdUnitIds;

/**
 * Facebook interstitial callbacks for the editor. It shows the ad once loaded, finishes the
 * activity on dismissal, and falls back to AdMob on error.
 */
public class InterstitialListener implements InterstitialAdListener {
    public final RingdroidEditActivity activity;

    public InterstitialListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        if(activity.adLoadingDialog != null) activity.adLoadingDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        // Facebook inside request has failed now load admob interstitial
        activity.adMobInterstitial = new InterstitialAd(activity);
        activity.adMobInterstitial.setAdUnitId(AdUnitIds.adMobInterstitialId);
        activity.adMobInterstitial.loadAd(new AdRequest.Builder().build());
        activity.adMobInterstitial.setAdListener(new AdFinishListener(activity));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        // Show the ad
        activity.facebookInterstitial.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
