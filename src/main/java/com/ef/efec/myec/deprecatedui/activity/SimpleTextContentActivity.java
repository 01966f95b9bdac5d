/*
 * Displays a title in the top bar and a body text, both taken from the launch intent's extras.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;

public class SimpleTextContentActivity extends MyBaseActivity {

    private String title = "";
    private String content = "";

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra makes getStringExtra return null, replacing the empty defaults.
            title = intent.getStringExtra("intent_extra_param_title");
            content = intent.getStringExtra("intent_extra_param_content");
        }
    }

    private void initWidget() {
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData must run first so initTop receives the intent's title and not the empty
        // default.
        initTop(title);
        initWidget();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_simple_text_content);
    }
}
