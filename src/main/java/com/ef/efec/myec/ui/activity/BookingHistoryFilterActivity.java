/*
 * Lets the user edit a booking-history query filter (top categories, one class start time slot, a
 * start and end date, and, for offline classes, whether the class has learning material) and
 * returns it to the launching screen as the activity result. onCreate reads the class mode, any
 * existing filter and the server's filter settings from the launching intent, then setupFilterData
 * builds the tag layouts, material switch, button listeners, date pickers and date labels,
 * preselecting what the incoming filter already holds. The two date TextViews hold the chosen
 * dates: the pickers write into them and onClick parses them back when OK is tapped. queryFilter
 * is changed in place and returned on OK, or replaced by a null filter when nothing differs from
 * the defaults.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.BookingHistoryQueryFilter;
import com.ef.efec.myec.global.BookingHistoryQueryOfflineFilter;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingHistoryFilterSettingsResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.DatePicker;
import com.ef.efec.myec.widget.flowlayout.FlowLayout;
import com.ef.efec.myec.widget.flowlayout.TagAdapter;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnClickListener so the OK and reset labels share one onClick handler.
 */
public class BookingHistoryFilterActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TAG = BookingHistoryFilterActivity.class.getSimpleName();

    /**
     * Default mode when the intent has no mode extra; only this mode uses the offline filter
     * subclass and shows the material switch.
     */
    public static final int CLASS_MODE_OFFLINE = 1;

    public static final int CLASS_MODE_ONLINE = 2;

    /**
     * Format of the two date labels, used both to write and to parse them; server dates use
     * yyyy-MM-dd and are converted to this on display.
     */
    private static final String DATE_FORMAT_PATTERN = "MM/dd/yyyy";

    private TagFlowLayout categoryFlowLayout;

    private TagFlowLayout timeSlotFlowLayout;

    private TextView okView;

    private TextView resetView;

    private TextView startDateView;

    private TextView endDateView;

    private int classMode;

    /**
     * Maps a tag position in the category layout to its name, filled by initCategories so onClick
     * can turn selected positions back into names.
     */
    private Map<Integer, String> categoryNamesByIndex = new HashMap<>();

    /**
     * Maps a tag position in the time slot layout to its server time range, read by onClick to
     * copy start and end into the filter.
     */
    private Map<Integer, BookingHistoryFilterSettingsResponseBean.Body.FilterData.TimeRange> timeRangesByIndex = new HashMap<>();

    /**
     * Either the filter passed in by the caller or a new one; edited in place and returned on OK.
     */
    private BookingHistoryQueryFilter queryFilter;

    /**
     * Server default dates, set by initDatePickers; they decide the label styling and whether OK
     * returns a null filter.
     */
    private Date defaultStartDate;

    private Date defaultEndDate;

    /**
     * Created only in initDatePickers, so they are null until setupFilterData has reached that
     * step; onBackPressed checks for this.
     */
    private DatePicker startDatePicker;

    private DatePicker endDatePicker;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_history_filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Also assigns okView and resetView, which setButtonListeners needs later in
        // setupFilterData.
        initLabels();

        Intent hostIntent = getIntent();
        // A missing mode extra falls back to offline mode.
        classMode = hostIntent.getIntExtra("intent_extra_param_booking_history_class_mode", CLASS_MODE_OFFLINE);

        queryFilter = (BookingHistoryQueryFilter) hostIntent.getSerializableExtra("intent_extra_param_booking_history_filter");

        // A fresh filter must match the mode, because offline mode casts queryFilter to the
        // offline subclass in initMaterialSwitch, onMaterialCheckedChanged and onClick.
        if (queryFilter == null) {
            if (classMode == CLASS_MODE_OFFLINE) {
                queryFilter = new BookingHistoryQueryOfflineFilter();
            } else {
                queryFilter = new BookingHistoryQueryFilter();
            }
        }

        // setupFilterData dereferences this right away, so the launching intent has to supply the
        // settings.
        BookingHistoryFilterSettingsResponseBean.Body.FilterData filterData = (BookingHistoryFilterSettingsResponseBean.Body.FilterData) hostIntent.getSerializableExtra("intent_extra_param_booking_history_filter_data");

        setupFilterData(filterData);
    }

    // region init
    private void initLabels() {
        // Label texts come from the localized blurb store by key rather than from the layout.
        TextView topCategoryTv = (TextView) findViewById(R.id.tv_label_top_category);
        TextView datesTv = (TextView) findViewById(R.id.tv_label_dates);
        TextView classStartFromTv = (TextView) findViewById(R.id.tv_label_start_from);
        TextView classHasTv = (TextView) findViewById(R.id.tv_label_class_has);
        TextView learningMaterialTv = (TextView) findViewById(R.id.tv_label_learning_materials);

        topCategoryTv.setText(UserSessionDataBlurbResource.getStringByKey("book-cate"));
        datesTv.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-dates"));
        classStartFromTv.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-class-start-from"));
        classHasTv.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-class-has"));
        learningMaterialTv.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-learning-material"));

        okView = (TextView) findViewById(R.id.tv_ok);
        resetView = (TextView) findViewById(R.id.tv_reset);

        okView.setText(UserSessionDataBlurbResource.getStringByKey("main-ok"));
        resetView.setText(UserSessionDataBlurbResource.getStringByKey("main-reset"));
    }

    /**
     * Shows the category names in server order, records each position's name, and preselects
     * positions whose name is already in queryFilter.categories. Example: categories A, B, C and a
     * filter holding only B preselect position 1. A null categories list in the filter preselects
     * nothing.
     */
    private void initCategories(List<BookingHistoryFilterSettingsResponseBean.Body.FilterData.TopCategory> topCategories) {
        final LayoutInflater inflater = LayoutInflater.from(this);

        categoryFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_category);

        List<String> categories = new ArrayList<>();
        Set<Integer> testSelect = new HashSet<>();

        for (int i = 0; i < topCategories.size(); i++) {
            String name = topCategories.get(i).getName();
            categories.add(name);
            categoryNamesByIndex.put(i, name);

            // select selected list.
            if ((queryFilter.categories != null) && (queryFilter.categories.contains(name))) {
                testSelect.add(i);
            }
        }

        // Each tag view is inflated without being attached, leaving placement to the flow layout.
        final TagAdapter<String> adapter = new TagAdapter<String>(categories) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_tv,
                        categoryFlowLayout, false);
                tv.setText(s);
                return tv;
            }

        };
        categoryFlowLayout.setAdapter(adapter);
        adapter.setSelectedList(testSelect);

        // The listener only returns true for every tag; selection is read later through
        // getSelectedList in onClick.
        categoryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    /**
     * Shows each time range as its start and end joined by " - ", records each position's range,
     * and preselects a range only when both its start and end equal the filter's timeSlotStart and
     * timeSlotEnd.
     */
    private void initTimeSlots(List<BookingHistoryFilterSettingsResponseBean.Body.FilterData.TimeRange> timeRanges) {
        final LayoutInflater inflater = LayoutInflater.from(this);

        timeSlotFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_class_start_from);

        // A null or empty list only hides the layout; INVISIBLE keeps its space, and the field is
        // already assigned so onClick can still query it.
        if (timeRanges == null || timeRanges.size() <= 0) {
            timeSlotFlowLayout.setVisibility(View.INVISIBLE);
        } else {
            List<String> timerRangeLabels = new ArrayList<>();
            Set<Integer> testSelect = new HashSet<>();

            for (int i = 0; i < timeRanges.size(); i++) {
                BookingHistoryFilterSettingsResponseBean.Body.FilterData.TimeRange timeRange = timeRanges.get(i);

                String timeRangeLabel = timeRange.getStart() + " - " + timeRange.getEnd();
                timerRangeLabels.add(timeRangeLabel);
                timeRangesByIndex.put(i, timeRange);

                // select selected list.
                if (timeRange.getStart().equals(queryFilter.timeSlotStart) &&
                        (timeRange.getEnd().equals(queryFilter.timeSlotEnd))) {
                    testSelect.add(i);
                }
            }

            timeSlotFlowLayout.setVisibility(View.VISIBLE);

            final TagAdapter<String> adapter = new TagAdapter<String>(timerRangeLabels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_time_slot_horizontal,
                            timeSlotFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            };
            timeSlotFlowLayout.setAdapter(adapter);
            adapter.setSelectedList(testSelect);

            timeSlotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });
        }
    }

    /**
     * Parses the server's allowed range and default for both dates, then builds one picker per
     * date. A ParseException stops the sequence at the failing string, so that date and every
     * later one in the block stay null.
     */
    private void initDatePickers(BookingHistoryFilterSettingsResponseBean.Body.FilterData.DateRange dateRange) {
        DateFormat toServiceDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String startFromDateStr = dateRange.getStartDate().getFrom();
        String startToDateStr = dateRange.getStartDate().getTo();
        String startDefaultDateStr = dateRange.getStartDate().getDefaultValue();

        String endFromDateStr = dateRange.getEndDate().getFrom();
        String endToDateStr = dateRange.getEndDate().getTo();
        String endDefaultDateStr = dateRange.getEndDate().getDefaultValue();

        Date fromStartDate = null;
        Date toStartDate = null;
        Date fromEndDate = null;
        Date toEndDate = null;

        try {
            fromStartDate = toServiceDateFormat.parse(startFromDateStr);
            toStartDate = toServiceDateFormat.parse(startToDateStr);
            defaultStartDate = toServiceDateFormat.parse(startDefaultDateStr);

            fromEndDate = toServiceDateFormat.parse(endFromDateStr);
            toEndDate = toServiceDateFormat.parse(endToDateStr);
            defaultEndDate = toServiceDateFormat.parse(endDefaultDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker opens on the filter's date when one is set, otherwise on the server default,
        // within the parsed from and to bounds.
        startDatePicker = new DatePicker(this, fromStartDate, toStartDate, (queryFilter.startDate == null ? defaultStartDate : queryFilter.startDate));
        startDatePicker.setPickerTitle(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-date-picker-select-start-date"));

        endDatePicker = new DatePicker(this, fromEndDate, toEndDate, (queryFilter.endDate == null ? defaultEndDate : queryFilter.endDate));
        endDatePicker.setPickerTitle(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-date-picker-select-end-date"));
    }

    /**
     * Shows the start and end dates in the labels, fills any missing filter date with the server
     * default, and styles each label by comparing it with its default.
     */
    private void bindDateViews(BookingHistoryFilterSettingsResponseBean.Body.FilterData.DateRange dateRange) {
        DateFormat toServiceDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DateFormat toDisplayDateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());

        Date startDateDefault = null;
        Date endDateDefault = null;

        String startDefaultDateStr = dateRange.getStartDate().getDefaultValue();
        String endDefaultDateStr = dateRange.getEndDate().getDefaultValue();

        try {
            startDateDefault = toServiceDateFormat.parse(startDefaultDateStr);
            endDateDefault = toServiceDateFormat.parse(endDefaultDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        startDateView = (TextView) findViewById(R.id.tv_start_date);
        // The label shows the filter's date if present, else the default parsed just above from
        // the same string as defaultStartDate.
        Date startDate = (queryFilter.startDate == null ? startDateDefault : queryFilter.startDate);
        String startDateStr = toDisplayDateFormat.format(startDate);
        startDateView.setText(startDateStr);
        // Reads defaultStartDate, so initDatePickers must run first; afterwards the filter always
        // holds a start date.
        queryFilter.startDate = (queryFilter.startDate == null ? defaultStartDate : queryFilter.startDate);
        // With no incoming date both arguments are the default, so the label gets the plain style.
        styleDateTag(defaultStartDate, queryFilter.startDate, startDateView);

        endDateView = (TextView) findViewById(R.id.tv_end_date);
        Date endDate = (queryFilter.endDate == null ? endDateDefault : queryFilter.endDate);
        String endDateStr = toDisplayDateFormat.format(endDate);
        endDateView.setText(endDateStr);
        queryFilter.endDate = (queryFilter.endDate == null ? defaultEndDate : queryFilter.endDate);
        styleDateTag(defaultEndDate, queryFilter.endDate, endDateView);
    }

    private void setButtonListeners() {
        okView.setOnClickListener(this);
        resetView.setOnClickListener(this);
    }

    /**
     * In offline mode the switch mirrors and updates containsMaterial; in online mode the "class
     * has" row, its label and two separators are hidden, with INVISIBLE keeping their space.
     */
    private void initMaterialSwitch() {
        SwitchButton materialSwitch = (SwitchButton) findViewById(R.id.cb_contains_material);

        if (classMode == CLASS_MODE_OFFLINE) {
            BookingHistoryQueryOfflineFilter offlineFilter = (BookingHistoryQueryOfflineFilter) queryFilter;
            materialSwitch.setChecked(offlineFilter.containsMaterial);
            materialSwitch.setOnCheckedChangeListener((compoundButton, b) -> onMaterialCheckedChanged(compoundButton, b));
        } else {
            findViewById(R.id.ll_class_has).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_label_class_has).setVisibility(View.INVISIBLE);
            findViewById(R.id.separate_from_class_has).setVisibility(View.INVISIBLE);
            findViewById(R.id.separate_from_start_from).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * initDatePickers must come before bindDateViews, because bindDateViews reads the default date
     * fields that initDatePickers sets.
     */
    private void setupFilterData(BookingHistoryFilterSettingsResponseBean.Body.FilterData filterData) {
        initCategories(filterData.getTopCategories());
        initTimeSlots(filterData.getTimeRanges());
        initMaterialSwitch();
        setButtonListeners();
        initDatePickers(filterData.getDateRange());
        bindDateViews(filterData.getDateRange());
    }
    // end region

    @Override
    public void onBackPressed() {
        // An open picker is closed by Back before the screen itself can be left.
        boolean isStartDatePickerShow = ((startDatePicker != null) && startDatePicker.isShowing());
        boolean isEndDatePickerShow = ((endDatePicker != null) && endDatePicker.isShowing());

        // an open date picker is dismissed first instead of leaving the screen
        if (isStartDatePickerShow) {
            startDatePicker.dismiss();
        } else if (isEndDatePickerShow) {
            endDatePicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compares year, month and day in the default calendar, ignoring time of day; for example
     * 08:00 and 23:59 on the same day give true.
     */
    private boolean isSameDay(Date date1, Date date2) {
        boolean isSameDay = false;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);

        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);

        isSameDay = ((year1 == year2) && (month1 == month2) && (day1 == day2));

        return isSameDay;
    }

    /**
     * The cast is valid because this listener is registered only in offline mode.
     */
    private void onMaterialCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BookingHistoryQueryOfflineFilter offlineFilter = (BookingHistoryQueryOfflineFilter) queryFilter;
        offlineFilter.containsMaterial = isChecked;
    }

    /**
     * Writes the picked date into the label, which is what onClick and the pickers' validity
     * checks parse later, then restyles it.
     */
    private void setDateText(View view, Date newDate, Date defaultDate) {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
        TextView dateTextView = (TextView) view;

        String dateStr = dateFormat.format(newDate);
        dateTextView.setText(dateStr);

        styleDateTag(newDate, defaultDate, view);
    }

    /**
     * Falls back to the current date and time when the label text does not parse.
     */
    private Date parseDisplayDate(String dateStr) {
        SimpleDateFormat displayDateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
        Date parsedDate = new Date();

        try {
            parsedDate = displayDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            LogCat.e(getClass().getSimpleName() + "_parseDate", e.getMessage());
        }

        return parsedDate;
    }

    /**
     * A date on its default day gets the plain tag look; any other day gets the blue rounded
     * background with white text, marking a changed date. The order of the two dates does not
     * matter, since isSameDay is symmetric.
     */
    private void styleDateTag(Date newDate, Date defaultDate, View view) {
        if (isSameDay(newDate, defaultDate)) {
            view.setBackgroundResource(R.drawable.flow_tag_time_slot_bg);
            ((TextView) view).setTextColor(getResources().getColor(R.color.default_label_text_color));
        } else {
            view.setBackgroundResource(R.drawable.touch_button_blue_bg_round);
            ((TextView) view).setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Created for both buttons; on reset it goes back with no filter extra.
        Intent resultIntent = new Intent();

        if (id == R.id.tv_ok) {
            // The category list is cleared first so deselected names drop out, then each selected
            // position is mapped back to its name.
            Set<Integer> categories = categoryFlowLayout.getSelectedList();

            queryFilter.categories.clear();
            for (Integer category: categories) {
                String name = categoryNamesByIndex.get(category);
                queryFilter.categories.add(name);
            }

            // Dates come from the label text, so a picked date counts only once onDateSelected has
            // written it there. A parse failure returns without setResult or finish, leaving the
            // screen open while the category changes above stay in queryFilter.
            String startDateStr = startDateView.getText().toString();
            String endDateStr = endDateView.getText().toString();
            DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
            try {
                queryFilter.startDate = dateFormat.parse(startDateStr);
                queryFilter.endDate = dateFormat.parse(endDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                LogCat.e(TAG, e.getMessage());
                return;
            }

            // Only the first position the set's iterator yields is used; no selection clears both
            // time slot fields.
            Set<Integer> timeSlotSet = timeSlotFlowLayout.getSelectedList();
            if (timeSlotSet.size() > 0) {
                Iterator<Integer> iterator = timeSlotSet.iterator();
                while (iterator.hasNext()) {
                    Integer timeSlot = iterator.next();
                    queryFilter.timeSlotStart = timeRangesByIndex.get(timeSlot).getStart();
                    queryFilter.timeSlotEnd = timeRangesByIndex.get(timeSlot).getEnd();

                    // only select one.
                    break;
                }
            } else {
                queryFilter.timeSlotStart = null;
                queryFilter.timeSlotEnd = null;
            }

            // When no category or time slot is chosen and both dates equal the server defaults,
            // the result holds a null filter, except in offline mode with the material switch on,
            // where containsMaterial is the only active criterion and the filter is returned.
            // Equality works because both sides are parsed to midnight of the same day in the same
            // zone.
            if (queryFilter.categories.isEmpty() &&
                    (timeSlotSet.isEmpty()) &&
                    (defaultStartDate.equals(queryFilter.startDate)) &&
                    (defaultEndDate.equals(queryFilter.endDate))) {

                if (classMode == CLASS_MODE_OFFLINE) {
                    BookingHistoryQueryOfflineFilter offlineFilter = (BookingHistoryQueryOfflineFilter) queryFilter;
                    if (!offlineFilter.containsMaterial) {
                        // The Serializable cast picks the putExtra overload for a null value.
                        resultIntent.putExtra("intent_extra_param_booking_history_filter", (Serializable) null);
                    } else {
                        resultIntent.putExtra("intent_extra_param_booking_history_filter", queryFilter);
                    }
                } else {
                    resultIntent.putExtra("intent_extra_param_booking_history_filter", (Serializable) null);
                }
            } else {
                resultIntent.putExtra("intent_extra_param_booking_history_filter", queryFilter);
            }
            setResult(RESULT_OK, resultIntent);
        } else if (id == R.id.tv_reset) {
            // Reset returns RESULT_OK with an intent carrying no filter extra.
            setResult(RESULT_OK, resultIntent);
        }

        // Reached for both buttons, so the screen closes after either.
        finish();
    }

    /**
     * Opens the start picker at the label's current date. The date check rejects any date after
     * the end label's date, so the start cannot pass the end; if the end label does not parse, no
     * date is rejected. A chosen date is written into the label and styled against the start
     * default. Each call replaces the previous listener.
     */
    public void selectStartDate(final View target) {
        String currentDateStr = ((TextView)target).getText().toString();
        Date currentDate = parseDisplayDate(currentDateStr);

        startDatePicker.setSelectedDate(currentDate);
        startDatePicker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public boolean isDateInvalid(Date date) {
                boolean isInvalid = false;

                String otherDateStr = endDateView.getText().toString();
                DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
                try {
                    Date otherDate = dateFormat.parse(otherDateStr);
                    isInvalid = DatePicker.after(date, otherDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogCat.e(TAG, e.getMessage());
                }

                return isInvalid;
            }

            @Override
            public void onDateSelected(Date date) {
                setDateText(target, date, defaultStartDate);
            }
        });
        startDatePicker.show();
    }

    /**
     * Mirror of selectStartDate for the end label: dates before the start label's date are
     * rejected, and a chosen date is styled against the end default.
     */
    public void selectEndDate(final View target) {
        String currentDateStr = ((TextView)target).getText().toString();
        Date currentDate = parseDisplayDate(currentDateStr);

        endDatePicker.setSelectedDate(currentDate);
        endDatePicker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public boolean isDateInvalid(Date date) {
                boolean isInvalid = false;

                String otherDateStr = startDateView.getText().toString();
                DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
                try {
                    Date otherDate = dateFormat.parse(otherDateStr);
                    isInvalid = DatePicker.before(date, otherDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogCat.e(TAG, e.getMessage());
                }

                return isInvalid;
            }

            @Override
            public void onDateSelected(Date date) {
                setDateText(target, date, defaultEndDate);
            }
        });
        endDatePicker.show();
    }
}
