package app.ads.ringtone;

import android.view.View;
import android.widget.LinearLayout;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidSelectActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Same banner fallback as BannerAdListener, for the select screen. It reveals the AdMob container
 * on load or the StartApp container on failure.
 */
public class SelectBannerAdListener extends AdListener {
    public final RingdroidSelectActivity activity;

    public SelectBannerAdListener(RingdroidSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        // start startapp banner ad here
        LinearLayout startappbanner = activity.findViewById(R.id.startappbannerlayout);
        startappbanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        LinearLayout admobad =  activity.findViewById(R.id.admobad);
        admobad.setVisibility(View.VISIBLE);
    }
}
