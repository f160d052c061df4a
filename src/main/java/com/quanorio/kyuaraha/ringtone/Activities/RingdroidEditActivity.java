/*
 * Runs the editor screen. onCreate wires the waveform, play and save controls and the AdMob
 * banner, then starts either recording or loading sourceFile on a background thread. Those threads
 * report back through the public fields and the main-looper handler. Once finishOpeningSoundFile
 * runs, the whole sound is selected, and a tap moves the nearer of startPos and endPos. Play runs
 * the clip from startPos while playbackUpdater polls every 20 ms until endPos. Saving asks for a
 * name and a kind for SaveMessageHandler, and afterSavingRingtone then registers the file in
 * MediaStore and offers the matching follow-up.
 */
package com.quanorio.kyuaraha.ringtone.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanorio.kyuaraha.R;

import app.ads.AdUnitIds;
import app.ads.main.ringtone.util.AudioClip;
import app.ads.main.ringtone.util.WaveformView;
import app.ads.main.ringtone.util.soundfile.AudioCodec;
import app.ads.ringtone.BannerAdListener;
import app.ads.ringtone.CancelListener;
import app.ads.ringtone.CancelRecordingListener;
import app.ads.ringtone.DefaultRingtoneHandler;
import app.ads.ringtone.FinishOnClickListener;
import app.ads.ringtone.LoadFileThread;
import app.ads.ringtone.LoadProgressListener;
import app.ads.ringtone.RecordAudioThread;
import app.ads.ringtone.SaveMessageHandler;
import app.ads.ringtone.SetRingtoneListener;
import app.ads.ringtone.StopRecordingListener;
import app.ads.ringtone.TimeUpdateListener;

import java.io.File;

/**
 * Opens a sound file (or records one when the intent's path is "record"), lets the user pick a
 * start and an end on the waveform, plays the selection and saves it as music, alarm,
 * notification or ringtone.
 */
