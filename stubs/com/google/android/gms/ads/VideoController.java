package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' VideoController: the stand-in's ads have no video. */
public class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }

    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Ignores the callbacks, so onVideoEnd never fires.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
