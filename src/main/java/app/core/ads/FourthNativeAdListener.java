/*
 * Builds the Facebook native ad view on FourthActivity when that ad loads. It inflates the
 * nativead layout into native_ad_container, adds an AdOptionsView, copies the ad's texts into the
 * views and registers the title and button for clicks. State is shared through the activity's
 * facebookNativeAd, facebookNativeAdLayout and nativeAdContainer fields, and the last two are
 * replaced on each load. On error it hands over to FourthActivity.loadUnifiedNativeAd, and the
 * other callbacks only log.
 */
package app.core.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.kyuaraha.FourthActivity;
import com.quanorio.kyuaraha.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills native_ad_container with the Facebook native ad held in fourthActivity.facebookNativeAd,
 * and on failure falls back to the activity's unified native ad.
 */
public class FourthNativeAdListener implements NativeAdListener {

    /**
     * Every log line from this listener uses this tag.
     */
    private static final String TAG = "TAG";

    public final FourthActivity fourthActivity;

    public FourthNativeAdListener(FourthActivity fourthActivity)
    {
        this.fourthActivity=fourthActivity;
    }

    /**
     * Clicks, impressions and media downloads only log and change no state.
     */
    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
        // Ignore callbacks for any ad other than the current one
        if (fourthActivity.facebookNativeAd == null || fourthActivity.facebookNativeAd != ad) {
            return;
        }
        // Clear any earlier view registration of the ad
        fourthActivity.facebookNativeAd.unregisterView();


        // Add the Ad view into the ad container.
        fourthActivity.facebookNativeAdLayout = fourthActivity.findViewById(R.id.native_ad_container);
        // Old children go first, so the container holds a single ad layout when a later ad loads.
        fourthActivity.facebookNativeAdLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(fourthActivity);
        // Inflate the nativead layout and keep it on the activity
        fourthActivity.nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.nativead, fourthActivity.facebookNativeAdLayout, false);
        // The layout was inflated with attachToRoot false, so the container's layout params were
        // applied but it had to be added here by hand.
        fourthActivity.facebookNativeAdLayout.addView(fourthActivity.nativeAdContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = fourthActivity.findViewById(R.id.ad_choices_container);
        // The options view is tied to the outer container layout, not to the inflated ad view.
        AdOptionsView adOptionsView = new AdOptionsView(fourthActivity, fourthActivity.facebookNativeAd, fourthActivity.facebookNativeAdLayout);
        // Clearing first keeps a single AdOptionsView in the choices container when this runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = fourthActivity.nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fourthActivity.nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = fourthActivity.nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fourthActivity.nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fourthActivity.nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fourthActivity.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fourthActivity.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(fourthActivity.facebookNativeAd.getAdvertiserName());
        // Body and social context are copied as given, with no check for missing text.
        nativeAdBody.setText(fourthActivity.facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fourthActivity.facebookNativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout, so the rest of the ad does not shift.
        nativeAdCallToAction.setVisibility(fourthActivity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The label is set even when the button is invisible.
        nativeAdCallToAction.setText(fourthActivity.facebookNativeAd.getAdCallToAction());
        // The sponsored label text comes from the ad itself.
        sponsoredLabel.setText(fourthActivity.facebookNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the button react to clicks; media and icon are handed over as the
        // ad's own asset views.
        fourthActivity.facebookNativeAd.registerViewForInteraction(fourthActivity.nativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Only the error message is used; the ad argument is ignored.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Native ad failed to load
        Log.e(TAG, "Native ad failed to load: " + error.getErrorMessage());
        // A failure is not retried here; the activity loads its unified native ad instead.
        FourthActivity.loadUnifiedNativeAd(fourthActivity);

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
