package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

/** Stand-in for Google Mobile Ads' banner AdView (see standin.AdStandIn). */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs no ad size or unit ID in this stub; Google's loadAd throws an IllegalStateException
     * when either is unset.
     */
    public void loadAd(AdRequest adRequest) {
        AdStandIn.answer(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                if (AdStandIn.fill) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    // A destroyed ad answers no load still under way.
    public void destroy() {
        destroyed = true;
    }
}
