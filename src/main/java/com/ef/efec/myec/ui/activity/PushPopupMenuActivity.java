/*
 * Shows a pushed message as a popup with its title and text, fading it in and shaking it. Tapping
 * the background closes the popup with a fade. Tapping the popup opens
 * PushDummyLoadNotificationActivity with the message id and no-action flag, then closes the popup.
 * onNewIntent re-reads the extras, so a newer push replaces the shown content and the click
 * target.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.AnimationUtil;
import com.ef.efec.myec.utils.LogCat;

public class PushPopupMenuActivity extends MyBaseActivity {

    private static final String TAG = PushPopupMenuActivity.class.getSimpleName();

    private LinearLayout popupMenuLayout;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_push_popup_menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogCat.e(TAG + "_onCreate", "--- On Create ---");

        // initWidget must run before parseIntentData, because showPopupMessage finds its text
        // views inside popupMenuLayout.
        initWidget();
        parseIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogCat.e(TAG + "_onResume ", "--- On Resume ---");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogCat.e(TAG + "_onNewIntent ", "--- On New Intent ---");
        // setIntent is needed because parseIntentData reads getIntent(); without it the previous
        // message would be shown again.
        setIntent(intent);
        parseIntentData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 初始化组件
     */
    private void initWidget() {
        LinearLayout llBackground = (LinearLayout) findViewById(R.id.ll_background);
        llBackground.setOnClickListener(view -> dismissPopup(view));
        popupMenuLayout = (LinearLayout) findViewById(R.id.ll_popup_menu);
    }

    private void parseIntentData(){
        Intent intent = getIntent();
        if (intent != null) {
            // The message id defaults to -1 here, whereas the loader falls back to 0 when its own
            // extra is missing.
            showPopupMessage(intent.getLongExtra("intent_extra_param_push_message_id", -1),
                    intent.getStringExtra("intent_extra_param_push_title"),
                    intent.getStringExtra("intent_extra_param_push_message"),
                    intent.getBooleanExtra("intent_extra_param_push_no_action", false));
        }
    }

    private void dismissPopup(View v) {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void showPopupMessage(long messageId, String messageTitle, String message, boolean noAction) {
        TextView titleView = (TextView) popupMenuLayout.findViewById(R.id.tv_title);
        titleView.setText(messageTitle);
        TextView messageView = (TextView) popupMenuLayout.findViewById(R.id.tv_message);
        messageView.setText(message);

        // The fade and shake replay on every call, including each onNewIntent.
        AnimationUtil.getInstance().fadeInWidget(popupMenuLayout, 0.75f, 1.0f, 1000);
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        popupMenuLayout.startAnimation(shakeAnim);

        // 设置回调
        popupMenuLayout.setOnClickListener(v -> openPushDummyActivity(messageId, noAction, v));
    }

    /**
     * The lambda captures the id and flag of the message shown at that moment, so the next push
     * replaces both.
     */
    private void openPushDummyActivity(long messageId, boolean noAction, View v) {
        Intent intent = new Intent();

        boolean loginStatus = EFECApplication.getInstance().getLoginState();
        LogCat.e(TAG + "_onTouch", "Login Status = " + loginStatus);
        intent.setClass(this, PushDummyLoadNotificationActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK and CLEAR_TOP are set together, so any activities above an existing loader
        // instance in its task are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_push_no_action", noAction);
        startActivity(intent);

        // Finishes immediately after starting the loader, so the popup does not stay behind it.
        finish();
        overridePendingTransition(R.animator.popup_enter, R.animator.popup_exit);
    }
}
