package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's AudienceNetworkAds (see standin.AdStandIn). */
public class AudienceNetworkAds {
    /**
     * Does nothing here; the real call starts up the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
