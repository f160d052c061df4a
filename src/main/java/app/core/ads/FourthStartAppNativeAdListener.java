/*
 * Watches an AdMob ad on FourthActivity and shows the startappnative layout as the fallback on any
 * load failure; loading and closing change nothing.
 */
package app.core.ads;

import android.view.View;

import com.quanorio.kyuaraha.FourthActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

/**
 * Reveals the startappnative layout when its ad fails to load; closing is ignored.
 */
public class FourthStartAppNativeAdListener extends AdListener {
    public final FourthActivity fourthActivity;

    public FourthStartAppNativeAdListener(FourthActivity fourthActivity)
    {
        this.fourthActivity=fourthActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is ignored.
        fourthActivity.findViewById(R.id.startappnative).setVisibility(View.VISIBLE);
    }
}
