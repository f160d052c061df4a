package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

import standin.AdStandIn;

/** Stand-in for Facebook Audience Network's banner AdView (see standin.AdStandIn). */
public class AdView extends LinearLayout implements Ad {
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Does nothing in this stub, while Audience Network's loadAd() with no arguments starts a
     * banner load.
     */
    public void loadAd() {
    }

    /**
     * Never reports a click or an impression, so onAdClicked and onLoggingImpression never reach
     * the listener from this stub.
     */
    public void loadAd(final AdViewLoadConfig config) {
        AdStandIn.answer(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                if (AdStandIn.fill) {
                    config.listener.onAdLoaded(AdView.this);
                } else {
                    config.listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    // A destroyed ad answers no load still under way.
    public void destroy() {
        destroyed = true;
    }
}
