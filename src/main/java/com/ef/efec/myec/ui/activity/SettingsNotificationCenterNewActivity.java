/*
 * Shows a list of notifications fetched from the backend, requesting 1000 per page, with
 * pull-to-reload and load-more, and opens a screen chosen by the first operation of a tapped
 * notification. Load and read responses reach the activity through two callbacks that post
 * Messages to a weak-referencing Handler, which then calls handleLoadResult or handleReadResult.
 * Each loaded page is appended to displayedNotifications, the list the adapter draws, while only
 * the newest page is kept in loadedNotifications and counted for unread items. That count is
 * stored in shared preferences under "notificationNumber" and decides whether the top-bar Read all
 * control shows. A connectivity receiver and a retry control toggle the no-internet layout and
 * restart loading through autoRefresh.
 */
package com.ef.efec.myec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ef.core.basecomponent.utils.SharedPreferrenceWrapperKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.ClassDetailsTriggerType;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.efec.myec.net.ParserJson;
import com.ef.efec.myec.servicebean.BaseResponseHeader;
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean;
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean;
import com.ef.efec.myec.ui.adapter.SettingsNotificationCenterRecyclerViewAdapter;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.BrowserUtil;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.ViewsBuild;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own refresh listener, load-more listener and item click listener for the
 * adapter, so swipe gestures and row taps all land in the methods below.
 */
