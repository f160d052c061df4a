/*
 * Reacts to the AdMob banner's load result on FourthActivity by making one of two banner areas
 * visible. Nothing here hides either area again.
 */
package app.core.ads;

import android.view.View;

import com.quanorio.kyuaraha.FourthActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

/**
 * Picks the banner area: admobad on load, startappbannerlayout on failure.
 */
public class FourthBannerAdListener extends AdListener {
    public final FourthActivity fourthActivity;

    public FourthBannerAdListener(FourthActivity fourthActivity)
    {
        this.fourthActivity=fourthActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is ignored, so every kind of failure shows the same fallback layout.
        fourthActivity.findViewById(R.id.startappbannerlayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {

        fourthActivity.findViewById(R.id.admobad).setVisibility(View.VISIBLE);
    }
}