public class RingdroidEditActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * These values also index the folders array in makeRingtoneFilename and the kindFlags array in
     * afterSavingRingtone. The save spinner's position is used as the kind as well, so all of them
     * must keep the same order.
     */
    public static final int FILE_KIND_MUSIC = 0;
    public static final int FILE_KIND_ALARM = 1;
    public static final int FILE_KIND_NOTIFICATION = 2;
    public static final int FILE_KIND_RINGTONE = 3;

    public File sourceFile;
    public AudioCodec soundFile;
    public AudioClip audioClip;
    public WaveformView waveformView;
    /**
     * startPos and endPos are waveform pixel positions, which onTouch keeps within 0 to
     * waveformView.maxPos().
     */
    public int startPos;
    public int endPos;
    /**
     * Worker threads post UI work here, and playbackUpdater is scheduled on it.
     */
    public Handler handler;
    public ProgressDialog progressDialog;
    public AlertDialog recordingDialog;
    public ProgressDialog adLoadingDialog;
    public TextView infoView;
    public String infoText;
    public TextView timerView;
    /**
     * Cleared by onDestroy and by the dialog cancel listeners, and read by the worker threads'
     * progress listeners to decide whether to go on.
     */
    public boolean loadingKeepGoing;
    /**
     * Milliseconds from getCurrentTime, used to space loading-dialog updates at least 100 ms
     * apart.
     */
    public long loadingLastUpdateTime;
    public boolean recordingKeepGoing;
    public long recordingLastUpdateTime;
    public double recordingTime;
    /**
     * Set by the cancel listeners; once recording ends, RecordAudioThread reads it to choose
     * between finish and opening the clip.
     */
    public boolean finishActivity;
    /**
     * One of the FILE_KIND values, used directly as an array index when saving.
     */
    public int newFileKind;
    public Thread saveSoundFileThread;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public Button playButton;
    public Button saveButton;
    public AdView adMobBanner;
    public FrameLayout adViewContainer;
    /**
     * One instance is both posted and removed, so removeCallbacks with it cancels exactly the
     * pending update.
     */
    public Runnable playbackUpdater = new Runnable() {
        public void run() {
            updatePlayback(RingdroidEditActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringdroid_edit);
        // The main looper is named explicitly, so runnables posted from worker threads run on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        waveformView = findViewById(R.id.waveform);
        infoView = findViewById(R.id.info);
        playButton = findViewById(R.id.play);
        saveButton = findViewById(R.id.save);
        waveformView.setOnTouchListener(this);
        playButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The banner is requested before the intent is read, so it loads whichever mode follows.
        loadAdMobBanner(this);

        // The literal path 'record' starts a recording; any other path is opened as a file.
        String path = getIntent().getData().getPath();
        if ("record".equals(path)) {
            recordAudio(this);
        } else {
            sourceFile = new File(path);
            loadFromFile(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running load or recording and frees the player.
        loadingKeepGoing = false;
        recordingKeepGoing = false;
        // The pending updater is removed so it cannot touch audioClip after release.
        handler.removeCallbacks(playbackUpdater);
        if (audioClip != null) {
            audioClip.release();
        }
        super.onDestroy();
    }

    public long getCurrentTime() {
        // Milliseconds from a monotonic clock, so changes to the wall clock do not upset the
        // throttle.
        return System.nanoTime() / 1000000;
    }

    /**
     * Only play and save register this listener, so any id other than play is treated as save.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            onPlay(this);
        } else {
            onSave(this);
        }
    }

    /**
     * A tap moves the nearer marker to the tapped pixel (a drag scrolls the waveform instead).
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clamped into range, so a tap at x = -5 gives 0 and one past the end gives maxPos.
            int x = Math.max(0, Math.min((int) event.getX(), waveformView.maxPos()));
            // Moves whichever marker is nearer. With startPos 100 and endPos 300, a tap at 150
            // gives 50 < 150 and moves startPos, while a tap at 200 ties at 100 and moves endPos.
            // Taps left of startPos always move startPos, and taps right of endPos always move
            // endPos.
            if (x - startPos < endPos - x) {
                startPos = x;
            } else {
                endPos = x;
            }
            waveformView.setSelection(startPos, endPos);
        }
        // Returning true consumes every touch event on the waveform.
        return true;
    }

    /**
     * Builds the banner view in code and adds it to ad_view_container, then requests an ad sized
     * to the screen width.
     */
    public static void loadAdMobBanner(RingdroidEditActivity activity) {
        activity.adViewContainer = activity.findViewById(R.id.ad_view_container);
        activity.adMobBanner = new AdView(activity.getApplicationContext());
        activity.adMobBanner.setAdUnitId(AdUnitIds.adMobBannerId);
        activity.adViewContainer.addView(activity.adMobBanner);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Pixels are turned into dp for the adaptive size; for example, 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        activity.adMobBanner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth));
        activity.adMobBanner.setAdListener(new BannerAdListener(activity));
        activity.adMobBanner.loadAd(new AdRequest.Builder().build());
    }

    public static void loadFromFile(RingdroidEditActivity activity) {
        // The throttle starts now, so the first visible progress update comes at least 100 ms
        // later.
        activity.loadingLastUpdateTime = activity.getCurrentTime();
        activity.loadingKeepGoing = true;
        // All shared flags are reset before the thread starts, so it never sees values left by an
        // earlier run.
        activity.finishActivity = false;
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle(R.string.editor_progress_dialog_loading);
        // The dialog is cancelable, so back or an outside touch reaches CancelListener.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setOnCancelListener(new CancelListener(activity));
        activity.progressDialog.show();
        // The thread starts only once the dialog exists, because LoadProgressListener writes to
        // progressDialog.
        new LoadFileThread(activity, new LoadProgressListener(activity)).start();
    }

    /**
     * Stop keeps the recording and opens it (StopRecordingListener); Cancel drops it and closes the
     * editor (CancelRecordingListener).
     */
    public static void recordAudio(RingdroidEditActivity activity) {
        // Resets the recording fields the same way loadFromFile resets the loading ones.
        activity.recordingLastUpdateTime = activity.getCurrentTime();
        activity.recordingKeepGoing = true;
        activity.finishActivity = false;
        // The root of record_dialog is itself the TextView kept as timerView.
        activity.timerView = (TextView) activity.getLayoutInflater().inflate(R.layout.record_dialog, null);
        // With setCancelable(false), the stop and cancel buttons are the only ways out of the
        // dialog.
        activity.recordingDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.editor_recording_title)
                .setView(activity.timerView)
                .setPositiveButton(R.string.editor_stop_button, new StopRecordingListener(activity))
                .setNegativeButton(R.string.editor_cancel_button, new CancelRecordingListener(activity))
                .setCancelable(false)
                .show();
        // The thread starts after the dialog is showing, since it dismisses recordingDialog when
        // it ends.
        new RecordAudioThread(activity, new TimeUpdateListener(activity)).start();
    }

    /**
     * Logs only when an exception is given, then shows an alert that closes only through its OK
     * button, which uses FinishOnClickListener.
     */
    public static void showFinalAlert(RingdroidEditActivity activity, Exception e, CharSequence message) {
        if (e != null) {
            Log.e("RingdroidEditActivity", "Error: " + message, e);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.editor_alert_title_failure)
                .setMessage(message)
                .setPositiveButton(R.string.editor_alert_ok_button, new FinishOnClickListener(activity))
                .setCancelable(false)
                .show();
    }

    public static void showFinalAlertRes(RingdroidEditActivity activity, Exception e, int messageResourceId) {
        // Resolves the string resource and passes it on.
        showFinalAlert(activity, e, activity.getResources().getText(messageResourceId));
    }

    /**
     * Shows the loaded sound with the whole file selected and enables play and save.
     */
    public static void finishOpeningSoundFile(RingdroidEditActivity activity) {
        // Runs on the UI thread once soundFile is set.
        activity.waveformView.setSoundFile(activity.soundFile);
        activity.startPos = 0;
        // Setting endPos to maxPos selects the whole waveform.
        activity.endPos = activity.waveformView.maxPos();
        activity.waveformView.setSelection(activity.startPos, activity.endPos);
        activity.infoText = activity.getString(R.string.editor_info_format, activity.soundFile.getFiletype(),
                activity.soundFile.getSampleRate(), activity.soundFile.getChannels(),
                activity.waveformView.pixelsToSeconds(activity.endPos));
        activity.infoView.setText(activity.infoText);
        // Play and save are enabled only here, after a sound has been opened.
        activity.playButton.setEnabled(true);
        activity.saveButton.setEnabled(true);
    }

    public static void onPlay(RingdroidEditActivity activity) {
        // Play works as a toggle: pressing it while playing pauses instead.
        if (activity.audioClip.isPlaying()) {
            handlePause(activity);
            return;
        }
        // Play always starts from startPos, converted from pixels to milliseconds, so after a
        // pause it starts again from the start of the selection.
        activity.audioClip.seekTo(activity.waveformView.pixelsToMillisecs(activity.startPos));
        activity.audioClip.start();
        activity.playButton.setText(R.string.editor_pause_button);
        // Posting the updater starts its 20 ms polling loop.
        activity.handler.post(activity.playbackUpdater);
    }

    public static void handlePause(RingdroidEditActivity activity) {
        // The clip is paused only if it is playing, but the updater is always removed and the
        // button reset. This lets updatePlayback call it when the clip has already stopped.
        if (activity.audioClip.isPlaying()) {
            activity.audioClip.pause();
        }
        activity.handler.removeCallbacks(activity.playbackUpdater);
        activity.waveformView.setPlayback(-1);
        activity.playButton.setText(R.string.editor_play_button);
    }

    /**
     * Moves the playback marker while playing and pauses at the end of the selection or when the
     * clip stops.
     */
    public static void updatePlayback(RingdroidEditActivity activity) {
        // The clip position in ms is turned into pixels so it can be compared with endPos.
        int pos = activity.waveformView.millisecsToPixels(activity.audioClip.getCurrentPosition());
        // Stops when the clip ends on its own or reaches the selection end; for example, endPos
        // 300 and pos 301 pauses.
        if (!activity.audioClip.isPlaying() || pos >= activity.endPos) {
            handlePause(activity);
            return;
        }
        activity.waveformView.setPlayback(pos);
        // Posts itself again every 20 ms, about 50 marker moves a second, until handlePause
        // removes it.
        activity.handler.postDelayed(activity.playbackUpdater, 20);
    }

    /**
     * Asks for a name and a kind, then sends SaveMessageHandler the name as obj and the kind as
     * arg1.
     */
    public static void onSave(final RingdroidEditActivity activity) {
        // Playback is paused first so it does not keep running behind the dialog.
        handlePause(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.save_dialog, null);
        final EditText name = view.findViewById(R.id.filename);
        final Spinner kind = view.findViewById(R.id.file_kind);
        // The default name drops only the last extension: 'song.mp3' gives 'song', 'a.b.mp3' gives
        // 'a.b' and 'noext' stays as it is. Recordings get editor_recording_name instead.
        name.setText(activity.sourceFile != null
                ? activity.sourceFile.getName().replaceFirst("\\.[^.]*$", "")
                : activity.getString(R.string.editor_recording_name));
        // Ringtone is preselected by position, which relies on the spinner entries following the
        // FILE_KIND order.
        kind.setSelection(FILE_KIND_RINGTONE);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.editor_save_dialog_title)
                .setView(view)
                .setPositiveButton(R.string.editor_save_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The message has what 0, arg1 the spinner position as the kind, arg2
                        // unused, and obj the typed name. A new handler is made for each save.
                        Message.obtain(new SaveMessageHandler(activity), 0,
                                kind.getSelectedItemPosition(), 0, name.getText().toString()).sendToTarget();
                    }
                })
                .setNegativeButton(R.string.editor_cancel_button, null)
                .show();
    }

    /**
     * A free path in the public folder of newFileKind: the title keeps letters, digits, spaces,
     * '-' and '_', and a number from 1 to 99 is added while the name is taken. Null when none is
     * free.
     */
    public static String makeRingtoneFilename(RingdroidEditActivity activity, CharSequence title, String extension) {
        // The order matches the FILE_KIND values, so newFileKind indexes it directly.
        String[] folders = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_ALARMS,
                Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_RINGTONES};
        File folder = Environment.getExternalStoragePublicDirectory(folders[activity.newFileKind]);
        folder.mkdirs();
        // Keeps only Unicode letters, digits, space, '_' and '-', then trims, so 'My: Song!'
        // becomes 'My Song'.
        String name = title.toString().replaceAll("[^\\p{L}\\p{N} _-]", "").trim();
        // The bare name is tried first, then 1 to 99 appended directly: 'Song' + extension, then
        // 'Song1' + extension, up to 'Song99' + extension.
        for (int i = 0; i < 100; i++) {
            File file = new File(folder, (i == 0 ? name : name + i) + extension);
            if (!file.exists()) {
                return file.getPath();
            }
        }
        // Null once all 100 candidates exist, so callers must handle a missing path.
        return null;
    }

    /**
     * Records the saved file in MediaStore, then offers to make it the default ringtone or
     * notification sound, or closes the editor for music and alarms.
     */
    public static void afterSavingRingtone(final RingdroidEditActivity activity, CharSequence title, String outPath, int duration) {
        // File.length is 0 both for an empty file and for one that does not exist, so either case
        // counts as a write error.
        File outFile = new File(outPath);
        long fileSize = outFile.length();
        if (fileSize == 0) {
            // The empty file is removed so its name is free again for makeRingtoneFilename.
            outFile.delete();
            showFinalAlertRes(activity, new Exception(), R.string.write_error);
            return;
        }
        // The order matches the FILE_KIND values, so only the chosen kind's flag is set to true.
        String[] kindFlags = {MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_RINGTONE};
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, outPath);
        values.put(MediaStore.MediaColumns.TITLE, title.toString());
        values.put(MediaStore.MediaColumns.SIZE, fileSize);
        // The MIME type goes by the extension alone: '.wav' gives audio/wav and every other path
        // is labelled audio/mp4.
        values.put(MediaStore.MediaColumns.MIME_TYPE, outPath.endsWith(".wav") ? "audio/wav" : "audio/mp4");
        values.put(MediaStore.Audio.Media.ARTIST, activity.getString(R.string.artist_name));
        // duration is in whole seconds, the column in milliseconds.
        values.put(MediaStore.Audio.Media.DURATION, duration * 1000L);
        values.put(kindFlags[activity.newFileKind], true);
        // The Uri of the new row is passed to the follow-up listeners below.
        Uri newUri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        // For a ringtone, both buttons share one reply listener.
        if (activity.newFileKind == FILE_KIND_RINGTONE) {
            final Handler defaultHandler = new DefaultRingtoneHandler(activity, newUri);
            DialogInterface.OnClickListener reply = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Yes sends arg1 button_make_default and close sends arg1 0, both with what 0,
                    // to DefaultRingtoneHandler.
                    Message.obtain(defaultHandler, 0, whichButton == DialogInterface.BUTTON_POSITIVE
                            ? R.id.button_make_default : 0, 0).sendToTarget();
                }
            };
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.editor_ringtone_saved_title)
                    .setMessage(R.string.editor_make_default_message)
                    .setPositiveButton(R.string.editor_make_default_button, reply)
                    .setNegativeButton(R.string.editor_close_button, reply)
                    .setCancelable(false)
                    .show();
        } else if (activity.newFileKind == FILE_KIND_NOTIFICATION) {
            // For a notification, yes goes to SetRingtoneListener with the new Uri and no goes to
            // FinishOnClickListener.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.editor_notification_saved_title)
                    .setMessage(R.string.editor_make_default_notification_message)
                    .setPositiveButton(R.string.editor_yes_button, new SetRingtoneListener(activity, newUri))
                    .setNegativeButton(R.string.editor_no_button, new FinishOnClickListener(activity))
                    .setCancelable(false)
                    .show();
        } else {
            // Music and alarms get only a toast, and the editor closes at once.
            Toast.makeText(activity, R.string.editor_save_success_message, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
