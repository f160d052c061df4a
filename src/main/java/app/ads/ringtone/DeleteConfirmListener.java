/*
 * Positive-button listener for the delete confirmation dialog. Pressing it deletes the song
 * currently selected in the activity, whatever button index arrives.
 */
package app.ads.ringtone;

import android.content.DialogInterface;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidSelectActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final RingdroidSelectActivity activity;

    public DeleteConfirmListener(RingdroidSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        RingdroidSelectActivity.deleteSelectedRingtone(activity);
    }
}
