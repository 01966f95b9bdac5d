/*
 * Shows the user's notification messages in a pull-to-refresh list, loads them from the
 * notification web service in pages of up to 1000, marks them read and opens the screen each
 * message points to. Loading starts from autoRefresh, which runs at creation, on a tap of the
 * no-internet refresh button and when connectivity returns; it sets the swipe layout refreshing,
 * so onRefresh reloads from message id 0, while onLoadMore appends from the last loaded id.
 * Service callbacks post their results to a handler, and the list, the cursor and the stored
 * unread count are updated in dealWithLoadNotificationSuccess and dealWithReadNotificationSuccess
 * on the handler's thread. The unread count of the newest page is kept in shared preferences under
 * "notificationNumber" and decides whether the read-all button shows. The activity result reports
 * whether any read request succeeded.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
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
import com.ef.efec.myec.deprecatedui.adapter.SettingsNotificationCenterRecyclerViewAdapter;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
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
import com.ef.efec.myec.utils.BrowserUtil;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.ViewsBuild;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the swipe layout for refresh and load-more, and with the adapter for item
 * taps. All three paths end in network calls whose results come back through loadCallback or
 * readCallback.
 */
public class SettingsNotificationCenterNewActivity extends MyBaseActivity implements OnRefreshListener, OnLoadMoreListener, SettingsNotificationCenterRecyclerViewAdapter.MyItemClickListener {

    /**
     * Prefix for every log tag in this class; each log call adds a suffix naming its method.
     */
    private final static String TAG = SettingsNotificationCenterNewActivity.class.getSimpleName();

    /**
     * The error panel is shown only after a failed load, with the service or HTTP error text. The
     * no-result panel shows when a successful load leaves the list empty. autoRefresh hides both
     * before a new load.
     */
    private LinearLayout errorOccurLayout, noResultLayout;
    private TextView errorMessageView;

    /**
     * Set to this in onCreate. The intents, prompts and read callbacks use it, and readCallback
     * returns early while it is still null.
     */
    private SettingsNotificationCenterNewActivity activity;

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private SettingsNotificationCenterRecyclerViewAdapter adapter;

    /**
     * Every message loaded since the last full reload. The adapter receives this list at
     * construction and through setData, and this code clears and appends it in place rather than
     * assigning a new list.
     */
    private List<SettingsLoadNotificationMessageResponseBean.Body.Notification> notifications;
    /**
     * Holds only the page from the most recent load response. The unread count is computed from
     * this page alone, not from all of notifications. Its elements are also added to
     * notifications, so marking an item in one list marks the same object in the other.
     */
    private List<SettingsLoadNotificationMessageResponseBean.Body.Notification> latestNotifications;

    /**
     * Page size sent with every load request, for both reload and load-more.
     */
    private final int pageSize = 1000;
    /**
     * Cursor for load-more. 0 starts from the newest message; otherwise it is the message id of
     * the adapter's last item after the previous load.
     */
    private long lastMessageId;
    /**
     * True while the pending load is a full reload, so its result replaces notifications; false
     * for load-more, so the result is appended. It is set just before each request and read when
     * the response is handled.
     */
    boolean reloadAllMessages = false;

    /**
     * Unread count read from preferences in initData. It is used only once, to set the read-all
     * button when the top bar is built.
     */
    private long unreadCount;

    /**
     * Set by every successful read response, whether it came from read-all or from tapping one
     * unread message. setActivityResult turns it into RESULT_OK, otherwise RESULT_CANCELED.
     */
    private boolean allRead;

    //消息回复
    private final static int MSG_LOAD_NOTIFICATION_MESSAGE_SUCCESS = 5001;
    /**
     * Handler message codes. A load success carries the load bean in msg.obj, and a read success
     * carries the read bean.
     */
    private final static int MSG_READ_NOTIFICATION_MESSAGE_SUCCESS = 5002;

