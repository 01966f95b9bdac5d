/*
 * Shows one online class's booking details, loads them from the backend, and lets the user set or
 * cancel a reminder or, for PoC bookings, pick a time slot. The setContentView override binds the
 * views and then runs initData, which reads the intent extras and starts loadClassDetails. Every
 * backend callback posts its result to ActivityHandler, so the success path runs
 * handleLoadClassDetailsSuccess, which builds the action buttons and then calls renderClassDetail.
 * A set or cancel reminder success triggers a quiet reload, and the connectivity receiver reloads
 * when the device is back online. The fields isLoadingClass, startTime, endTime and
 * serviceSubTypeCode are shared by these paths, and each request reads them when it is sent.
 */
package com.ef.efec.myec.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.MaterialDownloadBroadcastReceiver;
import com.ef.efec.myec.global.TopicMaterial;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsGLServiceKt;
import com.ef.efec.myec.servicebean.BookingCancelReminderResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingSetReminderResponseBean;
import com.ef.efec.myec.ui.base.MyBaseBookingDetailsActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;
import com.ef.efec.myec.widget.CustomDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Extends the booking-details base class, which supplies fields such as mStrClassId, mStrProvider,
 * top_title and no_internet_layout, and helpers such as the progress and error dialogs.
 */
public class BookingDetailsGLActivity extends MyBaseBookingDetailsActivity {
    private static final String TAG = BookingDetailsGLActivity.class.getSimpleName();

    /**
     * Debounce window in milliseconds, used by onCancelReminderConfirmed.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * What codes for the messages the backend callbacks post to ActivityHandler; handleMessage
     * switches on them.
     */
    private static final int MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS = 3001;
    private static final int MSG_SET_REMINDER_SUCCESS = 3002;
    private static final int MSG_CANCEL_REMINDER_SUCCESS = 3003;

    /**
     * Request code (20001) for the PoC time-setting screen; onActivityResult matches on it.
     */
    private static int timeSettingRequestCode = 20000 + 1;

    // Time
    private LinearLayout timeLayout, selectTimeSlotLayout;
    private TextView dateText, timeText, timeTitleText;

    // Topic
    private LinearLayout topicLayout;
    private TextView topicTitleText, topicHeaderText, topicContentText;

    // Class status
    private LinearLayout classStatusLayout;
    private TextView classStatusText, classNoticeText, classTipText;

    // Bottom bar
    private LinearLayout bottomBar, cancelButtonLayout, goToClassButton;
    private TextView cancelText, launchEvcText;

    private LinearLayout markLayout;

    /**
     * Set by handleLoadClassDetailsSuccess while it parses next actions, and read by
     * renderClassDetail on the same pass.
     */
    private boolean editClassTimeAllowed = false;
    /**
     * Replaced on every render with the status flags from the class detail.
     */
    private List<Long> statusFlags = new ArrayList<>();

    // Params from intent
    private boolean isPoc = false;
    /**
     * Sent with every backend request; renderClassDetail uses its own local of the same name, so
     * this field keeps the value from the intent.
     */
    private String topCategory;
    /**
     * Starts empty but is overwritten from the intent, and later by a non-empty sub type code from
     * the server, which the next load request sends.
     */
    private String serviceSubTypeCode = "";

    // Time params
    private long teacherId;
    /**
     * Time window sent with each request; onActivityResult replaces it with the slot the user
     * picked, so the next load asks for that slot.
     */
    private String startTime, endTime;
    /**
     * Taken from the last rendered detail and handed to the time-setting screen.
     */
    private List<String> availableDates = new ArrayList<>();

    /**
     * Points at this activity; set in setContentView before any request starts, so the anonymous
     * callbacks can reach it.
     */
    private BookingDetailsGLActivity activity;

    /**
     * Shown when the response has no class detail, and hidden again by renderClassDetail.
     */
    private LinearLayout noFilterLayout;

    /**
     * Cancel-confirmation dialog, kept so that hideCustomDialog and onDestroy can close it.
     */
    private CustomDialog dialog;

    /**
     * Registered in initData for connectivity changes and unregistered in onDestroy; onReceive
     * runs on the main thread after initData has returned, so noInternet has already set
     * no_internet_layout.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the mobile and Wi-Fi networks by legacy type; either one connected counts as
            // online.
            ConnectivityManager manager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Available but not yet connected is treated the same as unavailable: the offline
            // layout stays up with the refresh click armed.
            if ((wifiNetInfo != null && wifiNetInfo.isAvailable())
                    || (mobNetInfo != null && mobNetInfo.isAvailable())) {
                if ((wifiNetInfo != null && wifiNetInfo.isConnected())
                        || (mobNetInfo != null && mobNetInfo.isConnected())) {
                    no_internet_layout.setVisibility(View.GONE);
                    // Reloads with a progress dialog; if initData or an earlier broadcast already
                    // started a load, the isLoadingClass guard drops this call.
                    loadClassDetails(true);
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                    setupNetworkRetry();
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                setupNetworkRetry();
            }
        }
    };

    /**
     * Stays true from the start of a load request until any of its callbacks runs, so overlapping
     * loads are refused rather than queued.
     */
    private boolean isLoadingClass = false;

