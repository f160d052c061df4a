/*
 * When run, shows MainActivity's Facebook interstitial only if it exists, has loaded and is not
 * invalidated; otherwise it does nothing.
 */
package app.ads;

import com.quanorio.kyuaraha.MainActivity;

public class MainInterstitialRunnable  implements Runnable {
    public final MainActivity mainActivity;

    public MainInterstitialRunnable(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override
    public void run() {
        if (mainActivity.facebookInterstitial != null
                && mainActivity.facebookInterstitial.isAdLoaded()
                && !mainActivity.facebookInterstitial.isAdInvalidated()) {
            mainActivity.facebookInterstitial.show();
        }
    }
}
