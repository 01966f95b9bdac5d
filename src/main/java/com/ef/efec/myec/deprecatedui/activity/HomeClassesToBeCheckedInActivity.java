/*
 * Loads the classes for a scanned QR code from the backend, groups them by start time into a
 * two-level expandable list, and opens a details screen when a class row is tapped. onCreate reads
 * the QR code, builds the title and the no-result view, then starts the request. A successful
 * response is posted to a weakly held handler, which rebuilds classInfoList and the two parallel
 * lists, groupTimes and groupedClasses. It then creates a fresh adapter and scrolls to the current
 * time slot. Coming back from the details screen repeats the whole load.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.HomeLoadCheckInClassListResponseBean;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * "QR code scan better ui -- display class list" ui
 */
public class HomeClassesToBeCheckedInActivity extends MyBaseActivity {

    private static final String TAG = com.ef.efec.myec.deprecatedui.activity.HomeClassesToBeCheckedInActivity.class.getSimpleName();

    /**
     * The what-code that the success callback puts on its Message; ActivityHandler only reacts to
     * this value.
     */
    private static final int MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS = 7002;

    /**
     * Flat list of converted classes from the latest response. It is cleared and refilled on every
     * load, then regrouped into the two lists below.
     */
    private List<ClassInfoEntity> classInfoList = new ArrayList<>();
    /**
     * Group header keys, parallel to groupedClasses: groupTimes.get(i) is the start time shared by
     * every entity in groupedClasses.get(i). Both lists are sorted ascending by that key after
     * each load.
     */
    private List<String> groupTimes = new ArrayList<>();
    /**
     * Classes grouped by start time. A group is created holding one entity and only grows, so
     * group.get(0) always exists.
     */
    private List<List<ClassInfoEntity>> groupedClasses = new ArrayList<>();
    /**
     * Replaced by a new instance on every initExpandableList call, so expansion state does not
     * carry over between loads.
     */
    private ClassListAdapter adapter;
    private ExpandableListView classListView;

    /**
     * Request code for the details screen; onActivityResult reloads the list only when the result
     * carries this code.
     */
    private static int detailsRequestCode = 10001;

    /**
     * Container for the "no result" message, found inside noResultView. It must be set before a
     * response arrives, because the success path toggles its visibility.
     */
    private LinearLayout noFilterLayout;
    /**
     * Root view (rl_class) that holds both the no-result layout and the expandable list lv_class.
     */
    private View noResultView;


    /**
     * Self reference assigned in onCreate. It serves as the Context for inflating rows and
     * building intents, and as the target of the error prompts.
     */
    private HomeClassesToBeCheckedInActivity activity;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread's looper.
     */
    private final Handler handler = new ActivityHandler(this);
    /**
     * Set in onCreate from the launching intent; it is null if that extra is
     * absent. It is sent with every list request and passed to the details screen.
     */
    private String qrCode = "";

    private void initData() {
        loadCheckInClassList();
    }

    /**
     * Must run before any response is handled, since dealWithLoadCheckInClassListSuccessful uses
     * noFilterLayout and noResultView, which are found here.
     */
    private void initWidgets() {
        noResultView = findViewById(R.id.rl_class);

        initTop(UserSessionDataBlurbResource.getStringByKey("book-todays-classes"));
        initNoResultView(noResultView);
    }

