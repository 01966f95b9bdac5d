/*
 * Shows a list of bookable classes for a date picked on a horizontal two-week calendar, with one
 * tab for offline classes and one for online classes. Loading happens in two stages. First, filter
 * settings are fetched or taken from the shared cache; they supply the calendar dates and decide
 * which tabs exist. Then selecting a date cancels pending backend requests and fetches that day's
 * classes of the current type. Backend callbacks post messages to a handler that holds the
 * fragment weakly; the handler rebuilds the parallel groupTitles and groupedClasses lists and then
 * recreates the expandable list. The static selected date, the static query-filter holders and the
 * level-zero filter are state shared with other screens; the filter and details screens this
 * fragment opens trigger a reload of the current date when they return OK.
 */
package com.ef.efec.myec.deprecatedui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ef.core.basecomponent.event.LanguageChangedEvent;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingDetailsECActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingDetailsGLActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingDetailsPLActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingFilterSettingsActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingFilterSettingsOnlineActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingStatusInstructionActivity;
import com.ef.efec.myec.deprecatedui.base.MyBaseFragment;
import com.ef.efec.myec.deprecatedui.widget.SingleLineTwoWeekCalendar;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.BookingClassQueryFilter;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.BookingFilterSettingsData;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.LevelZeroQueryFilter;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataFreeClubEntitled;
import com.ef.efec.myec.interfaces.ClassFilterListener;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.deprecated.BookingListServiceKt;
import com.ef.efec.myec.net.model.LoadFilterSettingsRequestBody;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean;
import com.ef.efec.myec.utils.AnimationUtil;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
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
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the calendar's click listener, so date taps, swipe refresh, returns from other screens
 * and updateClassList all funnel into onDateCellClicked.
 */
public class BookingFragment extends MyBaseFragment implements SingleLineTwoWeekCalendar.OnCalendarClickListener {
    private static final String TAG = BookingFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These indexes match the order in which initTabs adds the two tabs, so getTabAt and
     * tab.getPosition can be compared against them directly.
     */
    public static final int INDEX_OFFLINE_CLASSES = 0;
    public static final int INDEX_ONLINE_CLASSES = 1;

    private ClassFilterListener filterListener;
    private String argParam1;
    private String argParam2;
    private FragmentActivity activity;

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout singleLineCalendarLayout;
    private TabLayout classTabLayout;
    private HScrollView calendarScrollView;
    private LinearLayout noFilterLayout;
    private LinearLayout freeClubTipsLayout;
    private TextView freeClubTipsText;
    private TextView errorMessageView;
    private LinearLayout errorLayout;
    private TextView noInternetPopText;
    private LinearLayout noInternetPopLayout;

    private ExpandableListView classListView;
    private ClassListAdapter classListAdapter;
    private SingleLineTwoWeekCalendar calendarView;


    // Request codes used in onActivityResult
    private static int filterRequestCodeOffline = 20001;
    /**
     * Each request code tells onActivityResult which screen returned; both filter codes and the
     * details code lead to the same reload of the selected date on RESULT_OK.
     */
    private static int filterRequestCodeOnline = 20002;
    private static int detailsRequestCode = 20003;

    // Handler message
    private static final int MSG_LOAD_FILTER_SETTINGS_SUCCESS = 1001;
    /**
     * Message kinds handled by WeakFragmentHandler; each carries the response bean in obj, except
     * the filter-settings message sent with a null obj to mean "use the cached settings".
     */
    private static final int MSG_LOAD_CLASS_LIST_SUCCESS = 1002;
    private static final int MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS = 1003;

    /**
     * Both stay null until a filter-settings message is handled. The filter page launchers refuse
     * to open while the matching one is null, and which of the two are non-null decides whether
     * the tab strip is shown.
     */
    private BookingFilterSettingsResponseBean.Body.Offline offlineFilterSettings;
    private BookingFilterSettingsResponseBean.Body.Online onlineFilterSettings;

    private OnFragmentInteractionListener interactionListener;

    // Root view of this fragment
    private View rootView;

    // 首页日历列表集合
    private List<Date> dateList = new ArrayList();
    // 首页日历列表星期集合
    private List<String> weekDaysList = new ArrayList();
    // 当前日期选定位置
    private static Date selectedDate = new Date(); // 今天
    /**
     * Static, so the selected date and cell position outlive this instance and are shared by every
     * instance. initData, reloadClassList and handleFilterSettingsSuccess reset them to the first
     * cell; position 0 is also what makes initClassList jump to the current time slot.
     */
    private static int selectedDatePos = 0;
    // Class is offline or online
    private boolean clickedOnline = false;
    /**
     * Both flags are always set together in this code; classIsOnline chooses the load endpoint,
     * the details activity, the filter flag read for the indicator, and whether the free club tips
     * are shown.
     */
    private boolean classIsOnline = false;

    /**
     * Flat list of classes rebuilt from each class-list response before it is split into time
     * groups.
     */
    private List<ClassInfoEntity> classInfoList = new ArrayList<ClassInfoEntity>();
    /**
     * Parallel to groupedClasses: entry i is the hour:minute start shared by every class in group
     * i. Both lists are sorted ascending, so the adapter can index them together.
     */
    private List<String> groupTitles = new ArrayList<String>();
    private List<List<ClassInfoEntity>> groupedClasses = new ArrayList<List<ClassInfoEntity>>();

    /**
     * Created at field initialization, so messages are handled on the looper of the thread that
     * built the fragment; the weak reference lets a discarded fragment be collected while
     * callbacks are still pending.
     */
    private final Handler handler = new WeakFragmentHandler(this);

