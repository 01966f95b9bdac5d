/*
 * Loads the classes that can be checked in for a scanned QR code, groups them by start time and
 * shows them in an always-expanded list scrolled to the slot nearest the current time. onCreate
 * reads the QR code and starts the request. The success callback hands the response through a
 * weak-referenced Handler to handleLoadCheckInClassListSuccess, which converts it to entities,
 * rebuilds the parallel groupTimes and groupedClasses lists and builds a new adapter. Tapping a
 * class that is not locked opens its details for result, and returning from there reloads the
 * list.
 */
package com.ef.efec.myec.ui.activity;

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
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.HomeLoadCheckInClassListResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HomeClassesToBeCheckedInActivity extends MyBaseActivity {
    private static final String TAG = HomeClassesToBeCheckedInActivity.class.getSimpleName();
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. It holds the activity only through a weak reference (see ActivityHandler), so
     * a late reply does not keep the screen alive.
     */
    private final Handler handler = new ActivityHandler(this);

    private static final int MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS = 7002;
    /**
     * Set to this in onCreate. The error callbacks check it for null before touching the UI, and
     * the adapter inflates rows with it.
     */
    private HomeClassesToBeCheckedInActivity activity;
    /**
     * Request code for the details screen; onActivityResult reloads the list only when a result
     * carries this code.
     */
    private static int classDetailsRequestCode = 10001;
    private ClassListAdapter listAdapter;
    /**
     * Flat list of every class from the last response, rebuilt on each successful load.
     */
    private List<ClassInfoEntity> classes = new ArrayList<>();
    /**
     * groupTimes and groupedClasses are parallel: index i of groupTimes is the start time shared
     * by every class in groupedClasses.get(i). The adapter reads headers from one and children
     * from the other, so both must keep the same length and order.
     */
    private List<String> groupTimes = new ArrayList<>();
    private List<List<ClassInfoEntity>> groupedClasses = new ArrayList<>();
    private ExpandableListView classListView;
    private LinearLayout noFilterLayout;
    private View rootView;

    /**
     * Belongs to this instance and is set in onCreate. It is sent with the list request and
     * forwarded to the details screen.
     */
    private String qrCode = "";

    private void initData() {
        //load checked in class list from server
        loadCheckInClassList();
    }

    private void initWidgets() {
        rootView = findViewById(R.id.rl_class);
        // The screen title comes from the session's text resources by key, like the no-result
        // texts set below.
        initTop(UserSessionDataBlurbResource.getStringByKey("book-todays-classes"));
        initNoResultViews(rootView);
    }

    /**
     * Runs on the handler's looper after a successful request. Clearing classes first makes each
     * reload replace the previous data rather than append to it. A null class list is logged and
     * then treated like an empty one.
     */
    private void handleLoadCheckInClassListSuccess(HomeLoadCheckInClassListResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadCheckInClassListSuccessful", "--->");
        this.classes.clear();
        List<HomeLoadCheckInClassListResponseBean.Body.ClassInfoBean> classList = bean.getBody().getClassList();
        if (classList == null) {
            LogCat.e(TAG + "_dealWithLoadCheckInClassListSuccessful", "Check in Class list is null");
        } else {
            for (int i = 0; i < classList.size(); i++) {
                ClassInfoEntity classinfo = new ClassInfoEntity();
                classinfo.setClassId(String.valueOf(classList.get(i).getClassId()));
                String startTimeInHourMin;
                // The hour-minute string becomes the grouping key. When conversion fails it is the
                // empty string, so all such classes share one group.
                startTimeInHourMin = convertStartTimeToHourMin(classList.get(i).getStartTime());
                classinfo.setStartTimeInHour(startTimeInHourMin);
                classinfo.setStartTime(classList.get(i).getStartTime());
                classinfo.setEndTime(classList.get(i).getEndTime());
                classinfo.setTopCategory(classList.get(i).getTopCategory());
                classinfo.setClassCategory(classList.get(i).getClassCategory());
                classinfo.setClassType(classList.get(i).getClassType());
                classinfo.setTopic(classList.get(i).getTopicCurrentCulture());
                classinfo.setHeadingDisplayText(classList.get(i).getHeadingDisplayText());
                classinfo.setProvider(classList.get(i).getProvider());
                classinfo.setStatusFlags(classList.get(i).getStatusFlags());
                classinfo.setSchoolId(String.valueOf(classList.get(i).getSchoolId()));
                this.classes.add(classinfo);
            }
        }

        // With no classes, groupAndSortClasses is skipped, so the groups are cleared here directly
        // and the empty-state layout is shown instead.
        if (this.classes.size() > 0) {
            noFilterLayout.setVisibility(View.GONE);
            groupAndSortClasses(classes);
        } else {
            groupedClasses.clear();
            groupTimes.clear();
            noFilterLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is rebuilt even for an empty result so the list reflects the cleared groups.
        initExpandableList(rootView);
    }

    /**
     * Scans the groups and compares each first entry's start time, which is the group's key
     * because addClassToGroup only adds classes with a matching time. Returns the last matching
     * group, or null when none matches. If a group's first entry is null it returns null straight
     * away, and the caller then opens a new group.
     */
    private List<ClassInfoEntity> findGroupByStartTime(String compareStartTime) {
        List<ClassInfoEntity> matchingGroup = null;
        for (List<ClassInfoEntity> list : groupedClasses) {
            ClassInfoEntity classInfoEntity = list.get(0);
            if (classInfoEntity == null) {
                return null;
            }
            if (classInfoEntity.getStartTimeInHour().equals(compareStartTime)) {
                matchingGroup = list;
            }
        }
        return matchingGroup;
    }

    private void initNoResultViews(View rootView) {
        noFilterLayout = (LinearLayout) rootView.findViewById(R.id.no_filter_layout);
        TextView textNoResult = (TextView) rootView.findViewById(R.id.tv_no_result);
        textNoResult.setText(UserSessionDataBlurbResource.getStringByKey("book-noresult"));
        TextView textSaySomethingGood = (TextView) rootView.findViewById(R.id.tv_say_something_good);
        textSaySomethingGood.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
    }

    /**
     * Called after each load, so it replaces the adapter and listeners every time. Every group is
     * expanded, then the group for the current time is selected so the list opens at that slot.
     */
    private void initExpandableList(View rootView) {
        listAdapter = new ClassListAdapter();
        classListView = (ExpandableListView) rootView.findViewById(R.id.lv_class);
        classListView.setAdapter(listAdapter);
        classListView.setGroupIndicator(null);
        classListView.setDividerHeight(2);

        // With a fresh adapter and all groups collapsed, the item count equals the group count, so
        // this loop expands each group once.
        int iCount = classListView.getCount();
        for (int iGroupCount = 0; iGroupCount < iCount; iGroupCount++) {
            classListView.expandGroup(iGroupCount);
        }

        String strCurrentTime = DateUtil.getCurrentTimeInHourMin();
        LogCat.e(TAG + "_initWidgetExpandableList", "strCurrentTime = " + strCurrentTime);

        // Uses groupTimes, which groupAndSortClasses has sorted ascending, so the search can stop
        // at the first slot that is not earlier than now.
        int iCurrentTimeSlotGroupPos = findCurrentTimeSlotPosition(groupTimes, strCurrentTime);
        LogCat.e(TAG + "_initWidgetExpandableList", "iCurrentTimeSlotGroupPos = " + iCurrentTimeSlotGroupPos);

        classListView.setSelectedGroup(iCurrentTimeSlotGroupPos);
        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A collapsed group is expanded and false lets the default handling run. True
                // consumes the click on an expanded group, so tapping can open groups but never
                // collapse them.
                if (!parent.isGroupExpanded(groupPosition)) {
                    parent.expandGroup(groupPosition);
                    return false;
                } else if (parent.isGroupExpanded(groupPosition)) {
                    return true;
                }
                return true;
            }
        });

        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // isChildSelectable returns false for locked classes, and the list uses that to
                // disable those rows.
                ClassInfoEntity classInfoEntity = listAdapter.getChild(groupPosition, childPosition);
                jumpToClassDetailsActivity(classInfoEntity.getClassId(), classInfoEntity.getProvider());
                return false;
            }
        });
    }

    /**
     * Appends the class to the group keyed by grouptime. Otherwise it opens a new group and
     * records grouptime in groupTimes at the same index, which keeps the two lists parallel.
     */
    private void addClassToGroup(ClassInfoEntity classInfoEntity, String grouptime) {
        List<ClassInfoEntity> commonList = findGroupByStartTime(grouptime);
        if (commonList != null) {
            commonList.add(classInfoEntity);
        } else {
            List<ClassInfoEntity> newList = new ArrayList<ClassInfoEntity>();
            newList.add(classInfoEntity);
            groupedClasses.add(newList);
            groupTimes.add(grouptime);
        }
    }

    /**
     * Returns the index of the first slot not earlier than currentTime, the last index when
     * currentTime is later than every slot, and 0 for a null or empty list. Comparison is
     * lexicographic, so times order correctly only when both strings share the same fixed-width
     * format. Example: with slots 09:00, 10:30 and 14:00, 08:00 gives 0, 10:30 gives 1, 11:15
     * gives 2 and 15:00 gives 2.
     */
    private int findCurrentTimeSlotPosition(List<String> times, String currentTime) {
        int iTimeSlotGroupPos = 0;
        if (times == null || times.size() == 0) {
            return iTimeSlotGroupPos;
        }
        for (int i = 0; i < times.size(); i++) {
            String arrayTimeSlot = times.get(i);
        }

        String strFirstTimeSlot = times.get(0);
        if (currentTime.compareTo(strFirstTimeSlot) <= 0) {
            iTimeSlotGroupPos = 0;
            return iTimeSlotGroupPos;
        }

        // Stops at the first slot at or after now. If none qualifies, iTimeSlotGroupPos holds the
        // last index when the loop ends.
        for (int i = 0; i < times.size(); i++) {
            String arrayTimeSlot = times.get(i);
            if (currentTime.compareTo(arrayTimeSlot) <= 0) {
                iTimeSlotGroupPos = i;
                return iTimeSlotGroupPos;
            }
            iTimeSlotGroupPos = i;
        }
        return iTimeSlotGroupPos;
    }

    /**
     * Shows a progress dialog and requests the list for qrCode. Success is forwarded through the
     * handler as a message. Errors hide the dialog and show the base class's error prompt only
     * once activity has been set.
     */
    private void loadCheckInClassList() {
        LogCat.e(TAG + "_load_check_in_class_list", "Start loading class list");
        showMyProgressDialog();
        BackEnd.getInstance().homeLoadCheckInClassList(qrCode, new BackEnd.ResponseCallback<HomeLoadCheckInClassListResponseBean>() {
            @Override
            public void onSucceed(HomeLoadCheckInClassListResponseBean obj) {
                LogCat.e(TAG + "_load_check_in_class_list", "Load Check In Class List Success");
                HomeClassesToBeCheckedInActivity.this.hideMyProgressDialog();
                // Posting a message moves the response onto the handler's looper before any view
                // is touched.
                Message reqMsg = new Message();
                reqMsg.what = MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS;
                reqMsg.obj = obj;
                HomeClassesToBeCheckedInActivity.this.handler.sendMessage(reqMsg);
            }

            @Override
            public void onError(int serviceCode, String content, Map<String, String> header) {
                if (HomeClassesToBeCheckedInActivity.this.activity != null) {
                    HomeClassesToBeCheckedInActivity.this.hideMyProgressDialog();
                    HomeClassesToBeCheckedInActivity.this.activity.promptServiceError(serviceCode, content, header);
                }
            }

            @Override
            public void onNetworkError(int httpResponseCode, Throwable exception) {
                LogCat.e(TAG + "_load_check_in_class_list", "Http request Error");
                if (HomeClassesToBeCheckedInActivity.this.activity != null) {
                    HomeClassesToBeCheckedInActivity.this.hideMyProgressDialog();
                    HomeClassesToBeCheckedInActivity.this.activity.promptHttpError(httpResponseCode, exception.toString());
                }
            }
        });

    }

    /**
     * Presents groupTimes as group headers and groupedClasses as their children, and uses the
     * positions themselves as ids.
     */
    private class ClassListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            if (groupTimes == null) {
                return 0;
            }
            return groupTimes.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int iChildrenCount = 0;
            // Group positions come from the list view and match groupTimes, which has the same
            // size as groupedClasses.
            if (groupedClasses.get(groupPosition) == null || groupedClasses.get(groupPosition).size() <= 0) {
                iChildrenCount = 0;
            } else {
                iChildrenCount = groupedClasses.get(groupPosition).size();
            }
            return iChildrenCount;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // With no groups it returns the Integer 0, so a header built from it shows "0" through
            // toString.
            if (groupTimes == null || groupTimes.size() <= 0) {
                return 0;
            }
            return groupTimes.get(groupPosition);
        }

        @Override
        public ClassInfoEntity getChild(int groupPosition, int childPosition) {
            // Each null or empty level gives null, and an out-of-range child index is caught and
            // also gives null. getChildView and isChildSelectable treat null as a row with no
            // data.
            if (groupedClasses == null) {
                return null;
            }
            if (groupedClasses.size() <= 0) {
                return null;
            }
            if (groupedClasses.get(groupPosition) == null) {
                return null;
            }
            if (groupedClasses.get(groupPosition).size() <= 0) {
                return null;
            }
            try {
                return groupedClasses.get(groupPosition).get(childPosition);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                // Row views are recycled through convertView. The holder stored in the tag avoids
                // repeating findViewById when a row is reused.
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_classinfo_to_be_checked_in_group, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
                groupViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            groupViewHolder.name.setText(getGroup(groupPosition).toString());

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_classinfo_to_be_checked_in_child, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.recommendIcon = (ImageView) convertView.findViewById(R.id.iv_recommend);
                childViewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
                childViewHolder.topCategory = (TextView) convertView.findViewById(R.id.tv_top_category);
                childViewHolder.leftPaddingOne = (TextView) convertView.findViewById(R.id.tv_left_padding_1);
                childViewHolder.leftPaddingTwo = (TextView) convertView.findViewById(R.id.tv_left_padding_2);
                childViewHolder.classType = (TextView) convertView.findViewById(R.id.tv_class_type);
                childViewHolder.topic = (TextView) convertView.findViewById(R.id.tv_topic);
                childViewHolder.statusFlag = (TextView) convertView.findViewById(R.id.tv_status_flag);
                childViewHolder.grayMask = (LinearLayout) convertView.findViewById(R.id.ll_gray_mask);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            // The mask and both images are reset first because a recycled row may still show an
            // earlier class's lock or status.
            ClassInfoEntity childinfo = getChild(groupPosition, childPosition);
            childViewHolder.grayMask.setVisibility(View.GONE);
            childViewHolder.recommendIcon.setImageResource(0);
            childViewHolder.picture.setImageResource(0);

            //top category & class category
            if (childinfo != null) {
                childViewHolder.topCategory.setText(childinfo.getTopCategory());
            } else {
                childViewHolder.topCategory.setText("");
            }

            String strClassCategory = "";

            if (childinfo != null) {
                strClassCategory = childinfo.getHeadingDisplayText();
            } else {
                strClassCategory = "";
            }
            // An empty heading hides the class type and both padding views. The topic block below
            // sets leftPaddingOne again, so its visibility ends up following the topic alone.
            if (TextUtils.isEmpty(strClassCategory)) {
                childViewHolder.classType.setVisibility(View.GONE);
                childViewHolder.leftPaddingOne.setVisibility(View.GONE);
                childViewHolder.leftPaddingTwo.setVisibility(View.GONE);
            } else {
                childViewHolder.classType.setVisibility(View.VISIBLE);
                childViewHolder.leftPaddingOne.setVisibility(View.VISIBLE);
                childViewHolder.leftPaddingTwo.setVisibility(View.VISIBLE);
                childViewHolder.classType.setText(strClassCategory);
            }


            String strTopic = "";
            if (childinfo != null) {
                strTopic = childinfo.getTopic();
            } else {
                strTopic = "";
            }
            if (TextUtils.isEmpty(strTopic)) {
                childViewHolder.topic.setVisibility(View.GONE);
                childViewHolder.leftPaddingOne.setVisibility(View.GONE);
            } else {
                childViewHolder.topic.setVisibility(View.VISIBLE);
                childViewHolder.leftPaddingOne.setVisibility(View.VISIBLE);
                childViewHolder.topic.setText(strTopic);
            }

            List<Integer> statusFlags = null;
            if (childinfo != null) {
                statusFlags = childinfo.getStatusFlags();
            } else {
                statusFlags = null;
            }
            // Flags are applied in list order and each one sets the picture, so when several flags
            // map to pictures the last one wins. The recommend icon and gray mask are set
            // independently, and a null or empty list leaves the reset state.
            if (statusFlags == null || statusFlags.size() <= 0) {

            } else {
                for (int i = 0; i < statusFlags.size(); i++) {
                    int flag = statusFlags.get(i);
                    if (flag == ClassStatus.S_LOCKED) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_locked);
                        childViewHolder.grayMask.setVisibility(View.VISIBLE);
                    } else if (flag == ClassStatus.S_LOCKED_LATE) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_locked_late);
                        childViewHolder.grayMask.setVisibility(View.VISIBLE);
                    } else if (flag == ClassStatus.S_LOCKED_NO_SHOW) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_locked_no_show);
                        childViewHolder.grayMask.setVisibility(View.VISIBLE);
                    } else if (flag == ClassStatus.S_NORMAL) {
                        //maybe display nothing
                        childViewHolder.picture.setImageResource(0);
                    } else if (flag == ClassStatus.S_RECOMMEND) {
                        childViewHolder.recommendIcon.setImageResource(R.drawable.ic_svg_class_recommended);
                    } else if (flag == ClassStatus.S_WAIT_AVAILABLE) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_waiting_available);
                    } else if (flag == ClassStatus.S_STANDBY_AVAILABLE) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_standby_available);
                    } else if (flag == ClassStatus.S_BOOKED) {
                        // Booked is skipped when check-in is also available, so the check-in icon
                        // shows whatever order the two flags arrive in.
                        if(!statusFlags.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                            childViewHolder.picture.setImageResource(R.drawable.class_status_booked);
                        }
                    } else if (flag == ClassStatus.S_STANDBY) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_standby);
                    } else if (flag == ClassStatus.S_WAITING) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_waiting);
                    } else if (flag == ClassStatus.S_BOOKED_WITH_WARNING) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_booked_with_warning);
                    } else if (flag == ClassStatus.S_BOOKED_NEED_PAY) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_booked_need_pay);
                    } else if (flag == ClassStatus.S_CHECK_IN_AVAILABLE) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_check_in_available);
                    } else if (flag == ClassStatus.S_CHECKED_IN) {
                        childViewHolder.picture.setImageResource(R.drawable.class_status_checked_in);
                    }
                }
            }

            return convertView;
        }

        /**
         * Any of the three locked flags makes the row not selectable. A null child or a missing
         * flag list counts as selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            //judge be locked or not
            ClassInfoEntity childinfo = getChild(groupPosition, childPosition);
            if (childinfo != null) {
                List<Integer> statusFlags = childinfo.getStatusFlags();
                if (statusFlags != null && statusFlags.size() > 0) {
                    for (int i = 0; i < statusFlags.size(); i++) {
                        int flag = statusFlags.get(i);
                        if (flag == ClassStatus.S_LOCKED || flag == ClassStatus.S_LOCKED_LATE || flag == ClassStatus.S_LOCKED_NO_SHOW) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

    }


    private class GroupViewHolder {
        ImageView picture;
        TextView name;
    }

    private class ChildViewHolder {
        ImageView recommendIcon;
        ImageView picture;

        TextView topCategory;
        TextView leftPaddingOne;
        TextView leftPaddingTwo;
        TextView classType;
        TextView topic;

        TextView statusFlag;

        LinearLayout grayMask;
    }

    /**
     * Rebuilds both lists from scratch. Each group is keyed by its first class's start time and
     * the keys are distinct, so sorting groupedClasses by that time and groupTimes by plain string
     * order puts both in the same order and keeps index i paired. Example: keys added as 14:00
     * then 09:00 become 09:00, 14:00 in both lists. A group keyed by the empty string sorts first.
     */
    private void groupAndSortClasses(List<ClassInfoEntity> classes) {
        groupedClasses.clear();
        groupTimes.clear();
        if(classes.size()>0) {
            for (ClassInfoEntity entity : classes) {
                addClassToGroup(entity, entity.getStartTimeInHour());
            }
        }
        //sort
        Collections.sort(groupedClasses, new Comparator<List<ClassInfoEntity>>() {
            @Override
            public int compare(List<ClassInfoEntity> lhs, List<ClassInfoEntity> rhs) {
                return lhs.get(0).getStartTimeInHour().compareTo(rhs.get(0).getStartTimeInHour());
            }
        });

        Collections.sort(groupTimes, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }

    /**
     * Any exception from the conversion is printed and turned into the empty string, so one bad
     * start time does not stop the whole list from loading.
     */
    private String convertStartTimeToHourMin(String strStartTime) {
        String strStartTimeInHourMin = "";
        try {
            strStartTimeInHourMin = DateUtil.convertToHourMin(strStartTime);
        } catch (Exception e) {
            e.printStackTrace();
            strStartTimeInHourMin = "";
        }
        return strStartTimeInHourMin;
    }

    /**
     * Static, so it holds no implicit reference to the activity. Once the weak reference is
     * cleared, handleMessage drops the message.
     */
    static class ActivityHandler extends Handler {
        WeakReference<HomeClassesToBeCheckedInActivity> activityRef;

        ActivityHandler(HomeClassesToBeCheckedInActivity activity) {
            activityRef = new WeakReference<HomeClassesToBeCheckedInActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeClassesToBeCheckedInActivity classesToBeCheckedInActivity = activityRef.get();
            if (classesToBeCheckedInActivity != null) {
                // Only the list-loaded message is handled; any other what value is ignored.
                switch (msg.what) {
                    case MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CHECK_IN_CLASS_LIST_SUCCESS == ");
                        classesToBeCheckedInActivity.handleLoadCheckInClassListSuccess((HomeLoadCheckInClassListResponseBean) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Forwards the class id, provider and this screen's QR code. Opening for result makes the list
     * reload on return.
     */
    public void jumpToClassDetailsActivity(final String courseId, final String provider) {
        Intent intent = new Intent();
        intent.setClass(activity, BookingDetailsActivity.class);
        intent.putExtra("intent_extra_param_class_id", courseId);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_qr_code", qrCode);
        HomeClassesToBeCheckedInActivity.this.startActivityForResult(intent, classDetailsRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.e(TAG + "_onActivityResult", "resultCode = " + resultCode + " requestCode = " + requestCode);
        // Reloads after any return from the details screen, whatever the result code, so status
        // changes made there show in the list.
        if (requestCode == classDetailsRequestCode) {
            loadCheckInClassList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loading starts, because the callbacks and row inflation use it.
        activity = this;
        Intent intentFromOutside = getIntent();
        // getStringExtra gives null when the extra is absent, and that null is what gets sent with
        // the request and forwarded to the details screen.
        qrCode = intentFromOutside.getStringExtra("intent_extra_param_qr_code");
        LogCat.e(TAG + "_onCreate", "QR Code = " + qrCode);
        // Widgets are looked up before the load so rootView and noFilterLayout exist when the
        // response is handled.
        initWidgets();
        initData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home_classes_to_be_checked_in);
    }
}
