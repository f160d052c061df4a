/*
 * Receives video lifecycle events for native ads in MainActivity; at video end it only runs the
 * base class behaviour.
 */
package app.ads;

import com.quanorio.kyuaraha.MainActivity;
import com.google.android.gms.ads.VideoController;

public class MainVideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final MainActivity mainActivity;

    public MainVideoLifecycleCallbacks(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
