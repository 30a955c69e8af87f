/*
 * Feeds a list of CallLogEntry objects to a RecyclerView, one row_recent per call, binding five
 * text views: name, number, date text, duration and type label. The list is held by reference, so
 * getItem and getItemCount read it as the caller left it.
 */
package com.zensalia.whatsup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.model.CallLogEntry;

import java.util.ArrayList;

/**
 * Lists calls with their name, number, date, duration and type label.
 */
public class RecentsAdapter extends RecyclerView.Adapter<RowHolder> {

    private Context context;
    private ArrayList<CallLogEntry> entries;
    private TemplateAdapter.TemplateItemListener listener;

    public RecentsAdapter(Context context, ArrayList<CallLogEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    public CallLogEntry getItem(int position) {
        return entries.get(position);
    }

    public void setItemListener(TemplateAdapter.TemplateItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured when the holder is made; one set later does not reach holders
        // already made.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_recent, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Fetched once so all five fields come from the same entry.
        CallLogEntry entry = entries.get(position);
        holder.setText(R.id.txt_name, entry.getName());
        holder.setText(R.id.txt_number, entry.getNumber());
        holder.setText(R.id.txt_date, entry.getDate());
        holder.setText(R.id.txt_duration, entry.getDuration());
        holder.setText(R.id.txt_type, entry.getType());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
