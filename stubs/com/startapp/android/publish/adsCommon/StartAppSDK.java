package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for the StartApp SDK's StartAppSDK: there is no ad network here. */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
