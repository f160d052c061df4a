package app.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.quanorio.kyuaraha.Main2Activity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

/**
 * Picks the banner area: admobad on load, startappbannerlayout on failure.
 */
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
        LinearLayout l=(LinearLayout) main2Activity.findViewById(R.id.startappbannerlayout);
        l.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {

        LinearLayout l=(LinearLayout) main2Activity.findViewById(R.id.admobad);
        l.setVisibility(View.VISIBLE);
    }
}
