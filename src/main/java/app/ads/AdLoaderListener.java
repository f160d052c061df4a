package app.ads;

import android.view.View;

import com.quanorio.kyuaraha.ThirdActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.AdListener;

/**
 * Reveals the startappnative layout when its ad fails to load; closing is ignored.
 */
public class AdLoaderListener extends AdListener {
    public final ThirdActivity thirdActivity;

    public AdLoaderListener(ThirdActivity thirdActivity)
    {
        this.thirdActivity=thirdActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        thirdActivity.findViewById(R.id.startappnative).setVisibility(View.VISIBLE);
    }
}
