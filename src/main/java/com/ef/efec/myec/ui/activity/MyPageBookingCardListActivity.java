/*
 * Shows the user's booked classes in a two-tab expandable card list, with empty, error and
 * no-internet states, and leaves loading to subclasses through initData and reload. setContentView
 * builds every view in a fixed order, calls initData and then subscribes to connectivity changes,
 * which are dropped again in onDestroy. Filter-settings responses reach the main thread through
 * messageHandler and are cached in BookingFilterSettingsData. The two class-list handlers rebuild
 * the shared mListClassInfo, select the matching tab, toggle the result views and push the list to
 * the adapter. Child clicks open a details screen chosen by the online flag and top category; a
 * RESULT_OK coming back triggers reload.
 */
package com.ef.efec.myec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ef.android.base.ConnectedType;
import com.ef.android.base.NetworkConnectivityMonitor;
import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.BookingFilterSettingsData;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingMyBookingListResponseBean;
import com.ef.efec.myec.ui.adapter.BookingCardExpandableListAdapter;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DataMapper;
import com.ef.efec.myec.utils.EcKtUtils;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.ViewsBuild;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Subclasses must implement initData and reload, and may override the no-op hooks and layout
 * factories to change content or behaviour.
 */
public abstract class MyPageBookingCardListActivity extends MyBaseActivity implements NetworkConnectivityMonitor.ConnectivityEventListener {

    /**
     * Intent extra read in setContentView; a non-null value replaces the title that initTop
     * applied.
     */
    public static final String CUSTOM_TITLE = "custom_title";
    public static final String TOGGLE_HIDDEN = "toggle_hidden";

    private static final String TAG = MyPageBookingCardListActivity.class.getSimpleName();

    /**
     * Values of Message.what dispatched by LoadMessageHandler; each maps to one private handler
     * method.
     */
    private static final int MSG_LOAD_FILTER_SETTINGS_SUCCESS = 3001;
    private static final int MSG_LOAD_CLASS_LIST_SUCCESS = 3002;
    private static final int MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS = 3003;

    /**
     * Both codes are compared in onActivityResult: details screens report back under the first,
     * and the second carries a scanned QR result.
     */
    private static int REQUEST_CODE_CLASS_DETAILS = 30003;
    private static int REQUEST_CODE_QR_SCAN = 30004;

    private SwipeRefreshLayout swipeRefreshLayout;

    protected BookingCardExpandableListAdapter mExpandLvAdapter;
    private ExpandableListView expandableListView;

    private LinearLayout noResultLayout;
    protected LinearLayout no_internet_poplayout;
    protected TextView no_internet_poptv;

    private LinearLayout errorOccurLayout;
    private TextView errorMessageView;

    /**
     * Seeded in registerBroadcastReceiver and rewritten at the end of every onConnectivityChanged,
     * so a reload happens only on an offline-to-online transition.
     */
    private boolean isNetworkOffline;
    protected TabLayout classTab;
    /**
     * One list instance reused for both tabs: each class-list handler clears it, refills it and
     * passes it to the adapter.
     */
    protected List<ClassInfoEntity> mListClassInfo = new ArrayList<>();
    /**
     * True after the second tab's click hook runs and false after the first tab's.
     */
    protected boolean mHistoricalClassTabClicked = false;

    /**
     * Records which response last filled the list: true for the online handler, false for the
     * offline one.
     */
    private boolean showingOnlineClasses = false;

    protected boolean mIsTriggeredByUrlScheme = false;// when app started by url scheme
    protected String mUrlSchemeAction = "";

    private boolean filterRequestPending = false;
    private boolean classListRequestPending = false;

    static String getLogTag() {
        return TAG;
    }

    /**
     * Static so it holds no implicit reference to the activity; the WeakReference lets a queued
     * message outlive a destroyed activity without keeping it in memory.
     */
    static class LoadMessageHandler extends android.os.Handler {

        WeakReference<MyPageBookingCardListActivity> activityRef;

