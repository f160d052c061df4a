package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for the StartApp SDK's StartAppAd: there is no ad network here, so nothing shows. */
public class StartAppAd {
    public static void disableSplash() {
    }

    public static boolean showAd(Context context) {
        return false;
    }
}
