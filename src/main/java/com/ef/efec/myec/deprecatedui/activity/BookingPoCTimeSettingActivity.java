/*
 * Shows a one-row, two-week calendar built from the available dates passed in through the Intent,
 * and lets the user pick a class time on one of those dates. Tapping a date cancels outstanding
 * backend requests and requests the online class list for that date and the Intent's top category.
 * The classes that come back are grouped by start time into an always-expanded list. Tapping a
 * class returns its start and end times as the activity result and finishes. A successful load and
 * the progress overlay both go through a weak-referencing Handler, so list updates and overlay
 * changes run in the order they were posted. The selected date and index are static, so every
 * instance shares them; selectFirstDate resets them on each data load.
 */
package com.ef.efec.myec.deprecatedui.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.LoadClassListRequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean;
import com.ef.efec.myec.deprecatedui.widget.SingleLineTwoWeekCalendar;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.HScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the calendar's click listener, so taps on calendar cells arrive at onDateCellClicked
 * with the cell index and its date.
 */
public class BookingPoCTimeSettingActivity extends MyBaseActivity implements SingleLineTwoWeekCalendar.OnCalendarClickListener {
    private static final String TAG = BookingPoCTimeSettingActivity.class.getSimpleName();

    /**
     * Message codes for ActivityHandler; they only need to differ from each other.
     */
    private static final int MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS = 3002;
    private static final int MSG_SHOW_INTERRUPT_PROGRESS_BAR = 3003;
    private static final int MSG_HIDE_INTERRUPT_PROGRESS_BAR = 3004;

    /**
     * Set to this in onCreate. The network callbacks and the adapter's inflaters use it, so it is
     * null until onCreate runs.
     */
    private MyBaseActivity hostActivity;

    private FrameLayout progressLayout;         // 中断全屏进度条
    private LinearLayout noResultLayout;        // 班级列表中无结果页
    private LinearLayout errorLayout;           // 班级列表中加载出错页
    private TextView errorMessageView;
    private RelativeLayout singleLineCalendarLayout;

    private SingleLineTwoWeekCalendar calendarView;
    private HScrollView hScrollView;                                   // 日历水平滑动布局
    private SwipeRefreshLayout refreshLayout;                          // 下拉刷新布局
    private ExpandableListView classListView;                          // 班级展示列表

    private ClassListAdapter adapter;                                  // 班级列表适配器

    /**
     * Static, so it is shared by every instance and outlives the activity; selectFirstDate and
     * onDateCellClicked overwrite it.
     */
    private static Date selectedDate = new Date();                // 用户当前选中的日期

    /**
     * Filled by DateUtil.transferCalendarData in initData. The same list object is handed to the
     * calendar in initCalendar, so the calendar sees the filled contents.
     */
    private List<Date> dateList = new ArrayList<>();                   // 当前两周日期集合
    private List<String> weekDaysList = new ArrayList<>();             // 当前两周的每一天对应的周日期 如 3、4、5、6....
    private List<ClassInfoEntity> classInfoList = new ArrayList<>();   // 班级列表集合（基类父类）
    /**
     * Parallel to groupedClassList: entry i is the start time of group i. addEntityToGroup grows
     * both lists together, and both are sorted on the same key.
     */
    private List<String> groupTimeList = new ArrayList<>();            // 班级上课时间列表
    private List<List<ClassInfoEntity>> groupedClassList = new ArrayList<>(); // 按上课时间分组的班级集合（子集对应父类）

    /**
     * Starts as "" but becomes null if the Intent lacks the extra. loadClassListOnline uses
     * TextUtils.isEmpty, which covers both cases.
     */
    private String transactionId = "";                                 // 推荐 id,用于 load class list online 请求
    private String topCategory = "";
    /**
     * Replaced by the Intent extra and may become null. Every reader checks it for null and for
     * size before use.
     */
    private List<String> availableDates = new ArrayList<>();


    /**
     * Created during construction, so it binds to the looper of the thread that builds the
     * activity.
     */
    private final Handler handler = new ActivityHandler(this);
    /**
     * Static, like selectedDate; it holds the index of the focused calendar cell.
     */
    private static int selectedIndex = 0;                              // 当前选中的日历 item 标记

    /**
     * Reads the transaction id, the top category and the list of available date strings.
     * getStringExtra returns null for a missing key, which replaces the "" defaults.
     */
    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            transactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
            topCategory = intent.getStringExtra("intent_extra_param_top_category");

