/*
 * Filter settings for class searches with selling seats: weekdays, time slot, selected times and
 * centers. Choices persist across activity instances in static fields of
 * BookingClassQueryFilterSellingSeat. loadUserFilterData copies them into this activity, and
 * saveUserFilterData copies them back, resetting the store when nothing is selected. The weekday
 * list is filled in initFilterSettingsData and shown in initWidgets, and the tag select listener
 * keeps three collections in step: positions, localized names and enum ordinals.
 * loadUserFilterData needs weekdayAdapter, so it only works once initWidgets has run.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseFilterSettingsActivity;
import com.ef.efec.myec.entity.CenterInfoItem;
import com.ef.efec.myec.global.BookingClassQueryFilterSellingSeat;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.flowlayout.FlowLayout;
import com.ef.efec.myec.widget.flowlayout.TagAdapter;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class level filter settings for selling seats.
 */

public class BookingFilterSetting4SellingSeatActivity extends MyBaseFilterSettingsActivity {

    private static final String TAG = BookingFilterSetting4SellingSeatActivity.class.getSimpleName();

    /**
     * Pairs a fixed weekday enum key with its localized label; the adapter shows the label and the
     * saved filter stores the key's ordinal.
     */
    private class WeekdayItem {

        // Unchangeable weekday key
        BookingClassQueryFilterSellingSeat.EnumWeekdayKey weekdayKey;

        String weekdayName; // Localization weekday name

        WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey weekdayKey, String weekdayName) {
            this.weekdayKey = weekdayKey;
            this.weekdayName = weekdayName;
        }

        public BookingClassQueryFilterSellingSeat.EnumWeekdayKey getWeekdayKey() {
            return weekdayKey;
        }

