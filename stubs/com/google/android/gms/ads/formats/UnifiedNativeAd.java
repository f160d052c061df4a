package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** Stand-in for Google Mobile Ads' UnifiedNativeAd, filled with plain text and no icon. */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final VideoController videoController = new VideoController();

    public String getHeadline() {
        return "Ad headline";
    }

    public String getBody() {
        return "Ad text";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * Does nothing; Google's frees the ad's resources.
     */
    public void destroy() {
    }
}
