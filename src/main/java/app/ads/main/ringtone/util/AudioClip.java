package app.ads.main.ringtone.util;

import app.ads.main.ringtone.util.soundfile.AudioCodec;

// SKELETON
public class AudioClip {
    public AudioClip(AudioCodec soundFile) {
    }
}
