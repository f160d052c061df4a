/*
 * Lists contacts in a vertical RecyclerView and narrows the list as the user types into a search
 * field that is opened as soon as the menu is created. onCreate stores the FILE_NAME extra as a
 * Uri and fills the adapter through ContactQuery with an empty query. Each change to the search
 * text runs the same query again and replaces the adapter's items.
 */
package com.quanorio.kyuaraha.ringtone.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ringtone.query.ContactQuery;
import app.ads.ringtone.adapter.ContactAdapter;
import app.ads.ringtone.model.ContactItem;

import com.quanorio.kyuaraha.R;

import java.util.ArrayList;

public class ChooseContactActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    public Uri fileUri;
    public Toolbar toolbar;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public ContactAdapter contactAdapter;
    public ArrayList<ContactItem> contacts;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras() ;
        // The launching intent must carry extras; if getExtras returns null, this line throws
        // before the layout is set.
        fileUri = Uri.parse(extras.getString("FILE_NAME"));

        setContentView(R.layout.choose_contact);

        contacts = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.contacts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // RecyclerView
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Same query call that onQueryTextChange makes, with an empty string as the first filter.
        contacts = ContactQuery.getContacts(this, "");
        contactAdapter =
                new ContactAdapter(this,contacts);

        recyclerView.setAdapter(contactAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search_library));
        // The field is shown open rather than as an icon, and expandActionView below expands the
        // menu item straight away.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        // Both callbacks return true, so expanding and collapsing the search item go ahead as
        // usual.
        menu.findItem(R.id.menu_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
        searchItem.expandActionView();
        return super.onCreateOptionsMenu(menu);
    }

    // Submitting the query is not handled
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    // Filters the contact list with the current query
    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter's items are swapped for the new list and the whole list is redrawn;
        // returning false leaves the SearchView's default handling in place.
        contacts = ContactQuery.getContacts(this, newText);
        contactAdapter.items = contacts;
        contactAdapter.notifyDataSetChanged();
        return false;
    }
}
