package app.ads.ringtone;

import android.content.DialogInterface;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class ClearPlayingListener implements DialogInterface.OnClickListener {
    public final RingdroidEditActivity activity;

    public ClearPlayingListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // Ends recording but leaves finishActivity alone, so LoadAudioThread opens the recorded
        // clip.
        activity.recordingKeepGoing = false;
    }
}
