/*
 * Shows an in-app popup with a push message's title and text, and on a tap hands the message id
 * and no-action flag to PushDummyLoadNotificationActivity. onCreate wires the views before
 * handleIntent reads the extras, because showPushContent writes into popupMenuLayout. onNewIntent
 * swaps in the new intent and shows that message in the same popup. Tapping the background closes
 * the popup with a fade instead.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.utils.AnimationUtil;
import com.ef.efec.myec.utils.LogCat;

/**
 * Push Popup Menu.
 */
public class PushPopupMenuActivity extends MyBaseActivity
{
    private static final String TAG = PushPopupMenuActivity.class.getSimpleName();
    /**
     * Found in initWidget and written by showPushContent, so initWidget must run first.
     */
    private LinearLayout popupMenuLayout;

    /**
     * Close the Menu when the background clicked.
     */
    private void closeOnBackgroundClick(View v)
    {
        // A background tap closes the popup without opening the message.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Open PushDummy Activity, it will load push notification detail messages.
     */
    private void openPushDummyActivity(long messageId, boolean noAction, View v)
    {
        Intent intent = new Intent();

        boolean isLoggedIn = EFECApplication.getInstance().getLoginState();
        // The login state is only logged here. The block below runs either way, and the dummy
        // activity does its own login check.
        LogCat.e(TAG + "_onTouch", "Login Status = " + isLoggedIn);
        {
            intent.setClass(PushPopupMenuActivity.this,
                            PushDummyLoadNotificationActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the dummy start in a task of its own, and CLEAR_TOP clears any
            // activities above an existing instance in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intent_extra_param_push_message_id", messageId);
            intent.putExtra("intent_extra_param_push_no_action", noAction);

            startActivity(intent);

            // The popup closes right after handing off, using the popup exit animation.
            finish();
            overridePendingTransition(R.animator.popup_enter, R.animator.popup_exit);
        }
    }

    /**
     * Handle the intent.
     */
    private void handleIntent()
    {
        // With no intent, nothing is shown.
        Intent intent = getIntent();

        if (intent != null)
        {
            // A missing id becomes -1 and is passed on unchanged.
            long messageId = intent.getLongExtra("intent_extra_param_push_message_id", -1);
            String title = intent.getStringExtra("intent_extra_param_push_title");
            String message = intent.getStringExtra("intent_extra_param_push_message");
            boolean noAction = intent.getBooleanExtra("intent_extra_param_push_no_action", false);

            // Show push content.
            showPushContent(messageId, title, message, noAction);
        }
    }

    /**
     * Show push content.
     */
    private void showPushContent(final long messageId, String title, String message,
                                 final boolean noAction)
    {
        // Show message
        TextView textView = (TextView) popupMenuLayout.findViewById(R.id.tv_title);
        textView.setText(title);

        textView = (TextView) popupMenuLayout.findViewById(R.id.tv_message);
        textView.setText(message);

        // Show notification popup menu.
        AnimationUtil.getInstance().fadeInWidget(popupMenuLayout, 0.75f, 1.0f, 1 * 1000L);
        // The layout fades from 0.75 to full opacity over 1000 ms while the shake runs at the same
        // time.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        popupMenuLayout.startAnimation(shake);

        // The listener is replaced on each call, so after onNewIntent a tap opens the latest
        // message.
        popupMenuLayout.setOnClickListener(v -> openPushDummyActivity(messageId, noAction, v));
    }

    /**
     * Init widgets.
     */
    private void initWidget()
    {
        // Setup Close event on background click
        LinearLayout llBackground = findViewById(R.id.ll_background);
        // Pairs with the popup's own listener: a tap on the background closes, and a tap on the
        // popup opens.
        llBackground.setOnClickListener(this::closeOnBackgroundClick);

        // Notification popup menu.
        popupMenuLayout = findViewById(R.id.ll_popup_menu);
    }

    /////////////////////////////////////// LIFECYCLE ////////////////////////////////

    public void onBackPressed()
    {
        super.onBackPressed();
        // Back closes the popup with the same fade as a background tap.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogCat.e(TAG + "_onCreate", "--- On Create ---");

        // Init widget.
        initWidget();

        // Handle intent.
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LogCat.e(TAG + "_onNewIntent ", "--- On New Intent ---");

        // Needed because handleIntent reads getIntent, which would otherwise still return the
        // first intent.
        setIntent(intent);

        // Handle intent.
        handleIntent();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        LogCat.e(TAG + "_onResume ", "--- On Resume ---");
    }

    /**
     * Set layout.
     */
    protected void setContentView()
    {
        super.setContentView(R.layout.deprecated_activity_push_popup_menu);
    }
}
