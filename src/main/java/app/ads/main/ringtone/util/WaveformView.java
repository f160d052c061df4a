package app.ads.main.ringtone.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.ads.main.ringtone.util.soundfile.AudioCodec;

/**
 * Draws the frame gains of a sound file, one frame per pixel, with the selection and the playback
 * marker. Positions on the view are pixels, so pixel x is frame x.
 */
public class WaveformView extends View {
    public AudioCodec soundFile;
    public int[] frameGains;
    public int maxGain;
    public int selectionStart;
    public int selectionEnd;
    public int playbackPos = -1;
    public Paint selectedPaint = newPaint(0xFF1565C0);
    public Paint unselectedPaint = newPaint(0xFFA0A0A0);
    public Paint markerPaint = newPaint(0xFF000000);
    public Paint playbackPaint = newPaint(0xFFD32F2F);

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Paint newPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(1);
        return paint;
    }

    public void setSoundFile(AudioCodec soundFile) {
        this.soundFile = soundFile;
        frameGains = soundFile.getFrameGains();
        maxGain = 1;
        for (int gain : frameGains) {
            maxGain = Math.max(maxGain, gain);
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
        invalidate();
    }

    public void setPlayback(int pos) {
        playbackPos = pos;
        invalidate();
    }

    public int maxPos() {
        return soundFile == null ? 0 : soundFile.getNumFrames();
    }

    public double pixelsToSeconds(int pixels) {
        return pixels * (double) soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return secondsToFrames(seconds);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(maxPos() + 1, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameGains == null) {
            return;
        }
        int height = getMeasuredHeight();
        int center = height / 2;
        // Only the columns in the visible part of the scrolled view are drawn.
        Rect clip = canvas.getClipBounds();
        int end = Math.min(frameGains.length, clip.right + 1);
        for (int x = Math.max(0, clip.left); x < end; x++) {
            int h = (int) ((long) frameGains[x] * center / maxGain);
            Paint paint = x >= selectionStart && x < selectionEnd ? selectedPaint : unselectedPaint;
            canvas.drawLine(x, center - h, x, center + h + 1, paint);
        }
        canvas.drawLine(selectionStart, 0, selectionStart, height, markerPaint);
        canvas.drawLine(selectionEnd, 0, selectionEnd, height, markerPaint);
        if (playbackPos >= 0) {
            canvas.drawLine(playbackPos, 0, playbackPos, height, playbackPaint);
        }
    }
}
