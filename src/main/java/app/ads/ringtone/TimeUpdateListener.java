/*
 * Progress callback used during recording. It stores the elapsed seconds and posts a timer-text
 * update to the UI thread only when getCurrentTime has advanced more than 5 since the last update.
 * Its return value is recordingKeepGoing, which decides whether recording continues.
 */
package app.ads.ringtone;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

import app.ads.main.ringtone.util.soundfile.AudioCodec;

public class TimeUpdateListener implements AudioCodec.ProgressListener {
    public final RingdroidEditActivity activity;

    public TimeUpdateListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean reportProgress(double elapsedTime) {
        long now = activity.getCurrentTime();
        if (now - activity.recordingLastUpdateTime > 5) {  // 5ms = 200 frames per second
            activity.recordingTime = elapsedTime;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Splits the seconds into minutes and zero-padded seconds. For example, 75.3
                    // gives min 1 and sec 15.3, shown as "1:15.30", and 5.3 shows as "0:05.30".
                    int min = (int)(activity.recordingTime / 60.0);
                    float sec = (float)(activity.recordingTime - 60 * min);
                    activity.timerView.setText(String.format("%d:%05.2f", min, sec));
                }
            });
            activity.recordingLastUpdateTime = now;
        }
        // Returning false stops recording. CancelRecordingListener and StopRecordingListener clear
        // this flag.
        return activity.recordingKeepGoing;
    }
}
