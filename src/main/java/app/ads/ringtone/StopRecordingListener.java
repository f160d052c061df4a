package app.ads.ringtone;

import android.content.DialogInterface;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class StopRecordingListener implements DialogInterface.OnClickListener {
    public final RingdroidEditActivity activity;

    public StopRecordingListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // Ends recording but leaves finishActivity alone, so RecordAudioThread opens the recorded
        // clip.
        activity.recordingKeepGoing = false;
    }
}
