package com.zensalia.whatsup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.model.Template;

import java.util.ArrayList;

/**
 * Lists templates with their name and text, and an edit and a delete view on each row.
 */
public class TemplateAdapter extends RecyclerView.Adapter<RowHolder> {

    private ArrayList<Template> templates;
    private TemplateItemListener listener;

    public TemplateAdapter(ArrayList<Template> templates) {
        this.templates = templates;
    }

    public Template getItem(int position) {
        return templates.get(position);
    }

    public void setItemListener(TemplateItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template, parent, false),
                listener, R.id.img_view_edit_template, R.id.img_view_delete_template);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.setText(R.id.txt_name, templates.get(position).getName());
        holder.setText(R.id.txt_text, templates.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * Called with the tapped view (the row, or its edit or delete view) and the row's position.
     */
    public interface TemplateItemListener {
        void onItemClick(View v, int position);
    }
}
