/*
 * Runs a recording on a worker thread and stores the sound and a playback clip on the activity. It
 * then shows a failure alert, closes the activity, or opens the clip through
 * finishOpeningSoundFile. The listener it is given goes straight to AudioCodec.record.
 * finishActivity is read only after record returns, so the dialog buttons pressed during recording
 * decide which way it ends. UI work goes through the main-looper handler or runOnUiThread.
 */
package app.ads.ringtone;

import android.content.res.Resources;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

import app.ads.main.ringtone.util.AudioClip;
import app.ads.main.ringtone.util.soundfile.AudioCodec;

/**
 * Records audio into activity.soundFile on a background thread. UI work goes to the activity's
 * handler or UI thread.
 */
public class RecordAudioThread extends Thread {
    public final AudioCodec.ProgressListener listener;
    public final RingdroidEditActivity activity;


    public RecordAudioThread(RingdroidEditActivity activity, AudioCodec.ProgressListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void run() {
        try {
            activity.soundFile = AudioCodec.record(listener);
            // A null recording counts as a failure: the dialog closes and record_error is posted
            // with a new, message-less exception.
            if (activity.soundFile == null) {
                activity.recordingDialog.dismiss();
                Resources res = activity.getResources();
                final CharSequence errorMessage = res.getText(R.string.record_error);
                final Exception exception = new Exception();
                // The activity's handler runs on the main looper, so the alert is built on the UI
                // thread.
                activity.handler.post(new Runnable() {
                    public void run() {
                        RingdroidEditActivity.showFinalAlert(activity, exception, errorMessage);
                    }
                });
                // Returning here skips both the clip creation and the finish-or-open step below.
                return;
            }
            // audioClip is what onPlay, handlePause and updatePlayback drive; it is set only when
            // a recording came back.
            activity.audioClip = new AudioClip(activity.soundFile);
        } catch (final Exception e) {
            // On any exception its text goes to infoView and record_error is posted with the real
            // exception.
            activity.recordingDialog.dismiss();
            e.printStackTrace();
            // The text is kept on the activity so the UI-thread runnable can read it after this
            // thread has moved on.
            activity.infoText = e.toString();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.infoView.setText(activity.infoText);
                }
            });
            Resources res = activity.getResources();
            final CharSequence errorMessage = res.getText(R.string.record_error);
            // The real exception is passed along so showFinalAlert logs it with its stack trace.
            activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.showFinalAlert(activity, e, errorMessage);
                }
            });
            return;
        }
        // Reached only on success, and the dialog is closed before either outcome.
        activity.recordingDialog.dismiss();
        // finishActivity is set by CancelRecordingListener or CancelListener. When set, the
        // activity closes instead of opening the recorded clip.
        if (activity.finishActivity)  {
            activity.finish();
        } else {
            // finishOpeningSoundFile touches views, so it is posted to the main looper and not
            // called from this thread.
            activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.finishOpeningSoundFile(activity);
                }
            });
        }
    }
}
