package app.ads.ringtone.model;

// SKELETON
public class SongItem {
    public String artist;
    public String fileType;
}
