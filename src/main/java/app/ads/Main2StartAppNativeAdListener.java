/*
 * For the ad load this listener is attached to, a failure reveals the startappnative view in
 * Main2Activity; success and close do nothing here.
 */
package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.Main2Activity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

public class Main2StartAppNativeAdListener extends AdListener {
    public final Main2Activity main2Activity;

    public Main2StartAppNativeAdListener(Main2Activity main2Activity)
    {
        this.main2Activity=main2Activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        main2Activity.findViewById(R.id.startappnative).setVisibility(View.VISIBLE);
    }
}
