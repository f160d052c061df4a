/*
 * Plain holder for one audio entry's content Uri, file path, title and artist, all set field by
 * field.
 */
package app.ads.ringtone.model;

import android.net.Uri;

/**
 * One MediaStore audio row. fileType is the name of the first flag column set for it (is_ringtone,
 * is_alarm, is_notification or is_music), or "" when none is set.
 */
public class SongItem {
    public Uri uri;
    public String path;
    public String title;
    public String artist;
    public String fileType;
}