        LoadMessageHandler(MyPageBookingCardListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyPageBookingCardListActivity activity = activityRef.get();
            // The activity was garbage collected before the message ran, so the result is silently
            // dropped.
            if (activity == null) {
                return;
            }
            // msg.obj is cast to the bean type implied by each code; a message sent with a
            // mismatched object would throw ClassCastException here.
            switch (msg.what) {
                case MSG_LOAD_FILTER_SETTINGS_SUCCESS:
                    LogCat.e(getLogTag() + "Handler_dispatchMessage", " == MSG_LOAD_FILTER_SETTINGS_SUCCESS == ");
                    activity.handleFilterSettingsSuccess((BookingFilterSettingsResponseBean) msg.obj);
                    break;
                case MSG_LOAD_CLASS_LIST_SUCCESS:
                    LogCat.e(getLogTag() + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_SUCCESS == ");
                    activity.handleClassListSuccess((BookingMyBookingListResponseBean) msg.obj);
                    break;
                case MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS:
                    LogCat.e(getLogTag() + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS == ");
                    activity.handleOnlineClassListSuccess((BookingMyBookingListResponseBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled on the
     * main thread even when they are posted from a network callback.
     */
    private final Handler messageHandler = new LoadMessageHandler(this);

    /**
     * Selecting tab 1 can fire onTabSelected, which hides all result views; showing the list or
     * the empty page afterwards is what makes the result visible again.
     */
    private void handleOnlineClassListSuccess(BookingMyBookingListResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "--->");
        showingOnlineClasses = true;
        selectTabByOnlineState(true);
        mListClassInfo.clear();

        // A null body and a null class list are both treated as an empty result; bean itself must
        // not be null.
        List<BookingMyBookingListResponseBean.Body.ClassListOnlineClassesBean> onlineClasses = bean.getBody() != null
                ? bean.getBody().getOnlineClasses() : null;

        if (onlineClasses == null) {
            LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "Class list online is null");
        } else {
            if (onlineClasses.size() > 0) {
                selectClassTab(1);
            }
            for (int index = 0; index < onlineClasses.size(); index++) {
                BookingMyBookingListResponseBean.Body.ClassListOnlineClassesBean onlineClass = onlineClasses.get(index);
                ClassInfoEntity classInfoEntity = DataMapper.INSTANCE.fromOnlineClassRecord(onlineClass);
                mListClassInfo.add(classInfoEntity);
            }
        }
        // Example: three online records give three entities and a visible list; zero records show
        // the empty page and call grayFilter, which does nothing unless overridden.
        if (mListClassInfo.size() > 0) {
            showClassListView(true);
        } else {
            showNoResultPage(true);
            grayFilter();
        }
        // Called even for an empty list so the adapter drops rows from the previous tab.
        doUpdateList(mListClassInfo);
    }

    /**
     * Binds the error views later used by showErrorPage and fills the fixed text from the session
     * blurb resources.
     */
    private void initErrorOccurLayout() {
        errorOccurLayout = (LinearLayout) findViewById(R.id.ll_error_occur);
        errorMessageView = (TextView) findViewById(R.id.tv_error_message);
        final TextView sayNoMessage = (TextView) findViewById(R.id.tv_say_something_good_1);
        sayNoMessage.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * Offline counterpart of handleOnlineClassListSuccess: it selects tab 0 and maps records with
     * fromOfflineClassRecord, but does not call grayFilter when the result is empty.
     */
    private void handleClassListSuccess(BookingMyBookingListResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "--->");
        showingOnlineClasses = false;
        selectTabByOnlineState(false);
        mListClassInfo.clear();

        List<BookingMyBookingListResponseBean.Body.ClassListOfflineClassesBean> offlineClasses = bean.getBody() != null
                ? bean.getBody().getOfflineClasses() : null;

        if (offlineClasses == null) {
            LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "Class list is null");
        } else {
            if (offlineClasses.size() > 0) {
                selectClassTab(0);
            }
            for (int index = 0; index < offlineClasses.size(); index++) {
                BookingMyBookingListResponseBean.Body.ClassListOfflineClassesBean offlineClass = offlineClasses.get(index);
                ClassInfoEntity classInfoEntity = DataMapper.INSTANCE.fromOfflineClassRecord(offlineClass);
                mListClassInfo.add(classInfoEntity);
            }
        }
        if (mListClassInfo.size() > 0) {
            showClassListView(true);
        } else {
            showNoResultPage(true);
        }

        doUpdateList(mListClassInfo);
    }

    /**
     * Writes shared static state; synchronized on the activity instance to serialise calls made
     * through this activity.
     */
    private synchronized void handleFilterSettingsSuccess(BookingFilterSettingsResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "--->");
        // A null bean leaves the previously cached settings and their timestamp unchanged.
        if (bean != null) {
            BookingFilterSettingsData.filterSettingsData = bean.getBody();
            BookingFilterSettingsData.latestUpdateDate = new Date();

        }

        if (BookingFilterSettingsData.filterSettingsData != null) {
            BookingFilterSettingsData.filterSettingsData.getOffline();
            BookingFilterSettingsData.filterSettingsData.getOnline();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_class);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_skin);
        swipeRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Pull distance in pixels needed to fire onSwipeRefresh; the spinner's resting offset is
        // set to 200 pixels with no scale animation.
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);

        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only drag moves hide the progress dialog; returning false in both branches
                // leaves the touch event to SwipeRefreshLayout so the pull gesture still works.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                hideMyProgressDialog();
                return false;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

    }

