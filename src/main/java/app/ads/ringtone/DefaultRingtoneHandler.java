/*
 * Handles a dialog reply message. When arg1 is the make-default button, it sets the stored URI as
 * the device's default ringtone, shows a toast, opens a loading dialog and starts loading a
 * Facebook interstitial. Any other reply just finishes the editor activity. InterstitialListener
 * and the delayed ShowInterstitialRunnable both act on activity.facebookInterstitial and
 * activity.adLoadingDialog, which this handler sets up.
 */
package app.ads.ringtone;

import android.app.ProgressDialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;
import com.facebook.ads.InterstitialAd;

import app.ads.AdUnitIds;

public class DefaultRingtoneHandler extends Handler {
    public final RingdroidEditActivity activity;
    public final Uri uri;

    public DefaultRingtoneHandler(RingdroidEditActivity activity, Uri uri) {

        this.activity = activity;
        this.uri = uri;
    }

    public void handleMessage(Message response) {
        if (response.arg1 == R.id.button_make_default) {
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(activity, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();

            // start facebook interstitial ad
            activity.adLoadingDialog = ProgressDialog.show(activity,
                    "",
                    "Loading...",
                    true);
            activity.facebookInterstitial = new InterstitialAd(activity.getApplicationContext(), AdUnitIds.facebookInterstitialId);
            activity.facebookInterstitial.setAdListener(new InterstitialListener(activity));
            activity.facebookInterstitial.loadAd();
            // Tries to show the ad 100 ms later on this thread's looper. If it has not loaded by
            // then, nothing happens here, and InterstitialListener.onAdLoaded shows it instead.
            new Handler().postDelayed(new ShowInterstitialRunnable(activity), 100);
        }
        else {
            activity.finish();
        }
    }
}
