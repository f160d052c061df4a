/*
 * Shows one of seven title and description pairs, picked by the index
 * ThirdActivity.selectedButton, along with two optional entry rows and ads. onCreate fills in the
 * text and hides the games row unless AdUnitIds.gameIsOn holds a value other than "0". It then
 * wires the two rows and requests a native ad and a banner from the Audience Network SDK. If that
 * banner fails, its listener calls loadAdMobBanner, so a Google Mobile Ads banner is placed in a
 * second container instead. The ad objects are kept in fields so that onDestroy can release each
 * one that was actually created.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUnitIds;
import app.core.ads.FourthBannerAdListener;
import app.core.ads.FourthNativeAdListener;
import app.core.ads.FourthStartAppNativeAdListener;
import app.core.ads.FourthUnifiedNativeAdListener;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidSelectActivity;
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

public class FourthActivity extends AppCompatActivity {

    /**
     * Index i of titleIds pairs with index i of descriptionIds, so both arrays must keep the same
     * length and order. onCreate reads both with the same selectedButton value, and any index
     * outside 0 to 6 throws ArrayIndexOutOfBoundsException before anything else is set up.
     */
    public static int titleIds[] = {R.string.a, R.string.b, R.string.c, R.string.d, R.string.e, R.string.f, R.string.g};
    public static int descriptionIds[] = {R.string.aa, R.string.bb, R.string.cc, R.string.dd, R.string.ee, R.string.ff, R.string.gg};

    /**
     * Both rows are looked up in onCreate and both get click listeners there, even when
     * gameZopeLayout has just been hidden.
     */
    public LinearLayout gameZopeLayout, callerTuneLayout;

    // Facebook Ad
    public NativeAd facebookNativeAd;
    public NativeAdLayout facebookNativeAdLayout;
    public com.facebook.ads.AdView facebookBannerView;
    public LinearLayout nativeAdContainer;

    // AdMob Ad
    public UnifiedNativeAd unifiedNativeAd;
    public AdView adMobBannerView;
    public FrameLayout adViewContainer;

    /**
     * Builds a loader for one unified native ad. A successful load goes to
     * FourthUnifiedNativeAdListener and other load events go to FourthStartAppNativeAdListener,
     * and both are given this activity. Default VideoOptions are passed on through
     * NativeAdOptions, and the request carries no extra targeting.
     */
    public static void loadUnifiedNativeAd(FourthActivity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), AdUnitIds.adMobNativeId);
        builder.forUnifiedNativeAd(new FourthUnifiedNativeAdListener(activity));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new FourthStartAppNativeAdListener(activity)).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public static void loadAdMobBanner(FourthActivity activity) {
        // ad_view_container must exist in activity_fourth, or addView below throws
        // NullPointerException. Each call creates and adds a new banner view, and the field then
        // points at that newest view.
        activity.adViewContainer = activity.findViewById(R.id.ad_view_container);

        activity.adMobBannerView = new AdView(activity.getApplicationContext());
        activity.adMobBannerView.setAdUnitId(AdUnitIds.adMobBannerId);
        activity.adViewContainer.addView(activity.adMobBannerView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Measures the whole default display rather than the container, so the banner is sized to
        // the full screen width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive sizes take a width in dp, which is the pixel width divided by density,
        // truncated by the int cast. For example, 1080 px at density 2.75 gives 392.7, so adWidth
        // is 392.
        int adWidth = (int) (widthPixels / density);
        // The SDK chooses the banner height that matches this width in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);

        activity.adMobBannerView.setAdSize(adSize);
        activity.adMobBannerView.loadAd(adRequest);
        activity.adMobBannerView.setAdListener(new FourthBannerAdListener(activity));

    }

    /**
     * Creates a 50 dp tall Audience Network banner, adds it to banner_container, and loads it with
     * a config that carries the listener below. On error the listener switches to loadAdMobBanner.
     * On success it makes the admobad layout visible.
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

            // The Audience Network view stays in banner_container, while the AdMob banner goes
            // into ad_view_container, which is a separate view.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to an AdMob banner
                loadAdMobBanner(FourthActivity.this);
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
        // Every findViewById below depends on ids in activity_fourth, and each one returns null if
        // its id is absent.
        setContentView(R.layout.activity_fourth);

        TextView title = findViewById(R.id.ab);
        TextView desc = findViewById(R.id.desc);
        // selectedButton is a static field on ThirdActivity, so this screen shows whatever index
        // was stored last. For example, 2 shows R.string.c with R.string.cc.
        title.setText(titleIds[ThirdActivity.selectedButton]);
        desc.setText(descriptionIds[ThirdActivity.selectedButton]);


        gameZopeLayout = findViewById(R.id.gamezope);
        callerTuneLayout = findViewById(R.id.callertune);
        // Both null and "0" hide the games row. Any other value, such as "1", leaves it as the
        // layout defined it.
        if (AdUnitIds.gameIsOn != null) {
            if (AdUnitIds.gameIsOn.equals("0")) {
                gameZopeLayout.setVisibility(View.GONE);
            }
        } else {
            gameZopeLayout.setVisibility(View.GONE);
        }

        gameZopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Open the link in Chrome as a custom tab
                    final Bundle extras = new Bundle();
                    // The intent is built by hand from custom tab extra keys. The SESSION key must
                    // be present, even with a null value, for Chrome to open the VIEW intent as a
                    // custom tab with the colorPrimary toolbar.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    final Intent customTabIntent = new Intent().putExtras(extras);

                    customTabIntent.setAction("android.intent.action.VIEW");
                    customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.colorPrimary));
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // The intent is limited to Chrome. If Chrome is missing, startActivity throws,
                    // and the catch ends the tap without opening anything.
                    customTabIntent.setPackage("com.android.chrome");
                    customTabIntent.setData(Uri.parse(AdUnitIds.qurecaUrl));
                    startActivity(customTabIntent);

                } catch (Exception e) {

                }

            }
        });

        callerTuneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Opens the ringtone selection screen. Any exception while starting it is
                    // caught, so the tap just does nothing.
                    Intent intent = new Intent(FourthActivity.this, RingdroidSelectActivity.class);
                    startActivity(intent);

                } catch (Exception e) {

                }
            }
        });


        // One try covers both ad requests, so an exception from the native ad setup also skips
        // loadFacebookBanner. FourthNativeAdListener receives the native ad's callbacks together
        // with this activity.
        try{
            Log.e("MainActivity", "facebookNative:");
            facebookNativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);
            FourthNativeAdListener nativeAdListener = new FourthNativeAdListener(this);
            facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

            loadFacebookBanner();
        }catch (Exception e){

        }




    }

    // The ads and ad views go with the screen, so none of them keeps it.
    @Override
    protected void onDestroy() {
        // Each field is checked for null because any ad may never have been created. For example,
        // adMobBannerView stays null unless the Audience Network banner failed.
        if (facebookNativeAd != null) facebookNativeAd.destroy();
        if (facebookBannerView != null) facebookBannerView.destroy();
        if (unifiedNativeAd != null) unifiedNativeAd.destroy();
        if (adMobBannerView != null) adMobBannerView.destroy();
        // super.onDestroy runs last, so the ads are released while the activity is still intact.
        super.onDestroy();
    }
}