    /**
     * The target is chosen first by isOnlineClass, then by the upper-cased top category. Online
     * GL, Club and other categories open three different screens; offline EC opens its own screen,
     * and any other offline category opens BookingDetailsActivity.
     */
    private boolean handleChildClick(ExpandableListView parent,
                                     View view,
                                     int groupPosition,
                                     int childPosition,
                                     long id) {
        ClassInfoEntity classInfoEntity = mExpandLvAdapter.getChild(groupPosition, childPosition);
        // The adapter returned no entity for this position, so nothing is opened; false leaves the
        // click unconsumed.
        if (classInfoEntity == null) {
            LogCat.e(TAG + "_onChildClick", "Class info is null");
            return false;
        }
        String startTime = classInfoEntity.getStartTime();
        String endTime = classInfoEntity.getEndTime();

        String classType = classInfoEntity.getTopCategory();
        // Upper-casing makes the match case-insensitive, so "gl" matches "GL". A null category
        // fails every comparison and falls through to the PL or generic details branch.
        if (classType != null) {
            classType = classType.toUpperCase();
        }

        if (classInfoEntity.isOnlineClass()) {
            if ("GL".equals(classType)) {
                jumpToClassDetailsActivityGL(classInfoEntity.getClassId(),
                        classInfoEntity.getProvider(),
                        classInfoEntity.getTopCategory(),
                        startTime, endTime);
            } else if ("Club".equalsIgnoreCase(classType)) {
                // The Club branch also uses equalsIgnoreCase, which gives the same result on the
                // upper-cased value.
                EcKtUtils.navigateToClassDetailOLC(this, classInfoEntity.getClassId(),
                        classInfoEntity.getProvider(), classInfoEntity.getTopCategory(),
                        classInfoEntity.getServiceSubTypeCode(), startTime, endTime,
                        -1, null, null);
            } else {
                EcKtUtils.navigateToClassDetailsPL(this, classInfoEntity.getClassId(),
                        classInfoEntity.getProvider(), classInfoEntity.getTopCategory(),
                        classInfoEntity.getServiceSubTypeCode(), startTime, endTime,
                        -1, null, null);
            }
        } else {
            if ("EC".equalsIgnoreCase(classType)) {
                EcKtUtils.navigateToClassDetailsEC(this, classInfoEntity.getClassId(),
                        classInfoEntity.getProvider(), -1);
            } else {
                jumpToClassDetailsActivity(classInfoEntity.getClassId(),
                        classInfoEntity.getProvider());
            }
        }

        // Every path returns false, so the list's default child-click handling still runs after
        // navigation.
        return false;
    }

    private void onNoInternetRefreshClick(View view) {
        reload();
    }