    /**
     * Holds the activity only weakly, so a pending message does not keep a closed screen in
     * memory. A message that arrives after the activity has been collected is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<HomeClassesToBeCheckedInActivity> activityRef;

        ActivityHandler(HomeClassesToBeCheckedInActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeClassesToBeCheckedInActivity activity = activityRef.get();

            if(activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS == ");
                        // msg.obj is the response bean that onSucceed attached to the message.
                        activity.dealWithLoadCheckInClassListSuccessful((HomeLoadCheckInClassListResponseBean) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * Deal with data got from backend
     *
     * @param responseObj
     */
    private void dealWithLoadCheckInClassListSuccessful(HomeLoadCheckInClassListResponseBean responseObj) {
        // Converts each backend class bean into a ClassInfoEntity. Numeric ids become strings
        // through String.valueOf. Start times also get an hour-and-minute key, which is empty when
        // conversion fails. responseObj.getBody() must be non-null, because it is dereferenced
        // without a check.
        LogCat.e(TAG + "_dealWithLoadCheckInClassListSuccessful", "--->");
        classInfoList.clear();
        List<HomeLoadCheckInClassListResponseBean.Body.ClassInfoBean> tempList = responseObj.getBody().getClassList();

        // A null class list is treated like an empty one and ends in the no-result branch below.
        if (tempList == null) {
            LogCat.e(TAG + "_dealWithLoadCheckInClassListSuccessful", "Check in Class list is null");
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                ClassInfoEntity classInfoEntity = new ClassInfoEntity();
                classInfoEntity.setClassId(String.valueOf(tempList.get(i).getClassId()));
                // This derived string is the grouping key. For example, two classes whose start
                // times both convert to the same hour and minute end up in one group.
                classInfoEntity.setStartTimeInHour(toHourMin(tempList.get(i).getStartTime())
                );
                classInfoEntity.setStartTime(tempList.get(i).getStartTime());
                classInfoEntity.setEndTime(tempList.get(i).getEndTime());
                classInfoEntity.setTopCategory(tempList.get(i).getTopCategory());
                classInfoEntity.setClassCategory(tempList.get(i).getClassCategory());
                classInfoEntity.setClassType(tempList.get(i).getClassType());
                classInfoEntity.setTopic(tempList.get(i).getTopicCurrentCulture());
                classInfoEntity.setProvider(tempList.get(i).getProvider());
                classInfoEntity.setStatusFlags(tempList.get(i).getStatusFlags());
                classInfoEntity.setSchoolId(String.valueOf(tempList.get(i).getSchoolId()));
                classInfoList.add(classInfoEntity);
            }
        }

        // With at least one class, the no-result layout is hidden and both grouped lists are
        // rebuilt from classInfoList.
        if (classInfoList.size() > 0) {
            noFilterLayout.setVisibility(View.GONE);

            transferDataForViewModel(classInfoList);

        } else {//The list is empty: show the no result layout
            // The grouped lists are cleared so the adapter built below reports zero groups instead
            // of showing stale data.
            groupedClasses.clear();
            groupTimes.clear();
            noFilterLayout.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so an empty response also replaces the previous list with an
        // empty one.
        initExpandableList(noResultView);
    }

    /**
     * In the 2-level class list, obtain the group with the given start time
     *
     * @param startTime  startTime
     */
    private List<ClassInfoEntity> getGroupByStartTime(String startTime) {
        // Scans every group and compares the key of its first entity. Keys are unique across
        // groups, so at most one group matches. The method returns null when none matches, which
        // tells addEntityToGroup to start a new group.
        List<ClassInfoEntity> matchingGroup = null;
        for (List<ClassInfoEntity> group : groupedClasses) {
            ClassInfoEntity entity = group.get(0);
            if (entity == null) {
                return null;
            }
            if (entity.getStartTimeInHour().equals(startTime)) {
                matchingGroup = group;
            }
        }
        return matchingGroup;
    }

