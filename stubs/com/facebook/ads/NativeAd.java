package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.AdStandIn;

/** Stand-in for Facebook Audience Network's NativeAd, filled with plain text (see standin.AdStandIn). */
public class NativeAd implements Ad {
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
    }

    public class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(final NativeLoadAdConfig config) {
        AdStandIn.answer(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                if (AdStandIn.fill) {
                    config.listener.onAdLoaded(NativeAd.this);
                } else {
                    config.listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    // A destroyed ad answers no load still under way.
    public void destroy() {
        destroyed = true;
    }

    public void unregisterView() {
    }

    /**
     * Does nothing in this stub, so clicks and impressions never reach the listener; Audience
     * Network's registers these views for them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    /**
     * These getters give fixed text whether or not an ad has loaded, unlike Audience Network's,
     * which return the loaded ad's assets.
     */
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "Ad text";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
