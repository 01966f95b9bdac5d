/*
 * Drives a class-booking screen made of a horizontal date strip, an online/offline tab bar and an
 * expandable list of classes grouped by start time. Creating the view resets the query filters and
 * either requests filter settings from the backend or reuses the cached ones in
 * BookingFilterSettingsData. Either way the result is posted to LoadResultHandler, which decides
 * which tabs exist, rebuilds the calendar and, only while the fragment is visible, requests the
 * class list for the selected date. Class-list responses also go through the handler, are
 * converted into ClassInfoEntity objects, grouped by hour and minute, and rebound to a freshly
 * built adapter. Shared state includes the static selected date and cell position, the static
 * filter holders, and mHiddenFlag, which gates every request that this screen starts for itself.
 */
package com.ef.efec.myec.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.event.LanguageChangedEvent;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.BookingClassQueryFilter;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.BookingFilterSettingsData;
import com.ef.efec.myec.global.LevelZeroQueryFilter;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataFreeClubEntitled;
import com.ef.efec.myec.interfaces.ClassDetailNavigator;
import com.ef.efec.myec.interfaces.ClassFilterListener;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingListServiceKt;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.LoadFilterSettingsRequestBody;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean;
import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsECActivity;
import com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity;
import com.ef.efec.myec.ui.activity.BookingFilterSettingsOnlineActivity;
import com.ef.efec.myec.ui.activity.BookingStatusInstructionActivity;
import com.ef.efec.myec.ui.adapter.BookingExpandableListAdapter;
import com.ef.efec.myec.ui.base.MyBaseFragment;
import com.ef.efec.myec.ui.widget.SingleLineTwoWeekCalendar;
import com.ef.efec.myec.utils.AnimationUtil;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.EcKtUtils;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.ViewsBuild;
import com.ef.efec.myec.widget.HScrollView;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BookingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BookingFragment extends MyBaseFragment implements SingleLineTwoWeekCalendar.OnCalendarClickListener, ClassDetailNavigator {
    private final static String TAG = BookingFragment.class.getSimpleName();

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The two indexes match the order refreshTabs adds tabs when both modes exist: the online tab
     * goes in first at position 0, and the offline tab follows at position 1.
     */
    public static final int INDEX_OFFLINE_CLASSES = 1;
    public static final int INDEX_ONLINE_CLASSES = 0;

    /**
     * Message codes understood by LoadResultHandler. Each message carries its response bean in
     * obj, and the filter-settings message may carry null, meaning reuse of the cached settings.
     */
    private static final int MSG_LOAD_FILTER_SETTINGS_SUCCESS = 1001;
    private static final int MSG_LOAD_CLASS_LIST_SUCCESS = 1002;
    private static final int MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS = 1003;

    private String argParam1;
    private String argParam2;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment. The dispatched dealWith methods touch views, so the fragment must be constructed
     * on the main thread.
     */
    private final Handler handler = new LoadResultHandler(this);

    /**
     * Captured once in onCreate and used as the Context for every explicit Intent and for the
     * EcKtUtils navigation calls.
     */
    private FragmentActivity mActivity;
    /**
     * Assigned in onAttach from the host activity and cleared in onDetach. It is told the month
     * string each time the shown date changes.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Optional and set through the fluent setter. Only the My Bookings label uses it, and a click
     * does nothing while it is null.
     */
    private NavigationCallback navigationCallback;

    /**
     * Receives the filter highlight state and the icon colour from updateFilterIcon. It is cleared
     * in onDetach.
     */
    private ClassFilterListener filterListener;

    /**
     * Kept after onCreateView so later rebuilds (setupClassList, setupCalendar,
     * initTitleAndFilter, onLanguageChanged) can look up views without a fresh inflate.
     */
    private View mRootView;
    private TabLayout tabLayout;
    /**
     * Both tabs are recreated in refreshTabs on every call. The selection listener and
     * onDateCellClicked compare against these exact instances, so they must be the ones last added
     * to tabLayout.
     */
    private TabLayout.Tab offlineTab;
    private TabLayout.Tab onlineTab;
    private TextView myBookingsText;

    private ExpandableListView lvClass;
    private TextView tvTitle;
    private ImageView imgFilter;
    private LinearLayout mErrorView;
    private TextView tvErrorMsg;

    private LinearLayout mPromptNoFilterResult;
    private RelativeLayout mRLCalendarLayout;
    private SingleLineTwoWeekCalendar mSingleLineCalendar;
    private HScrollView mScrollableWidget;
    private LinearLayout freeClubTipsLayout;
    private TextView freeClubTipsText;

    private ViewGroup mPromptNoConnection;
    private ProgressBar mProgressBar;
    private LinearLayout mNoInternetPopLayout;
    private TextView mNoInternetPopText;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Request codes used to route onActivityResult. All four class-detail navigation paths share
     * the third code, so any of them returning RESULT_OK triggers the same reload.
     */
    private static int iRequestCodeFilterSettings_Offline = 20001;
    private static int iRequestCodeFilterSettings_Online = 20002;
    private static int iRequestCodeClassDetail = 20003;

    /**
     * DATA
     */
    private List<Date> dateList = new ArrayList<>();
    /**
     * Both lists are filled in place by DateUtil.transferCalendarData and handed by reference to
     * the calendar widget. Index i of dateList pairs with index i of weekDaysList.
     */
    private List<String> weekDaysList = new ArrayList<>();

    /**
     * Real time calendar click
     */
    private static Date mDateUserClicked = new Date();
    /**
     * Static, so the selected date and cell index are shared by every instance and outlive a
     * fragment recreation. initData and refreshData reset them to cell 0 and the current time, and
     * later the first server date replaces that time.
     */
    private static int mDateCellClickedPos = 0;

    /**
     * Flat list of the last loaded classes in response order. It is cleared before each conversion
     * and then split into the two grouped lists below.
     */
    private List<ClassInfoEntity> mClassEntitiesList = new ArrayList<>();
    /**
     * Parallel to mAllClassList_ClassGroupedByTime: after groupClasses sorts both lists, key i is
     * the start time of every class in group i. The adapter is built over these same list objects.
     */
    private List<String> mClassList_GroupKeyList = new ArrayList<>();
    /**
     * Each inner list holds the classes that share one start-time key and always has at least one
     * element, because addClassToGroup creates a group only with its first class.
     */
    private List<List<ClassInfoEntity>> mAllClassList_ClassGroupedByTime = new ArrayList<>();

    /**
     * The action and extra used only by the level-zero jumps, telling the filter page which top
     * category to preselect.
     */
    private static final String INTENT_ACTION_SET_TOP_CATEGORY = "intent_action_set_top_category";
    private static final String INTENT_PARAM_FILTER_TOP_CATEGORY = "intent_extra_param_filter_top_category";

    /**
     * Extra key under which the whole filter-settings body is passed to both filter pages.
     */
    private static final String SETTINGS_DATA_FILTER_SETTINGS = "object_data_filter_settings";
    private BookingExpandableListAdapter mAllClassList_Adapter;
    /**
     * Offline and online sections of the latest filter settings. A null section means that mode is
     * not offered: its tab is left out, and its filter page will not open.
     */
    private BookingFilterSettingsResponseBean.Body.Offline offlineFilterSettings;
    private BookingFilterSettingsResponseBean.Body.Online onlineFilterSettings;

    /**
     * Is top tab selected ?
     */
    private boolean mClassOnlineIsSelected = false;
    /**
     * Every place that writes mClassOnlineIsSelected also writes this field to the same value.
     * This one decides which list request, which tab selection and which detail route are used.
     */
    private boolean mClassIsOnline = false;

    // 非本页面打开，隐藏
    private boolean mHiddenFlag = true;


    /**
     * Stores the two strings in the argument bundle, so they survive recreation and are read back
     * in onCreate.
     */
    public static BookingFragment newInstance(String param1, String param2) {
        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogCat.e(TAG + "_onCreate", "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }

        mActivity = getActivity();

        // The registration is paired with the unregister in onDestroy and requires a @Subscribe
        // method, which onLanguageChanged provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogCat.e(TAG + "_onCreateView", "onCreateView");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.ec_lib_fragment_item, container, false);
        // The order matters: the setup helpers assign fields that later helpers use. For example,
        // setupFreeClubTips reads mClassIsOnline, and setupCalendar runs with an empty dateList,
        // so showCurrentMonthTitle returns early at this stage.
        setupNoFilterViews(rootView);
        setupErrorViews(rootView);
        setupNoInternetViews(rootView);
        setupTabsAndBookings(rootView);
        setupFreeClubTips(rootView);
        setupCalendar(rootView);
        setupSwipeRefresh(rootView);//下拉刷新

        // Must be assigned before any handler message is processed, because the dealWith methods
        // rebuild the list and the calendar from mRootView. The message is only queued during
        // initData, so it runs after this method returns.
        mRootView = rootView;    //   When refresh the list, use it

        mProgressBar = rootView.findViewById(R.id.ec_lib_loading_view);

        // check the connection here
        if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
            // With a connection, the offline banner is hidden and loading begins. Without one,
            // showError notices the missing network and shows the no-connection placeholder
            // instead of the error text.
            no_internet_layout.setVisibility(View.GONE);
            initData();
        } else {
            showError(true, UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        }
        return rootView;
    }

    /**
     * Called after every class load and on refresh. It builds a new adapter over the shared group
     * lists instead of notifying the old one, then reapplies expansion, scroll position and
     * listeners.
     */
    private void setupClassList(View rootView) {
        mAllClassList_Adapter = new BookingExpandableListAdapter(getContext(), mClassList_GroupKeyList, mAllClassList_ClassGroupedByTime);
        lvClass = (ExpandableListView) rootView.findViewById(R.id.lv_class);
        lvClass.setAdapter(mAllClassList_Adapter);
        lvClass.setGroupIndicator(null);
        lvClass.setChildDivider(getResources().getDrawable(android.R.color.transparent));

        // Expand all the time groups
        int groupCount = lvClass.getCount();
        // The bound is read once before expanding, while the flat item count still equals the
        // group count. Each expandGroup call then adds that group's children to getCount.
        for (int i = 0; i < groupCount; i++) {
            lvClass.expandGroup(i);
        }

        String strCurrentTime = DateUtil.getCurrentTimeInHourMin();
        LogCat.e(TAG + "_initWidgetExpandableList", "strCurrentTime = " + strCurrentTime);
        // Only the first calendar cell scrolls to the current clock time; any other date opens at
        // group 0. For example, keys 09:00, 10:30, 14:00 and a time of 11:15 select group 2.
        int iCurrentTimeSlotGroupPos = mDateCellClickedPos == 0 ? locateGroupPosition(mClassList_GroupKeyList, strCurrentTime) : 0;
        LogCat.e(TAG + "_initWidgetExpandableList", "iCurrentTimeSlotGroupPos = " + iCurrentTimeSlotGroupPos);
        lvClass.setSelectedGroup(iCurrentTimeSlotGroupPos);

        lvClass.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A collapsed group is expanded. An already expanded group consumes the click by
                // returning true, so it is not collapsed.
                if (!parent.isGroupExpanded(groupPosition)) {
                    parent.expandGroup(groupPosition);
                    return false;
                }
                return true;
            }
        });

        lvClass.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The entity comes from the adapter at the clicked position. A null entity is
                // logged and the click is ignored.
                ClassInfoEntity classInfoEntity = mAllClassList_Adapter.getChild(groupPosition, childPosition);
                if (classInfoEntity == null) {
                    LogCat.e(TAG + "_onChildClick", "Class info is null");
                    return false;
                }
                openClassDetail(classInfoEntity);
                return false;
            }
        });
    }

    private void setupSwipeRefresh(final View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_refresh_class);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_skin);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setProgressViewEndTarget(false, 200);
        // Any drag on the refresh layout hides the fragment's loading bar. Returning false leaves
        // the gesture to the layout, so the pull still works.
        mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideMyProgressDialog();
                }
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG + "_initWidgetSwipeRefreshLayout_onRefresh", "Refreshing...");
                // A pull reloads the currently selected date. setRefreshing(false) runs
                // immediately, so only the fragment's own progress bar reflects the request that
                // has just started.
                onDateCellClicked(mDateCellClickedPos, mDateUserClicked);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds the tabs before the settings are known, so both filter sections are still null here
     * and no tab is added until dealWithLoadFilterSettingsSuccessful calls refreshTabs again.
     */
    private void setupTabsAndBookings(View rootView) {
        tabLayout = rootView.findViewById(R.id.ec_book_class_tab);
        refreshTabs();
        myBookingsText = rootView.findViewById(R.id.mybookings);
        String bookingText = ApplicationBlurbs.BLURB_MY_BOOKINGS.getBlurbIdString();
        myBookingsText.setText(ServiceManager.INSTANCE.getBlurbTranslator().getTranslation(bookingText));

        myBookingsText.setOnClickListener(this::onMyBookingsClicked);

        View switchSeparator = rootView.findViewById(R.id.switch_separator);
        // Raises the separator above its siblings so the tab bar does not draw over it.
        switchSeparator.bringToFront();
    }

    /**
     * Appends the class to the group whose first entry has the same start time, or opens a new
     * group and key. Classes at 09:00, 10:30, 09:00 give keys 09:00 and 10:30, with the first
     * group holding two classes.
     */
    private void addClassToGroup(ClassInfoEntity classInfoEntity, String strTimeInHourMinTag) {
        List<ClassInfoEntity> classList = findGroupByTime(strTimeInHourMinTag);
        if (classList != null) {
            classList.add(classInfoEntity);
        } else {
            List<ClassInfoEntity> classListNew = new ArrayList<>();
            classListNew.add(classInfoEntity);
            mAllClassList_ClassGroupedByTime.add(classListNew);
            mClassList_GroupKeyList.add(strTimeInHourMinTag);
        }
    }

    /**
     * Level-zero variant of the offline filter jump. It needs both the cached settings and the
     * offline section, and it adds the action and top category so the filter page starts preset.
     */
    private void jumpToFilterSettingsForLevelZero(String strTopCategory) {
        if (BookingFilterSettingsData.filterSettingsData == null || offlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsActivityForLevelZero", "There is no filter data, do nothing");
            return;
        }

        LogCat.e(TAG + "_jumpToFilterSettingsActivityForLevelZero", "Starting filter setting page...");
        Intent intent = new Intent();
        intent.setClass(mActivity, BookingFilterSettingsActivity.class);
        intent.putExtra(SETTINGS_DATA_FILTER_SETTINGS, BookingFilterSettingsData.filterSettingsData);
        intent.setAction(INTENT_ACTION_SET_TOP_CATEGORY);
        intent.putExtra(INTENT_PARAM_FILTER_TOP_CATEGORY, strTopCategory);
        startActivityForResult(intent, iRequestCodeFilterSettings_Offline);
    }

    /**
     * Online counterpart of the level-zero jump, guarded on the online section and routed back
     * with the online request code.
     */
    private void jumpToFilterSettingsOnlineForLevelZero(String strTopCategory) {
        if (BookingFilterSettingsData.filterSettingsData == null || onlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivityForLevelZero", "There is no filter data, do nothing");
            return;
        }

        LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivityForLevelZero", "Starting filter setting page...");
        Intent intent = new Intent();
        intent.setClass(mActivity, BookingFilterSettingsOnlineActivity.class);
        intent.putExtra(SETTINGS_DATA_FILTER_SETTINGS, BookingFilterSettingsData.filterSettingsData);
        intent.setAction(INTENT_ACTION_SET_TOP_CATEGORY);
        intent.putExtra(INTENT_PARAM_FILTER_TOP_CATEGORY, strTopCategory);
        startActivityForResult(intent, iRequestCodeFilterSettings_Online);
    }

    private void onMyBookingsClicked(View v) {
        if (navigationCallback != null) {
            navigationCallback.navigateToMyBookings();
        }
    }

    private void onBookingStatusClicked(View v) {
        jumpToBookingStatusInstructionActivity();
    }

    /**
     * The filter page is chosen by the current mode, and each jump returns early when that mode's
     * settings are missing. The slide transition is applied to the host activity even in that
     * case.
     */
    private void onFilterIconClicked(View v) {
        if (getClassIsOnline()) {
            jumpToFilterSettingsOnlineActivity();
        } else {
            jumpToFilterSettingsActivity();
        }
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * @param timeStringList    时间字符串列表集合
     * @param currentTimeInHour 当前小时和分钟
     * @return index of the first group not earlier than the current time, otherwise the last index
     */
    private int locateGroupPosition(List<String> timeStringList, String currentTimeInHour) {
        // Returns 0 for a null or empty list. Otherwise it returns the first index whose key is
        // not earlier than the given time, or the last index when every key is earlier.
        int pos = 0;
        if (timeStringList == null || timeStringList.size() == 0) {
            return pos;
        }
        LogCat.e(TAG + "_locateGroupPosition", "Searching...");
        for (int m = 0; m < timeStringList.size(); m++) {
            String groupVal = timeStringList.get(m);
            LogCat.e(TAG + "_locateGroupPosition", "groupVal = " + groupVal);
        }
        int i;
        for (i = 0; i < timeStringList.size(); i++) {
            String groupVal = timeStringList.get(i);
            // Comparison is lexicographic, so it orders times correctly only when both strings use
            // the same fixed-width hour and minute format.
            if (currentTimeInHour.compareTo(groupVal) <= 0) {
                LogCat.e(TAG + "_locateGroupPosition", ". currentTime = " + currentTimeInHour + " groupVal = " + groupVal);
                pos = i;
                break;
            }
            // Tracks the last visited index, so a time later than every group falls through to the
            // final group.
            pos = i;
        }
        return pos;
    }

    /**
     * Reset both the offline and the online class filters
     */
    private void resetFilters() {
        // Both static filter holders are cleared, whatever the current mode, and the icon returns
        // to its plain state.
        BookingClassQueryFilter.reset();
        BookingClassQueryFilterOnline.reset();
        updateFilterIcon(false);
    }

    /**
     * Refresh the filter icon state and the free club tips
     */
    private void applyFilterState(boolean isOnline) {
        // Highlights the icon from the static flag of the current mode's filter holder. The free
        // club tip is then shown only for the offline mode.
        if (isOnline) {
            updateFilterIcon(BookingClassQueryFilterOnline.flag);
        } else {
            updateFilterIcon(BookingClassQueryFilter.flag);
        }
        updateFreeClubTips(isOnline);
    }

    /**
     * Full reload used by the retry button, reloadContent and a visible onHiddenChanged. It resets
     * the date, empties the list, resets the filters, hides the calendar and repeats the
     * filter-settings path that initData uses.
     */
    private void refreshData() {
        mDateCellClickedPos = 0;
        mDateUserClicked = new Date();

        // Scroll the calendar back to the start
        mScrollableWidget.scrollTo(0, 0);

        // The list is emptied here, so the grouped lists are cleared as well, and the rebuilt list
        // stays empty until the next class load arrives.
        mClassEntitiesList.clear();
        if (mClassEntitiesList != null && mClassEntitiesList.size() > 0) {
            groupClasses(mClassEntitiesList);
        } else {
            mAllClassList_ClassGroupedByTime.clear();
            mClassList_GroupKeyList.clear();
        }

        setupClassList(mRootView);
        resetViewState();

        if (mListener != null) {
            mListener.onBookingFragmentInteraction(OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, DateUtil.getMonth(new Date()), "");
        }

        //   Reset the calendar scroll view
        mScrollableWidget.setVisibility(View.INVISIBLE);

        resetFilters();

        // Fresh settings are requested only when the cache reports it needs an update. Otherwise a
        // null message makes the handler reuse BookingFilterSettingsData.filterSettingsData.
        if (BookingFilterSettingsData.checkIfNeedsUpdate()) {
            loadFilterSettings(14);
        } else {
            // Directly show the data
            Message msg = new Message();
            // Going through the handler, even without a request, defers the settings processing
            // until the current call chain has returned, so views set up later in the same pass
            // already exist.
            msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
            msg.obj = null;
            handler.sendMessage(msg);
        }
    }

    /**
     * Loads the offline classes for one date. Success is handed to the handler for conversion,
     * while both failure paths hide the progress indicator and show an error message.
     */
    private void loadOfflineClassList(Date dateQuery) {
        showMyProgressDialog();
        // The success callback does not touch views itself. It posts the bean so that
        // dealWithLoadClassListSuccessful runs on the handler's thread.
        BookingListServiceKt.doRequestLoadClassList(dateQuery, new BackEnd.ResponseCallback<BookingLoadClassListResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassListResponseBean objHttpResp) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_class_list", "Load Class List Success");
                BookingLoadClassListResponseBean classListResp = objHttpResp;
                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_LIST_SUCCESS;
                msg.obj = classListResp;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int iBizErrorCode, final String strBizErrorMessage, Map<String, String> headers) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_class_list", "Load Class List Error");
                LogCat.e(TAG + "_load_class_list", "ErrorCode = [" + iBizErrorCode + "] ErrorMsg = " + strBizErrorMessage);
                // A business error can log the user out through showBizLogicError, and the
                // server's message is still shown afterwards.
                showBizLogicError(iBizErrorCode, strBizErrorMessage, headers);
                showError(true, strBizErrorMessage);
            }

            @Override
            public void onNetworkError(int iHttpErrorCode, Throwable objException) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_class_list", "Http request Error [ErrorCode] = " + iHttpErrorCode);
                hideMyProgressDialog();
                // The status code and exception message are passed in, but generateNetworkErrorMsg
                // returns the no-internet blurb regardless of them.
                String strNetErrMsg = generateNetworkErrorMsg(iHttpErrorCode, objException.getMessage());
                showError(true, strNetErrMsg);
            }

        });
    }

    /**
     * Online twin of loadOfflineClassList. It uses the online request and message code, and its
     * errors are handled the same way.
     */
    private void loadOnlineClassList(Date dateQuery) {
        showMyProgressDialog();
        BookingListServiceKt.doRequestLoadClassListOnline(dateQuery, new BackEnd.ResponseCallback<BookingLoadClassListOnlineResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassListOnlineResponseBean objHttpResp) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Success");
                BookingLoadClassListOnlineResponseBean classListOnlineResp = objHttpResp;
                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS;
                msg.obj = classListOnlineResp;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int iBizErrorCode, final String strBizErrorMessage, Map<String, String> headers) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Error");
                LogCat.e(TAG + "_load_class_list_online", "ErrorCode = [" + iBizErrorCode + "] ErrorMsg = " + strBizErrorMessage);
                showBizLogicError(iBizErrorCode, strBizErrorMessage, headers);
                showError(true, strBizErrorMessage);
            }

            @Override
            public void onNetworkError(int iHttpErrorCode, Throwable objException) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_class_list_online", "Http request Error [ErrorCode] = " + iHttpErrorCode);
                hideMyProgressDialog();
                String netErrMsg = generateNetworkErrorMsg(iHttpErrorCode, objException.getMessage());
                showError(true, netErrMsg);
            }

        });
    }

    /**
     * Sets both mode flags together, so the selected state and the mode used for requests cannot
     * diverge.
     */
    private void setOnlineState(boolean isOnline) {
        mClassOnlineIsSelected = isOnline;
        mClassIsOnline = isOnline;
    }

    /**
     * Parses the level-zero date string, finds its cell and scrolls the strip to it. A parse
     * exception is printed and leaves the previous date and position in place.
     */
    private void setQueryDate(String strDate) {
        try {
            mDateUserClicked = DateUtil.convertToDate(strDate);
            // indexOf uses Date.equals, which matches only an identical millisecond value, and it
            // returns -1 when no calendar date matches exactly.
            mDateCellClickedPos = dateList.indexOf(mDateUserClicked);
            if (dateList.size() > 0) {
                // The offset assumes equal-width cells. For example, a strip 1400 pixels wide with
                // 14 dates and position 3 scrolls to 1400 * 3 / 14 = 300.
                mScrollableWidget.scrollTo(mSingleLineCalendar.getWidth() * mDateCellClickedPos / dateList.size(), 0);
            }
            LogCat.e(TAG + "_setQueryDate", "mDateUserClicked = " + mDateUserClicked + " mDateCellClickedPos =" + mDateCellClickedPos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the one-shot level-zero query: it sets the date, picks the mode from the provider,
     * and opens that mode's filter page with the top category. A RESULT_OK from that page then
     * reloads the list through onActivityResult.
     */
    private void applyLevelZeroFilter() {
        LogCat.e(TAG + "_setTempFilterForLevelZeroQuery", "- SET LEVEL ZERO FILTER -");

        String strQueryDate = LevelZeroQueryFilter.queryDate;
        if (!TextUtils.isEmpty(strQueryDate)) {
            setQueryDate(strQueryDate);
        }

        // Only the exact, case-sensitive provider string "Online" selects the online mode. Any
        // other value, including null, falls back to offline.
        if ("Online".equals(LevelZeroQueryFilter.provider)) {
            setOnlineState(true);
            jumpToFilterSettingsOnlineForLevelZero(LevelZeroQueryFilter.topCategory);
        } else {
            setOnlineState(false);
            jumpToFilterSettingsForLevelZero(LevelZeroQueryFilter.topCategory);
        }
    }


    /**
     * Mirrors the filter state in three places: the icon drawable, the filter listener and the
     * title view of the host activity. Any exception, including one raised while the fragment has
     * no activity, is caught and printed.
     */
    private void updateFilterIcon(boolean bShowHighLight) {
        try {
            int iColorBlurOrange = Color.parseColor("#ffF25B42");
            int iColorWhite = Color.parseColor("#ffFFFFFF");

            int iIconColor = bShowHighLight ? iColorBlurOrange : iColorWhite;

            if (imgFilter != null) {
                imgFilter.setImageResource(bShowHighLight ? R.drawable.ic_combined_sliders_filtering_enabled : R.drawable.ic_svg_filter_sliders);
            }

            if (filterListener != null) {
                filterListener.onApply(bShowHighLight, iIconColor);
            }

            if (bShowHighLight) {
                // The title view is looked up in the host activity rather than in this fragment's
                // layout, and it is tinted only when that view exists.
                TextView title = getActivity().findViewById(R.id.activity_title_right_tv);
                if (title != null) {
                    title.setTextColor(iColorBlurOrange);
                }
            } else {
                TextView title = getActivity().findViewById(R.id.activity_title_right_tv);
                if (title != null) {
                    title.setTextColor(iColorWhite);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onActivityCreated, after onCreateView has stored mRootView. It wires the info and
     * filter icons and sets the title from the month name with id 0.
     */
    private void initTitleAndFilter() {
        View rootView = BookingFragment.this.mRootView;
        imgFilter = rootView.findViewById(R.id.ec_lib_booking_filter);
        tvTitle = rootView.findViewById(R.id.ec_lib_booking_title);
        tvTitle.setGravity(Gravity.CENTER);

        View bookingStatusIcon = rootView.findViewById(R.id.ec_lib_img_info);
        bookingStatusIcon.setOnClickListener(this::onBookingStatusClicked);

        imgFilter.setOnClickListener(this::onFilterIconClicked);

        updateTitle(UserSessionDataBlurbResource.getMonthNameById(0));
    }

    private void setClassListVisible(boolean isVisible) {
        setViewVisible(lvClass, isVisible);
    }

    /**
     * Hides the list and the no-results prompt before showing an error. When the error is shown it
     * checks the network again: a live connection keeps the error text, otherwise the
     * no-connection placeholder replaces it. Passing false hides both the error view and the
     * placeholder.
     */
    private void showError(boolean isVisible, String strErrorMessage) {
        if (isVisible) {
            setClassListVisible(false);
            setNoFilterVisible(false);
        }

        setViewVisible(mErrorView, isVisible);
        if (isVisible) {
            tvErrorMsg.setText(strErrorMessage);
        }
        mErrorView.bringToFront();

        setNoConnectionVisible(false);

        if (isVisible) {
            // Check the network connection if unavailable or not
            if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                // Re-applies the visibility and text already set above, so the error view ends in
                // front when a connection is available.
                setViewVisible(mErrorView, isVisible);
                tvErrorMsg.setText(strErrorMessage);
                mErrorView.bringToFront();

            } else {
                // Without a connection the error view is hidden again and the no-connection
                // placeholder is shown in its place.
                setViewVisible(mErrorView, false);
                setNoConnectionVisible(true);
            }
        }
    }

    /**
     * If network is offline
     */
    private void setNoConnectionVisible(boolean isVisible) {
        // The placeholder is raised above its siblings only when it is being shown.
        mPromptNoConnection.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mPromptNoConnection.bringToFront();
        }
    }

    /**
     * bringToFront runs even when the prompt is hidden. A GONE view takes no space, so raising it
     * has no visible effect.
     */
    private void setNoFilterVisible(boolean isVisible) {
        setViewVisible(mPromptNoFilterResult, isVisible);
        mPromptNoFilterResult.bringToFront();
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so hidden views free their layout space. A null view
     * is ignored, which lets these calls run before the views are found.
     */
    private void setViewVisible(View view, Boolean isVisible) {
        if (view == null) return;
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Initial load from onCreateView. Unlike refreshData it leaves the calendar and list views
     * untouched and only resets the date, the month title and the filters before starting the
     * settings path.
     */
    private void initData() {
        mDateCellClickedPos = 0;
        mDateUserClicked = new Date();

        if (mListener != null) {
            mListener.onBookingFragmentInteraction(OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, DateUtil.getMonth(new Date()), "");
        }

        resetFilters();

        if (BookingFilterSettingsData.checkIfNeedsUpdate()) {
            loadFilterSettings(14);
        } else {
            // Directly show the data
            Message msg = new Message();
            msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
            msg.obj = null;
            handler.sendMessage(msg);
        }
    }

    private void updateFreeClubTips(boolean onlineSelected) {
        // The tip needs the static entitlement to be initialised and applies to the offline mode
        // only.
        boolean displayFreeClubTips = UserSessionDataFreeClubEntitled.bInitiated && !onlineSelected;
        if (displayFreeClubTips) {
            freeClubTipsLayout.setVisibility(View.VISIBLE);
            AnimationUtil.getInstance().fadeInWidget(freeClubTipsLayout, 1000);
        } else {
            freeClubTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both grouped lists from scratch and then sorts them ascending by the same
     * start-time string. Sorting groups by their first entry and keys by themselves keeps index i
     * of each list paired.
     */
    private void groupClasses(List<ClassInfoEntity> classess) {
        mAllClassList_ClassGroupedByTime.clear();
        mClassList_GroupKeyList.clear();
        if (classess.size() > 0) {
            for (ClassInfoEntity classInfoEntity : classess) {
                addClassToGroup(classInfoEntity, classInfoEntity.getStartTimeInHour());
            }
        }
        // A group is never empty, so get(0) is always present. A class whose time failed to parse
        // has the empty key and sorts before every other group.
        Collections.sort(mAllClassList_ClassGroupedByTime, new Comparator<List<ClassInfoEntity>>() {
            public int compare(List<ClassInfoEntity> a, List<ClassInfoEntity> b) {
                String strA = a.get(0).getStartTimeInHour();
                String strB = b.get(0).getStartTimeInHour();
                return strA.compareTo(strB);
            }
        });
        Collections.sort(mClassList_GroupKeyList, new Comparator<String>() {
            public int compare(String a, String b) {
                return a.compareTo(b);
            }
        });
    }

    /**
     * Converts the online response into entities and copies the fields that the online rows and
     * detail routes need. The class id is converted to a string, and the hour-and-minute key is
     * derived from the start time.
     */
    private void dealWithLoadClassListOnlineSuccessful(BookingLoadClassListOnlineResponseBean objLoadClassListOnlineResp) {
        LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "--->");

        mClassEntitiesList.clear();
        // A null class list is only logged. The entity list stays empty and the no-results path
        // below is taken.
        List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> classList = objLoadClassListOnlineResp.getBody().getClassList();
        if (classList == null) {
            LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "Class list online is null");
        } else {
            for (int i = 0; i < classList.size(); i++) {
                ClassInfoEntity objClassInfoEntity = new ClassInfoEntity();
                objClassInfoEntity.setClassId(String.valueOf(classList.get(i).getClassId()));
                objClassInfoEntity.setStartTimeInHour(toHourMin(classList.get(i).getStartTime()));
                objClassInfoEntity.setStartTime(classList.get(i).getStartTime());
                objClassInfoEntity.setEndTime(classList.get(i).getEndTime());
                objClassInfoEntity.setTopCategory(classList.get(i).getTopCategory());
                objClassInfoEntity.setClassCategory(classList.get(i).getClassCategory());
                objClassInfoEntity.setClassType(classList.get(i).getClassType());
                objClassInfoEntity.setTopic(classList.get(i).getTopic());
                objClassInfoEntity.setProvider(classList.get(i).getProvider());
                objClassInfoEntity.setStatusFlags(classList.get(i).getStatusFlags());
                objClassInfoEntity.setHasSetReminder(classList.get(i).getHasSetReminder());
                objClassInfoEntity.setBilingual(classList.get(i).isBilingual());
                objClassInfoEntity.setStageGroupName(classList.get(i).getStageGroupName());
                objClassInfoEntity.setServiceSubTypeCode(classList.get(i).getServiceSubTypeCode());

                mClassEntitiesList.add(objClassInfoEntity);
            }
        }

        // A non-empty result shows the list and groups it. An empty result clears the groups and
        // shows the no-results prompt, while the list stays hidden from the earlier
        // resetViewState.
        if (mClassEntitiesList != null && mClassEntitiesList.size() > 0) {
            setClassListVisible(true);
            setNoFilterVisible(false);
            groupClasses(mClassEntitiesList);

        } else {
            mAllClassList_ClassGroupedByTime.clear();
            mClassList_GroupKeyList.clear();
            setNoFilterVisible(true);
        }

        // The adapter is rebuilt in both branches, so an empty result also replaces the previously
        // shown rows.
        setupClassList(mRootView);
    }

    /**
     * Offline twin of the online conversion. It fills extra school, teacher, recommendation and
     * home-centre fields, and it reads its class type and topic from different getters.
     */
    private void dealWithLoadClassListSuccessful(BookingLoadClassListResponseBean objLoadClassListResp) {
        LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "--->");

        mClassEntitiesList.clear();
        List<BookingLoadClassListResponseBean.Body.ClassInfoBean> classList = objLoadClassListResp.getBody().getClassList();
        if (classList == null) {
            LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "Class list is null");
        } else {
            for (int i = 0; i < classList.size(); i++) {
                ClassInfoEntity objClassInfoEntity = new ClassInfoEntity();
                objClassInfoEntity.setClassId(String.valueOf(classList.get(i).getClassId()));
                objClassInfoEntity.setStartTimeInHour(toHourMin(classList.get(i).getStartTime()));
                objClassInfoEntity.setStartTime(classList.get(i).getStartTime());
                objClassInfoEntity.setEndTime(classList.get(i).getEndTime());
                objClassInfoEntity.setTopCategory(classList.get(i).getTopCategory());
                objClassInfoEntity.setClassCategory(classList.get(i).getClassCategory());
                // For offline classes the class type is taken from the heading display text, which
                // is also stored separately on the next lines.
                objClassInfoEntity.setClassType(classList.get(i).getHeadingDisplayText());
                objClassInfoEntity.setTopic(classList.get(i).getTopicCurrentCulture());
                objClassInfoEntity.setHeadingDisplayText(classList.get(i).getHeadingDisplayText());
                objClassInfoEntity.setRecommend(classList.get(i).isRecommend());

                objClassInfoEntity.setProvider(classList.get(i).getProvider());
                objClassInfoEntity.setStatusFlags(classList.get(i).getStatusFlags());
                objClassInfoEntity.setTeacherName(classList.get(i).getTeacherName());
                objClassInfoEntity.setSchoolId(String.valueOf(classList.get(i).getSchoolId()));
                objClassInfoEntity.setIsHomeCenter(classList.get(i).isHomeCenter());

                objClassInfoEntity.setSchoolName(classList.get(i).getSchoolName());
                objClassInfoEntity.setOnlineLC(classList.get(i).isOnlineLC());

                // The online attending info is read only for online-LC classes, so other offline
                // rows never touch it.
                if (objClassInfoEntity.isOnlineLC()) {
                    objClassInfoEntity.setOlcAppName(classList.get(i).getOnlineAttendingInfo().getAppName());
                }

                mClassEntitiesList.add(objClassInfoEntity);
            }
        }

        if (mClassEntitiesList != null && mClassEntitiesList.size() > 0) {
            setClassListVisible(true);
            setNoFilterVisible(false);
            groupClasses(mClassEntitiesList);
        } else {
            mAllClassList_ClassGroupedByTime.clear();
            mClassList_GroupKeyList.clear();
            setNoFilterVisible(true);
        }

        setupClassList(mRootView);
    }

    /**
     * Caches the settings, decides the tabs and mode, rebuilds the calendar and then starts the
     * first class load. It runs only through LoadResultHandler, either with a fresh response or
     * with null to reuse the cache.
     */
    private synchronized void dealWithLoadFilterSettingsSuccessful(BookingFilterSettingsResponseBean objBookingFilterSettingsResp) {
        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "--->");

        // With a null response the previously cached body is used, along with its earlier update
        // time.
        if (objBookingFilterSettingsResp != null) {
            BookingFilterSettingsData.filterSettingsData = objBookingFilterSettingsResp.getBody();
            BookingFilterSettingsData.latestUpdateDate = new Date();
        }
        // Both sections are re-read from the cache on every call, so the tab decision below always
        // reflects the body in use now.
        offlineFilterSettings = BookingFilterSettingsData.filterSettingsData.getOffline();
        onlineFilterSettings = BookingFilterSettingsData.filterSettingsData.getOnline();

        // Tabs start hidden. With both sections, online is the default mode and both tabs are
        // shown; with only offline the tabs stay hidden; with only online a single online tab is
        // shown; with neither, the previous mode is kept.
        setTabsVisibility(View.GONE);
        if (offlineFilterSettings != null && onlineFilterSettings != null) {
            mClassOnlineIsSelected = true;
            setTabsVisibility(View.VISIBLE);
            refreshTabs();
        } else if (offlineFilterSettings != null) {
            // With offline as the only mode there is nothing to switch between, so the tab bar
            // stays hidden.
            mClassOnlineIsSelected = false;
        } else if (onlineFilterSettings != null) {
            mClassOnlineIsSelected = true;
            setTabsVisibility(View.VISIBLE);
            refreshTabs();
        }


        // The request mode follows the selection here, and the icon and free club tip are then
        // brought into line with it.
        mClassIsOnline = mClassOnlineIsSelected;
        applyFilterState(mClassIsOnline);

        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "mClassOnlineIsClicked = " + mClassOnlineIsSelected);
        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "mClassIsOnlineLastState = " + mClassIsOnline);


        // Refills dateList and weekDaysList in place from the settings, then rebuilds the calendar
        // row so the widget shows the new dates.
        DateUtil.transferCalendarData(BookingFilterSettingsData.filterSettingsData.getDates(), dateList, weekDaysList);
        // Revealing the strip undoes the INVISIBLE set by refreshData.
        setupCalendar(mRootView);

        mScrollableWidget.setVisibility(View.VISIBLE);

        /**
         * If loadCalendar succeed, then request ClassList for first cell
         */
        if (LevelZeroQueryFilter.flag) {
            // A pending level-zero query wins over the default first date and routes the load
            // through its filter page.
            applyLevelZeroFilter();
        } else {
            //- If flag is false, then mDateCellClickedPos and mDateUserClicked should be default
            if (dateList != null && dateList.size() > 0) {
                // The first server date becomes the selection. The load itself waits while the
                // fragment is hidden, and onHiddenChanged starts it once the fragment is shown.
                mDateCellClickedPos = 0;
                mDateUserClicked = dateList.get(0);
                if (!mHiddenFlag) {
                    onDateCellClicked(mDateCellClickedPos, mDateUserClicked);
                }
            }
        }

    }

    /**
     * Returns the hour-and-minute form of the start time, or an empty string when DateUtil throws.
     * That empty string then becomes its own group key.
     */
    private String toHourMin(String strDateTime) {
        String strResTime = "";
        try {
            strResTime = DateUtil.convertToHourMin(strDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResTime;
    }

    private void setTabsVisibility(int visibility) {
        this.tabLayout.setVisibility(visibility);
    }

    /**
     * Recreates both tabs with translated titles and adds only those whose settings section
     * exists. Old tabs and listeners are removed first, so repeated calls do not stack handlers.
     */
    private void refreshTabs() {
        IBlurbTranslator blurbTranslator = ServiceManager.INSTANCE.getBlurbTranslator();
        String offlineBlurbId = ApplicationBlurbs.BLURB_OFFLINE.getBlurbIdString();
        String offlineText = blurbTranslator.getTranslation(offlineBlurbId);
        String blurbOnlineId = ApplicationBlurbs.BLURB_ONLINE.getBlurbIdString();
        String onlineText = blurbTranslator.getTranslation(blurbOnlineId);
        String bookingText = ApplicationBlurbs.BLURB_MY_BOOKINGS.getBlurbIdString();

        if (myBookingsText != null) {
            myBookingsText.setText(blurbTranslator.getTranslation(bookingText));
        }

        if (tabLayout != null) {
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                tabLayout.clearOnTabSelectedListeners();
            }

            // New tab objects are created on each call, which replaces the references that
            // onDateCellClicked and the listener compare against.
            offlineTab = tabLayout.newTab().setText(offlineText);
            onlineTab = tabLayout.newTab().setText(onlineText);

            // The order of these two addTab calls sets the tab positions.
            if (onlineFilterSettings != null) {
                tabLayout.addTab(onlineTab);
            }

            if (offlineFilterSettings != null) {
                tabLayout.addTab(offlineTab);
            }

            // The listener is attached after the tabs are added, so the automatic selection of the
            // first added tab does not start a load.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab is matched by identity, because its position depends on which tabs
                    // were added and is -1 for a tab that was never added.
                    if (tab == offlineTab) {
                        onSelectOfflineClass();
                    } else {
                        onSelectOnlineClass();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Requests the filter settings with the given day count, and refreshData and initData both
     * pass 14. Success clears the application's language-changing flag and posts the bean to the
     * handler.
     */
    private void loadFilterSettings(int iNumberOfDaysInWeek) {
        LogCat.e(TAG + "_load_filter settings", "Start loading filter settings");
        showMyProgressDialog();

        ECRequest body = LoadFilterSettingsRequestBody.Companion.createRequest(iNumberOfDaysInWeek);

        BackEnd.getInstance().bookingLoadFilterSettings(body, new BackEnd.ResponseCallback<BookingFilterSettingsResponseBean>() {
            @Override
            public void onSucceed(BookingFilterSettingsResponseBean objHttpResp) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_filter_settings", "Load Filter Settings Success");
                EFECApplication.getInstance().setLanguageChanging(false);

                BookingFilterSettingsResponseBean filterSettingResp = objHttpResp;
                Message msg = new Message();
                msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
                msg.obj = filterSettingResp;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int iBizErrorCode, final String strBizErrorMessage, Map<String, String> headers) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_filter_settings", "Load Filter Settings Error");
                LogCat.e(TAG + "_load_filter_settings", "ErrorCode = [" + iBizErrorCode + "] ErrorMsg = " + strBizErrorMessage);
                showBizLogicError(iBizErrorCode, strBizErrorMessage, headers);
                showError(true, strBizErrorMessage);
            }

            @Override
            public void onNetworkError(int iHttpErrorCode, Throwable objException) {
                // Network failures skip showBizLogicError, so only business error codes can
                // trigger a logout.
                LogCat.e(TAG + "_load_filter_settings", "Http request Error [ErrorCode] = " + iHttpErrorCode);
                hideMyProgressDialog();
                String strNetErrMsg = generateNetworkErrorMsg(iHttpErrorCode, objException.getMessage());
                showError(true, strNetErrMsg);
            }
        });
    }

    /**
     * Reports a month to the listener: the month of the entry matching the current date when there
     * is one, otherwise the month of the first entry. A null or empty list reports nothing.
     */
    private void showCurrentMonthTitle(List<Date> datesList) {
        if (datesList == null || datesList.size() == 0) {
            LogCat.e(TAG + "_checkAndShowMonthInTitle", "Date List is null, quit");
            return;
        }

        // Find the position of the current date in the list
        int currentDatePos = -1;
        // The loop has no break, so if several entries matched the current date the last one would
        // decide the month.
        for (int i = 0; i < datesList.size(); i++) {
            Date date = datesList.get(i);
            if (DateUtil.isCurrentDate(date)) {
                currentDatePos = i;
            }
        }

        // Show the month of the current date if it is in the list, otherwise the month of the first date
        String strMonth;
        if (currentDatePos != -1) {
            strMonth = DateUtil.getMonth(datesList.get(currentDatePos));
        } else {
            Date firstDate = datesList.get(0);
            strMonth = DateUtil.getMonth(firstDate);
        }

        if (mListener != null) {
            mListener.onBookingFragmentInteraction(OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, strMonth, "");
            LogCat.e(TAG + "_checkAndShowMonthInTitle", "strMonth = " + strMonth);
        }
    }

    /**
     * Returns this so the setters can be chained right after newInstance.
     */
    public BookingFragment setFilterListener(ClassFilterListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }

    public BookingFragment setNavigationCallback(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
        return this;
    }


    /**
     * Adds teacher extras only when a teacher id is set, meaning the id is not -1. A typed name
     * overrides the selected name, and the name extra is added only when one of them is non-empty.
     */
    private void addTeacherExtras(Intent intent) {
        if (BookingClassQueryFilterOnline.teacherId != -1L) {
            String strTeacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) {
                strTeacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            }

            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                strTeacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }

            if (!TextUtils.isEmpty(strTeacherName)) {
                intent.putExtra("intent_extra_param_teacher_name", strTeacherName);
            }
            // The id extra is added whenever a teacher is set, even when neither name is
            // available.
            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }
    }

    /**
     * The three wrappers adapt addTeacherExtras to a Kotlin function type returning Unit, so they
     * can be passed as method references to the EcKtUtils navigators.
     */
    private Unit addTeacherExtrasGL(Intent intent) {
        addTeacherExtras(intent);
        return Unit.INSTANCE;
    }

    private Unit addTeacherExtrasOLC(Intent intent) {
        addTeacherExtras(intent);
        return Unit.INSTANCE;
    }

    private Unit addTeacherExtrasPL(Intent intent) {
        addTeacherExtras(intent);
        return Unit.INSTANCE;
    }

    /**
     * Scans every group and returns the last one whose first class has the given key, or null when
     * none matches. A null first entry in any group stops the scan and returns null, which makes
     * the caller open a new group.
     */
    private List<ClassInfoEntity> findGroupByTime(String strTimeInHourAndMinute) {
        List<ClassInfoEntity> resClassList = null;
        for (List<ClassInfoEntity> classList : mAllClassList_ClassGroupedByTime) {
            ClassInfoEntity itemByGroup = classList.get(0);
            if (itemByGroup == null) {
                return null;
            }
            if (itemByGroup.getStartTimeInHour().equals(strTimeInHourAndMinute)) {
                resClassList = classList;
            }
        }
        return resClassList;
    }

    /**
     * The route is chosen by the current tab mode, not by any field of the entity. Online classes
     * also pass the sub-type code and the start and end times.
     */
    private void openClassDetail(ClassInfoEntity classInfoEntity) {
        String start_date_time = classInfoEntity.getStartTime();
        String end_date_time = classInfoEntity.getEndTime();
        String top_category = classInfoEntity.getTopCategory();

        if (mClassIsOnline) {
            onViewOnlineClass(classInfoEntity.getClassId(), classInfoEntity.getProvider(), classInfoEntity.getTopCategory(), classInfoEntity.getServiceSubTypeCode(), start_date_time, end_date_time);
        } else {
            onViewCenterClass(top_category, classInfoEntity.getClassId(), classInfoEntity.getProvider());
        }
    }

    private void setupFreeClubTips(View rootView) {
        freeClubTipsLayout = rootView.findViewById(R.id.ll_free_club_tips);
        freeClubTipsText = rootView.findViewById(R.id.tv_free_club_tips);
        freeClubTipsText.setText(UserSessionDataFreeClubEntitled.text);
        // The tip text comes from the static entitlement, and its visibility is set from the mode
        // current at view creation.
        updateFreeClubTips(mClassIsOnline);
    }

    /**
     * Binds the error container and the message field that showError fills, and sets the
     * translated prompt text under it.
     */
    private void setupErrorViews(View rootView) {
        mErrorView = rootView.findViewById(R.id.ll_error_occur);
        tvErrorMsg = (TextView) rootView.findViewById(R.id.tv_error_message);

        TextView tvRetry = (TextView) rootView.findViewById(R.id.tv_say_something_good_1);
        tvRetry.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));

    }

    /**
     * Binds both offline-network views: the full-screen banner, whose refresh row calls
     * refreshData, and the placeholder that showError toggles. All texts come from translated
     * resources.
     */
    private void setupNoInternetViews(View rootView) {
        no_internet_layout = (LinearLayout) rootView.findViewById(R.id.no_internet_layout);

        TextView noInternet = (TextView) rootView.findViewById(R.id.tv_no_internet);
        TextView refresh = (TextView) rootView.findViewById(R.id.tv_refresh);
        refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        noInternet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

        TextView tvCheckNetwork = (TextView) rootView.findViewById(R.id.tv_check_network);
        tvCheckNetwork.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_refresh_layout = (LinearLayout) rootView.findViewById(R.id.no_internet_refresh_layout);
        // Sizes the refresh row from the application's scale rate and margins, so its height is 70
        // scaled units.
        ViewsBuild.setView(no_internet_refresh_layout, 0.0, 70.0 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0.0, 0.0);

        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        mNoInternetPopLayout = rootView.findViewById(R.id.no_internet_poplayout);
        mNoInternetPopText = rootView.findViewById(R.id.no_internet_poptv);
        mNoInternetPopText.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        // The placeholder's own text views are looked up inside it, so they do not clash with the
        // views of the same id in the banner.
        mPromptNoConnection = rootView.findViewById(R.id.placeholder_no_connection);
        TextView tvNoInternet_pc = mPromptNoConnection.findViewById(R.id.tv_no_internet);
        TextView tvCheckNetwork_pc = mPromptNoConnection.findViewById(R.id.tv_check_network);
        tvNoInternet_pc.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        tvCheckNetwork_pc.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
    }

    /**
     * Sets the translated texts of the prompt shown when a date has no classes.
     */
    private void setupNoFilterViews(View rootView) {
        mPromptNoFilterResult = rootView.findViewById(R.id.no_filter_layout);

        TextView tvResultField = rootView.findViewById(R.id.tv_no_result);
        tvResultField.setText(UserSessionDataBlurbResource.getStringByKey("book-noresult"));
        TextView tvTryAgainField = rootView.findViewById(R.id.tv_say_something_good);
        tvTryAgainField.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * Section: Calendar
     */
    private void setupCalendar(View rootView) {
        // Runs at view creation and after every settings load. Each call inflates a fresh calendar
        // row over the shared date lists, replaces the scroll view's content and reports the
        // month.
        mScrollableWidget = (HScrollView) rootView.findViewById(R.id.hscrollview);
        // The scroll listener is required by HScrollView, but every callback here is empty.
        mScrollableWidget.setOnScrollStopListener(new HScrollView.OnScrollStopListener() {
            @Override
            public void onScrollStopped() {
            }

            @Override
            public void onScrollToLeftEdge() {
            }

            @Override
            public void onScrollToRightEdge() {
            }

            @Override
            public void onScrollToMiddle() {
            }
        });
        View divider = rootView.findViewById(R.id.tv_divider);
        divider.setBackgroundColor(Color.WHITE);

        LayoutInflater inflater = LayoutInflater.from(EFECApplication.applicationContext);

        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.single_line_calendar, mScrollableWidget, false);

        mSingleLineCalendar = (SingleLineTwoWeekCalendar) ll.findViewById(R.id.singlelinecalendar);

        // The widget receives the field lists themselves, so later in-place refills are visible
        // once the row is rebuilt.
        mSingleLineCalendar.setDateList(dateList);
        mSingleLineCalendar.setWeekDaysList(weekDaysList);
        mSingleLineCalendar.setOnCalendarClickListener(this);
        // Clearing first keeps a single calendar row inside the scroll view across repeated calls.
        mScrollableWidget.removeAllViews();
        mScrollableWidget.addView(ll);

        mRLCalendarLayout = (RelativeLayout) rootView.findViewById(R.id.rl_single_line_calendar);
        setViewVisible(mRLCalendarLayout, true);
        showCurrentMonthTitle(dateList);
    }

    /**
     * Ignores both arguments and always returns the no-internet blurb. Being protected, a subclass
     * can override it to build a different message.
     */
    protected String generateNetworkErrorMsg(int httpCode, String httpMsg) {
        return UserSessionDataBlurbResource.getStringByKey("main-no-internet");
    }

    public boolean getClassIsOnline() {
        return mClassIsOnline;
    }

    /**
     * Hides the inline progress bar together with the base dialog. The null check covers calls
     * made before onCreateView finds the bar.
     */
    @Override
    public void hideMyProgressDialog() {
        super.hideMyProgressDialog();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void jumpToBookingStatusInstructionActivity() {
        Intent mIntent = new Intent();
        mIntent.setClass(mActivity, BookingStatusInstructionActivity.class);
        startActivity(mIntent);
    }

    /**
     * Non-EC offline classes open this page, and the shared class-detail request code lets a
     * RESULT_OK reload the list.
     */
    public void jumpToClassDetailsActivity(String classId, String provider) {
        Intent intent = new Intent();
        intent.setClass(mActivity, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        startActivityForResult(intent, iRequestCodeClassDetail);
    }

    /**
     * EC classes open a separate detail page with the same extras and request code.
     */
    public void jumpToClassDetailsActivityEC(String classId, String provider) {
        Intent intent = new Intent();
        intent.setClass(mActivity, BookingDetailsECActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        startActivityForResult(intent, iRequestCodeClassDetail);
    }

    /**
     * Delegates to EcKtUtils, passing the teacher-extras callback that adds filter teacher data to
     * the intent, and this fragment.
     */
    public void jumpToClassDetailsActivityGL(String classId, String provider, String topCategory, String subTypeCode, String strStartTime, String strEndTime) {
        EcKtUtils.navigateToClassDetailsGL(mActivity, classId, provider, topCategory, subTypeCode, strStartTime, strEndTime,
                iRequestCodeClassDetail, this::addTeacherExtrasGL, this);
    }


    public void jumpToClassDetailsActivityOLC(String classId, String provider, String topCategory, String subTypeCode, String strStartTime, String strEndTime) {
        EcKtUtils.navigateToClassDetailOLC(mActivity, classId, provider, topCategory, subTypeCode, strStartTime, strEndTime,
                iRequestCodeClassDetail, this::addTeacherExtrasOLC, this);
    }

    public void jumpToClassDetailsActivityPL(String classId, String provider, String topCategory, String subTypeCode, String strStartTime, String strEndTime) {
        EcKtUtils.navigateToClassDetailsPL(mActivity, classId, provider, topCategory, subTypeCode, strStartTime, strEndTime,
                iRequestCodeClassDetail, this::addTeacherExtrasPL, this);
    }

    /**
     * Plain filter jump without the level-zero action, guarded the same way on the cached settings
     * and the offline section.
     */
    public void jumpToFilterSettingsActivity() {
        if (BookingFilterSettingsData.filterSettingsData == null || offlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsActivity", "There is no filter data, do nothing");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, BookingFilterSettingsActivity.class);
        intent.putExtra(SETTINGS_DATA_FILTER_SETTINGS, BookingFilterSettingsData.filterSettingsData);
        startActivityForResult(intent, iRequestCodeFilterSettings_Offline);
    }

    public void jumpToFilterSettingsOnlineActivity() {
        if (BookingFilterSettingsData.filterSettingsData == null || onlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivity", "There is no filter data, do nothing");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(mActivity, BookingFilterSettingsOnlineActivity.class);
        intent.putExtra(SETTINGS_DATA_FILTER_SETTINGS, BookingFilterSettingsData.filterSettingsData);
        startActivityForResult(intent, iRequestCodeFilterSettings_Online);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs mRootView from onCreateView, which is why it runs here and not in onCreate.
        initTitleAndFilter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.e(TAG + "_onActivityResult", "requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);

        // Applied for every result, because a filter page may have changed the static filter flags
        // even without RESULT_OK.
        applyFilterState(mClassIsOnline);

        // Filter pages and detail pages both reload the current date only on RESULT_OK; any other
        // result leaves the list as it is.
        if (requestCode == iRequestCodeFilterSettings_Offline || requestCode == iRequestCodeFilterSettings_Online) {

            if (resultCode == Activity.RESULT_OK) {
                onDateCellClicked(mDateCellClickedPos, mDateUserClicked);

            }
        } else if (requestCode == iRequestCodeClassDetail) {
            if (resultCode == Activity.RESULT_OK) {
                onDateCellClicked(mDateCellClickedPos, mDateUserClicked);

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnFragmentInteractionListener; otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Also the shared reload entry used by pull-to-refresh, activity results, updateClassList and
     * level-zero queries. It records the date and position, reports the month, cancels earlier
     * requests while visible, resets the views and loads the current mode's list.
     */
    @Override
    public void onDateCellClicked(int selectedItemPosition, Date date) {
        LogCat.e(TAG + "_onDateCellClicked", "Calendar cell [" + selectedItemPosition + "] is clicked");
        LogCat.e(TAG + "_onDateCellClicked", "date clicked = " + date);

        if (mListener != null) {
            mListener.onBookingFragmentInteraction(OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, DateUtil.getMonth(date), "");
        }

        mDateUserClicked = date;
        mDateCellClickedPos = selectedItemPosition;
        // Moves the calendar highlight to the given cell, which matters when the call comes from a
        // reload rather than a tap.
        mSingleLineCalendar.showFocus(selectedItemPosition);
        // Requests are cancelled only while the fragment is visible, so a call made while hidden
        // leaves other screens' requests running.
        if (mHiddenFlag) {
            Timber.i(">>> Abort cancelling all the requests when date cell clicked as Fragment is not visible");
        } else {
            BackEnd.getInstance().cancelAllRequests(true);
        }

        resetViewState();

        if (mClassIsOnline) {
            // If the tab differs from the one shown, selecting it runs the tab listener, which
            // starts its own load before the one on the next line.
            tabLayout.selectTab(onlineTab);

            loadOnlineClassList(date);
        } else {
            tabLayout.selectTab(offlineTab);

            loadOfflineClassList(date);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        filterListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored first because the level-zero and reload calls below read it when deciding whether
        // to cancel and load.
        mHiddenFlag = hidden;
        if (!hidden) {
            if (getActivity() != null) {
                getActivity().getWindow().setStatusBarColor(Color.WHITE);
            }

            //When re-selected, if flag is true, then load with level zero query
            if (LevelZeroQueryFilter.flag) {
                // A pending level-zero query is applied before reloading, so the reload below uses
                // its date and mode.
                applyLevelZeroFilter();
            }

            LogCat.e(TAG + "_onHiddenChanged", "Restore from hidden, reload class list ");
            // With a connection, a level-zero query reloads just the class list with the preset
            // date. Otherwise refreshData reloads everything from the filter settings.
            if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                if (no_internet_layout != null) {
                    no_internet_layout.setVisibility(View.GONE);
                }

                LogCat.e(TAG + "_onHiddenChanged", "LevelZeroQueryFilter.flag = " + LevelZeroQueryFilter.flag);
                if (LevelZeroQueryFilter.flag) {
                    onDateCellClicked(mDateCellClickedPos, mDateUserClicked);
                } else {
                    refreshData();
                }

                // Replays the tip animations each time the fragment is shown, even when the tip
                // itself is hidden.
                AnimationUtil.getInstance().fadeInWidget(freeClubTipsLayout, 500);
                AnimationUtil.getInstance().scaleOutYWidget(freeClubTipsText, 0.8f, 1.0f, 1000);
            } else {
                showError(true, UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
                hideMyProgressDialog();
            }
        } else {
            LogCat.e(TAG + "_onHiddenChanged", "Leaving from calendar");
            // Leaving the screen drops any pending level-zero query, so it is applied at most once
            // per visit.
            LevelZeroQueryFilter.reset();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an object that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it rebuilds tabs and texts. setupNoInternetViews also
     * re-binds the refresh click listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(LanguageChangedEvent event) {
        refreshTabs();

        View rootView = mRootView;
        if (rootView != null) {
            setupNoFilterViews(rootView);
            setupErrorViews(rootView);
            setupNoInternetViews(rootView);
        }
    }

    /**
     * Tab listener path for offline. It cancels requests only while visible, switches the mode,
     * clears the views, restyles the filter icon and tip, and loads only when shown.
     */
    protected void onSelectOfflineClass() {
        if (mHiddenFlag) {
            Timber.i(">>> Abort cancelling all the requests when offline tab selected as Fragment is not visible");
        } else {
            BackEnd.getInstance().cancelAllRequests(true);
        }
        mClassOnlineIsSelected = false;
        mClassIsOnline = false;

        resetViewState();
        applyFilterState(mClassIsOnline);
        if (!mHiddenFlag) {
            loadOfflineClassList(mDateUserClicked);
        }
    }

    /**
     * Online counterpart: same order of steps, loading the online list for the stored date.
     */
    protected void onSelectOnlineClass() {
        if (mHiddenFlag) {
            Timber.i(">>> Abort cancelling all the requests when online tab selected as Fragment is not visible");
        } else {
            BackEnd.getInstance().cancelAllRequests(true);
        }

        mClassOnlineIsSelected = true;
        mClassIsOnline = true;

        resetViewState();
        applyFilterState(mClassIsOnline);
        if (!mHiddenFlag) {
            loadOnlineClassList(mDateUserClicked);
        }
    }

    @Override
    public void onViewCenterClass(String topCategory, String classId, String provider) {
        // The top category is matched case-insensitively against "EC"; every other offline
        // category uses the generic detail page.
        if ("EC".equalsIgnoreCase(topCategory)) {
            jumpToClassDetailsActivityEC(classId, provider);
        } else {
            jumpToClassDetailsActivity(classId, provider);
        }
    }

    @Override
    public void onViewOnlineClass(String classId, String provider, String topCategory, String subTypeCode, String strStartTime, String strEndTime) {
        // "GL" and "Club" are matched case-insensitively, and any other top category, including
        // null, takes the PL route.
        if ("GL".equalsIgnoreCase(topCategory)) {
            jumpToClassDetailsActivityGL(classId, provider, topCategory, subTypeCode, strStartTime, strEndTime);
        } else if ("Club".equalsIgnoreCase(topCategory)) {
            jumpToClassDetailsActivityOLC(classId, provider, topCategory, subTypeCode, strStartTime, strEndTime);
        } else {
            jumpToClassDetailsActivityPL(classId, provider, topCategory, subTypeCode, strStartTime, strEndTime);
        }

    }

    /**
     * Called through ClassDetailNavigator and performs the same full reload as the retry button.
     */
    @Override
    public void reloadContent() {
        refreshData();
    }

    /**
     * Hides the list, the no-results prompt, the error and the no-connection placeholder before a
     * new request, so only the loading state remains.
     */
    private void resetViewState() {
        setClassListVisible(false);
        setNoFilterVisible(false);
        showError(false, "");
        setNoConnectionVisible(false);
    }

    /**
     * Log out on error codes 403 and 2008
     */
    protected void showBizLogicError(int errCode, final String errMsg, Map<String, String> headers) {
        // Codes other than these two do nothing here; the callers still show the message
        // afterwards.
        if (errCode == 403) {
            EFECApplication.getInstance().logout();
        }

        if (errCode == 2008) {
            EFECApplication.getInstance().logout();
        }
    }

    /**
     * Shows the inline progress bar next to the base dialog, guarded for calls made before
     * onCreateView.
     */
    @Override
    public void showMyProgressDialog() {
        super.showMyProgressDialog();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public reload of the stored date and position, routed through the same path as a date tap.
     */
    public void updateClassList() {
        onDateCellClicked(mDateCellClickedPos, mDateUserClicked);
    }

    public void updateTitle(String strTitle) {
        // The title is set only while attached to an activity and after initTitleAndFilter has
        // found the view.
        AppCompatActivity mActivity = (AppCompatActivity) getActivity();
        if (mActivity != null) {
            if (tvTitle != null) {
                tvTitle.setText(strTitle);
            }
        }
    }

    /**
     * Dispatches the results of the loading requests to the fragment, if it is still alive.
     */
    static class LoadResultHandler extends Handler {
        /**
         * Holds the fragment weakly, so a queued message does not keep it reachable, and messages
         * that arrive after it is collected are dropped.
         */
        WeakReference<BookingFragment> fragmentRef;

        LoadResultHandler(BookingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference is read once per message, so a fragment still reachable here stays
            // reachable for the whole dispatch.
            BookingFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_LOAD_FILTER_SETTINGS_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_FILTER_SETTINGS_SUCCESS == ");
                        // The cast is chosen by the message code, and a filter-settings message
                        // may carry null to reuse the cache.
                        BookingFilterSettingsResponseBean resp = (BookingFilterSettingsResponseBean) msg.obj;
                        fragment.dealWithLoadFilterSettingsSuccessful(resp);
                        break;
                    case MSG_LOAD_CLASS_LIST_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_SUCCESS == ");
                        BookingLoadClassListResponseBean objLoadClassListResp = (BookingLoadClassListResponseBean) msg.obj;
                        fragment.dealWithLoadClassListSuccessful(objLoadClassListResp);
                        break;
                    case MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS == ");
                        BookingLoadClassListOnlineResponseBean objLoadClassListOnlineResp = (BookingLoadClassListOnlineResponseBean) msg.obj;
                        fragment.dealWithLoadClassListOnlineSuccessful(objLoadClassListOnlineResp);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Action value sent with every month update in the shown code.
         */
        String ACTION_CALENDAR_CLICKED = "booking_fragment_action_calendar_clicked";
        String ACTION_CLASS_LIST_CLICKED = "booking_fragment_action_class_list_clicked";

        /**
         * The month argument carries DateUtil.getMonth output, and every call in the shown code
         * passes an empty date string.
         */
        void onBookingFragmentInteraction(String strAaction, String strMonth, String strDate);
    }

    /**
     * Adds the My Bookings navigation to the class-detail callbacks, and the fragment calls it
     * from the My Bookings label.
     */
    public interface NavigationCallback extends ClassDetailNavigator {
        void navigateToMyBookings();
    }
}
