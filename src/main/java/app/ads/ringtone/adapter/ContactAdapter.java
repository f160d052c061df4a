package app.ads.ringtone.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ringtone.model.ContactItem;

import com.quanorio.kyuaraha.ringtone.Activities.ChooseContactActivity;

import java.util.ArrayList;

// SKELETON
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ContactItem> items;

    public ContactAdapter(ChooseContactActivity activity, ArrayList<ContactItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
