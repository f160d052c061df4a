/*
 * Drives AudioCodec against Robolectric's shadow extractor, codec and AudioRecord. The first test
 * decodes an MP3 track through a decoder that doubles every sample. It checks the format data,
 * per-frame gains, samples and progress, an early stop when the progress listener returns false,
 * and null for files without a known extension. The second test records from a fake source until
 * the listener returns false, then checks a one-frame WAV and the bytes an encoded M4A receives.
 */
package app.ads.main.ringtone.util.soundfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaFormat;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioCodecTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void decodesFramesAndGainsAndStopsWhenTold() throws Exception {
        // 2.5 stereo frames at 500, -1500 and 250; the decoder doubles each sample.
        ByteBuffer pcm = ByteBuffer.allocate(2560 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 2560 * 2; i++) {
            // A frame is 1024 stereo pairs, or 2048 shorts: shorts 0 to 2047 form frame 0, 2048 to
            // 4095 frame 1, and the last 1024 shorts the half frame.
            pcm.putShort((short) (i < 2048 ? 500 : i < 4096 ? -1500 : 250));
        }
        File file = tmp.newFile("Song.MP3");
        Files.write(file.toPath(), pcm.array());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()),
                MediaFormat.createAudioFormat("audio/mpeg", 8000, 2), pcm.array());
        ShadowMediaCodec.addDecoder("audio/mpeg", new CodecConfig(512, 512, (in, out) -> {
            while (in.hasRemaining()) out.putShort((short) (in.getShort() * 2));
        }));
        List<Double> progress = new ArrayList<>();
        AudioCodec codec = AudioCodec.create(file.getPath(), f -> progress.add(f));
        assertEquals("mp3", codec.getFiletype());
        assertEquals(8000, codec.getSampleRate());
        assertEquals(2, codec.getChannels());
        // Every sample in a frame is equal, so each gain is that frame's doubled magnitude: 2 ×
        // 500, |2 × -1500| and 2 × 250.
        assertArrayEquals(new int[] {1000, 3000, 500}, codec.getFrameGains());
        assertEquals(3, codec.getNumFrames());
        // Index 2048 is the first short of frame 1, which holds -1500 doubled.
        assertEquals(-3000, codec.getSamples().get(2048));
        assertEquals(1.0, progress.get(progress.size() - 1), 0);

        progress.clear();
        // add returns true, so the listener returns false on its third call; decoding then stops
        // with one frame kept.
        codec = AudioCodec.create(file.getPath(), f -> progress.add(f) && progress.size() < 3);
        assertEquals(3, progress.size());
        assertEquals(1, codec.getNumFrames());

        // Both the .txt file and the file with no extension give null.
        assertNull(AudioCodec.create(tmp.newFile("notes.txt").getPath(), f -> true));
        assertNull(AudioCodec.create(tmp.newFile("song").getPath(), f -> true));
    }

    @Test
    public void recordsUntilToldThenWritesWavAndM4a() throws Exception {
        // Read n (1024 samples, one frame) gives samples of 100 * n.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int reads;

            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) (100 * ++reads));
                return size;
            }
        });
        List<Double> seconds = new ArrayList<>();
        AudioCodec codec = AudioCodec.record(s -> seconds.add(s) && seconds.size() < 4);
        // The fourth report, at 3 × 1024 = 3072 samples, is the one that returns false; the gains
        // show that three frames, one per read, were kept.
        assertEquals(3072 / 44100.0, seconds.get(3), 1e-9);
        assertEquals("raw", codec.getFiletype());
        assertEquals(1, codec.getChannels());
        assertArrayEquals(new int[] {100, 200, 300}, codec.getFrameGains());

        File wav = tmp.newFile("a.wav");
        // Start frame 1 and one frame give 1024 mono 16-bit samples, or 2048 bytes, all from the
        // second read's value of 200.
        codec.writeWavFile(wav, 1, 1);
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        // The header is the standard 44-byte PCM layout: the RIFF size is 36 plus the data size,
        // the byte rate is 44100 × 2 = 88200 and the block align is 2.
        assertEquals(44 + 2048, b.limit());
        assertEquals("RIFF", new String(b.array(), 0, 4));
        assertEquals(36 + 2048, b.getInt(4));
        assertEquals("WAVEfmt ", new String(b.array(), 8, 8));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(44100, b.getInt(24));
        assertEquals(88200, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(b.array(), 36, 4));
        assertEquals(2048, b.getInt(40));
        assertEquals(200, b.getShort(44));
        assertEquals(200, b.getShort(44 + 2046));

        // The AAC encoder (here one byte a sample) feeds the muxer; frames past the end are cut.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new CodecConfig(512, 256, (in, out) -> {
            while (in.hasRemaining()) out.put((byte) (in.getShort() / 100));
        }));
        File m4a = tmp.newFile("a.m4a");
        // Frames 1 to 5 are asked for, but only frames 1 and 2 exist. The encoder turns them into
        // bytes 200 / 100 = 2 and 300 / 100 = 3, and the file holds exactly those 2048 bytes.
        codec.writeFile(m4a, 1, 5);
        byte[] expected = new byte[2048];
        Arrays.fill(expected, 0, 1024, (byte) 2);
        Arrays.fill(expected, 1024, 2048, (byte) 3);
        assertArrayEquals(expected, Files.readAllBytes(m4a.toPath()));
    }
}
