/*
 * Builds a booking-history filter screen from two intent extras: the caller's current query filter
 * and server filter settings (categories, time slots and date limits). The settings become
 * category and time-slot tag lists, a learning-material switch shown only in offline mode, and
 * start and end date views, each with its own picker. Picked dates live only as MM/dd/yyyy text in
 * the date views, and tag choices live in the tag layouts. Tapping OK reads all of them back into
 * the filter and returns it as a result extra. The index maps link tag positions back to names and
 * time ranges.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.BookingHistoryQueryFilter;
import com.ef.efec.myec.global.BookingHistoryQueryOfflineFilter;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingHistoryFilterSettingsResponseBean;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BookingHistoryFilterActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Values of the class-mode intent extra; onCreate falls back to offline when the extra is
     * absent.
     */
    public static final int CLASS_MODE_ONLINE  = 2;
    public static final int CLASS_MODE_OFFLINE = 1;

    /**
     * Picked dates are written to the date views in this pattern and later parsed back from that
     * text, so every format and parse of view text must use the same pattern.
     */
    private static final String DATE_FORMAT_PATTERN = "MM/dd/yyyy";

    private static final String TAG = BookingHistoryFilterActivity.class.getSimpleName();

    /**
     * Top category filter list
     */
    private TagFlowLayout categoryLayout;
    /**
     * Tag position to category name, filled in list order by setupCategoryTags; OK turns the
     * selected positions back into names through this map.
     */
    private Map<Integer, String> categoryNames = new HashMap<>();

    /**
     * Class start time limit filter list
     */
    private TagFlowLayout timeSlotLayout;
    /**
     * Tag position to time range, filled by setupTimeSlotTags; OK reads the start and end of the
     * selected position from here.
     */
    private Map<Integer, BookingHistoryFilterSettingsResponseBean.Body.FilterData.TimeRange> timeRanges = new HashMap<>();

    /**
     * Class mode: online or offline
     */
    private int classMode;

    private DatePicker startDatePicker;
    private DatePicker endDatePicker;

    private TextView startDateView;
    private TextView endDateView;

    /**
     * Current filter settings
     */
    private BookingHistoryQueryFilter queryFilter;

    /**
     * OK and reset buttons
     */
    private TextView okView;
    private TextView resetView;


    /**
     * Server default dates, parsed in initDatePickers. They decide the date view style and whether
     * OK counts as "nothing selected", and a parse failure earlier in that method leaves them
     * null.
     */
    private Date defaultStartDate;
    private Date defaultEndDate;

    /**
     * Server dates arrive as yyyy-MM-dd strings, both for the limits and for the defaults. The
     * parses share one try block, so the first failure skips all later ones; for example, a bad
     * start upper limit leaves defaultStartDate and every end date null.
     */
    private void initDatePickers(BookingHistoryFilterSettingsResponseBean.Body.FilterData.DateRange dateRange) {
        // Initialize date picker using passed-in params
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String startLowValue = dateRange.getStartDate().getFrom();
        String startHighValue = dateRange.getStartDate().getTo();
        String startDefaultValue = dateRange.getStartDate().getDefaultValue();

        String endLowValue = dateRange.getEndDate().getFrom();
        String endHighValue = dateRange.getEndDate().getTo();
        String endDefaultValue = dateRange.getEndDate().getDefaultValue();

        Date startLowDate = null;
        Date endLowDate = null;

        Date startHighDate = null;
        Date endHighDate = null;

        try {
            startLowDate = fmt.parse(startLowValue);
            startHighDate = fmt.parse(startHighValue);

            defaultStartDate = fmt.parse(startDefaultValue);

            endLowDate = fmt.parse(endLowValue);

            endHighDate = fmt.parse(endHighValue);
            defaultEndDate = fmt.parse(endDefaultValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Each picker gets its limit dates and starts at the filter's date or the default one
        startDatePicker = new DatePicker(this,
                startLowDate, startHighDate,
                (queryFilter.startDate == null ? defaultStartDate : queryFilter.startDate));
        // Picker titles come from the session blurb resource by key, like every label on this
        // screen.
        startDatePicker.setPickerTitle(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-date-picker-select-start-date"));

        endDatePicker = new DatePicker(this,
                endLowDate, endHighDate,
                (queryFilter.endDate == null ? defaultEndDate : queryFilter.endDate));
        endDatePicker.setPickerTitle(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-date-picker-select-end-date"));
    }


    /**
     * Converts the server defaults from yyyy-MM-dd to the display pattern and fills each date view
     * with the filter's date, or the default when the filter has none. It must run after
     * initDatePickers, because it reads defaultStartDate and defaultEndDate set there.
     */
    private void initDateViews(BookingHistoryFilterSettingsResponseBean.Body.FilterData.DateRange dateRange) {
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DateFormat fmt1 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = fmt.parse(dateRange.getStartDate().getDefaultValue());
            endDate = fmt.parse(dateRange.getEndDate().getDefaultValue());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        startDateView = (TextView) findViewById(R.id.tv_start_date);
        startDateView.setText(fmt1.format(queryFilter.startDate != null ? queryFilter.startDate : startDate));
        // A filter date that was null is replaced by the default, so updateDateViewStyle compares
        // two dates and the filter now holds a date for both ends.
        queryFilter.startDate = queryFilter.startDate != null ? queryFilter.startDate : defaultStartDate;
        // A date equal to the default gets the plain style; any other date is highlighted.
        updateDateViewStyle(defaultStartDate, queryFilter.startDate, startDateView);

        endDateView = (TextView) findViewById(R.id.tv_end_date);
        endDateView.setText(fmt1.format(queryFilter.endDate != null ? queryFilter.endDate : endDate));
        queryFilter.endDate = queryFilter.endDate != null ? queryFilter.endDate : defaultEndDate;
        updateDateViewStyle(defaultEndDate, queryFilter.endDate, endDateView);
    }


    /**
     * Sets every label from blurb keys and looks up the OK and Reset views. onCreate calls it
     * first, before bindClickListeners needs okView and resetView.
     */
    private void initTexts() {
        TextView topCategoryLabel = (TextView) findViewById(R.id.tv_label_top_category);
        TextView datesLabel = (TextView) findViewById(R.id.tv_label_dates);
        TextView classStartFromLabel = (TextView) findViewById(R.id.tv_label_start_from);
        TextView classHasLabel = (TextView) findViewById(R.id.tv_label_class_has);
        TextView learningMaterialLabel = (TextView) findViewById(R.id.tv_label_learning_materials);

        topCategoryLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-cate"));
        datesLabel.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-dates"));
        classStartFromLabel.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-class-start-from"));
        classHasLabel.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-class-has"));
        learningMaterialLabel.setText(UserSessionDataBlurbResource.getStringByKey("booking-history-filter-learning-material"));

        okView = (TextView) findViewById(R.id.tv_ok);
        resetView = (TextView) findViewById(R.id.tv_reset);

        okView.setText(UserSessionDataBlurbResource.getStringByKey("main-ok"));
        resetView.setText(UserSessionDataBlurbResource.getStringByKey("main-reset"));
    }

    /**
     * Adds one tag per category in list order and marks the tags whose names are already in the
     * filter. For example, categories A, B and C with a filter holding C give preselected
     * positions {2}.
     */
    private void setupCategoryTags(List<BookingHistoryFilterSettingsResponseBean.Body.FilterData.TopCategory> topCategoryList) {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        categoryLayout = (TagFlowLayout) findViewById(R.id.tfl_category);

        List<String> categoryTags = new ArrayList<>();
        Set<Integer> preselectedTags = new HashSet<>();

        for (int i = 0; i < topCategoryList.size(); i++) {
            BookingHistoryFilterSettingsResponseBean.Body.FilterData.TopCategory topCategory = topCategoryList.get(i);
            String categoryName = topCategory.getName();

            categoryTags.add(categoryName);
            categoryNames.put(i, categoryName);

            // A filter without a category list simply preselects nothing.
            if (queryFilter.categories != null && queryFilter.categories.contains(categoryName)) {
                preselectedTags.add(i);
            }
        }

        TagAdapter<String> tagTextAdapter = new TagAdapter<String>(categoryTags) {
            @Override
            public View getView(FlowLayout parent, int position, String categoryName) {
                TextView tv = (TextView) layoutInflater
                        .inflate(R.layout.deprecated_booking_filter_flowlayout_tag_tv, categoryLayout, false);
                tv.setText(categoryName);
                return tv;
            }
        };

        categoryLayout.setAdapter(tagTextAdapter);
        tagTextAdapter.setSelectedList(preselectedTags);
        // This listener does no work and returns true; the chosen tags are read only when OK is
        // tapped, through getSelectedList.
        categoryLayout.setOnTagClickListener((view, position, parent) -> {
            return true;
        });
    }


    /**
     * Labels each slot as "start - end" and preselects a slot only when both its start and end
     * equal the filter's. A null or empty list makes the layout invisible instead of filling it.
     */
    private void setupTimeSlotTags(List<BookingHistoryFilterSettingsResponseBean.Body.FilterData.TimeRange> timeSlotList) {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        timeSlotLayout = (TagFlowLayout) findViewById(R.id.tfl_class_start_from);

        if (timeSlotList != null && timeSlotList.size() > 0) {
            List<String> timeSlotTags = new ArrayList<>();
            Set<Integer> preselectedTags = new HashSet<>();

            for (int i = 0; i < timeSlotList.size(); i++) {
                BookingHistoryFilterSettingsResponseBean.Body.FilterData.TimeRange timeRange = timeSlotList.get(i);

                timeSlotTags.add(timeRange.getStart() + " - " + timeRange.getEnd());
                timeRanges.put(i, timeRange);

                // equals is called on the server values, so a filter with null slot times matches
                // nothing here.
                if (timeRange.getStart().equals(queryFilter.timeSlotStart) && timeRange.getEnd().equals(queryFilter.timeSlotEnd)) {
                    preselectedTags.add(i);
                }
            }

            timeSlotLayout.setVisibility(View.VISIBLE);

            TagAdapter<String> tagTextAdapter = new TagAdapter<String>(timeSlotTags) {
                @Override
                public View getView(FlowLayout parent, int position, String categoryName) {
                    TextView tv = (TextView) layoutInflater
                            .inflate(R.layout.deprecated_booking_filter_flowlayout_tag_time_slot_horizontal, timeSlotLayout, false);
                    tv.setText(categoryName);
                    return tv;
                }
            };

            timeSlotLayout.setAdapter(tagTextAdapter);
            tagTextAdapter.setSelectedList(preselectedTags);
            timeSlotLayout.setOnTagClickListener((view, position, parent) -> {
                return true;
            });

        } else {
            // INVISIBLE hides the tags but keeps their space in the layout.
            timeSlotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both buttons go to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        okView.setOnClickListener(this);
        resetView.setOnClickListener(this);
    }

    /**
     * In offline mode the switch shows the filter's containsMaterial flag and writes changes
     * straight into the filter. The cast relies on onCreate creating an offline filter in that
     * mode when none is passed. In online mode the whole "class has" section and its separators
     * are hidden.
     */
    private void setupMaterialSwitch() {
        SwitchButton swt = (SwitchButton) findViewById(R.id.cb_contains_material);
        if (classMode == CLASS_MODE_OFFLINE) {
            swt.setChecked(((BookingHistoryQueryOfflineFilter) queryFilter).containsMaterial);
            swt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                BookingHistoryFilterActivity.this.onMaterialChecked(buttonView, isChecked);
            });
        } else {
            // We hide the entire segment
            findViewById(R.id.ll_class_has).setVisibility(View.INVISIBLE);
            // The label and both separators are hidden along with the section, so no empty heading
            // or stray lines remain.
            findViewById(R.id.tv_label_class_has).setVisibility(View.INVISIBLE);
            findViewById(R.id.separate_from_class_has).setVisibility(View.INVISIBLE);
            findViewById(R.id.separate_from_start_from).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The order of steps matters: initDatePickers must set the default dates before initDateViews
     * reads them. Before this runs, onCreate must already have set queryFilter and classMode.
     */
    private void setupFilterData(BookingHistoryFilterSettingsResponseBean.Body.FilterData filterData) {
        setupCategoryTags(filterData.getTopCategories());
        setupTimeSlotTags(filterData.getTimeRanges());
        setupMaterialSwitch();
        bindClickListeners();
        initDatePickers(filterData.getDateRange());
        initDateViews(filterData.getDateRange());
    }

    /**
     * Compares only the year, month and day of month in the default calendar, so 09:00 and 23:00
     * on the same day count as equal.
     */
    private boolean isSameDay(Date someDate, Date anotherDate) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(someDate);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(anotherDate);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Writes the switch state into the filter at once, unlike the other controls, which are read
     * only on OK.
     */
    private void onMaterialChecked(CompoundButton buttonView, boolean isChecked) {
        ((BookingHistoryQueryOfflineFilter) queryFilter).containsMaterial = isChecked;
    }

    /**
     * Changes only the view's text and style, not queryFilter; OK later parses this text back into
     * the filter.
     */
    private void setDateText(View dateView, Date newDate, Date defaultDate) {
        SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
        ((TextView) dateView).setText(fmt.format(newDate));
        updateDateViewStyle(defaultDate, newDate, dateView);
    }


    /**
     * Returns the current time when the text can't be parsed, so the picker still opens on a valid
     * date.
     */
    private Date parseDate(String d) {
        SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
        Date date = new Date();
        try {
            date = fmt.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            LogCat.e(this.getClass().getSimpleName() + "_parseDate", e.getMessage());
        }
        return date;
    }

    // Default-looking style when the date equals the default one, highlighted otherwise
    private void updateDateViewStyle(Date defaultDate, Date currentDate, View dateView) {
        // isSameDay ignores the time of day, so a midnight default and a picked date on the same
        // day share the plain style.
        if (isSameDay(defaultDate, currentDate)) {
            dateView.setBackgroundResource(R.drawable.flow_tag_time_slot_bg);
            ((TextView) dateView).setTextColor(getResources().getColor(R.color.default_label_text_color));
        } else {
            dateView.setBackgroundResource(R.drawable.touch_button_blue_bg_round);
            ((TextView) dateView).setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Opens the end picker on the date now shown in the tapped view. The listener is set again on
     * every call, so its check always reads the current start view text.
     */
    public void selectEndDate(final View dateView) {
        String currentDateValue = ((TextView) dateView).getText().toString();
        Date selectedDate = parseDate(currentDateValue);

        endDatePicker.setSelectedDate(selectedDate);

        endDatePicker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public boolean isDateInvalid(Date date) {
                // End date shall not be before start date
                String startDateValue = startDateView.getText().toString();
                SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
                try {
                    Date referenceDate = fmt.parse(startDateValue);

                    // A candidate that DatePicker.before places ahead of the shown start date is
                    // rejected. If the start text fails to parse, the candidate is accepted.
                    if (DatePicker.before(date, referenceDate)) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogCat.e(TAG, e.getMessage());
                }

                return false;
            }

            @Override
            public void onDateSelected(Date date) {
                // Only the view is updated here; the end date reaches the filter when OK parses
                // the view text.
                BookingHistoryFilterActivity.this.setDateText(dateView, date, defaultEndDate);
            }
        });
        endDatePicker.show();
    }

    /**
     * Mirrors selectEndDate: it opens on the shown date and checks each candidate against the
     * current end view text.
     */
    public void selectStartDate(final View dateView) {
        String currentDateValue = ((TextView) dateView).getText().toString();
        Date selectedDate = parseDate(currentDateValue);

        startDatePicker.setSelectedDate(selectedDate);

        startDatePicker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public boolean isDateInvalid(Date date) {
                // Start date shall not be after end date
                String endDateValue = endDateView.getText().toString();
                SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
                try {
                    Date referenceDate = fmt.parse(endDateValue);

                    // A candidate that DatePicker.after places beyond the shown end date is
                    // rejected. An unparsable end text lets the candidate through.
                    if (DatePicker.after(date, referenceDate)) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogCat.e(TAG, e.getMessage());
                }

                return false;
            }

            @Override
            public void onDateSelected(Date date) {
                BookingHistoryFilterActivity.this.setDateText(dateView, date, defaultStartDate);
            }
        });
        startDatePicker.show();
    }


    @Override
    protected void setContentView() {
        // Called by the base activity to set this screen's layout.
        setContentView(R.layout.deprecated_activity_booking_history_filter);
    }


    @Override
    public void onBackPressed() {
        // Back button event has two purposes:
        // 1) close date-picker
        // 2) close current activity
        boolean isStartDatePickerShowing = startDatePicker != null && startDatePicker.isShowing();
        // The start picker is checked first, so if both pickers were showing, one press would
        // close only the start picker.
        boolean isEndDatePickerShowing = endDatePicker != null && endDatePicker.isShowing();

        if (isStartDatePickerShowing) {
            startDatePicker.dismiss();
        } else if (isEndDatePickerShowing) {
            endDatePicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        // Every path ends in finish, except an OK whose date text fails to parse; in that case it
        // returns early and the screen stays open with no result set.
        int id = view.getId();
        Intent signalIntent = new Intent();

        if (id == R.id.tv_ok) {
            // Construct and return filter at once
            Set<Integer> selectedCategoryIdx = categoryLayout.getSelectedList();
            // Keep the original reference and just clear the content
            queryFilter.categories.clear();
            for (Integer idx : selectedCategoryIdx) {
                queryFilter.categories.add(categoryNames.get(idx));
            }

            String startDateValue = startDateView.getText().toString();
            String endDateValue = endDateView.getText().toString();

            SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
            try {
                // Dates come from the view text, not from the pickers, so the filter gets whatever
                // the views show, at midnight.
                queryFilter.startDate = fmt.parse(startDateValue);
                queryFilter.endDate = fmt.parse(endDateValue);
            } catch (ParseException e) {
                e.printStackTrace();
                LogCat.e(TAG, e.getMessage());
                return;
            }

            Set<Integer> selectedTimeSlotIdx = timeSlotLayout.getSelectedList();
            if (selectedTimeSlotIdx.size() > 0) {
                // Only the first index from the selected set is used, so the filter holds at most
                // one time slot.
                for (Integer idx : selectedTimeSlotIdx) {
                    queryFilter.timeSlotStart = timeRanges.get(idx).getStart();
                    queryFilter.timeSlotEnd = timeRanges.get(idx).getEnd();
                    break;
                }
            } else {
                queryFilter.timeSlotStart = null;
                queryFilter.timeSlotEnd = null;
            }

            // Date.equals compares exact milliseconds. Both sides are parsed from day-only text to
            // midnight, so a view showing the default day equals the default. For example, no
            // tags, both dates unchanged and the switch off all count as "nothing selected".
            if (queryFilter.categories.isEmpty() &&
                    selectedTimeSlotIdx.isEmpty() &&
                    defaultStartDate.equals(queryFilter.startDate) &&
                    defaultEndDate.equals(queryFilter.endDate)) {
                // Nothing is selected: return a null filter unless learning material is required
                if (classMode == CLASS_MODE_OFFLINE) {
                    BookingHistoryQueryOfflineFilter offlineFilter = (BookingHistoryQueryOfflineFilter) queryFilter;
                    if (offlineFilter.containsMaterial) {
                        signalIntent.putExtra("intent_extra_param_booking_history_filter", queryFilter);
                    } else {
                        // The cast makes putExtra store a null filter under the key, so the caller
                        // reads back a null filter.
                        signalIntent.putExtra("intent_extra_param_booking_history_filter", (Serializable) null);
                    }
                } else {
                    signalIntent.putExtra("intent_extra_param_booking_history_filter", (Serializable) null);
                }
            } else {
                signalIntent.putExtra("intent_extra_param_booking_history_filter", queryFilter);
            }

            // OK always returns RESULT_OK, whether the extra holds a filter or null.
            setResult(RESULT_OK, signalIntent);
        } else if (id == R.id.tv_reset) {
            // Reset: return OK without a filter
            setResult(RESULT_OK, signalIntent);
        }

        // Reset reaches this point with an empty intent, so the caller gets RESULT_OK and reading
        // the filter key gives null.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the labels and buttons are set up here, so this can run before the intent is read.
        initTexts();
        // Read query filter and filter data
        Intent intent = getIntent();
        // A missing extra falls back to offline mode.
        classMode = intent.getIntExtra("intent_extra_param_booking_history_class_mode", CLASS_MODE_OFFLINE);
        // A missing filter is replaced by a fresh one of the type matching the mode, so the
        // offline casts elsewhere hold.
        queryFilter = (BookingHistoryQueryFilter) intent.getSerializableExtra("intent_extra_param_booking_history_filter");
        if (queryFilter == null) {
            if (classMode == CLASS_MODE_OFFLINE) {
                queryFilter = new BookingHistoryQueryOfflineFilter();
            } else {
                queryFilter = new BookingHistoryQueryFilter();
            }
        }
        // The settings extra is required: setupFilterData dereferences it and its date range at
        // once.
        BookingHistoryFilterSettingsResponseBean.Body.FilterData filterData =
                (BookingHistoryFilterSettingsResponseBean.Body.FilterData) intent.getSerializableExtra("intent_extra_param_booking_history_filter_data");
        setupFilterData(filterData);
    }
}