    /**
     * Built in onCreate around the topic materials container and registered for the local
     * "pdf_download_status" broadcast.
     */
    private MaterialDownloadBroadcastReceiver materialDownloadReceiver;
    /**
     * Last prep file URL from the server, refreshed on each render.
     */
    private String topicPrepFileUrl = "";

    private long lastClickTime = 0L;// 上次点击的时间

    /**
     * Created during construction on the main thread, so it uses the main looper and all posted
     * results are handled on the UI thread.
     */
    private final Handler handler = new ActivityHandler(this);

    /**
     * One listener is shared by all generated bottom-bar buttons; it tells them apart by the
     * action key stored in each view's tag.
     */
    private class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the reminder action does anything here; other tags fall through with no effect.
            if (v.getTag().equals("setonlineclassreminder")) {
                bUserHasClickedActionButton = true;
                requestSetReminder(mStrClassId);
            }
        }
    }

    /**
     * Rebuilds the bottom bar from parallel key and label lists, which must be the same length,
     * because label i is read for key i.
     */
    private void addActionButtons(List<String> listActionBtn, List<String> listActionTitle) {
        final ActionClickListener clickListener = new ActionClickListener();
        // A null or empty key list hides the whole bar; existing buttons are not cleared in that
        // case, only hidden.
        if (listActionBtn != null && listActionBtn.size() > 0) {
            bottomBar.removeAllViews();
            // A single action becomes one button that fills the bar through the weight of 1 set in
            // createActionLayout.
            if (listActionBtn.size() == 1) {
                String action = listActionBtn.get(0);
                if (!StringUtil.isEmpty(action)) {
                    LinearLayout layout = createActionLayout();
                    TextView tv = createActionTextView(listActionTitle.get(0));
                    layout.setTag(action);
                    layout.addView(tv);
                    layout.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);
                    layout.setOnClickListener(clickListener);
                    bottomBar.addView(layout);
                }
            } else if (listActionBtn.size() > 1) {
                ImageView divider;
                // With several actions, each one after index 0 gets a thin divider before it, so
                // for keys [a, b, c] the bar is a | b | c. Empty keys are skipped, but their index
                // still counts.
                for (int i = 0; i < listActionBtn.size(); i++) {
                    String action = listActionBtn.get(i);
                    if (!StringUtil.isEmpty(action)) {
                        LinearLayout layout = createActionLayout();
                        if (i > 0) {
                            divider = createDividerView();
                        } else {
                            divider = null;
                        }
                        TextView tv = createActionTextView(listActionTitle.get(i));
                        layout.addView(tv);
                        layout.setTag(action);
                        layout.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);
                        layout.setOnClickListener(clickListener);
                        if (divider != null) {
                            bottomBar.addView(divider);
                        }
                        bottomBar.addView(layout);
                    }
                }
            }
        } else {
            // The bar is also shown by handleLoadClassDetailsSuccess when it meets a reminder
            // action, so this hides it for responses without one.
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string for a null or empty input, or if DateUtil throws, so the date view
     * is cleared rather than the screen failing.
     */
    private String formatDateWithWeekday(String dateTimeString) {
        String date = "";
        if (!StringUtil.isEmpty(dateTimeString)) {
            try {
                date = DateUtil.getDateWithWeekdayBlurb(dateTimeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Joins the two converted times with " - "; if either conversion throws, the whole result is
     * an empty string, not half a range.
     */
    private String formatTimeRange(String startDateTime, String endDateTime) {
        String timeRange = "";
        try {
            timeRange = DateUtil.convertToHourMin(startDateTime)
                    + " - "
                    + DateUtil.convertToHourMin(endDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeRange;
    }

    /**
     * One pixel wide and as tall as the bar, inset by 10dp at top and bottom, in the bottom-bar
     * line colour.
     */
    @NonNull
    private ImageView createDividerView() {
        ImageView divider = new ImageView(this);
        LinearLayout.LayoutParams dividerParam =
                new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParam.bottomMargin = DisplayUtil.dip2px(this, 10);
        dividerParam.topMargin = DisplayUtil.dip2px(this, 10);
        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.book_detail_bottom_bar_line));
        divider.setLayoutParams(dividerParam);
        return divider;
    }

    /**
     * Wrap-content width and match-parent height; with weight 1, the buttons share the bar's width
     * equally.
     */
    @NonNull
    private LinearLayout createActionLayout() {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(-2, -1);
        layout.setLayoutParams(layoutParams);
        // The weight is written to the params object already set on the layout, so it still
        // applies when the bar lays out its children.
        layoutParams.weight = 1;
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * White label in the circular book typeface, sized to its text and centred by the parent's
     * gravity.
     */
    @NonNull
    private TextView createActionTextView(String text) {
        TextView tv = new TextView(this);
        MethodExtKt.setCustomTypeface(tv, getString(R.string.base_lib_circular_book));
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        return tv;
    }

    /**
     * Runs on the main thread through ActivityHandler. It loads the banner, keeps the sub type
     * code, turns next actions into buttons and flags, then renders the detail.
     */
    private void handleLoadClassDetailsSuccess(BookingLoadClassDetailsOnlineResponseBean res) {
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "--->");
        BookingLoadClassDetailsOnlineResponseBean.Body body = res.getBody();
        // A response without a body leaves the screen as it was, with no message.
        if (body == null) {
            return;
        }

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail detail = body.getClassDetail();
        // A missing detail shows the "class does not exist" layout and skips all rendering.
        if (detail == null) {
            LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "Class detail info is null");
            noFilterLayout.setVisibility(View.VISIBLE);

            return;
        }
        String imageKey = detail.getImageKey();
        String imageUrl = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
        LogCat.e(TAG + "_getView", "imageKey = " + imageKey + " url = " + imageUrl);
        loadBannerImage(imageUrl);

        // Only a non-empty code replaces the stored one, so an empty value from the server never
        // wipes the code from the intent.
        String tmpSubTypeCode = detail.getServiceSubTypeCode();
        if (!TextUtils.isEmpty(tmpSubTypeCode)) {
            serviceSubTypeCode = tmpSubTypeCode;
        }

        //Set up action buttons
        editClassTimeAllowed = false;
        // Reset before parsing so that a reload whose actions no longer contain editclasstime
        // turns the time picker off again.
        List<String> actions = detail.getNextActions();
        List<String> resultActionKeyList = null;
        List<String> resultActionLabelList = null;
        List<String> resultBottomBarAction = null;
        // Actions are trimmed before matching. For example, [" setonlineclassreminder",
        // "editclasstime"] yields one reminder button, sets editClassTimeAllowed, and leaves the
        // cancel button invisible.
        if (actions != null && actions.size() > 0) {
            resultActionLabelList = new ArrayList<>();
            resultActionKeyList = new ArrayList<>();
            resultBottomBarAction = new ArrayList<>();
            for (String action : actions) {
                String actionKey = "";
                String actionLabel = "";
                if (action.trim().equals("setonlineclassreminder")) {
                    actionKey = "setonlineclassreminder";
                    actionLabel = UserSessionDataBlurbResource.getStringByKey("book-gl-set-remind-button");
                    bottomBar.setVisibility(View.VISIBLE);
                } else if (action.trim().equals("cancelonlineclassreminder")) {
                    // Cancel actions do not go into the generated buttons; they drive the fixed
                    // cancel button from the layout.
                    resultBottomBarAction.add("cancelonlineclassreminder");
                } else if (action.trim().equals("editclasstime")) {
                    editClassTimeAllowed = true;
                }
                // Only the reminder action sets a key, so the generated buttons can hold reminder
                // buttons only. Unknown or cancel actions add nothing here.
                if (!StringUtil.isEmpty(actionKey)) {
                    resultActionKeyList.add(actionKey);
                    resultActionLabelList.add(actionLabel);
                }
            }
        }

        // If any cancel action is present, the layout's cancel button is shown with its label and
        // tagged with the action.
        if (resultBottomBarAction != null && resultBottomBarAction.size() > 0) {
            int actionLen = resultBottomBarAction.size();
            for (int i = 0; i < actionLen; i++) {
                String action = resultBottomBarAction.get(i);
                if (action.trim().equals("cancelonlineclassreminder")) {
                    cancelButtonLayout.setVisibility(View.VISIBLE);
                    cancelButtonLayout.setTag(action);
                    cancelText.setText(UserSessionDataBlurbResource.getStringByKey("book-gl-cancel-remind-button"));

                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the cancel button's space in the bar.
            cancelButtonLayout.setVisibility(View.INVISIBLE);
        }

        // Gets the full action list, so it sees every action, including those that produced no
        // button here.
        resolveGotoClassroomEntry(actions, goToClassButton);

        // A null key list (no actions at all) hides the bottom bar inside addActionButtons.
        addActionButtons(resultActionKeyList, resultActionLabelList);

        //set class detail info
        renderClassDetail(detail);
    }

    /**
     * Logs arrival only; the refresh after a reminder change is done by the handler right after
     * this call.
     */
    private void handleSetReminderSuccess(BookingSetReminderResponseBean res) {
        LogCat.e(TAG + "_dealWithSetReminderSuccessful", "--->");
    }

    private void handleCancelReminderSuccess(BookingCancelReminderResponseBean res) {
        LogCat.e(TAG + "_dealWithCancelReminder", "--->");
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive. A
     * message that arrives after the activity is collected is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingDetailsGLActivity> activityRef;

        ActivityHandler(BookingDetailsGLActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * msg.obj is cast to the response type matching msg.what, so a sender must pair the two as
         * the request methods here do.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingDetailsGLActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS == ");
                        activity.handleLoadClassDetailsSuccess((BookingLoadClassDetailsOnlineResponseBean) msg.obj);
                        break;
                    case MSG_SET_REMINDER_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_SET_REMINDER_SUCCESS == ");
                        activity.handleSetReminderSuccess((BookingSetReminderResponseBean) msg.obj);
                        // Reloads without a progress dialog, so the buttons and reminder mark
                        // reflect the new reminder state.
                        activity.reloadClassDetails();
                        break;
                    case MSG_CANCEL_REMINDER_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_CANCEL_REMINDER_SUCCESS == ");
                        activity.handleCancelReminderSuccess((BookingCancelReminderResponseBean) msg.obj);
                        activity.reloadClassDetails();
                        break;
                    // The handler is passed to showSuccessDialog in showReminderSuccessDialog;
                    // this case hides the success dialog.
                    case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                        activity.hideSuccessDialog();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Opens the PoC time-setting screen for category "GL" with the dates from the last render; the
     * choice comes back in onActivityResult under timeSettingRequestCode.
     */
    private void openTimeSettingPage() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingPoCTimeSettingActivity.class);
        intent.putExtra("intent_extra_param_recommendation_transaction_id", mRecommendationTransactionId);
        intent.putExtra("intent_extra_param_top_category", "GL");
        // The list is passed as a Serializable extra, so the list object the detail returned must
        // be serializable.
        intent.putExtra("intent_extra_param_available_dates", (Serializable) availableDates);
        startActivityForResult(intent, timeSettingRequestCode);
    }

    // On click listeners start
    private void onRefreshClick(View v) {
        // Shows a progress dialog because the user asked for the reload.
        loadClassDetails(true);
    }

    /**
     * Marks that the user acted, then asks for confirmation before any cancel request is sent.
     */
    private void onCancelButtonClick(View v) {
        bUserHasClickedActionButton = true;
        String msg = UserSessionDataBlurbResource.getStringByKey("book-cancel-confirmation-alert-content");
        String title = UserSessionDataBlurbResource.getStringByKey("book-pl-cancel-confirmation");
        // The class id is captured now and carried through the dialog to the confirm handler.
        final String classId = mStrClassId;
        showCancelReminderDialog(classId, msg, title);
    }

    /**
     * Passes false to the base class's jumpToEvcComponent.
     */
    private void onGoToClassClick(View v) {
        jumpToEvcComponent(false);
    }

    private void onCancelReminderConfirmed(String classId, DialogInterface dialog, int which) {
        // Ignore repeated clicks within MIN_CLICK_DELAY_TIME
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // For example, with lastClickTime 5000, a tap at 5600 (600 ms later) is ignored, and one
        // at 6100 (1100 ms later) sends the request and becomes the new lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            requestCancelReminder(classId);
            hideCustomDialog();
        }
    }
    // On click listeners end

    private void loadBannerImage(String url) {
        // Shows the banner container and loads the image scaled to the full screen width; the URL
        // is also stored as the view's tag.
        LinearLayout banner = (LinearLayout) findViewById(R.id.ll_booking_details_banner);
        banner.setVisibility(View.VISIBLE);
        ImageView bannerImg = (ImageView) findViewById(R.id.iv_booking_details_banner);
        bannerImg.setTag(url);
        int fitWidth = (int) EFECApplication.screenWidth;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = " + 1);
        ImageLoadUtil.loadRemoteImageFitWidth(activity, bannerImg, url, fitWidth, 1, 1);
    }

    /**
     * The refresh area only gets its click handler when the offline layout is shown; tapping it
     * runs a load with a progress dialog.
     */
    private void setupNetworkRetry() {
        no_internet_refresh_layout.setOnClickListener(v -> onRefreshClick(v));
    }

    /**
     * Quiet reload, without a progress dialog, used after a reminder change.
     */
    private void reloadClassDetails() {
        loadClassDetails(false);
    }

    /**
     * Shows a progress dialog and sends the cancel request built from provider, category and the
     * current time window; every callback hides the dialog first.
     */
    private void requestCancelReminder(String classId) {
        showMyProgressDialog();

        BookingDetailsGLServiceKt.doRequestCancelReminder(mStrProvider, topCategory, startTime, endTime, new BackEnd.ResponseCallback<BookingCancelReminderResponseBean>() {
            @Override
            public void onSucceed(BookingCancelReminderResponseBean t) {
                hideMyProgressDialog();
                Log.d(TAG + "_cancel_reminder", "Cancel Reminder Success");

                // The success dialog is shown at once; the handler message then logs and reloads
                // the detail.
                showReminderSuccessDialog();

                Message message = new Message();
                message.what = MSG_CANCEL_REMINDER_SUCCESS;
                message.obj = t;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s, Map<String, String> map) {
                hideMyProgressDialog();
                Log.e(TAG + "_cancel_reminder", "Cancel Reminder Error");
                Log.e(TAG + "_cancel_reminder", "ErrorCode = [" + i + "] ErrorMsg = " + s);
                // Service errors here use the error-dialog variant, while load failures use
                // promptServiceError.
                promptServiceErrorDialog(i, s, map);
            }

            @Override
            public void onNetworkError(int i, Throwable throwable) {
                Log.e(TAG + "_cancel_reminder", "Http request Error [ErrorCode] = " + i);
                hideMyProgressDialog();
                activity.promptHttpError(i, throwable.toString());
            }
        });

    }

    /**
     * Loads the class detail for the current intent and time fields; shouldShowProgress only
     * controls whether a progress dialog opens, and every callback hides it either way.
     */
    private void loadClassDetails(boolean shouldShowProgress) {
        LogCat.e(TAG + "_load_class_details_online", "Start...");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + isLoadingClass);
        // Drops calls made while a load is in flight, such as a connectivity broadcast arriving
        // during the first load.
        if (isLoadingClass) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }

        isLoadingClass = true;

        if (shouldShowProgress) {
            showMyProgressDialog();
        }

        // Reads startTime, endTime and serviceSubTypeCode at send time, so a slot chosen in the
        // time-setting screen is sent on the next load.
        BookingDetailsGLServiceKt.doRequestLoadOnlineClassDetails(mRecommendationTransactionId, mStrClassId, mStrProvider, topCategory, null, serviceSubTypeCode, startTime, endTime, teacherId, new BackEnd.ResponseCallback<BookingLoadClassDetailsOnlineResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassDetailsOnlineResponseBean res) {

                // The flag is cleared before the message is posted, so the reload from a later
                // reminder change is not refused.
                isLoadingClass = false;

                hideMyProgressDialog();
                Log.d(TAG + "_load_class_details", "Load Class Details Online Success");

                // The response goes through the handler instead of being handled here, so
                // rendering runs on the main thread and is skipped if the activity is gone.
                Message message = new Message();
                message.what = MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS;
                message.obj = res;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s, Map<String, String> map) {

                // Each failure path clears the flag as well, so the user can retry from refresh or
                // a new connectivity change.
                isLoadingClass = false;
                hideMyProgressDialog();
                Log.e(TAG + "_load_class_details", "Load Class Details Online Error");
                Log.e(TAG + "_load_class_details", "ErrorCode = [" + i + "] ErrorMsg = " + s);
                activity.promptServiceError(i, s, map);
            }

            @Override
            public void onNetworkError(int i, Throwable throwable) {

                isLoadingClass = false;

                Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + i);
                hideMyProgressDialog();
                activity.promptHttpError(i, throwable.toString());
            }
        });
    }

    /**
     * Same flow as requestCancelReminder, but it sends a set-reminder request; it is started by
     * the generated bottom-bar button.
     */
    private void requestSetReminder(String classId) {
        showMyProgressDialog();

        BookingDetailsGLServiceKt.doRequestSetReminder(mStrProvider, topCategory, startTime, endTime, new BackEnd.ResponseCallback<BookingSetReminderResponseBean>() {
            @Override
            public void onSucceed(BookingSetReminderResponseBean t) {
                hideMyProgressDialog();
                Log.d(TAG + "_set_reminder", "Set Reminder Success");

                showReminderSuccessDialog();

                Message message = new Message();
                message.what = MSG_SET_REMINDER_SUCCESS;
                message.obj = t;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s, Map<String, String> map) {
                hideMyProgressDialog();
                Log.e(TAG + "_set_reminder", "Set Reminder Error");
                Log.e(TAG + "_set_reminder", "ErrorCode = [" + i + "] ErrorMsg = " + s);
                // Service errors use the same error dialog as the cancel path.
                promptServiceErrorDialog(i, s, map);
            }

            @Override
            public void onNetworkError(int i, Throwable throwable) {
                Log.e(TAG + "_set_reminder", "Http request Error [ErrorCode] = " + i);
                hideMyProgressDialog();
                activity.promptHttpError(i, throwable.toString());
            }
        });
    }

    /**
     * Finds the views for the time, topic, status and bottom bar, and fills the fixed labels from
     * the blurb resources; it must run before initData starts a load that renders into these
     * views.
     */
    private void bindViews() {
        timeLayout = (LinearLayout) findViewById(R.id.gl_detail_time_layout);
        timeTitleText = (TextView) findViewById(R.id.gl_time_tit);
        timeTitleText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        dateText = (TextView) findViewById(R.id.gl_detail_date);
        timeText = (TextView) findViewById(R.id.gl_detail_time);

        TextView _selectTimeTitle = (TextView) findViewById(R.id.gl_time_tit_selected);
        _selectTimeTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        TextView _selectTimeText = (TextView) findViewById(R.id.tv_select_time_slot);
        _selectTimeText.setText(UserSessionDataBlurbResource.getStringByKey("book-select-date-time"));

        selectTimeSlotLayout = (LinearLayout) findViewById(R.id.gl_detail_select_time_slot_layout);
        // Picking a slot is possible only for PoC bookings; otherwise the tap does nothing.
        this.selectTimeSlotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPoc) {
                    openTimeSettingPage();
                }
            }
        });

        topicLayout = (LinearLayout) findViewById(R.id.gl_detail_topic_layout);
        topicTitleText = (TextView) findViewById(R.id.gl_topic_tit);
        topicTitleText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-topic"));
        topicHeaderText = (TextView) findViewById(R.id.gl_detail_topic_header);
        topicContentText = (TextView) findViewById(R.id.gl_detail_topic_content);

        classStatusLayout = (LinearLayout) findViewById(R.id.gl_detail_class_status_layout);
        classStatusText = (TextView) findViewById(R.id.gl_detail_class_status_tv);
        classNoticeText = (TextView) findViewById(R.id.gl_detail_class_notice);
        classTipText = (TextView) findViewById(R.id.gl_detail_class_tip);

        bottomBar = (LinearLayout) findViewById(R.id.gl_detail_bottom_bar);
        // Bottom bar width is the screen width and height is 90 times EFECApplication.rate (for
        // example 90 when rate is 1.0).
        ViewsBuild.setView(bottomBar, EFECApplication.screenWidth, 45.0 * 2 * EFECApplication.rate);

        cancelText = (TextView) findViewById(R.id.gl_detail_cancel_tv);
        cancelText.setText(UserSessionDataBlurbResource.getStringByKey("book-gl-cancel-remind-button"));

        cancelButtonLayout = (LinearLayout) findViewById(R.id.gl_detail_cancel_btn);
        // Cancel opens a confirmation dialog; the request is only sent after "yes".
        cancelButtonLayout.setOnClickListener(v -> onCancelButtonClick(v));

        launchEvcText = (TextView) findViewById(R.id.gl_detail_launch_evc_tv);
        launchEvcText.setText(UserSessionDataBlurbResource.getStringByKey("book-go-to-class"));

        goToClassButton = (LinearLayout) findViewById(R.id.gl_detail_go_to_class_btn);
        goToClassButton.setOnClickListener(v -> onGoToClassClick(v));

        markLayout = (LinearLayout) findViewById(R.id.book_detail_mark_layout);
    }

    /**
     * Fills the detail screen from the server response; its local topCategory, startTime and
     * endTime come from the detail and leave the request fields unchanged.
     */
    private void renderClassDetail(BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail detail) {
        noFilterLayout.setVisibility(View.GONE);
        // A non-empty category from the detail becomes the page title; an empty one keeps the
        // current title.
        String topCategory = detail.getTopCategory();
        topicPrepFileUrl = detail.getTopicPrepFileUrl();
        if (!StringUtil.isEmpty(topCategory)) {
            top_title.setText(topCategory);
        }

        // Kept so openTimeSettingPage can offer these dates.
        availableDates = detail.getAvailableDates();

        String startTime = detail.getStartTime();
        String endTime = detail.getEndTime();
        // A PoC booking that allows editing shows the slot picker instead of fixed times;
        // otherwise fixed times appear only when both ends are present, and the views are left as
        // they were when either is missing.
        if (isPoc && editClassTimeAllowed) {
            timeLayout.setVisibility(View.GONE);
            selectTimeSlotLayout.setVisibility(View.VISIBLE);
        } else {
            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
                timeLayout.setVisibility(View.VISIBLE);
                selectTimeSlotLayout.setVisibility(View.GONE);
                String d = formatDateWithWeekday(startTime);
                String t = formatTimeRange(startTime, endTime);
                timeText.setText(t);
                dateText.setText(d);
            }
        }

        // An empty topic hides the whole topic block, but an empty description keeps the previous
        // description text.
        String topicHead = detail.getTopic();
        if (!StringUtil.isEmpty(topicHead)) {
            topicLayout.setVisibility(View.VISIBLE);
            topicHeaderText.setText(topicHead);
        } else {
            topicLayout.setVisibility(View.GONE);
        }

        String topicDesc = detail.getTopicDescription();
        if (!StringUtil.isEmpty(topicDesc)) {
            topicContentText.setText(topicDesc);
        }

        // Wraps each topic material in a Material for the LibraryTopic passed to the shared
        // material updater.
        List<Material> materialList = new ArrayList<>();
        for (TopicMaterial material : detail.getTopicMaterials()) {
            Material m = new Material(material);
            materialList.add(m);
        }
        LibraryTopic currentTopic = new LibraryTopic(
                detail.getTopCategory(),
                detail.getStartTime(),
                String.valueOf(detail.getTopicId()),
                detail.getTopCategory(),
                detail.getTopic(),
                materialList
        );
        // Uses the shared helper from BookingDetailsActivity, with the "viewonlineprepfile" action
        // key, to fill the topic materials section.
        BookingDetailsActivity.updateTopicMaterials(this, detail.getNextActions(), currentTopic, "viewonlineprepfile", null);

        // Bookmark state is only updated when the detail has a next-actions list.
        if (detail.getNextActions() != null) {
            setBookmark(
                    detail.getNextActions()
                    , detail.getClassId()
                    , detail.getStartTime()
                    , detail.getEndTime()
                    , detail.getTopCategory()
                    , mStrProvider
                    , detail.getBookmarkId()
            );
        }

        // The mark starts hidden and is shown if any flag equals 11. For example, [3, 11] shows
        // the reminder label and [3, 5] keeps it hidden.
        statusFlags = detail.getStatusFlags();
        if (statusFlags == null || statusFlags.size() == 0) {
            markLayout.setVisibility(View.GONE);
        } else {
            if (statusFlags.size() > 0) {
                markLayout.setVisibility(View.GONE);
                for (int i = 0, len = statusFlags.size(); i < len; i++) {
                    long statusFlag = statusFlags.get(i);
                    LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "statusFlag = " + statusFlag);
                    // The value 11 is compared as a long because the flags are Long values unboxed
                    // in the loop.
                    long ONLINE_REMIND_FLAG = 11L;
                    if (statusFlag == ONLINE_REMIND_FLAG) {
                        markLayout.setVisibility(View.VISIBLE);
                        markLayout.setBackgroundResource(R.drawable.class_details_status_label_gl_reminder_new);
                    }
                }
            }
        }

        // Empty status text hides the status block entirely.
        String openingStatusText = detail.getOpeningStatusText();
        if (!StringUtil.isEmpty(openingStatusText)) {
            classStatusLayout.setVisibility(View.VISIBLE);
            classStatusText.setText(openingStatusText);
        } else {
            classStatusLayout.setVisibility(View.GONE);
        }

        // Status 1, 2 and 3 each set their own colour and show the access warning and refresh tip;
        // 4 sets the closed colour and hides both; any other value hides both and keeps the
        // previous colour.
        long openingStatus = detail.getOpeningStatus();
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "OpeningStatus = " + openingStatus);
        // Made visible on every render because the closed and unknown branches below hide them.
        classNoticeText.setVisibility(View.VISIBLE);
        classTipText.setVisibility(View.VISIBLE);
        // Local names for the opening-status codes compared below.
        final long SOON = 1;
        final long RIGHT_NOW = 2;
        final long OPENING = 3;
        final long CLOSE = 4;
        String glNoticeCopy = UserSessionDataBlurbResource.getStringByKey("book-online-access-warning");
        String glRefreshCopy = UserSessionDataBlurbResource.getStringByKey("book-gl-class-detail-status-tip");
        if (openingStatus == SOON) {
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_pending));
            classNoticeText.setText(glNoticeCopy);
            classTipText.setText(glRefreshCopy);
        } else if (openingStatus == RIGHT_NOW) {
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_right_now));
            classNoticeText.setText(glNoticeCopy);
            classTipText.setText(glRefreshCopy);
        } else if (openingStatus == OPENING) {
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_opening));
            classNoticeText.setText(glNoticeCopy);
            classTipText.setText(glRefreshCopy);
        } else if (openingStatus == CLOSE) {
            // A closed class shows no notice or tip text.
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_close));
            classNoticeText.setVisibility(View.GONE);
            classTipText.setVisibility(View.GONE);
        } else {
            // Unknown statuses leave the status text colour from the previous render.
            classNoticeText.setVisibility(View.GONE);
            classTipText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a two-button confirmation dialog and keeps it in the dialog field, so the confirm
     * path and onDestroy can close it.
     */
    private void showCancelReminderDialog(final String classId, String msg, String title) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        // "Yes" goes through the debounced confirm handler, which sends the request and closes the
        // dialog.
        builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-yes"),
                (dialog, which) -> onCancelReminderConfirmed(classId, dialog, which));

        // "No" only dismisses; no request is sent.
        builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-no"),
                (dialog, which) -> dialog.dismiss());
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Passes the activity's handler so the success dialog's dismissal comes back through
     * ActivityHandler.
     */
    private void showReminderSuccessDialog() {
        showSuccessDialog(handler);
    }

    private void hideCustomDialog() {
        if (dialog != null) {
            // Clearing the field makes a second call, such as the one in onDestroy, do nothing.
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * get the data or info we need
     */
    private void initData() {
        // The receiver is registered before the views it uses are bound, which works because its
        // callback cannot run until this main-thread method returns.
        registerBroadcastReceiver();
        noInternet();
        // Missing extras come back as null, 0 or false; serviceSubTypeCode may become null here
        // even though the field starts empty.
        Intent intent = getIntent();
        mStrClassId = intent.getStringExtra("intent_extra_param_class_id");
        mStrProvider = intent.getStringExtra("intent_extra_param_provider");
        mTriggerType = intent.getIntExtra("intent_extra_param_trigger_type", 0);
        mRecommendationTransactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
        topCategory = intent.getStringExtra("intent_extra_param_top_category");
        serviceSubTypeCode = intent.getStringExtra("intent_extra_param_service_sub_type_code");
        LogCat.e(TAG + "_initData", "mStringServiceSubTypeCode = " + serviceSubTypeCode);
        startTime = intent.getStringExtra("intent_extra_param_start_time");
        endTime = intent.getStringExtra("intent_extra_param_end_time");
        teacherId = intent.getLongExtra("intent_extra_param_teacher_id", 0);
        isPoc = intent.getBooleanExtra("intent_extra_param_is_poc", false);

        // The first load starts only when the network is up; otherwise the offline layout is shown
        // and its refresh triggers the load.
        if (ConnectUtil.isNetworkAvailable(this)) {
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            setupNetworkRetry();
        }

        // A launch without a top-category extra is treated as coming from a deep link.
        if (!intent.hasExtra("intent_extra_param_top_category")) {
            navigationViaDeepLink = true;
        }
    }

    /**
     * Binds the offline layout and its refresh area, which the connectivity paths show, hide and
     * wire up.
     */
    protected void noInternet() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView internetText = (TextView) findViewById(R.id.tv_no_internet);
        TextView refreshText = (TextView) findViewById(R.id.tv_refresh);
        refreshText.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        internetText.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView checkNetText = (TextView) findViewById(R.id.tv_check_network);
        checkNetText.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
    }

    /**
     * Left empty, so this screen builds no separate error layout.
     */
    @Override
    protected void initErrorOccurLayout() {
    }

    /**
     * Binds the "class does not exist" layout, which handleLoadClassDetailsSuccess shows and
     * renderClassDetail hides.
     */
    @Override
    protected void initNoResultLayout() {
        // Must be bound before any response arrives, which setContentView ensures by calling this
        // before initData.
        noFilterLayout = (LinearLayout) findViewById(R.id.no_filter_layout);
        TextView noResultText = (TextView) findViewById(R.id.tv_no_result);
        noResultText.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        TextView tv_try_class_not_exist = (TextView) findViewById(R.id.tv_say_something_good);
        tv_try_class_not_exist.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    /**
     * Handles two results: the PoC time-slot choice and the return from opening a topic material.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data changes anything; a cancelled picker leaves the old
        // time window in place.
        if (requestCode == timeSettingRequestCode) {
            // Only care about Poc
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picked window replaces the request fields, so the load below asks the server
                // about the chosen slot.
                startTime = data.getStringExtra("intent_extra_param_start_time");
                endTime = data.getStringExtra("intent_extra_param_end_time");
                LogCat.e(TAG + "_onActivityResult", "start = " + startTime + " end = " + endTime);
                String date = formatDateWithWeekday(startTime);
                String time = formatTimeRange(startTime, endTime);
                TextView selectedDate = (TextView) findViewById(R.id.gl_detail_date_selected);
                TextView selectedTime = (TextView) findViewById(R.id.gl_detail_time_selected);
                selectedDate.setVisibility(View.VISIBLE);
                selectedTime.setVisibility(View.VISIBLE);
                selectedDate.setText(date);
                selectedTime.setText(time);
                // The "select date and time" prompt is hidden once a slot is shown.
                TextView selectTimeSlotText = (TextView) findViewById(R.id.tv_select_time_slot);
                selectTimeSlotText.setVisibility(View.GONE);
                // Reloads with a progress dialog; if a load is still in flight, the guard drops
                // this call and the new window is sent on the next load.
                loadClassDetails(true);
            }
        } else if (requestCode == BookingDetailsActivity.REQUEST_CODE_OPEN_MATERIAL) {
            // Delegates to the shared material result handling in BookingDetailsActivity.
            BookingDetailsActivity.handleActivityResultForMaterial(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The material receiver gets the topic materials container and listens for the local
        // "pdf_download_status" broadcast until onDestroy.
        materialDownloadReceiver = new MaterialDownloadBroadcastReceiver(findViewById(R.id.ll_topic_materials));
        LocalBroadcastManager.getInstance(this).registerReceiver(materialDownloadReceiver, new IntentFilter("pdf_download_status"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the connectivity receiver that initData registered, closes any open
        // confirmation dialog, and removes the local receiver before the base class tears down.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        hideCustomDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(materialDownloadReceiver);
        super.onDestroy();
    }

    /**
     * Listens for the legacy connectivity-change broadcast so the screen can leave or enter the
     * offline state.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, myIntentFilter);
    }

    /**
     * Order matters here: the layout comes first, then the activity field used by the callbacks,
     * then the views, and initData runs last because it may start a load that renders into them.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_details_gl);
        this.activity = this;
        // Binds noFilterLayout before any response can need it.
        initNoResultLayout();
        bindViews();
        initData();
    }
}