    /**
     * The swipe spinner is stopped as soon as reload returns, not when its data arrives.
     */
    private void onSwipeRefresh() {
        LogCat.e(TAG + "_initWidgetSwipeRefreshLayout_onRefresh", "Refreshing...");
        hideSearchContent();
        reload();
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Maps the online flag to a tab index: true selects tab 1 and false selects tab 0.
     */
    private void selectTabByOnlineState(boolean inline) {
        if (inline) {
            selectClassTab(1);
        } else {
            selectClassTab(0);
        }
    }

    /**
     * Null views are ignored, so this can run before a layout is bound. GONE rather than INVISIBLE
     * frees the view's space.
     */
    private void setViewVisible(View view, Boolean visible) {
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getTabAt returns null for an index outside the added tabs, which makes this a no-op;
     * classTab must already be set by initWidgetSwitchButton.
     */
    private void selectClassTab(int i) {
        TabLayout.Tab tab = classTab.getTabAt(i);
        if (tab != null) {
            tab.select();
        }
    }


    /**
     * Factory hook called once from initExpandLv; subclasses override it to supply their own
     * adapter.
     */
    @NonNull
    protected BookingCardExpandableListAdapter createExpandableAdapter() {
        return new BookingCardExpandableListAdapter(this);
    }


    /**
     * Groups are re-expanded after each update so new data appears fully open.
     */
    protected void doUpdateList(List<ClassInfoEntity> list) {
        mExpandLvAdapter.update(list);
        expandList();
    }

    /**
     * Expands groups 0 to count minus one. For example, 3 groups expand indices 0, 1 and 2.
     */
    protected void expandList() {
        int groupCount = mExpandLvAdapter.getListViewModelGroup().size();
        if (groupCount > 0) {
            for (int i = 0; i < groupCount; i++) {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * setContentView inflates this layout before any findViewById call, so an override must
     * contain every view id used in this class.
     */
    protected int getContentLayoutRes() {
        return R.layout.activity_booking_card_list_layout;
    }

    /**
     * Hides the list, empty, error and no-internet views so that whichever state is shown next
     * does not overlap an older one.
     */
    protected void hideSearchContent() {
        showClassListView(false);
        showNoResultPage(false);
        showErrorPage(false, "");
        setViewVisible(no_internet_layout, false);
    }

    /**
     * The adapter null check makes repeated calls harmless and keeps one adapter and one set of
     * listeners.
     */
    protected void initExpandLv() {

        if (mExpandLvAdapter != null) {
            return;
        }

        mExpandLvAdapter = createExpandableAdapter();

        expandableListView = findViewById(R.id.lv_booking_card);
        expandableListView.setGroupIndicator(null);
        // 10 dp converted to pixels, used as the height of both group and child dividers.
        int dividerHeightPx = (int) MethodExtKt.dpToPx(10, this);
        int dividerColorId = R.color.ec_lib_color_bkg_mybookings;
        ColorDrawable colorDrawable = new ColorDrawable(getColor(dividerColorId));
        expandableListView.setDivider(colorDrawable);
        expandableListView.setDividerHeight(dividerHeightPx);
        expandableListView.setChildDivider(colorDrawable);
        expandableListView.setAdapter(mExpandLvAdapter);

        expandList();

        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // A collapsed group is expanded and false lets default handling continue; an expanded
            // group returns true, which consumes the click so it cannot be collapsed by tapping.
            if (!parent.isGroupExpanded(groupPosition)) {
                parent.expandGroup(groupPosition);
                return false;
            }
            return true;
        });

        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                handleChildClick(parent, v, groupPosition, childPosition, id));
    }

    /**
     * Called by setContentView after every view, tab and the adapter exist, and before the
     * connectivity listener is registered.
     */
    protected abstract void initData();

    /**
     * Assigns the inherited no_internet_layout and no_internet_refresh_layout fields; tapping the
     * refresh row calls reload.
     */
    protected void initNoInternetLayout() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        final TextView noInternetTextView = (TextView) findViewById(R.id.tv_no_internet);
        final TextView noInternetRefreshTextView = (TextView) findViewById(R.id.tv_refresh);
        noInternetRefreshTextView.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        noInternetTextView.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

        final TextView noInternetRefreshHereTextView = (TextView) findViewById(R.id.tv_check_network);
        noInternetRefreshHereTextView.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);

        ViewsBuild.setView(no_internet_refresh_layout, 0,
                70 * EFECApplication.rate,
                EFECApplication.margin20, EFECApplication.margin20,
                0, 0);

        no_internet_refresh_layout.setOnClickListener(v -> onNoInternetRefreshClick(v));

        no_internet_poplayout = (LinearLayout) findViewById(R.id.no_internet_poplayout);
        no_internet_poptv = (TextView) findViewById(R.id.no_internet_poptv);
        no_internet_poptv.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

    }

