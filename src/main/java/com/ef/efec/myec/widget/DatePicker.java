/*
 * Shows a picker with year, month and day wheels limited to a date range, and reports the chosen
 * date to a listener. The constructor turns the start and end dates into a nested map of allowed
 * years, months and days, then fills each wheel from it. Month and year changes call updateWheels,
 * which rebuilds the month and day lists for the chosen year and snaps a selection that falls
 * outside them to the nearer end. The month wheel stores month numbers but shows localized names,
 * so selections are turned back into numbers with toMonthNumber or getRawItem. Done asks the
 * listener to check the date before reporting it and closing.
 */
package com.ef.efec.myec.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.ef.efec.myec.R;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

public class DatePicker extends BasePickerView {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private Locale locale = Locale.getDefault();
    private OnDateSelectListener dateSelectListener;
    /**
     * Sorted map from year to sorted month number (1 to 12, not Calendar's 0 to 11) to the
     * ascending list of selectable days; buildDataMap fills it once, and every wheel setup and
     * update reads it.
     */
    private TreeMap<Integer, TreeMap<Integer, ArrayList<Integer>>> yearMonthDayMap = new TreeMap<>();


    public DatePicker(Context context, Date startDate, Date endDate, Date defaultSelectedDate) {
        super(context);


        // The cancel, done, title and wheel views looked up later are expected in this layout.
        LayoutInflater.from(context).inflate(R.layout.date_picker, contentContainer);

        TextView cancelTextView = (TextView) findViewById(R.id.cancel);
        cancelTextView.setText(UserSessionDataBlurbResource.getStringByKey("book-cancel"));
        TextView doneTextView = (TextView) findViewById(R.id.done);
        doneTextView.setText(UserSessionDataBlurbResource.getStringByKey("main-done"));
        cancelTextView.setOnClickListener((view) -> onCancelClicked(view));
        doneTextView.setOnClickListener((view) -> onDoneClicked(context, view));

        Calendar calStart = Calendar.getInstance(locale);
        calStart.setTime(startDate);
        Calendar calEnd = Calendar.getInstance(locale);
        calEnd.setTime(endDate);
        // Calendar.before compares full timestamps, so an end earlier on the same day also throws;
        // equal instants leave one selectable day.
        if ( calEnd.before(calStart) ) throw new RuntimeException("end date is before start date");

        buildDataMap(calStart, calEnd);


        // The default date's year and month must exist in the map, because the wheel setups look
        // them up without a null check.
        Calendar selectedCalendar = Calendar.getInstance(locale);
        selectedCalendar.setTime(defaultSelectedDate);
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        int selectedMonth = selectedCalendar.get(Calendar.MONTH);
        int selectedDate = selectedCalendar.get(Calendar.DATE);

        // Calendar months are 0-based here; the setups add 1 to reach the map keys.
        setupMonthWheel(selectedYear, selectedMonth);
        setupDayWheel(selectedYear, selectedMonth, selectedDate);
        setupYearWheel(selectedYear);

    }



    /**
     * Compares only calendar year, month and day in the default locale, ignoring time of day; for
     * example, 10:00 and 18:00 on the same day give false, while any time on the next day gives
     * true.
     */
    public static boolean after(Date date, Date anchor) {

        Locale locale = Locale.getDefault();
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);

        cal = Calendar.getInstance(locale);
        cal.setTime(anchor);
        int anchorYear = cal.get(Calendar.YEAR);
        int anchorMonth = cal.get(Calendar.MONTH);
        int anchorDay = cal.get(Calendar.DATE);

