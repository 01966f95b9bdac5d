/*
 * Shows the details of one online class and lets the user set or cancel a class reminder, pick a
 * time slot for PoC classes, open class materials or go to the classroom. The intent extras fill
 * the request fields, and a class-details request starts at once or whenever connectivity returns.
 * Each successful backend callback is posted as a message to ActivityHandler, which runs the
 * matching UI step on the activity's looper: handleClassDetailsLoaded turns nextActions into
 * buttons, and bindClassDetail fills the time, topic, materials, bookmark and status views. A
 * successful set or cancel reminder shows a success dialog and then reloads the details without a
 * progress dialog. A time slot picked on the time-setting page replaces startTime and endTime and
 * triggers a new load, and the bIsLoadingClass flag keeps only one details request in flight at a
 * time.
 */
package com.ef.efec.myec.deprecatedui.activity;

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

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseBookingDetailsActivity;
import com.ef.efec.myec.global.ClassStatus;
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
 * Relies on fields and helpers inherited from MyBaseBookingDetailsActivity (no_internet_layout,
 * top_title, mStrClassId, progress and error prompts), so those must exist before initData runs.
 */
public class BookingDetailsGLActivity extends MyBaseBookingDetailsActivity {
    /**
     * Debounce window in milliseconds for the cancel-reminder confirmation: a confirm tap within
     * 1000 ms of the last accepted tap is ignored.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private static final String TAG = BookingDetailsGLActivity.class.getSimpleName();
    /**
     * Message codes dispatched by ActivityHandler; each code must be sent with the response bean
     * type its case casts msg.obj to.
     */
    private static final int MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS = 3001;
    private static final int MSG_SET_REMINDER_SUCCESS = 3002;
    private static final int MSG_CANCEL_REMINDER_SUCCESS = 3003;
    /**
     * Request code used both to start the time-setting page and to recognise its result in
     * onActivityResult.
     */
    private static int pocTimeRequestCode = 20001;

    /**
     * Assigned in setContentView before initData runs, because the request callbacks and
     * openTimeSettingPage reach the activity through this field.
     */
    private BookingDetailsGLActivity hostActivity;

    private LinearLayout topicLayout;
    private LinearLayout selectTimeSlotLayout;
    private LinearLayout bottomBarLayout;
    private LinearLayout timeLayout;
    private LinearLayout classStatusLayout;
    private LinearLayout cancelRemindLayout;
    private LinearLayout goToClassLayout;
    private LinearLayout bookmarkLayout;
    private TextView timeTitleText;
    private TextView dateText;
    private TextView timeText;
    private TextView topicTitleText;
    private TextView topicHeaderText;
    private TextView topicContentText;
    private TextView classStatusText;
    private TextView classNoticeText;
    private TextView classTipText;
    private TextView cancelRemindText;
    private TextView launchEvcText;
    /**
     * Reset to false on every details load and set true only when nextActions contains
     * "editclasstime"; bindClassDetail shows the time picker only when this and isPoc are both
     * true.
     */
    private boolean editClassTime = false;
    /**
     * Replaced by the server list on every bind and may become null; a null or empty list hides
     * the bookmark label.
     */
    private List<Long> statusFlags = new ArrayList<>();
    private boolean isPoc = false;
    /**
     * Starts as the intent extra and is overwritten only by a non-empty value from the server, so
     * later loads send the latest known code.
     */
    private String serviceSubTypeCode = "";
    /**
     * Replaced on every bind and handed to the time-setting page as a Serializable extra.
     */
    private List<String> availableDates = new ArrayList<>();
    private long teacherId;
    private String topCategory;
    /**
     * startTime and endTime come from the intent, are replaced only by a time-setting result, and
     * are sent with the details, set-reminder and cancel-reminder requests.
     */
    private String startTime;
    private String endTime;

    private MaterialDownloadBroadcastReceiver materialDownloadReceiver;

    private CustomDialog confirmDialog;

    /**
     * Registered in initData and unregistered in onDestroy; it reloads the class when a mobile or
     * Wi-Fi network is connected, otherwise it shows the no-internet layout with a refresh tap.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A network that is available but not yet connected falls into the inner else branch
            // and is treated the same as no network.
            if ((wifiNetInfo != null && wifiNetInfo.isAvailable()) || (mobNetInfo != null && mobNetInfo.isAvailable())) {
                if ((wifiNetInfo != null && wifiNetInfo.isConnected()) || (mobNetInfo != null && mobNetInfo.isConnected())) {
                    no_internet_layout.setVisibility(View.GONE);
                    // If a load is already running, for example the one started by initData, the
                    // bIsLoadingClass guard makes this call return without a second request.
                    loadClassDetails(true);
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                    bindRefreshListener();
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                bindRefreshListener();
            }
        }
    };

    /**
     * Set when a details request starts and cleared in each of its three callbacks; while it is
     * true, further loadClassDetails calls return immediately, so a refresh tap during a pending
     * request sends nothing.
     */
    private boolean bIsLoadingClass = false;

