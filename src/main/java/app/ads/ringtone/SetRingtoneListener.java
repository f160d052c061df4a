/*
 * Dialog button listener that sets the stored URI as the device's default notification sound,
 * whatever button is pressed, and then closes the editor activity.
 */
package app.ads.ringtone;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class SetRingtoneListener implements DialogInterface.OnClickListener {
    public final RingdroidEditActivity activity;
    public final Uri uri;

    public SetRingtoneListener(RingdroidEditActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION, uri);
        activity.finish();
    }
}
