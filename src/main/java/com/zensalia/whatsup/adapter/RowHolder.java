package com.zensalia.whatsup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A row of the contacts, recents or templates list. Taps on the row, or on the views whose ids
 * are given, go to the adapter's listener with the row's position.
 */
class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TemplateAdapter.TemplateItemListener listener;

    RowHolder(View row, TemplateAdapter.TemplateItemListener listener, int... clickableIds) {
        super(row);
        this.listener = listener;
        row.setOnClickListener(this);
        for (int id : clickableIds) {
            row.findViewById(id).setOnClickListener(this);
        }
    }

    void setText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View view) {
        // The contacts and recents screens list without a listener.
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