        if ( year > anchorYear ) {
            return true;
        } else if ( year == anchorYear ) {
            if ( month > anchorMonth ) {
                return true;
            } else if ( month == anchorMonth ) {
                if ( day > anchorDay ) return true;
            }
        }
        return false;

    }



    /**
     * Mirror of after: true only when the date's calendar day is strictly earlier than the
     * anchor's, with time of day ignored.
     */
    public static boolean before(Date date, Date anchor) {

        Locale locale = Locale.getDefault();
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);

        cal = Calendar.getInstance(locale);
        cal.setTime(anchor);
        int anchorYear = cal.get(Calendar.YEAR);
        int anchorMonth = cal.get(Calendar.MONTH);
        int anchorDay = cal.get(Calendar.DATE);

        if ( year < anchorYear ) {
            return true;
        } else if ( year == anchorYear ) {
            if ( month < anchorMonth ) {
                return true;
            } else if ( month == anchorMonth ) {
                if ( day < anchorDay ) return true;
            }
        }
        return false;

    }



    /**
     * Holds month numbers as strings ("1" to "12") but shows localized month names, so callers
     * need getRawItem or toMonthNumber to get the number back.
     */
    private class MonthAdapter extends ArrayWheelAdapter<String> {

        public MonthAdapter(ArrayList<String> items) {
            super(items);
        }


        /**
         * Returns the stored number, such as "3", with no name lookup; onDoneClicked relies on
         * this to parse the month.
         */
        public String getRawItem(int index) {

            return super.getItem(index).toString();
        }


        @Override
        public Object getItem(int index) {

            // Parses the stored number and maps it to its name; a value outside 1 to 12 is shown
            // as its digits.
            int month = Integer.parseInt(super.getItem(index).toString());
            return getMonthName(month);

        }


        @Override
        public int indexOf(Object value) {

            // Turns a displayed name back into its number before searching; a numeric string
            // passes through toMonthNumber unchanged, so indexOf("3") also finds the third month.
            return super.indexOf(toMonthNumber(value.toString()));

        }

    }



    private String getSelectedDay() {

        return dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).toString();

    }



    private String getSelectedMonth() {

        // The adapter returns the display name, so it is mapped back to the number string that the
        // map keys use.
        String monthName = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()).toString();
        return toMonthNumber(monthName);

    }



    private String getSelectedYear() {

        return (String) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());

    }



    private int findDayIndex(String day) {

        // A day missing from the list selects the last entry; for example, "31" against days 1 to
        // 30 selects index 29, which is day 30.
        int index = dayWheel.getAdapter().indexOf(day);
        if ( index == -1 ) index = dayWheel.getAdapter().getItemsCount() - 1;
        return index;

    }



    private int findWheelIndex(WheelView wheelView, String value) {

        // Same fallback as findDayIndex, for any wheel: a missing value selects the last entry.
        int index = wheelView.getAdapter().indexOf(value);
        if ( index == -1 ) index = wheelView.getAdapter().getItemsCount() - 1;
        return index;

    }



    private String getMonthName(int month) {

        // Maps 1 to 12 to localized names through the blurb keys; any other number is returned as
        // plain digits.
        switch ( month ) {
            case 1 : return UserSessionDataBlurbResource.getStringByKey("main-jan");
            case 2 : return UserSessionDataBlurbResource.getStringByKey("main-feb");
            case 3 : return UserSessionDataBlurbResource.getStringByKey("main-mar");
            case 4 : return UserSessionDataBlurbResource.getStringByKey("main-apr");
            case 5 : return UserSessionDataBlurbResource.getStringByKey("main-may");
            case 6 : return UserSessionDataBlurbResource.getStringByKey("main-jun");
            case 7 : return UserSessionDataBlurbResource.getStringByKey("main-jul");
            case 8 : return UserSessionDataBlurbResource.getStringByKey("main-aug");
            case 9 : return UserSessionDataBlurbResource.getStringByKey("main-sep");
            case 10 : return UserSessionDataBlurbResource.getStringByKey("main-oct");
            case 11 : return UserSessionDataBlurbResource.getStringByKey("main-nov");
            case 12 : return UserSessionDataBlurbResource.getStringByKey("main-dec");
            default: return String.valueOf(month);
        }

    }



    private String toMonthNumber(String monthName) {

        // Starts from the input, so anything that matches no month name, including a number
        // string, is returned unchanged.
        String number = monthName;

        if ( UserSessionDataBlurbResource.getStringByKey("main-jan").equals(monthName) ) {
            number = "1";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-feb").equals(monthName) ) {
            number = "2";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-mar").equals(monthName) ) {
            number = "3";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-apr").equals(monthName) ) {
            number = "4";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-may").equals(monthName) ) {
            number = "5";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-jun").equals(monthName) ) {
            number = "6";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-jul").equals(monthName) ) {
            number = "7";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-aug").equals(monthName) ) {
            number = "8";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-sep").equals(monthName) ) {
            number = "9";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-oct").equals(monthName) ) {
            number = "10";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-nov").equals(monthName) ) {
            number = "11";
        } else if ( UserSessionDataBlurbResource.getStringByKey("main-dec").equals(monthName) ) {
            number = "12";
        }

        return number;

    }



    // Builds year -> (month number 1..12 -> selectable days) for the allowed range.
    private void buildDataMap(Calendar startCal, Calendar endCal) {

        // These Calendar months are 0-based; they become 1-based only when stored as keys.
        int startYear = startCal.get(Calendar.YEAR);
        int firstMonth = startCal.get(Calendar.MONTH);
        int firstDate = startCal.get(Calendar.DATE);

        int endYear = endCal.get(Calendar.YEAR);
        int endMonth = endCal.get(Calendar.MONTH);
        int endDate = endCal.get(Calendar.DATE);

        // Starts from the current time, but only year, month and date are changed below, and the
        // year is set before each month so February gets its leap-year length.
        Calendar cal = Calendar.getInstance(locale);
        // Day 1 so that switching months never rolls over into the next month.
        cal.set(Calendar.DATE, 1);

        // Example: 2023-11-28 to 2024-02-10 gives 2023 -> {11: 28..30, 12: 1..31} and 2024 -> {1:
        // 1..31, 2: 1..10}.
        for ( int year = startYear; year <= endYear; year++ ) {

            int startMonth = 0, endingMonth = 0;
            // The end year is tested first, so a range inside one year takes its first month from
            // the start date and its last month from the end date.
            if ( year == endYear ) {
                cal.set(Calendar.YEAR, endYear);
                if ( year == startYear ) startMonth = firstMonth;
                endingMonth = endMonth;
            } else if ( year == startYear ) {
                cal.set(Calendar.YEAR, startYear);
                startMonth = firstMonth;
                endingMonth = cal.getActualMaximum(Calendar.MONTH);
            } else {
                cal.set(Calendar.YEAR, year);
                endingMonth = cal.getActualMaximum(Calendar.MONTH);
            }

            TreeMap<Integer, ArrayList<Integer>> monthDayMap = new TreeMap<>();
            int iterMonth = startMonth;
            while ( iterMonth <= endingMonth ) {

                cal.set(Calendar.MONTH, iterMonth);
                int startDate = 0, lastDate = 0;
                // A range within a single month gets firstDate through endDate; otherwise the end
                // month starts at day 1.
                if ( year == endYear && iterMonth == endMonth ) {
                    startDate = ( year == startYear && iterMonth == firstMonth ) ? firstDate : 1;
                    lastDate = endDate;
                } else if ( year == startYear && iterMonth == firstMonth ) {
                    lastDate = cal.getActualMaximum(Calendar.DATE);
                    startDate = firstDate;
                } else {
                    startDate = 1;
                    lastDate = cal.getActualMaximum(Calendar.DATE);
                }

                ArrayList<Integer> dates = new ArrayList<>();
                int iterDate = startDate;
                while ( iterDate <= lastDate ) {
                    dates.add(iterDate);
                    iterDate++;
                }
                // Stored 1-based, so Calendar month 10 becomes key 11.
                monthDayMap.put(iterMonth + 1, dates);
                iterMonth++;
            }

            yearMonthDayMap.put(year, monthDayMap);
        }

    }



    private void setupDayWheel(int year, int month, int day) {

        dayWheel = (WheelView) findViewById(R.id.dayWheelView);

        ArrayList<String> dateList = new ArrayList<>();
        // month is 0-based here, hence the +1 to reach the map key.
        for ( int date : yearMonthDayMap.get(year).get(month + 1) ) {
            dateList.add(Integer.toString(date));
        }

        int defaultIndex = dateList.indexOf(String.valueOf(day));
        configureWheel(dayWheel, defaultIndex);
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(dateList));

    }



    private void setupMonthWheel(int year, int month) {

        monthWheel = (WheelView) findViewById(R.id.monthWheelView);

        ArrayList<String> monthList = new ArrayList<>();
        // Lists only the months the range allows in this year, ascending because the map is a
        // TreeMap.
        for ( int monthNumber : yearMonthDayMap.get(year).keySet() ) {
            monthList.add(Integer.toString(monthNumber));
        }

        int defaultIndex = monthList.indexOf(String.valueOf(month + 1));
        configureWheel(monthWheel, defaultIndex);
        // The adapter shows names while holding numbers; the month lookups in updateWheels and
        // onDoneClicked depend on this.
        monthWheel.setAdapter(new MonthAdapter(monthList));
        monthWheel.setOnItemSelectedListener((index) -> onMonthWheelChanged(index));

    }



    private void configureWheel(WheelView wheel, int defaultIndex) {

        // Shared setup for all three wheels: initial position, text size 22, and no wrap-around
        // past the list ends.
        wheel.setCurrentItem(defaultIndex);
        wheel.setTextSize(22);
        wheel.setCyclic(false);

    }



    private void setupYearWheel(int year) {

        yearWheel = (WheelView) findViewById(R.id.yearWheelView);

        ArrayList<String> yearList = new ArrayList<>();
        // Years come out ascending because the map is a TreeMap.
        for ( int y : yearMonthDayMap.keySet() ) {
            yearList.add(Integer.toString(y));
        }

        int defaultIndex = yearList.indexOf(String.valueOf(year));
        configureWheel(yearWheel, defaultIndex);
        yearWheel.setAdapter(new ArrayWheelAdapter<String>(yearList));
        yearWheel.setOnItemSelectedListener((index) -> onYearWheelChanged(index));

    }



    private void onMonthWheelChanged(int newIndex) {

        // The new index is ignored; the lists are rebuilt from the current selections of all three
        // wheels.
        updateWheels();

    }



    private void onYearWheelChanged(int newIndex) {

        // Same as a month change: the current selections decide the rebuilt lists.
        updateWheels();

    }



    private void onCancelClicked(View view) {

        // Closes without calling the listener.
        dismiss();  

    }



    private void onDoneClicked(Context context, View view) {

        // Without a listener, Done only closes the picker.
        if ( dateSelectListener != null ) {

            String yearName = (String) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
            // getRawItem gives the stored number; getItem would give the localized name, which
            // Integer.parseInt cannot read.
            String monthNumber = ((MonthAdapter) monthWheel.getAdapter()).getRawItem(monthWheel.getCurrentItem());
            String dayNumber = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).toString();
            // Starts from the current time, so the resulting Date keeps the current hour, minute
            // and second.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.set(Calendar.YEAR, Integer.parseInt(yearName));
            // The wheel holds 1-based months; Calendar expects 0-based.
            cal.set(Calendar.MONTH, Integer.parseInt(monthNumber) - 1);
            cal.set(Calendar.DATE, Integer.parseInt(dayNumber));

            Date date = cal.getTime();
            // When the listener rejects the date, a toast is shown and the picker stays open so
            // the user can choose again.
            if ( dateSelectListener.isDateInvalid(date) ) {
                Toast.makeText(
                        context,
                        UserSessionDataBlurbResource.getStringByKey("booking-history-filter-start-end-date-invalid"),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            dateSelectListener.onDateSelected(date);

        }

        dismiss();

    }



    private void updateWheels() {

        // Reads all three selections first, because the month and day adapters are replaced below.
        String year = getSelectedYear();
        String month = getSelectedMonth();
        String day = getSelectedDay();

        // The year wheel's entries are exactly this map's keys, so the lookup finds an entry.
        TreeMap<Integer, ArrayList<Integer>> monthDayMap = yearMonthDayMap.get(Integer.parseInt(year));

        ArrayList<String> monthList = new ArrayList<>();
        for ( int m : monthDayMap.keySet() ) {
            monthList.add(Integer.toString(m));
        }

        int monthIndex = monthList.indexOf(month);
        if ( monthIndex == -1 ) {

            // Not available in this year: snap to the nearer end of the month list.
            String lastIdxMonth = monthList.get(monthList.size() - 1);
            int monthBound = Integer.parseInt(lastIdxMonth);
            int anotherMonthBound = Integer.parseInt(monthList.get(0));
            // month is already a number string here, so toMonthNumber returns it unchanged.
            int monthVal = Integer.parseInt(toMonthNumber(month));

            // monthBoundDiff is the distance to the first listed month and anotherMonthBoundDiff
            // the distance to the last; ties go to the last. Example: month 12 against months 1..2
            // gives 11 versus 10, so month 2 is chosen.
            int monthBoundDiff = Math.abs(monthVal - anotherMonthBound);
            int anotherMonthBoundDiff = Math.abs(monthVal - monthBound);
            if ( monthBoundDiff < anotherMonthBoundDiff ) {
                month = monthList.get(0);
                monthIndex = 0;
            } else {
                month = lastIdxMonth;
                monthIndex = monthList.size() - 1;
            }

        }

        monthWheel.setCurrentItem(monthIndex);
        monthWheel.setAdapter(new MonthAdapter(monthList));

        ArrayList<String> dayList = new ArrayList<>();
        // Uses the possibly snapped month, so the day list matches the month now selected.
        for ( int d : monthDayMap.get(Integer.parseInt(month)) ) {
            dayList.add(Integer.toString(d));
        }

        int dayIndex = dayList.indexOf(day);
        if ( dayIndex == -1 ) {
            // Not available in this month: snap to the nearer end of the day list.

            int dayBound = Integer.parseInt(dayList.get(dayList.size() - 1));
            int anotherDayBound = Integer.parseInt(dayList.get(0));
            int dayVal = Integer.parseInt(day);

            // Same rule as for months: distance to the first day versus the last, with ties going
            // to the last. Example: day 28 against days 1..10 gives 27 versus 18, so day 10 is
            // selected.
            int dayBoundDiff = Math.abs(dayVal - anotherDayBound);
            int anotherDayBoundDiff = Math.abs(dayVal - dayBound);
            if ( dayBoundDiff < anotherDayBoundDiff ) {
                dayIndex = 0;
            } else {
                dayIndex = dayList.size() - 1;
            }

        }

        dayWheel.setCurrentItem(dayIndex);
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(dayList));

    }



    /**
     * The listener must be set for Done to report a date, and it also decides whether a date is
     * rejected.
     */
    public void setOnDateSelectListener(OnDateSelectListener listener) {

        dateSelectListener = listener;

    }



    public void setPickerTitle(String title) {

        ((TextView) findViewById(R.id.title)).setText(title);

    }



    /**
     * Only moves the three wheels and does not rebuild the month or day lists for the new year, so
     * each value is looked up in the list currently shown and falls back to the last entry when
     * absent.
     */
    public void setSelectedDate(Date date) {

        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(date);
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DATE));

        int yearIndex = findWheelIndex(yearWheel, year);
        yearWheel.setCurrentItem(yearIndex);

        int monthIndex = findWheelIndex(monthWheel, month);
        monthWheel.setCurrentItem(monthIndex);

        int dayIndex = findDayIndex(day);
        dayWheel.setCurrentItem(dayIndex);

    }



    /**
     * On Done, isDateInvalid is called first; onDateSelected runs only when it returns false.
     */
    public interface OnDateSelectListener {

        void onDateSelected(Date date);

        boolean isDateInvalid(Date date);

    }

}
