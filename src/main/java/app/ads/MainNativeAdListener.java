package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.kyuaraha.MainActivity;
import com.quanorio.kyuaraha.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills native_ad_container with the Facebook native ad held in mainActivity.facebookNativeAd,
 * kept in nativeAdView, and on failure falls back to the unified native ad.
 */
public class MainNativeAdListener implements NativeAdListener {
    private static final String TAG = "TAG";

    public final MainActivity mainActivity;

    public MainNativeAdListener(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }


    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
        // Ignore callbacks for any ad other than the current one
        if (mainActivity.facebookNativeAd == null || mainActivity.facebookNativeAd != ad) {
            return;
        }
        // Clear any earlier view registration of the ad
        mainActivity.facebookNativeAd.unregisterView();


        // Add the Ad view into the ad container.
        mainActivity.facebookNativeLayout = mainActivity.findViewById(R.id.native_ad_container);
        mainActivity.facebookNativeLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        // Inflate the nativead layout and keep it on the activity
        mainActivity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.nativead, mainActivity.facebookNativeLayout, false);
        mainActivity.facebookNativeLayout.addView(mainActivity.nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = mainActivity.findViewById(R.id.ad_choices_container);
        // The options view is tied to the outer container layout, not to nativeAdView.
        AdOptionsView adOptionsView = new AdOptionsView(mainActivity, mainActivity.facebookNativeAd, mainActivity.facebookNativeLayout);
        // Clearing first keeps a single AdOptionsView in the choices container when this runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = mainActivity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = mainActivity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = mainActivity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = mainActivity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = mainActivity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = mainActivity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = mainActivity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(mainActivity.facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(mainActivity.facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(mainActivity.facebookNativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout, so the rest of the ad does not shift.
        nativeAdCallToAction.setVisibility(mainActivity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(mainActivity.facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(mainActivity.facebookNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the button react to clicks; media and icon are handed over as the
        // ad's own asset views.
        mainActivity.facebookNativeAd.registerViewForInteraction(mainActivity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e(TAG,"Native ad failed to load: " + error.getErrorMessage());
        MainActivity.loadUnifiedNativeAd(mainActivity);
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
