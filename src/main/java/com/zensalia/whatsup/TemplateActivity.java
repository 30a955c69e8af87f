/*
 * Lists the message templates stored in TemplateDatabase and lets the user add, edit and delete
 * them. The floating button and the edit icon open the same dialog_template layout; adding calls
 * addTemplate, editing calls updateTemplate with the row's id, and the delete icon calls
 * deleteTemplate. After each change the activity starts its own Intent and finishes, so the list
 * is rebuilt from the database by a fresh onCreate rather than updated in place.
 */
package com.zensalia.whatsup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.zensalia.whaatsup.R;
import com.zensalia.whatsup.adapter.TemplateAdapter;
import com.zensalia.whatsup.database.TemplateDatabase;
import com.zensalia.whatsup.model.Template;

import java.util.ArrayList;

public class TemplateActivity extends AppCompatActivity implements TemplateAdapter.TemplateItemListener {

    private ArrayList<Template> templates;
    private TemplateDatabase database;
    private Toolbar toolbar;
    private TemplateAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Context context;
    private FloatingActionButton templateFab;
    private static int idCounter = 1;
    /**
     * Holds getIntent() just before the activity relaunches itself.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        context = this;
        database = new TemplateDatabase(context);
        templates = new ArrayList<>();
        templateFab = findViewById(R.id.fabTemplate);
        toolbar = findViewById(R.id.toolbar);
        layoutManager = new LinearLayoutManager(context);
        toolbar.setTitle("Templates");
        setSupportActionBar(toolbar);
        // The toolbar must be set as the action bar before getSupportActionBar returns it; the
        // home arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view_templates);
        // Each tap builds a new dialog; the save handler captures that dialog and both fields as
        // finals.
        templateFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_template);
                // Makes the dialog span the screen width and take only the height its content
                // needs.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This overrides the setCancelable(false) above, so the back key does close the
                // dialog.
                dialog.setCancelable(true);
                Button saveButton = dialog.findViewById(R.id.btn_save_template);
                final AppCompatEditText nameText = dialog.findViewById(R.id.edit_txt_template_name);
                final AppCompatEditText templateText = dialog.findViewById(R.id.edit_txt_template);
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Name and text must both be non-empty; otherwise a toast is shown and the
                        // dialog stays open.
                        if (templateText.getText().toString().length()==0||nameText.getText().toString().length()==0)
                        {
                            Toast.makeText(context, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                        }else {
                            dialog.dismiss();
                            Template template = new Template();
                            template.setName(nameText.getText().toString());
                            template.setText(templateText.getText().toString());
                            database.addTemplate(template);
                            adapter.notifyDataSetChanged();
                            intent = getIntent();
                            // Starting getIntent() and then calling finish() replaces this screen
                            // with a new instance that reads the templates again in onCreate.
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                dialog.show();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        templates = new ArrayList<>();
        // The list comes straight from the database, and the adapter is given the returned list.
        templates = database.getTemplates();
        adapter = new TemplateAdapter(templates);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home arrow enabled in onCreate finishes the activity.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Dispatches on which view inside the row was tapped; position is the adapter row, read
        // through adapter.getItem.
        switch (v.getId()) {
            case R.id.img_view_edit_template:
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_template);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                Button saveButton = dialog.findViewById(R.id.btn_save_template);
                final AppCompatEditText nameText = dialog.findViewById(R.id.edit_txt_template_name);
                final AppCompatEditText templateText = dialog.findViewById(R.id.edit_txt_template);
                // The dialog opens filled with the tapped row's current name and text.
                nameText.setText(adapter.getItem(position).getName());
                templateText.setText(adapter.getItem(position).getText());
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (templateText.getText().toString().length()==0||nameText.getText().toString().length()==0)
                        {
                            Toast.makeText(context, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                        }else {
                            dialog.dismiss();
                            Template template = new Template();
                            // A new Template is built but carries the tapped row's id, which is
                            // what updateTemplate receives to identify the row.
                            template.setId(adapter.getItem(position).getId());
                            template.setName(nameText.getText().toString());
                            template.setText(templateText.getText().toString());
                            database.updateTemplate(template);
                            adapter.notifyDataSetChanged();
                            intent = getIntent();
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.img_view_delete_template:
                // Deletes at once, with no confirmation, then relaunches the screen the same way
                // the save paths do.
                database.deleteTemplate(adapter.getItem(position).getId());
                adapter.notifyDataSetChanged();
                intent = getIntent();
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
