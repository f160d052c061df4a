/*
 * Plays a one-second ramp through AudioClip under Robolectric, seeking, pausing in the middle of a
 * write and resuming. It then checks the position, the single completion callback and the first
 * sample of every buffer the track received. The data listener blocks the play thread inside its
 * first write until the clip is paused, which fixes where the pause lands.
 */
package app.ads.main.ringtone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.ads.main.ringtone.util.soundfile.AudioCodec;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class AudioClipTest {
    /**
     * Polls for up to five seconds and returns quietly on timeout, leaving the next assertion to
     * fail.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    @Test
    public void playsFromSeekPausesAndCompletes() {
        // One second at 8000 Hz mono, sample i = i; the track takes 2000 samples a write.
        AudioCodec codec = new AudioCodec();
        codec.sampleRate = 8000;
        codec.channels = 1;
        ByteBuffer pcm = ByteBuffer.allocate(16000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8000; i++) {
            pcm.putShort((short) i);
        }
        codec.setData(pcm);
        AudioClip clip = new AudioClip(codec);
        int[] completions = {0};
        clip.setOnCompletionListener(() -> completions[0]++);
        // First sample of each write; the first write is held until the clip is paused.
        List<Short> firsts = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            firsts.add(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort());
            // Only the first write waits; once a second write is recorded, every later write
            // passes straight through.
            await(() -> firsts.size() > 1 || !clip.isPlaying());
        });

        clip.seekTo(250);
        clip.start();
        await(() -> !firsts.isEmpty());
        clip.pause();
        assertFalse(clip.isPlaying());
        // Seeking to 250 ms starts at sample 2000, and the held write covers samples 2000 to 3999,
        // so the pause lands at sample 4000: 4000 / 8000 s = 500 ms.
        assertEquals(500, clip.getCurrentPosition());

        clip.start();
        await(() -> !clip.playThread.isAlive());
        // The completion count is read only after the main looper is idled, so the callback is
        // expected to arrive through that looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completions[0]);
        assertEquals(1000, clip.getCurrentPosition());
        assertEquals(Arrays.asList((short) 2000, (short) 4000, (short) 6000, (short) 0), firsts);
        clip.release();
    }
}
