/*
 * Dialog button listener that closes the editor activity when pressed. The dialog and the button
 * index are ignored.
 */
package app.ads.ringtone;

import android.content.DialogInterface;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final RingdroidEditActivity activity;

    public FinishOnClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
