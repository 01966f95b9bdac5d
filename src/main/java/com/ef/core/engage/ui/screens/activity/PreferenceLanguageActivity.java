/*
 * Shows a list of language names passed in the launching intent and returns the tapped position to
 * the caller. The caller supplies the names, the title and the index of the current choice.
 * Tapping a different row finishes with RESULT_OK and a "select_index" extra; tapping the current
 * row or the home button finishes without setting a result.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.adapter.LanguageAdapter;

import java.util.ArrayList;

public class PreferenceLanguageActivity extends BaseSimpleActivity {
    private BaseAdapter adapter;
    private ListView languageListView;
    /**
     * Taken from the INDEX extra, -1 if absent, so with no extra every tap counts as a new choice;
     * it is also handed to the adapter.
     */
    private int preSelectedPos;
    private ArrayList<String> languageNameList = new ArrayList<String>();
    public static final String LANGUAGES = "languages";
    public static final String TITLE = "title";
    public static final String INDEX = "index";

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        languageListView = new ListView(this);
        setContentView(languageListView);

        actionBarWrapper.showBackButton();

        Intent extras = getIntent();
        ArrayList<String> languages = extras.getStringArrayListExtra(LANGUAGES);
        preSelectedPos = extras.getIntExtra(INDEX, -1);
        String title = extras.getStringExtra(TITLE);
        actionBarWrapper.setTitle(title);

        // The adapter holds languageNameList itself, which is still empty here; rows appear after
        // the addAll and notifyDataSetChanged below.
        adapter = new LanguageAdapter(this, languageNameList, preSelectedPos);
        languageListView.setAdapter(adapter);
        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int selectIndex, long id) {
                // Example: with INDEX 2, tapping row 2 only finishes, so the caller gets no data,
                // while tapping row 0 returns select_index 0.
                if (selectIndex == preSelectedPos) {
                    finish();
                }
                else
                {
                    Intent data = new Intent();
                    data.putExtra("select_index", selectIndex);
                    PreferenceLanguageActivity.this.setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        // Requires the LANGUAGES extra to be present.
        languageNameList.addAll(languages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
