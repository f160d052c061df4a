package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' VideoOptions (see standin.AdStandIn). */
public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
