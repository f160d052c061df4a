/*
 * Receives the save request, with the title in obj and the file kind in arg1. It converts the
 * waveform's start and end pixel positions into seconds and then frames. It then shows a
 * non-cancellable spinner and starts SaveAudioThread on that frame range. The thread dismisses
 * this same progressDialog when it finishes or fails.
 */
package app.ads.ringtone;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class SaveMessageHandler extends Handler {
    public final RingdroidEditActivity activity;

    public SaveMessageHandler(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message response) {
        CharSequence title = (CharSequence)(response.obj);
        activity.newFileKind = response.arg1;
        double startTime = activity.waveformView.pixelsToSeconds(activity.startPos);
        double endTime = activity.waveformView.pixelsToSeconds(activity.endPos);
        final int startFrame = activity.waveformView.secondsToFrames(startTime);
        final int endFrame = activity.waveformView.secondsToFrames(endTime);
        // Rounds the length to whole seconds. For a selection from 2.4 to 5.1 s, (int)(2.7 + 0.5)
        // gives 3.
        final int duration = (int)(endTime - startTime + 0.5);

        // Try ringdroid save method
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setTitle(R.string.progress_dialog_saving);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        activity.saveSoundFileThread = new SaveAudioThread(activity, title, startFrame, endFrame, duration);
        activity.saveSoundFileThread.start();
    }
}
