/*
 * Writes the selected frame range of the activity's sound file to a new file on a background
 * thread. It tries .m4a first and falls back to .wav if that write throws. The written file is
 * then decoded again to confirm it can be read. Write and read-back failures dismiss the progress
 * dialog and post an alert through activity.handler. Success posts afterSavingRingtone with the
 * title, final path and duration.
 */
package app.ads.ringtone;

import android.util.Log;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

import app.ads.main.ringtone.util.soundfile.AudioCodec;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SaveAudioThread extends Thread {
    public final RingdroidEditActivity activity;
    public final CharSequence title;
    public final int startFrame;
    public final int endFrame;
    public final int duration;

    public SaveAudioThread(RingdroidEditActivity activity, CharSequence title, int startFrame, int endFrame, int duration) {
        this.activity = activity;
        this.title = title;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.duration = duration;
    }

    public void run() {
        // A null path stops the save with the no_unique_filename alert, without writing anything.
        String outPath = RingdroidEditActivity.makeRingtoneFilename(activity, title, ".m4a");
        if (outPath == null) {
            activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.showFinalAlertRes(activity, new Exception(), R.string.no_unique_filename);
                }
            });
            return;
        }

        File outFile = new File(outPath);
        Boolean fallbackToWAV = false;
        try {
            // Writes endFrame minus startFrame frames. For example, frames 100 to 350 write 250
            // frames starting at frame 100.
            activity.soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
        } catch (Exception e) {
            // log the error and try to create a .wav file instead
            if (outFile.exists()) {
                // Removes any partial .m4a output before the WAV retry, so a broken file is not
                // left on disk.
                outFile.delete();
            }
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            Log.e("Ringdroid", "Error: Failed to create " + outPath);
            Log.e("Ringdroid", writer.toString());
            // The flag defers the WAV attempt until after the catch block, where outPath and
            // outFile can be replaced.
            fallbackToWAV = true;
        }
        if (fallbackToWAV) {
            // The WAV attempt gets its own filename. A null result ends the save with the same
            // alert as the first attempt.
            outPath = RingdroidEditActivity.makeRingtoneFilename(activity, title, ".wav");
            if (outPath == null) {
                activity.handler.post(new Runnable() {
                    public void run() {
                        RingdroidEditActivity.showFinalAlertRes(activity, new Exception(), R.string.no_unique_filename);
                    }
                });
                return;
            }
            outFile = new File(outPath);
            try {
                activity.soundFile.writeWavFile(outFile, startFrame, endFrame - startFrame);
            } catch (Exception e) {
                activity.progressDialog.dismiss();
                if (outFile.exists()) {
                    outFile.delete();
                }
                activity.infoText = e.toString();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        activity.infoView.setText(activity.infoText);
                    }
                });
                CharSequence errorMessage;
                // The exception message is compared exactly. Any other text, or no message, gives
                // the generic write_error.
                if (e.getMessage() != null
                        && e.getMessage().equals("No space left on device")) {
                    errorMessage = activity.getResources().getText(R.string.no_space_error);
                    // For the out-of-space case, null instead of the exception is passed on to
                    // showFinalAlert.
                    e = null;
                } else {
                    errorMessage = activity
                            .getResources().getText(R.string.write_error);
                }
                final CharSequence finalErrorMessage = errorMessage;
                final Exception finalException = e;
                activity.handler.post(new Runnable() {
                    public void run() {
                        RingdroidEditActivity.showFinalAlert(activity, finalException, finalErrorMessage);
                    }
                });
                return;
            }
        }

        try {
            // Decodes the new file with a listener that always continues. The result is discarded,
            // so this step only checks that reading the output does not throw.
            AudioCodec.create(outPath,
                    new AudioCodec.ProgressListener() {
                        @Override
                        public boolean reportProgress(double fractionComplete) {
                            return true;
                        }
                    });
        }
        catch (final Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();

            activity.infoText = e.toString();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.infoView.setText(activity.infoText);
                }
            });
            activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.showFinalAlert(activity, e, activity.getResources().getText(R.string.write_error));
                }
            });
            return;
        }

        // Reached only when a write and the read-back both succeeded.
        activity.progressDialog.dismiss();

        final String finalOutputFilename = outPath;
        activity.handler.post(new Runnable() {
            public void run() {
                RingdroidEditActivity.afterSavingRingtone(activity, title, finalOutputFilename, duration);
            }
        });
    }
}
