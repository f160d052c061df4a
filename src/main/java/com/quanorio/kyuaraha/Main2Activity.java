/*
 * Menu screen with six rows. start opens ThirdActivity. btn1 and btn3 open one page and gamezope
 * and btn2 open another, both in a Chrome Custom Tab. more opens the app's store listing. The
 * activity is itself the click listener for every row and dispatches on view id in onClick.
 * onCreate first requests an Audience Network native ad and banner, then hides the four web rows
 * unless AdUnitIds.gameIsOn holds something other than "0". A failed banner falls back to a Google
 * Mobile Ads banner via loadAdMobBanner, and onDestroy releases whichever ads exist.
 */
package com.quanorio.kyuaraha;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUnitIds;
import app.ads.Main2BannerAdListener;
import app.ads.Main2NativeAdListener;
import app.ads.Main2StartAppNativeAdListener;
import app.ads.Main2UnifiedNativeAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One onClick serves all rows. The switch on view ids compiles only while the R.id fields are
 * constant expressions.
 */
public class Main2Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * All six rows come from activity_main2. The gameIsOn check hides four of them together, and
     * start and more are never hidden here.
     */
    public LinearLayout gameZopeLayout, startLayout, btn1Layout, btn2Layout, moreLayout, btn3Layout;

    // Facebook Ad
    public NativeAd facebookNativeAd;
    public NativeAdLayout facebookNativeLayout;
    public com.facebook.ads.AdView facebookBannerView;
    public LinearLayout nativeAdView;

    // AdMob Ad
    public UnifiedNativeAd googleNativeAd;
    /**
     * This field uses the fully qualified name because the imported AdView is the Audience Network
     * class.
     */
    public com.google.android.gms.ads.AdView adMobBannerView;
    public FrameLayout adViewContainer;

    /**
     * Builds a unified native ad loader. Main2UnifiedNativeAdListener receives the loaded ad and
     * Main2StartAppNativeAdListener receives the load events, and both are handed this activity.
     */
    public static void loadUnifiedNativeAd(Main2Activity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), AdUnitIds.adMobNativeId);
        builder.forUnifiedNativeAd(new Main2UnifiedNativeAdListener(activity));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new Main2StartAppNativeAdListener(activity)).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public static void loadAdMobBanner(Main2Activity activity) {
        // ad_view_container must exist in activity_main2. Each call adds another banner view to
        // it, and the field keeps the newest one.
        activity.adViewContainer = activity.findViewById(R.id.ad_view_container);

        activity.adMobBannerView = new com.google.android.gms.ads.AdView(activity.getApplicationContext());
        activity.adMobBannerView.setAdUnitId(AdUnitIds.adMobBannerId);
        activity.adViewContainer.addView(activity.adMobBannerView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The pixel width is turned into dp for the adaptive size. For example, 1440 px at density
        // 3.5 is about 411.4, which the cast makes 411.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);

        activity.adMobBannerView.setAdSize(adSize);
        activity.adMobBannerView.loadAd(adRequest);
        activity.adMobBannerView.setAdListener(new Main2BannerAdListener(activity));

    }

    /**
     * The 50 dp Audience Network banner goes into banner_container. The listener switches to the
     * AdMob banner on error and makes admobad visible once the ad loads.
     */
    public final void loadFacebookBanner() {
        //Initialize
        facebookBannerView = new AdView(this, AdUnitIds.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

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
                loadAdMobBanner(Main2Activity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                LinearLayout facebookBannerLayout = findViewById(R.id.admobad);
                // admobad is looked up at callback time, so it must be in activity_main2, or this
                // line throws NullPointerException.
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
        AdView.AdViewLoadConfig loadAdConfig = facebookBannerView.buildLoadAdConfig().withAdListener(listener).build();

        // Load the ad
        facebookBannerView.loadAd(loadAdConfig);
    }

    @Override
    public void onClick(View v) {

        // Ids that no case lists leave the switch without doing anything.
        switch (v.getId()) {
            case R.id.start:
                startActivity(new Intent(Main2Activity.this, ThirdActivity.class));
                break;
            case R.id.btn1:
            // btn1 and btn3 open qurecaUrl in a Chrome Custom Tab. gamezope and btn2 open
            // gamezopeUrl below.
            case R.id.btn3:
                try {

                    // Open the link in Chrome as a custom tab
                    final Bundle extras = new Bundle();
                    // The SESSION key must be present, even with a null value, for Chrome to treat
                    // this VIEW intent as a custom tab. The toolbar takes colorPrimary.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    final Intent customTabIntent = new Intent().putExtras(extras);

                    customTabIntent.setAction("android.intent.action.VIEW");
                    customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // The intent is limited to Chrome. Without Chrome, startActivity throws, and
                    // the catch opens ThirdActivity instead, so the tap still leads somewhere.
                    customTabIntent.setPackage("com.android.chrome");

                    customTabIntent.setData(Uri.parse(AdUnitIds.qurecaUrl));
                    startActivity(customTabIntent);

                } catch (Exception e) {
                    startActivity(new Intent(Main2Activity.this, ThirdActivity.class));
                }
                break;
            // These two rows build the same custom tab intent, but with gamezopeUrl, and they fall
            // back to ThirdActivity on failure in the same way.
            case R.id.gamezope:
            case R.id.btn2:
                try {

                    // Open the link in Chrome as a custom tab
                    final Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    final Intent customTabIntent = new Intent().putExtras(extras);

                    customTabIntent.setAction("android.intent.action.VIEW");
                    customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    customTabIntent.setPackage("com.android.chrome");

                    customTabIntent.setData(Uri.parse(AdUnitIds.gamezopeUrl));
                    startActivity(customTabIntent);

                } catch (Exception e) {
                    startActivity(new Intent(Main2Activity.this, ThirdActivity.class));
                }
                break;
            case R.id.more:
                // The store link is built from this app's own package name, so it follows
                // whichever build is running. No package is set on the intent, so the system picks
                // a handler for the URL.
                final String appPackageName = getPackageName();
                final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(rateIntent);
                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Ads are requested before the rows are looked up. Any exception in ad setup is caught, so
        // the menu still gets its listeners.
        try{
            Log.e("MainActivity", "facebookNative:");
            facebookNativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);
            Main2NativeAdListener nativeAdListener = new Main2NativeAdListener(this);
            facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

            loadFacebookBanner();
        }catch (Exception e){

        }

        gameZopeLayout = findViewById(R.id.gamezope);
        startLayout = findViewById(R.id.start);
        btn1Layout = findViewById(R.id.btn1);
        btn2Layout = findViewById(R.id.btn2);
        moreLayout = findViewById(R.id.more);
        btn3Layout = findViewById(R.id.btn3);

        // Both null and "0" hide gamezope, btn1, btn2 and btn3. A value such as "1" leaves all
        // four as the layout defined them.
        if (AdUnitIds.gameIsOn != null) {
            if (AdUnitIds.gameIsOn.equals("0")) {
                gameZopeLayout.setVisibility(View.GONE);
                btn1Layout.setVisibility(View.GONE);
                btn2Layout.setVisibility(View.GONE);
                btn3Layout.setVisibility(View.GONE);
            }
        } else {
            gameZopeLayout.setVisibility(View.GONE);
            btn1Layout.setVisibility(View.GONE);
            btn2Layout.setVisibility(View.GONE);
            btn3Layout.setVisibility(View.GONE);
        }

        // Listeners are set even on hidden rows. GONE views receive no touches, so these listeners
        // only take effect if the rows are shown again.
        gameZopeLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        btn1Layout.setOnClickListener(this);
        btn2Layout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        btn3Layout.setOnClickListener(this);

    }

    // The ads and ad views go with the screen, so none of them keeps it.
    @Override
    protected void onDestroy() {
        // Each ad is destroyed only if it was created. googleNativeAd and adMobBannerView stay
        // null unless something assigns them, such as the banner fallback.
        if (facebookNativeAd != null) facebookNativeAd.destroy();
        if (facebookBannerView != null) facebookBannerView.destroy();
        if (googleNativeAd != null) googleNativeAd.destroy();
        if (adMobBannerView != null) adMobBannerView.destroy();
        super.onDestroy();
    }
}