    private String topicPrepFileUrl = "";
    /**
     * Created during field initialisation, so the no-argument Handler constructor binds it to the
     * looper of the thread that constructs the activity; all UI updates after a response run
     * there.
     */
    private final Handler handler = new ActivityHandler(this);
    /**
     * Starting at zero lets the first confirm tap through, because the current epoch time in
     * milliseconds is far larger than the 1000 ms window.
     */
    private long lastClickTime = 0;

    /**
     * Keeps only a weak reference to the activity, so queued messages do not keep a destroyed
     * activity alive; once it has been collected, messages are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingDetailsGLActivity> activityRef;

        ActivityHandler(BookingDetailsGLActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingDetailsGLActivity activity = activityRef.get();
            // A null activity means the screen is gone, so the message is ignored rather than
            // touching released views.
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS == ");
                        activity.handleClassDetailsLoaded((BookingLoadClassDetailsOnlineResponseBean) msg.obj);
                        break;
                    case MSG_SET_REMINDER_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_SET_REMINDER_SUCCESS == ");
                        activity.handleSetReminderSucceeded((BookingSetReminderResponseBean) msg.obj);
                        // The reload runs without a progress dialog so the refreshed nextActions
                        // and status flags replace the set-reminder button with the cancel
                        // control.
                        activity.reloadClassDetailsSilently();
                        break;
                    case MSG_CANCEL_REMINDER_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_CANCEL_REMINDER_SUCCESS == ");
                        activity.handleCancelReminderSucceeded((BookingCancelReminderResponseBean) msg.obj);
                        // As with setting a reminder, the silent reload brings back the button
                        // state that now matches the server.
                        activity.reloadClassDetailsSilently();
                        break;
                    case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                        // Dismiss the success dialog
                        activity.hideSuccessDialog();
                        break;
                }
            }

        }
    }

    /**
     * The order matters: hostActivity must be set before initData starts a request, and initViews
     * must bind the views before any response can reach handleClassDetailsLoaded.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_details_gl);
        hostActivity = this;
        initNoResultLayout();
        initViews();
        initData();
    }

    private LinearLayout noResultLayout;

    /**
     * Both no-result texts use the same blurb key, so the title and subtitle show identical text.
     */
    @Override
    protected void initNoResultLayout() {
        noResultLayout = findViewById(R.id.no_filter_layout);
        ((TextView) findViewById(R.id.tv_no_result)).setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        ((TextView) findViewById(R.id.tv_say_something_good)).setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    @Override
    protected void initErrorOccurLayout() {

    }

    /**
     * Binds the inherited no-internet views; this must run before initData or networkReceiver
     * changes their visibility or attaches the refresh listener.
     */
    protected void noInternet() {
        no_internet_layout = findViewById(R.id.no_internet_layout);
        TextView tv_no_internet = findViewById(R.id.tv_no_internet);
        ((TextView) findViewById(R.id.tv_refresh)).setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        ((TextView) findViewById(R.id.tv_check_network)).setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_refresh_layout = findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0.0, 70.0 * EFECApplication.rate, EFECApplication.margin20,
                EFECApplication.margin20, 0.0, 0.0);

    }

