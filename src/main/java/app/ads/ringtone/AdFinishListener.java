package app.ads.ringtone;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * AdMob interstitial callbacks used after the Facebook ad fails. Each ending path finishes the
 * editor.
 */
public class AdFinishListener extends AdListener {
    public final RingdroidEditActivity activity;

    public AdFinishListener(RingdroidEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
    }
    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        activity.finish();
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        if(activity.adLoadingDialog != null) activity.adLoadingDialog.dismiss();
        // On failure StartApp shows an ad and the activity finishes at once.
        StartAppAd.showAd(activity); // show StartApp interstitial ad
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
        if(activity.adLoadingDialog != null) activity.adLoadingDialog.dismiss();
        activity.adMobInterstitial.show();
    }
}
