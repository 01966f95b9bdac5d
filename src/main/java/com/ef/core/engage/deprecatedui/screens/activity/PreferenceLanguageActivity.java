/*
 * Lists the language names passed in the intent and returns the tapped position to the caller. The
 * caller puts the names under LANGUAGES, the current choice under INDEX and a title under TITLE. A
 * tap on a different row sets RESULT_OK with the position in "select_index" and finishes. A tap on
 * the current row, or the home button, finishes with no result set.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.LanguageAdapter;

import java.util.ArrayList;

public class PreferenceLanguageActivity extends BaseSimpleActivity {
    public static final String INDEX = "index";
    public static final String LANGUAGES = "languages";
    public static final String TITLE = "title";
    private BaseAdapter languageAdapter;
    private ListView listView;
    private ArrayList<String> languageNames = new ArrayList<>();
    private int selectedIndex;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        this.listView = new ListView(this);
        setContentView(this.listView);
        this.actionBarWrapper.showBackButton();
        Intent intent = getIntent();
        ArrayList<String> languages = intent.getStringArrayListExtra(LANGUAGES);
        // A missing INDEX extra gives -1, which matches no row, so every tap is returned as a new
        // choice. With index 2, for example, tapping row 2 just closes, while tapping row 0
        // returns select_index 0.
        this.selectedIndex = intent.getIntExtra(INDEX, -1);
        String title = intent.getStringExtra(TITLE);
        this.actionBarWrapper.setTitle(title);
        this.languageAdapter = new LanguageAdapter(this, this.languageNames, this.selectedIndex);
        this.listView.setAdapter(this.languageAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == PreferenceLanguageActivity.this.selectedIndex) {
                    PreferenceLanguageActivity.this.finish();
                    return;
                }
                Intent data = new Intent();
                // Positions count from zero in the order of the LANGUAGES list.
                data.putExtra("select_index", position);
                PreferenceLanguageActivity.this.setResult(RESULT_OK, data);
                PreferenceLanguageActivity.this.finish();
            }
        });
        // The names are added after the adapter is built, then notifyDataSetChanged redraws the
        // list; addAll throws NullPointerException if the LANGUAGES extra is missing.
        this.languageNames.addAll(languages);
        this.languageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
