/*
 * Shows a fixed legend of class booking statuses: a localized intro text, then ten rows, each
 * pairing a status icon with its localized description. initWidget empties the container and calls
 * addInstructionItem in a fixed sequence, so the rows appear top to bottom in call order. Each row
 * is given a scale animation through AnimationUtil as it is added.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.AnimationUtil;

public class BookingStatusInstructionActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTop(UserSessionDataBlurbResource.getStringByKey("setting-booking-status-instruction-title"));
        initWidget();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_status_instruction);
    }

    /**
     * Only the first layoutType value is read. No value, or any value other than -1 or 1, uses the
     * default item layout; -1 picks the "_s" layout and 1 the "_l" layout. For example, passing 1
     * inflates deprecated_activity_booking_status_instruction_item_l.
     */
    private void addInstructionItem(LayoutInflater layoutInflater, LinearLayout layoutInstructionContentFrame, int iconId, String strInstructionDescription, int... layoutType) {
        LinearLayout llInstructionItem;
        if (layoutType.length == 0) {
            // Inflated with attachToRoot false, so the row gets the frame's layout params but is
            // attached only once, by the addView at the end.
            llInstructionItem = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_status_instruction_item, layoutInstructionContentFrame, false);
        } else {
            if (layoutType[0] == -1) {
                llInstructionItem = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_status_instruction_item_s, layoutInstructionContentFrame, false);
            } else if (layoutType[0] == 1) {
                llInstructionItem = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_status_instruction_item_l, layoutInstructionContentFrame, false);
            } else {
                llInstructionItem = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_status_instruction_item, layoutInstructionContentFrame, false);
            }
        }
        // Every row layout variant must contain iv_icon and tv_description.
        ImageView ivIcon = (ImageView) llInstructionItem.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(iconId);
        TextView tvDescription = (TextView) llInstructionItem.findViewById(R.id.tv_description);
        tvDescription.setText(strInstructionDescription);
        // The animation is started on the row before it is added to the frame.
        AnimationUtil.getInstance().scaleOutYWidget(llInstructionItem, 0.8f, 1.0f, 1000);
        layoutInstructionContentFrame.addView(llInstructionItem);
    }

    private void initWidget() {
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(UserSessionDataBlurbResource.getStringByKey("setting-booking-status-instruction-content"));
        LinearLayout layoutInstructionContentFrame = (LinearLayout) findViewById(R.id.ll_instruction_content_frame);
        // Clearing first means that any views already in the frame are not duplicated by the rows
        // added below.
        layoutInstructionContentFrame.removeAllViews();

        // The inflater is built from the application context rather than from this activity.
        LayoutInflater inflater = LayoutInflater.from(EFECApplication.applicationContext);

        // Rows one, three and eight pass a layout selector; the others use the default layout.
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_recommend, UserSessionDataBlurbResource.getStringByKey("class-status-recommend"), -1);
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_booked, UserSessionDataBlurbResource.getStringByKey("class-status-booked"));
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_booked_need_pay, UserSessionDataBlurbResource.getStringByKey("class-status-booked-need-pay"), 1);
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_waiting_available, UserSessionDataBlurbResource.getStringByKey("class-status-waiting-available"));
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_waiting, UserSessionDataBlurbResource.getStringByKey("class-status-waiting"));
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_locked, UserSessionDataBlurbResource.getStringByKey("class-status-locked"));
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_locked_no_show, UserSessionDataBlurbResource.getStringByKey("class-status-locked-no-show"));
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_check_in_available, UserSessionDataBlurbResource.getStringByKey("class-status-check-in-available"), 1);
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_checked_in, UserSessionDataBlurbResource.getStringByKey("class-status-checked-in"));
        addInstructionItem(inflater, layoutInstructionContentFrame, R.drawable.class_status_has_reminder, UserSessionDataBlurbResource.getStringByKey("class-status-has-reminder"));
    }
}
