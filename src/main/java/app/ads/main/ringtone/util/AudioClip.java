package app.ads.main.ringtone.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import app.ads.main.ringtone.util.soundfile.AudioCodec;

import java.nio.ShortBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays the samples of an AudioCodec through an AudioTrack, written by a thread of its own. The
 * completion listener is called on the main thread when the samples run out.
 */
public class AudioClip {
    public interface OnCompletionListener {
        void onCompletion();
    }

    public final ShortBuffer samples;
    public final int sampleRate;
    public final int channels;
    public final int numSamples;
    public final int bufferSize;
    public final AudioTrack audioTrack;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean playing = new AtomicBoolean(false);
    public OnCompletionListener onCompletionListener;
    public Thread playThread;
    // The sample (per channel) where playback starts, and the track's head position counts from.
    public volatile int playbackStart;

    public AudioClip(AudioCodec soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        channels = soundFile.getChannels();
        numSamples = samples.limit() / channels;
        int channelConfig = channels == 1
                ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int size = Math.max(AudioTrack.getMinBufferSize(
                sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT),
                sampleRate * channels * 2 / 4);
        // Whole sample frames only.
        bufferSize = size - size % (channels * 2);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public boolean isPlaying() {
        return playing.get();
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        if (playThread != null) {
            halt();
        }
        audioTrack.play();
        playing.set(true);
        final int start = playbackStart;
        playThread = new Thread() {
            public void run() {
                writeSamples(start);
            }
        };
        playThread.start();
    }

    public void pause() {
        if (!playing.compareAndSet(true, false)) {
            return;
        }
        int played = halt();
        playbackStart = Math.min(numSamples, playbackStart + played);
    }

    public void stop() {
        pause();
        if (playThread != null) {
            halt();
        }
    }

    public void release() {
        stop();
        audioTrack.release();
    }

    public void seekTo(int msec) {
        boolean wasPlaying = isPlaying();
        pause();
        playbackStart = (int) Math.max(0, Math.min(numSamples, (long) msec * sampleRate / 1000));
        if (wasPlaying) {
            start();
        }
    }

    public int getCurrentPosition() {
        long position = playbackStart;
        if (isPlaying()) {
            position = Math.min(numSamples, position + audioTrack.getPlaybackHeadPosition());
        }
        return (int) (position * 1000 / sampleRate);
    }

    // Stops the track and waits for the play thread. Returns the samples played since start.
    public int halt() {
        audioTrack.pause();
        int played = audioTrack.getPlaybackHeadPosition();
        // stop() also wakes a write blocked on the paused track.
        audioTrack.stop();
        try {
            playThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        playThread = null;
        audioTrack.flush();
        return played;
    }

    public void writeSamples(int start) {
        ShortBuffer source = samples.duplicate();
        source.position(start * channels);
        short[] shorts = new short[bufferSize / 2];
        byte[] bytes = new byte[bufferSize];
        while (playing.get() && source.hasRemaining()) {
            int count = Math.min(shorts.length, source.remaining());
            source.get(shorts, 0, count);
            for (int i = 0; i < count; i++) {
                bytes[2 * i] = (byte) shorts[i];
                bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
            }
            audioTrack.write(bytes, 0, count * 2);
        }
        if (!playing.get()) {
            return;
        }
        // A buffer of silence pushes the last samples out of the track; then wait until they
        // have been played.
        audioTrack.write(new byte[bufferSize], 0, bufferSize);
        while (playing.get() && audioTrack.getPlaybackHeadPosition() < numSamples - start) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (playing.compareAndSet(true, false)) {
            playbackStart = numSamples;
            handler.post(new Runnable() {
                public void run() {
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion();
                    }
                }
            });
        }
    }
}
