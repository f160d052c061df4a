/*
 * Gives the contact chooser its permission gate and its list of contacts filtered by name.
 * checkContactsPermission is meant to return true before getContacts runs, because the query reads
 * the contacts provider. A false result means a request is already on screen, and the caller tries
 * again later.
 */
package app.ads.ringtone.query;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.ringtone.model.ContactItem;

import java.util.ArrayList;

public class ContactQuery {
    /**
     * Both are always requested together, even when only one of them is missing.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * True when both contacts permissions are granted. Otherwise it asks for them and returns
     * false, so the caller opens nothing this time.
     */
    public static boolean checkContactsPermission(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The activity's permission-result callback receives request code 1.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Contacts whose display name contains filter ("" gives all), sorted by name.
     */
    public static ArrayList<ContactItem> getContacts(Context context, String filter) {
        ArrayList<ContactItem> contacts = new ArrayList<>();
        // The filter is a bound argument wrapped in '%', so 'an' becomes '%an%' and quotes in it
        // cannot break the SQL, though '%' or '_' typed by the user still act as wildcards.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?",
                new String[]{"%" + filter + "%"},
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        // A null cursor gives an empty list, not an exception.
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            // Indexes follow the projection order: 0 is _ID and 1 is DISPLAY_NAME.
            contacts.add(new ContactItem(cursor.getLong(0), cursor.getString(1)));
        }
        cursor.close();
        return contacts;
    }
}