    /**
     * Binds the fixed views, fills their localized labels and attaches click handlers; the bottom
     * action buttons are built later, from each response.
     */
    private void initViews() {
        timeLayout = findViewById(R.id.gl_detail_time_layout);
        timeTitleText = findViewById(R.id.gl_time_tit);
        timeTitleText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        dateText = findViewById(R.id.gl_detail_date);
        timeText = findViewById(R.id.gl_detail_time);
        ((TextView) findViewById(R.id.gl_time_tit_selected)).setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        ((TextView) findViewById(R.id.tv_select_time_slot))
                .setText(UserSessionDataBlurbResource.getStringByKey("book-select-date-time"));
        selectTimeSlotLayout = findViewById(R.id.gl_detail_select_time_slot_layout);
        // Taps on the time-slot row open the time-setting page only for PoC classes; for other
        // classes they do nothing.
        selectTimeSlotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPoc) {
                    openTimeSettingPage();
                }
            }
        });

        topicLayout = findViewById(R.id.gl_detail_topic_layout);
        topicTitleText = findViewById(R.id.gl_topic_tit);
        topicTitleText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-topic"));
        topicHeaderText = findViewById(R.id.gl_detail_topic_header);
        topicContentText = findViewById(R.id.gl_detail_topic_content);

        classStatusLayout = findViewById(R.id.gl_detail_class_status_layout);
        classStatusText = findViewById(R.id.gl_detail_class_status_tv);
        classNoticeText = findViewById(R.id.gl_detail_class_notice);
        classTipText = findViewById(R.id.gl_detail_class_tip);

        bottomBarLayout = findViewById(R.id.gl_detail_bottom_bar);
        // Sizes the bottom bar to the full screen width and to a height of 90 units scaled by
        // EFECApplication.rate.
        ViewsBuild.setView(bottomBarLayout, EFECApplication.screenWidth, EFECApplication.rate * 90.0);

        cancelRemindText = findViewById(R.id.gl_detail_cancel_tv);
        cancelRemindText.setText(UserSessionDataBlurbResource.getStringByKey("book-gl-cancel-remind-button"));

        cancelRemindLayout = findViewById(R.id.gl_detail_cancel_btn);
        // The cancel control is a fixed layout whose visibility is set by each response; taps go
        // through a confirmation dialog first.
        cancelRemindLayout.setOnClickListener(this::onCancelRemindClicked);

        launchEvcText = findViewById(R.id.gl_detail_launch_evc_tv);
        launchEvcText.setText(UserSessionDataBlurbResource.getStringByKey("book-go-to-class"));

        goToClassLayout = findViewById(R.id.gl_detail_go_to_class_btn);
        goToClassLayout.setOnClickListener(this::onGoToClassClicked);
        bookmarkLayout = findViewById(R.id.book_detail_mark_layout);
    }

    /**
     * The network receiver is registered before noInternet binds no_internet_layout; receiver
     * callbacks run on the main thread after this method returns, so the field is set before
     * onReceive can read it.
     */
    private void initData() {
        registerBroadcastReceiver();
        noInternet();

        Intent intent = getIntent();
        // Missing string extras become null, and the numeric and boolean extras fall back to 0, 0L
        // and false; all of these are passed as-is to the details request.
        mStrClassId = intent.getStringExtra("intent_extra_param_class_id");
        mStrProvider = intent.getStringExtra("intent_extra_param_provider");
        mTriggerType = intent.getIntExtra("intent_extra_param_trigger_type", 0);
        mRecommendationTransactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
        topCategory = intent.getStringExtra("intent_extra_param_top_category");
        serviceSubTypeCode = intent.getStringExtra("intent_extra_param_service_sub_type_code");
        LogCat.e(TAG + "_initData", "mStringServiceSubTypeCode = " + serviceSubTypeCode);
        startTime = intent.getStringExtra("intent_extra_param_start_time");
        endTime = intent.getStringExtra("intent_extra_param_end_time");
        teacherId = intent.getLongExtra("intent_extra_param_teacher_id", 0L);
        isPoc = intent.getBooleanExtra("intent_extra_param_is_poc", false);

        // A first load is attempted only when a network is available; otherwise the no-internet
        // layout waits for a refresh tap or a connectivity broadcast.
        if (ConnectUtil.isNetworkAvailable(BookingDetailsGLActivity.this)) {
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            bindRefreshListener();
        }

        // The absence of the top-category extra is what marks the screen as opened through a deep
        // link; topCategory is then null in every request.
        if (!intent.hasExtra("intent_extra_param_top_category")) {
            navigationViaDeepLink = true;
        }

    }

    /**
     * Two kinds of result are handled: a picked time slot from the PoC time-setting page, and a
     * return from an opened material, which is handed to BookingDetailsActivity's shared handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pocTimeRequestCode) {
            // A cancelled pick, or one with no data, leaves the previous times and views
            // untouched.
            if (resultCode == RESULT_OK && data != null) {
                startTime = data.getStringExtra("intent_extra_param_start_time");
                endTime = data.getStringExtra("intent_extra_param_end_time");
                LogCat.e(TAG + "_onActivityResult", "start = " + startTime + " end = " + endTime);
                // formatDate and formatTimeRange return an empty string on bad input, so the
                // selected-date views can show blank text instead of failing.
                String date = formatDate(startTime);
                String timeSlot = formatTimeRange(startTime, endTime);

                TextView dateSelected = findViewById(R.id.gl_detail_date_selected);
                TextView timeSlotSelected = findViewById(R.id.gl_detail_time_selected);
                dateSelected.setVisibility(View.VISIBLE);
                timeSlotSelected.setVisibility(View.VISIBLE);
                dateSelected.setText(date);
                timeSlotSelected.setText(timeSlot);

                TextView selectTimeSlotTv = findViewById(R.id.tv_select_time_slot);
                // The "select date and time" prompt is hidden because the chosen slot now fills
                // that row.
                selectTimeSlotTv.setVisibility(View.GONE);

                // Reloads with a progress dialog so the server recalculates the class details for
                // the new startTime and endTime.
                loadClassDetails(true);
            }
        }else if(requestCode==BookingDetailsActivity.REQUEST_CODE_OPEN_MATERIAL){
            BookingDetailsActivity.handleActivityResultForMaterial(this);
        }
    }

    /**
     * The materials view is looked up after super.onCreate, so the layout must already be inflated
     * at this point for the receiver to get its target view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View materialLayout=findViewById(R.id.ll_topic_materials);
        materialDownloadReceiver = new MaterialDownloadBroadcastReceiver(materialLayout);
        // Registered for local "pdf_download_status" broadcasts so the materials section can show
        // download progress; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(materialDownloadReceiver, new IntentFilter("pdf_download_status"));
    }

    /**
     * Unregisters both receivers and dismisses the confirm dialog before the base class tears
     * down, so no callback or window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        dismissConfirmDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(materialDownloadReceiver);
        super.onDestroy();
    }

    /**
     * Listens for CONNECTIVITY_ACTION; calling it a second time without unregistering would
     * register the same receiver again.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * The category extra is always "GL" here, and the server-supplied available dates let the
     * picker offer only those days.
     */
    private void openTimeSettingPage() {
        Intent intent = new Intent();
        intent.setClass(hostActivity, BookingPoCTimeSettingActivity.class);
        intent.putExtra("intent_extra_param_recommendation_transaction_id", mRecommendationTransactionId);
        intent.putExtra("intent_extra_param_top_category", "GL");
        intent.putExtra("intent_extra_param_available_dates", (Serializable) availableDates);
        startActivityForResult(intent, pocTimeRequestCode);
    }

    private void onRefreshClicked(View v) {
        loadClassDetails(true);
    }

    /**
     * Marks that the user has acted, then asks for confirmation; the actual request is sent only
     * from onCancelRemindConfirmed.
     */
    private void onCancelRemindClicked(View v) {
        bUserHasClickedActionButton = true;
        String strNotice = UserSessionDataBlurbResource.getStringByKey("book-cancel-confirmation-alert-content");
        String strTitle = UserSessionDataBlurbResource.getStringByKey("book-pl-cancel-confirmation");
        showCancelConfirmDialog(mStrClassId, strNotice, strTitle);
    }

    private void onGoToClassClicked(View v) {
        jumpToEvcComponent(false);
    }

    /**
     * Example: the first tap at time T passes because T − 0 > 1000, sends the request and closes
     * the dialog; a tap at T + 400 would fail the check and do nothing.
     */
    private void onCancelRemindConfirmed(String classId, DialogInterface dialog, int which) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            requestCancelReminder(classId);
            dismissConfirmDialog();
        }
    }

    /**
     * Sends one details request at a time; isShowProgress decides only whether a progress dialog
     * is shown, and every callback clears the loading flag and hides any dialog.
     */
    private void loadClassDetails(boolean isShowProgress) {
        LogCat.e(TAG + "_load_class_details_online", "Start...");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + bIsLoadingClass);
        if (bIsLoadingClass) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }
        bIsLoadingClass = true;
        if (isShowProgress) {
            showMyProgressDialog();
        }
        // Sends the current field values, so a time slot picked earlier or a sub-type code learned
        // from a previous response is included.
        BookingDetailsGLServiceKt.doRequestLoadOnlineClassDetails(mRecommendationTransactionId, mStrClassId, mStrProvider, topCategory
                , null, serviceSubTypeCode, startTime, endTime, teacherId,
                new BackEnd.ResponseCallback<BookingLoadClassDetailsOnlineResponseBean>() {
                    @Override
                    public void onSucceed(BookingLoadClassDetailsOnlineResponseBean bean) {
                        bIsLoadingClass = false;
                        hideMyProgressDialog();
                        Log.d(TAG + "_load_class_details", "Load Class Details Online Success");
                        Message msg = new Message();
                        msg.what = MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS;
                        msg.obj = bean;
                        // UI work on the bean is deferred to the handler instead of being done in
                        // the callback.
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int code, final String message, final Map<String, String> needReloginError) {
                        bIsLoadingClass = false;
                        hideMyProgressDialog();
                        Log.e(TAG + "_load_class_details", "Load Class Details Online Error");
                        Log.e(TAG + "_load_class_details", "ErrorCode = [" + code + "] ErrorMsg = " + message);
                        // Service errors and HTTP errors go to different base-class prompts;
                        // neither retries by itself.
                        hostActivity.promptServiceError(code, message, needReloginError);
                    }

                    @Override
                    public void onNetworkError(int code, Throwable e) {
                        bIsLoadingClass = false;
                        Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + code);
                        hideMyProgressDialog();
                        hostActivity.promptHttpError(code, e.toString());
                    }
                });
    }

    /**
     * Used after reminder changes so the screen refreshes without a blocking progress dialog.
     */
    private void reloadClassDetailsSilently() {
        loadClassDetails(false);
    }

    /**
     * Uses the provider, category and the startTime and endTime fields, not classId; on success it
     * shows the success dialog before posting the message that triggers the silent reload.
     */
    private void requestSetReminder(final String classId) {
        showMyProgressDialog();
        BookingDetailsGLServiceKt.doRequestSetReminder(mStrProvider, topCategory, startTime, endTime,
                new BackEnd.ResponseCallback<BookingSetReminderResponseBean>() {
                    @Override
                    public void onSucceed(BookingSetReminderResponseBean bean) {
                        hideMyProgressDialog();
                        Log.d(TAG + "_set_reminder", "Set Reminder Success");
                        showReminderSuccess();
                        Message msg = new Message();
                        msg.what = MSG_SET_REMINDER_SUCCESS;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int code, final String message, final Map<String, String> needReloginError) {
                        hideMyProgressDialog();
                        Log.e(TAG + "_set_reminder", "Set Reminder Error");
                        Log.e(TAG + "_set_reminder", "ErrorCode = [" + code + "] ErrorMsg = " + message);
                        // Service errors here use the dialog variant of the prompt, unlike the
                        // details load, which uses promptServiceError.
                        promptServiceErrorDialog(code, message, needReloginError);
                    }

                    @Override
                    public void onNetworkError(int code, Throwable e) {
                        Log.e(TAG + "_set_reminder", "Http request Error [ErrorCode] = " + code);
                        hideMyProgressDialog();
                        hostActivity.promptHttpError(code, e.toString());
                    }
                });
    }

    /**
     * Setting the listener again replaces the previous one, so repeated calls from the receiver
     * leave exactly one refresh handler.
     */
    private void bindRefreshListener() {
        no_internet_refresh_layout.setOnClickListener(this::onRefreshClicked);
    }

    /**
     * Mirrors requestSetReminder with the same parameters and the same success dialog; only the
     * endpoint and the message code differ.
     */
    private void requestCancelReminder(final String classId) {
        showMyProgressDialog();
        BookingDetailsGLServiceKt.doRequestCancelReminder(mStrProvider, topCategory, startTime, endTime,
                new BackEnd.ResponseCallback<BookingCancelReminderResponseBean>() {
                    @Override
                    public void onSucceed(BookingCancelReminderResponseBean bean) {
                        hideMyProgressDialog();
                        Log.d(TAG + "_cancel_reminder", "Cancel Reminder Success");
                        showReminderSuccess();
                        Message msg = new Message();
                        msg.what = MSG_CANCEL_REMINDER_SUCCESS;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int code, final String message, final Map<String, String> needReloginError) {
                        hideMyProgressDialog();
                        Log.e(TAG + "_cancel_reminder", "Cancel Reminder Error");
                        Log.e(TAG + "_cancel_reminder", "ErrorCode = [" + code + "] ErrorMsg = " + message);
                        promptServiceErrorDialog(code, message, needReloginError);
                    }

                    @Override
                    public void onNetworkError(int code, Throwable e) {
                        Log.e(TAG + "_cancel_reminder", "Http request Error [ErrorCode] = " + code);
                        hideMyProgressDialog();
                        hostActivity.promptHttpError(code, e.toString());
                    }
                });
    }

    /**
     * A null body returns without changing any view, while a null class detail shows the no-result
     * layout. Otherwise nextActions become bottom-bar buttons and the cancel control, and
     * bindClassDetail fills the rest.
     */
    private void handleClassDetailsLoaded(BookingLoadClassDetailsOnlineResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "--->");
        BookingLoadClassDetailsOnlineResponseBean.Body loadClassDetailsOnlineBody = bean.getBody();
        if (loadClassDetailsOnlineBody == null) {
            return;
        }

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail classDetail = loadClassDetailsOnlineBody.getClassDetail();
        if (classDetail == null) {
            LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "Class detail info is null");
            noResultLayout.setVisibility(View.VISIBLE);
            return;
        }

        String imageKey = classDetail.getImageKey();
        String url = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
        LogCat.e(TAG + "_getView", "imageKey = " + imageKey + " url = " + url);
        // The image key from the response is resolved to a URL through the remote-images table,
        // and the banner is shown even if the lookup gives no URL.
        loadBannerImage(url);

        // This local shadows the field; only a non-empty server value replaces the stored code.
        String serviceSubTypeCode = classDetail.getServiceSubTypeCode();
        if (!TextUtils.isEmpty(serviceSubTypeCode)) {
            this.serviceSubTypeCode = serviceSubTypeCode;
        }

        // These lists stay null when nextActions is null or empty, which makes buildActionButtons
        // hide the bottom bar and hides the cancel control.
        List<String> actionButtonLabels = null;
        List<String> actionButtons = null;
        List<String> controlButtons = null;
        editClassTime = false;
        List<String> nextActions = classDetail.getNextActions();
        if (nextActions != null && nextActions.size() > 0) {
            actionButtonLabels = new ArrayList<>();
            actionButtons = new ArrayList<>();
            controlButtons = new ArrayList<>();
            // Example: ["setonlineclassreminder", "cancelonlineclassreminder"] gives actionButtons
            // ["setonlineclassreminder"] with its label, controlButtons
            // ["cancelonlineclassreminder"], and a visible bottom bar. Unknown actions are
            // skipped, and each value is trimmed before it is compared.
            for (String strNextAction : nextActions) {
                String actionButton = "";
                String actionButtonLabelText = "";
                if (strNextAction.trim().equals("setonlineclassreminder")) {
                    actionButton = "setonlineclassreminder";
                    actionButtonLabelText = UserSessionDataBlurbResource.getStringByKey("book-gl-set-remind-button");
                    bottomBarLayout.setVisibility(View.VISIBLE);
                } else if (strNextAction.trim().equals("cancelonlineclassreminder")) {
                    controlButtons.add("cancelonlineclassreminder");
                } else if (strNextAction.trim().equals("editclasstime")) {
                    editClassTime = true;
                }

                // Buttons and labels are appended together so that index i in one list matches
                // index i in the other, which buildActionButtons relies on.
                if (!StringUtil.isEmpty(actionButton)) {
                    actionButtons.add(actionButton);
                    actionButtonLabels.add(actionButtonLabelText);
                }
            }
        }

        if (controlButtons != null && controlButtons.size() > 0) {
            int nControl = controlButtons.size();
            for (int i = 0; i < nControl; i++) {
                String controlButton = controlButtons.get(i);
                if (controlButton.trim().equals("cancelonlineclassreminder")) {
                    cancelRemindLayout.setVisibility(View.VISIBLE);
                    cancelRemindLayout.setTag(controlButton);
                    cancelRemindText.setText(UserSessionDataBlurbResource.getStringByKey("book-gl-cancel-remind-button"));
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the control's space in the layout when no cancel
            // action is offered.
            cancelRemindLayout.setVisibility(View.INVISIBLE);
        }

        // Shows or hides the go-to-class entry from the same nextActions list before the bar
        // buttons and the details are bound.
        resolveGotoClassroomEntry(nextActions, goToClassLayout);
        buildActionButtons(actionButtons, actionButtonLabels);
        bindClassDetail(classDetail);
    }

    /**
     * Each button gets weight 1, so several buttons share the bar's width equally. The weight is
     * set after setLayoutParams but on the same params object, so it still applies at layout time.
     */
    @NonNull
    private LinearLayout createButtonLayout() {
        LinearLayout actionButtonLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionButtonLayout.setLayoutParams(params);
        params.weight = 1;
        actionButtonLayout.setGravity(Gravity.CENTER);
        actionButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        return actionButtonLayout;
    }

    @NonNull
    private TextView createButtonText(String label) {
        TextView actionButtonText = new TextView(this);
        actionButtonText.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionButtonText.setText(label);
        actionButtonText.setTextColor(Color.WHITE);
        return actionButtonText;
    }

    /**
     * Builds a divider 1 pixel wide, inset by 10 dp at the top and bottom, that is placed between
     * adjacent buttons.
     */
    @NonNull
    private ImageView createDividerView() {
        ImageView imgDivider = new ImageView(this);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        p.bottomMargin = DisplayUtil.dip2px(this, 10.0F);
        p.topMargin = DisplayUtil.dip2px(this, 10.0F);
        imgDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.book_detail_bottom_bar_line));
        imgDivider.setLayoutParams(p);
        return imgDivider;
    }

    /**
     * Old buttons are removed only when new ones exist; with none, the bar is hidden instead.
     * Example: two actions produce button, divider, button, and all buttons share one listener
     * that acts on the view tag.
     */
    private void buildActionButtons(List<String> actionButtons, List<String> actionButtonLabels) {
        ReminderButtonListener actionBtnClickListener = new ReminderButtonListener();

        if (actionButtons != null && actionButtons.size() > 0) {
            bottomBarLayout.removeAllViews();
            // A single action is built without a divider.
            if (actionButtons.size() == 1) {
                String actionButton = actionButtons.get(0);
                if (!StringUtil.isEmpty(actionButton)) {
                    LinearLayout actionButtonLayout = createButtonLayout();
                    String label = actionButtonLabels.get(0);
                    TextView actionButtonText = createButtonText(label);
                    actionButtonLayout.setTag(actionButton);
                    actionButtonLayout.addView(actionButtonText);
                    actionButtonLayout.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);
                    actionButtonLayout.setOnClickListener(actionBtnClickListener);
                    bottomBarLayout.addView(actionButtonLayout);
                }
            } else if (actionButtons.size() > 1) {
                for (int i = 0; i < actionButtons.size(); i++) {
                    String actionButton = actionButtons.get(i);
                    if (!StringUtil.isEmpty(actionButton)) {
                        LinearLayout actionButtonLayout = createButtonLayout();
                        ImageView imgDivider = null;
                        // Only buttons after the first get a divider, placed to their left.
                        if (i > 0) {
                            imgDivider = createDividerView();
                        }
                        String label = actionButtonLabels.get(i);
                        TextView actionButtonText = createButtonText(label);
                        actionButtonLayout.addView(actionButtonText);
                        actionButtonLayout.setTag(actionButton);
                        actionButtonLayout.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);
                        actionButtonLayout.setOnClickListener(actionBtnClickListener);

                        if (imgDivider != null) {
                            bottomBarLayout.addView(imgDivider);
                        }
                        bottomBarLayout.addView(actionButtonLayout);
                    }
                }
            }
        } else {
            // An empty or null action list hides the whole bar, including any buttons left from a
            // previous load.
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs; the screen update comes from the silent reload that the handler runs right after
     * this.
     */
    private void handleSetReminderSucceeded(BookingSetReminderResponseBean bean) {
        LogCat.e(TAG + "_dealWithSetReminderSuccessful", "--->");
    }

    private void handleCancelReminderSucceeded(BookingCancelReminderResponseBean bean) {
        LogCat.e(TAG + "_dealWithCancelReminder", "--->");
    }

    /**
     * Reads the tag set in buildActionButtons; only the set-reminder tag sends a request, and
     * every view given this listener has a non-null tag.
     */
    private class ReminderButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag().equals("setonlineclassreminder")) {
                bUserHasClickedActionButton = true;
                requestSetReminder(mStrClassId);
            }
        }
    }

    /**
     * The banner container is made visible before the load, and the URL is stored as the image
     * view's tag.
     */
    private void loadBannerImage(String url) {
        ((LinearLayout) findViewById(R.id.ll_booking_details_banner)).setVisibility(View.VISIBLE);
        ImageView bannerImage = findViewById(R.id.iv_booking_details_banner);
        bannerImage.setTag(url);
        int fitWidth = (int) EFECApplication.screenWidth;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = 1");
        ImageLoadUtil.loadRemoteImageFitWidth(hostActivity, bannerImage, url, fitWidth, 1, 1);
    }

    /**
     * Null or empty input, or any exception from the formatter, yields an empty string.
     */
    private String formatDate(String date) {
        String strDateText = "";
        if (!StringUtil.isEmpty(date)) {
            try {
                strDateText = DateUtil.getDateWithWeekdayBlurb(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strDateText;
    }

    /**
     * Example: if the two conversions gave "09:00" and "09:30", the result would be "09:00 -
     * 09:30". If either conversion throws, the whole result stays empty because the assignment
     * never happens.
     */
    private String formatTimeRange(String startTime, String endTime) {
        String strTimeText = "";
        try {
            strTimeText = DateUtil.convertToHourMin(startTime) + " - " + DateUtil.convertToHourMin(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTimeText;
    }

    /**
     * Hides the no-result layout, then fills each section from the detail; a section whose server
     * value is empty is either hidden or keeps its earlier content.
     */
    private void bindClassDetail(BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail classDetail) {
        noResultLayout.setVisibility(View.GONE);
        String topCategory = classDetail.getTopCategory();
        topicPrepFileUrl = classDetail.getTopicPrepFileUrl();
        if (!StringUtil.isEmpty(topCategory)) {
            top_title.setText(topCategory);
        }

        // Replaced on every load so the next time-setting page only offers the dates from the
        // latest response.
        availableDates = classDetail.getAvailableDates();

        // These locals shadow the fields, so the startTime and endTime used for reminder requests
        // are not changed by the server's values.
        String startTime = classDetail.getStartTime();
        String endTime = classDetail.getEndTime();
        // A PoC class that allows editing shows the slot picker. Otherwise the times are shown
        // only when both are present, and if either is missing both layouts keep their previous
        // visibility.
        if (isPoc && editClassTime) {
            timeLayout.setVisibility(View.GONE);
            selectTimeSlotLayout.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            timeLayout.setVisibility(View.VISIBLE);
            selectTimeSlotLayout.setVisibility(View.GONE);
            String date = "";
            String timeSlot = "";

            date = formatDate(startTime);
            timeSlot = formatTimeRange(startTime, endTime);
            timeText.setText(timeSlot);
            dateText.setText(date);
        }

        final String topicHeader = classDetail.getTopic();
        if (!StringUtil.isEmpty(topicHeader)) {
            topicLayout.setVisibility(View.VISIBLE);
            topicHeaderText.setText(topicHeader);
        } else {
            topicLayout.setVisibility(View.GONE);
        }

        final String topicContent = classDetail.getTopicDescription();
        // An empty description leaves the earlier text in place instead of clearing it.
        if (!StringUtil.isEmpty(topicContent)) {
            topicContentText.setText(topicContent);
        }

        List<Material> materials = new ArrayList<>();

        // Wraps each topic material as a Material for the shared materials view.
        for (TopicMaterial topicMaterial : classDetail.getTopicMaterials()) {
            materials.add(new Material(topicMaterial));
        }

        // The top category is passed in two argument positions, and the numeric topic id is
        // converted to a string.
        LibraryTopic topic = new LibraryTopic(classDetail.getTopCategory(), classDetail.getStartTime(),
                String.valueOf(classDetail.getTopicId()), classDetail.getTopCategory(), classDetail.getTopic(),
                materials);

        BookingDetailsActivity.updateTopicMaterials(this, classDetail.getNextActions(), topic, "viewonlineprepfile", null);

        if (classDetail.getNextActions() != null) {
            setBookmark(classDetail.getNextActions(), classDetail.getClassId(), classDetail.getStartTime(),
                    classDetail.getEndTime(), classDetail.getTopCategory(), mStrProvider, classDetail.getBookmarkId());
        }
        // The label is hidden first and shown only when some flag equals S_HAS_REMINDER. Example:
        // flags [x, S_HAS_REMINDER] leave it visible with the reminder background, while a reload
        // without that flag hides it again.
        statusFlags = classDetail.getStatusFlags();
        if (statusFlags == null || statusFlags.size() == 0) {
            bookmarkLayout.setVisibility(View.GONE);
        } else if (statusFlags.size() > 0) {
            bookmarkLayout.setVisibility(View.GONE);
            for (int i = 0; i < statusFlags.size(); i++) {
                long statusFlag = statusFlags.get(i);
                LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "statusFlag = " + statusFlag);

                if (statusFlag == ClassStatus.S_HAS_REMINDER) {
                    bookmarkLayout.setVisibility(View.VISIBLE);
                    bookmarkLayout.setBackgroundResource(R.drawable.class_details_status_label_gl_reminder);
                }
            }
        }

        String openingStatusText = classDetail.getOpeningStatusText();
        if (!StringUtil.isEmpty(openingStatusText)) {
            classStatusLayout.setVisibility(View.VISIBLE);
            classStatusText.setText(openingStatusText);
        } else {
            classStatusLayout.setVisibility(View.GONE);
        }

        // The status text colour follows openingStatus; the notice and tip texts are shown for
        // statuses 1 to 3.
        long openingStatus = classDetail.getOpeningStatus();
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "OpeningStatus = " + openingStatus);
        // Made visible again on every load because statuses 4 and unknown hide them.
        classNoticeText.setVisibility(View.VISIBLE);
        classTipText.setVisibility(View.VISIBLE);
        String notice = UserSessionDataBlurbResource.getStringByKey("book-online-access-warning");
        String tip = UserSessionDataBlurbResource.getStringByKey("book-gl-class-detail-status-tip");
        if (openingStatus == 1) {         //Pending
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_pending));
            classNoticeText.setText(notice);
            classTipText.setText(tip);
        } else if (openingStatus == 2) {  //Right Now
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_right_now));
            classNoticeText.setText(notice);
            classTipText.setText(tip);
        } else if (openingStatus == 3) {  //Opening
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_opening));
            classNoticeText.setText(notice);
            classTipText.setText(tip);
        } else if (openingStatus == 4) {  //Close
            classStatusText.setTextColor(ContextCompat.getColor(this, R.color.gl_detail_status_close));
            classNoticeText.setVisibility(View.GONE);
            classTipText.setVisibility(View.GONE);
        } else {
            // For values outside 1 to 4 the status text colour is not reset, so it keeps the
            // colour set by the previous load.
            classNoticeText.setVisibility(View.GONE);
            classTipText.setVisibility(View.GONE);
        }
    }

    /**
     * The created dialog is stored in confirmDialog so that a confirmed tap or onDestroy can
     * dismiss it; each call replaces the stored reference.
     */
    private void showCancelConfirmDialog(final String classId, final String strNotice, final String strText) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(strNotice);
        builder.setTitle(strText);
        builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-yes"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelRemindConfirmed(classId, dialog, which);
                    }
                });

        builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-no"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" dismisses the dialog but leaves confirmDialog set; a later
                        // dismissConfirmDialog cancels that already-dismissed dialog and clears
                        // the field.
                        dialog.dismiss();
                    }
                });

        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Cancels the stored dialog and clears the field, so a second call does nothing.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    /**
     * Both reminder requests call this; the handler is passed so the success dialog can be closed
     * through this activity's handler.
     */
    private void showReminderSuccess() {
        showSuccessDialog(handler);
    }
}
