package com.quanorio.kyuaraha;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that reveals its text one character at a time through typeRunnable.
 */
public class Typewriter extends TextView {

    public CharSequence text;
    public int characterIndex;
    /**
     * Milliseconds between characters, as passed to postDelayed.
     */
    public long characterDelay = 500L;

    public Handler handler = new Handler();

    public Typewriter(Context context) {
        super(context);
    }

    public void setCharacterDelay(long delay) {
        characterDelay = delay;
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Shows one more character of the text on each run until all of it is shown
    public Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows characterIndex characters, then advances the index. For "abc" starting at
            // index 0, the runs show "", "a", "ab", "abc" and then stop, because index 4 exceeds
            // the length 3.
            setText(text.subSequence(0, characterIndex++));

            if(characterIndex <= text.length()) {
                handler.postDelayed(typeRunnable, characterDelay);
            }
        }
    };

    // Stops the typing with the view, so no posted run outlives it.
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(typeRunnable);
        super.onDetachedFromWindow();
    }
}