    /**
     * Starts the load cursor at the newest message before any load has run.
     */
    public SettingsNotificationCenterNewActivity() {
        lastMessageId = 0;
    }

    /**
     * Back-arrow handler wired in initTop. Like onBackPressed, it sets the result first so the
     * caller sees it after finish.
     */
    private void onBackClick(View view) {
        setActivityResult();
        finish();
    }

    /**
     * Requests the page after lastMessageId and clears reloadAllMessages, so the handler appends
     * the result. Example: if the previous load ended on a message with id 40, this asks for up to
     * 1000 messages with 40 as the cursor.
     */
    private void loadMoreMessages() {
        reloadAllMessages = false;
        LogCat.e(TAG + "_loadMoreMessages", "mLastMessageId = " + lastMessageId + " bReloadAllMessages = " + reloadAllMessages);
        NotificationWebServiceKt.doRequestLoadNotificationMessage(pageSize, lastMessageId, false, loadCallback);
    }

    /**
     * Must run before finish for the result to be delivered; both back paths call it.
     */
    private void setActivityResult() {
        setResult(allRead ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    }

    /**
     * Sets hasRead on each element and redraws the list once. A null or empty list is left alone
     * and the adapter is not notified.
     */
    private void markListAsRead(List<SettingsLoadNotificationMessageResponseBean.Body.Notification> list) {
        if ((list != null) && (list.size() > 0)) {
            int count = list.size();

            for (int i = 0; i < count; i++) {
                list.get(i).setHasRead(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the cursor to 0 and sets reloadAllMessages before the request, so the response
     * handler clears the list before adding the page. Reached from onRefresh.
     */
    private void reloadMessages() {
        this.lastMessageId = 0;
        reloadAllMessages = true;
        LogCat.e(TAG + "_reloadMessages", "mLastMessageId = " + lastMessageId + " bReloadAllMessages = " + reloadAllMessages);
        NotificationWebServiceKt.doRequestLoadNotificationMessage(pageSize, lastMessageId, false, loadCallback);
    }

    /**
     * Shows the error panel with the given text, or hides it. The text is left unchanged when
     * hiding.
     */
    private void showErrorLayout(boolean show, String errMessage) {
        if (show) {
            errorOccurLayout.setVisibility(View.VISIBLE);
            errorMessageView.setText(errMessage);
        } else {
            errorOccurLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the unread messages in latestNotifications only, stores that count in the
     * notification preferences file under "notificationNumber" and updates the read-all button.
     * Example: a page of 5 with 2 unread stores 2 and shows the button; after read-all marks them,
     * a second call stores 0 and hides it. It locks on the activity, as the two result handlers
     * do.
     */
    private synchronized void saveUnreadNumber() {
        int unReadNumber = 0;
        for (SettingsLoadNotificationMessageResponseBean.Body.Notification notification : latestNotifications) {
            if (!notification.isHasRead()) {
                unReadNumber++;
            }
        }
        SharedPreferrenceWrapperKt.saveIntegerSP(this, getNotificationSPFileName(), "notificationNumber", unReadNumber);
        updateReadAllVisibility(unReadNumber);
    }

    /**
     * Must run before initTopBar, which reads unreadCount, and before initSwipeLayout, which hands
     * notifications to the adapter. With no stored count the value stays 0, so the read-all button
     * stays hidden until a load saves a count.
     */
    private void initData() {
        notifications = new ArrayList<>();
        latestNotifications = new ArrayList<>();
        unreadCount = 0;
        if (SharedPreferrenceWrapperKt.hasIntegerSP(this, getNotificationSPFileName(), "notificationNumber")) {
            unreadCount = SharedPreferrenceWrapperKt.getIntegerSP(this, getNotificationSPFileName(), "notificationNumber");
        }
        LogCat.e(TAG + "_initData", "unReadCount = " + unreadCount);
    }

    /**
     * Finds the error panel and its message view. showErrorLayout and hideEmptyLayouts need them
     * before the first load starts.
     */
    private void initErrorOccurLayout() {
        errorOccurLayout = findViewById(R.id.ll_error_occur);
        errorMessageView = findViewById(R.id.tv_error_message);

        TextView textView = (TextView) findViewById(R.id.tv_say_something_good_1);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * Finds the empty-list panel and fills its texts from blurb keys. This must happen before
     * autoRefresh hides the panel.
     */
    private void initNoResultLayout() {
        noResultLayout = findViewById(R.id.no_filter_layout);
        TextView textView = (TextView) findViewById(R.id.tv_no_result);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("setting-no-notification"));
        textView = (TextView) findViewById(R.id.tv_say_something_good);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));


        textView = (TextView) findViewById(R.id.tv_refresh);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));

    }

    /**
     * Hides both panels, then posts setRefreshing(true) to the swipe layout so it runs on the UI
     * thread after the current work. The layout's refresh state leads to onRefresh and so to a
     * full reload, the same path a user pull takes.
     */
    private void autoRefresh() {
        LogCat.e(TAG + "_autoRefresh", "---- AUTO REFRESH -----");
        hideEmptyLayouts();
        swipeToLoadLayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       swipeToLoadLayout.setRefreshing(true);
                                   }
                               }
        );
    }

