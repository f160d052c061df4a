package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.LastActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

/**
 * Reveals the startappnative layout when its ad fails to load; closing is ignored.
 */
public class LastStartAppNativeAdListener extends AdListener {
    public final LastActivity lastActivity;

    public LastStartAppNativeAdListener(LastActivity lastActivity)
    {
        this.lastActivity=lastActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        lastActivity.findViewById(R.id.startappnative).setVisibility(View.VISIBLE);
    }
}