    public BookingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BookingFragment.
     */
    public static BookingFragment newInstance(String param1, String param2) {
        // The arguments go into the Bundle so they survive recreation of the fragment; onCreate
        // reads them back into argParam1 and argParam2.
        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据日期列表,显示可点击的日历
     */
    private void initCalendar(View rootView) {
        // Called once from onCreateView while dateList is still empty, and again from
        // handleFilterSettingsSuccess after the dates are filled, so each call must rebuild the
        // calendar from scratch.
        calendarScrollView = rootView.findViewById(R.id.hscrollview);

        calendarScrollView.setOnScrollStopListener(new HScrollView.OnScrollStopListener() {
            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrollToMiddle() {

            }

            @Override
            public void onScrollToRightEdge() {

            }

            @Override
            public void onScrollToLeftEdge() {

            }
        });

        rootView.findViewById(R.id.tv_divider).setBackgroundColor(Color.WHITE);

        calendarScrollView.setBackgroundColor((Color.WHITE));

        rootView.findViewById(R.id.calendar_separator).setVisibility(View.VISIBLE);

        // Inflated without attaching, because the container is added by hand below after the
        // scroll view has been emptied.
        LinearLayout container = (LinearLayout) LayoutInflater.from(EFECApplication.applicationContext).
                inflate(R.layout.deprecated_single_line_calendar, calendarScrollView, false);

        calendarView = container.findViewById(R.id.singlelinecalendar);

        calendarView.setDateList(dateList);
        calendarView.setWeekDaysList(weekDaysList);
        calendarView.setOnCalendarClickListener(this);

        // Clearing first makes a repeated initCalendar replace the previous calendar instead of
        // stacking a second one inside the scroll view.
        calendarScrollView.removeAllViews();
        calendarScrollView.addView(container);

        // Show calendar
        singleLineCalendarLayout = rootView.findViewById(R.id.rl_single_line_calendar);
        setViewVisible(singleLineCalendarLayout, true);

        // Update month cell in title
        showMonthInTitle(dateList);
    }


    /**
     * Appends to the group with an equal start string, or opens a new group and title. For
     * example, classes at 09:00, 10:00 and 09:00 give groups [09:00: a, c] and [10:00: b], with
     * titles added in first-seen order until groupClassesByTime sorts them.
     */
    private void addClassToGroup(ClassInfoEntity classInfo, String startTimeInHour) {
        List<ClassInfoEntity> group = findGroupByTime(startTimeInHour);

        if (group != null) {
            group.add(classInfo);
        } else {
            group = new ArrayList<ClassInfoEntity>();
            group.add(classInfo);
            groupedClasses.add(group);
            groupTitles.add(startTimeInHour);
        }
    }

    /**
     * Runs after every load and every reset: it builds a fresh adapter over the shared lists, so
     * changes to groupTitles or groupedClasses show up only once this is called again.
     */
    private void initClassList(View rootView) {
        classListAdapter = new ClassListAdapter();
        classListView = rootView.findViewById(R.id.lv_class);
        classListView.setAdapter(classListAdapter);
        classListView.setGroupIndicator(null);
        classListView.setDividerHeight(2);

        // Right after setAdapter every group is collapsed, so getCount equals the group count and
        // the loop expands every group.
        int groupCount = classListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            classListView.expandGroup(i);
        }

        // Locate current time slot
        int iCurrentTimeSlotGroupPos = 0;
        String strCurrentTime = DateUtil.getCurrentTimeInHourMin();
        LogCat.e(TAG + "_initWidgetExpandableList",
                "strCurrentTime = " + strCurrentTime);
        // Only the first calendar cell scrolls to the current time slot; any other date keeps the
        // list at its first group.
        if (selectedDatePos == 0) {
            iCurrentTimeSlotGroupPos = locateGroupPosition(groupTitles, strCurrentTime);
        }

        LogCat.e(TAG + "_initWidgetExpandableList",
                "iCurrentTimeSlotGroupPos = " + iCurrentTimeSlotGroupPos);

        classListView.setSelectedGroup(iCurrentTimeSlotGroupPos);

        // Tapping a collapsed group expands it. Tapping an expanded group consumes the click by
        // returning true, so groups cannot be collapsed by tapping.
        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int parentRowNo, long l) {
                if (!expandableListView.isGroupExpanded(parentRowNo)) {
                    expandableListView.expandGroup(parentRowNo);
                    return false;
                }

                return true;
            }
        });

        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int childPosition, long l) {
                // Positions come from the list, so the adapter's getChild returns null when they
                // no longer match the data; that case is logged and ignored.
                ClassInfoEntity classInfo = classListAdapter.getChild(i, childPosition);

                if (classInfo == null) {
                    LogCat.e(TAG + "_onChildClick", "Class info is null");
                    return false;
                }

                String startTime = classInfo.getStartTime();
                String endTime = classInfo.getEndTime();
                String topCategory = classInfo.getTopCategory();

                // The upper-cased copy is only used for the category comparisons; the details
                // screens still receive the category in its original case from getTopCategory.
                if (topCategory != null)
                    topCategory = topCategory.toUpperCase();

                // Online classes go to the GL screen when the category is "GL" and to the PL
                // screen otherwise. Offline classes go to the EC screen for "EC" and to the
                // generic details screen otherwise. Every path returns false.
                if (classIsOnline) {
                    if ("GL".equals(topCategory)) {
                        jumpToClassDetailsActivityGL(classInfo.getClassId(),
                                classInfo.getProvider(), classInfo.getTopCategory(),
                                classInfo.getServiceSubTypeCode(), startTime, endTime);
                    } else {
                        jumpToClassDetailsActivityPL(classInfo.getClassId(),
                                classInfo.getProvider(), classInfo.getTopCategory(),
                                classInfo.getServiceSubTypeCode(), startTime, endTime);
                    }
                } else {
                    if ("EC".equals(topCategory)) {
                        jumpToClassDetailsActivityEC(classInfo.getClassId(), classInfo.getProvider());
                        return false;
                    }

                    jumpToClassDetailsActivity(classInfo.getClassId(), classInfo.getProvider());
                }

                return false;
            }
        });
    }

    /**
     * Init the class tabs: one for offline class and another for online class
     *
     * @param rootView
     */
    private void initTabs(View rootView) {
        // Tab labels come from the session's blurb resources; onLanguageChanged re-reads the same
        // two keys to relabel the tabs.
        String strBlurbOffline = UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes");
        String strBlurbOnline = UserSessionDataBlurbResource.getStringByKey("book-pl-and-gl-classes");

        classTabLayout = rootView.findViewById(R.id.ec_book_class_tab);

        TextView tvBlurbOffline = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.deprecated_ec_lib_view_class_tab_text, null);
        tvBlurbOffline.setText(strBlurbOffline);
        tvBlurbOffline.setId(R.id.ec_lib_tab_center_class);

        TextView tvBlurbOnline = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.deprecated_ec_lib_view_class_tab_text, null);
        tvBlurbOnline.setText(strBlurbOnline);
        tvBlurbOnline.setId(R.id.ec_lib_tab_online_class);

        classTabLayout.addTab(classTabLayout.newTab().setCustomView(tvBlurbOffline));
        classTabLayout.addTab(classTabLayout.newTab().setCustomView(tvBlurbOnline));

        // The same color is used for the indicator and for the selected tab's text;
        // onTabUnselected turns the text back to black.
        final int tabNormalTextColor = getResources().getColor(R.color.tab_normal_text_color);//设置选中颜色
        classTabLayout.setSelectedTabIndicatorColor(tabNormalTextColor);

        classTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextColor(tabNormalTextColor);
                }

                // Every selection that changes the tab starts a load through onSelectOfflineClass
                // or onSelectOnlineClass. This is why selectTab and applyClassTypeSelection can
                // trigger network requests.
                if (tab.getPosition() == INDEX_OFFLINE_CLASSES) {
                    onSelectOfflineClass();
                } else {
                    onSelectOnlineClass();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initFreeClubTips(View rootView) {
        freeClubTipsLayout = rootView.findViewById(R.id.ll_free_club_tips);
        freeClubTipsText = rootView.findViewById(R.id.tv_free_club_tips);

        String strFreeClubTips = UserSessionDataFreeClubEntitled.text;
        freeClubTipsText.setText(strFreeClubTips);

        // Decides the tips' visibility from the current class type right away; it is refreshed
        // later by applyClassTypeSelection.
        showFreeClubTips(classIsOnline);
    }

    /**
     * Pulling down reloads the currently selected date. The fragment's own progress dialog, not
     * the layout's spinner, indicates the load.
     */
    private void initSwipeRefresh(View rootView) {
        refreshLayout = rootView.findViewById(R.id.srl_refresh_class);
        refreshLayout.setColorSchemeResources(R.color.app_skin);
        refreshLayout.setBackgroundColor(Color.TRANSPARENT);
        // 这里设置这个因为type只有2个属性 DEFAULT,LARGE 默认是1
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // 这里设置达到多少下拉距离就触发刷新事件
        refreshLayout.setDistanceToTriggerSync(100);
        // 这里设置初始progress的位置 默认是0，若设为true则show同下
        refreshLayout.setProgressViewEndTarget(false, 200);

        // Hide the progress dialog while the user drags the list
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideMyProgressDialog();
                }

                // Returning false leaves the touch to the layout, so the pull-to-refresh gesture
                // still works after the dialog is hidden.
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG + "_initWidgetSwipeRefreshLayout_onRefresh", "Refreshing...");
                // Goes through onDateCellClicked, so a refresh also cancels pending requests and
                // re-selects the current tab.
                onDateCellClicked(selectedDatePos, selectedDate);

                // The spinner is stopped straight away because the load started above reports its
                // progress through showMyProgressDialog.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void setTabLayoutVisibility(int newVisibility) {
        classTabLayout.setVisibility(newVisibility);
    }

    public boolean getClassIsOnline() {
        return classIsOnline;
    }

    /**
     * Cancels outstanding backend requests before starting the new load, so only the newly
     * requested type is in flight.
     */
    protected void onSelectOfflineClass() {
        BackEnd.getInstance().cancelAllRequests(true);

        clickedOnline = false;
        // The flags are set before applyClassTypeSelection, so its selectTab finds the offline tab
        // already selected and only reaches onTabReselected, instead of re-entering this method.
        classIsOnline = false;

        resetListState();
        applyClassTypeSelection(classIsOnline);

        loadOfflineClassList(selectedDate);
    }

    protected void onSelectOnlineClass() {
        BackEnd.getInstance().cancelAllRequests(true);

        clickedOnline = true;
        classIsOnline = true;

        // Hides the list, the no-result panel and the error panel until the new response or error
        // arrives.
        resetListState();
        applyClassTypeSelection(classIsOnline);

        loadOnlineClassList(selectedDate);
    }

    /**
     * Set the temporary filter according to the query parameters for level zero
     */
    private void setTempFilterForLevelZeroQuery() {
        LogCat.e(TAG + "_setTempFilterForLevelZeroQuery", "- SET LEVEL ZERO FILTER -");

        // Set the query date
        String queryDate = LevelZeroQueryFilter.queryDate;
        // An empty query date keeps the current selectedDate and selectedDatePos.
        if (!TextUtils.isEmpty(queryDate)) {
            setQueryDate(queryDate);
        }

        // Only the exact string "Online" selects the online filter page; any other provider,
        // including null, opens the offline one.
        if ("Online".equals(LevelZeroQueryFilter.provider)) {
            setClickedOnline(true);
            jumpToFilterSettingsOnlineForLevelZero(LevelZeroQueryFilter.topCategory);
        } else {
            setClickedOnline(false);
            jumpToFilterSettingsForLevelZero(LevelZeroQueryFilter.topCategory);
        }
    }

    private void setClickedOnline(boolean isClickedOnline) {
        clickedOnline = isClickedOnline;
        classIsOnline = isClickedOnline;
    }

    /**
     * Moves the static selection to the parsed date. Any parse failure is printed and leaves the
     * selection unchanged.
     */
    private void setQueryDate(String dateStr) {
        try {
            Date queryDate = DateUtil.convertToDate(dateStr);
            selectedDate = queryDate;
            // indexOf matches entries with Date.equals, so the parsed date must equal a calendar
            // entry to the millisecond for its position to be found.
            selectedDatePos = dateList.indexOf(queryDate);

            if (dateList.size() > 0) {
                // The scroll offset is proportional to the cell's index; for example, a calendar
                // 1400 px wide with 14 dates and position 3 scrolls to 1400 * 3 / 14 = 300 px.
                calendarScrollView.scrollTo(calendarView.getWidth() * selectedDatePos / dateList.size(), 0);
            }

            LogCat.e(TAG + "_setQueryDate",
                    "mDateUserClicked = " + selectedDate
                            + " mDateCellClickedPos =" + selectedDatePos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToFilterSettingsForLevelZero(String topCategory) {
        // Does nothing until filter settings have been cached and offline settings exist; the
        // online variant below checks onlineFilterSettings the same way.
        if (BookingFilterSettingsData.filterSettingsData == null || offlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsActivityForLevelZero", "There is no filter data, do nothing");
            return;
        }

        LogCat.e(TAG + "_jumpToFilterSettingsActivityForLevelZero", "Starting filter setting page...");

        Intent intent = new Intent();
        intent.setClass(activity, BookingFilterSettingsActivity.class);
        intent.putExtra("object_data_filter_settings", BookingFilterSettingsData.filterSettingsData);
        // The action and the category extra ask the filter page to start with the given top
        // category preset, unlike the plain launchers further down.
        intent.setAction("intent_action_set_top_category");
        intent.putExtra("intent_extra_param_filter_top_category", topCategory);

        startActivityForResult(intent, filterRequestCodeOffline);
    }

    private void jumpToFilterSettingsOnlineForLevelZero(String topCategory) {
        if (BookingFilterSettingsData.filterSettingsData == null || onlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivityForLevelZero", "There is no filter data, do nothing");
            return;
        }

        LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivityForLevelZero", "Starting filter setting page...");

        Intent intent = new Intent();
        intent.setClass(activity, BookingFilterSettingsOnlineActivity.class);
        intent.putExtra("object_data_filter_settings", BookingFilterSettingsData.filterSettingsData);
        intent.setAction("intent_action_set_top_category");
        intent.putExtra("intent_extra_param_filter_top_category", topCategory);

        startActivityForResult(intent, filterRequestCodeOnline);
    }

    /**
     * Returns the position of the first group with time later than current
     *
     * @param groupTitles    group titles
     * @param strCurrentTime current time string
     * @return target position
     */
    private int locateGroupPosition(List<String> groupTitles, String strCurrentTime) {
        // Scans the titles in order and stops at the first one not earlier than the current time;
        // if none qualifies, the last index is kept. This is plain string comparison, so it
        // follows time order only when both strings share the same zero-padded hour:minute form.
        int iTargetPos = 0;

        if (groupTitles == null || groupTitles.size() == 0) {
            return iTargetPos;
        }

        LogCat.e(TAG + "_locateGroupPosition", "Searching...");

        for (int i = 0; i < groupTitles.size(); i++) {
            String groupTitle = groupTitles.get(i);
            LogCat.e(TAG + "_locateGroupPosition",
                    "groupVal = " + groupTitle);
        }

        // Example: titles 08:00, 10:30, 14:00 with current time 11:15 give 2; with 07:00 they give
        // 0; with 20:00 the loop ends on the last index, 2.
        for (int i = 0; i < groupTitles.size(); i++) {
            iTargetPos = i;

            String groupTitle = groupTitles.get(i);
            if (strCurrentTime.compareTo(groupTitle) <= 0) {
                LogCat.e(TAG + "_locateGroupPosition",
                        ". currentTime = " + strCurrentTime + " groupVal = " + groupTitle);

                break;
            }
        }

        return iTargetPos;
    }

    /**
     * Update filter and call API to reload the class list
     */
    private void reloadClassList() {
        // Returns to today and the first cell, and scrolls the calendar back to its start before
        // the settings are reloaded.
        selectedDatePos = 0;
        selectedDate = new Date();
        calendarScrollView.scrollTo(0, 0);

        // Clearing the classes first also empties both group lists, so the adapter rebuilt below
        // shows no rows from the previous date.
        classInfoList.clear();
        if (classInfoList.size() > 0) {
            groupClassesByTime(classInfoList);
        } else {
            groupedClasses.clear();
            groupTitles.clear();
        }

        initClassList(rootView);
        resetListState();

        // The title shows today's month while the filter settings are reloaded.
        if (interactionListener != null) {
            interactionListener.onBookingFragmentInteraction(BookingFragment.OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, DateUtil.getMonth(new Date()), "");
        }

        // Stays invisible until handleFilterSettingsSuccess shows it again with the new dates.
        calendarScrollView.setVisibility(View.INVISIBLE);

        // Resetting both filter holders and the indicator means a full reload always starts
        // unfiltered.
        resetQueryFilters();

        // Fetches settings only when the cache reports it needs updating; otherwise a null-obj
        // message reuses the cached settings through the same handler path.
        if (BookingFilterSettingsData.checkIfNeedsUpdate()) {
            loadFilterSettings(14);
        } else {
            Message msg = new Message();
            msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
            msg.obj = null;
            handler.sendMessage(msg);
        }
    }

    private void resetQueryFilters() {
        // Clears both query filters and the indicator; the filter activities are where these
        // filters get set.
        BookingClassQueryFilter.reset();
        BookingClassQueryFilterOnline.reset();
        updateFilterIndicator(false);
    }

    /**
     * Brings the tab, the filter indicator color and the free club tips in line with the given
     * type. If the tab actually changes, onTabSelected also starts a load for that type.
     */
    private void applyClassTypeSelection(boolean isOnline) {
        if (isOnline) {
            selectTab(INDEX_ONLINE_CLASSES);
            updateFilterIndicator(BookingClassQueryFilterOnline.flag);
        } else {
            selectTab(INDEX_OFFLINE_CLASSES);
            updateFilterIndicator(BookingClassQueryFilter.flag);
        }

        showFreeClubTips(isOnline);
    }

    /**
     * Load offline class list under the given date
     */
    private void loadOfflineClassList(final Date date) {
        showMyProgressDialog();

        // The date is passed to the service call; the response is handed to the handler rather
        // than processed inside this callback.
        BookingListServiceKt.doRequestLoadClassList(date, new BackEnd.ResponseCallback<BookingLoadClassListResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassListResponseBean responseBean) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_load_class_list", "Load Class List Success");

                // Routing through the handler applies the result on the handler's looper, and the
                // result is dropped if the fragment has already been collected.
                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_LIST_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> responseHeaders) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_load_class_list", "Load Class List Error");
                LogCat.e(TAG + "_load_class_list", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMsg);

                // Error codes 403 and 2008 log the user out before the message is shown in the
                // error panel.
                showBizLogicError(errorCode, errorMsg, responseHeaders);
                showErrorMessage(true, errorMsg);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable throwable) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_load_class_list", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();

                // With generateNetworkErrorMsg as defined here, the error panel is shown with
                // empty text.
                String netErrorMsg = generateNetworkErrorMsg(errorCode, throwable.getMessage());
                showErrorMessage(true, netErrorMsg);
            }
        });
    }

    /**
     * Load online class list under the given date
     */
    private void loadOnlineClassList(final Date date) {
        showMyProgressDialog();

        // The same flow as the offline load, but against the online endpoint and with its own
        // message kind.
        BookingListServiceKt.doRequestLoadClassListOnline(date, new BackEnd.ResponseCallback<BookingLoadClassListOnlineResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassListOnlineResponseBean responseBean) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Success");

                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> responseHeaders) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Error");
                LogCat.e(TAG + "_load_class_list_online", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMsg);

                showBizLogicError(errorCode, errorMsg, responseHeaders);
                showErrorMessage(true, errorMsg);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable throwable) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_load_class_list_online", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();

                String netErrorMsg = generateNetworkErrorMsg(errorCode, throwable.getMessage());
                showErrorMessage(true, netErrorMsg);
            }
        });
    }

    /**
     * Hides every result panel. It runs before each load, so only the outcome of that load becomes
     * visible.
     */
    private void resetListState() {
        showClassList(false);
        showNoFilterResult(false);
        showErrorMessage(false, "");
    }

    private void showClassList(boolean bVisible) {
        setViewVisible(classListView, bVisible);
    }

    private void showErrorMessage(boolean bVisible, String text) {
        setViewVisible(errorLayout, bVisible);

        // The text is only replaced when the panel is shown; hiding it leaves the old text in
        // place.
        if (bVisible) {
            errorMessageView.setText(text);
        }
    }

    private void showNoFilterResult(boolean bVisible) {
        setViewVisible(noFilterLayout, bVisible);
    }

    /**
     * Null views are ignored, which covers calls made before the views are bound. Hidden views are
     * GONE, so they take no space.
     */
    private void setViewVisible(View view, Boolean bVisible) {
        if (view != null) {
            if (bVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reload the class list when the filter or details page returns OK
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogCat.e(TAG + "_onActivityResult", "requestCode = " + requestCode
                + " resultCode = " + resultCode + " data = " + data);

        // Runs for every result, including cancels, so the tab and the filter indicator reflect
        // any filter flag the returning screen changed.
        applyClassTypeSelection(classIsOnline);

        // Only RESULT_OK from a filter or details screen reloads the selected date; other results
        // leave the list as it is.
        if (requestCode == filterRequestCodeOffline || requestCode == filterRequestCodeOnline) {
            if (resultCode == Activity.RESULT_OK) {
                onDateCellClicked(selectedDatePos, selectedDate);
            }
        } else if (requestCode == detailsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                onDateCellClicked(selectedDatePos, selectedDate);
            }
        }
    }

    public void jumpToFilterSettingsActivity() {
        // Refuses to open before filter settings exist for offline classes, so the filter page
        // always receives non-null settings data.
        if (BookingFilterSettingsData.filterSettingsData == null || offlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsActivity", "There is no filter data, do nothing");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, BookingFilterSettingsActivity.class);
        intent.putExtra("object_data_filter_settings", BookingFilterSettingsData.filterSettingsData);
        startActivityForResult(intent, filterRequestCodeOffline);
    }

    public void jumpToFilterSettingsOnlineActivity() {
        if (BookingFilterSettingsData.filterSettingsData == null || onlineFilterSettings == null) {
            LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivity", "There is no filter data, do nothing");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, BookingFilterSettingsOnlineActivity.class);
        intent.putExtra("object_data_filter_settings", BookingFilterSettingsData.filterSettingsData);
        startActivityForResult(intent, filterRequestCodeOnline);
    }

    public void jumpToClassDetailsActivity(String classId, String provider) {
        Intent intent = new Intent();
        intent.setClass(activity, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);

        // Started for a result with the details code, so a booking change reported as RESULT_OK
        // reloads the list.
        startActivityForResult(intent, detailsRequestCode);
    }

    public void jumpToClassDetailsActivityEC(String classId, String provider) {
        Intent intent = new Intent();
        intent.setClass(activity, BookingDetailsECActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);

        startActivityForResult(intent, detailsRequestCode);
    }

    public void jumpToClassDetailsActivityGL(String classId, String provider, String topCategory, String serviceSubTypeCode, String startTime, String endTime) {
        Intent intent = new Intent();
        intent.setClass(activity, BookingDetailsGLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_top_category", topCategory);

        // Optional extras are added only when they are non-empty, so the receiving screen sees
        // them as absent rather than empty.
        if (!TextUtils.isEmpty(serviceSubTypeCode)) {
            intent.putExtra("intent_extra_param_service_sub_type_code", serviceSubTypeCode);
        }

        if (!TextUtils.isEmpty(startTime)) {
            intent.putExtra("intent_extra_param_start_time", startTime);
        }

        if (!TextUtils.isEmpty(endTime)) {
            intent.putExtra("intent_extra_param_end_time", endTime);
        }

        // Teacher extras are sent only when the online filter has a teacher, meaning teacherId is
        // not -1L; the teacher id is passed even when no name is available.
        if (BookingClassQueryFilterOnline.teacherId != -1L) {
            String teacherName = "";
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            }

            // A typed teacher name takes precedence over the selected one when both are present.
            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            }

            if (!TextUtils.isEmpty(teacherName)) {
                intent.putExtra("intent_extra_param_teacher_name", teacherName);
            }

            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId);
        }

        startActivityForResult(intent, detailsRequestCode);
    }

    public void jumpToClassDetailsActivityPL(String classId, String provider, String topCategory, String serviceSubTypeCode, String startTime, String endTime) {
        Intent intent = new Intent();
        intent.setClass(activity, BookingDetailsPLActivity.class);
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_top_category", topCategory);

        if (!TextUtils.isEmpty(serviceSubTypeCode)) {
            intent.putExtra("intent_extra_param_service_sub_type_code", serviceSubTypeCode);
        }

        if (!TextUtils.isEmpty(startTime)) {
            intent.putExtra("intent_extra_param_start_time", startTime);
        }

        if (!TextUtils.isEmpty(endTime)) {
            intent.putExtra("intent_extra_param_end_time", endTime);
        }

        // Same extras and teacher rule as the GL launcher; only the target activity differs.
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

        startActivityForResult(intent, detailsRequestCode);
    }

    public void jumpToBookingStatusInstructionActivity() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingStatusInstructionActivity.class);
        // Started without a request code, so returning from the instruction screen never reloads
        // the list.
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException naming the activity.
            interactionListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogCat.e(TAG + "_onCreate", "onCreate");
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Kept as the context for the intents and adapter inflation; it is set at creation and
        // never cleared.
        activity = getActivity();

        // Registration for onLanguageChanged is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogCat.e(TAG + "_onCreateView", "onCreateView");

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.deprecated_ec_lib_fragment_booking_item_list, container, false);

        // The panel views are bound first, because the tab, tips and calendar setup below, and
        // later loads, toggle them.
        initNoFilterViews(rootView);
        initErrorViews(rootView);
        initNoInternetViews(rootView);

        initTabs(rootView);
        initFreeClubTips(rootView);

        initCalendar(rootView);
        initSwipeRefresh(rootView);

        // The handler paths read this field when they rebuild the calendar and the class list.
        this.rootView = rootView;

        // Without a network connection, no data is requested; the no-internet panel's refresh
        // button calls reloadClassList later.
        if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
            no_internet_layout.setVisibility(View.GONE);
            initData();
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * The first load on view creation: it starts at today's cell with cleared filters, then runs
     * the same settings path as reloadClassList without rebuilding the list.
     */
    private void initData() {
        // 默认选取的日期与位置
        selectedDatePos = 0; // 第一个
        selectedDate = new Date(); // 今天

        if (interactionListener != null) {
            interactionListener.onBookingFragmentInteraction(BookingFragment.OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, DateUtil.getMonth(new Date()), "");
        }

        resetQueryFilters();

        // Load filter settings
        if (BookingFilterSettingsData.checkIfNeedsUpdate()) {
            loadFilterSettings(14);
        } else {
            Message msg = new Message();
            msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
            msg.obj = null;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reload class list when this page is shown again
        if (!hidden) {
            // Check if needed to set filter for level zero
            if (LevelZeroQueryFilter.flag) {
                // With a level-zero query pending, the date and class type are set from it and the
                // matching filter page is opened before the reload below.
                setTempFilterForLevelZeroQuery();
            }

            LogCat.e(TAG + "_onHiddenChanged", "Restore from hidden, reload class list ");

            if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                no_internet_layout.setVisibility(View.GONE);

                LogCat.e(TAG + "_onHiddenChanged",
                        "LevelZeroQueryFilter.flag = " + LevelZeroQueryFilter.flag);

                // A pending level-zero query keeps the date just set and reloads it; otherwise the
                // whole screen is reset to today, including a settings refresh.
                if (LevelZeroQueryFilter.flag) {
                    // Update class list
                    onDateCellClicked(selectedDatePos, selectedDate);
                } else {
                    reloadClassList();
                }

                // fade in the free club tips
                AnimationUtil.getInstance().fadeInWidget(freeClubTipsLayout, 500);
                // Fades the tips layout in over 500 ms and scales the text vertically from 0.8 to
                // 1.0 over 1000 ms.
                AnimationUtil.getInstance().scaleOutYWidget(freeClubTipsText, 0.8f, 1.0f, 1000);
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                hideMyProgressDialog();
            }

        } else {
            LogCat.e(TAG + "_onHiddenChanged", "Leaving from calendar");
            // Leaving the page drops any level-zero query, so it applies to a single visit only.
            LevelZeroQueryFilter.reset();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears both listener references so no callback reaches a detached host.
        interactionListener = null;
        filterListener = null;
    }

    /**
     * 展示月份，当前选定日期包含当天，显示当前日期所在月份，不包含当天则显示日历所选取的第一个日期的月份
     */
    private void showMonthInTitle(List<Date> dateList) {
        // Puts today's month in the title when today is in the range, otherwise the month of the
        // first date; an empty or null list leaves the title as it was.
        if (dateList == null || dateList.size() == 0) {
            LogCat.e(TAG + "_checkAndShowMonthInTitle", "Date List is null, quit");

            return;
        }

        // Try to locate the date equal to today
        int iMonthIndex = -1;
        // The loop runs through all dates, so if several match, the last one is used.
        for (int i = 0; i < dateList.size(); i++) {
            Date date = dateList.get(i);

            if (DateUtil.isCurrentDate(date)) {
                iMonthIndex = i;
            }
        }

        String strMonth;
        if (iMonthIndex != -1) {
            strMonth = DateUtil.getMonth(dateList.get(iMonthIndex));
        } else {
            strMonth = DateUtil.getMonth(dateList.get(0));
        }

        // Update title
        if (interactionListener != null) {
            interactionListener.onBookingFragmentInteraction(BookingFragment.OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, strMonth, "");

            LogCat.e(TAG + "_checkAndShowMonthInTitle", "strMonth = " + strMonth);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(LanguageChangedEvent event) {
        // Relabels the existing tabs and re-reads the localized texts of the static panels without
        // reloading any data.
        String strBlurbOffline = UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes");
        String strBlurbOnline = UserSessionDataBlurbResource.getStringByKey("book-pl-and-gl-classes");
        LogCat.i(TAG, ">>> shown: offline, online translations: " + strBlurbOffline + " | " + strBlurbOnline);

        // Guards against events that arrive before initTabs has created the tabs.
        if (classTabLayout != null && classTabLayout.getTabCount() > 0) {
            ((TextView) classTabLayout.getTabAt(INDEX_OFFLINE_CLASSES).getCustomView()).setText(strBlurbOffline);
            ((TextView) classTabLayout.getTabAt(INDEX_ONLINE_CLASSES).getCustomView()).setText(strBlurbOnline);
        }

        if (rootView != null) {
            initNoFilterViews(rootView);
            initErrorViews(rootView);
            initNoInternetViews(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checked first, so a second call does not unregister twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Select the given tab
     *
     * @param position
     */
    private void selectTab(int position) {
        // Selecting a tab other than the current one fires onTabSelected and starts a load;
        // reselecting the current tab does nothing.
        TabLayout.Tab tab = classTabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * An active filter colors both the host's title text and the filterListener's indicator with
     * the first ARGB value; an inactive one uses white. Exceptions, such as getActivity returning
     * null after detach, are caught and printed.
     */
    private void updateFilterIndicator(boolean active) {
        try {
            // Change color
            int color = Color.parseColor("#ffF25B42");
            int colorWhite = Color.parseColor("#ffFFFFFF");

            // The listener receives both the state and the color to use, so it does not have to
            // repeat this choice.
            if (filterListener != null) {
                filterListener.onApply(active, active ? color : colorWhite);
            }

            TextView tvClassFilterIndicator;
            if (active) {
                // has filter
                tvClassFilterIndicator = getActivity().findViewById(R.id.activity_title_right_tv);
                if (tvClassFilterIndicator != null) {
                    tvClassFilterIndicator.setTextColor(color);
                }
            } else {
                // no filter
                tvClassFilterIndicator = getActivity().findViewById(R.id.activity_title_right_tv);
                if (tvClassFilterIndicator != null) {
                    tvClassFilterIndicator.setTextColor(colorWhite);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for callers outside the fragment; it reloads the currently selected date
     * of the current type.
     */
    public void updateClassList() {
        onDateCellClicked(selectedDatePos, selectedDate);
    }

    /**
     * 当日历项被点
     *
     * @param date
     */
    @Override
    public void onDateCellClicked(int dateCellPos, Date date) {
        LogCat.e(TAG + "_onDateCellClicked", "Calendar cell [" + dateCellPos + "] is clicked");

        LogCat.e(TAG + "_onDateCellClicked", "date clicked = " + date);

        // Update title
        if (interactionListener != null) {
            interactionListener.onBookingFragmentInteraction(BookingFragment.OnFragmentInteractionListener.ACTION_CALENDAR_CLICKED, DateUtil.getMonth(date), "");
        }

        // The static selection is updated before loading, so refresh and activity results later
        // reload this same date.
        selectedDate = date;
        selectedDatePos = dateCellPos;

        // Highlights the chosen cell; this also runs for programmatic calls such as refresh and
        // activity results.
        calendarView.showFocus(dateCellPos);

        // Cancelling here keeps a slower response for a previous date from being applied after
        // this one.
        BackEnd.getInstance().cancelAllRequests(true);

        resetListState();

        // Selecting the tab that is already selected only reaches the empty onTabReselected, so it
        // does not start a second load.
        if (classIsOnline) {
            if (classTabLayout.getTabCount() > 0) {
                classTabLayout.getTabAt(INDEX_ONLINE_CLASSES).select();
            }
            loadOnlineClassList(date);
        } else {
            if (classTabLayout.getTabCount() > 0) {
                classTabLayout.getTabAt(INDEX_OFFLINE_CLASSES).select();
            }
            loadOfflineClassList(date);
        }
    }

    /**
     * Display or hide according to "classIsOnline"
     *
     * @param classIsOnline
     */
    private void showFreeClubTips(boolean classIsOnline) {
        // The tips appear only on the offline side and only after the free-club data has been
        // initiated.
        boolean needsDisplay = !classIsOnline && UserSessionDataFreeClubEntitled.bInitiated;

        if (needsDisplay) {
            freeClubTipsLayout.setVisibility(View.VISIBLE);
            AnimationUtil.getInstance().fadeInWidget(freeClubTipsLayout, 1000);
        } else {
            freeClubTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 将过长的时间 如08:00 sec截取为 08:00为UI显示
     */
    private String toHourMin(String time) {
        // Returns the shortened start time, or an empty string when conversion throws; classes
        // with an empty result then share one group titled with the empty string.
        String shortTime = "";
        try {
            shortTime = DateUtil.convertToHourMin(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shortTime;
    }

    public void showNoNetworkConnectionPage(boolean bool) {
        setViewVisible(no_internet_layout, bool);
    }

    /**
     * Reads the fragment's groupTitles and groupedClasses directly, without copies; initClassList
     * creates a new instance after each change.
     */
    private class ClassListAdapter extends BaseExpandableListAdapter {
        @Override
        public ClassInfoEntity getChild(int groupPosition, int childPosition) {
            // Returns null for an empty list, an empty group or an out-of-range child; the index
            // exception is caught and printed.
            if (groupedClasses == null || groupedClasses.size() <= 0) {
                return null;
            }

            if (groupedClasses.get(groupPosition) != null && groupedClasses.get(groupPosition).size() > 0) {
                try {
                    return groupedClasses.get(groupPosition).get(childPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are the positions themselves, matching the stable-id claim below only while the
            // data for those positions does not change.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View cView, ViewGroup parentView) {
            final ClassItemViewHolder viewHolder;
            // Rows are recycled, so child views are looked up once, kept in a holder in the tag,
            // and every field is reset below before it is filled.
            if (cView == null) {
                cView = LayoutInflater.from(activity)
                        .inflate(R.layout.list_item_classinfo_child, null);

                viewHolder = new ClassItemViewHolder();
                viewHolder.recommendIcon = cView.findViewById(R.id.iv_recommend);
                viewHolder.statusIcon = cView.findViewById(R.id.iv_pic);
                viewHolder.topCategoryText = cView.findViewById(R.id.tv_top_category);
                viewHolder.classTypeText = cView.findViewById(R.id.tv_class_type);
                viewHolder.topicText = cView.findViewById(R.id.tv_topic);
                viewHolder.stageText = cView.findViewById(R.id.tv_stage);
                viewHolder.locationLayout = cView.findViewById(R.id.ll_center_location);
                viewHolder.bilingualLayout = cView.findViewById(R.id.ll_bilingual);
                viewHolder.statusFlagText = cView.findViewById(R.id.tv_status_flag);
                viewHolder.grayMaskLayout = cView.findViewById(R.id.ll_gray_mask);

                cView.setTag(viewHolder);
            } else {
                viewHolder = (ClassItemViewHolder) cView.getTag();
            }

            final ClassInfoEntity classInfo = getChild(groupPosition, childPosition);

            // Attaches "classId:<id>" through setAutomationDescription, formatted with
            // Locale.ENGLISH so the text is the same in every locale.
            KotlinUtils.setAutomationDescription(cView, String.format(Locale.ENGLISH, "classId:%s", classInfo.getClassId()));

            // Set up values
            viewHolder.grayMaskLayout.setVisibility(View.GONE);
            viewHolder.recommendIcon.setImageResource(0);
            viewHolder.statusIcon.setImageResource(0);
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.topCategoryText.setText(classInfo.getTopCategory());

            if (TextUtils.isEmpty(classInfo.getStageGroupName())) {
                viewHolder.stageText.setVisibility(View.GONE);
            } else {
                viewHolder.stageText.setVisibility(View.VISIBLE);
                viewHolder.stageText.setText(classInfo.getStageGroupName());
            }

            String classType;
            String classTypeTmp = classInfo.getClassType();
            String classCategory = classInfo.getClassCategory();

            // Type and category are joined when both are present, for example "Workshop -
            // Grammar". If only one is present, that one is shown; if neither is, the line is
            // hidden.
            if (!TextUtils.isEmpty(classTypeTmp) && !TextUtils.isEmpty(classCategory)) {
                classType = classTypeTmp.concat(" - ").concat(classCategory);
            } else if (TextUtils.isEmpty(classTypeTmp)) {
                classType = TextUtils.isEmpty(classCategory) ? "" : classCategory;
            } else {
                classType = classTypeTmp;
            }

            if (TextUtils.isEmpty(classType)) {
                viewHolder.classTypeText.setVisibility(View.GONE);
            } else {
                viewHolder.classTypeText.setVisibility(View.VISIBLE);
                viewHolder.classTypeText.setText(classType);
            }

            String topic = classInfo.getTopic();
            if (TextUtils.isEmpty(topic)) {
                viewHolder.topicText.setVisibility(View.GONE);
            } else {
                viewHolder.topicText.setVisibility(View.VISIBLE);
                viewHolder.topicText.setText(topic);
            }

            // Online LC or school location
            boolean homeCenter = classInfo.isHomeCenter();
            String schoolName = classInfo.getSchoolName();

            ImageView ivLocationIcon = viewHolder.locationLayout.findViewById(R.id.iv_location_icon);
            TextView tvLocation = viewHolder.locationLayout.findViewById(R.id.tv_location);

            // Online LC classes get the camera icon with the online color, home-center classes get
            // the home icon, and all other classes get the default icon.
            if (classInfo.isOnlineLC()) {
                ivLocationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.ec_lib_icon_camera_blue));
                tvLocation.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.ec_lib_online_zoom_color));
            } else if (homeCenter) {
                ivLocationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_home_center_icon));
                tvLocation.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color));
            } else {
                ivLocationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_none_home_center_icon));
                tvLocation.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
            }

            // Online LC classes show the localized "online" word plus the app name; other classes
            // show the school name, and the line is hidden when there is no name.
            if (classInfo.isOnlineLC()) {
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                tvLocation.setText(UserSessionDataBlurbResource.getStringByKey("main-online") + " " + classInfo.getOlcAppName());
            } else if (!TextUtils.isEmpty(schoolName)) {
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                tvLocation.setText(schoolName);
            } else {
                viewHolder.locationLayout.setVisibility(View.GONE);
            }

            TextView tvBilingual = viewHolder.bilingualLayout.findViewById(R.id.tv_bilingual);
            // The label is set on every bind, so language changes reach recycled rows; the row is
            // shown only for bilingual classes.
            tvBilingual.setText(UserSessionDataBlurbResource.getStringByKey("book-bilingual"));
            if (classInfo.isBilingual()) {
                viewHolder.bilingualLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bilingualLayout.setVisibility(View.GONE);
            }

            final List<Integer> statusFlags = classInfo.getStatusFlags();

            // Each flag may set an icon, so when several flags carry icons, the last one in the
            // list wins. The recommend icon and the gray mask are separate views, so they combine
            // with the status icon.
            if (statusFlags != null && statusFlags.size() > 0) {
                // Defaults the automation description to "standby:false"; only an S_STANDBY flag
                // switches it to true.
                KotlinUtils.setAutomationDescription(viewHolder.statusIcon, "standby:false");
                for (int i = 0; i < statusFlags.size(); i++) {
                    final int status = statusFlags.get(i);

                    viewHolder.statusIcon.setVisibility(View.VISIBLE);

                    // All three locked states add the gray mask; isChildSelectable also makes
                    // these rows unclickable.
                    if (status == ClassStatus.S_LOCKED) {
                        // Locked Class: Already Checked
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_locked);
                        viewHolder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (status == ClassStatus.S_LOCKED_LATE) {
                        // Locked Class: Check Late
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_locked_late);
                        viewHolder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (status == ClassStatus.S_LOCKED_NO_SHOW) {
                        // Locked Class: No Show
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_locked_no_show);
                        viewHolder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (status == ClassStatus.S_RECOMMEND) {
                        // Recommended Class
                        viewHolder.recommendIcon.setImageResource(R.drawable.class_status_recommend);
                    } else if (status == ClassStatus.S_WAIT_AVAILABLE) {
                        // Wait List Available
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_waiting_available);
                    } else if (status == ClassStatus.S_STANDBY_AVAILABLE) {
                        // Stand By Available
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_standby_available);
                    } else if (status == ClassStatus.S_BOOKED) {
                        // Booked Class
                        // Class with both 4 and 9 will show 9
                        if (!statusFlags.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                            viewHolder.statusIcon.setImageResource(R.drawable.class_status_booked);
                        }
                    } else if (status == ClassStatus.S_STANDBY) {
                        // Stand By Class
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_standby);

                        KotlinUtils.setAutomationDescription(viewHolder.statusIcon, "standby:true");
                    } else if (status == ClassStatus.S_WAITING) {
                        // Wait List Class
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_waiting);
                    } else if (status == ClassStatus.S_BOOKED_WITH_WARNING) {
                        // Request Class
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_booked_with_warning);
                    } else if (status == ClassStatus.S_BOOKED_NEED_PAY) {
                        // Pay Class
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_booked_need_pay);
                    } else if (status == ClassStatus.S_CHECK_IN_AVAILABLE) {
                        // Check-in Available Class
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_check_in_available);
                    } else if (status == ClassStatus.S_CHECKED_IN) {
                        // Checked-in Class
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_checked_in);
                    } else if (status == ClassStatus.S_HAS_REMINDER) {
                        // Class with reminder
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_has_reminder);
                    } else if (status == ClassStatus.S_NORMAL) {
                        // S_NORMAL clears and hides the icon, which also removes an icon set by an
                        // earlier flag in the list.
                        viewHolder.statusIcon.setImageResource(0);
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    }
                }
            }

            return cView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Null or empty groups count as zero children.
            if (groupedClasses.get(groupPosition) != null
                    && groupedClasses.get(groupPosition).size() > 0) {
                return groupedClasses.get(groupPosition).size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (groupTitles == null || groupTitles.size() <= 0) {
                return 0;
            } else {
                return groupTitles.get(groupPosition);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            // A null title list counts as no groups, so the list shows nothing instead of failing.
            if (groupTitles == null) {
                return 0;
            } else {
                return groupTitles.size();
            }
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View gView, ViewGroup parentView) {
            GroupViewHolder viewHolder = null;
            if (gView == null) {
                gView = LayoutInflater.from(activity)
                        .inflate(R.layout.list_item_classinfo_group, null);

                viewHolder = new GroupViewHolder();
                viewHolder.groupIcon = gView.findViewById(R.id.iv_pic);
                viewHolder.groupNameText = gView.findViewById(R.id.tv_name);

                gView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) gView.getTag();
            }

            // The group header shows the title string, which is the hour:minute start shared by
            // the group's classes.
            viewHolder.groupNameText.setText(getGroup(groupPosition).toString());
            return gView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Check if selectable
            ClassInfoEntity classInfo = getChild(groupPosition, childPosition);
            // Any locked flag makes the row unselectable, which disables it so onChildClick is not
            // reached; a missing class or an empty flag list stays selectable.
            if (classInfo != null) {
                int status = -4;
                List<Integer> statusFlags = classInfo.getStatusFlags();
                if (statusFlags != null && statusFlags.size() > 0) {
                    for (int i = 0; i < statusFlags.size(); i++) {
                        status = statusFlags.get(i);
                        if (status == ClassStatus.S_LOCKED) {
                            // Locked Class: Already Checked
                            return false;
                        } else if (status == ClassStatus.S_LOCKED_LATE) {
                            // Locked Class: Check Late
                            return false;
                        } else if (status == ClassStatus.S_LOCKED_NO_SHOW) {
                            // Locked Class: No Show
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Holds the child row's views so getChildView finds them once per inflated row.
     */
    private class ClassItemViewHolder {
        ImageView recommendIcon;
        ImageView statusIcon;
        TextView stageText;
        TextView topCategoryText;
        TextView classTypeText;
        TextView topicText;
        LinearLayout locationLayout;
        LinearLayout bilingualLayout;
        TextView statusFlagText;
        LinearLayout grayMaskLayout;
    }

    private class GroupViewHolder {
        ImageView groupIcon;
        TextView groupNameText;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // Action
        String ACTION_CLASS_LIST_CLICKED = "booking_fragment_action_class_list_clicked";
        String ACTION_CALENDAR_CLICKED = "booking_fragment_action_calendar_clicked";

        /**
         * In this file it is only called with ACTION_CALENDAR_CLICKED, the month text as the
         * second argument and an empty string as the third, to update the host's title.
         */
        void onBookingFragmentInteraction(String action, String jsonStr, String data);
    }

    /**
     * Returns this for chaining after construction; the listener receives every
     * updateFilterIndicator call until onDetach clears it.
     */
    public BookingFragment setFilterListener(ClassFilterListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }

    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive; a message
     * arriving after collection is dropped.
     */
    static class WeakFragmentHandler extends Handler {
        WeakReference<BookingFragment> fragmentRef;

        WeakFragmentHandler(BookingFragment fragment) {
            fragmentRef = new WeakReference<BookingFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BookingFragment fragment = fragmentRef.get();

            if (fragment != null) {
                switch (msg.what) {
                    case MSG_LOAD_FILTER_SETTINGS_SUCCESS: {
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_FILTER_SETTINGS_SUCCESS == ");
                        // The cast accepts a null obj; handleFilterSettingsSuccess treats null as
                        // "use the cached settings".
                        BookingFilterSettingsResponseBean bean = (BookingFilterSettingsResponseBean) msg.obj;
                        fragment.handleFilterSettingsSuccess(bean);
                        break;
                    }

                    case MSG_LOAD_CLASS_LIST_SUCCESS: {
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_SUCCESS == ");
                        BookingLoadClassListResponseBean bean = (BookingLoadClassListResponseBean) msg.obj;
                        fragment.handleClassListSuccess(bean);
                        break;
                    }

                    case MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS: {
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS == ");
                        BookingLoadClassListOnlineResponseBean bean = (BookingLoadClassListOnlineResponseBean) msg.obj;
                        fragment.handleOnlineClassListSuccess(bean);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Caches a fresh response, derives the available class types, rebuilds the calendar and then
     * either applies a pending level-zero query or loads the first date. A null argument falls
     * back to BookingFilterSettingsData.filterSettingsData.
     */
    private synchronized void handleFilterSettingsSuccess(BookingFilterSettingsResponseBean filterSettingsResponseBean) {
        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "--->");

        if (filterSettingsResponseBean != null) {
            // Cache the loaded filter settings
            BookingFilterSettingsData.filterSettingsData = filterSettingsResponseBean.getBody();
            // Stamps the cache time, which is what BookingFilterSettingsData.checkIfNeedsUpdate
            // can compare against.
            BookingFilterSettingsData.latestUpdateDate = new Date();
        }

        offlineFilterSettings = BookingFilterSettingsData.filterSettingsData.getOffline();
        onlineFilterSettings = BookingFilterSettingsData.filterSettingsData.getOnline();

        // Confirm if the tab layout should be displayed
        setTabLayoutVisibility(View.GONE);

        // The tab strip is shown only when both types exist and then starts on offline. With a
        // single type, the flag is forced to it; with neither, the previous value is kept.
        if (offlineFilterSettings != null && onlineFilterSettings != null) {
            clickedOnline = false;

            setTabLayoutVisibility(View.VISIBLE);
            // If the online tab was selected, this switch fires onTabSelected and starts an
            // offline load; onDateCellClicked below cancels it before loading again.
            selectTab(INDEX_OFFLINE_CLASSES);
        } else if (offlineFilterSettings != null) {
            clickedOnline = false;
        } else if (onlineFilterSettings != null) {
            clickedOnline = true;
        }

        // Applied after the branch above, so the tab, indicator and tips match the chosen type
        // even when the tab strip is hidden.
        classIsOnline = clickedOnline;
        applyClassTypeSelection(classIsOnline); // will add color change and free club tips

        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "mClassOnlineIsClicked = " + clickedOnline);
        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "mClassIsOnlineLastState = " + classIsOnline);

        // Fills dateList and weekDaysList from the settings' dates; the calendar widget is built
        // from those lists right after.
        DateUtil.transferCalendarData(BookingFilterSettingsData.filterSettingsData.getDates(), dateList, weekDaysList);

        initCalendar(rootView);

        calendarScrollView.setVisibility(View.VISIBLE);

        // A pending level-zero query picks its own date and type; otherwise the first calendar
        // date is selected and loaded.
        if (LevelZeroQueryFilter.flag) {
            setTempFilterForLevelZeroQuery();
        } else {
            if (dateList != null && dateList.size() > 0) {
                selectedDatePos = 0;
                selectedDate = dateList.get(selectedDatePos);

                onDateCellClicked(selectedDatePos, selectedDate);
            }
        }
    }

    /**
     * Passes 14 from both callers as ndays. A null body or a failure shows the error panel, and
     * the calendar stays hidden after a reload.
     */
    private void loadFilterSettings(int ndays) {
        LogCat.e(TAG + "_load_filter settings", "Start loading filter settings");
        showMyProgressDialog();

        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(ndays), new BackEnd.ResponseCallback<BookingFilterSettingsResponseBean>() {
            @Override
            public void onSucceed(BookingFilterSettingsResponseBean responseBean) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_load_filter_settings", "Load Filter Settings Success");

                Message msg = new Message();
                msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> responseHeaders) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_load_filter_settings", "Load Filter Settings Error");
                LogCat.e(TAG + "_load_filter_settings", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMsg);

                showBizLogicError(errorCode, errorMsg, responseHeaders);
                showErrorMessage(true, errorMsg);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable throwable) {
                LogCat.e(TAG + "_load_filter_settings", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();

                String netErrorMsg = generateNetworkErrorMsg(errorCode, throwable.getMessage());
                showErrorMessage(true, netErrorMsg);
            }
        });
    }

    private void handleClassListSuccess(BookingLoadClassListResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "--->");

        // The previous results are discarded before mapping, so a null class list ends as an empty
        // result.
        classInfoList.clear();

        List<BookingLoadClassListResponseBean.Body.ClassInfoBean> classList = responseBean.getBody().getClassList();

        if (classList == null) {
            LogCat.e(TAG + "_dealWithLoadClassListSuccessful", "Class list is null");
        } else {
            for (int i = 0; i < classList.size(); i++) {
                ClassInfoEntity classInfo = new ClassInfoEntity();

                classInfo.setClassId(String.valueOf(classList.get(i).getClassId()));
                // Stores the shortened start as the grouping key and keeps the full start and end
                // times for the details screens.
                classInfo.setStartTimeInHour(toHourMin(classList.get(i).getStartTime()));
                classInfo.setStartTime(classList.get(i).getStartTime());
                classInfo.setEndTime(classList.get(i).getEndTime());
                classInfo.setTopCategory(classList.get(i).getTopCategory());
                classInfo.setClassCategory(classList.get(i).getClassCategory());
                classInfo.setClassType(classList.get(i).getClassType());
                classInfo.setTopic(classList.get(i).getTopicCurrentCulture());
                classInfo.setRecommend(classList.get(i).isRecommend());
                classInfo.setProvider(classList.get(i).getProvider());
                classInfo.setStatusFlags(classList.get(i).getStatusFlags());

                classInfo.setSchoolId(String.valueOf(classList.get(i).getSchoolId()));
                classInfo.setIsHomeCenter(classList.get(i).isHomeCenter());
                classInfo.setSchoolName(classList.get(i).getSchoolName());
                classInfo.setOnlineLC(classList.get(i).isOnlineLC());

                // Only online LC classes carry attending info, so the app name is read only for
                // them.
                if (classInfo.isOnlineLC()) {
                    classInfo.setOlcAppName(classList.get(i).getOnlineAttendingInfo().getAppName());
                }

                classInfoList.add(classInfo);
            }
        }

        // A non-empty result shows the list and groups it by start time; an empty one clears the
        // groups and shows the no-result panel instead.
        if (classInfoList.size() > 0) {
            showClassList(true);
            showNoFilterResult(false);

            groupClassesByTime(classInfoList);
        } else {
            groupedClasses.clear();
            groupTitles.clear();

            showNoFilterResult(true);
        }

        // The adapter is recreated in both cases, so the list matches the groups just built or
        // cleared.
        initClassList(rootView);
    }

    private void handleOnlineClassListSuccess(BookingLoadClassListOnlineResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "--->");

        classInfoList.clear();

        List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> classList = responseBean.getBody().getClassList();

        if (classList == null) {
            LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "Class list online is null");
        } else {
            for (int i = 0; i < classList.size(); i++) {
                ClassInfoEntity classInfo = new ClassInfoEntity();

                classInfo.setClassId(String.valueOf(classList.get(i).getClassId()));
                classInfo.setStartTimeInHour(toHourMin(classList.get(i).getStartTime()));
                classInfo.setStartTime(classList.get(i).getStartTime());
                classInfo.setEndTime(classList.get(i).getEndTime());
                classInfo.setTopCategory(classList.get(i).getTopCategory());
                classInfo.setClassCategory(classList.get(i).getClassCategory());
                classInfo.setClassType(classList.get(i).getClassType());
                classInfo.setTopic(classList.get(i).getTopic());
                classInfo.setProvider(classList.get(i).getProvider());
                classInfo.setStatusFlags(classList.get(i).getStatusFlags());
                // Unlike offline classes, online ones carry reminder, bilingual, sub-type and
                // stage fields, but no school or location data.
                classInfo.setHasSetReminder(classList.get(i).getHasSetReminder());
                classInfo.setBilingual(classList.get(i).isBilingual());
                classInfo.setServiceSubTypeCode(classList.get(i).getServiceSubTypeCode());
                classInfo.setStageGroupName(classList.get(i).getStageGroupName());

                classInfoList.add(classInfo);
            }
        }

        if (classInfoList.size() > 0) {
            showClassList(true);
            showNoFilterResult(false);

            groupClassesByTime(classInfoList);
        } else {
            groupedClasses.clear();
            groupTitles.clear();

            showNoFilterResult(true);
        }

        initClassList(rootView);
    }

    @Override
    public void reloadContent() {
        this.reloadClassList();
    }

    /**
     * Rebuilds both parallel lists from scratch and sorts each by start time. Because every group
     * is keyed by its start string, sorting the groups and the titles separately keeps index i of
     * each aligned.
     */
    private void groupClassesByTime(List<ClassInfoEntity> classInfoList) {
        groupedClasses.clear();
        groupTitles.clear();

        if (classInfoList.size() > 0) {
            for (ClassInfoEntity classInfo : classInfoList) {
                String startTimeInHour = classInfo.getStartTimeInHour();
                addClassToGroup(classInfo, startTimeInHour);
            }
        }

        // Sort time groups by their start time in ascending
        Collections.sort(groupedClasses, new Comparator<List<ClassInfoEntity>>() {
            @Override
            public int compare(List<ClassInfoEntity> collection1, List<ClassInfoEntity> collection2) {
                // Every group is created holding one class, so get(0) always has an entry to
                // compare.
                return collection1.get(0).getStartTimeInHour().compareTo(collection2.get(0).getStartTimeInHour());
            }
        });

        // Sort group titles in ascending
        Collections.sort(groupTitles, new Comparator<String>() {
            @Override
            public int compare(String t1, String t2) {
                // Plain string order, matching the comparison used for the groups above.
                return t1.compareTo(t2);
            }
        });
    }

    /**
     * Linear search comparing each group's first start string, which all classes in a group share;
     * returns null when no group has that start.
     */
    private List<ClassInfoEntity> findGroupByTime(String strCompared) {
        List<ClassInfoEntity> targetGroup = null;
        for (List<ClassInfoEntity> collection : groupedClasses) {
            ClassInfoEntity classInfo = collection.get(0);

            if (classInfo == null)
                return null;

            String strStartTime = classInfo.getStartTimeInHour();
            if (strStartTime.equals(strCompared)) {
                targetGroup = collection;
            }
        }
        return targetGroup;
    }

    private void initErrorViews(View rootView) {
        errorLayout = rootView.findViewById(R.id.ll_error_occur);
        errorMessageView = rootView.findViewById(R.id.tv_error_message);

        TextView tvGoodThing = rootView.findViewById(R.id.tv_say_something_good_1);
        String strGoodThing = UserSessionDataBlurbResource.getStringByKey("book-say-something-good");
        tvGoodThing.setText(strGoodThing);
    }

    private void initNoInternetViews(View rootView) {
        // Binds the no-internet panel and its texts; its refresh button triggers a full reload.
        no_internet_layout = rootView.findViewById(R.id.no_internet_layout);
        TextView noInternetTV = rootView.findViewById(R.id.tv_no_internet);
        TextView refreshText = rootView.findViewById(R.id.tv_refresh);

        refreshText.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        noInternetTV.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

        TextView checkNetworkTV = rootView.findViewById(R.id.tv_check_network);
        String checkNetworkText = UserSessionDataBlurbResource.getStringByKey("main-check-network");
        checkNetworkTV.setText(checkNetworkText);

        no_internet_refresh_layout = rootView.findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);

        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full reload, including filter settings, because the first load may never have
                // happened while the device was offline.
                reloadClassList();
            }
        });

        noInternetPopLayout = rootView.findViewById(R.id.no_internet_poplayout);
        noInternetPopText = rootView.findViewById(R.id.no_internet_poptv);

        noInternetPopText.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
    }

    private void initNoFilterViews(View rootView) {
        noFilterLayout = rootView.findViewById(R.id.no_filter_layout);

        TextView tvNoResult = rootView.findViewById(R.id.tv_no_result);
        String strNoResult = UserSessionDataBlurbResource.getStringByKey("book-noresult");
        tvNoResult.setText(strNoResult);

        TextView tvGoodThing = rootView.findViewById(R.id.tv_say_something_good);
        String strGoodThing = UserSessionDataBlurbResource.getStringByKey("book-say-something-good");
        tvGoodThing.setText(strGoodThing);
    }

    /**
     * Codes 403 and 2008 end the session; every other code only produces the caller's error panel.
     */
    protected void showBizLogicError(final int errorCode, String errorMsg, Map<String, String> responseHeaders) {
        // 403, 2008: 认证错误需要重新登录
        if (errorCode == 403 || errorCode == 2008) {
            EFECApplication.getInstance().logout();
        }
    }

    protected String generateNetworkErrorMsg(final int errorCode, String errorMsg) {
        // Returns an empty string for every code, so network failures show the error panel with no
        // message text.
        return "";
    }
}
