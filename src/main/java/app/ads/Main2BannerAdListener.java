/*
 * Chooses which banner area Main2Activity shows after an ad load. Success reveals admobad, and
 * failure reveals startappbannerlayout.
 */
package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.Main2Activity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

public class Main2BannerAdListener extends AdListener {
    public final Main2Activity main2Activity;

    public Main2BannerAdListener(Main2Activity main2Activity)
    {
        this.main2Activity=main2Activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only this area is shown on failure; no view is ever hidden by this listener.
        main2Activity.findViewById(R.id.startappbannerlayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {

        main2Activity.findViewById(R.id.admobad).setVisibility(View.VISIBLE);
    }
}
