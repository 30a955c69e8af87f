/*
 * Feeds a list of Contact objects to a RecyclerView: each row is row_contact inflated into a
 * RowHolder, and binding writes the contact's name and number into its two text views. Row taps
 * reach a listener only through the holder that carries it.
 */
package com.zensalia.whatsup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.model.Contact;

import java.util.ArrayList;

/**
 * Lists contacts with their name and number.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RowHolder> {

    private ArrayList<Contact> contacts;
    private Context context;
    private TemplateAdapter.TemplateItemListener listener;

    public ContactsAdapter(ArrayList<Contact> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    public Contact getItem(int position) {
        return contacts.get(position);
    }

    public void setItemListener(TemplateAdapter.TemplateItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the listener it is given here, so setItemListener must run before rows
        // are created or their taps reach no listener.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_contact, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.setText(R.id.txt_name, contacts.get(position).getName());
        holder.setText(R.id.txt_number, contacts.get(position).getNumber());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
