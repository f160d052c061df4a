package com.google.android.gms.ads;

import android.content.Context;

import standin.AdStandIn;

/** Stand-in for Google Mobile Ads' InterstitialAd (see standin.AdStandIn). */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs no ad unit ID in this stub; Google's loadAd throws an IllegalStateException when it is
     * unset.
     */
    public void loadAd(AdRequest adRequest) {
        AdStandIn.answer(new Runnable() {
            public void run() {
                loaded = AdStandIn.fill;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    // A loaded ad shows once, and the user closes it at once.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdStandIn.answer(new Runnable() {
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
