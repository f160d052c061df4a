package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in: shared by the ad SDK stand-ins in stubs/. There is no ad network here: a load answers
 * later on the main looper, with no fill unless a test sets fill, which makes loads fill with plain
 * content and a shown interstitial close at once.
 */
public class AdStandIn {
    public static boolean fill = false;

    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
