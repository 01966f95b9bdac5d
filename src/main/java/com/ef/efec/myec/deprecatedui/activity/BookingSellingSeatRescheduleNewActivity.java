/*
 * Lets the user move an existing class booking to another class and sends the change to the
 * server. On create it reads the booking from the intent, resets the shared filter state, and then
 * runs a chain of steps. First the filter settings are loaded, or reused when cached. Then the
 * reschedule options are fetched, turned into entities, optionally filtered, grouped into date
 * sections and shown in an always-expanded list. Each backend success is posted as a Message to
 * ActivityMessageHandler, which calls the matching onX method on the activity's thread. Tapping a
 * class marks it and enables the confirm button; after a successful reschedule, dismissing the
 * success dialog returns the chosen class to the caller as the activity result.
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

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.deprecatedui.base.MyBaseErrorHandlingActivity;
import com.ef.efec.myec.entity.CenterInfoItem;
import com.ef.efec.myec.entity.STRescheduleClassEntity;
import com.ef.efec.myec.global.BookingClassQueryFilterSellingSeat;
import com.ef.efec.myec.global.BookingFilterSettingsData;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingSTLoadRescheduleInfoResponseBean;
import com.ef.efec.myec.servicebean.BookingSTRescheduleResponseBean;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State comes in three layers: classEntities is the full server list, groupedClasses with
 * sectionKeys is the filtered and sectioned view model, and the selectedX fields record the last
 * tapped class for the result intent.
 */
public class BookingSellingSeatRescheduleNewActivity extends MyBaseErrorHandlingActivity {

    private final static String TAG = BookingSellingSeatRescheduleNewActivity.class.getSimpleName();
    /**
     * Message codes for the handler's switch, which tells them apart by value and casts msg.obj to
     * the bean type that belongs to each code.
     */
    private final static int MSG_LOAD_FILTER_SETTINGS_SUCCESS = 3000;
    private final static int MSG_LOAD_RESCHEDULE_INFO_SUCCESS = 3001;
    private final static int MSG_RESCHEDULE_SUCCESS = 3002;
    /**
     * Set to this in onCreate; the adapter inflates rows from its application context, and the
     * error callbacks prompt through it, so it is null before onCreate.
     */
    private MyBaseActivity hostActivity;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult to recognise the
     * filter page's result.
     */
    private int filterRequestCode = 101;

    /**
     * Home-center flag of the tapped class, sent back in the result intent.
     */
    private boolean selectedHomeCenter;
    private LinearLayout confirmButton;
    private ExpandableListView classListView;
    private ImageView filterImage;
    private ClassListAdapter classAdapter;

    private List<STRescheduleClassEntity> classEntities = new ArrayList<>();  // The model for the class list
    /**
     * Display keys of the sections; entry i labels the group at groupedClasses index i, and
     * transferDataForViewModel keeps both lists aligned.
     */
    private List<String> sectionKeys = new ArrayList<>();
    private List<List<STRescheduleClassEntity>> groupedClasses = new ArrayList<>();  // View model for the class list
    /**
     * The booked class from the intent, or -1 when absent; the confirm button stays disabled while
     * the selection equals it.
     */
    private long originalClassId = -1;
    /**
     * Stays -1 until a child row is tapped; only a positive value can enable confirming.
     */
    private long selectedClassId = -1;
    private String selectedStartTime = "";
    private String selectedEndTime = "";
    private String selectedSchoolName = "";

    private String classCategory = "";
    private String classType = "";
    private String classTopic = "";
    /**
     * Topic and reservation ids from the intent, -1 when absent, passed unchanged to both backend
     * calls.
     */
    private long topicId = -1;
    private long reservationId = -1;

    /**
     * Blocks a second filter-settings request while one is running; every callback of that request
     * clears it.
     */
    private boolean loadingClasses = false;

    /**
     * Created while the activity is constructed, so it is bound to that thread's Looper, and
     * handled messages run there.
     */
    private final Handler messageHandler = new ActivityMessageHandler(this);