        public String getWeekdayName() {
            return weekdayName;
        }
    }

    /**
     * This is the same list object the weekday adapter wraps, so initFilterSettingsData refills it
     * in place rather than replacing it.
     */
    private List<WeekdayItem> weekdayItems = new ArrayList<>();
    // Selected weekday strings.
    private List<String> selectedWeekdayNames = new ArrayList<>();
    // Selected weekday keys.
    private List<Integer> selectedWeekdayKeys = new ArrayList<>();
    // Selected index set for displaying saved instance on weekday list view.
    private Set<Integer> selectedWeekdayPositions = new HashSet<>();
    private TagFlowLayout weekdayLayout;
    private TagAdapter<WeekdayItem> weekdayAdapter;

    private void initWeekdayView(final List<WeekdayItem> items) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        weekdayLayout = (TagFlowLayout) findViewById(R.id.tfl_weekday);
        TextView tvLabel = (TextView) findViewById(R.id.tv_label_weekday_new);
        tvLabel.setText(UserSessionDataBlurbResource.getStringByKey("main-day-of-the-week"));
        weekdayAdapter = new TagAdapter<WeekdayItem>(items) {
            @Override
            public View getView(FlowLayout parent, int position, WeekdayItem item) {
                TextView tv = (TextView) mInflater.inflate(R.layout.deprecated_booking_filter_flowlayout_tag_tv,
                        weekdayLayout, false);
                tv.setText(item.getWeekdayName());
                return tv;
            }
        };
        weekdayLayout.setAdapter(weekdayAdapter);
        // The listener receives the whole current selection, so all three collections are cleared
        // and rebuilt from it each time rather than updated incrementally. Their order follows the
        // iteration order of selectPosSet.
        weekdayLayout.setOnSelectListener(selectPosSet -> {
            selectedWeekdayPositions.clear();
            selectedWeekdayNames.clear();
            selectedWeekdayKeys.clear();
            // These buffers are used only to build the colon-separated log lines below.
            StringBuffer selectedWeekdayNameBuffer = new StringBuffer();
            StringBuffer selectedWeekdayKeysBuffer = new StringBuffer();
            for (Integer index : selectPosSet) {
                selectedWeekdayPositions.add(index);
                selectedWeekdayNames.add(items.get(index).getWeekdayName());
                // The enum ordinal is stored, not the constant, so reordering the enum constants
                // would change what saved keys mean.
                selectedWeekdayKeys.add(items.get(index).getWeekdayKey().ordinal());
                selectedWeekdayNameBuffer.append(items.get(index).getWeekdayName());
                selectedWeekdayNameBuffer.append(":");
                selectedWeekdayKeysBuffer.append(items.get(index).getWeekdayKey());
                selectedWeekdayKeysBuffer.append(":");
            }
            LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + selectedWeekdayPositions.toString());
            LogCat.e(TAG + "_setOnSelectListener", "Selected Weekdays = " + selectedWeekdayNameBuffer.toString());
            LogCat.e(TAG + "_setOnSelectListener", "Selected WeekdayKeys = " + selectedWeekdayKeysBuffer.toString());
        });
    }

    /**
     * The selling-seat filter allows an empty center selection.
     */
    @Override protected boolean shouldCheckCentersNotEmpty() {
        return false;
    }

    /**
     * The home center is not pre-selected here.
     */
    @Override protected boolean shouldSelectHomeCenterByDefault() {
        return false;
    }

    @Override
    protected void initFilterSettingsData(BookingFilterSettingsResponseBean.Body.Offline centerInfo) {
        LogCat.e(TAG + "_initFilterSettingsData", "-- initFilterSettingsData --");
        super.initFilterSettingsData(centerInfo);
        // Update Weekday list data
        weekdayItems.clear();
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.MONDAY,
                UserSessionDataBlurbResource.getStringByKey("main-monday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.TUESDAY,
                UserSessionDataBlurbResource.getStringByKey("main-tuesday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.WEDNESDAY,
                UserSessionDataBlurbResource.getStringByKey("main-wednesday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.THURSDAY,
                UserSessionDataBlurbResource.getStringByKey("main-thursday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.FRIDAY,
                UserSessionDataBlurbResource.getStringByKey("main-friday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.SATURDAY,
                UserSessionDataBlurbResource.getStringByKey("main-saturday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.SUNDAY,
                UserSessionDataBlurbResource.getStringByKey("main-sunday")));
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Init weekday
        initWeekdayView(weekdayItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No limit on selected centers
        CENTER_SELECTED_NUM_MAX = Integer.MAX_VALUE;
    }

    @Override
    protected void loadUserFilterData() {
        // flag is true only after a save that left some option selected.
        if (BookingClassQueryFilterSellingSeat.flag) {
            LogCat.e(TAG + "loadUserFilterData", "User set filter found. Restore...");
            // Weekday
            selectedWeekdayNames.clear();
            selectedWeekdayNames.addAll(BookingClassQueryFilterSellingSeat.selectedWeekdayNames);
            selectedWeekdayKeys.clear();
            selectedWeekdayKeys.addAll(BookingClassQueryFilterSellingSeat.selectedWeekdayKeys);
            selectedWeekdayPositions.clear();
            selectedWeekdayPositions.addAll(BookingClassQueryFilterSellingSeat.selectedWeekdaysPos);
            // The cast holds because selectedWeekdayPositions is created as a HashSet.
            weekdayAdapter.setSelectedList((HashSet<Integer>)selectedWeekdayPositions);
            // Time slot
            mTimeSlotStart = BookingClassQueryFilterSellingSeat.timeSlotStart;
            mTimeSlotEnd = BookingClassQueryFilterSellingSeat.timeSlotEnd;
            // Available times
            mListTime.clear();
            mListTime.addAll(BookingClassQueryFilterSellingSeat.listTime);
            // Selected Times
            mSetSelectedTime.clear();
            mSetSelectedTime.addAll(BookingClassQueryFilterSellingSeat.selectedTime);
            mTagAdapterTime.setSelectedList((HashSet)mSetSelectedTime);
            // Center
            mListCenters.clear();
            // Each saved center is rebuilt as a new item, with its distance recomputed from its
            // stored GPS string.
            for (CenterInfoItem centerInfoItem : BookingClassQueryFilterSellingSeat.listCenters) {
                long centerId = centerInfoItem.getCenterId();
                String centerName = centerInfoItem.getCenterName();
                boolean isHomeCenter = centerInfoItem.isHomeCenter();
                boolean isSelected = centerInfoItem.isSelected();
                boolean isEnable = centerInfoItem.isEnabled();
                String centerGps = centerInfoItem.getGps();
                double center_distance = calCenterDistance(centerGps);
                String centerTimeZone = centerInfoItem.getTimeZone();
                CenterInfoItem centerInfo = new CenterInfoItem(centerId, centerName, isHomeCenter,
                        centerGps, center_distance, centerTimeZone, isSelected, isEnable);
                mListCenters.add(centerInfo);
            }
            // Refresh list UIs
            updateCenterListView(mLlCenterList, mListCenters, 0);
        } else {
            LogCat.e(TAG + "loadUserFilterData", "There is no user set filter.");
        }
    }

    @Override
    protected void saveUserFilterData() {
        LogCat.e(TAG + "_saveUserFilterData", "Saving user filter settings...");
        BookingClassQueryFilterSellingSeat.flag = true;

        // These assign the activity's own list objects, so later edits to those lists also change
        // the stored filter. The positions, by contrast, are copied into a separate set below.
        BookingClassQueryFilterSellingSeat.selectedWeekdayNames = selectedWeekdayNames;
        BookingClassQueryFilterSellingSeat.selectedWeekdayKeys = selectedWeekdayKeys;
        // The static set is created on first save when absent.
        if (null == BookingClassQueryFilterSellingSeat.selectedWeekdaysPos) {
            BookingClassQueryFilterSellingSeat.selectedWeekdaysPos = new HashSet<>();
        }
        BookingClassQueryFilterSellingSeat.selectedWeekdaysPos.clear();
        BookingClassQueryFilterSellingSeat.selectedWeekdaysPos.addAll(selectedWeekdayPositions);
        // Time slot
        BookingClassQueryFilterSellingSeat.timeSlotStart = mTimeSlotStart;
        BookingClassQueryFilterSellingSeat.timeSlotEnd = mTimeSlotEnd;
        // Available times
        BookingClassQueryFilterSellingSeat.listTime.clear();
        BookingClassQueryFilterSellingSeat.listTime.addAll(mListTime);
        // Selected Times
        BookingClassQueryFilterSellingSeat.selectedTime.clear();
        BookingClassQueryFilterSellingSeat.selectedTime.addAll(mSetSelectedTime);
        // Center
        BookingClassQueryFilterSellingSeat.listCenters.clear();
        // Centers are stored as new items with freshly computed distances, not as the activity's
        // own item objects.
        for(CenterInfoItem centerInfoItem: mListCenters) {
            long centerId = centerInfoItem.getCenterId();
            String centerName = centerInfoItem.getCenterName();
            boolean isHomeCenter = centerInfoItem.isHomeCenter();
            boolean isSelected = centerInfoItem.isSelected();
            boolean isEnable = centerInfoItem.isEnabled();
            String centerGps = centerInfoItem.getGps();
            double center_distance = calCenterDistance(centerGps);
            String centerTimeZone = centerInfoItem.getTimeZone();
            CenterInfoItem centerInfo = new CenterInfoItem(centerId, centerName, isHomeCenter,
                    centerGps, center_distance, centerTimeZone, isSelected, isEnable);
            BookingClassQueryFilterSellingSeat.listCenters.add(centerInfo);
        }
        // When every option is empty, the store is reset instead of keeping an empty filter.
        if (BookingClassQueryFilterSellingSeat.noOptionsSelected()) {
            // All options are empty, reset it.
            BookingClassQueryFilterSellingSeat.reset();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_filter_selling_seat);
    }
}
