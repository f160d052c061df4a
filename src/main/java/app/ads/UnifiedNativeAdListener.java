package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.kyuaraha.ThirdActivity;
import com.quanorio.kyuaraha.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows each loaded unified native ad in native_main_container_setc, replacing the ad view already
 * there.
 */
public class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ThirdActivity thirdActivity;

    public UnifiedNativeAdListener(ThirdActivity thirdActivity)
    {
        this.thirdActivity=thirdActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.d("adss","--------------------------------------------------google-clicked-------------------------------------");
        // The previous ad is destroyed before the field is overwritten, so only the newest ad
        // stays referenced.
        if (thirdActivity.unifiedNativeAd != null) {
            thirdActivity.unifiedNativeAd.destroy();
        }
        thirdActivity.unifiedNativeAd = unifiedNativeAd;
        LinearLayout adContainer = thirdActivity.findViewById(R.id.native_main_container_setc);
        adContainer.setVisibility(View.VISIBLE);


        // Inflated with no parent, so the layout params of the googleads root are applied only
        // once it is added below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(thirdActivity.getApplicationContext()).inflate(R.layout.googleads, null);


        // Asset views are registered before setNativeAd, which binds the ad to the views
        // registered at that point.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        // Hide the optional assets that are missing.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView())
                    .setText(unifiedNativeAd.getCallToAction());
        }


        // A missing icon uses GONE and frees its space. A missing body, call to action or
        // advertiser uses INVISIBLE and keeps its space.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);    } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);    }
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);

        // Clearing before adding keeps exactly one ad view in the container across repeated loads.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
