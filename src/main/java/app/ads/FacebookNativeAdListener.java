package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.kyuaraha.ThirdActivity;
import com.quanorio.kyuaraha.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills native_ad_container with the Facebook native ad held in thirdActivity.facebookNativeAd,
 * kept in nativeAdView, and on failure falls back to the unified native ad.
 */
public class FacebookNativeAdListener implements NativeAdListener {
    private static final String TAG = "TAG";

    public final ThirdActivity thirdActivity;

    public FacebookNativeAdListener(ThirdActivity thirdActivity)
    {
        this.thirdActivity=thirdActivity;
    }


    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
        // Ignore callbacks for any ad other than the current one
        if (thirdActivity.facebookNativeAd == null || thirdActivity.facebookNativeAd != ad) {
            return;
        }
        // Clear any earlier view registration of the ad
        thirdActivity.facebookNativeAd.unregisterView();


        // Add the Ad view into the ad container.
        thirdActivity.nativeAdLayout = thirdActivity.findViewById(R.id.native_ad_container);
        thirdActivity.nativeAdLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(thirdActivity);
        // Inflate the nativead layout and keep it on the activity
        thirdActivity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.nativead, thirdActivity.nativeAdLayout, false);
        thirdActivity.nativeAdLayout.addView(thirdActivity.nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = thirdActivity.findViewById(R.id.ad_choices_container);
        // The options view is tied to the outer container layout, not to nativeAdView.
        AdOptionsView adOptionsView = new AdOptionsView(thirdActivity, thirdActivity.facebookNativeAd, thirdActivity.nativeAdLayout);
        // Clearing first keeps a single AdOptionsView in the choices container when this runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = thirdActivity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = thirdActivity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = thirdActivity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = thirdActivity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = thirdActivity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = thirdActivity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = thirdActivity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(thirdActivity.facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(thirdActivity.facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(thirdActivity.facebookNativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout, so the rest of the ad does not shift.
        nativeAdCallToAction.setVisibility(thirdActivity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(thirdActivity.facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(thirdActivity.facebookNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the button react to clicks; media and icon are handed over as the
        // ad's own asset views.
        thirdActivity.facebookNativeAd.registerViewForInteraction(thirdActivity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e(TAG,"Native ad failed to load: " + error.getErrorMessage());
        ThirdActivity.loadAdMobNativeAd(thirdActivity);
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
