/*
 * Handles video lifecycle events for native ads in Main2Activity; at video end it only runs the
 * base class behaviour.
 */
package app.ads;

import com.quanorio.kyuaraha.Main2Activity;
import com.google.android.gms.ads.VideoController;

public class Main2VideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final Main2Activity main2Activity;

    public Main2VideoLifecycleCallbacks(Main2Activity main2Activity)
    {
        this.main2Activity=main2Activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
