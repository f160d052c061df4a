/*
 * Drives MainActivity's move to LastActivity around an interstitial. When the ad loads, it
 * dismisses the progress dialog and shows the ad at once, then opens LastActivity when the ad
 * closes. When the load fails, it dismisses the dialog, shows a StartApp ad and opens LastActivity
 * directly, so either path ends in LastActivity.
 */
package app.ads;

import android.content.Intent;

import com.quanorio.kyuaraha.LastActivity;
import com.quanorio.kyuaraha.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainInterstitialAdListener extends AdListener {
    public final MainActivity mainActivity;

    public MainInterstitialAdListener(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onAdLoaded() {

        // The null check covers a dialog that was never created.
        if (mainActivity.progressDialog != null) {
                mainActivity.progressDialog.dismiss();
        }

        mainActivity.adMobInterstitial.show();
    }



    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (mainActivity.progressDialog != null) {
                    mainActivity.progressDialog.dismiss();
        }
        // On failure the StartApp ad is shown and LastActivity is started right away, without
        // waiting for that ad to close.
        StartAppAd.showAd(mainActivity);

        mainActivity.startActivity(new Intent(mainActivity, LastActivity.class));
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        mainActivity.startActivity(new Intent(mainActivity, LastActivity.class));
    }

    @Override
    public void onAdLeftApplication() {
    }


}
