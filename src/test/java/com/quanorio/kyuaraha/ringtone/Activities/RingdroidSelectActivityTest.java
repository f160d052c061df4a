/*
 * Runs RingdroidSelectActivity over a test media provider whose rows live in a static list, and
 * checks the song list, its reload on resume, and each popup menu action. menu presses a row's
 * options button and fires the chosen item straight through the popup's listener, then drains the
 * looper so the list updates. setUp rebuilds the rows before the activity is created, so every
 * test starts with two songs. The first song is backed by a real temporary file that delete can
 * remove.
 */
package com.quanorio.kyuaraha.ringtone.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.quanorio.kyuaraha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingdroidSelectActivityTest {
    /**
     * The column order of every entry in rows. query looks columns up here, so a new projected
     * column must be added both here and to every row.
     */
    static final List<String> COLS = Arrays.asList("_id", "_data", "title", "artist",
            "is_ringtone", "is_alarm", "is_notification", "is_music");
    /**
     * Shared with the provider and rebuilt in setUp, so a delete or an added row in one test does
     * not carry over to the next.
     */
    static List<Object[]> rows;

    // The host's media store: rows on the external volume only.
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Only uris whose path starts with /external get rows; any other volume gets an empty
            // cursor.
            for (Object[] r : uri.getPath().startsWith("/external") ? rows : new ArrayList<Object[]>()) {
                MatrixCursor.RowBuilder b = c.newRow();
                // Each requested column is copied by its index in COLS. A column missing from COLS
                // gives index -1, which throws ArrayIndexOutOfBoundsException.
                for (String col : p) b.add(r[COLS.indexOf(col)]);
            }
            return c;
        }
        public String getType(Uri uri) { return "audio/mpeg"; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) {
            // Removes the row whose id equals the uri's last segment. The ids are stored as Long,
            // so the long from parseId boxes to an equal Long.
            return rows.removeIf(r -> r[0].equals(ContentUris.parseId(uri))) ? 1 : 0;
        }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    File file;
    ActivityController<RingdroidSelectActivity> controller;
    RingdroidSelectActivity activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        file = File.createTempFile("tone", ".mp3");
        rows = new ArrayList<>(Arrays.asList(
                new Object[]{1L, file.getPath(), "Alpha", "Ringtone Maker", 1, 0, 0, 0},
                new Object[]{2L, "/sdcard/beep.ogg", "Beep", "Bob", 0, 0, 1, 0}));
        // setup takes the activity through resume, and the idle afterwards lets the list fill.
        controller = Robolectric.buildActivity(RingdroidSelectActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    String text(int row, int id) {
        return ((TextView) activity.listView.getChildAt(row).findViewById(id)).getText().toString();
    }

    void menu(int row, int itemId) {
        activity.listView.getChildAt(row).findViewById(R.id.row_options).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly instead of showing the menu, so only the item
        // handling is exercised.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    @Test
    public void listsTitleAndArtistOfEachSong() {
        assertEquals(2, activity.listView.getChildCount());
        assertEquals("Alpha", text(0, R.id.row_title));
        assertEquals("Ringtone Maker", text(0, R.id.row_artist));
        assertEquals("Beep", text(1, R.id.row_title));
        assertEquals("Bob", text(1, R.id.row_artist));
        // No banner fill: the StartApp fallback shows.
        ViewGroup fallback = activity.findViewById(R.id.startappbannerlayout);
        assertEquals(View.VISIBLE, fallback.getVisibility());
        assertEquals("Ad", ((TextView) fallback.getChildAt(0)).getText().toString());
    }

    @Test
    public void reloadsWhatTheStoreHoldsOnResume() {
        // Pauses and stops the activity, adds a row, then restarts it. The new row shows only if
        // the list is queried again on the way back to resume.
        controller.pause().stop();
        rows.add(new Object[]{3L, "/sdcard/cut.mp3", "Cut", "Ringtone Maker", 1, 0, 0, 0});
        controller.restart().start().resume();
        idle();
        assertEquals(3, activity.listView.getChildCount());
        assertEquals("Cut", text(2, R.id.row_title));
    }

    @Test
    public void editOpensEditorOnFile() {
        menu(0, R.id.popup_song_edit);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), intent.getComponent().getClassName());
        // The editor receives the file path as the path of its data uri.
        assertEquals(file.getPath(), intent.getData().getPath());
    }

    @Test
    public void assignToContactNeedsBothPermissions() {
        // Read permission is granted and write is denied, so choosing assign must request
        // WRITE_CONTACTS and start nothing else.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_CONTACTS);
        menu(1, R.id.popup_song_assign_to_contact);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_CONTACTS));
        shadowOf(activity).getNextStartedActivity(); // the permission request
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        menu(1, R.id.popup_song_assign_to_contact);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the song's media store uri built from id 2, not its file path.
        assertEquals("content://media/external/audio/media/2", intent.getStringExtra("FILE_NAME"));
    }

    @Test
    public void setAsDefaultPicksNotificationOrRingtone() {
        // The row's flag, not the item picked, decides which default is set. Row 1 is a
        // notification, so it becomes the notification default and the ringtone stays unset. Row 0
        // is a ringtone, so it becomes the default ringtone.
        menu(1, R.id.popup_song_set_default_ringtone);
        assertEquals(activity.songs.get(1).uri,
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        menu(0, R.id.popup_song_set_default_notification);
        assertEquals(activity.songs.get(0).uri,
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    AlertDialog deleteDialog(int row) {
        menu(row, R.id.popup_song_delete);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void deleteAsksThenRemovesOnlyOnOk() {
        AlertDialog dialog = deleteDialog(1);
        // The dialog's title and message depend on the row: the notification row gets the
        // non-Ringdroid confirmation, and the ringtone row gets the Ringdroid one.
        assertEquals(activity.getString(R.string.delete_notification), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.confirm_delete_non_ringdroid), shadowOf(dialog).getMessage());
        dialog.dismiss();

        dialog = deleteDialog(0);
        assertEquals(activity.getString(R.string.delete_ringtone), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.confirm_delete_ringdroid), shadowOf(dialog).getMessage());
        // Cancel keeps both the file and its row.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(file.exists());
        assertEquals(2, activity.listView.getChildCount());

        // OK removes the file from disk and its row from the list, leaving only the notification
        // song.
        deleteDialog(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        assertEquals(1, activity.listView.getChildCount());
        assertEquals("Beep", text(0, R.id.row_title));
    }

    @Test
    public void recordOpensEditorInRecordingMode() {
        activity.findViewById(R.id.record_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), intent.getComponent().getClassName());
        // Recording is requested through a data uri whose path is "record", the same uri the edit
        // tests use to start a recording.
        assertEquals("record", intent.getData().getPath());
    }
}
