/*
 * Reacts to the recording dialog's cancel button by changing only two shared flags on the
 * activity; the dialog button closes the dialog, and the recording thread acts on the flags.
 */
package app.ads.ringtone;

import android.content.DialogInterface;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class CancelRecordingListener implements DialogInterface.OnClickListener {
    public final RingdroidEditActivity activity;

    public CancelRecordingListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // TimeUpdateListener returns false to end recording. RecordAudioThread then finishes the
        // activity.
        activity.recordingKeepGoing = false;
        activity.finishActivity = true;
    }
}
