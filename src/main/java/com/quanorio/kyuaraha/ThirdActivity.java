/*
 * Shows a menu of option rows that either open a web page in a custom tab, open FourthActivity
 * directly, or show an interstitial ad first and open FourthActivity when it is dismissed.
 * onCreate starts a Facebook native ad and a Facebook banner, and the banner's error callback
 * falls back to an AdMob banner. Before FourthActivity starts, the static selectedButton is set to
 * the chosen row's index. The static loaders and the ad listener classes receive this activity and
 * work through its public fields, which hold every ad object so onDestroy can release them.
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

import app.ads.AdMobInterstitialListener;
import app.ads.AdMobBannerListener;
import app.ads.AdShowRunnable;
import app.ads.AdUnitIds;
import app.ads.AdLoaderListener;
import app.ads.FacebookNativeAdListener;
import app.ads.UnifiedNativeAdListener;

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

public class ThirdActivity extends AppCompatActivity implements View.OnClickListener  {

    public LinearLayout gamezopeButton, button1, button2, button3, button4, button5, button6, button7, button8;
    public NativeAd facebookNativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdView;
    public FrameLayout adViewContainer;
    public com.facebook.ads.AdView facebookBanner;
    /**
     * Static, so it outlives this activity and can be read without a reference to it; onClick sets
     * it to 0 through 6, while the two web-link rows leave the previous value in place.
     */
    public static int selectedButton = 0;
    public AdView adMobBanner;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd facebookInterstitial;
    /**
     * Stays null until showInterstitial opens the dialog; the dismissal callback checks for null
     * before closing it.
     */
    public ProgressDialog loadingDialog = null;
    public UnifiedNativeAd unifiedNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);

        // Any exception from the ad setup is swallowed here, so the rows below are still found and
        // wired even when an ad SDK call throws.
        try {
            Log.e("MainActivity", "facebookNative:");
            facebookNativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);
            FacebookNativeAdListener facebookNativeAdListener = new FacebookNativeAdListener(
                    ThirdActivity.this
            );
            facebookNativeAd.loadAd(
                    facebookNativeAd.buildLoadAdConfig().withAdListener(
                            facebookNativeAdListener
                    ).build());

            // Runs after the native ad request; if it throws, the exception lands in the same
            // empty catch.
            loadFacebookBanner();
        } catch (Exception e){}


        gamezopeButton = findViewById(R.id.gamezope);
        button1 = findViewById(R.id.btn1);
        button2 = findViewById(R.id.btn2);
        button3 = findViewById(R.id.btn3);
        button4 = findViewById(R.id.btn4);
        button5 = findViewById(R.id.btn5);
        button6 = findViewById(R.id.btn6);
        button7 = findViewById(R.id.btn7);
        button8 = findViewById(R.id.btn8);

        // Only the exact value "0" or a null value hides the web-link row and button2; any other
        // value leaves both visible.
        if (AdUnitIds.gameIsOn != null) {
            if (AdUnitIds.gameIsOn.equals("0")) {
                gamezopeButton.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
            }
        } else {
            gamezopeButton.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }

        // Hidden rows still get the listener, but a GONE view receives no clicks.
        gamezopeButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);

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
     * Requests an AdMob unified native ad with the application context; UnifiedNativeAdListener
     * and AdLoaderListener both receive the activity to act on it.
     */
    public static void loadAdMobNativeAd(final ThirdActivity thisActivity) {

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(thisActivity.getApplicationContext(), AdUnitIds.adMobNativeId);
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAdListener(thisActivity));

        // Default video options, passed through the native ad options to the loader.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoaderBuilder.withNativeAdOptions(adOptions);

        AdLoader adLoader = adLoaderBuilder.withAdListener(new AdLoaderListener(thisActivity))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fallback banner, started from the Facebook banner's onError; it puts a new AdMob AdView into
     * ad_view_container and stores it in the activity's fields so onDestroy can release it.
     */
    public static void loadAdMobBanner(final ThirdActivity thisActivity) {
        thisActivity.adViewContainer = thisActivity.findViewById(R.id.ad_view_container);
        thisActivity.adMobBanner = new AdView(thisActivity.getApplicationContext());
        thisActivity.adMobBanner.setAdUnitId(AdUnitIds.adMobBannerId);
        thisActivity.adViewContainer.addView(thisActivity.adMobBanner);

        // Request Banner Ad
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Converts the screen width from pixels to density-independent units for the adaptive
        // size, e.g. 1080 px at density 3.0 gives 360.
        Display display = thisActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int)(widthPixels / density);

        // Anchored adaptive banner whose height is chosen for the current orientation and the
        // given width.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                thisActivity.getApplicationContext(),
                adWidth
        );

        // The size has to be set before loadAd, because an AdView cannot load without a size.
        thisActivity.adMobBanner.setAdSize(adSize);

        thisActivity.adMobBanner.loadAd(adRequest);

        thisActivity.adMobBanner.setAdListener(
                new AdMobBannerListener(thisActivity)
        );
    }

    /**
     * Creates a 50-unit-high Facebook banner, adds it to banner_container and requests it; the
     * request made at the end carries the listener.
     */
    public final void loadFacebookBanner() {
        // Instantiate an AdView view
        facebookBanner = new com.facebook.ads.AdView(this, AdUnitIds.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(facebookBanner);

        // Request an ad
        facebookBanner.loadAd();

        // On error the AdMob banner is loaded instead; on success the admobad layout is made
        // visible.
        final AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                loadAdMobBanner(ThirdActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                LinearLayout admobad = findViewById(R.id.admobad);
                // The admobad layout becomes visible only once a Facebook banner has loaded.
                admobad.setVisibility(View.VISIBLE);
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
        // Request an ad
        facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(adListener).build());

    }

    @Override
    public void onClick(View v) {
        // Odd rows from btn3 go through showInterstitial, btn1, btn4, btn6 and btn8 open
        // FourthActivity at once, and the gamezope and btn2 rows open web links.
        switch (v.getId()) {
            case R.id.gamezope:
                // Open the link in Chrome as a custom tab
                try {
                    Intent customTabIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // Under the Custom Tabs protocol, the SESSION extra must be present for the
                    // browser to treat the intent as a custom tab; a null binder means no session.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    customTabIntent.putExtras(extras);
                    // Colours the custom tab's toolbar with the app's primary colour.
                    customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Binding the intent to one package makes startActivity throw if that package
                    // is missing, which sends control to the catch below.
                    customTabIntent.setPackage("com.android.chrome");
                    customTabIntent.setData(Uri.parse(AdUnitIds.gamezopeUrl));
                    startActivity(customTabIntent);
                } catch (Exception e) {
                    // Fallback when no activity can take the link; selectedButton keeps whatever
                    // value it had before.
                    startActivity(new Intent(ThirdActivity.this, FourthActivity.class));
                }
                break;
            case R.id.btn1:
                selectedButton = 0;
                startActivity(new Intent(ThirdActivity.this, FourthActivity.class));
                break;
            // Same custom-tab flow as the gamezope row, but opening qurecaUrl.
            case R.id.btn2:
                // Open the link in Chrome as a custom tab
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
                    startActivity(new Intent(ThirdActivity.this, FourthActivity.class));
                }
                break;
            // Index 1, shown after an interstitial; btn5 and btn7 take the same path with 3 and 5.
            case R.id.btn3:
                selectedButton = 1;
                showInterstitial();
                break;
            case R.id.btn4:
                selectedButton = 2;
                startActivity(new Intent(ThirdActivity.this, FourthActivity.class));

                break;
            case R.id.btn5:
                selectedButton = 3;
                showInterstitial();
                break;
            case R.id.btn6:
                selectedButton = 4;
                startActivity(new Intent(ThirdActivity.this, FourthActivity.class));

                break;
            case R.id.btn7:
                selectedButton = 5;
                showInterstitial();
                break;
            case R.id.btn8:
                selectedButton = 6;
                startActivity(new Intent(ThirdActivity.this, FourthActivity.class));
                break;
            default:
                break;

        }
    }

    /**
     * Opens an indeterminate loading dialog, then requests a new Facebook interstitial on each
     * call, replacing the one held in the field. When it loads, it is shown at once; if it fails,
     * an AdMob interstitial is requested in its place.
     */
    public void showInterstitial() {

        loadingDialog = ProgressDialog.show(
                ThirdActivity.this,
                "",
                "Loading...",
                true
        );

        facebookInterstitial = new com.facebook.ads.InterstitialAd(this.getApplicationContext(), AdUnitIds.facebookInterstitialId);

        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Facebook interstitial failed to load, fall back to an AdMob interstitial
                // When the Facebook interstitial fails, an AdMob interstitial is loaded instead,
                // and AdMobInterstitialListener receives the activity to handle what follows.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(ThirdActivity.this);
                adMobInterstitial.setAdUnitId(AdUnitIds.adMobInterstitialId);
                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                adMobInterstitial.setAdListener(new AdMobInterstitialListener(ThirdActivity.this));
            }

            // The ad is shown as soon as it arrives; FourthActivity opens only after it is
            // dismissed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }

            // Closes the loading dialog and moves on to FourthActivity, the step the chosen row
            // asked for.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                startActivity(new Intent(ThirdActivity.this, FourthActivity.class));
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }
        });
        facebookInterstitial.loadAd();

        // A no-argument Handler uses the current thread's looper, which is the main thread because
        // showInterstitial runs from onClick; AdShowRunnable runs 100 ms later with this activity.
        new Handler().postDelayed(new AdShowRunnable(this), 100);

    }


}
