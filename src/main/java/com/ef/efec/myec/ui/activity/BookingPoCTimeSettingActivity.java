/*
 * Lets the user pick a class time. A horizontally scrolling two-week calendar is built from date
 * strings passed in the launching intent. Choosing a date asks the back end for that day's online
 * classes in the intent's top category. The response becomes ClassInfoEntity objects, bucketed by
 * formatted start time into parallel title and group lists, and shown in an always-expanded
 * ExpandableListView whose adapter reads those lists directly. Back-end callbacks reach the UI
 * through a Handler that carries the success payload and the progress-overlay show and hide
 * requests, and tapping a selectable class returns its start and end times as the activity result.
 */
package com.ef.efec.myec.ui.activity;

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
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.LoadClassListRequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.ui.widget.SingleLineTwoWeekCalendar;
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
 * Receives date taps from the calendar widget through onDateCellClicked, which resetToFirstDate
 * and pull-to-refresh also call directly.
 */
public class BookingPoCTimeSettingActivity extends MyBaseActivity implements SingleLineTwoWeekCalendar.OnCalendarClickListener {

    private static final String TAG = BookingPoCTimeSettingActivity.class.getSimpleName();
    /**
     * Message codes understood by ActivityHandler; each selects one UI action run on the handler's
     * thread.
     */
    private static final int MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS = 3002;
    private static final int MSG_SHOW_INTERRUPT_PROGRESS_BAR = 3003;
    private static final int MSG_HIDE_INTERRUPT_PROGRESS_BAR = 3004;
    /**
     * Static, so the last chosen date and calendar index are shared by every instance of this
     * activity; resetToFirstDate overwrites both whenever the activity is created with available
     * dates, and index 0 marks the first calendar day.
     */
    private static Date selectedDate = new Date();
    private static int selectedDatePos = 0;

    /**
     * Kept so the anonymous back-end callbacks can reach this activity's error prompts.
     */
    private MyBaseActivity activity;
    private FrameLayout progressLayout;

    private LinearLayout noFilterLayout;
    private LinearLayout errorLayout;
    private TextView errorMessageView;
    private RelativeLayout calendarLayout;
    private SingleLineTwoWeekCalendar calendar;
    private HScrollView hScrollView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ExpandableListView classListView;
    private ClassListAdapter adapter;

    /**
     * The calendar widget is given these same list objects in initCalendar, which runs again after
     * DateUtil.transferCalendarData fills them.
     */
    private List<Date> dateList = new ArrayList<>();
    private List<String> weekDaysList = new ArrayList<>();

    private List<ClassInfoEntity> classList = new ArrayList<>();
    /**
     * Parallel lists: groupTitles.get(i) is the start-time label of groupedClasses.get(i), and no
     * group is ever empty because addClassToGroup only creates a group while adding a class to it.
     */
    private List<String> groupTitles = new ArrayList<>();
    private List<List<ClassInfoEntity>> groupedClasses = new ArrayList<>();

    /**
     * getStringExtra yields null for an absent extra, so after parseIntentData these may be null
     * despite the empty defaults.
     */
    private String transactionId = "";
    private String topCategory = "";
    /**
     * Date strings that seed the calendar; when null or empty, no calendar days are built and no
     * class list is requested.
     */
    private List<String> availableDates = new ArrayList<>();


    /**
     * Created without an explicit Looper, so it runs messages on the thread that builds the
     * activity, which is the main thread.
     */
    private final Handler handler = new ActivityHandler(this);

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity in
     * memory; once it is collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingPoCTimeSettingActivity> activityRef;

