/*
 * Drives RingdroidEditActivity through opening, recording, playing, marking and saving audio.
 * Robolectric's media shadows supply the audio, and a test media provider is registered on the
 * media authority. addTrack registers decoded PCM for a path, and open builds the activity on that
 * file. await polls the main looper until a background step shows its result, because loading,
 * recording, playing and saving finish off the main thread. save picks a file kind in the dialog,
 * and MediaProvider.insert keeps the row values in inserted for the assertions.
 */
package com.quanorio.kyuaraha.ringtone.Activities;

import static android.provider.MediaStore.Audio.Media.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanorio.kyuaraha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {
    /**
     * Set by MediaProvider.insert and cleared in setUp, so await(inserted != null) waits for this
     * test's own insert.
     */
    static ContentValues inserted;
    RingdroidEditActivity activity;

    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Always returns the given uri with id 1 appended, which is why the default ringtone and
         * notification settings end in media/1.
         */
        public Uri insert(Uri uri, ContentValues values) { inserted = values; return Uri.withAppendedPath(uri, "1"); }
        public String getType(Uri uri) { return "audio/mp4"; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        inserted = null;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    // A mono 8 kHz track of 10 frames of 1024 samples; every sample of frame f is 100 * f.
    static void addTrack(String path) {
        // Ten frames of 1024 16-bit samples make 10240 shorts, or 20480 bytes.
        ByteBuffer pcm = ByteBuffer.allocate(20480).order(ByteOrder.LITTLE_ENDIAN);
        // i / 1024 is the frame index, so samples 3072 to 4095 are all 300; that is why
        // frameGains[3] is 300 below.
        for (int i = 0; i < 10240; i++) pcm.putShort((short) (i / 1024 * 100));
        // The data is keyed by path, so any later extractor on that path reads the same track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mpeg", 8000, 1), pcm.array());
    }

    void start(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class).setData(uri);
        activity = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    }

    void open(String name, boolean wait) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        addTrack(file.getPath());
        start(Uri.fromFile(file));
        // Without the wait, a test can check alerts or cancel while loading is still running.
        if (wait) await(() -> activity.waveformView.soundFile != null);
    }

    static void await(BooleanSupplier condition) throws Exception {
        // At most 2000 rounds of 5 ms, about 10 s in all. After that, the final assert fails if
        // the condition never held.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown; otherwise the message as a String, so callers can
        // compare it with equals.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) { return activity.getString(id); }

    static String out(String type, String name) { return new File(Environment.getExternalStoragePublicDirectory(type), name).getPath(); }

    /**
     * Opens the save dialog, selects the spinner entry at index kind, and confirms. The FILE_KIND
     * constants are used directly as spinner positions.
     */
    void save(int kind) {
        activity.saveButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.file_kind)).setSelection(kind);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * x is a pixel offset on the waveform and y is fixed at 10. A DOWN followed by an UP counts as
     * one tap.
     */
    void tap(int x) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.waveformView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void openShowsFramesWithWholeFileSelected() throws Exception {
        open("song.mp3", true);
        // maxPos equals the frame count of 10, and the selection covers the whole file, from 0 to
        // 10.
        assertEquals(10, activity.waveformView.maxPos());
        assertEquals(300, activity.waveformView.frameGains[3]);
        assertEquals(0, activity.startPos);
        assertEquals(10, activity.endPos);
        assertTrue(activity.infoView.getText().toString().startsWith("mp3, 8000 Hz, 1 channels"));
        assertTrue(activity.saveButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // With no banner fill, the fallback layout shows one child whose text is "Ad".
        ViewGroup fallback = activity.findViewById(R.id.startappbannerlayout);
        assertEquals(View.VISIBLE, fallback.getVisibility());
        assertEquals("Ad", ((TextView) fallback.getChildAt(0)).getText().toString());
    }

    @Test
    public void badExtensionAlertsAndCancelWhileLoadingCloses() throws Exception {
        open("notes.txt", false);
        // The alert text is the error string, a space, and the file's extension.
        await(() -> (text(R.string.bad_extension_error) + " txt").equals(alert()));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        CountDownLatch cancelled = new CountDownLatch(1);
        // The decoder blocks on the latch, so loading is still running when the progress dialog is
        // cancelled. The latch is released after the cancel, so the background thread can finish
        // and the activity can close.
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> {
            try { cancelled.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            out.put(in);
        }));
        open("song.mp3", false);
        activity.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        cancelled.countDown();
        await(activity::isFinishing);
    }

    @Test
    public void recordRunsTimerStopOpensItCancelCloses() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Parks 2 ms per read, so recording moves slowly enough that the timer leaves
                // 0:00.00 before stop is pressed.
                LockSupport.parkNanos(2000000);
                Arrays.fill(data, offset, offset + size, (short) 500);
                return size;
            }
        });
        start(Uri.parse("record"));
        await(() -> !activity.timerView.getText().toString().equals("0:00.00"));
        // The positive button stops recording. Every recorded sample is 500, which is why the file
        // type is raw and the first frame's gain is 500.
        click(activity.recordingDialog, AlertDialog.BUTTON_POSITIVE);
        await(() -> activity.waveformView.soundFile != null);
        assertEquals("raw", activity.soundFile.getFiletype());
        assertEquals(500, activity.waveformView.frameGains[0]);
        assertTrue(!activity.isFinishing());

        start(Uri.parse("record"));
        // The negative button cancels recording and closes the editor.
        click(activity.recordingDialog, AlertDialog.BUTTON_NEGATIVE);
        await(activity::isFinishing);
    }

    @Test
    public void tapsMoveNearerMarkerAndPlayStartsAtSelection() throws Exception {
        open("song.mp3", true);
        // Each tap moves whichever marker is nearer. The last tap, at 20, lies past the final
        // frame, and the end marker settles at 10 while the start marker stays at 2.
        tap(2);
        tap(6);
        tap(20);
        assertEquals(2, activity.startPos);
        assertEquals(10, activity.endPos);
        AtomicReference<byte[]> played = new AtomicReference<>();
        // Keeps only the first buffer written to an AudioTrack, so the check below sees where
        // playback began.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.compareAndSet(null, data));
        activity.playButton.performClick();
        assertEquals(text(R.string.editor_pause_button), activity.playButton.getText().toString());
        await(() -> played.get() != null);
        // Rebuilds the first little-endian sample from its low byte and its shifted high byte. 200
        // is frame 2's value, so playback starts at the selection start.
        assertEquals(200, played.get()[0] & 0xFF | played.get()[1] << 8);
        // Advances looper time, so the end of playback is noticed and the button returns to its
        // play label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> text(R.string.editor_play_button).equals(activity.playButton.getText().toString()));
    }

    @Test
    public void ringtoneMakeDefaultSetsItThenAdFallbackCloses() throws Exception {
        open("song.mp3", true);
        String path = out(Environment.DIRECTORY_RINGTONES, "song.m4a");
        // Registers a track at the output path as well, so the saved file can be read back as
        // audio.
        addTrack(path);
        save(RingdroidEditActivity.FILE_KIND_RINGTONE);
        await(() -> inserted != null);
        assertEquals(path, inserted.getAsString(DATA));
        assertEquals("song", inserted.getAsString(TITLE));
        assertEquals(text(R.string.artist_name), inserted.getAsString(ARTIST));
        assertEquals("audio/mp4", inserted.getAsString(MIME_TYPE));
        // SIZE must equal the length of the written file, so the save must have written real
        // bytes.
        assertEquals(new File(path).length(), (long) inserted.getAsLong(SIZE));
        assertTrue(inserted.getAsBoolean(IS_RINGTONE));
        // The positive button of the follow-up dialog makes the song the default ringtone. The
        // test then waits for the activity to close.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE).endsWith("media/external/audio/media/1"));
        await(activity::isFinishing);
    }

    @Test
    public void notificationYesSetsDefaultNotificationSound() throws Exception {
        open("song.mp3", true);
        addTrack(out(Environment.DIRECTORY_NOTIFICATIONS, "song.m4a"));
        save(RingdroidEditActivity.FILE_KIND_NOTIFICATION);
        await(() -> inserted != null);
        assertTrue(inserted.getAsBoolean(IS_NOTIFICATION));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND).endsWith("media/external/audio/media/1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicFallsBackToWavWhenAacFailsThenToastsAndCloses() throws Exception {
        // The AAC encoder throws on any input, so saving as music must fall back to writing
        // song.wav.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> {
            throw new IllegalStateException("no AAC");
        }));
        open("song.mp3", true);
        String path = out(Environment.DIRECTORY_MUSIC, "song.wav");
        addTrack(path);
        save(RingdroidEditActivity.FILE_KIND_MUSIC);
        await(() -> inserted != null);
        assertEquals(path, inserted.getAsString(DATA));
        assertEquals("audio/wav", inserted.getAsString(MIME_TYPE));
        assertTrue(inserted.getAsBoolean(IS_MUSIC));
        assertEquals(text(R.string.editor_save_success_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFreeNameAndEmptyFileEndInAlerts() throws Exception {
        open("song.mp3", true);
        File folder = new File(out(Environment.DIRECTORY_RINGTONES, ""));
        folder.mkdirs();
        // song.m4a and song1.m4a through song99.m4a already exist, so there is no free name left
        // for the save.
        for (int i = 0; i < 100; i++) new File(folder, "song" + (i == 0 ? "" : i) + ".m4a").createNewFile();
        save(RingdroidEditActivity.FILE_KIND_RINGTONE);
        await(() -> text(R.string.no_unique_filename).equals(alert()));

        // Passing a written length of 1 must end in the write error alert, and OK then closes the
        // activity.
        RingdroidEditActivity.afterSavingRingtone(activity, "song", new File(folder, "song.m4a").getPath(), 1);
        assertEquals(text(R.string.write_error), alert());
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
