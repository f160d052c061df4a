/*
 * Screen with two choices: no starts MainActivity, and yes finishes every activity in this task
 * that shares the app's affinity. Both are public methods taking a View, which is the signature
 * android:onClick in a layout calls. onCreate sets the layout and requests an Audience Network
 * native ad and banner. A failed banner falls back to a Google Mobile Ads banner through
 * loadAdMobBanner, and onDestroy releases whichever ads exist.
 */
package com.quanorio.kyuaraha;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUnitIds;
import app.ads.LastBannerAdListener;
import app.ads.LastNativeAdListener;
import app.ads.LastStartAppNativeAdListener;
import app.ads.LastUnifiedNativeAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class LastActivity extends AppCompatActivity {

    public LinearLayout nativeAdView;
    // Facebook Ad
    public NativeAd facebookNativeAd;
    public NativeAdLayout facebookNativeLayout;
    public com.facebook.ads.AdView facebookBannerView;

    // AdMob Ad
    public UnifiedNativeAd googleNativeAd;
    public AdView adMobBannerView;
    public FrameLayout adViewContainer;

    /**
     * Builds a unified native ad loader. LastUnifiedNativeAdListener receives the loaded ad and
     * LastStartAppNativeAdListener receives the load events, and both hold this activity. Video
     * uses default options.
     */
    public static void loadUnifiedNativeAd(LastActivity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), AdUnitIds.adMobNativeId);
        builder.forUnifiedNativeAd(new LastUnifiedNativeAdListener(activity));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new LastStartAppNativeAdListener(activity)).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public static void loadAdMobBanner(LastActivity activity) {
        // Each call adds a new AdMob view to ad_view_container, which must exist in activity_last,
        // and then sizes it to the screen width.
        activity.adViewContainer = activity.findViewById(R.id.ad_view_container);

        activity.adMobBannerView = new AdView(activity.getApplicationContext());
        activity.adMobBannerView.setAdUnitId(AdUnitIds.adMobBannerId);
        activity.adViewContainer.addView(activity.adMobBannerView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The width is in dp. For example, 720 px at density 2.0 gives 360. The cast drops any
        // fraction, so 392.7 becomes 392.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);

        activity.adMobBannerView.setAdSize(adSize);
        activity.adMobBannerView.loadAd(adRequest);
        activity.adMobBannerView.setAdListener(new LastBannerAdListener(activity));

    }



    /**
     * Starts MainActivity on top without finishing this one, so pressing back from there returns
     * to this screen.
     */
    public void no(View view) {
        startActivity(new Intent(LastActivity.this, MainActivity.class));
    }

    public void yes(View view) {

        // finishAffinity finishes this activity and those below it in the task that have the same
        // affinity, which closes the app's screens in this task.
        finishAffinity();

    }

    /**
     * The 50 dp banner goes into banner_container. onError switches to loadAdMobBanner, and
     * onAdLoaded shows admobad.
     */
    public final void loadFacebookBanner() {
        //Initialize
        facebookBannerView = new com.facebook.ads.AdView(this, AdUnitIds.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        //Adding banner to the layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookBannerView);

        // Request an ad
        facebookBannerView.loadAd();

        // Set a listener to get notified on changes or when the user interact with the ad
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to an AdMob banner
                loadAdMobBanner(LastActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                LinearLayout facebookBannerLayout = findViewById(R.id.admobad);
                facebookBannerLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Build the config
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookBannerView.buildLoadAdConfig().withAdListener(listener).build();

        // Load the ad
        facebookBannerView.loadAd(loadAdConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);

        // One try covers both requests, so an exception during native ad setup also skips the
        // banner request. LastNativeAdListener receives the native ad's callbacks.
        try{
            Log.e("MainActivity", "facebookNative:");
            facebookNativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);
            LastNativeAdListener nativeAdListener = new LastNativeAdListener(this);
            facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

            loadFacebookBanner();
        }catch (Exception e){

        }

    }

    // The ads and ad views go with the screen, so none of them keeps it.
    @Override
    protected void onDestroy() {
        // The null checks matter because only ads that were actually created are set. For example,
        // adMobBannerView is assigned only after the Audience Network banner fails.
        if (facebookNativeAd != null) facebookNativeAd.destroy();
        if (facebookBannerView != null) facebookBannerView.destroy();
        if (googleNativeAd != null) googleNativeAd.destroy();
        if (adMobBannerView != null) adMobBannerView.destroy();
        super.onDestroy();
    }
}
