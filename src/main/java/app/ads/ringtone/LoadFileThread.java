/*
 * Decodes the activity's source file on a background thread, reporting progress to the given
 * listener. Results go back to the UI through activity.handler and runOnUiThread. A null decode
 * result becomes an extension error, and a thrown exception becomes a read error; both are shown
 * through showFinalAlert. On success it wraps the sound file in an AudioClip and, unless loading
 * was cancelled, posts finishOpeningSoundFile.
 */
package app.ads.ringtone;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

import app.ads.main.ringtone.util.soundfile.AudioCodec;
import app.ads.main.ringtone.util.AudioClip;

public class LoadFileThread extends Thread {
    public final AudioCodec.ProgressListener listener;
    public final RingdroidEditActivity activity;

    public LoadFileThread(RingdroidEditActivity activity, AudioCodec.ProgressListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void run() {
        try {
            activity.soundFile = AudioCodec.create(
                    activity.sourceFile.getAbsolutePath(), listener);
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                // Splits the lowercased name on dots. "song.MP3" gives [song, mp3], so the message
                // ends in "mp3". "song" gives a single part, which selects the no-extension
                // message.
                String[] components = activity.sourceFile.getName().toLowerCase().split("\\.");
                String err;
                if (components.length < 2) {
                    err = activity.getResources().getString(
                            R.string.no_extension_error);
                } else {
                    err = activity.getResources().getString(
                            R.string.bad_extension_error) + " " +
                            components[components.length - 1];
                }
                final String finalErr = err;
                // The alert is posted to the activity's handler because this code runs off the UI
                // thread.
                activity.handler.post(new Runnable() {
                    public void run() {
                        RingdroidEditActivity.showFinalAlert(activity, new Exception(), finalErr);
                    }
                });
                return;
            }
            activity.audioClip = new AudioClip(activity.soundFile);
        } catch (final Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();

            // The text is stored on the activity so the UI-thread runnable can read it after this
            // thread moves on.
            activity.infoText = e.toString();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.infoView.setText(activity.infoText);
                }
            });

            activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.showFinalAlert(activity, e, activity.getResources().getText(R.string.read_error));
                }
            });
            return;
        }
        activity.progressDialog.dismiss();
        // If loadingKeepGoing has been cleared, nothing is posted. The activity then finishes only
        // when finishActivity is also set.
        if (activity.loadingKeepGoing) {
            activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.finishOpeningSoundFile(activity);
                }
            });
        } else if (activity.finishActivity) {
            activity.finish();
        }
    }
}
