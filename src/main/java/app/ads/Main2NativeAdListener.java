/*
 * Fills Main2Activity's native_ad_container with the Facebook native ad held in its
 * facebookNativeAd field once that ad loads. It inflates the nativead layout and copies the
 * advertiser name, body, social context, call to action and sponsored label into it. It then
 * registers the media, icon and clickable views with the ad. On a load error it calls the
 * activity's unified native ad loader instead, so the unified ad takes the Facebook ad's place.
 */
package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.kyuaraha.Main2Activity;
import com.quanorio.kyuaraha.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Main2NativeAdListener implements NativeAdListener {

    private static final String TAG = "TAG";

    /**
     * The activity whose facebookNativeAd, facebookNativeLayout and nativeAdView fields are read
     * and replaced here; the listener keeps nothing else.
     */
    public final Main2Activity main2Activity;

    public Main2NativeAdListener(Main2Activity main2Activity)
    {
        this.main2Activity=main2Activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
        // Ignore callbacks for any ad other than the current one
        if (main2Activity.facebookNativeAd == null || main2Activity.facebookNativeAd != ad) {
            // Callbacks for any ad other than the one currently held, or after it was cleared,
            // stop here and leave the screen as it is.
            return;
        }
        // Clear any earlier view registration of the ad
        main2Activity.facebookNativeAd.unregisterView();


        // Add the Ad view into the ad container.
        main2Activity.facebookNativeLayout = main2Activity.findViewById(R.id.native_ad_container);
        // The container is emptied, then one freshly inflated nativead layout is added without
        // attaching during inflation, so loads never stack layouts.
        main2Activity.facebookNativeLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(main2Activity);
        // Inflate the nativead layout and keep it on the activity
        main2Activity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.nativead, main2Activity.facebookNativeLayout, false);
        main2Activity.facebookNativeLayout.addView(main2Activity.nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = main2Activity.findViewById(R.id.ad_choices_container);
        // ad_choices_container is found through the activity, so it may sit inside the
        // nativeAdView just added.
        AdOptionsView adOptionsView = new AdOptionsView(main2Activity, main2Activity.facebookNativeAd, main2Activity.facebookNativeLayout);
        adChoicesContainer.removeAllViews();
        // Clearing first leaves one options view at index 0 after each load.
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = main2Activity.nativeAdView.findViewById(R.id.native_ad_icon);
        // All asset ids are looked up inside nativeAdView and must exist in the nativead layout,
        // or the setText calls below fail on null.
        TextView nativeAdTitle = main2Activity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = main2Activity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = main2Activity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = main2Activity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = main2Activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = main2Activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(main2Activity.facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(main2Activity.facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(main2Activity.facebookNativeAd.getAdSocialContext());
        // A missing call to action makes the button INVISIBLE, so it keeps its space; its text is
        // still set on the next line.
        nativeAdCallToAction.setVisibility(main2Activity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(main2Activity.facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(main2Activity.facebookNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only title and call-to-action are clickable; the other text views are not registered for
        // clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Done after all text is set; the unregisterView call at the next load of the same ad
        // releases this registration.
        main2Activity.facebookNativeAd.registerViewForInteraction(main2Activity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Native ad failed to load
        Log.e(TAG, "Native ad failed to load: " + error.getErrorMessage());
        // The fallback passes this activity to the static loader; the Facebook ad is not retried.
        Main2Activity.loadUnifiedNativeAd(main2Activity);

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(TAG, "Native ad finished downloading all assets.");
    }
}