        ActivityHandler(BookingPoCTimeSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingPoCTimeSettingActivity thiz = activityRef.get();
            if (thiz != null) {
                switch (msg.what) {
                    case MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS == ");
                        // The payload is the response that loadClassList's onSucceed attached to
                        // the message.
                        thiz.handleLoadClassListSuccess((BookingLoadClassListOnlineResponseBean) msg.obj);
                        break;
                    case MSG_SHOW_INTERRUPT_PROGRESS_BAR:
                        thiz.progressLayout.setVisibility(View.VISIBLE);
                        break;
                    case MSG_HIDE_INTERRUPT_PROGRESS_BAR:
                        // INVISIBLE keeps the overlay's layout space, unlike setViewVisible, which
                        // hides with GONE.
                        thiz.progressLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Cached in a recycled group row's tag so its views are looked up once per inflation.
     */
    private static class GroupViewHolder {
        ImageView picView;
        TextView nameView;
    }

    /**
     * Child-row counterpart of GroupViewHolder; the location icon and text inside locationLayout
     * are not cached and are looked up on every bind.
     */
    private static class ChildViewHolder {
        ImageView recommendIcon;
        ImageView statusIcon;
        TextView topCategoryView;
        TextView classTypeView;
        TextView topicView;
        LinearLayout locationLayout;
        LinearLayout bilingualLayout;
        TextView statusFlagView;
        LinearLayout grayMaskLayout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views and intent data must be in place before initDatesAndCalendar,
        // which fills the calendar, creates the list view and sends the first class request.
        // initCalendar runs here with empty date lists and again once dates exist. The title set
        // from the blurb is replaced by a month name when the calendar is built.
        super.onCreate(savedInstanceState);

        activity = this;

        initTop(UserSessionDataBlurbResource.getStringByKey("book-select-date-time"));

        parseIntentData();

        initNoResultLayout();

        initErrorOccurLayout();

        initProgressLayout();

        initCalendar();

        initSwipeRefresh();

        initDatesAndCalendar();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_poc_time_setting);
    }

    /**
     * Both go through the handler, so callbacks can call them from any thread, and they keep their
     * posting order relative to the success message.
     */
    @Override
    public void showMyProgressDialog() {
        handler.sendEmptyMessage(MSG_SHOW_INTERRUPT_PROGRESS_BAR);
    }

    @Override
    public void hideMyProgressDialog() {
        handler.sendEmptyMessage(MSG_HIDE_INTERRUPT_PROGRESS_BAR);
    }

    /**
     * A null view is ignored; false uses GONE so the view gives up its space.
     */
    private void setViewVisible(View view, Boolean visibility) {
        if (view != null) {
            if (visibility) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the parallel lists from scratch, then sorts groups by their first class's label and
     * titles by their own string order. Both sorts compare the same label strings, so title i
     * still names group i. Example: labels "09:30", "08:00", "09:30" for classes a, b, c give
     * groups [[a, c], [b]] with titles ["09:30", "08:00"], sorted to [[b], [a, c]] and ["08:00",
     * "09:30"]. get(0) is safe because every group holds at least one class.
     */
    private void groupAndSortClasses(List<ClassInfoEntity> classList) {
        groupedClasses.clear();
        groupTitles.clear();

        if (classList.size() > 0) {
            for (ClassInfoEntity li : classList) {
                addClassToGroup(li, li.getStartTimeInHour());
            }
        }
        Collections.sort(groupedClasses, new Comparator<List<ClassInfoEntity>>() {
            public int compare(List<ClassInfoEntity> o1, List<ClassInfoEntity> o2) {
                return o1.get(0).getStartTimeInHour().compareTo(o2.get(0).getStartTimeInHour());
            }
        });
        Collections.sort(groupTitles, new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
    }

    /**
     * Returns an empty string when DateUtil cannot convert the time, so all such classes share one
     * group titled with the empty string.
     */
    private String formatStartTime(String strTimePre) {
        String ret = "";
        try {
            ret = DateUtil.convertToHourMin(strTimePre);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Hides the list with INVISIBLE while a new request runs; classListView must already exist,
     * which initClassListView guarantees before any date is selected.
     */
    private void hideSearchContent() {
        classListView.setVisibility(View.INVISIBLE);
        showNoResultPage(false);
        showErrorPage(false, "");
    }

    private void initErrorOccurLayout() {
        // The message text itself is filled later by showErrorPage.
        errorLayout = (LinearLayout) findViewById(R.id.ll_error_occur);
        errorMessageView = (TextView) findViewById(R.id.tv_error_message);
        TextView dummy = (TextView) findViewById(R.id.tv_say_something_good_1);
        dummy.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    private void initNoResultLayout() {
        // Shown as the initial state by initDatesAndCalendar and whenever a response has no
        // classes.
        noFilterLayout = (LinearLayout) findViewById(R.id.no_filter_layout);
        TextView textView = (TextView) findViewById(R.id.tv_no_result);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("book-noresult"));
        TextView textDummy = (TextView) findViewById(R.id.tv_say_something_good);
        textDummy.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * Titles the screen with the month of today's date if today is in the list, otherwise with the
     * month of the first date. The loop keeps the last index matching today, not the first. A null
     * or empty list only logs.
     */
    private void showMonthOfCurrentDate(List<Date> dateList) {
        if ((dateList != null) && (dateList.size() != 0)) {
            // Find the current date from date list
            int current_date_pos = -1;
            for (int i = 0; i < dateList.size(); i++) {
                if (DateUtil.isCurrentDate(dateList.get(i))) {
                    current_date_pos = i;
                }
            }
            String month;
            if (current_date_pos != -1) {
                month = DateUtil.getMonth(dateList.get(current_date_pos));
            } else {
                month = DateUtil.getMonth(dateList.get(0));
            }

            initTop(month);
        } else {
            LogCat.e(TAG + "_checkAndShowMonthInTitle", "Date List is null, quit");
        }
    }

    /**
     * Runs on the handler's thread and expects a non-null response body. Each online bean is
     * copied into a ClassInfoEntity, its group label derived from the start time by
     * formatStartTime, while the raw start and end strings are kept for the result. A null class
     * list is treated like an empty one. Both branches end by rebuilding the list view, so the
     * screen always reflects this response.
     */
    private void handleLoadClassListSuccess(BookingLoadClassListOnlineResponseBean objBean) {

        LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "--->");

        classList.clear();

        List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> classListOnline = objBean.getBody().getClassList();
        if (classListOnline == null) {
            LogCat.e(TAG + "_dealWithLoadClassListOnlineSuccessful", "Class list online is null");
        } else {
            for (int i = 0; i < classListOnline.size(); i++) {
                ClassInfoEntity entity = new ClassInfoEntity();
                entity.setClassId(String.valueOf(classListOnline.get(i).getClassId()));
                entity.setStartTimeInHour(formatStartTime(classListOnline.get(i).getStartTime()));
                entity.setStartTime(classListOnline.get(i).getStartTime());
                entity.setEndTime(classListOnline.get(i).getEndTime());
                entity.setTopCategory(classListOnline.get(i).getTopCategory());
                entity.setClassCategory(classListOnline.get(i).getClassCategory());
                entity.setClassType(classListOnline.get(i).getClassType());
                entity.setTopic(classListOnline.get(i).getTopic());
                entity.setProvider(classListOnline.get(i).getProvider());
                entity.setStatusFlags(classListOnline.get(i).getStatusFlags());
                entity.setHasSetReminder(classListOnline.get(i).getHasSetReminder());
                entity.setBilingual(classListOnline.get(i).isBilingual());
                classList.add(entity);
            }
        }

        if (classList.size() > 0) {
            classListView.setVisibility(View.VISIBLE);
            showNoResultPage(false);
            groupAndSortClasses(classList);
        } else {
            // groupAndSortClasses is skipped here, so the previous date's groups are cleared
            // explicitly.
            groupedClasses.clear();
            groupTitles.clear();
            showNoResultPage(true);
        }
        initClassListView();
    }

    private void parseIntentData() {
        // Missing extras leave null fields. The available-dates cast is unchecked; only a value
        // that is not a List throws, which is caught and leaves the initial empty list.
        Intent intent = getIntent();
        if (intent != null) {
            transactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
            topCategory = intent.getStringExtra("intent_extra_param_top_category");
            try {
                availableDates = (List<String>) intent.getSerializableExtra("intent_extra_param_available_dates");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (availableDates != null) {
                for (String item : availableDates) {
                    LogCat.e(TAG + "_parseIntentData", "-->" + item);
                }
            }
        }
    }

    /**
     * Builds one online query for exactly one date and the intent's top category, with the
     * recommendation transaction id added only when non-empty and location and tour filters left
     * null. The progress overlay is shown before the call and hidden in each of the three
     * callbacks.
     */
    private void loadClassList(Date queryDate) {
        if (queryDate == null) {
            return;
        }

        LogCat.e(TAG + "_load_class_list_online", "Start loading class list online");

        ArrayList<String> listDates = new ArrayList<>();
        listDates.add(DateUtil.convertToString(queryDate));

        ArrayList<String> listLocations = null;
        ArrayList<String> listTopCategories = new ArrayList<>();
        listTopCategories.add(topCategory);
        ArrayList<String> listTours = null;

        LoadClassListRequestBody.OnlineQuery onlineQuery = new LoadClassListRequestBody.OnlineQuery(listDates, null, null);
        onlineQuery.setTopCategories(listTopCategories);
        onlineQuery.setOnlyShowMe(Boolean.FALSE);
        if (!TextUtils.isEmpty(transactionId)) {
            onlineQuery.setRecommendationTransactionId(transactionId);
        }
        LoadClassListRequestBody body = new LoadClassListRequestBody(onlineQuery);
        ServiceRequest serviceRequest = new ServiceRequest(body, "");
        ECRequest ecRequest = new ECRequest(serviceRequest);

        showMyProgressDialog();
        BackEnd.getInstance().bookingLoadClassListOnline(ecRequest, new BackEnd.ResponseCallback<BookingLoadClassListOnlineResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassListOnlineResponseBean obj) {
                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Success");
                hideMyProgressDialog();

                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_LIST_ONLINE_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                LogCat.e(TAG + "_load_class_list_online", "Load Class List Online Error");
                LogCat.e(TAG + "_load_class_list_online", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMsg);
                activity.promptServiceError(errorCode, errorMsg, headers);
                showErrorPage(true, errorMsg);
                hideMyProgressDialog();
            }

            @Override
            public void onNetworkError(int errorCode, Throwable ex) {
                LogCat.e(TAG + "_load_class_list_online", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                String errorMsg = activity.promptHttpError(errorCode, ex.getMessage());
                showErrorPage(true, errorMsg);
            }
        });
    }

    /**
     * Linear scan matching a label against each group's first class. Labels are unique across
     * groups, so at most one group matches; null means no group has this label yet and tells
     * addClassToGroup to start one.
     */
    private List<ClassInfoEntity> findGroupByTime(String time) {
        List<ClassInfoEntity> classList = null;
        for (List<ClassInfoEntity> group : groupedClasses) {
            ClassInfoEntity entity = group.get(0);
            if (null == entity) {
                return null;
            }
            String groupTime = entity.getStartTimeInHour();
            if (groupTime.equals(time)) {
                classList = group;
            }
        }
        return classList;
    }

    private void initProgressLayout() {
        progressLayout = (FrameLayout) findViewById(R.id.frameLayout_progress);
    }

    /**
     * The message is only written when showing; hiding leaves the previous text in place.
     */
    private void showErrorPage(boolean flag, String msg) {
        setViewVisible(errorLayout, flag);
        if (flag) {
            errorMessageView.setText(msg);
        }
    }

    private void showNoResultPage(boolean flag) {
        setViewVisible(noFilterLayout, flag);
    }

    /**
     * Inflates the calendar row into the horizontal scroller, replacing anything an earlier call
     * added, and routes date taps to this activity. All four scroll-stop callbacks are empty.
     * Calling it again after the date lists are filled rebuilds the row and re-titles the screen
     * with the month.
     */
    private void initCalendar() {
        hScrollView = (HScrollView) findViewById(R.id.hscrollview);
        hScrollView.setOnScrollStopListener(new HScrollView.OnScrollStopListener() {
            @Override
            public void onScrollToMiddle() {
            }

            @Override
            public void onScrollToLeftEdge() {
            }

            @Override
            public void onScrollToRightEdge() {
            }

            @Override
            public void onScrollStopped() {
            }
        });
        LayoutInflater inflate = LayoutInflater.from(EFECApplication.applicationContext);
        LinearLayout containerLayout = (LinearLayout) inflate.inflate(R.layout.single_line_calendar, hScrollView, false);
        calendar = (SingleLineTwoWeekCalendar) containerLayout.findViewById(R.id.singlelinecalendar);
        calendar.setDateList(dateList);
        calendar.setWeekDaysList(weekDaysList);
        calendar.setOnCalendarClickListener(this);
        hScrollView.removeAllViews();
        hScrollView.addView(containerLayout);
        calendarLayout = (RelativeLayout) findViewById(R.id.rl_single_line_calendar);
        setViewVisible(calendarLayout, true);
        showMonthOfCurrentDate(dateList);
    }

    /**
     * Creates a fresh adapter on every call, which serves as a full refresh after the group lists
     * change. Right after setAdapter every group is collapsed, so getCount equals the group count
     * and the loop expands each group.
     */
    private void initClassListView() {
        adapter = new ClassListAdapter();

        classListView = (ExpandableListView) findViewById(R.id.lv_class);
        classListView.setAdapter(adapter);
        // remove indicator from group
        classListView.setGroupIndicator(null);

        classListView.setDividerHeight(2);

        // Expand all groups
        int count = classListView.getCount();
        for (int i = 0; i < count; i++) {
            classListView.expandGroup(i);
        }

        String currentTime = DateUtil.getCurrentTimeInHourMin();
        LogCat.e(TAG + "_initWidgetExpandableList", "strCurrentTime = " + currentTime);

        // Only for the first calendar date is the group at or after the current time looked up.
        int iCurrentTimeSlotGroupPos = 0;
        if (selectedDatePos == 0) {
            iCurrentTimeSlotGroupPos = locateGroupPosition(groupTitles, currentTime);
        }
        LogCat.e(TAG + "_initWidgetExpandableList", "iCurrentTimeSlotGroupPos = " + iCurrentTimeSlotGroupPos);

        classListView.scrollTo(0, 0);

        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A collapsed group is expanded here and false lets the default click handling
                // continue.
                if (!parent.isGroupExpanded(groupPosition)) {
                    parent.expandGroup(groupPosition);
                    return false;
                }
                return true; //true: keep an expanded group from collapsing
            }
        });

        // Locked classes never reach this listener because isChildSelectable returns false for
        // them. The class's raw start and end strings are returned to the caller with RESULT_OK,
        // and outstanding back-end requests are cancelled before the activity finishes.
        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ClassInfoEntity child = adapter.getChild(groupPosition, childPosition);
                if (child == null) {
                    LogCat.e(TAG + "_onChildClick", "Class info is null");
                    return false;
                }

                String startTime = child.getStartTime();
                String endTime = child.getEndTime();

                Intent intent = new Intent();
                intent.putExtra("intent_extra_param_start_time", startTime);
                intent.putExtra("intent_extra_param_end_time", endTime);
                setResult(RESULT_OK, intent);

                BackEnd.getInstance().cancelAllRequests(true);
                finish();
                return false;
            }
        });
    }

    /**
     * The built-in spinner is stopped immediately after the refresh starts; loading progress
     * appears through the overlay instead.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_class);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_skin);
        swipeRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        // Any drag hides the progress overlay; returning false lets the layout still handle the
        // touch for pull-to-refresh.
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideMyProgressDialog();
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG + "_initWidgetSwipeRefreshLayout_onRefresh", "Refreshing...");

                // Without available dates no calendar or list view was ever built, so there is
                // nothing to reload.
                if ((availableDates != null) && (availableDates.size() > 0)) {
                    onDateCellClicked(selectedDatePos, selectedDate);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Either appends to the group already holding this label or opens a new group and its title
     * together, keeping both lists the same length.
     */
    private void addClassToGroup(ClassInfoEntity item, String group) {
        List<ClassInfoEntity> classList = findGroupByTime(group);
        if (classList != null) {
            classList.add(item);
        } else {
            classList = new ArrayList<ClassInfoEntity>();
            classList.add(item);
            groupedClasses.add(classList);
            groupTitles.add(group);
        }
    }

    /**
     * The no-result page is shown first, so it stays on screen when there are no available dates.
     * Otherwise the date strings become calendar dates and weekday labels, the calendar is rebuilt
     * around them and the first date is selected.
     */
    private void initDatesAndCalendar() {

        showNoResultPage(true);

        if ((availableDates != null) && (availableDates.size() > 0)) {
            DateUtil.transferCalendarData(availableDates, dateList, weekDaysList);

            initCalendar();

            resetToFirstDate();
        }
    }

    /**
     * Reads groupTitles and groupedClasses directly instead of copying them, so what it shows
     * always follows those two lists.
     */
    private class ClassListAdapter extends BaseExpandableListAdapter {

        /**
         * Returns null instead of throwing when the child index is past the end of its group or
         * there are no groups.
         */
        public ClassInfoEntity getChild(int groupPosition, int childPosition) {
            if (groupedClasses != null && groupedClasses.size() > 0 && groupedClasses.get(groupPosition) != null && groupedClasses.get(groupPosition).size() > 0) {
                try {
                    return groupedClasses.get(groupPosition).get(childPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Recycled rows keep the previous class's icons and mask, so those are reset before
         * binding. Type and category are joined as "type - category" when both are set, so "A" and
         * "B" give "A - B"; a row with neither hides the type line.
         */
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_item_classinfo_child, null);
                viewHolder = new ChildViewHolder();
                viewHolder.recommendIcon = (ImageView) convertView.findViewById(R.id.iv_recommend);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.topCategoryView = (TextView) convertView.findViewById(R.id.tv_top_category);
                viewHolder.classTypeView = (TextView) convertView.findViewById(R.id.tv_class_type);
                viewHolder.topicView = (TextView) convertView.findViewById(R.id.tv_topic);
                viewHolder.locationLayout = (LinearLayout) convertView.findViewById(R.id.ll_center_location);
                viewHolder.bilingualLayout = (LinearLayout) convertView.findViewById(R.id.ll_bilingual);
                viewHolder.statusFlagView = (TextView) convertView.findViewById(R.id.tv_status_flag);
                viewHolder.grayMaskLayout = (LinearLayout) convertView.findViewById(R.id.ll_gray_mask);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            ClassInfoEntity child = getChild(groupPosition, childPosition);

            viewHolder.grayMaskLayout.setVisibility(View.GONE);

            viewHolder.recommendIcon.setImageResource(0);
            viewHolder.statusIcon.setImageResource(0);
            viewHolder.statusIcon.setVisibility(View.GONE);

            if (child != null) {
                viewHolder.topCategoryView.setText(child.getTopCategory());
            } else {
                viewHolder.topCategoryView.setText("");
            }

            String strClassType = "";
            if (child != null) {
                String classType = child.getClassType();
                String classCategory = child.getClassCategory();
                if (!TextUtils.isEmpty(classType) && !TextUtils.isEmpty(classCategory)) {
                    strClassType = strClassType.concat(classType).concat(" - ").concat(classCategory);
                } else if (!TextUtils.isEmpty(classType)) {
                    strClassType = strClassType.concat(classType);
                } else if (!TextUtils.isEmpty(classCategory)) {
                    strClassType = strClassType.concat(classCategory);
                } else {
                    strClassType = "";
                }
            }
            if (TextUtils.isEmpty(strClassType)) {
                viewHolder.classTypeView.setVisibility(View.GONE);
            } else {
                viewHolder.classTypeView.setVisibility(View.VISIBLE);
                viewHolder.classTypeView.setText(strClassType);
            }

            String strTopic = "";
            if (child != null) {
                strTopic = child.getTopic();
            }
            if (TextUtils.isEmpty(strTopic)) {
                viewHolder.topicView.setVisibility(View.GONE);
            } else {
                viewHolder.topicView.setVisibility(View.VISIBLE);
                viewHolder.topicView.setText(strTopic);
            }

            // Home-center classes get their own icon and text colour; the location row is hidden
            // when the school name is empty.
            boolean isHomeCenter = false;
            String location = "";
            if (child != null) {
                isHomeCenter = child.isHomeCenter();
                location = child.getSchoolName();
            }

            ImageView iconImageView = (ImageView) viewHolder.locationLayout.findViewById(R.id.iv_location_icon);
            TextView locationView = (TextView) viewHolder.locationLayout.findViewById(R.id.tv_location);

            if (isHomeCenter) {
                iconImageView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_home_center_icon));
                locationView.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color));
            } else {
                iconImageView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_none_home_center_icon));
                locationView.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
            }

            if (!TextUtils.isEmpty(location)) {
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                locationView.setText(location);
            } else {
                viewHolder.locationLayout.setVisibility(View.GONE);
            }

            TextView bilingualView = (TextView) viewHolder.bilingualLayout.findViewById(R.id.tv_bilingual);
            bilingualView.setText(UserSessionDataBlurbResource.getStringByKey("book-bilingual"));
            boolean isBilingual = false;
            if (child != null) {
                isBilingual = child.isBilingual();
            }
            if (isBilingual) {
                viewHolder.bilingualLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bilingualLayout.setVisibility(View.GONE);
            }

            // Flags are applied in list order, so a later flag's icon replaces an earlier one,
            // while any locked flag leaves the gray mask on. Example: [S_LOCKED, S_NORMAL] keeps
            // the mask but hides the icon; [S_RECOMMEND, S_WAITING] shows the recommend badge and
            // the waiting icon, since they use separate image views.
            List<Integer> listStatusFlag = null;
            if (child != null) {
                listStatusFlag = child.getStatusFlags();
            }
            if ((listStatusFlag != null) && (listStatusFlag.size() > 0)) {
                for (int i = 0; i < listStatusFlag.size(); i++) {
                    int flag = listStatusFlag.get(i);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    if (flag == ClassStatus.S_LOCKED) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_locked);
                        viewHolder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (flag == ClassStatus.S_LOCKED_LATE) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_locked_late);
                        viewHolder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (flag == ClassStatus.S_LOCKED_NO_SHOW) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_locked_no_show);
                        viewHolder.grayMaskLayout.setVisibility(View.VISIBLE);
                    } else if (flag == ClassStatus.S_RECOMMEND) {
                        viewHolder.recommendIcon.setImageResource(R.drawable.ic_svg_class_recommended);
                    } else if (flag == ClassStatus.S_WAIT_AVAILABLE) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_waiting_available);
                    } else if (flag == ClassStatus.S_STANDBY_AVAILABLE) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_standby_available);
                    } else if (flag == ClassStatus.S_BOOKED) {
                        // Skipping the booked icon when check-in is also available makes the
                        // check-in icon win in either order: [S_BOOKED, S_CHECK_IN_AVAILABLE] and
                        // [S_CHECK_IN_AVAILABLE, S_BOOKED] both end with the check-in icon.
                        if (!listStatusFlag.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                            viewHolder.statusIcon.setImageResource(R.drawable.class_status_booked);
                        }
                    } else if (flag == ClassStatus.S_STANDBY) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_standby);
                    } else if (flag == ClassStatus.S_WAITING) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_waiting);
                    } else if (flag == ClassStatus.S_BOOKED_WITH_WARNING) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_booked_with_warning);
                    } else if (flag == ClassStatus.S_BOOKED_NEED_PAY) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_booked_need_pay);
                    } else if (flag == ClassStatus.S_CHECK_IN_AVAILABLE) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_check_in_available);
                    } else if (flag == ClassStatus.S_CHECKED_IN) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_checked_in);
                    } else if (flag == ClassStatus.S_HAS_REMINDER) {
                        viewHolder.statusIcon.setImageResource(R.drawable.class_status_has_reminder);
                    } else if (flag == ClassStatus.S_NORMAL) {
                        viewHolder.statusIcon.setImageResource(0);
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        /**
         * Expects an existing group index; a null or empty group counts as having no children.
         */
        public int getChildrenCount(int groupPosition) {
            if ((groupedClasses.get(groupPosition) == null) || (groupedClasses.get(groupPosition).size() <= 0)) {
                return 0;
            } else {
                return groupedClasses.get(groupPosition).size();
            }
        }

        /**
         * Returns the Integer 0 when there are no titles, which getGroupView would display as "0".
         */
        public Object getGroup(int groupPosition) {
            if (groupTitles != null && groupTitles.size() > 0) {
                return groupTitles.get(groupPosition);
            } else {
                return 0;
            }
        }

        public int getGroupCount() {
            if (groupTitles == null) {
                return 0;
            } else {
                return groupTitles.size();
            }
        }

        /**
         * Group and child ids are simply their positions.
         */
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_item_classinfo_group, null);
                viewHolder = new GroupViewHolder();
                viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(getGroup(groupPosition).toString());
            return convertView;
        }

        /**
         * Any locked flag makes the class unselectable, which keeps its clicks from reaching the
         * child-click listener; a null child stays selectable.
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            ClassInfoEntity child = getChild(groupPosition, childPosition);
            if (child != null) {
                List<Integer> listStatusFlag = child.getStatusFlags();
                if ((listStatusFlag != null) && (listStatusFlag.size() > 0)) {
                    for (int i = 0; i < listStatusFlag.size(); i++) {
                        int flag = listStatusFlag.get(i);
                        // Locked classes cannot be selected
                        if ((flag == ClassStatus.S_LOCKED) || (flag == ClassStatus.S_LOCKED_LATE) || (flag == ClassStatus.S_LOCKED_NO_SHOW)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        public boolean hasStableIds() {
            return true;
        }
    }

    /**
     * Returns the index of the first title not earlier, by string comparison, than the value, the
     * last index when every title is earlier, and 0 for a null or empty list. Example: titles
     * ["08:00", "10:00"] give 1 for "09:15", 0 for "07:00" and 1 for "11:00". The first loop only
     * logs the titles.
     */
    private int locateGroupPosition(List<String> listGroupValue, String valueToLocate) {
        int i;
        if ((listGroupValue == null) || (listGroupValue.size() == 0)) {
            i = 0;
        } else {
            String strGroupVal;

            LogCat.e(TAG + "_locateGroupPosition", "Searching...");

            for (i = 0; i < listGroupValue.size(); i++) {
                strGroupVal = listGroupValue.get(i);
                LogCat.e(TAG + "_locateGroupPosition", "groupVal = " + strGroupVal);
            }

            i = 0;
            int iRet = 0;
            for (; i < listGroupValue.size(); i++) {
                strGroupVal = listGroupValue.get(i);
                if (valueToLocate.compareTo(strGroupVal) <= 0) {

                    LogCat.e(TAG + "_locateGroupPosition", ". currentTime = " + valueToLocate + " groupVal = " + strGroupVal);

                    return i;
                }
                iRet = i;
            }
            return iRet;
        }

        return i;
    }

    /**
     * Needs at least one entry in dateList. The groups are cleared and the list view built before
     * onDateCellClicked, because its hideSearchContent needs classListView to exist.
     */
    private void resetToFirstDate() {
        selectedDatePos = 0;
        selectedDate = dateList.get(0);
        hScrollView.scrollTo(0, 0);
        classList.clear();
        groupedClasses.clear();
        groupTitles.clear();
        initClassListView();
        onDateCellClicked(selectedDatePos, selectedDate);
    }

    @Override
    public void onDateCellClicked(int selectedIndex, Date selectedDate) {
        LogCat.e(TAG + "_onDateCellClicked", "Calendar cell [" + selectedIndex + "] is clicked");

        String month = DateUtil.getMonthBlurb(selectedDate);
        initTop(month);

        // These assign the static fields through this, since the parameter shadows the field name.
        this.selectedDate = selectedDate;
        this.selectedDatePos = selectedIndex;

        calendar.showFocus(selectedIndex);

        BackEnd.getInstance().cancelAllRequests(true);

        hideSearchContent();

        loadClassList(selectedDate);
    }
}
