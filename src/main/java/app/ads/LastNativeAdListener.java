/*
 * Builds the Facebook native ad block in LastActivity once the ad held in its facebookNativeAd
 * field has loaded. It inflates the nativead layout into native_ad_container and fills the text
 * views from the ad's metadata. It then registers the media, icon and clickable views with the ad.
 * If the load fails, it hands over to the activity's unified native ad loader, so only one of the
 * two sources fills the screen at a time.
 */
package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.kyuaraha.LastActivity;
import com.quanorio.kyuaraha.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class LastNativeAdListener implements NativeAdListener {

    private static final String TAG = "TAG";

    /**
     * The activity whose facebookNativeAd, facebookNativeLayout and nativeAdView fields this
     * listener reads and overwrites; the listener keeps no other state.
     */
    public final LastActivity lastActivity;

    public LastNativeAdListener(LastActivity lastActivity)
    {
        this.lastActivity=lastActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
        // Ignore callbacks for any ad other than the current one
        if (lastActivity.facebookNativeAd == null || lastActivity.facebookNativeAd != ad) {
            // A callback from a stale or cleared ad returns here before any view is touched, so it
            // cannot replace the views of the ad currently held by the activity.
            return;
        }
        // Clear any earlier view registration of the ad
        lastActivity.facebookNativeAd.unregisterView();


        // Add the Ad view into the ad container.
        lastActivity.facebookNativeLayout = lastActivity.findViewById(R.id.native_ad_container);
        // Emptying the container first and inflating with attachToRoot false, then adding the view
        // once, keeps exactly one nativead layout inside it across repeated loads.
        lastActivity.facebookNativeLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(lastActivity);
        // Inflate the nativead layout and keep it on the activity
        lastActivity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.nativead, lastActivity.facebookNativeLayout, false);
        lastActivity.facebookNativeLayout.addView(lastActivity.nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = lastActivity.findViewById(R.id.ad_choices_container);
        // ad_choices_container is looked up on the whole activity, so it is found even if it sits
        // inside the nativeAdView just added.
        AdOptionsView adOptionsView = new AdOptionsView(lastActivity, lastActivity.facebookNativeAd, lastActivity.facebookNativeLayout);
        adChoicesContainer.removeAllViews();
        // Clearing before inserting at index 0 means repeated loads leave a single options view.
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = lastActivity.nativeAdView.findViewById(R.id.native_ad_icon);
        // Every asset view is searched inside nativeAdView, so each id must exist in the nativead
        // layout; a missing one returns null and the setText calls below would throw.
        TextView nativeAdTitle = lastActivity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = lastActivity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = lastActivity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = lastActivity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = lastActivity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = lastActivity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(lastActivity.facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(lastActivity.facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(lastActivity.facebookNativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, so the layout keeps the button's space when there is no call to
        // action; its text is still set on the next line either way.
        nativeAdCallToAction.setVisibility(lastActivity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(lastActivity.facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(lastActivity.facebookNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks; body, social context and
        // sponsored label are left out.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registration comes last, after all text is set, and the unregisterView call at the top
        // of the next load of the same ad undoes it.
        lastActivity.facebookNativeAd.registerViewForInteraction(lastActivity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e(TAG,"Native ad failed to load: " + error.getErrorMessage());
        // On any load error this falls back to the activity's static unified native loader; the
        // Facebook ad is not retried here.
        LastActivity.loadUnifiedNativeAd(lastActivity);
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
