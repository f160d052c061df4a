package com.facebook.ads;

import android.content.Context;

import standin.AdStandIn;

/** Stand-in for Facebook Audience Network's InterstitialAd (see standin.AdStandIn). */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.answer(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = AdStandIn.fill;
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false in this stub; Audience Network's returns true once a loaded ad has expired or
     * been invalidated.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    // A loaded ad shows once, and the user closes it at once.
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdStandIn.answer(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    // A destroyed ad answers no load or show still under way.
    public void destroy() {
        destroyed = true;
    }
}
