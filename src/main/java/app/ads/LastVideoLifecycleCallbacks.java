/*
 * Receives video lifecycle events for native ads shown in LastActivity; at video end it only runs
 * the base class behaviour.
 */
package app.ads;

import com.quanorio.kyuaraha.LastActivity;
import com.google.android.gms.ads.VideoController;

public class LastVideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final LastActivity lastActivity;

    public LastVideoLifecycleCallbacks(LastActivity lastActivity)
    {
        this.lastActivity=lastActivity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
