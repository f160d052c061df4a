package app.ads.ringtone;

import android.content.DialogInterface;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidEditActivity;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final RingdroidEditActivity activity;

    public CancelListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    /**
     * LoadProgressListener then returns false to stop the decode, and LoadFileThread finishes the
     * activity.
     */
    public void onCancel(DialogInterface dialog) {
        activity.loadingKeepGoing = false;
        activity.finishActivity = true;
    }
}
