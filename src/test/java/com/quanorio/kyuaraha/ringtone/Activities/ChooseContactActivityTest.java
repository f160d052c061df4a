/*
 * Runs ChooseContactActivity over a test contacts provider registered on the contacts authority,
 * and checks the list, the search and the ringtone write made on a tap. The FILE_NAME extra
 * carries the audio uri that must end up as the contact's custom ringtone. The provider's update
 * stores the uri and values in static fields, which the test reads back after the click.
 */
package com.quanorio.kyuaraha.ringtone.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {
    /**
     * Set by Contacts.update. These are static because Robolectric, not the test, creates the
     * provider instance.
     */
    static Uri updated;
    static ContentValues values;

    // The host's contacts database: filters display names by the LIKE argument.
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Each row holds two values, so the activity's projection must name exactly two columns,
         * with the id first. Ids are the position plus one, so the second name has id 2.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            String[] names = {"Alice", "Alicia", "Bob"};
            for (int i = 0; i < names.length; i++) {
                // The first selection argument has its percent signs removed and is matched
                // case-insensitively. A query of "ALI" becomes "ali" and matches the first two
                // names, which gives the two rows checked below.
                if (names[i].toLowerCase().contains(a[0].replace("%", "").toLowerCase())) {
                    c.addRow(new Object[]{i + 1L, names[i]});
                }
            }
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            updated = uri;
            values = v;
            return 1;
        }
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void listsSearchesAndAssignsRingtone() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent().putExtra("FILE_NAME", "content://media/external/audio/media/7");
        ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        idle();
        // With an empty filter, all three names are listed.
        assertEquals(3, activity.recyclerView.getChildCount());

        activity.searchView.setQuery("ALI", false);
        idle();
        assertEquals(2, activity.recyclerView.getChildCount());
        TextView second = (TextView) activity.recyclerView.getChildAt(1);
        assertEquals("Alicia", second.getText().toString());

        // The second filtered row has id 2, so the update targets contact 2. The activity then
        // finishes.
        second.performClick();
        assertEquals("content://com.android.contacts/contacts/2", updated.toString());
        assertEquals("content://media/external/audio/media/7",
                values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upReturnsToTheList() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent().putExtra("FILE_NAME", "content://media/external/audio/media/7");
        ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        // Robolectric's ActivityClient leaves navigateUpTo undone; the Up arrow is handled when a parent is named.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(RingdroidSelectActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
