/*
 * Shows a title and a text body passed in as intent extras. initData must run before initTop and
 * initWidget, since both read the fields it fills.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.ui.base.MyBaseActivity;

public class SimpleTextContentActivity extends MyBaseActivity {
    private String title = "";
    private String content = "";

    /**
     * getStringExtra returns null for a missing extra, which replaces the empty-string defaults
     * with null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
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
        initTop(title);
        initWidget();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simple_text_content);
    }
}