    protected void initNoResultLayout() {
        noResultLayout = (LinearLayout) findViewById(R.id.no_bookinglist_layout);
        final TextView noBookingListTextView = (TextView) findViewById(R.id.tv_no_bookinglist);
        noBookingListTextView.setText(UserSessionDataBlurbResource.getStringByKey("book-no-booked-class-title"));
        final TextView noBookingListText2View = (TextView) findViewById(R.id.tv_no_bookinglist2);
        noBookingListText2View.setText(UserSessionDataBlurbResource.getStringByKey("book-no-booked-class-description"));
    }

    /**
     * Hides the right-side header button by default; subclasses can override this to show it.
     */
    protected void initRightButtonIfNeeded() {
        View right_view = findViewById(R.id.right_layout);
        right_view.setVisibility(View.GONE);
    }

    /**
     * Tab order matters: index 0 and index 1 are the positions used by selectClassTab, the tab
     * listener and the class-list handlers.
     */
    protected void initWidgetSwitchButton() {
        classTab = (TabLayout) findViewById(R.id.ec_book_class_tab);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        int classTabTextResId = R.layout.ec_lib_view_class_tab_text;
        String upcomingTitle = UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes");
        TextView tabUpcoming = (TextView) layoutInflater.inflate(classTabTextResId, null);
        tabUpcoming.setText(upcomingTitle);
        tabUpcoming.setId(R.id.ec_lib_tab_center_class);

        TextView tabHistorical = (TextView) layoutInflater.inflate(classTabTextResId, null);
        String historicalTitle = UserSessionDataBlurbResource.getStringByKey("book-pl-and-gl-classes");
        tabHistorical.setText(historicalTitle);
        tabHistorical.setId(R.id.ec_lib_tab_online_class);
        // The first tab added to an empty TabLayout becomes selected, but the listener is attached
        // later, so that initial selection fires no callback and sets no text colour.
        classTab.addTab(classTab.newTab().setCustomView(tabUpcoming));
        classTab.addTab(classTab.newTab().setCustomView(tabHistorical));

        int tabSelectedColor = getResources().getColor(R.color.tab_normal_text_color);
        int tabUnSelectedColor = Color.BLACK;
        classTab.setSelectedTabIndicatorColor(tabSelectedColor);

        classTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab选中回调
                final Object customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    ((TextView) customView).setTextColor(tabSelectedColor);
                }
                // Position 0 runs the upcoming-tab hook; any other position runs the
                // historical-tab hook.
                if (tab.getPosition() == 0) {
                    onUpcomingTabClicked();
                } else {
                    onHistoricalRecordTabClicked();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //tab未选中回调
                final Object customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    ((TextView) customView).setTextColor(tabUnSelectedColor);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //tab重新选中回调
            }
        });

    }

    /**
     * Started for a result so that onActivityResult can reload the list when the screen returns
     * RESULT_OK.
     */
    public void jumpToClassDetailsActivity(String classID, String provider) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classID);
        intent.putExtra("intent_extra_param_provider", provider);
        startActivityForResult(intent, REQUEST_CODE_CLASS_DETAILS);
    }

    public void jumpToClassDetailsActivityGL(String classID, String provider,
                                             String classType, String startTime, String endTime) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsGLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classID);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_top_category", classType);
        // Empty or null times are left out of the intent rather than passed as blank extras.
        if (!TextUtils.isEmpty(startTime)) {
            intent.putExtra("intent_extra_param_start_time", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            intent.putExtra("intent_extra_param_end_time", endTime);
        }
        // Teacher extras come from the static online query filter, and only when a teacher id
        // other than -1 is set. A typed name wins over a selected one: selected "A" with typed ""
        // sends "A", while typed "B" sends "B". The id is sent even when no name is available.
        if (BookingClassQueryFilterOnline.teacherId != -1) {
            String selectedTeacherName = !TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)
                    ? BookingClassQueryFilterOnline.selectedTeacherName : "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                selectedTeacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }
            if (!TextUtils.isEmpty(selectedTeacherName)) {
                intent.putExtra("intent_extra_param_teacher_name", selectedTeacherName);
            }
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }

        startActivityForResult(intent, REQUEST_CODE_CLASS_DETAILS);
    }

    /**
     * Builds the same extras as the GL variant but targets the PL details screen.
     */
    public void jumpToClassDetailsActivityPL(String classID, String provider, String classType,
                                             String startTime, String endTime) {
        Intent intent = new Intent();
        intent.setClass(this, BookingDetailsPLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classID);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_top_category", classType);
        if (!TextUtils.isEmpty(startTime)) {
            intent.putExtra("intent_extra_param_start_time", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            intent.putExtra("intent_extra_param_end_time", endTime);
        }
        if (BookingClassQueryFilterOnline.teacherId != -1) {
            String selectedTeacherName = !TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)
                    ? BookingClassQueryFilterOnline.selectedTeacherName : "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                selectedTeacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }
            if (!TextUtils.isEmpty(selectedTeacherName)) {
                intent.putExtra("intent_extra_param_teacher_name", selectedTeacherName);
            }
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
        startActivityForResult(intent, REQUEST_CODE_CLASS_DETAILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.e(TAG + "_onActivityResult", "requestCode = " + requestCode + " resultCode = " +
                resultCode + " data = " + data);
        // Only RESULT_OK from a details screen triggers a reload; other result codes keep the
        // current list.
        if (requestCode == REQUEST_CODE_CLASS_DETAILS) {
            if (resultCode == Activity.RESULT_OK) {
                reload();
            }
        } else if (requestCode == REQUEST_CODE_QR_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned value is read from the "result" extra and forwarded to the check-in
                // screen; no check-in screen is opened when the result has no extras bundle.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String code = bundle.getString("result");

                    Intent intent = new Intent();
                    intent.setClass(this, HomeClassesToBeCheckedInActivity.class);
                    intent.putExtra("intent_extra_param_qr_code", code);
                    startActivity(intent);
                }
            }
        }
    }

    // Called when the network connectivity changes; reloads once the app is back online
    @Override
    public void onConnectivityChanged(boolean isOnline, ConnectedType type) {
        // Repeated online events are ignored while already online, so the same request is not
        // resent.
        if (isOnline) {
            if (isNetworkOffline) {
                Timber.i(">>><<< Back to online, resending the last request...");
                no_internet_layout.setVisibility(View.GONE);
                reload();
                // The hook is told the app is online again only after reload has started.
                onNetworkOffline(false);
            }
        } else {
            hideSearchContent();
            onNetworkOffline(true);
            no_internet_layout.setVisibility(View.VISIBLE);
        }
        // Stored after the branch so the next event is compared with this one. Example: offline,
        // then online reloads once; a second online event does nothing.
        isNetworkOffline = !isOnline;
    }

    @Override
    protected void onDestroy() {
        LogCat.e(TAG + "_onDestroy", "-- ON DESTROY --");
        // Must pair with addListener in registerBroadcastReceiver, or the singleton service keeps
        // notifying and holding the destroyed activity.
        AndroidConnectivityService.getInstance(getApplicationContext()).removeListener(this);

        super.onDestroy();
    }

    /**
     * Hook that returns false by default; subclasses override it.
     */
    protected boolean historicalRecordRequired() {
        return false;
    }

    /**
     * The tab is selected again so the method gives the same result when called directly; the call
     * made from onTabSelected reselects an already selected tab, which the listener ignores.
     */
    protected void onHistoricalRecordTabClicked() {
        selectClassTab(1);
        hideSearchContent();
        mHistoricalClassTabClicked = true;
    }

    protected void onUpcomingTabClicked() {
        selectClassTab(0);
        mHistoricalClassTabClicked = false;
        hideSearchContent();
    }

    /**
     * No-op hook: it receives true when the connection drops and false after reload on reconnect.
     */
    protected void onNetworkOffline(boolean isOffline) {
    }

    protected void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsTriggeredByUrlScheme = intent.getBooleanExtra("intent_extra_param_triggered_by_url_scheme", false);
            // getStringExtra returns null when the extra is absent, which replaces the
            // empty-string initial value.
            mUrlSchemeAction = intent.getStringExtra("intent_extra_param_url_scheme_action");
            LogCat.e(TAG + "_parseIntentData", "mIsTriggeredByUrlScheme = " + mIsTriggeredByUrlScheme);
            LogCat.e(TAG + "_parseIntentData", "mUrlSchemeAction = " + mUrlSchemeAction);
        }
    }

    /**
     * The current online state is read before the listener is added, so the first event is
     * compared against real state.
     */
    public void registerBroadcastReceiver() {
        AndroidConnectivityService connectivityService =
                AndroidConnectivityService.getInstance(getApplicationContext());
        isNetworkOffline = !connectivityService.isAppOnline();
        connectivityService.addListener(this);
    }

    /**
     * Called by swipe refresh, the no-internet refresh row, a RESULT_OK from a details screen and
     * reconnection.
     */
    protected abstract void reload();

    /**
     * Every callback clears the pending flag and hides the progress dialog. Success hands the bean
     * to messageHandler so it is cached on the main thread; failures go to the shared prompts.
     */
    protected void requestLoadFilterSettings() {
        BackEnd.getInstance().myBookingCardLoadFilterSettings(14,
                new BackEnd.ResponseCallback<BookingFilterSettingsResponseBean>() {
                    @Override
                    public void onSucceed(BookingFilterSettingsResponseBean obj) {
                        filterRequestPending = false;
                        hideMyProgressDialog();
                        Message msg = new Message();
                        msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
                        msg.obj = obj;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errCode, String message, Map<String, String> headerMaps) {
                        filterRequestPending = false;
                        hideMyProgressDialog();
                        promptServiceError(errCode, message, headerMaps);
                    }

                    @Override
                    public void onNetworkError(int httpCode, Throwable throwable) {
                        filterRequestPending = false;
                        hideMyProgressDialog();
                        promptHttpError(httpCode, throwable.toString());
                    }
                });
    }

    /**
     * Order matters: intent flags are parsed before any init that may read them, the layout is
     * inflated before views are looked up, tabs exist before anything selects them, and the
     * adapter exists before initData.
     */
    @Override
    protected void setContentView() {
        LogCat.e(TAG + "_setContentView", "-- set ContentView --");

        parseIntentData();

        setContentView(getContentLayoutRes());

        initTop(UserSessionDataBlurbResource.getStringByKey("book-my-booking-card"));

        initWidgetSwitchButton();

        initRightButtonIfNeeded();

        Intent intent = getIntent();
        if (intent != null) {
            String customTitle = intent.getStringExtra(CUSTOM_TITLE);
            if (customTitle != null) {
                top_title.setText(customTitle);
            }
        }

        initSwipeRefreshLayout();

        initNoResultLayout();

        initErrorOccurLayout();

        initNoInternetLayout();

        initExpandLv();

        initData();

        // The initial no-internet state comes from a direct connectivity check, because the
        // listener is registered only afterwards.
        if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
            no_internet_layout.setVisibility(View.GONE);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
        }

        registerBroadcastReceiver();
    }

    /**
     * No-op hooks; grayFilter is called when the online list comes back empty.
     */
    protected void enableFilter() {
    }

    protected void grayFilter() {
    }

    //显示列表
    protected void showClassListView(boolean show) {
        setViewVisible(expandableListView, show);
    }

    //显示错误页
    protected void showErrorPage(boolean show, String message) {
        setViewVisible(errorOccurLayout, show);
        if (show) {
            errorMessageView.setText(message);
        }
        setViewVisible(no_internet_layout, false);
        if (show) {
            if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                setViewVisible(errorOccurLayout, true);
                no_internet_layout.setVisibility(View.GONE);
            } else {
                setViewVisible(errorOccurLayout, false);
                no_internet_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    //显示无结果屏幕
    protected void showNoResultPage(boolean show) {
        // Only toggles visibility; the texts were set once in initNoResultLayout.
        setViewVisible(noResultLayout, show);
    }
}
