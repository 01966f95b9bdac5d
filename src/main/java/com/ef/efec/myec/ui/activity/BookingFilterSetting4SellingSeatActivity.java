/*
 * Filter screen for selling-seat class queries that adds a Monday-to-Sunday weekday tag picker to
 * the shared filter settings and keeps every choice in the static fields of
 * BookingClassQueryFilterSellingSeat. initFilterSettingsData builds the weekday items, initWidgets
 * binds them to a tag layout, and each tag change rebuilds three parallel selections: positions,
 * labels and enum ordinals. When the stored flag is set, loadUserFilterData copies stored
 * weekdays, time slots, time tags and centers back into the screen. saveUserFilterData writes them
 * out again and resets the store when no option is chosen. Center rows are redrawn in full on
 * every tap, with home centers pinned to the top.
 */
package com.ef.efec.myec.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.entity.CenterInfoItem;
import com.ef.efec.myec.global.BookingClassQueryFilterSellingSeat;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.ui.base.MyBaseFilterSettingsActivity;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.flowlayout.FlowLayout;
import com.ef.efec.myec.widget.flowlayout.TagAdapter;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class BookingFilterSetting4SellingSeatActivity extends MyBaseFilterSettingsActivity {
    private static final String TAG = BookingFilterSetting4SellingSeatActivity.class.getSimpleName();
    /**
     * Refilled in initFilterSettingsData in Monday-to-Sunday order, so a tag position is an index
     * into this list and position 0 is Monday.
     */
    private List<WeekdayItem> weekdayItems = new ArrayList<>();
    private TagFlowLayout weekdayTagLayout;
    private TagAdapter<WeekdayItem> weekdayAdapter;
    /**
     * In this class these are only copied from the store on load and back to it on save; nothing
     * here changes them in between.
     */
    private String timeSlotStart;
    private String timeSlotEnd;
    /**
     * These three fields are views of one weekday selection and are rebuilt together: labels,
     * EnumWeekdayKey ordinals and tag positions. Only the positions are fed back to the tag
     * adapter on restore.
     */
    private List<String> selectedWeekdayNames = new ArrayList<>();
    private List<Integer> selectedWeekdayKeys = new ArrayList<>();
    private Set<Integer> selectedWeekdayPositions = new HashSet<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_filter_selling_seat);
    }

    @Override
    protected boolean shouldSelectHomeCenterByDefault() {
        // This screen opts out of both base-class options that the general booking filter turns
        // on: home-center preselection and the non-empty center check.
        return false;
    }

    @Override
    protected boolean shouldCheckCentersNotEmpty() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raises the limit held in CENTER_SELECTED_NUM_MAX to the largest int, so this screen sets
        // no practical cap on it.
        CENTER_SELECTED_NUM_MAX=Integer.MAX_VALUE;
    }

    @Override
    protected void initFilterSettingsData(BookingFilterSettingsResponseBean.Body.Offline offline) {
        LogCat.e(TAG + "_initFilterSettingsData", "-- initFilterSettingsData --");
        super.initFilterSettingsData(offline);

        //init weekday
        weekdayItems.clear();
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.MONDAY, UserSessionDataBlurbResource.getStringByKey("main-monday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.TUESDAY, UserSessionDataBlurbResource.getStringByKey("main-tuesday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.WEDNESDAY, UserSessionDataBlurbResource.getStringByKey("main-wednesday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.THURSDAY, UserSessionDataBlurbResource.getStringByKey("main-thursday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.FRIDAY, UserSessionDataBlurbResource.getStringByKey("main-friday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.SATURDAY, UserSessionDataBlurbResource.getStringByKey("main-saturday")));
        weekdayItems.add(new WeekdayItem(BookingClassQueryFilterSellingSeat.EnumWeekdayKey.SUNDAY, UserSessionDataBlurbResource.getStringByKey("main-sunday")));

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();

        // setupWeekdayTags reads weekdayItems, so the list must already be filled when this runs.
        // If it is empty, no weekday tags are shown.
        setupWeekdayTags(weekdayItems);
    }

    private void setupWeekdayTags(final List<WeekdayItem> weekdayItems) {
        LayoutInflater mInflater = LayoutInflater.from(this);

        weekdayTagLayout = findViewById(R.id.tfl_weekday);
        TextView weekdayTitleTv = findViewById(R.id.tv_label_weekday_new);
        weekdayTitleTv.setText(UserSessionDataBlurbResource.getStringByKey("main-day-of-the-week"));


        // Inflates one TextView per item without attaching it, because the tag layout adds each
        // returned view itself.
        weekdayAdapter = new TagAdapter<WeekdayItem>(weekdayItems) {
            @Override
            public View getView(FlowLayout parent, int position, WeekdayItem item) {
                TextView tv = (TextView) mInflater.inflate(R.layout.booking_filter_flowlayout_tag_tv,
                        weekdayTagLayout, false);
                tv.setText(item.getWeekdayName());
                return tv;
            }
        };
        weekdayTagLayout.setAdapter(weekdayAdapter);
        // The listener receives the full set of selected positions on every change, not just the
        // difference, which is why the handler clears and rebuilds all three selections.
        weekdayTagLayout.setOnSelectListener(selectedWeekdaysPos -> onWeekdaySelectionChanged(weekdayItems, selectedWeekdaysPos));
    }

    private void onWeekdaySelectionChanged(List<WeekdayItem> weekdayItems, Set<Integer> selectedWeekdaysPos) {
        selectedWeekdayPositions.clear();
        selectedWeekdayNames.clear();
        selectedWeekdayKeys.clear();
        StringBuffer sSelectedWeekdayNames = new StringBuffer();
        StringBuffer sSelectedWeekdayKeys = new StringBuffer();
        // Entries are added in the iteration order of the set passed in. The label and key lists
        // therefore follow that order, which need not be weekday order.
        for (int pos : selectedWeekdaysPos) {
            selectedWeekdayPositions.add(pos);
            selectedWeekdayNames.add(weekdayItems.get(pos).getWeekdayName());
            // Stores the enum ordinal, so the saved value depends on the declaration order of
            // EnumWeekdayKey, not on the tag position.
            selectedWeekdayKeys.add(weekdayItems.get(pos).getWeekdayKey().ordinal());
            sSelectedWeekdayNames.append(weekdayItems.get(pos).getWeekdayName());
            sSelectedWeekdayNames.append(":");
            // Appends the enum's string form for the log, whereas the key list above holds its
            // ordinal; each entry is followed by ":".
            sSelectedWeekdayKeys.append(weekdayItems.get(pos).getWeekdayKey());
            sSelectedWeekdayKeys.append(":");
        }
        LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + selectedWeekdayPositions.toString());
        LogCat.e(TAG + "_setOnSelectListener", "Selected Weekdays = " + sSelectedWeekdayNames.toString());
        LogCat.e(TAG + "_setOnSelectListener", "Selected WeekdayKeys = " + sSelectedWeekdayKeys.toString());

    }

    @Override
    protected void loadUserFilterData() {
        // Restores only when a filter was saved earlier. Otherwise the fields keep what
        // initFilterSettingsData and the base class set.
        if (BookingClassQueryFilterSellingSeat.flag) {
            LogCat.e(TAG + "loadUserFilterData", "User set filter found. Restore...");

            // Week day
            selectedWeekdayNames.clear();
            selectedWeekdayNames.addAll(BookingClassQueryFilterSellingSeat.selectedWeekdayNames);
            selectedWeekdayKeys.clear();
            selectedWeekdayKeys.addAll(BookingClassQueryFilterSellingSeat.selectedWeekdayKeys);
            selectedWeekdayPositions.clear();
            selectedWeekdayPositions.addAll(BookingClassQueryFilterSellingSeat.selectedWeekdaysPos);
            // The cast holds because selectedWeekdayPositions is created as a HashSet and never
            // reassigned.
            weekdayAdapter.setSelectedList((HashSet<Integer>) selectedWeekdayPositions);

            //Time
            this.timeSlotStart = BookingClassQueryFilterSellingSeat.timeSlotStart;
            this.timeSlotEnd = BookingClassQueryFilterSellingSeat.timeSlotEnd;

            // The time list and selected time positions are refilled from the store. The set is
            // then pushed to the time adapter so the restored tags show as selected.
            mListTime.clear();
            mListTime.addAll(BookingClassQueryFilterSellingSeat.listTime);

            mSetSelectedTime.clear();
            mSetSelectedTime.addAll(BookingClassQueryFilterSellingSeat.selectedTime);
            mTagAdapterTime.setSelectedList((HashSet<Integer>) mSetSelectedTime);

            //Centers


            mListCenters.clear();

            // Each stored center is rebuilt as a new CenterInfoItem that keeps its flags but
            // recomputes distance from its GPS string. The screen list and the store therefore
            // hold separate item objects.
            for (CenterInfoItem centerInfoItem : BookingClassQueryFilterSellingSeat.listCenters) {
                long centerId;
                String centerName, gps;
                boolean isHomeCenter, isSelected, isEnabled;
                double distance;
                String timeZone;

                centerId = centerInfoItem.getCenterId();
                centerName = centerInfoItem.getCenterName();
                isHomeCenter = centerInfoItem.isHomeCenter();
                isSelected = centerInfoItem.isSelected();
                isEnabled = centerInfoItem.isEnabled();

                gps = centerInfoItem.getGps();
                distance = calCenterDistance(gps);

                timeZone = centerInfoItem.getTimeZone();
                CenterInfoItem centerInfoItem_new = new CenterInfoItem(
                        centerId,
                        centerName,
                        isHomeCenter,
                        gps,
                        distance,
                        timeZone,
                        isSelected,
                        isEnabled);
                mListCenters.add(centerInfoItem_new);
            }
            // Redraws the rows; updateCenterListView also recomputes distances, sorts the list and
            // moves home centers to the top.
            updateCenterListView(mLlCenterList, mListCenters, 0);

        } else {
            LogCat.e(TAG + "loadUserFilterData", "There is no user set filter.");
        }
    }

    @Override
    protected void saveUserFilterData() {
        LogCat.e(TAG + "_saveUserFilterData", "Saving user filter settings...");

        //Mark that the user has set a filter
        BookingClassQueryFilterSellingSeat.flag = true;

        BookingClassQueryFilterSellingSeat.selectedWeekdayNames = selectedWeekdayNames;
        BookingClassQueryFilterSellingSeat.selectedWeekdayKeys = selectedWeekdayKeys;
        // Created on demand so the set can be cleared and refilled. The positions are copied into
        // it rather than sharing this screen's set.
        if (BookingClassQueryFilterSellingSeat.selectedWeekdaysPos == null) {
            BookingClassQueryFilterSellingSeat.selectedWeekdaysPos = new HashSet<>();
        }
        BookingClassQueryFilterSellingSeat.selectedWeekdaysPos.clear();
        BookingClassQueryFilterSellingSeat.selectedWeekdaysPos.addAll(selectedWeekdayPositions);

        BookingClassQueryFilterSellingSeat.timeSlotStart = this.timeSlotStart;
        BookingClassQueryFilterSellingSeat.timeSlotEnd = this.timeSlotEnd;

        BookingClassQueryFilterSellingSeat.listTime.clear();
        BookingClassQueryFilterSellingSeat.listTime.addAll(mListTime);

        BookingClassQueryFilterSellingSeat.selectedTime.clear();
        BookingClassQueryFilterSellingSeat.selectedTime.addAll(mSetSelectedTime);

        BookingClassQueryFilterSellingSeat.listCenters.clear();

        // Saved centers are fresh copies with distance recomputed, mirroring the restore loop in
        // loadUserFilterData.
        for (CenterInfoItem centerInfoItem : mListCenters) {
            long centerId;
            String centerName, gps;
            boolean isHomeCenter, isSelected, isEnabled;
            double distance;
            String timeZone;

            centerId = centerInfoItem.getCenterId();
            centerName = centerInfoItem.getCenterName();
            isHomeCenter = centerInfoItem.isHomeCenter();
            isSelected = centerInfoItem.isSelected();
            isEnabled = centerInfoItem.isEnabled();

            gps = centerInfoItem.getGps();
            distance = calCenterDistance(gps);

            timeZone = centerInfoItem.getTimeZone();
            CenterInfoItem centerInfoItem_new = new CenterInfoItem(
                    centerId,
                    centerName,
                    isHomeCenter,
                    gps,
                    distance,
                    timeZone,
                    isSelected,
                    isEnabled);
            BookingClassQueryFilterSellingSeat.listCenters.add(centerInfoItem_new);
        }


        //Reset all data to default if no filter settings selected
        if (BookingClassQueryFilterSellingSeat.noOptionsSelected()) {
            BookingClassQueryFilterSellingSeat.reset();
        }
    }

    /**
     * Taps on a row with a disabled checkbox are ignored. Otherwise the item's selection flips,
     * the row tag records the new state, and the whole list is redrawn. The redraw may reorder
     * data, so it gives every row a new listener bound to that row's new index.
     */
    private void onCenterItemClicked(CheckBox cb_centerItem, List<CenterInfoItem> data, int position, LinearLayout centerItem, View view) {

        if (!cb_centerItem.isEnabled()) {
            return;
        }
        if (data.get(position).isSelected()) {
            data.get(position).setSelected(false);
        } else {
            data.get(position).setSelected(true);
        }
        centerItem.setTag(data.get(position).isSelected());
        updateCenterListView(mLlCenterList, mListCenters, position);
    }

    /**
     * Reorders data in place before drawing it: distances are recomputed, the base class sorts the
     * list, and home centers move to the front. Callers pass mListCenters, so the new order
     * persists and later taps index into it.
     */
    protected void updateCenterListView(@NonNull TagFlowLayout parent, List<CenterInfoItem> data, int position) {
        LogCat.e(TAG + "_updateCenterListView", "-- updateCenterListView --");

        // Calculate all Centers' distance
        for (CenterInfoItem item : data) {
            double distance = calCenterDistance(item.getGps());
            item.setDistance(distance);
        }

        // Sort Centers
        sortCenterListData(data);

        // Put Home Centers to the top of list
        List<CenterInfoItem> tempList = new ArrayList<>();

        // The iterator's remove is used so that items can be taken out while walking the list
        // without a ConcurrentModificationException.
        Iterator<CenterInfoItem> it = data.iterator();
        CenterInfoItem tempItem;
        while (it.hasNext()) {
            tempItem = it.next();
            if (tempItem.isHomeCenter()) {
                tempList.add(tempItem);
                it.remove();
            }
        }
        LogCat.e(TAG + "_updateCenterListView", "tempList.size() = " + tempList.size());

        if (tempList.size() > 0) {
            // Inserting at index 0 from the last home center backwards keeps their sorted order.
            // With data [A, H1, B, H2], tempList is [H1, H2] and data becomes [A, B], then [H2, A,
            // B], then [H1, H2, A, B].
            for (int i = tempList.size() - 1; i >= 0; i--) {
                LogCat.e(TAG + "_updateCenterListView", "tempList(" + i + ") = " + tempList.get(i));
                data.add(0, tempList.get(i));
            }
        }

        verifySelectedCenters(data);

        //Update UI
        parent.removeAllViews();
        LayoutInflater mInflater = getLayoutInflater();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CenterInfoItem centerInfoItem = data.get(i);
                LinearLayout centerItem = (LinearLayout) mInflater.inflate(
                        R.layout.activity_booking_filter_school_list_item,
                        parent,
                        false);
                //Initialize each item
                TextView tv_centerName = centerItem.findViewById(R.id.tv_item_center_name);
                tv_centerName.setText(centerInfoItem.getCenterName());
                ImageView iv_home_icon = centerItem.findViewById(R.id.iv_home_center_icon);
                // Read from the freshly inflated view before any change, so it is the layout's own
                // text color and is reused for rows that are not home centers.
                int defaultItemColor = tv_centerName.getCurrentTextColor();
                int homeCenterColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color_new);
                if (centerInfoItem.isHomeCenter()) {
                    iv_home_icon.setVisibility(View.VISIBLE);
                    tv_centerName.setTextColor(homeCenterColor);
                } else {
                    iv_home_icon.setVisibility(View.GONE);
                    tv_centerName.setTextColor(defaultItemColor);
                }
                TextView tv_distance = centerItem.findViewById(R.id.tv_item_center_distance);
                tv_distance.setText(formatCenterDistance(centerInfoItem.getDistance()));

                //Set CheckBox
                centerItem.setTag(data.get(i).isSelected());
                CheckBox cb_centerItem = centerItem.findViewById(R.id.cb_item_center_selected);
                cb_centerItem.setChecked(centerInfoItem.isSelected());
                cb_centerItem.setEnabled(centerInfoItem.isEnabled());
                // The checkbox only mirrors state. Clicks go to the row, whose listener toggles
                // the item.
                cb_centerItem.setClickable(false);

                if(centerInfoItem.isEnabled()){
                    tv_distance.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
                }else {
                    tv_distance.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_hint_color));
                }

                // Copied into an effectively final local because the lambda below cannot capture
                // the loop variable.
                int finalI = i;
                centerItem.setOnClickListener(view -> onCenterItemClicked(cb_centerItem, data, finalI, centerItem, view));

                parent.addView(centerItem);
            }
        }
    }

    /**
     * Pairs a weekday enum key with its display label from UserSessionDataBlurbResource; the tag
     * adapter shows the label.
     */
    private class WeekdayItem {
        BookingClassQueryFilterSellingSeat.EnumWeekdayKey weekdayKey;
        String weekdayName;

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
}
