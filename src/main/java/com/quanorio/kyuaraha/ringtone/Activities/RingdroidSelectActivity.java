/*
 * Lists the audio found in both MediaStore volumes and routes the action chosen for one song. The
 * public songs list is the shared state: loadSongs rebuilds it on every onResume, and the adapter,
 * the popup and each static helper index into it by position. A row's options button records that
 * position in selectedPosition and passes it, with the activity, to SongMenuItemListener. onCreate
 * must run before loadSongs, because loadSongs notifies the adapter that onCreate builds.
 */
package com.quanorio.kyuaraha.ringtone.Activities;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUnitIds;
import app.ads.ringtone.SelectBannerAdListener;
import app.ads.ringtone.SongMenuItemListener;
import app.ads.ringtone.model.SongItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanorio.kyuaraha.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's audio (internal and external MediaStore). Each row's button opens the song
 * popup, handled by SongMenuItemListener; the record button opens the editor in recording mode.
 */
public class RingdroidSelectActivity extends AppCompatActivity {
    // Checked in this order: the first flag set names the song's fileType.
    public static final String[] FILE_TYPES = {
            MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_MUSIC};

    /**
     * The adapter is built on this same list object, so every clear or add here must be followed
     * by notifyDataSetChanged before the ListView draws again.
     */
    public ArrayList<SongItem> songs = new ArrayList<>();
    // The position whose popup menu was opened last; deleteSelectedRingtone acts on it.
    public int selectedPosition;
    public ListView listView;
    public ArrayAdapter<SongItem> adapter;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_song);

        adapter = new ArrayAdapter<SongItem>(this, R.layout.song_row, R.id.row_title, songs) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles a song_row and fills row_title with the
                // item's toString(); the next lines then overwrite it with title and set the
                // artist.
                View row = super.getView(position, convertView, parent);
                SongItem song = songs.get(position);
                ((TextView) row.findViewById(R.id.row_title)).setText(song.title);
                ((TextView) row.findViewById(R.id.row_artist)).setText(song.artist);
                // The listener is set again on every call because a recycled row would otherwise
                // keep the listener, and so the position, of the song it showed before.
                row.findViewById(R.id.row_options).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSongMenu(RingdroidSelectActivity.this, v, position);
                    }
                });
                return row;
            }
        };
        listView = findViewById(R.id.song_list);
        listView.setAdapter(adapter);

        findViewById(R.id.record_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RingdroidSelectActivity.this, RingdroidEditActivity.class);
                // Unlike startEditor, which sends a file Uri, this passes the bare string "record"
                // as the data Uri.
                intent.setData(Uri.parse("record"));
                startActivity(intent);
            }
        });

        loadBanner(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows songs added, edited or deleted while another screen was in front.
        loadSongs(this);
    }

    /**
     * The listener is attached before loadAd so that the load's callbacks reach
     * SelectBannerAdListener.
     */
    public static void loadBanner(RingdroidSelectActivity activity) {
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(AdUnitIds.adMobBannerId);
        activity.adView.setAdSize(AdSize.BANNER);
        FrameLayout container = activity.findViewById(R.id.select_ad_container);
        container.addView(activity.adView);
        activity.adView.setAdListener(new SelectBannerAdListener(activity));
        activity.adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills songs from both MediaStore volumes and refreshes the list.
     */
    public static void loadSongs(RingdroidSelectActivity activity) {
        // Clearing first keeps repeated resumes from duplicating entries. Internal songs come
        // before external ones, and each block is title-sorted on its own, so the list as a whole
        // is not sorted.
        activity.songs.clear();
        addSongs(activity, MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        addSongs(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        activity.adapter.notifyDataSetChanged();
    }

    public static void addSongs(RingdroidSelectActivity activity, Uri volume) {
        // The cursor is read by index below: 0 to 3 for id, path, title and artist, and 4 to 7 for
        // the flags in FILE_TYPES order, so the two arrays must keep this order.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                FILE_TYPES[0], FILE_TYPES[1], FILE_TYPES[2], FILE_TYPES[3]};
        Cursor cursor = activity.getContentResolver().query(
                volume, projection, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        // A null cursor skips only this volume; songs already added from the other volume stay.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            SongItem song = new SongItem();
            // The row id is appended to the volume Uri, so id 42 on the external volume gives that
            // volume's Uri followed by /42.
            song.uri = ContentUris.withAppendedId(volume, cursor.getLong(0));
            song.path = cursor.getString(1);
            song.title = cursor.getString(2);
            song.artist = cursor.getString(3);
            song.fileType = "";
            // The loop stops at the first non-zero flag, so a song flagged as both alarm and music
            // gets IS_ALARM. With no flag set, fileType stays empty and
            // setAsDefaultRingtoneOrNotification treats the song as a ringtone.
            for (int i = 0; i < FILE_TYPES.length && song.fileType.isEmpty(); i++) {
                if (cursor.getInt(4 + i) != 0) {
                    song.fileType = FILE_TYPES[i];
                }
            }
            activity.songs.add(song);
        }
        cursor.close();
    }

    public static void showSongMenu(RingdroidSelectActivity activity, View anchor, int position) {
        activity.selectedPosition = position;
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenuInflater().inflate(R.menu.song_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new SongMenuItemListener(activity, position));
        popup.show();
    }

    public static void startEditor(RingdroidSelectActivity activity, int position) {
        Intent intent = new Intent(activity, RingdroidEditActivity.class);
        // The editor gets a file Uri built from the DATA path, not the content Uri.
        intent.setData(Uri.fromFile(new File(activity.songs.get(position).path)));
        activity.startActivity(intent);
    }

    public static void chooseContactForRingtone(RingdroidSelectActivity activity, int position) {
        Intent intent = new Intent(activity, ChooseContactActivity.class);
        // The extra named FILE_NAME carries the content Uri as a string, not the file path.
        intent.putExtra("FILE_NAME", activity.songs.get(position).uri.toString());
        activity.startActivity(intent);
    }

    /**
     * A notification sound becomes the default notification sound, anything else the default
     * ringtone.
     */
    public static void setAsDefaultRingtoneOrNotification(RingdroidSelectActivity activity, int position) {
        SongItem song = activity.songs.get(position);
        // fileType is either a FILE_TYPES entry or empty, so only IS_NOTIFICATION picks this
        // branch; ringtone, alarm, music and unflagged songs all take the else branch.
        if (song.fileType.equalsIgnoreCase(MediaStore.Audio.Media.IS_NOTIFICATION)) {
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION, song.uri);
            Toast.makeText(activity, R.string.select_default_notification_set, Toast.LENGTH_SHORT).show();
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, song.uri);
            Toast.makeText(activity, R.string.select_default_ringtone_set, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the file and the MediaStore row of the song whose menu was opened last.
     */
    public static void deleteSelectedRingtone(RingdroidSelectActivity activity) {
        SongItem song = activity.songs.get(activity.selectedPosition);
        // The file goes first, then the MediaStore row. loadSongs runs whatever either delete
        // returned, so the list then shows what MediaStore still holds, and the rows after the
        // removed one move up by one position.
        new File(song.path).delete();
        activity.getContentResolver().delete(song.uri, null, null);
        loadSongs(activity);
    }
}
