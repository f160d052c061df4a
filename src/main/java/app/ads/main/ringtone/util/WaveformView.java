package app.ads.main.ringtone.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON
public class WaveformView extends View {
    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double pixelsToSeconds(int pixels) {
        return 0;
    }

    public int secondsToFrames(double seconds) {
        return 0;
    }
}
