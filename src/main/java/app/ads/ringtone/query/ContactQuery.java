package app.ads.ringtone.query;

import android.app.Activity;
import android.content.Context;

import app.ads.ringtone.model.ContactItem;

import java.util.ArrayList;

// SKELETON
public class ContactQuery {
    public static boolean checkContactsPermission(Activity activity) {
        return false;
    }

    public static ArrayList<ContactItem> getContacts(Context context, String filter) {
        return new ArrayList<>();
    }
}
