/*
 * For the ad load this listener is attached to, a failure reveals MainActivity's startappnative
 * view; success and close leave it untouched.
 */
package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.MainActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

public class MainStartAppNativeAdListener extends AdListener {
    public final MainActivity mainActivity;

    public MainStartAppNativeAdListener(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        mainActivity.findViewById(R.id.startappnative).setVisibility(View.VISIBLE);
    }
}
