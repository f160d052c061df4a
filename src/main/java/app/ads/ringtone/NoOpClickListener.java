package app.ads.ringtone;

import android.content.DialogInterface;

import com.quanorio.kyuaraha.ringtone.Activities.RingdroidSelectActivity;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public final RingdroidSelectActivity activity;

    public NoOpClickListener(RingdroidSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * The cancel button does nothing here. AlertDialog dismisses the dialog after the click.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
