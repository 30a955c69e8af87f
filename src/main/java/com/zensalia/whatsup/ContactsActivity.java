/*
 * Shows the contacts stored in TemplateDatabase as a vertical list, with a search menu and a home
 * button that closes the screen. onCreate reads the stored list once and hands it to
 * ContactsAdapter; nothing here reloads it, so contacts imported later appear only when the
 * activity is created again.
 */
package com.zensalia.whatsup;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.adapter.ContactsAdapter;
import com.zensalia.whatsup.database.TemplateDatabase;
import com.zensalia.whatsup.model.Contact;

import java.util.ArrayList;

public class ContactsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<Contact> contacts;
    private ContactsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Context context;
    private TemplateDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        context = this;
        contacts = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view_contacts);
        // Fixed size tells RecyclerView that changes to the items never resize the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);
        database = new TemplateDatabase(context);
        // The empty list assigned above is replaced by the list getContacts returns, and that list
        // is what the adapter receives.
        contacts = database.getContacts();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContactsAdapter(contacts, context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.item_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home arrow only finishes this activity; every item, including this one, still
            // reaches the superclass handler.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
