package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for Facebook Audience Network's AdOptionsView: a plain LinearLayout. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
