/*
 * Shows topics by stage for the class type passed in the intent and returns the one the user
 * picked. setContentView inflates the layout and fills its labels from blurb strings, initData
 * reads the intent extras and requests the topics, and onSubmitClicked sends back mTopicId and
 * mTopicName, which the inherited class holds. There is no free-text topic entry here.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseBookingPLEditActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.StringUtil;

/**
 * Page for edit topic by stage.
 */
public class BookingDetailsPLEditOSCActivity extends MyBaseBookingPLEditActivity {

    private static final String TAG = BookingDetailsPLEditOSCActivity.class.getSimpleName();

    private void initLabels() {
        TextView tvTitle = (TextView) findViewById(R.id.select_topic_tit);
        tvTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-osc-select-stage-topic"));
        TextView tvCaption = (TextView) findViewById(R.id.tv_label_course_type);
        tvCaption.setText(UserSessionDataBlurbResource.getStringByKey("book-online-course"));
        tvCaption = (TextView) findViewById(R.id.tv_label_stage);
        tvCaption.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-osc-stage"));
        tvCaption = (TextView) findViewById(R.id.tv_label_topic);
        tvCaption.setText(UserSessionDataBlurbResource.getStringByKey("book-online-topic"));
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the caller passed no topic id.
        mDefaultTopicId = getIntent().getLongExtra("intent_extra_param_topic_id", 0L);
        mClassType = getIntent().getStringExtra("intent_extra_param_class_type");

        // Topics are requested only when a class type was supplied.
        if (!StringUtil.isEmpty(mClassType)) {
            requestGetPlTopics(mClassType);
        }
    }

    /**
     * Nothing extra is needed after the topics load.
     */
    @Override
    protected void postDataLoaded() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_details_pl_edit_osc);
        initLabels();
    }

    @Override
    protected void onSubmitClicked() {
        // Return back to apply.
        Intent data = new Intent();
        // mTopicId is held as text and parsed here into the long extra the caller reads.
        long topicId = Long.parseLong(mTopicId);
        String topicName = mTopicName;
        data.putExtra(
                "intent_extra_param_choose_topic_id", topicId);
        data.putExtra(
                "intent_extra_param_choose_topic_str", topicName);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