public class SettingsNotificationCenterNewActivity extends MyBaseActivity implements OnRefreshListener, OnLoadMoreListener, SettingsNotificationCenterRecyclerViewAdapter.MyItemClickListener {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private SettingsNotificationCenterRecyclerViewAdapter adapter;
    /**
     * Set to this in onCreate and null before it; the read callback's error branches test it for
     * that reason.
     */
    private SettingsNotificationCenterNewActivity activity;
    private static final String TAG = SettingsNotificationCenterNewActivity.class.getSimpleName();
    /**
     * The list the adapter is built with in initSwipeList; handleLoadResult clears it on a full
     * reload and appends to it otherwise, so it holds every page shown since the last reload.
     */
    private List<SettingsLoadNotificationMessageResponseBean.Body.Notification> displayedNotifications;
    /**
     * Holds only the newest page returned by the server, replaced on each load; saveUnreadCount
     * counts unread items here, not in the displayed list.
     */
    private List<SettingsLoadNotificationMessageResponseBean.Body.Notification> loadedNotifications;
    private LinearLayout noResultLayout;
    private LinearLayout errorOccurLayout;
    private TextView errorMessageText;
    /**
     * Passed as the page size on every load request, both reload and load-more.
     */
    private final int pageSize = 1000;
    /**
     * Read from preferences once in initData and used only to set the first visibility of Read all
     * in initTopBar; later counts go straight to updateReadAllVisibility.
     */
    private long unreadCount;
    /**
     * True for a pull-to-refresh and false for load-more; handleLoadResult reads it to decide
     * whether to clear the displayed list before appending the new page.
     */
    boolean reloadAllMessages = false;
    /**
     * Paging cursor sent with each load request: 0 for a reload, otherwise the message id of the
     * adapter's last item after the previous load.
     */
    private long lastMessageId = 0;
    /**
     * Message codes used by the callbacks and onReadNotificationResponse to tell ActivityHandler
     * which result method to call.
     */
    private static final int MSG_LOAD_NOTIFICATION_MESSAGE_SUCCESS = 5001;
    private static final int MSG_READ_NOTIFICATION_MESSAGE_SUCCESS = 5002;
    /**
     * Created in the constructor rather than here, since it needs a reference to this instance.
     */
    private final Handler handler;
    /**
     * Stops both spinners whatever the outcome, since the same callback serves pull-to-refresh and
     * load-more.
     */
    BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean> loadCallback = new BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean>() {
        // The response is not handled here but posted to the handler, so handleLoadResult runs
        // from the handler's message queue.
        @Override
        public void onSucceed(SettingsLoadNotificationMessageResponseBean data) {
            stopRefreshAndLoading();

            Message msg = new Message();
            msg.what = MSG_LOAD_NOTIFICATION_MESSAGE_SUCCESS;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        // A service error both prompts through the base activity and fills the error page with the
        // server message.
        @Override
        public void onError(int code, String msg, Map<String, String> parsedMetaData) {
            stopRefreshAndLoading();

            activity.promptServiceError(code, msg, parsedMetaData);
            showErrorPage(true, msg);
        }

        // The description returned by promptHttpError doubles as the error page text.
        @Override
        public void onNetworkError(int errorCode, Throwable t) {
            stopRefreshAndLoading();

            String errDesc = activity.promptHttpError(errorCode, t.toString());
            showErrorPage(true, errDesc);
        }
    };
    /**
     * Result of a read request; success goes through the handler to handleReadResult, errors only
     * prompt.
     */
    BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean> readCallback = new BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean>() {
        @Override
        public void onSucceed(SettingsReadNotificationMessageResponseBean data) {
            hideMyProgressDialog();

            Message msg = new Message();
            msg.what = MSG_READ_NOTIFICATION_MESSAGE_SUCCESS;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        // If this runs before onCreate has set activity, the branch returns without hiding the
        // progress dialog or prompting.
        @Override
        public void onError(int code, String msg, Map<String, String> parsedMetaData) {
            if(activity == null){
                return;
            }
            hideMyProgressDialog();

            activity.promptServiceError(code, msg, parsedMetaData);
        }

        @Override
        public void onNetworkError(int errorCode, Throwable t) {
            if(activity == null){
                return;
            }
            hideMyProgressDialog();

            activity.promptHttpError(errorCode, t.toString());
        }
    };

    /**
     * Treats the device as online when either the mobile or the Wi-Fi network is both available
     * and connected. For example, Wi-Fi available but not connected with no mobile info leaves the
     * no-internet layout visible. This broadcast is sticky, so registering the receiver can
     * deliver the current state right away.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()) || (dataNetworkInfo != null && dataNetworkInfo.isAvailable())) {
                if ((wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) || (dataNetworkInfo != null && dataNetworkInfo.isConnected())) {
                    LogCat.e(TAG + "_onReceive", "Network connection restored.");

                    no_internet_layout.setVisibility(View.GONE);
                    // Restoring the connection restarts loading from the first page through
                    // autoRefresh.
                    autoRefresh();
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive; a message that arrives after the activity is collected is dropped.
     */
    static class ActivityHandler extends Handler {

        WeakReference<SettingsNotificationCenterNewActivity> activityRef;

        ActivityHandler(SettingsNotificationCenterNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingsNotificationCenterNewActivity activity = activityRef.get();

            if (activity != null) {
                // Any other message code is ignored.
                switch (msg.what) {
                    case MSG_LOAD_NOTIFICATION_MESSAGE_SUCCESS:
                        activity.handleLoadResult((SettingsLoadNotificationMessageResponseBean) msg.obj);
                        break;
                    case MSG_READ_NOTIFICATION_MESSAGE_SUCCESS:
                        activity.handleReadResult((SettingsReadNotificationMessageResponseBean) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * activity, which is where handleMessage then runs.
     */
    public SettingsNotificationCenterNewActivity() {
        handler = new ActivityHandler(this);
    }

    // this methods mark all loaded messages' status as READ
    private void markAllRead(List<SettingsLoadNotificationMessageResponseBean.Body.Notification> data) {
        //iterate and set read status to true
        if (data != null && data.size() > 0) {
            // Flips the flag on each item in place, so the same objects held in
            // loadedNotifications change too; a null or empty list does nothing, not even a
            // redraw.
            for (int i = 0, len = data.size(); i < len; i++) {
                data.get(i).setHasRead(true);
            }
            // One full redraw after the loop rather than a notify per item.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the cursor to 0 and flags a full reload, so handleLoadResult replaces the displayed
     * list instead of appending to it.
     */
    private void reloadMessages() {
        lastMessageId = 0;
        reloadAllMessages = true;
        LogCat.e(TAG + "_reloadMessages", "mLastMessageId = " + lastMessageId + " bReloadAllMessages = " + reloadAllMessages);
        NotificationWebServiceKt.doRequestLoadNotificationMessage(pageSize, lastMessageId, false, loadCallback);
    }

    /**
     * Counts unread items in the newest loaded page only, stores that number and applies it to the
     * Read all control. Example: a page of 3 with one already read stores 2 and shows Read all.
     * Since handleReadResult marks the displayed objects, which the loaded page shares, a later
     * call after Read all counts 0.
     */
    private synchronized void saveUnreadCount() {

        int localUnReadCount = 0;

        for (SettingsLoadNotificationMessageResponseBean.Body.Notification notification : loadedNotifications) {
            if (!notification.isHasRead()) {
                localUnReadCount += 1;
            }
        }

        // Same file and key that initData reads when the screen opens.
        SharedPreferrenceWrapperKt.saveIntegerSP(this, getNotificationSPFileName(), "notificationNumber", localUnReadCount);
        updateReadAllVisibility(localUnReadCount);
    }

    /**
     * Must run before initTopBar and initSwipeList, which use unreadCount and
     * displayedNotifications.
     */
    private void initData() {
        displayedNotifications = new ArrayList<>();
        loadedNotifications = new ArrayList<>();

        unreadCount = 0;
        // The presence check keeps unreadCount at 0 when nothing has been stored yet.
        if (SharedPreferrenceWrapperKt.hasIntegerSP(this, getNotificationSPFileName(), "notificationNumber")) {
            unreadCount = SharedPreferrenceWrapperKt.getIntegerSP(this, getNotificationSPFileName(), "notificationNumber");
        }

        LogCat.e(TAG + "_initData", "unReadCount = " + unreadCount);
    }

    /**
     * Error page shown by the load callback; its message text is set in showErrorPage.
     */
    private void initErrorOccurLayout() {
        errorOccurLayout = findViewById(R.id.ll_error_occur);
        errorMessageText = findViewById(R.id.tv_error_message);

        TextView textView_say_something_good = findViewById(R.id.tv_say_something_good_1);
        // Labels come from the blurb resource by key rather than from string resources.
        textView_say_something_good.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * Also wires the retry control, whose tap restarts loading the same way a restored connection
     * does.
     */
    private void initNoInternetLayout() {
        no_internet_layout = findViewById(R.id.no_internet_layout);

        TextView textView_no_internet = findViewById(R.id.tv_no_internet);
        TextView textView_check_network = findViewById(R.id.tv_check_network);

        textView_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        textView_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_refresh_layout = findViewById(R.id.no_internet_refresh_layout);
        // Size and margins are given in values scaled by the application's rate and margin
        // constants.
        ViewsBuild.setView(no_internet_refresh_layout, 0.0, 70.0 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0.0, 0.0);
        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
    }

    /**
     * Empty-state view shown when a load leaves no notifications to display.
     */
    private void initNoResultLayout() {
        noResultLayout = findViewById(R.id.no_filter_layout);

        TextView textView_no_result = findViewById(R.id.tv_no_result);
        textView_no_result.setText(UserSessionDataBlurbResource.getStringByKey("setting-no-notification"));

        TextView textView_say_something_good = findViewById(R.id.tv_say_something_good);
        textView_say_something_good.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));

        TextView textView_refresh = findViewById(R.id.tv_refresh);
        textView_refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
    }

    /**
     * Starts a reload by switching the swipe layout to its refreshing state; the layout then calls
     * onRefresh, which sends the request.
     */
    private void autoRefresh() {
        LogCat.e(TAG + "_autoRefresh", "---- AUTO REFRESH -----");

        // Clears the empty and error views first so they do not cover the list while it reloads.
        hideEmptyLayouts();

        // Posted so the refreshing state is set once the view has processed pending layout work,
        // since this is called from onCreate as well.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Sends an implicit broadcast carrying only an action string.
     */
    private void sendActionBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * Leaves the no-internet layout untouched; its visibility is set by the connectivity checks.
     */
    private void hideEmptyLayouts() {
        noResultLayout.setVisibility(View.GONE);
        errorOccurLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the error page, then, when the response has a body, stores the page, updates the
     * unread count, merges into the displayed list and advances the cursor. A null response or
     * body changes nothing else, so the cursor stays as it was.
     */
    private synchronized void handleLoadResult(SettingsLoadNotificationMessageResponseBean data) {
        LogCat.e(TAG + "_dealWithLoadNotificationMessageSuccessful", "--->");

        showErrorPage(false, "");

        if (data != null && data.getBody() != null) {

            // A missing list in the body is treated as an empty page.
            loadedNotifications = data.getBody().getNotificationList();
            if (loadedNotifications == null) {
                loadedNotifications = new ArrayList<>();
            }

            // An empty page leaves the stored unread count as it was.
            if (loadedNotifications.size() > 0) {

                for (SettingsLoadNotificationMessageResponseBean.Body.Notification notification : loadedNotifications) {
                    LogCat.e(TAG + "_dealWithLoadNotificationMessageSuccessful", "id--" + notification.getMessageId() + " Content--" + notification.getContent());
                }

                saveUnreadCount();
            }

            // A reload drops the earlier pages; load-more keeps them. Example: 20 shown and a
            // load-more page of 5 gives 25, while a reload returning 5 gives 5.
            if (reloadAllMessages) {
                displayedNotifications.clear();
            }

            displayedNotifications.addAll(loadedNotifications);

            if (displayedNotifications.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                // The adapter already holds this same list, so setData passes it the list it was
                // built with.
                adapter.setData(displayedNotifications);
                adapter.notifyDataSetChanged();
            } else {
                // Shown when a reload returns nothing, or nothing has ever loaded.
                noResultLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            // The next load-more starts after the id of the item the adapter reports as last, or
            // from 0 when it reports none.
            SettingsLoadNotificationMessageResponseBean.Body.Notification notification = adapter.getLastObj();
            if (notification != null) {
                lastMessageId = notification.getMessageId();
            } else {
                lastMessageId = 0;
            }

            LogCat.e(TAG + "_dealWithLoadNotificationMessageSuccessful", "mLastMessageId = " + lastMessageId);
        }

    }

    /**
     * Acts only when the web service reports the request was a read-all; single-item reads already
     * set the flag locally in onItemClick, so nothing more is done here for them.
     */
    private synchronized void handleReadResult(SettingsReadNotificationMessageResponseBean data) {

        Log.d(TAG + "_dealWithReadNtfMessageSuccessful", "--->");
        if (NotificationWebServiceKt.isReadAll()) {
            markAllRead(displayedNotifications);
            // After marking everything read the recount stores 0 for the items it shares with the
            // loaded page and hides Read all.
            saveUnreadCount();
        }
    }

    /**
     * bShow true shows the page with the given text; false hides it and leaves the old text in
     * place.
     */
    private void showErrorPage(boolean bShow, String errorMessage) {

        if (bShow) {
            errorOccurLayout.setVisibility(View.VISIBLE);
            errorMessageText.setText(errorMessage);
        } else {
            errorOccurLayout.setVisibility(View.GONE);
        }

    }

    private void updateReadAllVisibility(long unReadCount) {
        // Any nonzero count shows Read all, including a negative one. The count is applied from
        // initTopBar, using the value stored when the screen opened, and again whenever it is saved.
        if (unReadCount != 0) {
            top_tit_right.setVisibility(View.VISIBLE);
        } else {
            top_tit_right.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both states because the caller does not know whether the request came from refresh or
     * load-more.
     */
    private void stopRefreshAndLoading() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Uses displayedNotifications created in initData, so initData must run first.
     */
    private void initSwipeList() {
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SettingsNotificationCenterRecyclerViewAdapter(this, displayedNotifications);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Read all sends an empty id list; nothing happens when the network check fails, and the
     * dialog hidden in readCallback is not shown here.
     */
    private void initTopBar() {
        initTop(UserSessionDataBlurbResource.getStringByKey("setting-notification"));
        top_tit_right.setText(UserSessionDataBlurbResource.getStringByKey("setting-read-all"));

        top_tit_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                    NotificationWebServiceKt.doRequestReadNotificationMessage(new ArrayList<Long>(), readCallback);
                }
            }
        });
        // Uses the count read from preferences in initData.
        updateReadAllVisibility(unreadCount);
    }

    /**
     * Every detail screen is started with the same request code; onActivityResult does nothing
     * with it, and the stored count is refreshed in onResume instead.
     */
    private void jumpToBookingHistory() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingHistoryListActivity.class);
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * The notification text is passed on as the suspension tips shown on the reschedule screen.
     */
    private void jumpToSuspensionReschedule(long reservationId, String suspensionTips) {
        Intent intent = new Intent();
        intent.setClass(activity, BookingSellingSeatSuspensionRescheduleActivity.class);
        intent.putExtra("intent_extra_param_selling_seat_reservation_id", reservationId);
        intent.putExtra("intent_extra_param_selling_seat_suspension_tips", suspensionTips);
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * Layout whose views the init methods in onCreate look up.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_settings_notification_center_new);
    }

    /**
     * Order matters: data before the top bar and list, the no-internet layout before the receiver
     * and the check below, since both change its visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        initData();
        initTopBar();
        initSwipeList();
        initNoResultLayout();
        initNoInternetLayout();
        initErrorOccurLayout();
        registerBroadcastReceiverForNetworkStatus();

        // When offline no request is sent; loading starts later from the receiver or the retry
        // control.
        if (ConnectUtil.isNetworkAvailable(this)) {
            no_internet_layout.setVisibility(View.GONE);

            autoRefresh();
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Results from the screens opened from a notification are passed to the base class only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to this screen rewrites the stored count from the current loaded list when
        // that list holds messages.
        if (loadedNotifications.size() > 0) {
            saveUnreadCount();
        }
    }

    /**
     * Keeps the current cursor and clears the reload flag, so the new page is appended after what
     * is shown.
     */
    private void loadMoreMessages() {
        reloadAllMessages = false;
        LogCat.e(TAG + "_loadMoreMessages", "mLastMessageId = " + lastMessageId + " bReloadAllMessages = " + reloadAllMessages);
        NotificationWebServiceKt.doRequestLoadNotificationMessage(pageSize, lastMessageId, false, loadCallback);
    }

    @Override
    public void onLoadMore() {
        loadMoreMessages();
    }

    @Override
    public void onItemClick(View v, SettingsLoadNotificationMessageResponseBean.Body.Notification notification) {

        // A read request goes out only for unread items, so tapping an already read notification
        // just opens its target.
        if (!notification.isHasRead()) {
            List<Long> msgIdList = new ArrayList<>();
            msgIdList.add(notification.getMessageId());
            NotificationWebServiceKt.doRequestReadNotificationMessage(msgIdList, readCallback);
        }

        // The tapped row's icon is greyed directly instead of rebinding the row; unknown icon
        // types get the generic grey icon.
        ImageView i = v.findViewById(R.id.notification_img);
        String iconType = notification.getIconType();
        // Still sees the unread state because the flag is only set below, after the asynchronous
        // request was sent.
        if (!notification.isHasRead()) {
            if (iconType.equals("booking")) {
                i.setImageResource(R.drawable.notification_grey);
            } else if (iconType.equals("feedback")) {
                i.setImageResource(R.drawable.teacher_feedback_grey);
            } else if (iconType.equals("grab")) {
                i.setImageResource(R.drawable.grab_seats_grey);
            } else {
                i.setImageResource(R.drawable.notification_grey);
            }
            // Only the local flag changes here; the stored count is recomputed in onResume when
            // the user comes back from the opened screen.
            notification.setHasRead(true);
        }

        // Only the first operation decides where the tap leads; a missing or empty list leaves the
        // name empty, so no branch matches and nothing opens.
        List<SettingsLoadNotificationMessageResponseBean.Body.Notification.Operation> operations = notification.getOperations();
        SettingsLoadNotificationMessageResponseBean.Body.Notification.OperationTarget operationTarget = notification.getOperationTarget();

        String operationName = "";

        if (operations != null && operations.size() > 0) {
            operationName = operations.get(0).getName();
        }

        // EcPlatform opens the generic details page. Online is split by top category: "GL" in
        // upper case after conversion opens the GL page, "club" in any case opens the OLC page,
        // anything else the PL page. Example: "gl" goes to GL, "CLUB" to OLC, "PL" to PL. Other
        // providers open nothing.
        if ("viewclassdetail".equals(operationName)) {
            if (operationTarget != null) {

                Long classId = operationTarget.getClassId();
                String provider = operationTarget.getProvider();
                String topCategory = operationTarget.getTopCategory();

                if ("EcPlatform".equals(provider)) {
                    jumpToClassDetailsActivity(String.valueOf(classId), provider, notification.getMessageId());

                } else if ("Online".equals(provider)) {
                    //跳转到线上课程详情页面,需要进一步区分 GL/PL/Club(OLC)
                    if ("GL".equals(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();

                        jumpToClassDetailsActivityGL(String.valueOf(classId), provider, topCategory, startTime, endTime, notification.getMessageId());

                    } else if ("Club".equalsIgnoreCase(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();

                        jumpToClassDetailsActivityOLC(String.valueOf(classId), provider, topCategory, startTime, endTime, notification.getMessageId());

                    } else {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, notification.getMessageId());
                    }
                }
            }

        } else if ("grabseat".equals(operationName)) {
            if (operationTarget != null) {

                Long classId = operationTarget.getClassId();
                String provider = operationTarget.getProvider();
                String time = operationTarget.getTime();
                String classCategory = operationTarget.getClassCategory();

                jumpToClassDetailsActivityGrabSeat(String.valueOf(classId), provider, time, classCategory, notification.getMessageId());
            }

        } else if ("openurl".equals(operationName)) {
            if (operationTarget != null) {
                String extraUrl = operationTarget.getUrl();
                BrowserUtil.openBrowserWithUrl(activity, extraUrl);
            }

        } else if ("openwebview".equals(operationName)) {
            if (operationTarget != null) {
                String extraUrl = operationTarget.getUrl();
                Intent intent = new Intent();
                intent.setClass(activity, SettingsEEISurveyActivity.class);
                intent.putExtra("intent_extra_param_survey_target_url", extraUrl);
                startActivity(intent);
            }

        } else if ("resumeseats".equals(operationName)) {
            if (operationTarget != null) {
                long reservationId = operationTarget.getReservationId();
                String suspensionTips = notification.getContent();
                jumpToSuspensionReschedule(reservationId, suspensionTips);
            }

        } else if ("viewmybookings".equals(operationName)) {
            jumpToBookingHistory();
        } else if ("viewrecommendation".equals(operationName)) {
            if (operationTarget != null) {

                // The recommendation transaction id goes as the single extra argument to each jump
                // method.
                String providerId = operationTarget.getRecommendationTransactionId();
                Long classId = operationTarget.getClassId();
                String provider = operationTarget.getProvider();
                String topCategory = operationTarget.getTopCategory();

                if ("EcPlatform".equals(provider)) {
                    // The recommendation transaction id is passed to every details page; the GL
                    // and OLC pages then get the is_poc flag instead of start and end times.
                    jumpToClassDetailsActivity(String.valueOf(classId), provider, notification.getMessageId(), providerId);

                } else if ("Online".equals(provider)) {
                    //跳转到线上课程详情页面,需要进一步区分 GL/PL/Club(OLC)
                    if ("GL".equals(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();

                        jumpToClassDetailsActivityGL(String.valueOf(classId), provider, topCategory, startTime, endTime, notification.getMessageId(), providerId);

                    } else if ("Club".equalsIgnoreCase(topCategory.toUpperCase())) {
                        String startTime = operationTarget.getStartTime();
                        String endTime = operationTarget.getEndTime();

                        jumpToClassDetailsActivityOLC(String.valueOf(classId), provider, topCategory, startTime, endTime, notification.getMessageId(), providerId);

                    } else {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, notification.getMessageId(), providerId);
                    }
                }
            }
        }
    }

    /**
     * 跳转到第一代课程详情界面
     *
     * @param provider       EcPlatform
     * @param pushMsgId      通知数ID
     * @param providerExtras 第一个为推荐交易ID
     */
    public void jumpToClassDetailsActivity(String classId, String provider, long pushMsgId, String... providerExtras) {
        // Only the first extra argument is used; callers from viewclassdetail pass none, so no
        // transaction id is added.
        Intent intent = new Intent();
        intent.setClass(SettingsNotificationCenterNewActivity.this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_push_message_id", pushMsgId);
        if (providerExtras.length > 0) {
            intent.putExtra("intent_extra_param_recommendation_transaction_id", providerExtras[0]);
        }
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * 跳转到GL课程详情页面
     */
    public void jumpToClassDetailsActivityGL(String classId, String provider, String topCategory, String startTime, String endTime, long pushMsgId, String... providerExtras) {
        Intent intent = new Intent();
        intent.setClass(SettingsNotificationCenterNewActivity.this, BookingDetailsGLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        // With an extra argument the page gets is_poc and the transaction id and no times; without
        // one, start and end time are added only when not empty.
        if (providerExtras.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", providerExtras[0]);
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                intent.putExtra("intent_extra_param_start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime)) {
                intent.putExtra("intent_extra_param_end_time", endTime);
            }
        }

        intent.putExtra("intent_extra_param_push_message_id", pushMsgId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);
        intent.putExtra("intent_extra_param_top_category", topCategory);

        //筛选条件中选了老师时，把老师信息带到课程详情
        if (BookingClassQueryFilterOnline.teacherId != -1L) {

            String teacherName = "";

            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            }
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }
            if (!TextUtils.isEmpty(teacherName)) {
                intent.putExtra("intent_extra_param_teacher_name", teacherName);
            }
            // The id is added even when no name was found.
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * 跳转到OLC课程详情界面
     */
    public void jumpToClassDetailsActivityOLC(String classId, String provider, String topCategory, String startTime, String endTime, long pushMsgId, String... providerExtras) {
        Intent intent = new Intent();
        intent.setClass(SettingsNotificationCenterNewActivity.this, BookingDetailsOLCActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        // Same extras rule as the GL page: is_poc and transaction id, or else the non-empty times.
        if (providerExtras.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", providerExtras[0]);
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                intent.putExtra("intent_extra_param_start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime)) {
                intent.putExtra("intent_extra_param_end_time", endTime);
            }
        }
        intent.putExtra("intent_extra_param_push_message_id", pushMsgId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);
        intent.putExtra("intent_extra_param_top_category", topCategory);

        //筛选条件中选了老师时，把老师信息带到课程详情
        if (BookingClassQueryFilterOnline.teacherId != -1L) {

            String teacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            }
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }
            if (!TextUtils.isEmpty(teacherName)) {
                intent.putExtra("intent_extra_param_teacher_name", teacherName);
            }
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * 跳转到PL课程详情页面
     */
    public void jumpToClassDetailsActivityPL(String classId, String provider, String topCategory, long pushMsgId, String... providerExtras) {
        Intent intent = new Intent();
        intent.setClass(SettingsNotificationCenterNewActivity.this, BookingDetailsPLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        // The PL page never gets start or end times, only is_poc and the transaction id when an
        // extra is given.
        if (providerExtras.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", providerExtras[0]);
        }

        intent.putExtra("intent_extra_param_push_message_id", pushMsgId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);
        intent.putExtra("intent_extra_param_top_category", topCategory);

        //筛选条件中选了老师时，把老师信息带到课程详情
        if (BookingClassQueryFilterOnline.teacherId != -1L) {

            String teacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            }
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }
            if (!TextUtils.isEmpty(teacherName)) {
                intent.putExtra("intent_extra_param_teacher_name", teacherName);
            }
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * 抢座，跳到课程详情界面
     */
    public void jumpToClassDetailsActivityGrabSeat(String classId, String provider, String classTime, String classCategory, long pushMsgId) {
        // Uses the generic details page with grab-seat flags, the class time and category, and no
        // teacher data.
        Intent intent = new Intent();
        intent.setClass(SettingsNotificationCenterNewActivity.this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_push_message_id", pushMsgId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);
        intent.putExtra("intent_extra_param_grab_seat", true);
        intent.putExtra("intent_extra_param_grab_seat_time", classTime);
        intent.putExtra("intent_extra_param_class_category", classCategory);
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * The receiver is unregistered in onDestroy.
     */
    public void registerBroadcastReceiverForNetworkStatus() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Handles a raw read response: on HTTP 200 it parses the JSON and, when the header error code
     * is 0, posts the same message as readCallback success. A non-zero header code prompts a
     * service error, an unparsable body is only logged, and any other HTTP code hides the dialog
     * and prompts an HTTP error.
     */
    public void onReadNotificationResponse(int code, String response) {

        if (code == 200) {
            LogCat.e(TAG + "_read_notification_message", "Http request Success");
            hideMyProgressDialog();

            SettingsReadNotificationMessageResponseBean data = ParserJson.fromJson(response, SettingsReadNotificationMessageResponseBean.class);

            if (data != null) {
                BaseResponseHeader header = data.getHeader();

                if (header.getErrorCode() == 0) {
                    LogCat.e(TAG + "_read_notification_message", "Read Notification Message Success");

                    Message msg = new Message();
                    msg.what = MSG_READ_NOTIFICATION_MESSAGE_SUCCESS;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } else {
                    LogCat.e(TAG + "_read_notification_message", "Read Notification Message Error");
                    LogCat.e(TAG + "_read_notification_message", "ErrorCode = [" + header.getErrorCode() + "] ErrorMsg = " + header.getErrorDescription());
                    activity.promptServiceError(header.getErrorCode(), header.getErrorDescription(), header.getErrorMetaData());
                }

            } else {
                LogCat.e(TAG + "_read_notification_message", "Read Notification Message Error, no response data received.");
            }

        } else {
            LogCat.e(TAG + "_read_notification_message", "Http request Error [ErrorCode] = " + code);
            hideMyProgressDialog();
            activity.promptHttpError(code, response);
        }

    }

    @Override
    public void onRefresh() {
        LogCat.e(TAG + "_onRefresh", "---- On Refresh -----");
        // Clearing this list leaves the displayed items in place, because displayedNotifications
        // holds its own copies of the references. Until the response arrives, saveUnreadCount
        // counts an empty list, so a call during that window stores 0.
        loadedNotifications.clear();
        reloadMessages();
    }

    @Override
    protected void onDestroy() {

        LogCat.e(TAG + "_onDestroy", "-- ON DESTROY --");
        // Broadcast sent as the screen closes, before the receiver is unregistered and the base
        // class is destroyed.
        sendActionBroadcast("main_service_command_to_pull_reminder");

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }
}
