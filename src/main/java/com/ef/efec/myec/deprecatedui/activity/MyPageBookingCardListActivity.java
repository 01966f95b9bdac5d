/*
 * Shows the user's booked classes as an expandable list grouped by month, with an offline tab at
 * index 0 and an online tab at index 1. Loading runs in a chain: initData or reLoadDetail obtains
 * filter settings (fetched or cached), handleFilterSettings passes them to renderTabs, renderTabs
 * picks a mode and requests that class list, and the result is turned into ClassInfoEntity
 * objects, grouped and shown by a freshly built adapter. Every BackEnd success is posted to
 * messageHandler, and ActivityHandler dispatches it to the matching handle method.
 * mListViewModelGroup and mListViewModelChild are shared with BookingListAdapter, and isOnlineList
 * decides both what is requested and which details screen a row opens. A connectivity receiver
 * restarts the chain whenever the network comes back.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.BookingFilterSettingsData;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingMyBookingListResponseBean;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.ViewsBuild;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Several protected methods here are empty or return fixed values (grayFilter, enableFilter,
 * historicalRecordRequired, onNetworkOffline), so a subclass can change filter, history and
 * offline behaviour by overriding them.
 */
public class MyPageBookingCardListActivity extends MyBaseActivity {

    /**
     * Intent extra key; when the launching intent carries a string under it, setContentView puts
     * that string in the title instead of the blurb text.
     */
    public static final String CUSTOM_TITLE = "custom_title";
    /**
     * Boolean intent extra key; when true, renderTabs hides the tab bar and always shows the
     * offline list, whatever the filter settings contain.
     */
    public static final String TOGGLE_HIDDEN = "toggle_hidden";
    private static final String TAG = MyPageBookingCardListActivity.class.getSimpleName();

    /**
     * Request code shared by the generic, GL and PL details screens; RESULT_OK from any of them
     * reloads the list for the current mode.
     */
    private static int classDetailsRequestCode = 30003;
    /**
     * Request code for the QR scanner; a RESULT_OK scan is forwarded to
     * HomeClassesToBeCheckedInActivity.
     */
    private static int qrScanRequestCode = 30004;

    /**
     * BackEnd callbacks send these codes through messageHandler rather than touching views
     * themselves, so handling happens on the handler's looper, one message at a time.
     */
    private static final int MSG_LOAD_FILTER_SETTINGS_SUCCESS = 3001;
    private static final int MSG_LOAD_CLASS_LIST_SUCCESS = 3002;
    private static final int MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS = 3003;

    private TabLayout tabLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView classListView;
    private BookingListAdapter listAdapter;
    private LinearLayout noInternetPopLayout;
    private LinearLayout noBookingListLayout;
    private LinearLayout errorOccurLayout;
    private TextView errorMessageText;
    private TextView noInternetPopText;

    /**
     * Month keys (the getStartTimeInMon strings), one per distinct month, sorted in plain string
     * order; the adapter pairs index i here with index i of mListViewModelChild.
     */
    protected List<String> mListViewModelGroup = new ArrayList<>();
    /**
     * One list of entities per month group; each list is created with one entity already in it, so
     * none is empty when built here.
     */
    protected List<List<ClassInfoEntity>> mListViewModelChild = new ArrayList<>();
    /**
     * Flat list of entities built from the latest class-list response; each handle*ClassList
     * method clears it first.
     */
    protected List<ClassInfoEntity> mListClassInfo = new ArrayList<>();

    /**
     * Mode the user chose with the tabs. renderTabs keeps its value only when the screen was
     * opened by a URL scheme and both tabs exist; in every other case it overwrites it.
     */
    protected boolean mClassOnlineIsClicked = false;
    /**
     * Mode of the list being shown. requestClassListByMode reads it to choose the request, and
     * child clicks read it to choose a details screen.
     */
    private boolean isOnlineList = false;

    /**
     * Set by parseIntentExtras; renderTabs reads it to decide whether to keep
     * mClassOnlineIsClicked when both tabs exist.
     */
    protected boolean mIsTriggeredByUrlScheme = false;
    /**
     * Read from the intent in parseIntentExtras; in this class it is only logged.
     */
    protected String mUrlSchemeAction = "";

    /**
     * Reacts to connectivity broadcasts. Wi-Fi or mobile must be both available and connected to
     * count as online; "available but not connected" is handled the same as having no network.
     * CONNECTIVITY_ACTION is a sticky broadcast, so registration can deliver the current state at
     * once, and that runs reLoadDetail alongside the initData call in setContentView.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The outer check only asks whether some network could be used; the inner check asks
            // whether it is connected now.
            if ((wifiNetInfo != null && wifiNetInfo.isAvailable()) || (mobNetInfo != null && mobNetInfo.isAvailable())) {
                if ((wifiNetInfo != null && wifiNetInfo.isConnected())
                        || (mobNetInfo != null && mobNetInfo.isConnected())) {
                    no_internet_layout.setVisibility(View.GONE);
                    // Restarts the whole chain, including the filter-settings check, rather than
                    // only reloading the list. The offline hook is cleared after that.
                    reLoadDetail();
                    onNetworkOffline(false);
                } else {
                    onNetworkOffline(true);
                    no_internet_layout.setVisibility(View.VISIBLE);
                }
            } else {
                onNetworkOffline(true);
                no_internet_layout.setVisibility(View.VISIBLE);
            }
        }
    };

    private boolean isLoadingFilterSettings = false;
    /**
     * Together with loadingClassType, this guards against duplicate list requests; see
     * requestClassList.
     */
    private boolean isLoadingClassList = false;
    /**
     * Type ("online" or "offline") of the most recent list request. Callbacks whose type no longer
     * matches drop their result.
     */
    private String loadingClassType = null;
    /**
     * Created while the activity is constructed, so it uses that thread's looper; it holds the
     * activity only through a weak reference.
     */
    private final Handler messageHandler = new ActivityHandler(this);