    /**
     * Static, with only a weak reference, so queued messages do not keep the activity alive; once
     * the activity has been collected, messages are dropped.
     */
    static class ActivityMessageHandler extends Handler {
        WeakReference<BookingSellingSeatRescheduleNewActivity> activityRef;
        ActivityMessageHandler(BookingSellingSeatRescheduleNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BookingSellingSeatRescheduleNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_LOAD_FILTER_SETTINGS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_FILTER_SETTINGS_SUCCESS == ");
                    BookingFilterSettingsResponseBean filterSettingsResponseBean = (BookingFilterSettingsResponseBean) msg.obj;
                    activity.onFilterSettingsLoaded(filterSettingsResponseBean);
                    break;

                case MSG_LOAD_RESCHEDULE_INFO_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_RESCHEDULE_INFO_SUCCESS == ");
                    BookingSTLoadRescheduleInfoResponseBean responseBean = (BookingSTLoadRescheduleInfoResponseBean) msg.obj;
                    activity.onRescheduleInfoLoaded(responseBean);
                    break;

                case MSG_RESCHEDULE_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_RESCHEDULE_SUCCESS == ");
                    BookingSTRescheduleResponseBean rescheduleResponse = (BookingSTRescheduleResponseBean) msg.obj;
                    activity.onRescheduleSucceeded(rescheduleResponse);
                    break;

                case Constants.MSG_DISMISS_SUCCESS_DIALOG:  // Sent through the handler passed to showSuccessDialog
                    // Hides the dialog first, then finishes the activity with the selected class
                    // as the result.
                    activity.hideSuccessDialog();
                    activity.returnSelectedClass();
                    break;

                default:
            }
        }
    }

    /**
     * Clears the flag on every entity in classEntities and then sets it on selItem. The grouped
     * lists hold the same entity objects, so afterwards exactly the tapped row carries the flag,
     * and getChildView draws the check mark only there.
     */
    private void markCurrent(STRescheduleClassEntity selItem) {
        for (int i = 0; i < classEntities.size(); i++) {
            STRescheduleClassEntity classItem = classEntities.get(i);
            classItem.setCurrent(false);
        }
        selItem.setCurrent(true);
    }

    private void updateConfirmButton() {
        LogCat.e(TAG + "_checkAndShowConfirmButton", "mOriginalClassId = " + originalClassId + " mSelectedClassId = " + selectedClassId);
        // Example: booked class 42 and selection 42 leaves the button disabled; selection 57
        // enables it; selection -1 disables it.
        if ((selectedClassId > 0) && (selectedClassId != originalClassId)) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    // Callback on successfully loaded filter settings
    private synchronized void onFilterSettingsLoaded(BookingFilterSettingsResponseBean bean) {
        // Reached after a fresh load and also from loadContent with a null bean. A null bean keeps
        // the cached global settings; either way it goes on to request the reschedule info with
        // the ids from the intent.
        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "--->");

        if (bean != null) {
            // Stored globally for openFilterSettings; latestUpdateDate records when the data was
            // fetched.
            BookingFilterSettingsData.filterSettingsData = bean.getBody();
            BookingFilterSettingsData.latestUpdateDate = new Date();
        }

        loadRescheduleInfo(topicId, originalClassId, reservationId);
    }

    // Callback on successfully loaded reschedule info
    private void onRescheduleInfoLoaded(BookingSTLoadRescheduleInfoResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadRescheduleInfoSuccessful", "--->");

        // The model is cleared first. When the class list is null, the method returns before
        // displayClasses, so the model stays empty while the old list view is left as drawn.
        classEntities.clear();

        List<BookingSTLoadRescheduleInfoResponseBean.Body.ClassInfoBean> responseData = bean.getBody().getClasses();
        if (responseData == null) {
            LogCat.e(TAG + "_dealWithLoadRescheduleInfoSuccessful", "Reschedule info is null");
            return;
        }

        for (int i = 0; i < responseData.size(); i++) {
            BookingSTLoadRescheduleInfoResponseBean.Body.ClassInfoBean responseItem = responseData.get(i);

            STRescheduleClassEntity classEntity = new STRescheduleClassEntity();
            classEntity.setClassId(responseItem.getClassId());
            // toHourMinute yields an empty string instead of throwing when the start time can't be
            // converted.
            classEntity.setStartTimeInHour( toHourMinute(responseItem.getStartTime()) );
            classEntity.setStartTime( responseItem.getStartTime() );
            classEntity.setEndTime( responseItem.getEndTime() );

            classEntity.setIsHomeCenter(responseItem.isHomeCenter());
            classEntity.setSchoolName(responseItem.getSchoolName());
            classEntity.setSchoolId(responseItem.getSchoolId());
            // The server's current flag marks the booked class; findCurrentPosition, the TODAY
            // rule in transferDataForViewModel and the check mark all read it.
            classEntity.setCurrent(responseItem.isCurrent());
            // The section key comes from the class start time. It is later used to group and order
            // the sections and to drop PAST classes and all but the current TODAY class.
            String sectionKey = DateUtil.getDateSectionKey( responseItem.getStartTime() );
            classEntity.setSectionKey(sectionKey);

            classEntities.add(classEntity);
        }

        // The global filter is applied only when its flag is set; otherwise every entity is shown.
        displayClasses(classEntities, BookingClassQueryFilterSellingSeat.flag);
    }

    // Callback on successfully rescheduled
    private void onRescheduleSucceeded(BookingSTRescheduleResponseBean bean) {
        LogCat.e(TAG + "_dealWithRescheduleSuccessful", "--->");

        // Passing the handler makes the dialog's dismissal come back as
        // MSG_DISMISS_SUCCESS_DIALOG, which completes the activity.
        showSuccessDialog(messageHandler);
    }

    // Load filter settings
    private void loadFilterSettings(int bookingFunctionType) {

        LogCat.e(TAG + "_load_filter settings", "Start loading filter settings");

        LogCat.e(TAG + "_load_class_details", "Start loading class details list");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + loadingClasses);

        // A second tap or call during a load returns here without showing another progress dialog.
        if(loadingClasses){
            LogCat.e(TAG + "_load_class_details",  "Is already in loading process, quit!!");
            return;
        }
        loadingClasses = true;
        showMyProgressDialog();

        // On success the progress dialog is left showing; the bean goes through the handler, which
        // starts loadRescheduleInfo. On either error the chain stops there, so the reschedule info
        // is not requested.
        BackEnd.getInstance().myBookingCardLoadFilterSettings(14,
                new BackEnd.ResponseCallback<BookingFilterSettingsResponseBean>() {

                    @Override public void onSucceed(BookingFilterSettingsResponseBean responseBean) {
                        // The flag is cleared before posting, so a new load may start as soon as
                        // the result is queued.
                        loadingClasses = false;
                        Message msg = new Message();
                        msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
                        msg.obj = responseBean;
                        messageHandler.sendMessage(msg);
                    }

                    @Override public void onError(int status, String message, Map<String, String> headers) {
                        loadingClasses = false;
                        hideMyProgressDialog();
                        promptServiceError(status, message, headers);
                    }

                    @Override public void onNetworkError(int status, Throwable ex) {
                        loadingClasses = false;
                        hideMyProgressDialog();
                        promptHttpError(status, ex.toString());
                    }
                });
    }

    // Load reschedule details
    private void loadRescheduleInfo(long topicId, long originalClassId, long reservationId) {

        LogCat.e(TAG + "_load_reschedule_info", "Start load reschedule info");
        showMyProgressDialog();

        // A success hands the bean to the handler; both failure paths replace the list with the
        // error page, using the message text.
        BackEnd.getInstance().bookingLoadReschedulingInfo(topicId, originalClassId, reservationId,
                new BackEnd.ResponseCallback<BookingSTLoadRescheduleInfoResponseBean>() {

                    @Override public void onSucceed(BookingSTLoadRescheduleInfoResponseBean responseBean) {

                        hideMyProgressDialog();
                        Message msg = new Message();
                        msg.what = MSG_LOAD_RESCHEDULE_INFO_SUCCESS;
                        msg.obj = responseBean;
                        messageHandler.sendMessage(msg);

                    }

                    @Override public void onError(int status, String message, Map<String, String> headers) {
                        hideMyProgressDialog();
                        hostActivity.promptServiceError(status, message, headers);
                        showErrorPage(true, message);
                    }

                    @Override public void onNetworkError(int status, Throwable ex) {
                        hideMyProgressDialog();
                        // promptHttpError returns the text it showed, and that text is reused for
                        // the error page.
                        String msg = hostActivity.promptHttpError(status, ex.toString());
                        showErrorPage(true, msg);
                    }

                });

    }

    // Select reschedule to this class
    private void reschedule(long newClassId, long originalClassId, long reservationId, long topicId) {

        LogCat.e(TAG + "_reschedule", "Start rescheduling");
        showMyProgressDialog();

        // On success the response goes through the handler to onRescheduleSucceeded, which shows
        // the success dialog.
        BackEnd.getInstance().bookingReschedule(newClassId, originalClassId, reservationId, topicId,
                new BackEnd.ResponseCallback<BookingSTRescheduleResponseBean>() {

                    @Override public void onSucceed(BookingSTRescheduleResponseBean responseBean) {

                        hideMyProgressDialog();
                        LogCat.e(TAG + "_reschedule", "Reschedule Success");
                        Message msg = new Message();
                        msg.what = MSG_RESCHEDULE_SUCCESS;
                        msg.obj = responseBean;
                        messageHandler.sendMessage(msg);

                    }

                    @Override public void onError(int status, String message, Map<String, String> headers) {
                        // Shows the server's failure message and then reloads the class list from
                        // the server. The parameters shadow the fields, so the qualified this
                        // reads the activity's own ids.
                        showFailDialog(message);  // Show message before load reschedule info
                        loadRescheduleInfo(BookingSellingSeatRescheduleNewActivity.this.topicId, BookingSellingSeatRescheduleNewActivity.this.originalClassId, BookingSellingSeatRescheduleNewActivity.this.reservationId);
                    }

                    @Override public void onNetworkError(int status, Throwable ex) {
                        hideMyProgressDialog();
                        String msg = hostActivity.promptHttpError(status, ex.toString());
                        showErrorPage(true, msg);
                    }

                });

    }

    /**
     * A position in groupedClasses (section index and row index) plus the class id found there.
     */
    class SelectedPosition {
        int groupIndex;
        int childIndex;
        long classId;

        SelectedPosition(int g, int c, long classId) {
            groupIndex = g;
            childIndex = c;
            this.classId = classId;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public int getGroupIndex() {
            return groupIndex;
        }
    }

    /**
     * Returns the first entity flagged current in section order, or (0, 0, -1) when no entity is
     * flagged or the list is empty.
     */
    private SelectedPosition findCurrentPosition() {
        // If the current class is found, return position and class ID;

        for (int i = 0; i < groupedClasses.size(); i++) {
            List<STRescheduleClassEntity> classGroup = groupedClasses.get(i);
            for (int j = 0; j < classGroup.size(); j++) {
                STRescheduleClassEntity classItem = classGroup.get(j);
                if (classItem.isCurrent()) {
                    return new SelectedPosition(i, j, classItem.getClassId());
                }
            }
        }
        return new SelectedPosition(0, 0, -1);
    }

    private List<STRescheduleClassEntity> findSectionGroup(String key) {
        List<STRescheduleClassEntity> gp = null;
        STRescheduleClassEntity classItem;
        for (List<STRescheduleClassEntity> clsGroup: groupedClasses) {
            // Compares each group's first item with the key. The loop has no break, so the last
            // match wins, although addToSection keeps keys unique. It needs every group to be
            // non-empty, and it returns null when no group matches or a group starts with null.
            classItem = clsGroup.get(0);
            if(classItem != null){
                String sectionKey = classItem.getSectionKey();
                if( sectionKey.equals(key) ){
                    gp = clsGroup;
                }
            } else {
                return null;
            }
        }
        return gp;

    }

    private void showClassHeader() {
        // Texts come from the intent extras and may be null when the caller omitted them.
        TextView classTypeText = (TextView) findViewById(R.id.tv_module_name);
        classTypeText.setText(classType);
        TextView topicText = (TextView) findViewById(R.id.tv_class_topic);
        topicText.setText(classTopic);
    }

    private void initTopBar() {
        // The title is looked up by key in the session's text resources, as are the cancel and
        // confirm labels.
        initTop(UserSessionDataBlurbResource.getStringByKey("book-schedule"));

        // On top left corner, a text to cancel rescheduling
        TextView tv_cancel = (TextView) findViewById(R.id.activity_title_left_tv);
        tv_cancel.setText(UserSessionDataBlurbResource.getStringByKey("main-cancel"));
        tv_cancel.setBackgroundResource(0);

        TextView tv_right = (TextView) findViewById(R.id.top_tit_right);
        tv_right.setVisibility(View.GONE);

        // On top right corner, a filter icon
        filterImage = (ImageView) findViewById(R.id.image_right);
        filterImage.setVisibility(View.VISIBLE);
        filterImage.setImageResource(R.drawable.ic_svg_filter_black);
        // A tap opens the filter page only when filter settings are cached.
        filterImage.setOnClickListener(view -> onFilterClick(view));
        // Draws the icon from the current flag, which onCreate has just reset.
        updateFilterIcon(BookingClassQueryFilterSellingSeat.flag);
    }


    private void initConfirmButton() {
        // The button is on the bottom edge of screen to confirm rescheduling
        confirmButton = (LinearLayout) findViewById(R.id.ll_confirm);
        TextView confirmText = (TextView) findViewById(R.id.tv_confirm);
        confirmText.setText( UserSessionDataBlurbResource.getStringByKey("book-schedule-action") );

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the latest tapped class is sent. Because
                // the button is enabled only for a positive id that differs from the booked one, a
                // click always carries such an id.
                reschedule(selectedClassId, originalClassId, reservationId, topicId);
            }
        });
        // Stays disabled until updateConfirmButton sees a valid, different selection.
        confirmButton.setEnabled(false);
    }

    // Init expandable class list
    private void initClassList() {
        // Runs in onCreate on empty lists and again after every display. Each call creates a fresh
        // adapter and listeners over the current groupedClasses and sectionKeys.
        classAdapter = new ClassListAdapter();
        classListView = (ExpandableListView) findViewById(R.id.lv_class);
        classListView.setAdapter(classAdapter);
        classListView.setGroupIndicator(null);   // Null for no indicator on group
        classListView.setDividerHeight(2);

        // With a fresh adapter no group is expanded yet, so getCount equals the number of groups.
        // For example, with three sections, groups 0 to 2 are expanded.
        int allCount = classListView.getCount();
        for (int i = 0; i < allCount; i++) {
            classListView.expandGroup(i); // The list is always expanded and not allowed to collapse
        }

        // Add selection to current booked class item
        SelectedPosition selectedPos = findCurrentPosition();
        LogCat.e(TAG + "_initWidgetExpandableList", "curGroup = " + selectedPos.getGroupIndex() + " curChild = " + selectedPos.getChildIndex());
        // Example: a current class at group 1, row 0 selects the header of group 1; at group 1,
        // row 2 it calls setSelectedChild(1, 2, true). With no current class, group 0 is selected.
        if(selectedPos.getChildIndex() == 0){
            classListView.setSelectedGroup( selectedPos.getGroupIndex() );
        } else {
            classListView.setSelectedChild(selectedPos.getGroupIndex(), selectedPos.getChildIndex(), true);
        }

        // Click on group makes no change, to keep it always on
        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id){
                // Returning true consumes the click on an expanded group, so a group can never be
                // collapsed.
                if (parent.isGroupExpanded(groupPosition) == false){
                    parent.expandGroup(groupPosition);
                    return false;
                } else {
                    return true;
                }
            }
        });

        // Marks the selected reschedule class
        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // getChild returns null for positions that don't exist, which is handled as a
                // no-op click.
                STRescheduleClassEntity classItem = classAdapter.getChild(groupPosition, childPosition);

                if (classItem == null) {
                    LogCat.e(TAG + "_onChildClick", "Class info is null");
                    return false;
                }
                // The details are captured here because returnSelectedClass sends them back only
                // after the server confirms.
                selectedClassId = classItem.getClassId();
                selectedStartTime = classItem.getStartTime();
                selectedEndTime = classItem.getEndTime();
                selectedSchoolName = classItem.getSchoolName();
                selectedHomeCenter = classItem.isHomeCenter();

                // Moves the current flag to the tapped entity and redraws, so the check mark
                // follows the tap.
                markCurrent(classItem);
                classAdapter.notifyDataSetChanged();

                updateConfirmButton();
                // Returning false leaves the list's default click handling in place.
                return false;
            }
        });
    }


    // Class entity adapter
    private class ClassListAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getGroup(int arg0) {
            // Returns Integer 0 when there are no keys; getGroupView only calls toString on the
            // result.
            if(sectionKeys != null && sectionKeys.size() > 0){
                return sectionKeys.get(arg0);
            } else {
                return 0;
            }
        }

        @Override
        public long getGroupId(int arg0) {
            // Positions double as ids, and the ids are declared stable.
            return arg0;
        }

        @Override
        public int getGroupCount() {
            if(sectionKeys != null){
                return sectionKeys.size();
            } else {
                return 0;
            }
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder holder;
            if (null == convertView) {
                // Rows are inflated once, and their views are cached in a holder stored as the tag
                // for reuse when the list recycles them.
                LayoutInflater inflater = LayoutInflater.from(hostActivity.getApplicationContext());
                convertView = inflater.inflate(R.layout.list_item_selling_seat_reschedule_info_group, null);

                holder = new GroupViewHolder();
                holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            String headerText = getGroup(groupPosition).toString();
            // The raw section key is turned into a display label by DateUtil.
            headerText = DateUtil.getDateSectionBlurb( headerText.trim() );
            holder.nameView.setText(headerText);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getChildrenCount(int arg0) {
            if( groupedClasses.get(arg0) != null && groupedClasses.get(arg0).size() > 0 ){
                return groupedClasses.get(arg0).size();
            } else {
                return 0;
            }
        }

        @Override
        public STRescheduleClassEntity getChild(int arg0, int arg1) {
            // Yields null for a missing group, an empty group or an out-of-range row; the
            // IndexOutOfBounds case is caught and only logged.
            STRescheduleClassEntity result = null;
            if( groupedClasses != null && groupedClasses.size() > 0 ){
                List<STRescheduleClassEntity> tmpList = groupedClasses.get( arg0 );
                if(tmpList != null && tmpList.size() > 0){
                    try {
                        result = groupedClasses.get( arg0 ).get( arg1 );
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        public long getChildId(int arg0, int arg1) {
            // The row position doubles as the child id.
            return arg1;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            ChildViewHolder holder;
            if (null == convertView) {
                LayoutInflater inflater = LayoutInflater.from(hostActivity.getApplicationContext());
                convertView = inflater.inflate(R.layout.list_item_selling_seat_reschedule_info_child, null);
                holder = new ChildViewHolder();
                holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.ll_center_location);
                holder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_time);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Item content
            STRescheduleClassEntity item = getChild(groupPosition, childPosition);
            // Recycled rows may still show another row's check mark, so the picture is cleared and
            // hidden before the item is drawn.
            holder.pictureView.setImageResource(0);
            holder.pictureView.setVisibility(View.GONE);
            if(item != null){
                String date = DateUtil.getDateWithWeekday( item.getStartTime() );   // In child, date shows with weekday instead of the section name
                String time = DateUtil.getStartTimeAndTime(item.getStartTime(), item.getEndTime());
                // Row text is the weekday date and the time range, joined by a space.
                holder.dateTimeView.setText( date.concat(" ").concat(time) );
            }

            String centerName = "";
            boolean isHomeCenter = false;
            if (item != null) {
                isHomeCenter = item.isHomeCenter();
                centerName = item.getSchoolName();
            }

            ImageView locationIcon = (ImageView) holder.locationLayout.findViewById(R.id.iv_location_icon);
            TextView centerNameText = (TextView) holder.locationLayout.findViewById(R.id.tv_location);


            // Home-center classes get the home icon and colour; all others get the default icon
            // and text colour, both resolved through the application context.
            if (isHomeCenter) {
                locationIcon.setImageDrawable(ContextCompat.getDrawable( EFECApplication.applicationContext, R.drawable.home_recommend_home_center_icon ));
                centerNameText.setTextColor(ContextCompat.getColor( EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color ));
            } else {
                locationIcon.setImageDrawable(ContextCompat.getDrawable( EFECApplication.applicationContext, R.drawable.home_recommend_none_home_center_icon ));
                centerNameText.setTextColor(ContextCompat.getColor( EFECApplication.applicationContext, R.color.default_static_text_color ));
            }

            // The location row is hidden when the center name is null or empty.
            if (!(TextUtils.isEmpty(centerName))) {
                holder.locationLayout.setVisibility(View.VISIBLE);
                centerNameText.setText(centerName);
            } else {
                holder.locationLayout.setVisibility(View.GONE);
            }

            // Only the entity flagged current shows the selected mark.
            if ((item != null) && (true == item.isCurrent())) {
                holder.pictureView.setImageResource(R.drawable.selected);
                holder.pictureView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

    }

    /**
     * Appends to the section's existing list when one exists. Otherwise it adds a new one-item
     * list to groupedClasses and the key to sectionKeys together, which keeps the two lists the
     * same length and every group non-empty.
     */
    private void addToSection(STRescheduleClassEntity classItem, String sectionKey){
        List<STRescheduleClassEntity> sectionItems;

        sectionItems = findSectionGroup(sectionKey);    // Try to find the array
        if( sectionItems != null ){                     // Find a section list, add to it
            sectionItems.add( classItem );
        } else {                                        // Start a new section list
            sectionItems = new ArrayList<>();
            sectionItems.add( classItem );
            groupedClasses.add(sectionItems);           // Add the list to group
            sectionKeys.add(sectionKey);                // Add the key corresponding to the list
        }
    }

    // Groups headers
    private class GroupViewHolder {
        /**
         * Header row views cached for recycling.
         */
        ImageView pictureView;
        TextView nameView;
    }

    // Class items
    private class ChildViewHolder {
        /**
         * Child row views cached for recycling; locationLayout holds the location icon and the
         * center name.
         */
        ImageView pictureView;
        LinearLayout locationLayout;
        TextView dateTimeView;
    }


    private String toHourMinute(String time) {

        // Any exception during conversion is logged, and the empty string is returned.
        String hm = "";

        try {

            hm = DateUtil.convertToHourMin(time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hm;

    }

    // Opens the filter settings page if needed
    private void openFilterSettings(){
        // Jump to the filter settings with current filter settings.
        if(BookingFilterSettingsData.filterSettingsData == null){
            // Without cached filter data, for example after the settings request failed, the tap
            // does nothing.
            LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivity", "There is no filter data, do nothing");
        } else {
            Intent intentToFilterSettings = new Intent();
            intentToFilterSettings.setClass(BookingSellingSeatRescheduleNewActivity.this, BookingFilterSetting4SellingSeatActivity.class);
            // The cached settings go to the filter page; its result is handled in onActivityResult
            // by requestCode.
            intentToFilterSettings.putExtra("object_data_filter_settings", BookingFilterSettingsData.filterSettingsData);
            startActivityForResult(intentToFilterSettings, filterRequestCode);
        }
    }

    private void onFilterClick(View v) {
        openFilterSettings();  // Show the page of filter settings
    }

    private boolean matchesLocationFilter(STRescheduleClassEntity classItem){
        // Check the filtering condition of locations
        List<CenterInfoItem> schoolList = BookingClassQueryFilterSellingSeat.listCenters;
        // There are three cases. With no center list, every class passes; with centers but none
        // selected, every class passes; otherwise a class passes only when its school id equals a
        // selected center's id. Example: centers 5 and 9 selected, so school 9 passes and school 7
        // fails.
        if( (schoolList != null) && !schoolList.isEmpty() ){ // Filter setting is at least applied once
            if( BookingClassQueryFilterSellingSeat.noCenterSelected() ){  // No center is selected
                return true;
            }
            long schoolIdInClass = classItem.getSchoolId();
            LogCat.e(TAG + "_matchLocationFilter", "schoolId = " + schoolIdInClass);
            boolean matched = false;
            for (CenterInfoItem item: BookingClassQueryFilterSellingSeat.listCenters) {
                long filterSchoolId = item.getCenterId();
                if(item.isSelected()){
                    if(schoolIdInClass == filterSchoolId) {
                        matched = true;
                        LogCat.e(TAG + "_matchLocationFilter", "Matched!! schoolId = " + schoolIdInClass);
                        break;
                    }
                }
            }
            if(matched) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    private boolean matchesTimeSlotFilter(STRescheduleClassEntity classItem){
        // Check the filtering condition of time slots
        Set<Integer> selTime = BookingClassQueryFilterSellingSeat.selectedTime;
        // With no time slot selected, every class passes.
        if(selTime != null && !selTime.isEmpty()){  // If there are time slots selected
            String startTime = BookingClassQueryFilterSellingSeat.timeSlotStart;
            String endTime = BookingClassQueryFilterSellingSeat.timeSlotEnd;
            String classHourMin = DateUtil.convertToHourMin(classItem.getStartTime());
            LogCat.e(TAG + "_matchTimeSlotFilter", "timeSlotStart = " + startTime + " timeSlotEnd = " + endTime);
            LogCat.e(TAG + "_matchTimeSlotFilter", "classStartTime = " + classHourMin);

            // Times are compared in HH:mm form, the same form convertToHourMin produces for the
            // class.
            SimpleDateFormat fomatter = new SimpleDateFormat("HH:mm");

            // A class is rejected when DateUtil.isAfter holds for the slot start against the class
            // time. Otherwise it is accepted only when isAfter holds for the slot end against the
            // class time.
            if(  DateUtil.isAfter(startTime, classHourMin, fomatter ) ){
                LogCat.e(TAG + "_matchTimeSlotFilter", "NOT Match time slot !!");
                return false;
            } else {
                if (DateUtil.isAfter(endTime, classHourMin, fomatter))
                {
                    LogCat.e(TAG + "_matchTimeSlotFilter", "Match time slot");
                    return true;
                } else {
                    LogCat.e(TAG + "_matchTimeSlotFilter", "NOT Match time slot !!");
                    return false;
                }
            }
        } else {
            return true;
        }
    }


    private boolean matchesWeekdayFilter(STRescheduleClassEntity classItem) {
        // Check the filtering condition of weekdays
        // If there is no weekday selected, all weekdays will be shown
        Set<Integer> selWeekdays = BookingClassQueryFilterSellingSeat.selectedWeekdaysPos;
        // Emptiness is decided by the selected positions, but membership is tested against
        // selectedWeekdayKeys. The value from DateUtil.getWeekday must use the same numbering as
        // those keys.
        if(selWeekdays != null && !selWeekdays.isEmpty()){
            String startTime = classItem.getStartTime();
            int weekdayInClass = DateUtil.getWeekday( startTime );
            boolean match = BookingClassQueryFilterSellingSeat.selectedWeekdayKeys.contains(weekdayInClass);

            LogCat.e(TAG + "_matchWeekdayFilter", "sel pos = " +  BookingClassQueryFilterSellingSeat.selectedWeekdaysPos +
                    "sel names = " + BookingClassQueryFilterSellingSeat.selectedWeekdayNames );
            LogCat.e(TAG + "_matchWeekdayFilter", "startTime = " + startTime + " weekdayKey = " + weekdayInClass + " filtered = " + match);
            return match;

        } else {
            return true;
        }
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        // Absent string extras stay null, and absent ids become -1.
        if (intent != null) {
            classCategory = intent.getStringExtra("intent_extra_param_selling_seat_class_category");
            classType = intent.getStringExtra("intent_extra_param_selling_seat_class_type");
            classTopic = intent.getStringExtra("intent_extra_param_selling_seat_topic");
            topicId = intent.getLongExtra("intent_extra_param_selling_seat_topic_id", -1);
            originalClassId = intent.getLongExtra("intent_extra_param_selling_seat_class_id", -1);
            reservationId = intent.getLongExtra("intent_extra_param_selling_seat_reservation_id", -1);
        }
    }

    private List<STRescheduleClassEntity> filterClasses( List<STRescheduleClassEntity> classes ){

        List<STRescheduleClassEntity> list = new ArrayList<>();

        for (STRescheduleClassEntity classItem: classes) {

            // All three filters must hold; the && stops at the first failure, in the order
            // weekday, time slot, location.
            boolean isMatch = matchesWeekdayFilter(classItem) && matchesTimeSlotFilter(classItem) && matchesLocationFilter(classItem);
            if(isMatch){
                list.add(classItem);
            }
        }

        return list;
    }

    private void returnSelectedClass() {
        Intent intent = new Intent();
        // Only reached after a successful reschedule started from the confirm button, so
        // selectedClassId is the positive id that was sent.
        intent.putExtra("intent_extra_param_selling_seat_selected_class_id", selectedClassId);
        intent.putExtra("intent_extra_param_selling_seat_selected_class_start_time", selectedStartTime);
        intent.putExtra("intent_extra_param_selling_seat_selected_class_end_time", selectedEndTime);
        intent.putExtra("intent_extra_param_selling_seat_selected_school_name", selectedSchoolName);
        intent.putExtra("intent_extra_param_selling_seat_is_home_center", selectedHomeCenter);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateFilterIcon(boolean flag){
        if (flag) {
            // The filled icon shows that a filter is active; the plain icon shows that none is.
            filterImage.setImageResource(R.drawable.ic_combined_filtering_enabled);
        } else {
            filterImage.setImageResource(R.drawable.ic_svg_filter_black);
        }
    }

    private void displayClasses( List<STRescheduleClassEntity> items, boolean filterFlag ){

        List<STRescheduleClassEntity> filedItems = new ArrayList<>();
        // When filtering, a new list is built. Otherwise the same list object is used, so the sort
        // in transferDataForViewModel reorders classEntities itself.
        if( filterFlag ){
            filedItems = filterClasses(items);

            for (STRescheduleClassEntity item: filedItems) {
                LogCat.e(TAG + "_dealWithLoadRescheduleInfoSuccessful", "filtered: start = " + item.getStartTime());
            }

        } else {
            filedItems = items;
        }

        // A non-empty result rebuilds the view model. An empty one clears it and shows the
        // no-result page, and initClassList then draws an empty list.
        if (filedItems.size() > 0){
            classListView.setVisibility(View.VISIBLE);
            showNoResultPage(false);
            transferDataForViewModel(filedItems);
        }else {
            groupedClasses.clear();
            sectionKeys.clear();
            showNoResultPage(true);
        }

        // Rebuilds the adapter so the list shows the new groups and restores the selection on the
        // current class.
        initClassList();
    }

    private void transferDataForViewModel( List<STRescheduleClassEntity> classes ){

        // Both lists are cleared together so they stay aligned.
        groupedClasses.clear();
        sectionKeys.clear();

        // Sort by start time in ascending order
        Collections.sort( classes, new Comparator<STRescheduleClassEntity>() {
            @Override
            public int compare(STRescheduleClassEntity o1, STRescheduleClassEntity o2) {

                // Start times are compared as strings, so the order is the lexical order of those
                // strings; a null start time would throw here.
                return o1.getStartTime().compareTo( o2.getStartTime() );
            }
        });

        // Group the classes by section
        if(classes.size() > 0){
            for( STRescheduleClassEntity classItem: classes ){
                String sectionKey = classItem.getSectionKey();
                boolean isCurrent = classItem.isCurrent();
                // PAST sections are skipped entirely. In a TODAY section only the entity flagged
                // current is kept; after a tap that is the tapped class, because markCurrent moved
                // the flag.
                if( sectionKey.contains(DateUtil.EnumDateSection.PAST.toString()) ){
                    continue;
                } else if( sectionKey.contains(DateUtil.EnumDateSection.TODAY.toString()) ){ // For today, the current class only
                    if( isCurrent ){
                        addToSection(classItem, sectionKey);
                    }
                } else {
                    addToSection(classItem, sectionKey);
                }
            }
        }

        // Sort group by date section in ascending order
        Collections.sort( groupedClasses, new Comparator<List<STRescheduleClassEntity>>() {
            @Override
            public int compare(List<STRescheduleClassEntity> clsList1, List<STRescheduleClassEntity> clsList2) {

                // Every item in a group shares one key, so the first item stands for the whole
                // group.
                String section1 = clsList1.get(0).getSectionKey();  // Get the first item of class list to compare the section key
                String section2 = clsList2.get(0).getSectionKey();

                return section1.compareTo(section2);
            }
        });

        // Sort and generate section names, ascending order
        Collections.sort(sectionKeys, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                // Same string order as the group sort, and each key is unique, so sectionKeys
                // index i keeps labelling groupedClasses index i.
                return s1.compareTo(s2);
            }
        });

    }

    protected void loadContent() {

        // Load filter settings if they need an update, then the reschedule info
        if(BookingFilterSettingsData.checkIfNeedsUpdate()){
            // The request is guarded by loadingClasses, and on success the handler continues to
            // the reschedule info.
            loadFilterSettings(14);
        } else {
            // A null bean skips storing new settings, so both branches reach
            // onFilterSettingsLoaded and load the reschedule info with the cached settings.
            Message msg = new Message();
            msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
            msg.obj = null;
            messageHandler.sendMessage(msg);
        }
    }

    /** When filter settings activity returns */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == filterRequestCode){  // Filtering settings returned

            // The icon is refreshed whatever the result, since the filter page may have changed
            // the shared flag.
            updateFilterIcon(BookingClassQueryFilterSellingSeat.flag);

            if(resultCode == RESULT_OK){
                // Filters again from the full classEntities, so a new filter replaces the previous
                // one instead of narrowing its result.
                displayClasses(classEntities, BookingClassQueryFilterSellingSeat.flag);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the list is built, because the adapter inflates rows through
        // hostActivity.
        hostActivity = this;
        // Reads the extras before showClassHeader uses the class type and topic, and before
        // loadContent uses the ids.
        readIntentExtras();
        // Clears any filter left in the shared static state before the icon and the list read it.
        BookingClassQueryFilterSellingSeat.reset();

        initTopBar();
        showClassHeader();
        initClassList();
        initConfirmButton();

        // Runs last, because its callbacks update the list and the confirm button, which must
        // already be set up.
        loadContent();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_selling_seat_reschedule_new);
    }

}
