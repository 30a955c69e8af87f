/*
 * Shows the device call log as a dialog list, reusing RecentsActivity's loader; tapping a row
 * copies that call's number into MainActivity's static number field and dismisses the dialog.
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
import com.zensalia.whatsup.RecentsActivity;
import com.zensalia.whatsup.adapter.RecentsAdapter;
import com.zensalia.whatsup.adapter.TemplateAdapter;

/**
 * Picker of the device call log: a pick puts the call's number into the main screen.
 */
public class RecentsDialogFragment extends DialogFragment implements TemplateAdapter.TemplateItemListener {

    private RecentsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.dialog_list, container, false);
        // The call log is read once, when the view is created, with the hosting activity; opening
        // the picker again reads it again.
        adapter = new RecentsAdapter(getContext(), RecentsActivity.loadCallLog(getActivity()));
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onItemClick(View v, int position) {
        // getItem returns a CallLogEntry, whose number comes from Contact.
        MainActivity.numberField.setText(adapter.getItem(position).getNumber());
        dismiss();
    }
}
