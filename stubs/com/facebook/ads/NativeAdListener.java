package com.facebook.ads;

/** Stand-in for Facebook Audience Network's NativeAdListener (see standin.AdStandIn). */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
