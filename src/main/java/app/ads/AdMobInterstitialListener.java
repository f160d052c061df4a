package app.ads;

import android.content.Intent;

import com.quanorio.kyuaraha.FourthActivity;
import com.quanorio.kyuaraha.ThirdActivity;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Shows the AdMob interstitial as soon as it loads and opens FourthActivity when it closes. On
 * failure it shows a StartApp ad and opens FourthActivity at once.
 */
public class AdMobInterstitialListener extends AdListener {
    public final ThirdActivity thirdActivity;

    public AdMobInterstitialListener(ThirdActivity thirdActivity)
    {
        this.thirdActivity=thirdActivity;
    }

    @Override
    public void onAdLoaded() {

        // The dialog may never have been created, so it is dismissed only when present.
        if (thirdActivity.loadingDialog != null) {
                thirdActivity.loadingDialog.dismiss();
        }

        thirdActivity.adMobInterstitial.show();
    }



    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (thirdActivity.loadingDialog != null) {
                    thirdActivity.loadingDialog.dismiss();
        }
        StartAppAd.showAd(thirdActivity);

        thirdActivity.startActivity(new Intent(thirdActivity, FourthActivity.class));
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        thirdActivity.startActivity(new Intent(thirdActivity, FourthActivity.class));
    }

    @Override
    public void onAdLeftApplication() {
    }


}