    /**
     * Order matters here: intent extras are parsed before anything reads mIsTriggeredByUrlScheme,
     * the tabs exist before renderTabs selects one, and initNoInternetLayout assigns
     * no_internet_layout before the network check below uses it.
     */
    @Override
    protected void setContentView() {
        LogCat.e(TAG + "_setContentView", "-- set ContentView --");
        // Must run first, because the URL-scheme flag it sets decides tab selection later in the
        // chain.
        parseIntentExtras();

        setContentView(R.layout.deprecated_activity_booking_card_list_layout);

        initTop(UserSessionDataBlurbResource.getStringByKey("book-my-booking-card"));
        initWidgetSwitchButton();
        // Turns the toolbar's right button into the QR-scan entry point.
        initRightButtonIfNeeded();

        Intent i = getIntent();
        if (i != null) {
            // A custom title from the intent replaces the blurb title set by initTop; a missing
            // extra leaves the blurb.
            String customTitle = i.getStringExtra(CUSTOM_TITLE);
            if (customTitle != null)
                top_title.setText(customTitle);
        }

        initSwipeRefreshLayout();
        // Registered once per creation and unregistered in onDestroy.
        registerBroadcastReceiver();
        initNoResultLayout();
        initErrorOccurLayout();
        initNoInternetLayout();

        // Data is only requested while a network is available. Otherwise the no-internet panel
        // stays up until its refresh button is tapped or the receiver sees a connection.
        if (!ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
            no_internet_layout.setVisibility(View.VISIBLE);
        } else {
            no_internet_layout.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * Shows the toolbar's right-hand area and wires its image as the QR-scan button.
     */
    protected void initRightButtonIfNeeded() {
        View viewHide = findViewById(R.id.right_layout);
        viewHide.setVisibility(View.VISIBLE);
        ImageView imageRight = findViewById(R.id.image_right);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setOnClickListener(this::onScanButtonClicked);
    }

    private void onScanButtonClicked(View v) {
        // startQrCodeScan is handed to tryToRequestScanPermissions as a callback instead of being
        // called directly.
        tryToRequestScanPermissions(() -> startQrCodeScan());
    }

    /**
     * Builds two custom text tabs. Their order is fixed: index 0 is the center/offline list and
     * index 1 the online list, and selectTabAt, selectTabForMode and onTabSelected all depend on
     * that.
     */
    protected void initWidgetSwitchButton() {
        tabLayout = findViewById(R.id.ec_book_class_tab);
        LayoutInflater inflater = LayoutInflater.from(MyPageBookingCardListActivity.this);
        TextView centerTab = (TextView) inflater.inflate(R.layout.deprecated_ec_lib_view_class_tab_text, null);
        centerTab.setText(UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes"));
        centerTab.setId(R.id.ec_lib_tab_center_class);

        TextView onlineTab = (TextView) inflater.inflate(R.layout.deprecated_ec_lib_view_class_tab_text, null);
        onlineTab.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-and-gl-classes"));
        onlineTab.setId(R.id.ec_lib_tab_online_class);

        // On an empty TabLayout, addTab selects the first tab it adds, and this happens before the
        // listener is attached, so tab 0 starts selected without any request being fired.
        tabLayout.addTab(tabLayout.newTab().setCustomView(centerTab));
        tabLayout.addTab(tabLayout.newTab().setCustomView(onlineTab));

        // The selected tab's text and the indicator share one colour; unselecting sets the text
        // back to black. The first tab's text is only coloured once a selection event reaches it.
        int tabSelectedTextColor = getResources().getColor(R.color.tab_normal_text_color);
        tabLayout.setSelectedTabIndicatorColor(tabSelectedTextColor);
        // Fires both on a user tap and when selectTabAt picks a tab that is not selected yet;
        // either way the chosen tab resets the views and requests its own list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView text = (TextView) tab.getCustomView();
                    text.setTextColor(tabSelectedTextColor);
                }

                // Position 0 is offline, and any other position is taken as online.
                if (tab.getPosition() == 0) {
                    onOfflineTabClicked();
                } else {
                    onOnlineTabClicked();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView text = (TextView) tab.getCustomView();
                    text.setTextColor(Color.BLACK);
                }
            }

            // Empty on purpose: selecting the already-selected tab in code does nothing, so only
            // the caller's own request runs.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Configures pull-to-refresh. The gesture must travel 100 px to trigger, and the spinner
     * settles 200 px from the top.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = findViewById(R.id.srl_refresh_class);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_skin);
        swipeRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);

        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Hides the progress dialog once a drag starts. Returning false lets
                    // SwipeRefreshLayout still receive and handle the event.
                    MyPageBookingCardListActivity.this.hideMyProgressDialog();
                }

                return false;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LogCat.e(TAG + "_initWidgetSwipeRefreshLayout_onRefresh", "Refreshing...");
                // Hides every panel and reloads the current mode. If a load of the same type is
                // still running, requestClassList returns early and the panels stay hidden until
                // that earlier load's result arrives.
                resetClassListView();
                requestClassListByMode();

                // The spinner stops at once; from here on the progress dialog opened by
                // requestClassList shows that loading is under way.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Looks up and labels the no-internet panel. Its refresh button restarts the load chain but
     * does not hide the panel; only the connectivity receiver and setContentView change the
     * panel's visibility.
     */
    private void initNoInternetLayout() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);

        TextView textViewNoInternet = (TextView) findViewById(R.id.tv_no_internet);
        TextView textViewRefresh = (TextView) findViewById(R.id.tv_refresh);
        textViewRefresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        textViewNoInternet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

        TextView textViewCheckNetwork = (TextView) findViewById(R.id.tv_check_network);
        textViewCheckNetwork.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        // Sizes and positions the refresh button, scaling by EFECApplication.rate and
        // EFECApplication.margin20 so it matches the screen.
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70.0 * EFECApplication.rate,
                EFECApplication.margin20, EFECApplication.margin20, 0, 0);
        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reLoadDetail();
            }
        });

        noInternetPopLayout = (LinearLayout) findViewById(R.id.no_internet_poplayout);
        noInternetPopText = (TextView) findViewById(R.id.no_internet_poptv);
        noInternetPopText.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
    }

    /**
     * Labels the panel shown when a list comes back empty; handle*ClassList makes it visible.
     */
    protected void initNoResultLayout() {
        noBookingListLayout = (LinearLayout) findViewById(R.id.no_bookinglist_layout);

        TextView noBookingListInfo = (TextView) findViewById(R.id.tv_no_bookinglist);
        noBookingListInfo.setText(UserSessionDataBlurbResource.getStringByKey("book-no-booked-class-title"));

        TextView noBookingListInfo2 = (TextView) findViewById(R.id.tv_no_bookinglist2);
        noBookingListInfo2.setText(UserSessionDataBlurbResource.getStringByKey("book-no-booked-class-description"));
    }

    /**
     * Keeps the error panel and its message view, which showErrorLayout toggles and fills.
     */
    private void initErrorOccurLayout() {
        errorOccurLayout = findViewById(R.id.ll_error_occur);
        errorMessageText = findViewById(R.id.tv_error_message);
        TextView sayTextView = (TextView) findViewById(R.id.tv_say_something_good_1);
        sayTextView.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * Runs on the handler, either with a fresh response or with null when the cached settings are
     * still valid. The fetched body goes into the static BookingFilterSettingsData, which outlives
     * this activity, and is stamped with the current time.
     */
    private synchronized void handleFilterSettings(BookingFilterSettingsResponseBean responseData) {

        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "--->");

        // Null means the cached settings are still current. The getters below then read
        // BookingFilterSettingsData.filterSettingsData as already stored; with no settings (a
        // reply without a body) neither tab is present.
        if (responseData != null) {
            BookingFilterSettingsData.filterSettingsData = responseData.getBody();
            BookingFilterSettingsData.latestUpdateDate = new Date();
        }

        Object tabOffline = null;
        Object tabOnline = null;
        if (BookingFilterSettingsData.filterSettingsData != null) {
            // A tab counts as present when its settings object is non-null; renderTabs only tests
            // for null.
            tabOffline = BookingFilterSettingsData.filterSettingsData.getOffline();
            tabOnline = BookingFilterSettingsData.filterSettingsData.getOnline();
        }

        renderTabs(tabOffline, tabOnline);
    }

    /**
     * Decides which mode to show and then loads it. With TOGGLE_HIDDEN: offline. With both tabs:
     * tabs shown, offline unless opened by URL scheme. With only offline: tabs hidden, offline.
     * With only online: tabs hidden, online. With neither: tab visibility and mode stay as they
     * were. Example, only online present: selectTabAt(1) fires onTabSelected, which requests
     * "online", and the request below then meets the in-flight guard.
     */
    protected void renderTabs(Object tabOffline, Object tabOnline) {
        boolean enableSwitch = true;
        Intent paramIntent = getIntent();
        if (paramIntent != null && paramIntent.getBooleanExtra(TOGGLE_HIDDEN, false)) {
            tabLayout.setVisibility(View.GONE);
            enableSwitch = false;
        }

        if (enableSwitch) {
            if (tabOffline != null && tabOnline != null) {
                tabLayout.setVisibility(View.VISIBLE);
                if (!mIsTriggeredByUrlScheme) {
                    mClassOnlineIsClicked = false;
                }
            } else if (tabOffline != null) {
                tabLayout.setVisibility(View.GONE);
                mClassOnlineIsClicked = false;
            } else if (tabOnline != null) {
                tabLayout.setVisibility(View.GONE);
                mClassOnlineIsClicked = true;
            }
        } else {
            mClassOnlineIsClicked = false;
        }

        // isOnlineList must be set before requestClassListByMode, which reads it to choose the
        // request type.
        isOnlineList = mClassOnlineIsClicked;
        selectTabForMode(isOnlineList);
        resetClassListView();

        requestClassListByMode();
    }

    /**
     * Maps a mode to its tab index, 1 for online and 0 for offline.
     */
    private void selectTabForMode(boolean isOnline) {
        if (isOnline) {
            selectTabAt(1);
        } else {
            selectTabAt(0);
        }
    }

    /**
     * Hides the list, the empty panel and the error panel before a new load, so a stale list is
     * not left showing under the progress dialog.
     */
    private void resetClassListView() {
        showClassListView(false);
        showNoResultPage(false);
        showErrorLayout(false, "");
    }

    /**
     * The message is applied only when showing; the text passed in when hiding is ignored.
     */
    private void showErrorLayout(boolean shouldShow, String errorMessage) {
        setViewVisible(errorOccurLayout, shouldShow);
        if (shouldShow) {
            errorMessageText.setText(errorMessage);
        }
    }

    protected void showNoResultPage(boolean shouldShow) {
        setViewVisible(noBookingListLayout, shouldShow);
    }

    /**
     * Hook called when a class list comes back empty; it does nothing here.
     */
    protected void grayFilter() {
    }

    /**
     * Hook called after a non-empty offline list is shown; it does nothing here.
     */
    protected void enableFilter() {
    }

    protected void showClassListView(boolean shouldShow) {
        setViewVisible(classListView, shouldShow);
    }

    /**
     * Null-tolerant because classListView stays null until initExpandLv first runs. Until then,
     * show and hide calls on the list view have no effect, including the showClassListView(true)
     * made just before that first initExpandLv.
     */
    private void setViewVisible(View v, Boolean shouldShow) {
        if (v != null) {
            if (shouldShow) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delegates to the static settings cache, which decides whether the stored settings must be
     * fetched again.
     */
    protected boolean checkIfNeedsUpdate() {
        return BookingFilterSettingsData.checkIfNeedsUpdate();
    }

    /**
     * On success the response goes through the handler to handleFilterSettings. On a service or
     * network error the user is only prompted, so no tabs are rendered and no class list is
     * requested until another reload.
     */
    protected void requestLoadFilterSettings() {
        BackEnd.getInstance().myBookingCardLoadFilterSettings(14, new BackEnd.ResponseCallback<BookingFilterSettingsResponseBean>() {
            @Override
            public void onSucceed(BookingFilterSettingsResponseBean successResult) {
                isLoadingFilterSettings = false;
                MyPageBookingCardListActivity.this.hideMyProgressDialog();
                Message msg = new Message();
                msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
                msg.obj = successResult;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                isLoadingFilterSettings = false;
                MyPageBookingCardListActivity.this.hideMyProgressDialog();
                promptServiceError(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int retCode, Throwable e) {
                isLoadingFilterSettings = false;
                MyPageBookingCardListActivity.this.hideMyProgressDialog();
                promptHttpError(retCode, e.toString());
            }
        });
    }

    /**
     * When the cache is current, a message with a null payload is queued instead of calling
     * handleFilterSettings directly. Because it is queued, handling waits until setContentView has
     * finished building every view.
     */
    private void initData() {
        boolean needsUpdate = checkIfNeedsUpdate();
        if (needsUpdate) {
            requestLoadFilterSettings();
        } else {
            Message msg = new Message();
            msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
            msg.obj = null;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Called after every class-list result. It creates a new adapter over the shared lists,
     * re-finds the list view and expands every group, so a rebuilt list always opens fully
     * expanded.
     */
    protected void initExpandLv() {
        listAdapter = new BookingListAdapter();
        classListView = (ExpandableListView) findViewById(R.id.lv_booking_card);
        classListView.setGroupIndicator(null);
        classListView.setAdapter(listAdapter);
        if (mListViewModelGroup.size() > 0)
            for (int i = 0; i < mListViewModelGroup.size(); i++)
                classListView.expandGroup(i);

        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
                // Groups can be expanded but not collapsed by clicking
                if (!listView.isGroupExpanded(groupPosition)) {
                    listView.expandGroup(groupPosition);
                    return false;
                }
                // Returning true consumes the click on an expanded group, so the default handling
                // cannot collapse it.
                return true;
            }
        });

        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Null when the positions do not map to an entity; the click is then only logged.
                ClassInfoEntity entity = listAdapter.getChild(groupPosition, childPosition);

                if (entity == null) {
                    LogCat.e(TAG + "_onChildClick", "Class info is null");
                    return false;
                }

                String startTime = entity.getStartTime();
                String endTime = entity.getEndTime();

                // In online mode the category is upper-cased before comparing, so "gl" and "GL"
                // both open the GL screen. Any other value, null included, opens the PL screen.
                // The category is passed on in its original case. Offline entries always open the
                // generic details screen.
                if (isOnlineList) {
                    String topCategory = entity.getTopCategory();
                    if (topCategory != null)
                        topCategory = topCategory.toUpperCase();
                    if ("GL".equals(topCategory)) {
                        jumpToClassDetailsActivityGL(entity.getClassId(), entity.getProvider(), entity.getTopCategory(), startTime, endTime);
                    } else {
                        jumpToClassDetailsActivityPL(entity.getClassId(), entity.getProvider(), entity.getTopCategory(),startTime,endTime);
                    }
                } else {
                    jumpToClassDetailsActivity(entity.getClassId(), entity.getProvider());
                }
                return false;
            }
        });
    }

    /**
     * Opens the offline details screen with only the class id and provider; a RESULT_OK from it
     * reloads the list in onActivityResult.
     */
    public void jumpToClassDetailsActivity(String classId, String provider) {
        Intent i = new Intent();
        i.setClass(MyPageBookingCardListActivity.this, BookingDetailsActivity.class);
        i.putExtra("intent_extra_param_class_id", classId);
        i.putExtra("intent_extra_param_provider", provider);
        startActivityForResult(i, classDetailsRequestCode);
    }

    /**
     * Start and end times are added only when non-empty. Teacher extras are added only when the
     * static online filter holds a teacher id other than -1. A non-empty typed name beats the
     * selected name; for example, selected "X" with typed "" gives "X", while both set gives the
     * typed name.
     */
    public void jumpToClassDetailsActivityGL(String classId, String provider, String topCategory, String startTime, String endTime) {
        Intent i = new Intent();
        i.setClass(MyPageBookingCardListActivity.this, BookingDetailsGLActivity.class);
        i.putExtra("intent_extra_param_class_id", classId);
        i.putExtra("intent_extra_param_provider", provider);
        i.putExtra("intent_extra_param_top_category", topCategory);
        if (!TextUtils.isEmpty(startTime)) {
            i.putExtra("intent_extra_param_start_time", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            i.putExtra("intent_extra_param_end_time", endTime);
        }

        if (BookingClassQueryFilterOnline.teacherId != -1) {
            String teacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName))
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }

            if (!TextUtils.isEmpty(teacherName)) {
                i.putExtra("intent_extra_param_teacher_name", teacherName);
            }

            long teacherId = BookingClassQueryFilterOnline.teacherId;
            i.putExtra("intent_extra_param_teacher_id", teacherId);
        }

        startActivityForResult(i, classDetailsRequestCode);
    }

    /**
     * Builds the same extras as the GL variant, with the same teacher-name precedence, but opens
     * the PL details screen.
     */
    public void jumpToClassDetailsActivityPL(String classId, String provider, String topCategory,
                                             String startTime, String endTime) {
        Intent i = new Intent();
        i.setClass(MyPageBookingCardListActivity.this, BookingDetailsPLActivity.class);
        i.putExtra("intent_extra_param_class_id", classId);
        i.putExtra("intent_extra_param_provider", provider);
        i.putExtra("intent_extra_param_top_category", topCategory);
        if (!TextUtils.isEmpty(startTime)) {
            i.putExtra("intent_extra_param_start_time", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            i.putExtra("intent_extra_param_end_time", endTime);
        }

        if (BookingClassQueryFilterOnline.teacherId != -1) {
            String teacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName))
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName))
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;

            if (!TextUtils.isEmpty(teacherName)) {
                i.putExtra("intent_extra_param_teacher_name", teacherName);
            }

            long teacherId = BookingClassQueryFilterOnline.teacherId;
            i.putExtra("intent_extra_param_teacher_id", teacherId);
        }

        startActivityForResult(i, classDetailsRequestCode);
    }

    /**
     * Listens for connectivity changes for the life of the activity; onDestroy unregisters the
     * receiver.
     */
    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Same decision as initData; used by the connectivity receiver and the no-internet refresh
     * button to restart the chain from the settings check.
     */
    protected void reLoadDetail() {
        boolean needsUpdate = checkIfNeedsUpdate();
        if (needsUpdate) {
            requestLoadFilterSettings();
        } else {
            Message msg = new Message();
            msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
            msg.obj = null;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Hook whose value is passed as the second argument of every class-list request; here it is
     * always false.
     */
    protected boolean historicalRecordRequired() {
        return false;
    }

    /**
     * Turns the current mode into the request type, "online" or "offline".
     */
    private void requestClassListByMode() {
        String classType = isOnlineList ? "online" : "offline";

        requestClassList(classType);
    }

    private void requestClassList(final String classType) {
        if (classType == null)
            return;

        LogCat.e(TAG + "_do_request_load_class_list_offline", "bIsLoadingClassList = " + isLoadingClassList);
        // Selecting a tab in code that was not already selected fires onTabSelected, which
        // requests its own list, and renderTabs then asks again; this flag makes a second call for
        // the same type return at once. It is cleared only in the three callbacks below, and
        // results of a type no longer being loaded are ignored.
        if (isLoadingClassList && classType.equals(loadingClassType)) {
            LogCat.e(TAG + "__do_request_load_class_list_offline", "Is already in loading process, quit!!");
            return;
        }
        // A request for a different type is not blocked and replaces loadingClassType. For
        // example, with "offline" in flight, tapping the online tab switches it to "online"; the
        // offline callback then returns early, and the dialog stays up until the online callback
        // hides it.
        isLoadingClassList = true;
        loadingClassType = classType;

        // Shown for every request that gets past the guard; only a callback of the current type
        // hides it again.
        showMyProgressDialog();
        BackEnd.getInstance().myBookingCardLoadClassList(classType,
                historicalRecordRequired(), new BackEnd.ResponseCallback<BookingMyBookingListResponseBean>() {
            @Override
            public void onSucceed(BookingMyBookingListResponseBean successResult) {
                if (!classType.equals(loadingClassType))
                    return;
                isLoadingClassList = false;
                MyPageBookingCardListActivity.this.hideMyProgressDialog();
                Message msg = new Message();
                // The message code decides which handler method parses the body, so an online
                // result is never read as an offline one.
                msg.what = classType.equals("online") ? MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS :
                        MSG_LOAD_CLASS_LIST_SUCCESS;
                msg.obj = successResult;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                if (!classType.equals(loadingClassType))
                    return;
                isLoadingClassList = false;
                MyPageBookingCardListActivity.this.hideMyProgressDialog();
                // On failure the user is only prompted; the panels hidden before the load stay
                // hidden.
                promptServiceError(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int retCode, Throwable e) {
                if (!classType.equals(loadingClassType))
                    return;
                isLoadingClassList = false;
                MyPageBookingCardListActivity.this.hideMyProgressDialog();
                promptHttpError(retCode, e.toString());
            }
        });

    }

    /**
     * Converts offline beans into entities. The mode is forced to offline, and the tab is
     * re-selected to match whichever request produced this result. A missing body or list is
     * treated as empty.
     */
    private void handleOfflineClassList(BookingMyBookingListResponseBean responseData) {
        LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "--->");

        isOnlineList = false;
        selectTabForMode(isOnlineList);

        mListClassInfo.clear();
        List<BookingMyBookingListResponseBean.Body.ClassListOfflineClassesBean> tempList = null;
        if (responseData.getBody() != null) {
            tempList = responseData.getBody().getOfflineClasses();
        }
        if (tempList == null) {
            LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "Class list is null");
        } else {
            // Selecting tab 0 when it is already selected only reselects it, which does nothing.
            if (tempList.size() > 0)
                selectTabAt(0);

            for (int i = 0; i < tempList.size(); i++) {
                ClassInfoEntity entity = new ClassInfoEntity();
                // A platform value of 1 marks offline entries; getChildView uses it to decide
                // whether the home-center and online-LC labels apply.
                entity.setIsEcPlatform(1);
                entity.setClassId(String.valueOf(tempList.get(i).getClassId()));
                // The formatted strings feed grouping and sorting. If parsing fails each becomes
                // "", so all entries with unreadable times end up in one "" month group.
                entity.setStartTimeInHour(formatHourMin(tempList.get(i).getStartTime()));
                entity.setStartTimeInDay(formatDay(tempList.get(i).getStartTime()));
                entity.setStartTimeInMon(formatYearMon(tempList.get(i).getStartTime()));
                entity.setStartTime(tempList.get(i).getStartTime());
                entity.setEndTime(tempList.get(i).getEndTime());
                entity.setTopCategory(tempList.get(i).getTopCategory());
                entity.setClassCategory(tempList.get(i).getClassCategory());
                entity.setClassType(tempList.get(i).getClassType());
                entity.setTopic(tempList.get(i).getTopicCurrentCulture());
                entity.setProvider(tempList.get(i).getProvider());
                entity.setStatusFlags(tempList.get(i).getStatusFlags());
                entity.setImage(tempList.get(i).getImage());
                entity.setIsHomeCenter(tempList.get(i).isHomeCenter());
                entity.setContainsMaterial(tempList.get(i).isContainsMaterial());
                entity.setOnlineLC(tempList.get(i).isOnlineLC());

                // The attending-info object is read only for online-LC entries, which are the only
                // ones that show an app name.
                if (entity.isOnlineLC())
                    entity.setOlcAppName(tempList.get(i).getOnlineAttendingInfo().getAppName());

                mListClassInfo.add(entity);
            }
        }

        // Either way initExpandLv builds a new adapter afterwards, so groups from the previous
        // list vanish even when the new list is empty.
        if (mListClassInfo.size() > 0) {
            showClassListView(true);
            transferDataForViewModel(mListClassInfo);
            enableFilter();
        } else {
            mListViewModelChild.clear();
            mListViewModelGroup.clear();
            showNoResultPage(true);
            grayFilter();
        }
        initExpandLv();
    }

    /**
     * Converts online beans into entities the same way, with a platform value of 0, market code
     * and bilingual flag. Home-center and online-LC fields are left unset, and enableFilter is not
     * called after a non-empty online list.
     */
    private void handleOnlineClassList(BookingMyBookingListResponseBean responseData) {
        LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "--->");
        isOnlineList = true;
        selectTabForMode(isOnlineList);
        mListClassInfo.clear();
        List<BookingMyBookingListResponseBean.Body.ClassListOnlineClassesBean> tempList = null;
        if (responseData.getBody() != null)
            tempList = responseData.getBody().getOnlineClasses();
        if (tempList == null) {
            LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "Class list online is null");
        } else {
            if (tempList.size() > 0)
                selectTabAt(1);
            for (int i = 0; i < tempList.size(); i++) {
                ClassInfoEntity entity = new ClassInfoEntity();
                entity.setIsEcPlatform(0);
                entity.setClassId(String.valueOf(tempList.get(i).getClassId()));
                entity.setStartTimeInDay(formatDay(tempList.get(i).getStartTime()));
                entity.setStartTimeInMon(formatYearMon(tempList.get(i).getStartTime()));
                entity.setStartTimeInHour(formatHourMin(tempList.get(i).getStartTime()));
                entity.setStartTime(tempList.get(i).getStartTime());
                entity.setEndTime(tempList.get(i).getEndTime());
                entity.setTopCategory(tempList.get(i).getTopCategory());
                entity.setClassCategory(tempList.get(i).getClassCategory());
                entity.setClassType(tempList.get(i).getClassType());
                entity.setTopic(tempList.get(i).getTopic());
                entity.setProvider(tempList.get(i).getProvider());
                entity.setStatusFlags(tempList.get(i).getStatusFlags());
                entity.setImage(tempList.get(i).getImage());
                entity.setMarketCode(tempList.get(i).getMarketCode());
                entity.setBilingual(tempList.get(i).isBilingual());
                mListClassInfo.add(entity);
            }
        }

        if (mListClassInfo.size() > 0) {
            showClassListView(true);
            transferDataForViewModel(mListClassInfo);
        } else {
            mListViewModelChild.clear();
            mListViewModelGroup.clear();
            showNoResultPage(true);
            grayFilter();
        }

        initExpandLv();
    }

    /**
     * Ignores indexes with no tab; selecting a tab that is not yet selected fires onTabSelected.
     */
    private void selectTabAt(int i) {
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Normally reached from onTabSelected, where tab 0 is already selected, so selectTabAt(0) only
     * reselects it and no second event fires.
     */
    protected void onOfflineTabClicked() {
        selectTabAt(0);
        mClassOnlineIsClicked = false;
        resetClassListView();
        requestClassList("offline");
    }

    /**
     * Mirrors onOfflineTabClicked for the online tab; the online request also runs through
     * requestClassList's duplicate guard.
     */
    protected void onOnlineTabClicked() {
        selectTabAt(1);
        resetClassListView();
        mClassOnlineIsClicked = true;

        requestClassList("online");
    }

    /**
     * Any parse exception is printed and "" is returned, so one bad time never aborts building the
     * list.
     */
    private String formatDay(String time) {
        String strTime = "";
        try {
            strTime = DateUtil.convertToDay(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strTime;
    }

    /**
     * Same "" fallback as formatDay; the result is the hour key that the item comparator uses to
     * break ties.
     */
    private String formatHourMin(String time) {
        String strTime = "";
        try {
            strTime = DateUtil.convertToHourMin(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strTime;
    }

    /**
     * Same "" fallback; the result is the month key used to group entries.
     */
    private String formatYearMon(String time)
    {
        String strTime = "";
        try {
            strTime = DateUtil.convertToYearMon(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * Adds the entity to its month's list when that month already exists; otherwise it appends a
     * new one-item list and its month key at matching positions.
     */
    private void addEntityToGroup(ClassInfoEntity entity, String time) {
        List<ClassInfoEntity> oneGroup = findChildListByMonth(time);
        // Add to the existing month group, or start a new group for this month
        if (oneGroup != null) {
            oneGroup.add(entity);
        } else {
            List<ClassInfoEntity> newChildList = new ArrayList<>();
            newChildList.add(entity);
            mListViewModelChild.add(newChildList);
            mListViewModelGroup.add(time);
        }
    }

    /**
     * Linear scan comparing each list's first entry with the month key. Every list built by
     * addEntityToGroup starts with the entity passed in, and a null first entry ends the whole
     * search with null.
     */
    private List<ClassInfoEntity> findChildListByMonth(String time) {
        List<ClassInfoEntity> childList = null;
        for (List<ClassInfoEntity> l : mListViewModelChild) {
            ClassInfoEntity entity = l.get(0);
            if (entity == null) // Should be invalid
            {
                return null;
            }

            String index4MonString = entity.getStartTimeInMon();
            if (index4MonString.equals(time)) {
                childList = l;
            }
        }

        return childList;
    }

    /**
     * Rebuilds both view-model lists from scratch. Example: entries in months M2, M1, M2 give
     * groups [M2, M1] with children [[e1, e3], [e2]]. Inside a month, entries keep their input
     * order. The two lists are then sorted.
     */
    protected void transferDataForViewModel(List<ClassInfoEntity> classList) {
        mListViewModelChild.clear();
        mListViewModelGroup.clear();

        if (classList.size() > 0) {
            for (ClassInfoEntity entity : classList) {
                String time = entity.getStartTimeInMon();
                addEntityToGroup(entity, time);
            }
        }

        // The two lists are sorted separately, children by their first entry's day and hour and
        // groups by month string, and the adapter then pairs them by index.
        Collections.sort(mListViewModelChild, createItemComparator());
        Collections.sort(mListViewModelGroup, createGroupComparator());
    }

    @NonNull
    protected Comparator<List<ClassInfoEntity>> createItemComparator() {
        return new Comparator<List<ClassInfoEntity>>() {

            @Override
            public int compare(List<ClassInfoEntity> obj1, List<ClassInfoEntity> obj2) {
                if (obj1.get(0).getStartTimeInDay().equals(obj2.get(0).getStartTimeInDay())) {
                    return obj1.get(0).getStartTimeInHour().compareTo(obj2.get(0).getStartTimeInHour());
                }

                return obj1.get(0).getStartTimeInDay().compareTo(obj2.get(0).getStartTimeInDay());
            }
        };
    }

    /**
     * Plain lexicographic order of the month keys.
     */
    protected Comparator<String> createGroupComparator() {
        return (obj1, obj2) -> obj1.compareTo(obj2);
    }

    /**
     * Reads the activity's view-model lists directly and holds no copy of its own; new data
     * arrives by refilling those lists and creating a new adapter in initExpandLv.
     */
    private class BookingListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mListViewModelGroup == null ? 0 : mListViewModelGroup.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A missing or empty child list reports zero children.
            return (mListViewModelChild.get(groupPosition) == null || mListViewModelChild.get(groupPosition).size() <= 0) ? 0 :
                    mListViewModelChild.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // With no groups it returns Integer 0 instead of a key; getGroupCount is then 0, so
            // the list does not normally ask.
            return (mListViewModelGroup != null && mListViewModelGroup.size() > 0) ?
                    mListViewModelGroup.get(groupPosition) : 0;
        }

        @Override
        public ClassInfoEntity getChild(int groupPosition, int childPosition) {
            ClassInfoEntity child = null;
            // Returns null for an empty model or an empty group. An out-of-range child index is
            // caught and printed and also yields null.
            if (mListViewModelChild == null || mListViewModelChild.size() <= 0 ||
                    mListViewModelChild.get(groupPosition) == null || mListViewModelChild.get(groupPosition).size() <= 0)
                return child;

            try {
                child = mListViewModelChild.get(groupPosition).get(childPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return child;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * A child is selectable unless any of its flags is one of the locked states in
         * isChildNoSelectable. Example: flags [booked, locked late] make it not selectable; a null
         * entity or empty flags make it selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            boolean noSelectable = false;
            ClassInfoEntity entity = getChild(groupPosition, childPosition);
            if (entity != null) {
                List<Integer> status = entity.getStatusFlags();
                if (status == null || status.size() <= 0)
                    return true;

                for (int i = 0; i < status.size(); i++) {
                    int statusVal = status.get(i);
                    if (isChildNoSelectable(statusVal)) {
                        noSelectable = true;
                        break;
                    }
                }
            }

            return !noSelectable;
        }

        /**
         * The month key is converted with DateUtil.convertToMonYear and then turned into a
         * localized label with getMonthAndYearBlurb.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyPageBookingCardListActivity.this)
                        .inflate(R.layout.activity_booking_card_list_group, null);
                groupHolder = new GroupViewHolder();
                groupHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupViewHolder) convertView.getTag();
            }

            String time = getGroup(groupPosition).toString();
            time = DateUtil.convertToMonYear(time);

            groupHolder.nameText.setText(DateUtil.getMonthAndYearBlurb(time));
            return convertView;
        }

        /**
         * Binds one class row: times, weekday, type, topic, platform labels, bilingual badge, and
         * a status icon and gray mask taken from the status flags.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderChild holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyPageBookingCardListActivity.this)
                        .inflate(R.layout.activity_booking_card_list_child, null);
                holder = new ViewHolderChild();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderChild) convertView.getTag();
            }

            ClassInfoEntity entity = getChild(groupPosition, childPosition); // Data bind

            holder = new ViewHolderChild();
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.topTimeText = (TextView) convertView.findViewById(R.id.tv_top_time);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.weekDayText = (TextView) convertView.findViewById(R.id.tv_week_day_full_name);
            holder.homeCenterLayout = (LinearLayout) convertView.findViewById(R.id.is_home_center_layout);
            holder.homeCenterText = (TextView) convertView.findViewById(R.id.is_home_center_tv);
            holder.bilingualLayout = (LinearLayout) convertView.findViewById(R.id.ll_bilingual);
            holder.classTypeText = (TextView) convertView.findViewById(R.id.tv_class_type);
            holder.topicText = (TextView) convertView.findViewById(R.id.tv_topic);
            holder.statusFlagText = (TextView) convertView.findViewById(R.id.tv_status_flag);
            holder.classTypeText = (TextView) convertView.findViewById(R.id.tv_class_type);
            holder.grayMaskLayout = (LinearLayout) convertView.findViewById(R.id.ll_gray_mask);
            holder.recommendImage = (ImageView) convertView.findViewById(R.id.iv_recommend);

            holder.olcLayout = (LinearLayout) convertView.findViewById(R.id.ll_olc);
            holder.olcText = (TextView) convertView.findViewById(R.id.tv_olc);
            holder.olcImage = (ImageView) convertView.findViewById(R.id.iv_olc);

            // Recycled rows can still carry the previous class's icon, recommend flag or gray
            // mask, so these are cleared before this entity's flags are applied.
            holder.picImage.setImageResource(0);
            holder.recommendImage.setImageResource(0);
            holder.grayMaskLayout.setVisibility(View.GONE);

            if (entity != null) {
                String startTime = entity.getStartTime();
                // The top time, the day and the weekday are all derived from the same start-time
                // string.
                String time = DateUtil.convertToHourMin(startTime);
                holder.topTimeText.setText(time);
            } else {
                holder.topTimeText.setText("");
            }

            if (entity != null) {
                String startTime = entity.getStartTime();
                String time = DateUtil.convertToSingleDay(startTime);
                holder.startTimeText.setText(time);
            } else {
                holder.startTimeText.setText("");
            }

            if (entity != null) {
                String startTime = entity.getStartTime();
                String time = DateUtil.getEnWeekDayFullWordsBlurb(startTime);
                holder.weekDayText.setText(time);
            } else {
                holder.weekDayText.setText("");
            }

            String classType = "";
            if (entity != null)
                classType = entity.getClassType();

            // Class type and topic are hidden when empty, so rows without them collapse instead of
            // showing blank text.
            if (TextUtils.isEmpty(classType)) {
                holder.classTypeText.setVisibility(View.GONE);
            } else {
                holder.classTypeText.setVisibility(View.VISIBLE);
                holder.classTypeText.setText(classType);
            }

            String topicText = "";
            if (entity != null)
                topicText = entity.getTopic();
            if (TextUtils.isEmpty(topicText)) {
                holder.topicText.setVisibility(View.GONE);
            } else {
                holder.topicText.setVisibility(View.VISIBLE);
                holder.topicText.setText(topicText);
            }

            boolean isHomeCenter = entity.isHomeCenter();
            holder.olcLayout.setVisibility(View.GONE);
            // Only offline entries get platform labels. An online-LC class shows the "online" text
            // plus its app name. A home-center class shows nothing. Any other offline class shows
            // the non-home-center label.
            if (entity.getIsEcPlatform() == 1) {
                if (entity.isOnlineLC()) {
                    holder.homeCenterLayout.setVisibility(View.GONE);
                    holder.olcLayout.setVisibility(View.VISIBLE);
                    holder.olcText.setText(UserSessionDataBlurbResource.getStringByKey("main-online") + " " + entity.getOlcAppName());
                } else if (isHomeCenter) {
                    holder.homeCenterLayout.setVisibility(View.GONE);
                } else {
                    holder.homeCenterLayout.setVisibility(View.VISIBLE);
                    holder.homeCenterText.setText(UserSessionDataBlurbResource.getStringByKey("book-non-home-center"));
                }
            } else {
                holder.homeCenterLayout.setVisibility(View.GONE);
            }

            // The bilingual label is set on every bind; only the badge's visibility depends on the
            // entity.
            TextView bilingualTextView = (TextView)holder.bilingualLayout.findViewById(R.id.tv_bilingual);
            bilingualTextView.setText(UserSessionDataBlurbResource.getStringByKey("book-bilingual"));

            if (entity.isBilingual()) {
                holder.bilingualLayout.setVisibility(View.VISIBLE);
            } else {
                holder.bilingualLayout.setVisibility(View.GONE);
            }

            // No flags means the row keeps the cleared icon and no mask.
            List<Integer> statusClass = entity.getStatusFlags();
            if (statusClass == null || statusClass.size() <= 0)
                return convertView;

            // Flags are applied in list order: a later icon replaces an earlier one, while the
            // gray mask is only ever switched on. Example: [S_HAS_REMINDER, S_BOOKED] ends with
            // the booked icon.
            for (int j = 0; j < statusClass.size(); j++) {
                int statusVal = statusClass.get(j);
                if (statusVal == ClassStatus.S_LOCKED) {
                    holder.picImage.setImageResource(R.drawable.class_status_locked);
                    holder.grayMaskLayout.setVisibility(View.VISIBLE);
                } else if (statusVal == ClassStatus.S_LOCKED_LATE) {
                    setChildViewOfLateStatus(holder);
                } else if (statusVal == ClassStatus.S_LOCKED_NO_SHOW) {
                    setChildViewOfNoShowStatus(holder);
                } else if (statusVal == ClassStatus.S_RECOMMEND) {
                    holder.recommendImage.setImageResource(R.drawable.bookinglist_flag);
                } else if (statusVal == ClassStatus.S_WAIT_AVAILABLE) {
                    holder.picImage.setImageResource(R.drawable.class_status_waiting_available);
                } else if (statusVal == ClassStatus.S_STANDBY_AVAILABLE) {
                    holder.picImage.setImageResource(R.drawable.class_status_standby_available);
                } else if (statusVal == ClassStatus.S_BOOKED) {
                    // Check-in availability takes precedence over the booked icon
                    if (!statusClass.contains(ClassStatus.S_CHECK_IN_AVAILABLE))
                        holder.picImage.setImageResource(R.drawable.class_status_booked);
                } else if (statusVal == ClassStatus.S_STANDBY) {
                    holder.picImage.setImageResource(R.drawable.class_status_standby);
                } else if (statusVal == ClassStatus.S_WAITING) {
                    holder.picImage.setImageResource(R.drawable.class_status_waiting);
                } else if (statusVal == ClassStatus.S_BOOKED_WITH_WARNING) {
                    holder.picImage.setImageResource(R.drawable.class_status_booked_with_warning);
                } else if (statusVal == ClassStatus.S_BOOKED_NEED_PAY) {
                    holder.picImage.setImageResource(R.drawable.class_status_booked_need_pay);
                } else if (statusVal == ClassStatus.S_CHECK_IN_AVAILABLE) {
                    holder.picImage.setImageResource(R.drawable.class_status_check_in_available);
                } else if (statusVal == ClassStatus.S_CHECKED_IN) {
                    holder.picImage.setImageResource(R.drawable.class_status_checked_in);
                } else if (statusVal == ClassStatus.S_HAS_REMINDER) {
                    holder.picImage.setImageResource(R.drawable.class_status_has_reminder);
                } else if (statusVal == ClassStatus.S_NORMAL) {
                    holder.picImage.setImageResource(0);
                } else if (statusVal == ClassStatus.S_WAITING_FAILED) {
                    holder.picImage.setImageResource(R.drawable.class_status_waiting_failed);
                } else if (statusVal == ClassStatus.S_ATTENDED) {
                    holder.picImage.setImageResource(R.drawable.class_status_attended);
                }

            }
            return convertView;
        }
    }

    /**
     * The three locked states make a row non-selectable; a subclass can widen or narrow the set.
     */
    protected boolean isChildNoSelectable(int statusFlag) {
        return statusFlag == ClassStatus.S_LOCKED || statusFlag == ClassStatus.S_LOCKED_LATE
                || statusFlag == ClassStatus.S_LOCKED_NO_SHOW;
    }

    /**
     * Holder cached on group views so the month label view is looked up only once per inflated
     * view.
     */
    private class GroupViewHolder {
        TextView nameText;
    }

    /**
     * Hook for the no-show locked state: its own icon plus the gray mask.
     */
    protected void setChildViewOfNoShowStatus(ViewHolderChild holder) {
        holder.picImage.setImageResource(R.drawable.class_status_locked_no_show);
        holder.grayMaskLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hook for the late locked state: its own icon plus the gray mask.
     */
    protected void setChildViewOfLateStatus(ViewHolderChild holder) {
        holder.picImage.setImageResource(R.drawable.class_status_locked_late);
        holder.grayMaskLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Protected so that subclasses overriding the status hooks can receive it.
     */
    protected class ViewHolderChild {
        ImageView picImage;
        TextView topTimeText;
        TextView startTimeText;
        TextView weekDayText;
        TextView classTypeText;
        TextView topicText;
        TextView statusFlagText;
        LinearLayout homeCenterLayout;
        TextView homeCenterText;
        LinearLayout bilingualLayout;
        LinearLayout grayMaskLayout;
        ImageView recommendImage;
        LinearLayout olcLayout;
        TextView olcText;
        ImageView olcImage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogCat.e(TAG + "_onActivityResult", "requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);
        // Any successful return from a details screen reloads the current mode, without re-reading
        // the filter settings.
        if (requestCode == classDetailsRequestCode) {
            if (resultCode == RESULT_OK) {
                requestClassListByMode();
            }
        } else if (requestCode == qrScanRequestCode) {
            if (resultCode == RESULT_OK) {
                // The scanned text arrives under the "result" key and is passed on as the QR-code
                // extra; without extras nothing happens.
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return;

                String codeContent = bundle.getString("result");
                Intent classListIntent = new Intent();
                classListIntent.setClass(this, HomeClassesToBeCheckedInActivity.class);
                classListIntent.putExtra("intent_extra_param_qr_code", codeContent);
                startActivity(classListIntent);
            }
        }
    }

    /**
     * Starts the scanner with the prefix that a scanned code is expected to carry; the result
     * comes back in onActivityResult under qrScanRequestCode.
     */
    private void startQrCodeScan() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("intent_extra_param_qr_code_valid_prefix", "EFEC://");
        startActivityForResult(intent, qrScanRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogCat.e(TAG + "_onCreate", "-- ON CREATE --");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogCat.e(TAG + "_onResume", "-- ON RESUME --");
    }

    @Override
    protected void onDestroy() {
        LogCat.e(TAG + "_onDestroy", "-- ON DESTROY --");
        // Unregistered before super.onDestroy so the receiver cannot run against a destroyed
        // activity.
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Hook called by the connectivity receiver with true when offline and false after a reload
     * starts; it does nothing here.
     */
    protected void onNetworkOffline(boolean isOffline) {

    }

    /**
     * Reads the URL-scheme flag and action; both keep their defaults when the activity is started
     * without an intent.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsTriggeredByUrlScheme = intent.getBooleanExtra("intent_extra_param_triggered_by_url_scheme", false);
            mUrlSchemeAction = intent.getStringExtra("intent_extra_param_url_scheme_action");
            LogCat.e(TAG + "_parseIntentData", "mIsTriggeredByUrlScheme = " + mIsTriggeredByUrlScheme);
            LogCat.e(TAG + "_parseIntentData", "mUrlSchemeAction = " + mUrlSchemeAction);
        }
    }

    /**
     * Static, holding the activity only weakly, so queued messages do not keep it alive. Once the
     * activity has been collected its messages are dropped, but messages that arrive after
     * onDestroy and before collection are still dispatched.
     */
    static class ActivityHandler extends Handler {
        WeakReference<MyPageBookingCardListActivity> activityRef;

        ActivityHandler(MyPageBookingCardListActivity activity) {
            super();

            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyPageBookingCardListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Each success code casts its payload to the matching response bean; a filter-settings
            // message can carry null, which means the cache is current.
            switch (msg.what) {
                case MSG_LOAD_FILTER_SETTINGS_SUCCESS: {
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_FILTER_SETTINGS_SUCCESS == ");
                    activity.handleFilterSettings((BookingFilterSettingsResponseBean) msg.obj);
                    break;
                }
                case MSG_LOAD_CLASS_LIST_SUCCESS: {
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_SUCCESS == ");
                    activity.handleOfflineClassList((BookingMyBookingListResponseBean) msg.obj);
                    break;
                }
                case MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS: {
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS == ");
                    activity.handleOnlineClassList((BookingMyBookingListResponseBean) msg.obj);
                    break;
                }
            }
        }
    }

}