            try {
                // The cast only checks that the value is a List. If it is not, the
                // ClassCastException is caught and availableDates keeps its previous value.
                availableDates = (List<String>) intent.getSerializableExtra("intent_extra_param_available_dates");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getSerializableExtra returns null when the extra is absent, so this check is needed
            // before iterating.
            if (availableDates != null) {
                for (String value : availableDates) {
                    LogCat.e(TAG + "_parseIntentData", "-->" + value);
                }
            }
        }
    }

    // 每次用户进来，都要触发一次自动 click
    private void selectFirstDate() {
        // Precondition: dateList must hold at least one date, or get(0) throws. initData calls
        // this only after filling dateList from a non-empty availableDates.
        selectedIndex = 0;
        selectedDate = dateList.get(selectedIndex);
        // Scrolls the calendar back to its left edge so the first cell, the one being selected, is
        // visible.
        hScrollView.scrollTo(0, 0);
        // Clears the previous load's classes and rebuilds the adapter, so stale rows are gone
        // before the new request returns.
        classInfoList.clear();
        groupedClassList.clear();
        groupTimeList.clear();
        // This must come before onDateCellClicked, because resetClassList there uses
        // classListView, which initExpandableList assigns.
        initExpandableList();
        onDateCellClicked(selectedIndex, selectedDate);
    }


    /**
     * The message is written only when showing; hiding leaves the old text in place.
     */
    private void showError(boolean isShow, String errorMessage) {
        setViewVisible(errorLayout, isShow);
        if (isShow) {
            errorMessageView.setText(errorMessage);
        }
    }

    /**
     * GONE, not INVISIBLE, so a hidden pane takes no layout space. A null view is ignored.
     */
    private void setViewVisible(View view, Boolean canShow) {
        if (view != null) {
            if (canShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "" when DateUtil throws. Classes with an unparsable start time therefore share a ""
     * group, which sorts before every other time.
     */
    private String toHourMinute(String originTime) {
        String hourMinute = "";
        try {
            hourMinute = DateUtil.convertToHourMin(originTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hourMinute;
    }

    /**
     * Looks up the error pane and fills its encouragement text from the session blurb resources.
     */
    private void initErrorOccurLayout() {
        errorLayout = findViewById(R.id.ll_error_occur);
        errorMessageView = findViewById(R.id.tv_error_message);
        TextView sayTv = findViewById(R.id.tv_say_something_good_1);
        sayTv.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * The no-result pane's texts also come from the session blurbs; initData shows this pane
     * first.
     */
    private void initNoResultLayout() {
        noResultLayout = findViewById(R.id.no_filter_layout);
        TextView noResultTv = findViewById(R.id.tv_no_result);
        noResultTv.setText(UserSessionDataBlurbResource.getStringByKey("book-noresult"));
        TextView sayTv = findViewById(R.id.tv_say_something_good);
        sayTv.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * If today is in the list, uses today's month; otherwise uses the first date's month. Example:
     * dates run from 28 May to 10 June and today is 2 June, so the title shows June. An empty or
     * null list leaves the title unchanged.
     */
    private void showMonthInTitle(List<Date> dateList) {
        if(dateList == null || dateList.size() == 0){
            LogCat.e(TAG + "_checkAndShowMonthInTitle","Date List is null, quit");
            return;
        }
        // 查找当天是是否在dateList中
        int todayDateIndex = -1;
        // The loop does not break, so if several entries matched, the last one would win.
        for (int i = 0; i < dateList.size(); i++) {
            if (DateUtil.isCurrentDate(dateList.get(i))) {
                todayDateIndex = i;
            }
        }
        String month;
        if (todayDateIndex != -1) {
            month = DateUtil.getMonth(dateList.get(todayDateIndex));

        } else {
            month = DateUtil.getMonth(dateList.get(0));
        }

        initTop(month);

    }

    /**
     * Runs from the Handler. It replaces classInfoList with one ClassInfoEntity per returned bean
     * and stores the start time twice: raw, and as hour-minute for grouping.
     */
    private void dealWithLoadClassListSuccess(BookingLoadClassListOnlineResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "--->");
        classInfoList.clear();

        List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> bundle = responseBean.getBody().getClassList();
        if (bundle == null) {
            LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "Class list online is null");
        } else {

            for (int i = 0; i < bundle.size(); i++) {
                ClassInfoEntity classInfoEntity = new ClassInfoEntity();
                classInfoEntity.setClassId(String.valueOf(bundle.get(i).getClassId()));
                // Grouping and sorting use the hour-minute form; the raw start and end strings are
                // what the result Intent returns.
                classInfoEntity.setStartTimeInHour(toHourMinute(bundle.get(i).getStartTime()));
                classInfoEntity.setStartTime(bundle.get(i).getStartTime());
                classInfoEntity.setEndTime(bundle.get(i).getEndTime());

                classInfoEntity.setTopCategory(bundle.get(i).getTopCategory());
                classInfoEntity.setClassCategory(bundle.get(i).getClassCategory());
                classInfoEntity.setClassType(bundle.get(i).getClassType());
                classInfoEntity.setTopic(bundle.get(i).getTopic());
                classInfoEntity.setProvider(bundle.get(i).getProvider());

                classInfoEntity.setStatusFlags(bundle.get(i).getStatusFlags());
                classInfoEntity.setHasSetReminder(bundle.get(i).getHasSetReminder());
                classInfoEntity.setBilingual(bundle.get(i).isBilingual());

                classInfoList.add(classInfoEntity);
            }
        }

        // With classes, shows the list and rebuilds the groups. With none, clears the groups and
        // shows the no-result pane instead.
        if (classInfoList.size() > 0) {
            classListView.setVisibility(View.VISIBLE);

            showNoResultPage(false);

            transferDataForViewModel(classInfoList);

        } else {
            groupedClassList.clear();
            groupTimeList.clear();
            showNoResultPage(true);
        }

        // A fresh adapter is built in both branches, so the view reflects whichever groups are now
        // present.
        initExpandableList();
    }

    /**
     * Builds a query for one date and one top category with onlyShowMe false. The recommendation
     * id is added only when present. The query is wrapped as LoadClassListRequestBody, then
     * ServiceRequest, then ECRequest. A null date sends nothing.
     */
    private void loadClassListOnline(final Date date) {
        if(date == null){
            return;
        }
        LogCat.e(TAG + "_load_class_list_online", "Start loading class list online");
        List<String> selectedDates = new ArrayList<>();
        selectedDates.add(DateUtil.convertToString(date));
        List<String> selectedTopCategories = new ArrayList<>();
        selectedTopCategories.add(topCategory);
        LoadClassListRequestBody.OnlineQuery query = new LoadClassListRequestBody.OnlineQuery(selectedDates, null, null);
        query.setTopCategories(selectedTopCategories);
        query.setOnlyShowMe(false);
        if (!TextUtils.isEmpty(transactionId)) {
            query.setRecommendationTransactionId(transactionId);
        }
        LoadClassListRequestBody body = new LoadClassListRequestBody(query);

        ServiceRequest serviceRequest = new ServiceRequest(body, "");
        ECRequest ecRequest = new ECRequest(serviceRequest);
        // Posts the show-overlay message. Every callback below posts the matching hide.
        showMyProgressDialog();
        // On success, the response is passed to the Handler as a message instead of touching views
        // here. The error callbacks let the host prompt the user and show the returned text in the
        // error pane.
        BackEnd.getInstance().bookingLoadClassListOnline(ecRequest, new BackEnd.ResponseCallback<BookingLoadClassListOnlineResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassListOnlineResponseBean data) {
                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Success");
                Message msg = new Message();
                msg.what = BookingPoCTimeSettingActivity.MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS;
                msg.obj = data;
                // Posted before the hide message, so the Handler rebuilds the list before it
                // removes the overlay.
                handler.sendMessage(msg);
                hideMyProgressDialog();
            }

            @Override
            public void onError(int statusCode, String message, Map<String, String> errorMetaInfo) {
                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Error");
                LogCat.e(TAG + "_load_class_list_online", "ErrorCode = [" + statusCode + "] " + "ErrorMsg = " + message);
                hostActivity.promptServiceError(statusCode, message, errorMetaInfo);
                showError(true, message);
                hideMyProgressDialog();
            }

            @Override
            public void onNetworkError(int statusCode, Throwable throwable) {
                LogCat.e(TAG + "_load_class_list_online", "Http request Error [ErrorCode] = " + statusCode);
                hideMyProgressDialog();
                // promptHttpError returns the text that the error pane then displays.
                String message = hostActivity.promptHttpError(statusCode, throwable.getMessage());
                showError(true, message);
            }
        });
    }

    /**
     * Linear scan over all groups, comparing each group's first entry with strTime. It returns the
     * last matching group, or null when there is none. Each group is created holding one entity,
     * so a first entry always exists. Grouping n classes into g groups costs about n·g
     * comparisons.
     */
    private List<ClassInfoEntity> findGroupByTime(String strTime) {
        List<ClassInfoEntity> curClassInfoGroup = null;
        for (List<ClassInfoEntity> classInfoArray : groupedClassList) {
            ClassInfoEntity cie = classInfoArray.get(0);
            if (cie == null) {
                return null;
            } else {
                if (cie.getStartTimeInHour().equals(strTime)) {
                    curClassInfoGroup = classInfoArray;
                }
            }
        }
        return curClassInfoGroup;
    }

    /**
     * INVISIBLE keeps the list's space while a request is in flight. The no-result and error panes
     * are hidden until the response decides which to show.
     */
    private void resetClassList() {
        classListView.setVisibility(View.INVISIBLE);
        showNoResultPage(false);
        showError(false, "");
    }



    private void showNoResultPage(boolean isShow) {
        setViewVisible(noResultLayout, isShow);
    }

    private void initProgressLayout() {
        progressLayout = findViewById(R.id.frameLayout_progress);
    }

    /**
     * Example: classes at "09:00", "08:30", "09:00" give times ["09:00","08:30"] and groups
     * [[a,c],[b]]. After sorting they become ["08:30","09:00"] and [[b],[a,c]]. Ordering uses
     * String.compareTo, so it matches clock order only when times are written with equal width,
     * such as zero-padded hh:mm.
     */
    private void transferDataForViewModel(List<ClassInfoEntity> targetClassInfoList) {
        groupedClassList.clear();                                   // 清空历史数据
        groupTimeList.clear();                                      // 清空历史数据

        if (targetClassInfoList.size() > 0) {
            /** set up two dimensional list **/
            // 一维数据按上课时间分组
            for (ClassInfoEntity entity : targetClassInfoList) {
                addEntityToGroup(entity, entity.getStartTimeInHour());
            }
        }
        // 按分组名排序（分组按上课时间分组）

        Collections.sort(groupedClassList, new Comparator<List<ClassInfoEntity>>() {
            @Override
            public int compare(List<ClassInfoEntity> o1, List<ClassInfoEntity> o2) {
                return o1.get(0).getStartTimeInHour().compareTo(o2.get(0).getStartTimeInHour());
            }
        });

        // 按时间排序
        Collections.sort(groupTimeList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

    }

    /**
     * Wraps the calendar in the horizontal scroller and passes it the shared date and weekday
     * lists. onCreate calls this before the lists are filled, and initData calls it again after;
     * each call replaces the scroller's previous child.
     */
    private void initCalendar() {
        hScrollView = findViewById(R.id.hscrollview);
        // Every scroll callback is empty; the listener has no effect.
        hScrollView.setOnScrollStopListener(new HScrollView.OnScrollStopListener() {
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

        // Inflated without attaching (attachToRoot false) and added manually after removeAllViews,
        // so repeated calls leave only one calendar.
        LinearLayout buildCalendarRootView = (LinearLayout) LayoutInflater.from(EFECApplication.applicationContext)
                .inflate(R.layout.deprecated_single_line_calendar, hScrollView, false);
        calendarView = buildCalendarRootView.findViewById(R.id.singlelinecalendar);
        calendarView.setDateList(dateList);
        calendarView.setWeekDaysList(weekDaysList);
        calendarView.setOnCalendarClickListener(this);
        hScrollView.removeAllViews();
        hScrollView.addView(buildCalendarRootView);
        singleLineCalendarLayout = findViewById(R.id.rl_single_line_calendar);
        setViewVisible(singleLineCalendarLayout, Boolean.TRUE);

        // On the first call dateList is still empty, so this returns early and the placeholder
        // title stays.
        showMonthInTitle(dateList);
    }

    // 初始化展示建课程信息的可展开列表控件
    private void initExpandableList() {
        // Refreshes the list by creating a new adapter and setting it, instead of notifying the
        // old one.
        adapter = new ClassListAdapter();
        classListView = findViewById(R.id.lv_class);
        classListView.setAdapter(adapter);
        classListView.setGroupIndicator(null);     //group indicator设置为空
        classListView.setDividerHeight(2);        //分界线高度


        // After a fresh adapter is set, every group is collapsed, so the flat item count equals
        // the group count and each group is expanded.
        int groupCount = classListView.getCount();
        // 如果没有 group 这个方法没有任何用处
        for (int groupPos = 0; groupPos < groupCount; groupPos++) {
            classListView.expandGroup(groupPos);
        }

        // 定位当前时间段所在的 Group（仅用于日志输出）
        int iCurrentTimeSlotGroupPos = 0;
        String strCurrentTime = DateUtil.getCurrentTimeInHourMin();
        LogCat.e(TAG + "_initWidgetExpandableList", "strCurrentTime = " + strCurrentTime);
        // Computed only when the first calendar cell is selected, and used only in the log line
        // below.
        if (selectedIndex == 0) {
            iCurrentTimeSlotGroupPos = locateGroupPosition(groupTimeList, strCurrentTime);
        }

        LogCat.e(TAG + "_initWidgetExpandableList", "iCurrentTimeSlotGroupPos = " + iCurrentTimeSlotGroupPos);

        classListView.scrollTo(0, 0);


        // An expanded group returns true, which consumes the click and keeps it from collapsing. A
        // collapsed group is expanded here and then also by the default handling. Tapping can open
        // groups but never close them.
        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition,
                                        final long id) {
                if (parent.isGroupExpanded(groupPosition)) {

                } else {
                    parent.expandGroup(groupPosition);
                    return false;
                }
                return true;
            }
        });

        // Only selectable children reach here, since isChildSelectable rejects locked classes. The
        // raw start and end times are returned with RESULT_OK, pending backend requests are
        // cancelled, and the activity finishes.
        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ClassInfoEntity curClassInfo = adapter.getChild(groupPosition, childPosition);
                if (curClassInfo == null) {
                    LogCat.e(TAG + "_onChildClick", "Class info is null");
                    return false;
                } else {

                    String startTime = curClassInfo.getStartTime();
                    String endTime = curClassInfo.getEndTime();

                    Intent resultData = new Intent();
                    resultData.putExtra("intent_extra_param_start_time", startTime);
                    resultData.putExtra("intent_extra_param_end_time", endTime);
                    setResult(Activity.RESULT_OK, resultData);
                    BackEnd.getInstance().cancelAllRequests(true);
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Pull-to-refresh reloads the current date. Dragging hides the overlay, and the spinner is
     * stopped at once, leaving the overlay to show load progress.
     */
    private void initSwipeRefresh() {
        refreshLayout = findViewById(R.id.srl_refresh_class);
        refreshLayout.setColorSchemeResources(R.color.app_skin);
        refreshLayout.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Distance to trigger is in pixels; the spinner's resting offset is 200 pixels, with no
        // scaling.
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setProgressViewEndTarget(false, 200);

        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideMyProgressDialog();
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG + "_initWidgetSwipeRefreshLayout_onRefresh", "Refreshing...");
                // Without available dates nothing was ever selected, so refresh does nothing.
                if (availableDates != null && availableDates.size() > 0) {
                    onDateCellClicked(selectedIndex, selectedDate);
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    // 添加一项到目标组(相同上课时间分为一组)
    private void addEntityToGroup(ClassInfoEntity entity, String strTime) {
        List<ClassInfoEntity> groupObj = findGroupByTime(strTime);
        if (groupObj != null) {
            groupObj.add(entity);
        } else {
            List<ClassInfoEntity> list = new ArrayList<>();
            list.add(entity);
            groupedClassList.add(list);
            groupTimeList.add(strTime);
        }
    }

    /**
     * The no-result pane stays visible when no dates were passed. Otherwise this builds the
     * two-week lists, rebuilds the calendar with them and triggers the first date's load.
     */
    private void initData() {
        showNoResultPage(true);
        if (availableDates != null && availableDates.size() > 0) {
            DateUtil.transferCalendarData(availableDates, dateList, weekDaysList);
            initCalendar();
            selectFirstDate();
        }
    }

    /**
     * Returns the index of the first group whose time is at or after currentTime. Returns the last
     * index if all are earlier, and 0 for an empty list. Example: ["08:30","10:00","14:00"] with
     * "09:15" gives 1; with "15:00" gives 2.
     */
    private int locateGroupPosition(List<String> groupTimeList, String currentTime) {

        int findPos = 0;

        // Input parameter check
        if (groupTimeList == null || groupTimeList.size() == 0) {
            return findPos;
        }
        LogCat.e(TAG + "_locateGroupPosition", "Searching...");
        // This first pass only logs the group times.
        for (int i = 0; i < groupTimeList.size(); i++) {
            String groupVal = groupTimeList.get(i);
            LogCat.e(TAG + "_locateGroupPosition", "groupVal = " + groupVal);
        }

        for (int i = 0; i < groupTimeList.size(); i++) {
            String groupVal = groupTimeList.get(i);
            if (currentTime.compareTo(groupVal) <= 0) {
                LogCat.e(TAG + "_locateGroupPosition", ". currentTime = " + currentTime + " " + "groupVal = " + groupVal);
                findPos = i;
                return findPos;
            }
            findPos = i;
        }
        return findPos;
    }

    /**
     * Hook from MyBaseActivity that supplies this screen's layout.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_poc_time_setting);
    }

    /**
     * Order matters. hostActivity must be set before any request callback, and the panes must be
     * found before initData, whose selectFirstDate starts a load at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;

        // Placeholder title. showMonthInTitle replaces it, and onDateCellClicked then shows the
        // selected date's month blurb.
        initTop(UserSessionDataBlurbResource.getStringByKey("book-select-date-time"));
        parseIntentData();
        initNoResultLayout();
        initErrorOccurLayout();
        initProgressLayout();
        initCalendar();
        initSwipeRefresh();
        initData();
    }

    /**
     * Order: title, stored selection and calendar focus first; then cancel outstanding requests,
     * hide the result panes and start the new load. The old adapter's rows remain in the hidden
     * list until the response arrives.
     */
    @Override
    public void onDateCellClicked(int pos, Date date) {
        LogCat.e(TAG + "_onDateCellClicked", "Calendar cell [" + pos + "] is clicked");
        initTop(DateUtil.getMonthBlurb(date));
        selectedDate = date;
        selectedIndex = pos;

        calendarView.showFocus(pos);
        BackEnd.getInstance().cancelAllRequests(true);
        resetClassList();

        loadClassListOnline(date);
    }

    // 班级列表数据适配器
    private class ClassListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            if (groupTimeList == null) {
                return 0;
            } else {
                return groupTimeList.size();
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups always hold at least one class, so the zero fallback is only a guard.
            if (groupedClassList.get(groupPosition) != null && groupedClassList.get(groupPosition).size() > 0) {
                return groupedClassList.get(groupPosition).size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (groupTimeList != null && groupTimeList.size() > 0) {
                return groupTimeList.get(groupPosition);
            }
            return 0;
        }

        @Override
        public ClassInfoEntity getChild(int groupPosition, int childPosition) {
            // An out-of-range childPosition throws inside the try and yields null. Every caller
            // handles a null child.
            if (groupedClassList != null && groupedClassList.size() > 0 && groupedClassList.get(groupPosition) != null && groupedClassList.get(groupPosition).size() > 0) {
                try {
                    return groupedClassList.get(groupPosition).get(childPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        /**
         * Ids are just positions; they are declared stable, but a new adapter replaces this one
         * whenever the data changes.
         */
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
         * 功     能: 为group实例化 view
         * groupPosition: 组的位置
         * isExpanded: group是否展开
         * convertView: 得到根view
         * parent: ExpandableListView
         **/
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Standard holder reuse: views are looked up once per inflated row and cached in the
            // tag. Only the name text is set here.
            GroupViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(hostActivity.getApplicationContext()).inflate(R.layout.list_item_classinfo_group, null);
                holder = new GroupViewHolder();
                holder.groupPicImage = convertView.findViewById(R.id.iv_pic);
                holder.groupNameText = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.groupNameText.setText(getGroup(groupPosition).toString());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so root layout params in the item XML are not
                // applied.
                convertView = LayoutInflater.from(hostActivity.getApplicationContext()).inflate(R.layout.list_item_classinfo_child, null);
                holder = new ChildViewHolder();
                holder.recommendImage = convertView.findViewById(R.id.iv_recommend);
                holder.picImage = convertView.findViewById(R.id.iv_pic);
                holder.topCategoryText = convertView.findViewById(R.id.tv_top_category);
                holder.classTypeText = convertView.findViewById(R.id.tv_class_type);
                holder.topicText = convertView.findViewById(R.id.tv_topic);
                holder.locationLayout = convertView.findViewById(R.id.ll_center_location);
                holder.bilingualLayout = convertView.findViewById(R.id.ll_bilingual);
                holder.statusFlagText = convertView.findViewById(R.id.tv_status_flag);
                holder.grayMaskLayout = convertView.findViewById(R.id.ll_gray_mask);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // May be null; each field below falls back to empty or hidden in that case.
            ClassInfoEntity classInfoEntity = getChild(groupPosition, childPosition);

            // reset recommend pic
            holder.grayMaskLayout.setVisibility(View.GONE);
            holder.recommendImage.setImageResource(0);

            // set icon pic
            holder.picImage.setImageResource(0);
            holder.picImage.setVisibility(View.GONE);

            // set course name

            if (classInfoEntity != null) {
                holder.topCategoryText.setText(classInfoEntity.getTopCategory());
            } else {
                holder.topCategoryText.setText("");
            }


            // set class category and type
            String classTypeCategory;
            // Example: type "A" and category "B" give "A - B". Only "B" gives "B"; only "A" gives
            // "A". Neither hides the text view.
            if (classInfoEntity != null) {
                String strClassType = classInfoEntity.getClassType();
                String strCateGory = classInfoEntity.getClassCategory();
                if (!TextUtils.isEmpty(strClassType) && !TextUtils.isEmpty(strCateGory)) {
                    classTypeCategory = strClassType.concat(" - ").concat(strCateGory);
                } else if (TextUtils.isEmpty(strClassType)) {
                    if (!TextUtils.isEmpty(strCateGory)) {
                        classTypeCategory = strCateGory;
                    } else {
                        classTypeCategory = "";
                    }
                } else {
                    classTypeCategory = strClassType;
                }
            } else {
                classTypeCategory = "";
            }
            if (TextUtils.isEmpty(classTypeCategory)) {
                holder.classTypeText.setVisibility(View.GONE);
            } else {
                holder.classTypeText.setVisibility(View.VISIBLE);
                holder.classTypeText.setText(classTypeCategory);
            }


            // set topic
            String topic;
            if (classInfoEntity != null) {
                topic = classInfoEntity.getTopic();
            } else {
                topic = "";
            }
            if (TextUtils.isEmpty(topic)) {
                holder.topicText.setVisibility(View.GONE);
            } else {
                holder.topicText.setVisibility(View.VISIBLE);
                holder.topicText.setText(topic);
            }

            // set home center info
            boolean isHomeCenter = false;
            String schoolName = "";
            if (classInfoEntity != null) {
                isHomeCenter = classInfoEntity.isHomeCenter();
                schoolName = classInfoEntity.getSchoolName();
            }
            ImageView locationIcon = holder.locationLayout.findViewById(R.id.iv_location_icon);
            TextView locationText = holder.locationLayout.findViewById(R.id.tv_location);
            if (isHomeCenter) {
                // Home Center
                locationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_home_center_icon));
                locationText.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color));
            } else {
                locationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_none_home_center_icon));
                locationText.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));

            }
            if (!TextUtils.isEmpty(schoolName)) {
                holder.locationLayout.setVisibility(View.VISIBLE);
                locationText.setText(schoolName);
            } else {
                holder.locationLayout.setVisibility(View.GONE);
            }


            // set bilingual
            TextView bilingualText = holder.bilingualLayout.findViewById(R.id.tv_bilingual);
            // The label is reset on each bind; visibility alone follows the entity's bilingual
            // flag.
            bilingualText.setText(UserSessionDataBlurbResource.getStringByKey("book-bilingual"));
            boolean isBilingual = false;
            if (classInfoEntity != null) {
                isBilingual = classInfoEntity.isBilingual();
            }
            if (isBilingual) {
                holder.bilingualLayout.setVisibility(View.VISIBLE);
            } else {
                holder.bilingualLayout.setVisibility(View.GONE);
            }

            // 查找 Status Flags 列表
            List<Integer> statusFlags = null;
            if (classInfoEntity != null) {
                statusFlags = classInfoEntity.getStatusFlags();
            }
            if (statusFlags != null && statusFlags.size() > 0) {
                for (int k = 0; k < statusFlags.size(); k++) {
                    int statusFlag = statusFlags.get(k);
                    holder.picImage.setVisibility(View.VISIBLE);
                    if (statusFlag == ClassStatus.S_LOCKED) {
                        // 软锁定显示
                        holder.picImage.setImageResource(R.drawable.class_status_locked);
                        holder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (statusFlag == ClassStatus.S_LOCKED_LATE) {
                        // 迟到锁定显示
                        holder.picImage.setImageResource(R.drawable.class_status_locked_late);
                        holder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (statusFlag == ClassStatus.S_LOCKED_NO_SHOW) {
                        // 缺席锁定显示
                        holder.picImage.setImageResource(R.drawable.class_status_locked_no_show);
                        holder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (statusFlag == ClassStatus.S_RECOMMEND) {
                        // Recommended
                        holder.recommendImage.setImageResource(R.drawable.class_status_recommend);
                    } else if (statusFlag == ClassStatus.S_WAIT_AVAILABLE) {
                        // Waiting List Available
                        holder.picImage.setImageResource(R.drawable.class_status_waiting_available);
                    } else if (statusFlag == ClassStatus.S_STANDBY_AVAILABLE) {
                        // standby Waiting List Available
                        holder.picImage.setImageResource(R.drawable.class_status_standby_available);
                    } else if (statusFlag == ClassStatus.S_BOOKED) {
                        // booked
                        if (!statusFlags.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                            holder.picImage.setImageResource(R.drawable.class_status_booked);
                        }

                    } else if (statusFlag == ClassStatus.S_STANDBY) {
                        // stand by
                        holder.picImage.setImageResource(R.drawable.class_status_standby);
                    } else if (statusFlag == ClassStatus.S_WAITING) {
                        // booked waiting
                        holder.picImage.setImageResource(R.drawable.class_status_waiting);
                    } else if (statusFlag == ClassStatus.S_BOOKED_WITH_WARNING) {
                        // booked with warning
                        holder.picImage.setImageResource(R.drawable.class_status_booked_with_warning);
                    } else if (statusFlag == ClassStatus.S_BOOKED_NEED_PAY) {
                        // booked with need pay
                        holder.picImage.setImageResource(R.drawable.class_status_booked_need_pay);
                    } else if (statusFlag == ClassStatus.S_CHECK_IN_AVAILABLE) {
                        // check in available
                        holder.picImage.setImageResource(R.drawable.class_status_check_in_available);
                    } else if (statusFlag == ClassStatus.S_CHECKED_IN) {
                        // checked in successful
                        holder.picImage.setImageResource(R.drawable.class_status_checked_in);
                    } else if (statusFlag == ClassStatus.S_HAS_REMINDER) {
                        // Has Reminder
                        holder.picImage.setImageResource(R.drawable.class_status_has_reminder);
                    } else if (statusFlag == ClassStatus.S_NORMAL) {
                        // none
                        holder.picImage.setImageResource(0);
                        holder.picImage.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        /**
         * Any of the three locked flags makes the row unselectable, which also keeps child clicks
         * from firing for it. A null class or an empty flag list counts as selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            ClassInfoEntity theClass = getChild(groupPosition, childPosition);

            List<Integer> statusFlags = null;
            if (theClass != null) {
                statusFlags = theClass.getStatusFlags();
            }
            if (statusFlags != null && statusFlags.size() > 0) {
                for (int k = 0; k < statusFlags.size(); k++) {
                    int statusFlag = statusFlags.get(k);
                    if (statusFlag == ClassStatus.S_LOCKED
                            ||
                            statusFlag == ClassStatus.S_LOCKED_LATE
                            ||
                            statusFlag == ClassStatus.S_LOCKED_NO_SHOW) {
                        // 锁定状态不可选
                        return false;
                    }
                }
            }
            return true;
        }
    }


    // Class: 每个 Group 的 ViewHolder 组成部分
    private class GroupViewHolder {
        ImageView groupPicImage;                // 组的图标
        TextView groupNameText;                 // 组名
    }

    // Class: 每个 Child 的 ViewHolder 组成部分
    private class ChildViewHolder {
        ImageView recommendImage;                // 推荐状态图标
        ImageView picImage;                       // 可选时间段标记图标
        TextView topCategoryText;                 // 课程名（Primary or IAT）
        TextView classTypeText;                   // 课程类型（1v0m-2v1, 1v0m-1v1, English Corner ...）
        TextView topicText;                   // IELTS Speaking Mock Test Full-Length I
        LinearLayout locationLayout;                     // 上课地点
        LinearLayout bilingualLayout;                     // 双语标记
        TextView statusFlagText;                  // 状态标记
        LinearLayout grayMaskLayout;                      // 用于软锁状态下的全透明灰色显示提示用户不可选
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. Once the activity is collected, messages are ignored.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingPoCTimeSettingActivity> activityRef;

        ActivityHandler(BookingPoCTimeSettingActivity reference) {
            activityRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingPoCTimeSettingActivity activity = activityRef.get();

            if (activity != null) {

                switch (msg.what) {
                    case MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS == ");
                        // The cast relies on onSucceed having placed the response bean in obj.
                        activity.dealWithLoadClassListSuccess((BookingLoadClassListOnlineResponseBean) msg.obj);
                        break;
                    case MSG_SHOW_INTERRUPT_PROGRESS_BAR:
                        // INVISIBLE, not GONE, so the overlay keeps its layout space when hidden.
                        activity.progressLayout.setVisibility(View.VISIBLE);
                        break;
                    case MSG_HIDE_INTERRUPT_PROGRESS_BAR:
                        activity.progressLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Both overlay methods override the base class and post to the Handler. Overlay changes
     * therefore run on its thread and queue behind any earlier list update.
     */
    @Override
    public void showMyProgressDialog() {
        handler.sendEmptyMessage(MSG_SHOW_INTERRUPT_PROGRESS_BAR);
    }

    @Override
    public void hideMyProgressDialog() {
        handler.sendEmptyMessage(MSG_HIDE_INTERRUPT_PROGRESS_BAR);
    }
}
