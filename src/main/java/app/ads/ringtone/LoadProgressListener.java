/*
 * Passes decode progress from AudioCodec to the edit activity's loading dialog and tells the codec
 * whether to go on. It shares loadingLastUpdateTime and loadingKeepGoing with the activity, and
 * loadFromFile resets both before the load starts.
 */
package app.ads.ringtone;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

import app.ads.main.ringtone.util.soundfile.AudioCodec;

public class LoadProgressListener implements AudioCodec.ProgressListener {
    public final RingdroidEditActivity activity;

    public LoadProgressListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        // With no dialog nothing is drawn, but the keep-going flag is still returned.
        if (activity.progressDialog != null) {
            long now = activity.getCurrentTime();
            // Updates are throttled to one per 100 units of getCurrentTime. For example, 0.25 with
            // a max of 100 sets progress 25.
            if (now - activity.loadingLastUpdateTime > 100) {
                activity.progressDialog.setProgress(
                        (int) (activity.progressDialog.getMax() * fractionComplete));
                // The time is stamped only after a real update, so repeated calls within 100 ms of
                // it leave the dialog alone.
                activity.loadingLastUpdateTime = now;
            }
        }
        // Returning false stops the decode. CancelListener clears this flag.
        return activity.loadingKeepGoing;
    }
}
