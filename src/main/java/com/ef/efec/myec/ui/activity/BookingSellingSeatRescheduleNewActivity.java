/*
 * Lets the user pick another class slot for an existing booking and sends the reschedule request.
 * onCreate reads the booking from the intent, resets the shared static filter, builds the views,
 * then loads filter settings (only when the cache needs an update) before loading the candidate
 * classes. Backend callbacks post messages to a weakly referenced Handler, which routes them to
 * the on... methods on the thread that created the activity. Loaded classes are kept whole in
 * classEntities, optionally filtered by weekday, time slot and centre, grouped into sorted date
 * sections and shown in an expandable list. Tapping a row records the choice, confirm sends it,
 * and dismissing the success dialog returns the choice to the caller and finishes.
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

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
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
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.ui.base.MyBaseErrorHandlingActivity;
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

public class BookingSellingSeatRescheduleNewActivity extends MyBaseErrorHandlingActivity {
    private static final String TAG = BookingSellingSeatRescheduleNewActivity.class.getSimpleName();

    /**
     * ActivityHandler uses these codes as switch labels next to
     * Constants.MSG_DISMISS_SUCCESS_DIALOG, so all four must stay distinct.
     */
    private static final int MSG_LOAD_FILTER_SETTINGS_SUCCESS = 3000;
    private static final int MSG_LOAD_RESCHEDULE_INFO_SUCCESS = 3001;
    private static final int MSG_RESCHEDULE_SUCCESS = 3002;

    /**
     * Matched in onActivityResult to tell the filter screen's result apart from any other result.
     */
    private int filterRequestCode = 101;
    /**
     * Set to this in onCreate and used for error prompts and view inflation, so it is null if
     * anything runs before onCreate.
     */
    private MyBaseActivity baseActivity;

    /**
     * Full, unfiltered result of the last reschedule-info load, rebuilt from scratch on each load
     * so it can be filtered again whenever the filter changes. When no filter is active,
     * groupEntitiesBySection sorts this same list in place.
     */
    private List<STRescheduleClassEntity> classEntities = new ArrayList<>();
    /**
     * Parallel to sections: sectionKeys.get(i) is the key shared by every entity in
     * sections.get(i). groupEntitiesBySection sorts both by key so the indices keep lining up.
     */
    private List<String> sectionKeys = new ArrayList<String>();
    private List<List<STRescheduleClassEntity>> sections = new ArrayList<List<STRescheduleClassEntity>>();

    /**
     * Defaults to -1 when the intent lacks the extra. updateConfirmButtonState compares it with
     * selectedClassId so the booked class cannot be sent as its own replacement.
     */
    private long originalClassId = -1;
    /**
     * Stays -1 until a row is tapped. The selected... fields are filled from the tapped entity and
     * sent back by returnSelectionResult.
     */
    private long selectedClassId = -1;
    private String selectedStartTime = "";
    private String selectedEndTime = "";
    private String selectedSchoolName = "";

    private String classCategory = "";
    private String classType = "";
    private String topic = "";
    /**
     * Both default to -1 when missing from the intent. reservationId is passed as the centerId
     * argument of both backend calls.
     */
    private long topicId = -1;
    private long reservationId = -1;

    private LinearLayout confirmButton;
    private ExpandableListView classListView;
    private ImageView filterIcon;
    private boolean isHomeCenter;
    private ClassListAdapter adapter;

    /**
     * Guards only loadFilterSettings against a second concurrent request. It is cleared in every
     * callback of that request.
     */
    private boolean isLoading = false;
    /**
     * All backend results reach the activity through this handler, so the UI is updated on the
     * handler's looper rather than on the callback's thread.
     */
    private final Handler handler = new ActivityHandler(this);

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive. Messages
     * that arrive after the activity is collected are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingSellingSeatRescheduleNewActivity> activityRef;

        ActivityHandler(BookingSellingSeatRescheduleNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingSellingSeatRescheduleNewActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_FILTER_SETTINGS_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_FILTER_SETTINGS_SUCCESS == ");
                        // obj is null when loadContent skipped the network request.
                        // onFilterSettingsLoaded treats null as keep the cached settings.
                        BookingFilterSettingsResponseBean filterSettingsResponseBean = (BookingFilterSettingsResponseBean) msg.obj;
                        activity.onFilterSettingsLoaded(filterSettingsResponseBean);
                        break;
                    case MSG_LOAD_RESCHEDULE_INFO_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_RESCHEDULE_INFO_SUCCESS == ");
                        BookingSTLoadRescheduleInfoResponseBean rescheduleInfo = (BookingSTLoadRescheduleInfoResponseBean) msg.obj;
                        activity.onRescheduleInfoLoaded(rescheduleInfo);
                        break;
                    case MSG_RESCHEDULE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_RESCHEDULE_SUCCESS == ");
                        BookingSTRescheduleResponseBean rescheduleResponseBean = (BookingSTRescheduleResponseBean) msg.obj;
                        activity.onRescheduleSuccess(rescheduleResponseBean);
                        break;
                    // Sent back by the success dialog
                    case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                        // The dialog is hidden first because returnSelectionResult finishes the
                        // activity.
                        activity.hideSuccessDialog();
                        activity.returnSelectionResult();
                        break;
                }
            }
        }
    }

    /**
     * Both branches lead to onFilterSettingsLoaded and then to the class load. The cached-settings
     * branch posts a null message rather than calling directly, so it runs only after onCreate has
     * returned and the views exist.
     */
    protected void loadContent() {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The icon is refreshed whatever the result, but the list is filtered again only on
        // RESULT_OK. Filtering always starts from the full classEntities, never from the list on
        // screen.
        if (requestCode == filterRequestCode) {
            updateFilterIcon(BookingClassQueryFilterSellingSeat.flag);

            if (resultCode == RESULT_OK) {
                applyFiltersAndShow(classEntities, BookingClassQueryFilterSellingSeat.flag);
            }
        }
    }

    private void onFilterIconClick(View v) {
        openFilterSettings();
    }

    /**
     * Passes every class when no centre list exists or no centre is selected. Otherwise a class
     * passes only if its school id equals the id of a selected centre; for example, centres {10
     * selected, 11 not} keep a class with schoolId 10 and drop one with 11.
     */
    private boolean matchesLocation(STRescheduleClassEntity item) {
        List<CenterInfoItem> listCenters = BookingClassQueryFilterSellingSeat.listCenters;
        if (listCenters == null || listCenters.isEmpty() || BookingClassQueryFilterSellingSeat.noCenterSelected()) {
            return true; // No location filter applied
        }

        long schoolId = item.getSchoolId();
        LogCat.e(TAG + "_matchLocationFilter", "schoolId = " + schoolId);
        for (CenterInfoItem centerItem : BookingClassQueryFilterSellingSeat.listCenters) {
            long centerId = centerItem.getCenterId();
            boolean isKeept = centerItem.isSelected();
            if (isKeept && schoolId == centerId) {
                LogCat.e(TAG + "_matchLocationFilter", "Matched!! schoolId = " + schoolId);
                return true; // Matching location found
            }
        }

        return false; // No matching location found
    }

    /**
     * The selectedTime set only tells whether the filter is active. The comparison itself uses the
     * timeSlotStart and timeSlotEnd strings: the class passes when DateUtil.isAfter(timeSlotStart,
     * classStart) is false and DateUtil.isAfter(timeSlotEnd, classStart) is true, with both times
     * parsed as HH:mm.
     */
    private boolean matchesTimeSlot(STRescheduleClassEntity item) {
        Set<Integer> timeSlotPos = BookingClassQueryFilterSellingSeat.selectedTime;
        if (timeSlotPos == null || timeSlotPos.isEmpty()) {
            return true; // No time slot filter applied
        }

        String timeSlotStart = BookingClassQueryFilterSellingSeat.timeSlotStart;
        String timeSlotEnd = BookingClassQueryFilterSellingSeat.timeSlotEnd;
        // Reduces the class start to the same HH:mm form as the slot bounds so that one formatter
        // can parse all three.
        String classStartTime = DateUtil.convertToHourMin(item.getStartTime());

        LogCat.e(TAG + "_matchTimeSlotFilter", "timeSlotStart = " + timeSlotStart + " timeSlotEnd = " + timeSlotEnd);
        LogCat.e(TAG + "_matchTimeSlotFilter", "classStartTime = " + classStartTime);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (!DateUtil.isAfter(timeSlotStart, classStartTime, sdf) && DateUtil.isAfter(timeSlotEnd, classStartTime, sdf)) {
            LogCat.e(TAG + "_matchTimeSlotFilter", "Match time slot");
            return true;
        } else {
            LogCat.e(TAG + "_matchTimeSlotFilter", "NOT Match time slot !!");
            return false;
        }
    }

    /**
     * Whether the filter is active depends on selectedWeekdaysPos, but membership is tested
     * against selectedWeekdayKeys with the weekday that DateUtil.getWeekday derives from the start
     * time.
     */
    private boolean matchesWeekday(STRescheduleClassEntity item) {
        Set<Integer> selectedWeekdaysPos = BookingClassQueryFilterSellingSeat.selectedWeekdaysPos;
        if (selectedWeekdaysPos == null || selectedWeekdaysPos.isEmpty()) {
            return true; // No weekday filter applied
        }

        String startTime = item.getStartTime();
        int weekdayPos = DateUtil.getWeekday(startTime);
        boolean match = BookingClassQueryFilterSellingSeat.selectedWeekdayKeys.contains(weekdayPos);

        LogCat.e(TAG + "_matchWeekdayFilter", "sel pos = " + BookingClassQueryFilterSellingSeat.selectedWeekdaysPos
                + "sel names = " + BookingClassQueryFilterSellingSeat.selectedWeekdayNames);
        LogCat.e(TAG + "_matchWeekdayFilter", "startTime = " + startTime + " weekdayKey = " + weekdayPos + " filtered = " + match);

        return match;
    }

    /**
     * Builds a new list and leaves the input unchanged. Items keep their input order and must pass
     * weekday, time slot and location in that order, and the first test that fails skips the rest.
     * Empty input gives an empty list.
     */
    private List<STRescheduleClassEntity> filterEntities(List<STRescheduleClassEntity> entities) {
        List<STRescheduleClassEntity> filteredEntities = new ArrayList<>();

        for (STRescheduleClassEntity item : entities) {
            if (!matchesWeekday(item)) {
                continue;
            }

            if (!matchesTimeSlot(item)) {
                continue;
            }

            if (!matchesLocation(item)) {
                continue;
            }

            filteredEntities.add(item);
        }

        return filteredEntities;
    }

    /**
     * Sends back the class last tapped; the extra keys are the contract with the calling screen.
     * RESULT_OK is set before finish so the caller receives it.
     */
    private void returnSelectionResult() {
        Intent data = new Intent();
        data.putExtra("intent_extra_param_selling_seat_selected_class_id", selectedClassId);
        data.putExtra("intent_extra_param_selling_seat_selected_class_start_time", selectedStartTime);
        data.putExtra("intent_extra_param_selling_seat_selected_class_end_time", selectedEndTime);
        data.putExtra("intent_extra_param_selling_seat_selected_school_name", selectedSchoolName);
        data.putExtra("intent_extra_param_selling_seat_is_home_center", isHomeCenter);

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stores a fresh response in the static cache and stamps the time, so later screens can skip
     * the request. Whatever the response, the class list is loaded next, with reservationId as the
     * centre argument.
     */
    private synchronized void onFilterSettingsLoaded(BookingFilterSettingsResponseBean filterSettingsResponseBean) {
        LogCat.e(TAG + "_dealWithLoadFilterSettingsSuccessful", "--->");
        if (filterSettingsResponseBean != null) {
            BookingFilterSettingsData.filterSettingsData = filterSettingsResponseBean.getBody();
            BookingFilterSettingsData.latestUpdateDate = new Date();
        }

        loadRescheduleInfo(topicId, originalClassId, reservationId);
    }

    /**
     * The response and its body are dereferenced directly, so both must be non-null. classEntities
     * is cleared before rebuilding so each load replaces the previous one rather than appending.
     */
    private void onRescheduleInfoLoaded(BookingSTLoadRescheduleInfoResponseBean STLoadRescheduleInfoResponseBean) {
        LogCat.e(TAG + "_dealWithLoadRescheduleInfoSuccessful", "--->");

        classEntities.clear();
        BookingSTLoadRescheduleInfoResponseBean.Body body = STLoadRescheduleInfoResponseBean.getBody();
        List<BookingSTLoadRescheduleInfoResponseBean.Body.ClassInfoBean> classes = body.getClasses();

        // On a null class list only a log line is written. The list view is not refreshed here, so
        // the sections already shown stay on screen.
        if (classes == null) {
            String errMsg = "Reschedule info is null";
            LogCat.e(TAG + "_dealWithLoadRescheduleInfoSuccessful", errMsg);
        } else {
            for (int i = 0; i < classes.size(); i++) {
                BookingSTLoadRescheduleInfoResponseBean.Body.ClassInfoBean classInfoBean = classes.get(i);

                STRescheduleClassEntity entity = new STRescheduleClassEntity();
                entity.setClassId(classInfoBean.getClassId());
                // toHourMinute catches parse errors, so a bad start time gives an empty hour
                // string instead of aborting the load.
                entity.setStartTimeInHour(toHourMinute(classInfoBean.getStartTime()));
                entity.setStartTime(classInfoBean.getStartTime());
                entity.setEndTime(classInfoBean.getEndTime());
                entity.setIsHomeCenter(classInfoBean.isHomeCenter());
                entity.setSchoolName(classInfoBean.getSchoolName());
                entity.setSchoolId(classInfoBean.getSchoolId());
                entity.setCurrent(classInfoBean.isCurrent());

                // groupEntitiesBySection reads this key later to drop past classes and today's
                // classes that are not current.
                String sectionKey = DateUtil.getDateSectionKey(classInfoBean.getStartTime());
                entity.setSectionKey(sectionKey);
                classEntities.add(entity);
            }

            // Applies whatever filter is currently active, so a reload after a failed reschedule
            // keeps the user's filter.
            applyFiltersAndShow(classEntities, BookingClassQueryFilterSellingSeat.flag);
        }
    }

    private void onRescheduleSuccess(BookingSTRescheduleResponseBean rescheduleResponseBean) {
        LogCat.e(TAG + "_dealWithRescheduleSuccessful", "--->");

        // Show success dialog, callback: returnSelectionResult() and finish();
        showSuccessDialog(handler);
    }

    // ====== Load data from backend ======

    private void loadFilterSettings(int servId) {
        LogCat.e(TAG + "_load_filter settings", "Start loading filter settings");
        LogCat.e(TAG + "_load_class_details", "Start loading class details list");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + isLoading);
        // A second call while the first request is in flight returns at once without showing
        // another progress dialog.
        if (isLoading) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }

        isLoading = true;
        showMyProgressDialog();

        // On success the progress dialog is left up; the reschedule-info request that follows
        // shows it again and hides it when that request completes.
        BackEnd.getInstance().myBookingCardLoadFilterSettings(14, new BackEnd.ResponseCallback<BookingFilterSettingsResponseBean>() {
            @Override
            public void onSucceed(BookingFilterSettingsResponseBean responseBean) {
                // Cleared on every outcome so that a later call is not locked out.
                isLoading = false;
                Message msg = new Message();
                msg.what = MSG_LOAD_FILTER_SETTINGS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorType, String errMsg, Map<String, String> errorParams) {
                isLoading = false;
                hideMyProgressDialog();
                promptServiceError(errorType, errMsg, errorParams);
            }

            @Override
            public void onNetworkError(int errorStatus, Throwable throwable) {
                isLoading = false;
                hideMyProgressDialog();
                promptHttpError(errorStatus, throwable.toString());
            }
        });
    }

    /**
     * Every call site passes reservationId as centerId. On success the response goes through the
     * handler; on either error the error page is shown with the message from the prompt.
     */
    private void loadRescheduleInfo(long topicId, long classId, long centerId) {
        LogCat.e(TAG + "_load_reschedule_info", "Start load reschedule info");
        showMyProgressDialog();
        BackEnd.getInstance().bookingLoadReschedulingInfo(topicId, classId, centerId, new BackEnd.ResponseCallback<BookingSTLoadRescheduleInfoResponseBean>() {
            @Override
            public void onSucceed(BookingSTLoadRescheduleInfoResponseBean responseBean) {
                BookingSellingSeatRescheduleNewActivity.this.hideMyProgressDialog();
                Message msg = new Message();
                msg.what = MSG_LOAD_RESCHEDULE_INFO_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorType, String errMsg, Map<String, String> errorParams) {
                BookingSellingSeatRescheduleNewActivity.this.hideMyProgressDialog();
                baseActivity.promptServiceError(errorType, errMsg, errorParams);
                showErrorPage(true, errMsg);
            }

            @Override
            public void onNetworkError(int errorStatus, Throwable throwable) {
                BookingSellingSeatRescheduleNewActivity.this.hideMyProgressDialog();
                // promptHttpError returns the text it displayed, and the error page reuses that
                // text.
                String errMsg = baseActivity.promptHttpError(errorStatus, throwable.toString());
                showErrorPage(true, errMsg);
            }
        });
    }

    /**
     * The confirm button calls this with reservationId as centerId and topicId as originalTopicId,
     * reading the fields at click time.
     */
    private void requestReschedule(long selectedClassId, long originalClassId, long centerId, long originalTopicId) {
        LogCat.e(TAG + "_reschedule", "Start rescheduling");
        showMyProgressDialog();

        BackEnd.getInstance().bookingReschedule(selectedClassId, originalClassId, centerId,
                originalTopicId, new BackEnd.ResponseCallback<BookingSTRescheduleResponseBean>() {
                    @Override
                    public void onSucceed(BookingSTRescheduleResponseBean responseBean) {
                        hideMyProgressDialog();
                        LogCat.e(TAG + "_reschedule", "Reschedule Success");
                        Message msg = new Message();
                        msg.what = MSG_RESCHEDULE_SUCCESS;
                        msg.obj = responseBean;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errorType, String errMsg, Map<String, String> errorParams) {

                        // After a service error the list is loaded again so it shows the server's
                        // current slots. That load shows the progress dialog again and hides it
                        // when it completes.
                        showFailDialog(errMsg);
                        loadRescheduleInfo(topicId, BookingSellingSeatRescheduleNewActivity.this.originalClassId, reservationId);
                    }

                    @Override
                    public void onNetworkError(int errorStatus, Throwable throwable) {
                        hideMyProgressDialog();
                        String errMsg = baseActivity.promptHttpError(errorStatus, throwable.toString());
                        showErrorPage(true, errMsg);
                    }
                });
    }

    // ====== Adapter for listView ======

    private class ClassListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            // Groups come from sectionKeys and children from sections at the same index, read live
            // from the activity's fields, so any rebuild of those lists must be followed by a
            // refresh or a new adapter.
            return sectionKeys == null ? 0 : sectionKeys.size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        // =========================================== Group ===========================================
        @Override
        public Object getGroup(int groupPosition) {
            if (sectionKeys == null || sectionKeys.size() <= 0) {
                return 0;
            }
            return sectionKeys.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, using the application context.
                convertView = LayoutInflater.from(baseActivity.getApplicationContext())
                        .inflate(R.layout.list_item_selling_seat_reschedule_info_group, null);
                holder = new GroupViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            Object groupInfo = getGroup(groupPosition);
            String sectionKey = groupInfo.toString();
            // The section key is trimmed, then DateUtil turns it into the display text for the
            // header.
            holder.nameView.setText(DateUtil.getDateSectionBlurb(sectionKey.trim()));

            return convertView;
        }

        // =========================================== Children ===========================================
        @Override
        public int getChildrenCount(int groupPosition) {

            // Assumes groupPosition is within sections, which holds while sections and sectionKeys
            // have the same size.
            if ((sections.get(groupPosition) == null) || (sections.get(groupPosition).size() <= 0)) {
                return 0;
            }

            return sections.get(groupPosition).size();
        }

        @Override
        public STRescheduleClassEntity getChild(int groupPosition, int childPosition) {
            if (sections == null || sections.size() <= 0 ||
                    sections.get(groupPosition) == null || sections.get(groupPosition).size() <= 0) {
                return null;
            }

            // An out-of-range childPosition is logged and gives null, which getChildView and
            // onChildClick both handle.
            try {
                return sections.get(groupPosition).get(childPosition);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        @Override
        public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(baseActivity.getApplicationContext())
                        .inflate(R.layout.list_item_selling_seat_reschedule_info_child, null);
                holder = new ChildViewHolder();
                holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.ll_center_location);
                holder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_time);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            STRescheduleClassEntity classEntity = getChild(groupPosition, childPosition);
            // Rows are recycled, so the tick is cleared on every bind and set again only for the
            // current class; otherwise a reused row could keep an old tick.
            holder.picView.setImageResource(0);
            holder.picView.setVisibility(View.GONE);

            // Date, weekday and time
            if (classEntity != null) {
                String date = DateUtil.getDateWithWeekday(classEntity.getStartTime());
                String startTime = DateUtil.getStartTimeAndTime(classEntity.getStartTime(), classEntity.getEndTime());
                holder.dateTimeView.setText(date.concat(" ").concat(startTime));
            }

            // Location
            String schoolName = "";
            boolean isHomeCenter = false;
            if (classEntity != null) {
                isHomeCenter = classEntity.isHomeCenter();
                schoolName = classEntity.getSchoolName();
            }

            // Looked up on every bind because the holder does not cache these two views.
            ImageView iconView = (ImageView) holder.locationLayout.findViewById(R.id.iv_location_icon);
            TextView locationView = (TextView) holder.locationLayout.findViewById(R.id.tv_location);
            // The home-centre icon and colour are set on every bind, in both branches, so a
            // recycled row never keeps the other style.
            if (isHomeCenter) {
                iconView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_home_center_icon));
                locationView.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color));
            } else {
                iconView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.home_recommend_none_home_center_icon));
                locationView.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
            }
            // TextUtils.isEmpty treats null and "" alike, so a missing school name hides the whole
            // location row.
            if (!TextUtils.isEmpty(schoolName)) {
                holder.locationLayout.setVisibility(View.VISIBLE);
                locationView.setText(schoolName);
            } else {
                holder.locationLayout.setVisibility(View.GONE);
            }

            // Set "selected" icon
            if (classEntity != null && classEntity.isCurrent()) {
                holder.picView.setImageResource(R.drawable.selected);
                holder.picView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    private class GroupViewHolder {
        ImageView iconView;
        TextView nameView;
    }

    private class ChildViewHolder {
        ImageView picView;
        TextView dateTimeView;
        LinearLayout locationLayout;
    }

    /**
     * Carries the group and child index of the current class for initClassList. classId is -1 in
     * the fallback position.
     */
    class SelectedPosition{
        int groupIndex;
        int childIndex;
        long classId;

        SelectedPosition(int group, int child, long classId) {
            this.groupIndex = group;
            this.childIndex = child;
            this.classId = classId;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }
    }

    /**
     * Scans sections in display order and returns the first entity marked current. If none is
     * marked it returns (0, 0, -1), which makes initClassList select the first group.
     */
    private SelectedPosition findCurrentPosition() {
        for (int i = 0; i < sections.size(); i++) {
            List<STRescheduleClassEntity> classEntities = sections.get(i);
            for (int j = 0; j < classEntities.size(); j++) {
                STRescheduleClassEntity classEntity = classEntities.get(j);
                if (classEntity.isCurrent()) {
                    return new SelectedPosition(i, j, classEntity.getClassId());
                }
            }
        }

        return new SelectedPosition(0, 0, -1);
    }

    /**
     * Returns the last section whose first entity has the given key, or null when none does, in
     * which case addEntityToSection opens a new section. Sections are created with one entity and
     * never emptied, so get(0) always has an element.
     */
    private List<STRescheduleClassEntity> findSectionByKey(String sectionKey) {
        List<STRescheduleClassEntity> classEntities = null;

        for (List<STRescheduleClassEntity> section : sections) {
            STRescheduleClassEntity sectionFirstItem = section.get(0);
            if (sectionFirstItem == null) {
                return null;
            }

            if (sectionFirstItem.getSectionKey().equals(sectionKey)) {
                classEntities = section;
            }
        }

        return classEntities;
    }

    /**
     * Sorts the input in place with compareTo on the raw start-time strings, then drops past
     * classes and today's non-current classes and groups the rest by key. Because the input is
     * sorted first, each section holds its classes in start order. Sorting sections by their first
     * key and sectionKeys by string keeps them index-aligned; for example, keys added as B then A
     * give sections [B, A] and keys [B, A], and both become [A, B].
     */
    private void groupEntitiesBySection(List<STRescheduleClassEntity> entities) {
        sections.clear();
        sectionKeys.clear();
        Collections.sort(entities, new Comparator<STRescheduleClassEntity>() {
            @Override
            public int compare(STRescheduleClassEntity one, STRescheduleClassEntity other) {
                return one.getStartTime().compareTo(other.getStartTime());
            }
        });

        if (entities.size() > 0) {
            for (STRescheduleClassEntity classEntity : entities) {
                String sectionKey = classEntity.getSectionKey();
                boolean isCurrent = classEntity.isCurrent();
                if (sectionKey.contains(DateUtil.EnumDateSection.PAST.toString())) {
                    continue;
                } else {
                    if (sectionKey.contains(DateUtil.EnumDateSection.TODAY.toString()) && !isCurrent) {
                        continue;
                    }
                }

                addEntityToSection(classEntity, sectionKey);
            }
        }
        Collections.sort(sections, new Comparator<List<STRescheduleClassEntity>>() {
            @Override
            public int compare(List<STRescheduleClassEntity> one, List<STRescheduleClassEntity> other) {
                return one.get(0).getSectionKey().compareTo(other.get(0).getSectionKey());
            }
        });
        Collections.sort(sectionKeys, new Comparator<String>() {
            @Override
            public int compare(String one, String other) {
                return one.compareTo(other);
            }
        });
    }

    /**
     * Appends to an existing section, or opens a new one and appends its key in the same step, so
     * sectionKeys gets one entry per section and never holds a key twice.
     */
    private void addEntityToSection(STRescheduleClassEntity classEntity, String sectionKey) {
        List<STRescheduleClassEntity> classEntities = findSectionByKey(sectionKey);
        if (classEntities != null) {
            classEntities.add(classEntity);
        } else {
            classEntities = new ArrayList<>();
            classEntities.add(classEntity);
            sections.add(classEntities);
            sectionKeys.add(sectionKey);
        }
    }

    private void updateFilterIcon(boolean isFilterApplied) {
        if (isFilterApplied) {
            filterIcon.setImageResource(R.drawable.ic_combined_filtering_enabled);
        } else {
            filterIcon.setImageResource(R.drawable.ic_svg_filter_black);
        }
    }

    /**
     * With the filter off, origEntities itself is grouped and so sorted in place. An empty result
     * clears both section lists and shows the no-result page. initClassList runs in every case to
     * rebuild the adapter, expand all groups and scroll to the current class.
     */
    private void applyFiltersAndShow(List<STRescheduleClassEntity> origEntities, boolean isFilterApplied) {
        List<STRescheduleClassEntity> filteredEntities = new ArrayList<STRescheduleClassEntity>();

        if (isFilterApplied) {
            filteredEntities = filterEntities(origEntities);

            for (STRescheduleClassEntity entity : filteredEntities) {
                LogCat.e(TAG + "_dealWithLoadRescheduleInfoSuccessful", "filtered: start = " + entity.getStartTime());
            }
        } else {
            filteredEntities = origEntities;
        }

        if (filteredEntities.size() > 0) {
            classListView.setVisibility(View.VISIBLE);
            showNoResultPage(false);

            groupEntitiesBySection(filteredEntities);
        } else {
            sections.clear();
            sectionKeys.clear();
            showNoResultPage(true);
        }

        initClassList();
    }

    /**
     * Returns "" when DateUtil cannot convert the value, so one malformed time does not stop the
     * whole load.
     */
    private String toHourMinute(String dateTime) {
        String classStartTime = "";
        try {
            classStartTime = DateUtil.convertToHourMin(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classStartTime;
    }

    /**
     * Example: with original 42, tapping 42 leaves the button disabled and tapping 57 enables it;
     * -1, meaning nothing tapped, always disables it.
     */
    private void updateConfirmButtonState() {
        LogCat.e(TAG + "_checkAndShowConfirmButton", "mOriginalClassId = " + originalClassId + " mSelectedClassId = " + selectedClassId);

        if ((selectedClassId > 0) && (selectedClassId != originalClassId)) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * The section lists hold the same entity objects as classEntities, so clearing every flag here
     * and then setting one moves the tick in the displayed list once the adapter is notified.
     */
    private void markCurrent(STRescheduleClassEntity updateEntity) {
        for (int i = 0; i < classEntities.size(); i++) {
            STRescheduleClassEntity classEntity = classEntities.get(i);
            classEntity.setCurrent(false);
        }

        updateEntity.setCurrent(true);
    }

    /**
     * Does nothing while no filter settings are cached, for example after the settings request
     * failed. The result returns through onActivityResult under filterRequestCode.
     */
    private void openFilterSettings() {
        if (BookingFilterSettingsData.filterSettingsData == null) {
            String msg = "There is no filter data, do nothing";
            LogCat.e(TAG + "_jumpToFilterSettingsOnlineActivity", msg);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, BookingFilterSetting4SellingSeatActivity.class);
        intent.putExtra("object_data_filter_settings", BookingFilterSettingsData.filterSettingsData);

        startActivityForResult(intent, filterRequestCode);
    }

    /**
     * Missing long extras default to -1 and missing strings to null. A null intent leaves the
     * field defaults unchanged.
     */
    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            classCategory = intent.getStringExtra("intent_extra_param_selling_seat_class_category");
            classType = intent.getStringExtra("intent_extra_param_selling_seat_class_type");
            topic = intent.getStringExtra("intent_extra_param_selling_seat_topic");
            topicId = intent.getLongExtra("intent_extra_param_selling_seat_topic_id", -1);
            originalClassId = intent.getLongExtra("intent_extra_param_selling_seat_class_id", -1);
            reservationId = intent.getLongExtra("intent_extra_param_selling_seat_reservation_id", -1);
        }
    }

    // ====== Initialization ======

    private void initTitleView() {
        initTop(UserSessionDataBlurbResource.getStringByKey("book-schedule"));

        TextView cancelView = (TextView) findViewById(R.id.activity_title_left_tv);
        cancelView.setText(UserSessionDataBlurbResource.getStringByKey("main-cancel"));
        cancelView.setBackgroundResource(0);

        ((TextView) findViewById(R.id.top_tit_right)).setVisibility(View.GONE);

        filterIcon = (ImageView) findViewById(R.id.image_right);
        filterIcon.setVisibility(View.VISIBLE);
        filterIcon.setImageResource(R.drawable.ic_svg_filter_black);
        // Opening the filter screen does not depend on which view was clicked.
        filterIcon.setOnClickListener(v -> onFilterIconClick(v));
        // The static filter was reset just before in onCreate, so on first display this normally
        // shows the plain icon.
        updateFilterIcon(BookingClassQueryFilterSellingSeat.flag);
    }

    /**
     * Runs once from onCreate with no data and again after every filter pass, each time replacing
     * the adapter and both click listeners. getCount is read before any group is expanded, while
     * every group of the new adapter is collapsed, so it equals the number of groups.
     */
    private void initClassList() {
        adapter = new ClassListAdapter();
        classListView = (ExpandableListView) findViewById(R.id.lv_class);
        classListView.setAdapter(adapter);
        classListView.setGroupIndicator(null);
        classListView.setDividerHeight(2);

        int count = classListView.getCount();
        for(int i = 0; i < count; i++) {
            classListView.expandGroup(i);
        }

        SelectedPosition current = findCurrentPosition();
        LogCat.e(TAG + "_initWidgetExpandableList", "curGroup = " + current.getGroupIndex() + " curChild = " + current.getChildIndex());
        // A current class at child index 0 scrolls to its group header; any other index selects
        // the child itself. For example, (2, 3) calls setSelectedChild(2, 3, true), and the
        // fallback (0, 0) selects the first group.
        if (current.getChildIndex() == 0) {
            classListView.setSelectedGroup(current.getGroupIndex());
        } else {
            classListView.setSelectedChild(current.getGroupIndex(), current.getChildIndex(), true);
        }

        classListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups stay expanded: a click only expands a collapsed group
                if(parent.isGroupExpanded(groupPosition)) {
                    // Returning true consumes the click so that the list never collapses an
                    // expanded group.
                    return true;
                } else {
                    parent.expandGroup(groupPosition);
                }

                return false;
            }
        });

        classListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // adapter is the latest instance created by initClassList, the same one bound to
                // the list.
                STRescheduleClassEntity classEntity = adapter.getChild(groupPosition, childPosition);
                if (classEntity == null) {
                    LogCat.e(TAG + "_onChildClick", "Class info is null");
                    return false;
                }

                // The choice is stored here so that both the confirm request and the returned
                // result use the tapped class.
                selectedClassId = classEntity.getClassId();
                selectedStartTime = classEntity.getStartTime();
                selectedEndTime = classEntity.getEndTime();
                selectedSchoolName = classEntity.getSchoolName();
                isHomeCenter = classEntity.isHomeCenter();

                markCurrent(classEntity);

                // Redraws the rows so the tick moves to the tapped class.
                adapter.notifyDataSetChanged();
                updateConfirmButtonState();
                return false;
            }
        });
    }


    /**
     * Shows the class type and topic passed in the intent; either may be null if the extra was
     * absent.
     */
    private void initHeaderViews() {
        ((TextView) findViewById(R.id.tv_module_name)).setText(classType);
        ((TextView) findViewById(R.id.tv_class_topic)).setText(topic);
    }

    private void initButtonListeners() {
        // Confirm reschedule
        confirmButton = (LinearLayout) findViewById(R.id.ll_confirm);
        TextView buttonText = (TextView) findViewById(R.id.tv_confirm);
        buttonText.setText(UserSessionDataBlurbResource.getStringByKey("book-schedule-action"));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fields as they are at click time; the button is enabled only after a
                // tap that picked a different class.
                requestReschedule(selectedClassId, originalClassId, reservationId, topicId);
            }
        });

        // Starts disabled; updateConfirmButtonState enables it after a valid tap.
        confirmButton.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: baseActivity must be set before any prompt or inflation, the filter reset
        // must come before initTitleView reads its flag, and loadContent goes last so its results
        // find the views in place.
        super.onCreate(savedInstanceState);
        baseActivity = this;

        parseIntentData();
        // Clears filter state left in the static fields by an earlier visit, so each visit starts
        // unfiltered.
        BookingClassQueryFilterSellingSeat.reset();

        initTitleView();
        initHeaderViews();
        initClassList();
        initButtonListeners();

        loadContent();
    }

    @Override
    protected void setContentView() {
        // Supplies the layout holding lv_class, ll_confirm and the header views that the init
        // methods look up by id.
        setContentView(R.layout.activity_booking_selling_seat_reschedule_new);
    }
}
