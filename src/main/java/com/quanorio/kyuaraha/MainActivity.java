/*
 * Main menu screen that shows Facebook native and banner ads, falls back to an AdMob banner when
 * the Facebook banner fails, and routes button taps to web pages, sharing, the store page or
 * Main2Activity. Ad unit ids and the gameIsOn switch are read from static fields of AdUnitIds. The
 * ad fields are public so listener classes in app.ads, which are handed this activity, can reach
 * them. Pressing back runs showInterstitial, which shows a Facebook interstitial or falls back to
 * AdMob, and closing the Facebook interstitial opens LastActivity.
 */
package com.quanorio.kyuaraha;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUnitIds;
import app.ads.MainBannerAdListener;
import app.ads.MainInterstitialAdListener;
import app.ads.MainInterstitialRunnable;
import app.ads.MainNativeAdListener;
import app.ads.MainStartAppNativeAdListener;
import app.ads.MainUnifiedNativeAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created anew on every showInterstitial call; its listener reads this field when the ad
     * loads, so it shows the latest instance.
     */
    public InterstitialAd facebookInterstitial;
    public NativeAd facebookNativeAd;
    public NativeAdLayout facebookNativeLayout;
    public com.facebook.ads.AdView facebookBanner;
    public UnifiedNativeAd unifiedNativeAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public AdView adMobBanner;
    public FrameLayout adViewContainer;
    /**
     * Set by showInterstitial and dismissed when the Facebook interstitial is closed.
     */
    public ProgressDialog progressDialog = null;
    public LinearLayout btn1Layout, btn2Layout, startButton, rateButton, shareButton, gamezopeButton;
    public LinearLayout nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Any exception while building or loading the Facebook ads is swallowed, so the button
        // setup below still runs.
        try {
            Log.e("MainActivity", "facebookNative:");
            facebookNativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);
            MainNativeAdListener nativeAdListener = new MainNativeAdListener(MainActivity.this);

            facebookNativeAd.loadAd(
                    facebookNativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

            loadFacebookBanner();
        } catch (Exception ignored) {

        }

        gamezopeButton = findViewById(R.id.gamezope);

        startButton = findViewById(R.id.start);
        btn1Layout = findViewById(R.id.btn1);
        btn2Layout = findViewById(R.id.btn2);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);

        // The three game-related buttons are hidden when gameIsOn is null or exactly "0"; any
        // other value, such as "1", leaves them as laid out.
        if (AdUnitIds.gameIsOn != null) {
            if (AdUnitIds.gameIsOn.equals("0")) {
                Log.e("adssad", "onCreate: ------------" + "0");
                gamezopeButton.setVisibility(View.GONE);
                btn2Layout.setVisibility(View.GONE);
                btn1Layout.setVisibility(View.GONE);
            }
        } else {
            Log.e("adssad", "onCreate: ------------" + "null");
            gamezopeButton.setVisibility(View.GONE);
            btn2Layout.setVisibility(View.GONE);
            btn1Layout.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons, because a GONE view takes no clicks.
        gamezopeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        btn1Layout.setOnClickListener(this);
        btn2Layout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }

    // The ads and ad views go with the screen, so none of them keeps it.
    @Override
    protected void onDestroy() {
        if (facebookNativeAd != null) facebookNativeAd.destroy();
        if (facebookBanner != null) facebookBanner.destroy();
        if (unifiedNativeAd != null) unifiedNativeAd.destroy();
        if (adMobBanner != null) adMobBanner.destroy();
        if (facebookInterstitial != null) facebookInterstitial.destroy();
        super.onDestroy();
    }

    /**
     * Requests an AdMob unified native ad through the application context. The loaded ad goes to
     * MainUnifiedNativeAdListener, and load events go to MainStartAppNativeAdListener.
     */
    public static void loadUnifiedNativeAd(MainActivity activity) {

        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), AdUnitIds.adMobNativeId);

        builder.forUnifiedNativeAd(
                new MainUnifiedNativeAdListener(activity));

        // Default video options, passed on for native ads that carry video.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new MainStartAppNativeAdListener(activity)).build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds an AdMob adaptive banner whose width fills the screen; loadFacebookBanner calls it
     * when the Facebook banner fails to load.
     */
    public static void loadAdMobBanner(MainActivity activity) {

        activity.adViewContainer = activity.findViewById(R.id.ad_view_container);
        activity.adMobBanner = new AdView(activity.getApplicationContext());
        activity.adMobBanner.setAdUnitId(AdUnitIds.adMobBannerId);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");


        // The banner is added to the container before its size is set, and it is sized before
        // loadAd runs.
        activity.adViewContainer.addView(activity.adMobBanner);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float adWidthPixels = displayMetrics.widthPixels;
        // Adaptive sizes take a width in dp, so pixels are divided by density, for example 1080 px
        // / 2.75 = 392 dp after the int cast drops the fraction.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
        activity.adMobBanner.setAdSize(adSize);

        activity.adMobBanner.loadAd(adRequest.build());
        activity.adMobBanner.setAdListener(new MainBannerAdListener(activity));
    }

    /**
     * Places a 50 dp Facebook banner into banner_container and attaches a listener that switches
     * to AdMob on error.
     */
    public final void loadFacebookBanner() {
        facebookBanner = new com.facebook.ads.AdView(this, AdUnitIds.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookBanner);

        // Request an ad
        facebookBanner.loadAd();

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loadAdMobBanner(MainActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Reveals the admobad view only after a Facebook banner has arrived.
                findViewById(R.id.admobad).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        facebookBanner.loadAd(
                facebookBanner.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onBackPressed() {
        // If showInterstitial throws before any ad callback, LastActivity is opened directly
        // instead.
        try {
            showInterstitial();
        } catch (Exception e) {
            Intent intent = new Intent(MainActivity.this, LastActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens qurecaUrl in Chrome as a custom tab. The SESSION extra, even with a null
            // binder, marks the intent as a custom tab request, and the toolbar takes
            // colorPrimary.
            case R.id.btn1:
                try {
                    Intent customTabIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    customTabIntent.putExtras(extras);
                    customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    customTabIntent.setPackage("com.android.chrome");
                    customTabIntent.setData(Uri.parse(AdUnitIds.qurecaUrl));

                    startActivity(customTabIntent);
                } catch (Exception e) {
                    Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                    startActivity(intent);
                }
                break;
            case R.id.share:
                // Shares the app name with a store link completed by this package name, through a
                // chooser titled "Share Via".
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "\t\n" + getString(R.string.app_name) + " Download Here :  https://play.google.com/store/apps/details?id=";

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;

            // The gamezope and btn2 buttons share one handler that opens gamezopeUrl the same way
            // btn1 opens qurecaUrl.
            case R.id.gamezope:
            case R.id.btn2:
                try {
                    Intent customTabIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    customTabIntent.putExtras(extras);
                    customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    customTabIntent.setPackage("com.android.chrome");
                    customTabIntent.setData(Uri.parse(AdUnitIds.gamezopeUrl));

                    startActivity(customTabIntent);
                } catch (Exception e) {
                    Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rate:
                // Opens the store listing for this package through any app that handles the web
                // link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.start:
                startActivity(new Intent(MainActivity.this, Main2Activity.class));

                break;
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then requests a Facebook interstitial. On error it
     * loads an AdMob interstitial with MainInterstitialAdListener; on load it shows the ad, and
     * closing the ad dismisses the dialog and opens LastActivity.
     */
    public void showInterstitial() {
        progressDialog = ProgressDialog.show(MainActivity.this, "", "Loading...", true);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Interstitial ad failed to load, fall back to AdMob
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
                adMobInterstitial.setAdUnitId(AdUnitIds.adMobInterstitialId);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new MainInterstitialAdListener(MainActivity.this));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                if (progressDialog != null) progressDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, LastActivity.class);
                startActivity(intent);

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        facebookInterstitial = new InterstitialAd(getApplicationContext(), AdUnitIds.facebookInterstitialId);
        facebookInterstitial.setAdListener(interstitialAdListener);
        facebookInterstitial.loadAd();
        // MainInterstitialRunnable is posted 100 ms after the load starts, on a Handler of the
        // calling thread.
        new Handler().postDelayed(new MainInterstitialRunnable(this), 100);
    }
}
