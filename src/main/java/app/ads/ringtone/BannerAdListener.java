package app.ads.ringtone;

import android.view.View;
import android.widget.LinearLayout;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Reveals the AdMob banner container when the ad loads, or the StartApp container when it fails.
 */
public class BannerAdListener extends AdListener {
    public final RingdroidEditActivity activity;

    public BannerAdListener(RingdroidEditActivity activity) {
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
