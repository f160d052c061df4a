/*
 * Switches which banner area LastActivity shows, based on the outcome of the ad load this listener
 * is attached to. A successful load reveals admobad, and a failed load reveals
 * startappbannerlayout.
 */
package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.LastActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

public class LastBannerAdListener extends AdListener {
    public final LastActivity lastActivity;

    public LastBannerAdListener(LastActivity lastActivity)
    {
        this.lastActivity=lastActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only the failure area is made visible here; admobad keeps whatever visibility the layout
        // gave it, and nothing in this listener ever hides a view.
        lastActivity.findViewById(R.id.startappbannerlayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {

        lastActivity.findViewById(R.id.admobad).setVisibility(View.VISIBLE);
    }
}
