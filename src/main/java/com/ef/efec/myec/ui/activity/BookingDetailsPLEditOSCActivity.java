/*
 * Lets the user pick a topic by stage. It fills the labels of its layout from the session blurb
 * resources, requests the topic list for the class type given in the intent, and on submit returns
 * the selected topic id and name to the caller. The returned selection, mTopicId and mTopicName,
 * is inherited from the base activity.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseBookingPLEditActivity;
import com.ef.efec.myec.utils.StringUtil;

/**
 * 按阶段选择话题的activity.
 */
public class BookingDetailsPLEditOSCActivity extends MyBaseBookingPLEditActivity {

    private static final String TAG = BookingDetailsPLEditOSCActivity.class.getSimpleName();

    private void initLabels() {
        TextView selectTopicTip = findViewById(R.id.select_topic_tit);
        selectTopicTip.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-osc-select-stage-topic"));


        TextView tvCourseType = findViewById(R.id.tv_label_course_type);
        tvCourseType.setText(UserSessionDataBlurbResource.getStringByKey("book-online-course"));

        TextView tvStage = findViewById(R.id.tv_label_stage);
        tvStage.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-osc-stage"));


        TextView tvTopic = findViewById(R.id.tv_label_topic);
        tvTopic.setText(UserSessionDataBlurbResource.getStringByKey("book-online-topic"));

    }


    @Override
    protected void setContentView() {
        // The labels are set right after the layout is inflated, using keys looked up in the
        // session blurb resources.
        setContentView(R.layout.activity_booking_details_pl_edit_osc);
        initLabels();
    }


    @Override
    protected void initData() {

        // The topic id defaults to 0 when none is passed; topics are requested only when a class
        // type is present.
        mDefaultTopicId = getIntent().getLongExtra("intent_extra_param_topic_id", 0);
        mClassType = getIntent().getStringExtra("intent_extra_param_class_type");

        // request for topics
        if (!StringUtil.isEmpty(mClassType)) {
            requestGetPlTopics(mClassType);
        }
    }

    /**
     * Nothing to do after loading; there is no mode to restore on this screen.
     */
    @Override
    protected void postDataLoaded() {
    }

    @Override
    protected void onSubmitClicked() {

        Intent intent = new Intent();
        // mTopicId must be a decimal string, since Long.parseLong throws NumberFormatException
        // otherwise.
        long strTopicId = Long.parseLong(mTopicId);
        intent.putExtra("intent_extra_param_choose_topic_id", strTopicId);
        intent.putExtra("intent_extra_param_choose_topic_str", mTopicName);
        setResult(RESULT_OK, intent);
        finish();

    }
}
