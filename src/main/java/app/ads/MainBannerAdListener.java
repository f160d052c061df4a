/*
 * Decides which banner area MainActivity shows after an ad load. Success reveals admobad, and
 * failure reveals startappbannerlayout.
 */
package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.MainActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

public class MainBannerAdListener extends AdListener {
    public final MainActivity mainActivity;

    public MainBannerAdListener(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only the failure area is shown here, and admobad is left as the layout set it.
        mainActivity.findViewById(R.id.startappbannerlayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {

        mainActivity.findViewById(R.id.admobad).setVisibility(View.VISIBLE);
    }
}
