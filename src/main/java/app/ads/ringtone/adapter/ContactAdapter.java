/*
 * Shows contacts in a RecyclerView. When a row is tapped it writes the activity's fileUri into
 * that contact's custom-ringtone column, shows a toast and closes the chooser. Rows use a bare
 * anonymous ViewHolder. Each bind looks up the name view and installs a new click listener that
 * holds the row's ContactItem.
 */
package app.ads.ringtone.adapter;

import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ringtone.model.ContactItem;

import com.quanorio.kyuaraha.R;
import com.quanorio.kyuaraha.ringtone.Activities.ChooseContactActivity;

import java.util.ArrayList;

/**
 * One name a row. Tapping a row makes activity.fileUri that contact's ringtone and closes the
 * screen.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChooseContactActivity activity;
    /**
     * Read by position in onBindViewHolder, and its size is the item count.
     */
    public ArrayList<ContactItem> items;

    public ContactAdapter(ChooseContactActivity activity, ArrayList<ContactItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * The row is addressed by appending contact.id to the Contacts URI with no selection, so only
     * that one contact is updated.
     */
    public static void assignRingtone(ChooseContactActivity activity, ContactItem contact) {
        ContentValues values = new ContentValues();
        // The column is stored as text, so the URI goes in as its string form.
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, activity.fileUri.toString());
        activity.getContentResolver().update(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id),
                values, null, null);
        Toast.makeText(activity, activity.getString(R.string.contact_ringtone_set, contact.name),
                Toast.LENGTH_SHORT).show();
        // Closing right after one assignment means a single tap sets exactly one contact.
        activity.finish();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_row, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass stands in for a
        // holder type.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContactItem contact = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.contact_name)).setText(contact.name);
        // The listener is replaced on every bind, so a recycled row always points at the contact
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assignRingtone(activity, contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
