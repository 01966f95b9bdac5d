/*
 * Builds a fixed legend of class statuses. onCreate sets the title, then initWidget fills the
 * intro text and inflates one row per status, each with an icon and a localized description, into
 * a container. Rows appear in the order of the addInstructionItem calls, and each row runs a scale
 * animation as it is added.
 */
package com.ef.efec.myec.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.AnimationUtil;

/**
 * 课程状态说明
 * */
public class BookingStatusInstructionActivity extends MyBaseActivity {

    /**
     * @description 初始化UI组件
     * */
    private void initWidget() {

        // The view with id tv_content gets the localized intro text.
        TextView tvSplitLine = findViewById(R.id.tv_content);
        tvSplitLine.setText(UserSessionDataBlurbResource.getStringByKey("setting-booking-status-instruction-content"));

        LinearLayout linearLayoutInstructionContentFrame = findViewById(R.id.ll_instruction_content_frame);
        // The container is emptied first so running initWidget again does not stack duplicate
        // rows.
        linearLayoutInstructionContentFrame.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(EFECApplication.applicationContext);

        // Each call adds one row below the previous one, so reordering these calls reorders the
        // legend.
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.ic_svg_class_recommended, UserSessionDataBlurbResource.getStringByKey("class-status-recommend"), -1);
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_booked_new, UserSessionDataBlurbResource.getStringByKey("class-status-booked"));
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_booked_need_pay_new, UserSessionDataBlurbResource.getStringByKey("class-status-booked-need-pay"), 1);
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_waiting_available_new, UserSessionDataBlurbResource.getStringByKey("class-status-waiting-available"));
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_waiting_new, UserSessionDataBlurbResource.getStringByKey("class-status-waiting"));
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_locked_new, UserSessionDataBlurbResource.getStringByKey("class-status-locked"));
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_locked_no_show_new, UserSessionDataBlurbResource.getStringByKey("class-status-locked-no-show"));
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_check_in_available_new, UserSessionDataBlurbResource.getStringByKey("class-status-check-in-available"), 1);
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_checked_in_new, UserSessionDataBlurbResource.getStringByKey("class-status-checked-in"));
        addInstructionItem(inflater, linearLayoutInstructionContentFrame, R.drawable.class_status_has_reminder_new, UserSessionDataBlurbResource.getStringByKey("class-status-has-reminder"));
    }

    /**
     * Inflates one row, fills its icon and text, starts its animation and appends it to parent.
     */
    private void addInstructionItem(LayoutInflater inflater, LinearLayout parent,int iconResId, String iconDescribe, int ...showLine) {
        // parent is passed so the row gets matching layout params, but attachToRoot is false
        // because the row is added explicitly below.
        LinearLayout linearLayoutNoArrivedCourse = (LinearLayout) inflater.inflate(R.layout.activity_booking_status_instruction_item, parent, false);

        ImageView ivItemIcon = linearLayoutNoArrivedCourse.findViewById(R.id.iv_icon);
        ivItemIcon.setImageResource(iconResId);

        TextView tvItemDescription = linearLayoutNoArrivedCourse.findViewById(R.id.tv_description);
        tvItemDescription.setText(iconDescribe);

        // The row is given to AnimationUtil with the values 0.8f, 1f and 1000 before it is
        // attached.
        AnimationUtil.getInstance().scaleOutYWidget(linearLayoutNoArrivedCourse, 0.8f, 1f, 1000);

        parent.addView(linearLayoutNoArrivedCourse);

    }

    /**
     * 设置界面的根布局文件
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_status_instruction);
    }

    /**
     * 由具体的Activity在这里做初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before initWidget so the top bar exists when the rows are built.
        super.onCreate(savedInstanceState);

        String topBarTitle = UserSessionDataBlurbResource.getStringByKey("setting-booking-status-instruction-title");
        initTop(topBarTitle);

        initWidget();
    }



}
