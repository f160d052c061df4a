/*
 * Handles a song's popup-menu choice for the list entry at the stored position: edit, assign to a
 * contact, set as default ringtone or notification, or delete. Delete opens a confirmation dialog
 * whose title and message depend on the song's file type and artist. In that dialog,
 * DeleteConfirmListener performs the deletion and NoOpClickListener does nothing.
 */
package app.ads.ringtone;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.RingdroidSelectActivity;

import app.ads.ringtone.query.ContactQuery;

public class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final RingdroidSelectActivity activity;
    public final int position;

    public SongMenuItemListener(RingdroidSelectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        CharSequence message;
        CharSequence title;

        // Item ids not listed here fall through the switch and do nothing.
        switch (item.getItemId()) {
            case R.id.popup_song_edit:
                RingdroidSelectActivity.startEditor(activity, position);
                break;

            case R.id.popup_song_assign_to_contact:
                // The contact picker opens only when checkContactsPermission returns true.
                // Otherwise the choice is dropped here.
                if (ContactQuery.checkContactsPermission(activity)) {
                    RingdroidSelectActivity.chooseContactForRingtone(activity, position);
                }
                break;

            case R.id.popup_song_set_default_ringtone:
                RingdroidSelectActivity.setAsDefaultRingtoneOrNotification(activity, position);
                break;

            case R.id.popup_song_set_default_notification:
                // Both default-ringtone and default-notification items call the same method with
                // the same arguments, so they behave identically in this listener.
                RingdroidSelectActivity.setAsDefaultRingtoneOrNotification(activity, position);
                break;

            case R.id.popup_song_delete:
                // Songs whose artist equals the app's artist_name string get the ringdroid
                // confirmation text. Any other artist gets the non-ringdroid text.
                if (activity.songs.get(position).artist.equals(
                        activity.getResources().getText(R.string.artist_name))) {
                    message = activity.getResources().getText(
                            R.string.confirm_delete_ringdroid);
                } else {
                    message = activity.getResources().getText(
                            R.string.confirm_delete_non_ringdroid);
                }

                // fileType is matched case-insensitively against four tags. Any other value, such
                // as "IS_PODCAST", gets the generic delete_audio title.
                if (activity.songs.get(position).fileType.equalsIgnoreCase("IS_RINGTONE")) {
                    title = activity.getResources().getText(R.string.delete_ringtone);
                } else if (activity.songs.get(position).fileType.equalsIgnoreCase("IS_ALARM")) {
                    title = activity.getResources().getText(R.string.delete_alarm);
                } else if (activity.songs.get(position).fileType.equalsIgnoreCase("IS_NOTIFICATION")) {
                    title = activity.getResources().getText(R.string.delete_notification);
                } else if (activity.songs.get(position).fileType.equalsIgnoreCase("IS_MUSIC")) {
                    title = activity.getResources().getText(R.string.delete_music);
                } else {
                    title = activity.getResources().getText(R.string.delete_audio);
                }

                // Cancelling the dialog, like the negative button, leaves the song untouched.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(
                                R.string.delete_ok_button,
                                new DeleteConfirmListener(activity))
                        .setNegativeButton(
                                R.string.delete_cancel_button,
                                new NoOpClickListener(activity))
                        .setCancelable(true)
                        .show();
                break;
        }

        // Returns false for every item, including handled ones, so the click is reported as not
        // consumed.
        return false;
    }
}