    /**
     * Sends an implicit broadcast that has only an action set; onDestroy uses it.
     */
    private void sendCommandBroadcast(String commandId) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction(commandId);
        sendBroadcast(serviceIntent);
    }

    private void hideEmptyLayouts() {
        noResultLayout.setVisibility(View.GONE);
        errorOccurLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the handler's thread for each load success. It replaces latestNotifications with the
     * response page, or with an empty list if the page is null, and saves the unread count only
     * when the page has items. It then clears notifications on a full reload and appends the page.
     * Last, the cursor is taken from the adapter's last item, or reset to 0 when there is none. A
     * null bean or body returns after hiding the error panel and leaves the list and cursor as
     * they were.
     */
    private synchronized void dealWithLoadNotificationSuccess(SettingsLoadNotificationMessageResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithLoadNotificationMessageSuccessful", "--->");

        // Cleared before the null check, so even an empty response removes an earlier error
        // message.
        showErrorLayout(false, "");

        if (responseBean == null || responseBean.getBody() == null) {
            return;
        }

        latestNotifications = responseBean.getBody().getNotificationList();
        if (latestNotifications == null) {
            latestNotifications = new ArrayList<>();
        }
        // An empty page skips saveUnreadNumber, so the stored count and the button stay as they
        // were.
        if (latestNotifications.size() > 0) {
            for (SettingsLoadNotificationMessageResponseBean.Body.Notification notification: latestNotifications) {
                LogCat.e(TAG + "_dealWithLoadNotificationMessageSuccessful", "id--" + notification.getMessageId() + " Content--" + notification.getContent());
            }
            saveUnreadNumber();
        }

        // Read when the response arrives, not when the request was sent, so it must still hold the
        // value set by the request this response belongs to.
        if (reloadAllMessages) {
            notifications.clear();
        }

        notifications.addAll(latestNotifications);

        // A non-empty result hands the list to the adapter. An empty one shows the no-result panel
        // and still refreshes the adapter so that cleared rows disappear.
        if (notifications.size() > 0) {
            //有结果
            noResultLayout.setVisibility(View.GONE);
            adapter.setData(notifications);
            adapter.notifyDataSetChanged();
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

        // Example: after a reload whose adapter reports a last item with id 12, the next load-more
        // sends 12. If the list is empty the cursor goes back to 0, so load-more then asks from
        // the start.
        SettingsLoadNotificationMessageResponseBean.Body.Notification lastNoti = adapter.getLastObj();
        if (lastNoti != null) {
            lastMessageId = lastNoti.getMessageId();
        } else {
            lastMessageId = 0;
        }
        LogCat.e(TAG + "_dealWithLoadNotificationMessageSuccessful", "mLastMessageId = " + lastMessageId);
    }

    /**
     * Marks the whole list read and recounts only when NotificationWebServiceKt.isReadAll()
     * returns true. For a single-message read nothing here changes except allRead, because
     * onItemClick already set hasRead on that item.
     */
    private synchronized void dealWithReadNotificationSuccess(SettingsReadNotificationMessageResponseBean responseBean) {
        Log.d(TAG + "_dealWithReadNtfMessageSuccessful", "--->");
        //需要更新ui
        if(NotificationWebServiceKt.isReadAll()){
            markListAsRead(notifications);
            // markListAsRead changes the same objects latestNotifications holds, so when the
            // latest page is part of the list this count comes out 0 and the button is hidden.
            saveUnreadNumber();
        }
        allRead = true;
    }

    /**
     * The read-all button shows only for a nonzero count. It is called from initTopBar with the
     * count stored when the screen was created, and again whenever the count is saved.
     */
    private void updateReadAllVisibility(long unreadNumber) {
        if (unreadNumber != 0) {
            top_tit_right.setVisibility(View.VISIBLE);
        } else {
            top_tit_right.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations. Each load callback calls it
     * first, whatever the outcome.
     */
    private void stopRefreshing() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Finds the no-internet panel that the network receiver and onCreate toggle, so this must run
     * before the receiver is registered. The panel's refresh button starts autoRefresh.
     */
    private void initNoInternetLayout() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView textView = (TextView) findViewById(R.id.tv_no_internet);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

        textView = (TextView) findViewById(R.id.tv_check_network);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));


        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, EFECApplication.rate * 70, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

    }

    /**
     * Called on connectivity changes once onCreate has registered it. A connected Wi-Fi or mobile
     * network hides the no-internet panel and starts a full reload. A network that is available
     * but not connected, or no network at all, shows the panel.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager systemService = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mNetworkInfo2G3G = systemService.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo mNetworkInfoWifi = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (((mNetworkInfoWifi != null && mNetworkInfoWifi.isAvailable())) || (mNetworkInfo2G3G != null && mNetworkInfo2G3G.isAvailable())) {
                if ((mNetworkInfoWifi != null && mNetworkInfoWifi.isConnected()) || (mNetworkInfo2G3G != null && mNetworkInfo2G3G.isConnected())) {
                    // 网络连接恢复
                    LogCat.e(TAG + "_onReceive", "Network connection restored.");
                    no_internet_layout.setVisibility(View.GONE);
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
     * Wires the swipe layout to this activity's refresh and load-more callbacks. It then builds
     * the adapter over notifications, with this activity as its item-click listener. notifications
     * must already exist from initData.
     */
    private void initSwipeLayout() {
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SettingsNotificationCenterRecyclerViewAdapter(SettingsNotificationCenterNewActivity.this, notifications);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The read-all button sends an empty id list with readCallback. When the network check fails,
     * the tap does nothing and shows no message. The button's first visibility comes from the
     * stored unreadCount.
     */
    private void initTopBar() {
        initTop(UserSessionDataBlurbResource.getStringByKey("setting-notification"));

        top_tit_right.setText(UserSessionDataBlurbResource.getStringByKey("setting-read-all"));

        top_tit_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //全部已读
                if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                    NotificationWebServiceKt.doRequestReadNotificationMessage(new ArrayList<Long>(),readCallback);
                }
            }
        });

        updateReadAllVisibility(unreadCount);
    }

    // 跳转到 My bookings
    private void jumpToMyBookings() {
        // Passes toggle_hidden as true and a title from a blurb key, and starts the screen for
        // result with the same request code as the details screens.
        String customTitle = UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes");
        Intent intent = new Intent();
        intent.putExtra("toggle_hidden", true);
        intent.putExtra("custom_title", customTitle);
        intent.setClass(activity, MyPageBookingCardListActivity.class);
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    // 跳转到 复课申请
    private void jumpToSeatSuspensionReschedule(long classReservationID, String suspensionTips) {
        // Passes the reservation id and the given tips text, and starts the screen for result like
        // the other screens opened from here.
        Intent intent = new Intent();
        intent.setClass(activity, BookingSellingSeatSuspensionRescheduleActivity.class);
        intent.putExtra("intent_extra_param_selling_seat_reservation_id", classReservationID);
        intent.putExtra("intent_extra_param_selling_seat_suspension_tips", suspensionTips);
        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    @Override
    protected void initTop(String title) {
        super.initTop(title);

        // This override exists only to route the back arrow through onBackClick, so the result is
        // set before finishing.
        back_layout.setOnClickListener(view -> {
            onBackClick(view);
        });
    }

    /**
     * Opens BookingDetailsActivity for a class. If an optional trailing argument is given, the
     * first one is sent as the recommendation transaction id and any others are ignored. Example:
     * onItemClick passes one for viewrecommendation and none for viewclassdetail.
     */
    public void jumpToClassDetailsActivity(String classId, String provider, long pushMessageId, String ... param) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);
        if (param.length > 0) {
            intent.putExtra("intent_extra_param_recommendation_transaction_id", param[0]);
        }
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);

        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }

    /**
     * Opens the GL details screen. With a recommendation id, the screen gets is_poc as true and
     * the start and end times are not sent. Without one, each time is sent only if it is
     * non-empty. The teacher extras come from the shared BookingClassQueryFilterOnline state, not
     * from the notification.
     */
    public void jumpToClassDetailsActivityGL(String classId, String provider, String topCategory, String startTime, String endTime, long pushMessageId, String ... param) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsGLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        if (param.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", param[0]);
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                intent.putExtra("intent_extra_param_start_time", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                intent.putExtra("intent_extra_param_end_time", endTime);
            }
        }
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);

        intent.putExtra("intent_extra_param_top_category", topCategory);

        // Teacher extras are added only when the teacher id is not -1. The inputted name wins over
        // the selected one when both are non-empty; an empty name is left out, but the id is still
        // sent.
        if (BookingClassQueryFilterOnline.teacherId != -1) {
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
     * Grab-seat form of the BookingDetailsActivity launch. It adds the grab flag, grab time and
     * class category, and sends no recommendation or teacher extras.
     */
    public void jumpToClassDetailsActivityGrabSeat(String classId, String provider, String grabSeatTime, String classCategory, long pushMessageId) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);
        intent.putExtra("intent_extra_param_grab_seat", true);
        intent.putExtra("intent_extra_param_grab_seat_time", grabSeatTime);
        intent.putExtra("intent_extra_param_class_category", classCategory);

        startActivityForResult(intent, Constants.SETTINGS_NOTIFICATION_HAS_READ);
    }
    /**
     * Same as the GL launch but opens BookingDetailsPLActivity and never sends start or end times.
     * A recommendation id again sets is_poc.
     */
    public void jumpToClassDetailsActivityPL(String classId, String provider, String topCategory, long pushMessageId, String ... param) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsPLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        if (param.length > 0) {
            intent.putExtra("intent_extra_param_is_poc", true);
            intent.putExtra("intent_extra_param_recommendation_transaction_id", param[0]);
        }
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.NOTIFICATION_CENTER);

        intent.putExtra("intent_extra_param_top_category", topCategory);

        if (BookingClassQueryFilterOnline.teacherId != -1) {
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
     * Results from the screens started with SETTINGS_NOTIFICATION_HAS_READ only reach the base
     * class; nothing here reloads or changes the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the result before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        setActivityResult();
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_settings_notification_center_new);
    }

    /**
     * Init order matters. initData creates the lists and the count used by the top bar and the
     * adapter. The no-result and error panels must exist before autoRefresh hides them, and the
     * no-internet panel must exist before the receiver can toggle it. A first load starts only
     * when the network is available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        initData();
        initTopBar();
        initSwipeLayout();
        initNoResultLayout();
        initNoInternetLayout();
        initErrorOccurLayout();
        registerBroadcastReceiverForNetworkStatus();

        // 如果无网络，提醒用户无网络操作
        if (ConnectUtil.isNetworkAvailable(this)) {
            no_internet_layout.setVisibility(View.GONE);
            autoRefresh();
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the reminder-pull command broadcast and unregisters the network receiver before the
     * base teardown.
     */
    @Override
    protected void onDestroy() {
        LogCat.e(TAG+"_onDestroy", "-- ON DESTROY --");
        sendCommandBroadcast("main_service_command_to_pull_reminder");
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    /**
     * For an unread item, sends a read request for its id, greys its icon by iconType and sets
     * hasRead locally without waiting for the response; unknown icon types get the same grey icon
     * as booking. It then acts only on the name of the first operation: class details, grab seat,
     * external URL, in-app web page, seat reschedule, my bookings or recommendation. With no
     * operations, an unknown name, or a null target for an action that needs one, the item is only
     * marked read.
     */
    @Override
    public void onItemClick(View view, SettingsLoadNotificationMessageResponseBean.Body.Notification notification) {
        if (!notification.isHasRead()) {
            List<Long> messageIds = new ArrayList<>();
            messageIds.add(notification.getMessageId());
            NotificationWebServiceKt.doRequestReadNotificationMessage(messageIds,readCallback);
        }

        ImageView notificationImage = (ImageView)view.findViewById(R.id.notification_img);
        String iconType = notification.getIconType();
        if (!notification.isHasRead()) {
            if(iconType.equals("booking")){
                notificationImage.setImageResource(R.drawable.notification_grey);
            }else if(iconType.equals("feedback")){
                notificationImage.setImageResource(R.drawable.teacher_feedback_grey);
            }else if(iconType.equals("grab")){
                notificationImage.setImageResource(R.drawable.grab_seats_grey);
            }else{
                notificationImage.setImageResource(R.drawable.notification_grey);
            }
            // Set right away, so a second tap on the same item sends no second read request.
            notification.setHasRead(true);
        }

        List<SettingsLoadNotificationMessageResponseBean.Body.Notification.Operation> operations = notification.getOperations();
        SettingsLoadNotificationMessageResponseBean.Body.Notification.OperationTarget target = notification.getOperationTarget();

        String name = "";
        if (operations != null && operations.size() > 0) {
            name = operations.get(0).getName();
        }
        if ("viewclassdetail".equals(name)) {
            if (target != null) {
                Long classId = target.getClassId();
                String provider = target.getProvider();
                String topCategory = target.getTopCategory();
                // EcPlatform classes open the generic details screen. Online classes open the GL
                // or PL screen by top category, compared after upper-casing, so "gl" and "GL" both
                // count as GL. Any other provider opens nothing.
                if ("EcPlatform".equals(provider)) {

                    jumpToClassDetailsActivity(String.valueOf(classId), provider, notification.getMessageId());
                } else if ("Online".equals(provider)) {
                    if ("GL".equals(topCategory.toUpperCase())) {
                        String startTime = target.getStartTime();
                        String endTime = target.getEndTime();

                        jumpToClassDetailsActivityGL(String.valueOf(classId), provider, topCategory, startTime, endTime, notification.getMessageId());
                    } else {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, notification.getMessageId());
                    }
                }
            }
        } else if ("grabseat".equals(name)) {
            if (target != null) {
                Long classId = target.getClassId();
                String provider = target.getProvider();
                String time = target.getTime();
                String classCategory = target.getClassCategory();
                //Jump to Booking Details
                jumpToClassDetailsActivityGrabSeat(String.valueOf(classId), provider, time, classCategory, notification.getMessageId());
            }
        } else if ("openurl".equals(name)) {
            if (target != null) {
                String url = target.getUrl();
                BrowserUtil.openBrowserWithUrl(activity, url);
            }
        } else if ("openwebview".equals(name)) {
            if (target != null) {
                String url = target.getUrl();

                // Opens the URL inside SettingsEEISurveyActivity. Unlike the other screens opened
                // here, it is not started for result.
                Intent intent = new Intent();
                intent.setClass(activity, SettingsEEISurveyActivity.class);

                intent.putExtra("intent_extra_param_survey_target_url", url);
                startActivity(intent);
            }

        } else if ("resumeseats".equals(name)) {
            if (target != null) {
                // The notification's content text is sent as the suspension tips shown on the
                // reschedule screen.
                long reservationId = target.getReservationId();
                String suspensionTips = notification.getContent();
                jumpToSeatSuspensionReschedule(reservationId, suspensionTips);
            }
        } else if ("viewmybookings".equals(name)) {
            jumpToMyBookings();
        } else if ("viewrecommendation".equals(name)) {
            // Routed like viewclassdetail, but the recommendation id is passed on. An Online
            // recommendation with a GL top category opens nothing, since only the non-GL branch
            // launches a screen.
            if (target != null) {
                String recommendationTransactionId = target.getRecommendationTransactionId();
                Long classId = target.getClassId();
                String provider = target.getProvider();
                String topCategory = target.getTopCategory();
                if ("EcPlatform".equals(provider)) {
                    jumpToClassDetailsActivity(String.valueOf(classId), provider, notification.getMessageId(), recommendationTransactionId);
                } else if ("Online".equals(provider)) {
                    if (!"GL".equals(topCategory.toUpperCase())) {
                        jumpToClassDetailsActivityPL(String.valueOf(classId), provider, topCategory, notification.getMessageId(), recommendationTransactionId);
                    }
                }
            }
        }
    }

    /**
     * Called by the swipe layout when the user pulls up; it continues from lastMessageId.
     */
    @Override
    public void onLoadMore() {
        loadMoreMessages();
    }

    /**
     * Handles a raw read response. On HTTP 200 it parses the body; a header error code of 0 posts
     * the same read-success message readCallback does, and any other code prompts the service
     * error. A body that does not parse is only logged. Any other status prompts an HTTP error,
     * and the progress dialog is hidden on both status branches.
     */
    public void onReadNotificationResponse(int httpStatusCode, String responseBodyString) {
        if (httpStatusCode == 200) {
            LogCat.e(TAG+"_read_notification_message", "Http request Success");
            hideMyProgressDialog();

            SettingsReadNotificationMessageResponseBean bean = ParserJson.fromJson(responseBodyString, SettingsReadNotificationMessageResponseBean.class);

            if (bean != null) {
                BaseResponseHeader responseHeader = bean.getHeader();
                int errorCode = responseHeader.getErrorCode();
                if (errorCode == 0) {
                    LogCat.e(TAG+"_read_notification_message", "Read Notification Message Success");

                    Message msg = new Message();
                    msg.what = MSG_READ_NOTIFICATION_MESSAGE_SUCCESS;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                } else {
                    LogCat.e(TAG+"_read_notification_message", "Read Notification Message Error");
                    LogCat.e(TAG+"_read_notification_message", "ErrorCode = [" + responseHeader.getErrorCode() + "] ErrorMsg = " + responseHeader.getErrorDescription());

                    activity.promptServiceError(responseHeader.getErrorCode(), responseHeader.getErrorDescription(), responseHeader.getErrorMetaData());
                }
            } else {
                LogCat.e(TAG+"_read_notification_message", "Read Notification Message Error, no response data received.");
            }
        } else {
            LogCat.e(TAG+"_read_notification_message", "Http request Error [ErrorCode] = " + httpStatusCode);
            hideMyProgressDialog();
            activity.promptHttpError(httpStatusCode, responseBodyString);
        }
    }

    /**
     * Clears the last page before reloading, so onResume does not recount a stale page while the
     * request runs.
     */
    @Override
    public void onRefresh() {
        LogCat.e(TAG+"_onRefresh", "---- On Refresh -----");
        latestNotifications.clear();
        reloadMessages();
    }

    /**
     * Writes the unread count of the latest page on each resume when that page holds messages.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (latestNotifications.size() > 0) {
            saveUnreadNumber();
        }

    }

    /**
     * Listens for the platform connectivity action; onDestroy unregisters this same receiver
     * object.
     */
    public void registerBroadcastReceiverForNetworkStatus() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

    }

    /**
     * Every outcome stops the refresh animations first. Success is handed to the handler rather
     * than processed here, so list and view changes happen on the handler's thread. Errors prompt
     * the user and show the error panel with the message text.
     */
    BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean> loadCallback = new BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean>() {
        @Override
        public void onSucceed(SettingsLoadNotificationMessageResponseBean bean) {
            stopRefreshing();
            Message msg = new Message();
            msg.what = MSG_LOAD_NOTIFICATION_MESSAGE_SUCCESS;
            msg.obj = bean;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(int msgCode, String msgText, Map<String, String> msgErrorMetaData) {
            stopRefreshing();
            activity.promptServiceError(msgCode, msgText, msgErrorMetaData);
            showErrorLayout(true, msgText);
        }

        @Override
        public void onNetworkError(int errorCode, Throwable exception) {
            stopRefreshing();
            // The panel shows the text that promptHttpError returns for this code.
            String errMsg = activity.promptHttpError(errorCode, exception.toString());
            showErrorLayout(true, errMsg);

        }
    };

    /**
     * Success hides the progress dialog and posts the bean to the handler, which sets allRead.
     * Errors prompt the user and leave allRead and the list unchanged.
     */
    BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean> readCallback = new BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean>() {
        @Override
        public void onSucceed(SettingsReadNotificationMessageResponseBean bean) {
            hideMyProgressDialog();

            Message msg = new Message();
            msg.what = MSG_READ_NOTIFICATION_MESSAGE_SUCCESS;
            msg.obj = bean;
            handler.sendMessage(msg);

        }

        @Override
        public void onError(int msgCode, String msgText, Map<String, String> msgErrorMetaData) {
            if (activity == null) {
                return;
            }

            hideMyProgressDialog();
            activity.promptServiceError(msgCode, msgText, msgErrorMetaData);


        }

        @Override
        public void onNetworkError(int errorCode, Throwable exception) {
            if (activity == null) {
                return;
            }

            hideMyProgressDialog();
            activity.promptHttpError(errorCode, exception.toString());

        }
    };

    /**
     * Delivers success results to the activity on the thread whose looper it was built on. It
     * holds the activity through a weak reference and drops messages once the activity is gone.
     */
    static class ActivityMessageHandler extends Handler {
        // 使用弱引用避免静态Handler内部类持有外部Activity类的强引用，以免发生内存泄露
        WeakReference<SettingsNotificationCenterNewActivity> activityRef;

        ActivityMessageHandler(SettingsNotificationCenterNewActivity activity) {
            this.activityRef = new WeakReference<SettingsNotificationCenterNewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingsNotificationCenterNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Casts msg.obj to the bean type that matches the code; other codes are ignored.
            switch (msg.what) {
                case MSG_LOAD_NOTIFICATION_MESSAGE_SUCCESS:
                    activity.dealWithLoadNotificationSuccess((SettingsLoadNotificationMessageResponseBean) msg.obj);
                    break;
                case MSG_READ_NOTIFICATION_MESSAGE_SUCCESS:
                    activity.dealWithReadNotificationSuccess((SettingsReadNotificationMessageResponseBean) msg.obj);
                    break;

            }
        }
    }

    /**
     * Built during construction with this activity. Both callbacks and onReadNotificationResponse
     * use it only after construction, so its place below them in the class does not matter.
     */
    private final Handler handler = new ActivityMessageHandler(this);
}
