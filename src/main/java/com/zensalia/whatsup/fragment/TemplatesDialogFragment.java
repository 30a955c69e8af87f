/*
 * Shows the stored templates as a dialog list; tapping a row copies that template's text, not its
 * name, into MainActivity's static message field and dismisses the dialog.
 */
package com.zensalia.whatsup.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.MainActivity;
import com.zensalia.whatsup.adapter.TemplateAdapter;
import com.zensalia.whatsup.database.TemplateDatabase;

/**
 * Picker of the stored templates: a pick puts the template's text into the main screen.
 */
public class TemplatesDialogFragment extends DialogFragment implements TemplateAdapter.TemplateItemListener {

    private TemplateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.dialog_list, container, false);
        adapter = new TemplateAdapter(new TemplateDatabase(getContext()).getTemplates());
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The tapped view is ignored, so a tap on a row's edit or delete view picks the template
        // just as a tap on the row does.
        MainActivity.messageField.setText(adapter.getItem(position).getText());
        dismiss();
    }
}
