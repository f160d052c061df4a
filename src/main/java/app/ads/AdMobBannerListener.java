package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.ThirdActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

/**
 * Picks the banner area: admobad on load, startappbannerlayout on failure.
 */
public class AdMobBannerListener extends AdListener {
    public final ThirdActivity thirdActivity;

    public AdMobBannerListener(ThirdActivity thirdActivity)
    {
        this.thirdActivity=thirdActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        thirdActivity.findViewById(R.id.startappbannerlayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {

        thirdActivity.findViewById(R.id.admobad).setVisibility(View.VISIBLE);
    }
}