    /*
     * Initialize the no result layout
     */
    private void initNoResultView(View view) {
        // Fills the no-result texts from session blurbs. The layout's visibility is decided later,
        // when a response arrives.
        noFilterLayout = (LinearLayout) view.findViewById(R.id.no_filter_layout);

        TextView textView = (TextView) view.findViewById(R.id.tv_no_result);
        textView.setText(UserSessionDataBlurbResource.getStringByKey("book-noresult"));

        TextView say_something_good_tv = (TextView) view.findViewById(R.id.tv_say_something_good);
        say_something_good_tv.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));

    }

    /**
     *Initialize Expandable listview
     */
    private void initExpandableList(View view) {
        // A new adapter reads groupedClasses and groupTimes directly, so those lists must already
        // be rebuilt before this call.
        adapter = new ClassListAdapter();

        classListView = (ExpandableListView) view.findViewById(R.id.lv_class);
        classListView.setAdapter(adapter);
        classListView.setGroupIndicator(null);
        classListView.setDividerHeight(2);

        //Expand all groups
        int count = classListView.getCount();
        // The count is taken before anything is expanded, while every group of the new adapter is
        // collapsed, so it equals the number of groups.
        for (int i = 0; i < count; i++)
            classListView.expandGroup(i);

        //Return to location
        String strCurrentTime = DateUtil.getCurrentTimeInHourMin();
        LogCat.e(TAG + "_initWidgetExpandableList", "strCurrentTime = " + strCurrentTime);

        // Index of the first group at or after the current time. The list is scrolled to that
        // group on the next line.
        int iCurrentTimeSlotGroupPos = findCurrentTimeSlotPosition(groupTimes, strCurrentTime);
        LogCat.e(TAG + "_initWidgetExpandableList", "iCurrentTimeSlotGroupPos = " + iCurrentTimeSlotGroupPos);


        classListView.setSelectedGroup(iCurrentTimeSlotGroupPos);
        // A collapsed group is expanded and default handling continues. Returning true for an
        // already expanded group consumes the click, so tapping a header never collapses it.
        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                //  return false Perform the default event when clicked
                //  return true Do not perform the default event when clicked
                if (!parent.isGroupExpanded(groupPosition)) {
                    parent.expandGroup(groupPosition);
                    return false;
                }

                return true;
            }
        });

        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Only rows that isChildSelectable reports as enabled act on clicks. Locked
                // classes therefore do not open details.
                ClassInfoEntity classInfoEntity = adapter.getChild(groupPosition, childPosition);
                jumpToClassDetailsActivity(classInfoEntity.getClassId(), classInfoEntity.getProvider());

                return false;
            }
        });

    }

    /*
     * add an element to group
     */
    private void addEntityToGroup(ClassInfoEntity entity, String startTime) {
        // Appends the entity to the group with the same key, or starts a new group and records its
        // key in groupTimes. This keeps both lists the same length and in matching insertion order
        // until they are sorted.
        List<ClassInfoEntity> toGroup = getGroupByStartTime(startTime);
        if (toGroup != null) {
            toGroup.add(entity);
        } else {
            List<ClassInfoEntity> newGroup = new ArrayList<>();
            newGroup.add(entity);
            groupedClasses.add(newGroup);
            groupTimes.add(startTime);
        }
    }

    /**
     * Find the index of current time slot
     *
     * @param groupTimes  groupTimes
     * @param compareTime compareTime
     */
    private int findCurrentTimeSlotPosition(List<String> groupTimes, String compareTime) {
        // The result is 0 when there are no groups.
        if (groupTimes == null || groupTimes.size() == 0)
            return 0;


        for (int i = 0; i < groupTimes.size(); i++) {
            String temp = groupTimes.get(i);
        }

        // Comparison is lexicographic on the hour-and-minute strings. It orders times only when
        // they share a fixed-width format.
        int iTimeSlotGroupPos = 0;

        // Stops at the first key not earlier than compareTime. If every key is earlier, the last
        // index remains. Example: keys "09:00", "10:30", "14:00" with a current time of "10:00"
        // gives 1, while "15:00" gives 2.
        for (int i = 0; i < groupTimes.size(); i++) {
            iTimeSlotGroupPos = i;
            if (compareTime.compareTo(groupTimes.get(i)) <= 0)
                break;
        }

        return iTimeSlotGroupPos;
    }

    /**
     * Reads the activity's grouped lists in place. Every rebuild is followed by a new adapter
     * rather than a change notification.
     */
    private class ClassListAdapter extends BaseExpandableListAdapter {

        /**
         * Returns null when there are no groups or the group is empty. An out-of-range child
         * lookup is printed and also yields null. Both getChildView and isChildSelectable handle a
         * null entity.
         */
        public ClassInfoEntity getChild(int groupPosition, int childPosition) {
            if (groupedClasses == null || groupedClasses.size() <= 0 || groupedClasses.get(groupPosition) == null
                    || groupedClasses.get(groupPosition).size() <= 0) {
                return null;
            }
            try {
                return groupedClasses.get(groupPosition).get(childPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Rows are recycled through ChildViewHolder tags. Every visual state a status flag can set
         * is reset first, so a recycled row does not keep the previous class's icons or gray mask.
         */
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_classinfo_to_be_checked_in_child, null);
                holder = new ChildViewHolder();

                holder.recommendIcon = (ImageView) convertView.findViewById(R.id.iv_recommend);
                holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.topCategory = (TextView) convertView.findViewById(R.id.tv_top_category);
                holder.leftPadding1 = (TextView)convertView.findViewById(R.id.tv_left_padding_1);
                holder.leftPadding2 =(TextView)convertView.findViewById(R.id.tv_left_padding_2);
                holder.classTypeView = (TextView) convertView.findViewById(R.id.tv_class_type);
                holder.topicView = (TextView) convertView.findViewById(R.id.tv_topic);
                holder.statusFlagView = (TextView) convertView.findViewById(R.id.tv_status_flag);
                holder.grayMask = (LinearLayout) convertView.findViewById(R.id.ll_gray_mask);

                convertView.setTag(holder);
            } else {

                holder = (ChildViewHolder) convertView.getTag();
            }

            ClassInfoEntity n = getChild(groupPosition, childPosition);
            holder.grayMask.setVisibility(View.GONE);

            holder.recommendIcon.setImageResource(0);
            holder.picture.setImageResource(0);

            //topCategory
            if (n != null) {
                holder.topCategory.setText(n.getTopCategory());
            } else {
                holder.topCategory.setText("");
            }
            //classType
            String classType = "";
            if (n != null) {
                classType = n.getClassType();
            }

            // An empty or null class type hides the type text and both padding views.
            if (TextUtils.isEmpty(classType)) {
                holder.classTypeView.setVisibility(View.GONE);
                holder.leftPadding1.setVisibility(View.GONE);
                holder.leftPadding2.setVisibility(View.GONE);
            } else {
                holder.classTypeView.setVisibility(View.VISIBLE);
                holder.leftPadding1.setVisibility(View.VISIBLE);
                holder.leftPadding2.setVisibility(View.VISIBLE);
                holder.classTypeView.setText(classType);
            }
            //topic
            String topic = "";
            if (n != null) {
                topic = n.getTopic();
            }

            // Runs after the class-type block and sets leftPadding1 again. leftPadding1 therefore
            // ends up following the topic, while leftPadding2 follows the class type.
            if (TextUtils.isEmpty(topic)) {
                holder.topicView.setVisibility(View.GONE);
                holder.leftPadding1.setVisibility(View.GONE);
            } else {
                holder.topicView.setVisibility(View.VISIBLE);
                holder.leftPadding1.setVisibility(View.VISIBLE);
                holder.topicView.setText(topic);
            }

            List<Integer> statusFlags = null;
            if (n != null) {
                statusFlags = n.getStatusFlags();
            }


            // Flags are applied in list order, and each status case overwrites the same picture.
            // For example, flags [S_STANDBY, S_CHECKED_IN] show the checked-in icon. Only
            // S_RECOMMEND uses the separate recommend icon.
            if (statusFlags != null && statusFlags.size() > 0) {

                for (int j = 0; j < statusFlags.size(); j++) {
                    int nStatusFlag = statusFlags.get(j);

                    switch (nStatusFlag) {
                        case ClassStatus.S_RECOMMEND://Recommend
                            holder.recommendIcon.setImageResource(R.drawable.class_status_recommend);
                            break;
                        case ClassStatus.S_WAIT_AVAILABLE://waitingAvailable
                            holder.picture.setImageResource(R.drawable.class_status_waiting_available);
                            break;
                        case ClassStatus.S_STANDBY_AVAILABLE://standbyAvailable
                            holder.picture.setImageResource(R.drawable.class_status_standby_available);
                            break;
                        case ClassStatus.S_BOOKED://Booked
                            // When check-in is also available, the booked icon is skipped. The
                            // check-in icon then shows whichever of the two flags comes first.
                            if (!statusFlags.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                                holder.picture.setImageResource(R.drawable.class_status_booked);
                            }
                            break;
                        case ClassStatus.S_STANDBY://standby
                            holder.picture.setImageResource(R.drawable.class_status_standby);
                            break;
                        case ClassStatus.S_WAITING://waiting
                            holder.picture.setImageResource(R.drawable.class_status_waiting);
                            break;
                        case ClassStatus.S_BOOKED_WITH_WARNING://Booked With Warning
                            holder.picture.setImageResource(R.drawable.class_status_booked_with_warning);
                            break;
                        case ClassStatus.S_BOOKED_NEED_PAY://booked need pay
                            holder.picture.setImageResource(R.drawable.class_status_booked_need_pay);
                            break;
                        case ClassStatus.S_CHECK_IN_AVAILABLE://check in available
                            holder.picture.setImageResource(R.drawable.class_status_check_in_available);
                            break;
                        case ClassStatus.S_CHECKED_IN://checked in
                            holder.picture.setImageResource(R.drawable.class_status_checked_in);
                            break;
                        case ClassStatus.S_NORMAL://not booked
                            holder.picture.setImageResource(0);

                            break;
                        // All three locked states also show the gray mask. These same states make
                        // isChildSelectable return false.
                        case ClassStatus.S_LOCKED://locked
                            holder.picture.setImageResource(R.drawable.class_status_locked);
                            holder.grayMask.setVisibility(View.VISIBLE);
                            break;
                        case ClassStatus.S_LOCKED_LATE://locked late
                            holder.picture.setImageResource(R.drawable.class_status_locked_late);
                            holder.grayMask.setVisibility(View.VISIBLE);
                            break;
                        case ClassStatus.S_LOCKED_NO_SHOW://locked no show
                            holder.picture.setImageResource(R.drawable.class_status_locked_no_show);
                            holder.grayMask.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            return convertView;
        }

        public int getChildrenCount(int groupPosition) {
            if (groupedClasses.get(groupPosition) == null || groupedClasses.get(groupPosition).size() <= 0) {
                return 0;
            } else {
                return groupedClasses.get(groupPosition).size();
            }
        }

        /**
         * Returns the Integer 0 when there are no groups, otherwise the group's time key.
         * getGroupView only uses toString() on the result.
         */
        public Object getGroup(int groupPosition) {
            if (groupTimes == null || groupTimes.size() <= 0) {
                return 0;
            } else {
                return groupTimes.get(groupPosition);
            }
        }

        public int getGroupCount() {
            if (groupTimes == null) {
                return 0;
            }
            return groupTimes.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * The header text is the group's start-time key. A key that failed conversion is the empty
         * string and sorts to the first group.
         */
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_classinfo_to_be_checked_in_group, null);
                holder = new GroupViewHolder();

                holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.nameView.setText(getGroup(groupPosition).toString());

            return convertView;
        }

        /**
         * Represents whether a<code>View</code> has a stable ID. A stable ID means<code>getItemID</code>
         * always returns the same <code>long</code>.<br/>
         * When<code>notifyDataSetChanged()</code> is called, returned ID remains the same
         */
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Check the status and prohibit some child items from being selected
         * <p>
         * Whether the child element is selectable
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returns false as soon as any locked flag is found. A class with a null entity, a
            // null flag list or no flags counts as selectable.
            ClassInfoEntity n = getChild(groupPosition, childPosition);

            if (n != null) {
                List<Integer> statusFlags = n.getStatusFlags();
                if (statusFlags != null && statusFlags.size() > 0) {
                    for (int j = 0; j < statusFlags.size(); j++) {
                        int nStatusFlag = statusFlags.get(j);

                        switch (nStatusFlag) {
                            //when there is one lock in the status list, say this class is not selectable
                            case ClassStatus.S_LOCKED://locked
                                return false;
                            case ClassStatus.S_LOCKED_LATE://locked late
                                return false;
                            case ClassStatus.S_LOCKED_NO_SHOW://locked no show
                                return false;
                        }
                    }
                }
            }

            return true;
        }

    }

    /**
     * Check in first-level list generation (generated by class start time)
     */
    private class GroupViewHolder {
        ImageView picture;
        TextView nameView;
    }

    /**
     * Check in 2nd-level list generation
     */
    private class ChildViewHolder {
        ImageView recommendIcon;
        ImageView picture;
        TextView topCategory;
        TextView leftPadding1;
        TextView leftPadding2;
        TextView classTypeView;
        TextView topicView;
        TextView statusFlagView;
        LinearLayout grayMask;
    }

    /**
     * Loading class list service
     */
    private void loadCheckInClassList() {
        // Shows the progress dialog, which every callback hides again. On success the response
        // goes through the handler instead of touching views here.
        LogCat.e(TAG + "_load_check_in_class_list", "Start loading class list");
        showMyProgressDialog();

        BackEnd.getInstance().homeLoadCheckInClassList(qrCode, new BackEnd.ResponseCallback<HomeLoadCheckInClassListResponseBean>() {

            @Override
            public void onSucceed(HomeLoadCheckInClassListResponseBean obj) {
                LogCat.e(TAG + "_load_check_in_class_list", "Load Check In Class List Success");

                hideMyProgressDialog();
                Message msg = new Message();
                msg.what = MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int url, String errorMsg,Map<String, String> headers) {
                // On errors the current list stays as it is. Showing the message is left to the
                // base activity's prompt methods.
                if (activity != null) {
                    hideMyProgressDialog();
                    activity.promptServiceError(url, errorMsg,headers);
                }
            }

            @Override
            public void onNetworkError(int url, Throwable arg1) {
                LogCat.e(TAG + "_load_check_in_class_list", "Http request Error");

                if (activity != null) {
                    hideMyProgressDialog();
                    activity.promptHttpError(url, arg1.toString());
                }
            }
        });
    }

    /**
     *Convert a time to hours and minutes, empty on failure
     */
    private String toHourMin(String time) {
        // Any exception from DateUtil results in "". All such classes share one group with an
        // empty header, which sorts first.
        String hourMin = "";
        try {
            hourMin = DateUtil.convertToHourMin(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hourMin;
    }

    /**
     * Group the classes by start time and sort the groups in ascending order
     */
    private void transferDataForViewModel(List<ClassInfoEntity> classInfoList) {
        // Clears and rebuilds both lists so they reflect only the given classes.
        groupedClasses.clear();
        groupTimes.clear();

        if (classInfoList.size() > 0) {

            for (ClassInfoEntity entity : classInfoList) {
                //Arranged by class start time
                addEntityToGroup(entity, entity.getStartTimeInHour());
            }
        }

        //Sort the groups by start time
        Collections.sort(groupedClasses, new Comparator<List<ClassInfoEntity>>() {
            @Override
            public int compare(List<ClassInfoEntity> o1, List<ClassInfoEntity> o2) {
                return o1.get(0).getStartTimeInHour().compareTo(o2.get(0).getStartTimeInHour());
            }
        });

        Collections.sort(groupTimes, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
    }

    //jump to book details page
    public void jumpToClassDetailsActivity(String classId, String provider) {
        Intent intent = new Intent();
        intent.setClass(activity,BookingDetailsActivity.class );
        intent.putExtra("intent_extra_param_class_id", classId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_qr_code", qrCode);

        // The returned request code is checked in onActivityResult to trigger a reload.
        startActivityForResult(intent, detailsRequestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogCat.e(TAG + "_onActivityResult", "resultCode = " + resultCode + " requestCode = " + requestCode);

        // Reloads whatever resultCode or data the details screen returned.
        if(requestCode == detailsRequestCode){
            loadCheckInClassList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initWidgets and any request, because the adapter, the intents and the
        // error callbacks use it.
        activity = this;

        Intent intent = getIntent();
        qrCode = intent.getStringExtra("intent_extra_param_qr_code");

        LogCat.e(TAG + "_onCreate", "QR Code = " + qrCode);

        // Widgets come before data, because the response path needs noResultView and
        // noFilterLayout to be found already.
        initWidgets();
        initData();
    }

    @Override
    protected void setContentView() {
        // The inflated layout must contain rl_class with lv_class, no_filter_layout and the
        // no-result text views inside it.
        setContentView(R.layout.deprecated_activity_home_classes_to_be_checked_in);
    }
}
