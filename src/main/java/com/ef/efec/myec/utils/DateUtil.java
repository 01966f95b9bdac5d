/*
 * Converts date-time strings between the text layouts used across the app and turns dates into
 * localized labels looked up through UserSessionDataBlurbResource. Most converters build a fresh
 * SimpleDateFormat on each call, in the default locale and time zone, parse the input and reformat
 * it. When parsing fails they return an empty string or another fallback. The shared trimTimeZone
 * flag decides whether input carrying a zone suffix is cut to its first 19 characters and read as
 * local wall-clock time. getDateSectionKey and getDateSectionBlurb work as a pair: the first sorts
 * a timestamp into an ordered section key, and the second turns that key into a heading, going
 * through convertToMonYear and getMonthAndYearBlurb for months beyond the current one.
 */
package com.ef.efec.myec.utils;

import android.text.TextUtils;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /**
     * Read by most converters: while it is true they cut the input to its first 19 characters,
     * yyyy-MM-dd HH:mm:ss, and parse it without the Z pattern, so any offset that follows is
     * dropped and the wall-clock fields are taken as local time. Being private, it can be assigned
     * only from code in this class.
     */
    private static boolean trimTimeZone = true;

    /**
     * Reformats a yyyy-MM-dd HH:mm string as the full weekday, the standalone month name, the
     * unpadded day, an at sign and the 24-hour time, in the default locale. Text after the minutes
     * is ignored by the parse, so input with seconds also works. Any exception is printed and
     * yields an empty string.
     */
    public static String buildCustomDateFormatString(String dateString) {
        final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE, LLLL d @ HH:mm");
        try {
            return outputFormat.format(inputFormat.parse(dateString));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses a yyyy-MM-dd string to midnight of that day in the default time zone; a
     * ParseException propagates to the caller, and transferCalendarData catches it per entry.
     */
    public static Date convertToDate(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }

    /**
     * Returns the date part as yyyy.MM.dd. Unlike the other converters it catches nothing: a parse
     * failure, or input shorter than 19 characters while trimming, throws out of this method, and
     * transformUTCDateToDay absorbs that.
     */
    public static String convertToDay(String time) throws Exception {
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        SimpleDateFormat out = new SimpleDateFormat("yyyy.MM.dd");
        if(trimTimeZone) {
            current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = time.substring(0, 19);//trim timezone
        }
        return out.format(current.parse(time));
    }

    /**
     * Changes yyyy-MM-dd to yyyy.MM.dd. Parsing stops after the day and ignores trailing text, so
     * a full yyyy-MM-dd HH:mm:ss timestamp gives the same result; a failure gives an empty string.
     */
    public static String convertToDayByDotFormat(String dateTime){
        final SimpleDateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy.MM.dd");
        try {
            return outputFormat.format(inputFormat.parse(dateTime));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns yyyy.MM.dd HH:mm. The trimming substring runs before the try block, so null or input
     * shorter than 19 characters throws instead of getting the empty-string fallback that a parse
     * failure gets.
     */
    public static String convertToDayHourMin(String time) {
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        SimpleDateFormat out = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        if(trimTimeZone) {
            current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = time.substring(0, 19);//trim timezone
        }
        try {
            return out.format(current.parse(time));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as convertToDayHourMin but keeps the seconds. The empty check comes first, so null and
     * an empty string give an empty string, while non-empty input shorter than 19 characters still
     * throws at the substring.
     */
    public static String convertToDayHourMinSecond(String time) {
        if(TextUtils.isEmpty(time)){
            return "";
        }
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        SimpleDateFormat out = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        if(trimTimeZone) {
            current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = time.substring(0, 19);//trim timezone
        }
        try {
            return out.format(current.parse(time));
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Extracts the 24-hour HH:mm part, which getFmtDateRange and getStartTimeAndTime use for both
     * ends of a range. Parse failures give an empty string; short or null input throws at the
     * substring, which transformUTCDateToHour and getStartTimeAndTime catch.
     */
    public static String convertToHourMin(String time) {
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        SimpleDateFormat out = new SimpleDateFormat("HH:mm");
        if(trimTimeZone) {
            current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = time.substring(0, 19);//trim timezone
        }
        try {
            return out.format(current.parse(time));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reorders the leading yyyy-MM of a string into MM-yyyy, the form convertToYear and
     * getMonthAndYearBlurb expect; getDateSectionBlurb passes it the trailing seven characters of
     * a FUTURE key.
     */
    public static String convertToMonYear(String time) {
        if(TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat clientDateTimeFormat = new SimpleDateFormat("yyyy-MM");
        final SimpleDateFormat servereDateTimeFormat = new SimpleDateFormat("MM-yyyy");
        if(trimTimeZone) {
            clientDateTimeFormat = new SimpleDateFormat("yyyy-MM");
            // Keeping seven characters drops the day and time, so a full timestamp is accepted
            // too; a non-empty string of fewer than seven characters throws here, outside the try
            // block.
            time = time.substring(0, 7);
        }
        try {
            return servereDateTimeFormat.format(clientDateTimeFormat.parse(time));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cuts a yyyy-MM-dd HH:mm:ss string down to yyyy-MM-dd, ignoring any zone suffix because
     * parsing stops after the seconds. On a parse failure it returns the input unchanged rather
     * than an empty string, so getFmtDateRange then shows the raw input with its dashes turned
     * into dots.
     */
    public static String convertToSimpleDate(String date) {
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return out.format(current.parse(date));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the two-digit day of month, for example 07 for the seventh; empty input gives an
     * empty string.
     */
    public static String convertToSingleDay(String time) {
        if(TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        SimpleDateFormat out = new SimpleDateFormat("dd");
        if(trimTimeZone) {
            current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = time.substring(0, 19);//trim timezone
        }
        try {
            return out.format(current.parse(time));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats in the default time zone, so two Date values on the same local calendar day give
     * equal strings; isCurrentDate, isSameDate and getFmtDateRange compare days this way.
     */
    public static String convertToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Expects MM-yyyy, as produced by convertToMonYear, and returns the four-digit year that
     * getMonthAndYearBlurb appends after the month name.
     */
    public static String convertToYear(String time) {
        if(TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat current = new SimpleDateFormat("MM-yyyy");
        SimpleDateFormat out = new SimpleDateFormat("yyyy");
        if(trimTimeZone) {
            current = new SimpleDateFormat("MM-yyyy");
            time = time.substring(0, 7);
        }
        try {
            return out.format(current.parse(time));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns yyyy-MM for a full timestamp; transformUTCDateToMon wraps it to absorb the exception
     * thrown for short input at the substring.
     */
    public static String convertToYearMon(String time) {
        if(TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM");
        if(trimTimeZone) {
            current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = time.substring(0, 19);//trim timezone
        }
        try {
            return out.format(current.parse(time));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Current moment in the default time zone, in the same layout the converters read after
     * trimming.
     */
    public static String getCurrentTimeInDateHourMinSec(){
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormatter.format(new Date());
    }

    public static String getCurrentTimeInHourMin(){
        SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
        return dateFormatter.format(new Date());
    }

    /**
     * Turns a key from getDateSectionKey into a heading, and the first matching check wins. PAST
     * keys, the 9999 error key and any other text fall through to an empty string, while null
     * input throws at the first contains call.
     */
    public static String getDateSectionBlurb(String datasectionKey) {
        if(datasectionKey.contains(EnumDateSection.TODAY.toString())){
            return UserSessionDataBlurbResource.getStringByKey("main-today");
        } else if(datasectionKey.contains(EnumDateSection.TOMORROW.toString())){
            return UserSessionDataBlurbResource.getStringByKey("main-tomorrow");
        } else if(datasectionKey.contains(EnumDateSection.LATER_THIS_WEEK.toString())){
            return UserSessionDataBlurbResource.getStringByKey("main-later-this-week");
        } else if(datasectionKey.contains(EnumDateSection.LATER_THIS_MONTH.toString())){
            return UserSessionDataBlurbResource.getStringByKey("main-later-this-month");
        } else if(datasectionKey.contains(EnumDateSection.FUTURE.toString())){
            // A FUTURE key ends with yyyy-MM, so its last seven characters are taken.
            // convertToMonYear turns them into MM-yyyy, and getMonthAndYearBlurb yields the month
            // blurb, a space and the year. For example, a key ending in -03 shows the main-mar
            // blurb.
            final String monthAndYear = convertToMonYear(datasectionKey.substring(datasectionKey.length() - 7, datasectionKey.length()));
            return getMonthAndYearBlurb(monthAndYear);
        }

        return "";
    }

    /**
     * Sorts a timestamp into an ordered section key. The prefixes 0000 to 0009 make plain string
     * sorting follow PAST, TODAY, TOMORROW, later this week, later this month, then future months,
     * and a parse failure gives 9999, which sorts last. Only the first 19 characters are read
     * whatever trimTimeZone holds, so non-empty input shorter than that throws before the try
     * block.
     */
    public static String getDateSectionKey(String dateString) {
        if(TextUtils.isEmpty(dateString)){
            return "";
        }
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
        final SimpleDateFormat zoneFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        final SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        dateString = dateString.substring(0, 19);
        final Calendar today = Calendar.getInstance();
        // Weeks start on Monday for the WEEK_OF_YEAR comparison below, so a Sunday falls in the
        // same week as the preceding Monday to Saturday.
        today.setFirstDayOfWeek(Calendar.MONDAY);
        // Midnight at the start of today in the default time zone: the setters clear hours,
        // minutes and seconds, and subtracting the remainder modulo 1000 clears the milliseconds.
        // Anything before this instant is PAST, so a slot earlier today still counts as TODAY.
        final Date zeroTime = new Date();
        zeroTime.setHours(0);
        zeroTime.setMinutes(0);
        zeroTime.setSeconds(0);
        zeroTime.setTime(zeroTime.getTime() - zeroTime.getTime() % 1000);
        today.setTime(zeroTime);
        // Tomorrow keeps the current time of day, which does not matter because only its year,
        // month and day are compared.
        final Calendar tomorrow = Calendar.getInstance();
        tomorrow.setFirstDayOfWeek(Calendar.MONDAY);
        tomorrow.setTime(new Date());
        tomorrow.add(Calendar.DATE, 1);


        final Calendar scheduleTimeCal = Calendar.getInstance();
        scheduleTimeCal.setFirstDayOfWeek(Calendar.MONDAY);

        try {
            Date dateTime = inputFormatter.parse(dateString);

            scheduleTimeCal.setTime(dateTime);

            int todayYear = today.get(Calendar.YEAR);
            int tomorrowYear = tomorrow.get(Calendar.YEAR);
            int scheduleYear = scheduleTimeCal.get(Calendar.YEAR);
            int todayMonth = today.get(Calendar.MONTH);
            int tomorrowMonth = tomorrow.get(Calendar.MONTH);
            int scheduleMonth = scheduleTimeCal.get(Calendar.MONTH);
            int todayWeek = today.get(Calendar.WEEK_OF_YEAR);
            int scheduleWeek = scheduleTimeCal.get(Calendar.WEEK_OF_YEAR);
            int todayDay = today.get(Calendar.DAY_OF_MONTH);
            int tomorrowDay = tomorrow.get(Calendar.DAY_OF_MONTH);
            int scheduleDay = scheduleTimeCal.get(Calendar.DAY_OF_MONTH);

            String key;
            // The checks run from the narrowest bucket outward and the first match wins. With
            // today a Wednesday, tomorrow's slot is TOMORROW although it is in this week, the
            // Sunday four days later is LATER_THIS_WEEK, and the next Tuesday, if it is still in
            // this month, is LATER_THIS_MONTH.
            if(dateTime.before(zeroTime)){
                key = "0000_" + EnumDateSection.PAST;
            } else if (todayYear == scheduleYear && todayMonth == scheduleMonth  && todayDay == scheduleDay) {
                key = "0001_" + EnumDateSection.TODAY;
            } else if (tomorrowYear == scheduleYear && tomorrowMonth == scheduleMonth && tomorrowDay == scheduleDay) {
                key = "0002_" + EnumDateSection.TOMORROW;
            } else if (todayYear == scheduleYear && todayWeek == scheduleWeek) {
                key = "0003_" + EnumDateSection.LATER_THIS_WEEK;
            }  else if (todayYear == scheduleYear && todayMonth == scheduleMonth) {
                key = "0004_" + EnumDateSection.LATER_THIS_MONTH;
            } else {
                // Future months get their year and their one-based month, padded to two digits by
                // the default-locale NumberFormat: MONTH index 2 becomes 03, so the key ends in
                // the year, a dash and 03, the suffix getDateSectionBlurb reads back.
                final NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMinimumIntegerDigits(2);
                formatter.setMaximumFractionDigits(0);
                key = "0009_" + EnumDateSection.FUTURE + "_" + (scheduleYear) + "-" + formatter.format(scheduleMonth + 1);
            }
            return key;
        }
        catch (ParseException e) {
            e.printStackTrace();
            return "9999";
        }
    }

    /**
     * After the StringUtil emptiness check, any exception from getDateWithWeekdayBlurb, such as
     * input too short to trim, is printed and turned into an empty string.
     */
    public static String getDateWithWeekday(String scheduledTimeStr){
        if (StringUtil.isEmpty(scheduledTimeStr)) {
            return "";
        }
        try {
            return DateUtil.getDateWithWeekdayBlurb(scheduledTimeStr);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns yyyy.MM.dd, a space and the full weekday blurb. The already trimmed string goes on
     * to getEnWeekDayFullWordsBlurb, which cuts it again to the same 19 characters and parses it a
     * second time; a parse failure here returns an empty string before that lookup.
     */
    public static String getDateWithWeekdayBlurb(String dateString) {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        if(trimTimeZone) {
            inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = dateString.substring(0, 19);
        }
        Date date=null;

        final Calendar calendar = Calendar.getInstance();

        try {
            date = inputFormatter.parse(dateString);
            calendar.setTime(dayFormat.parse(dayFormat.format(date)));
        }
        catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return dayFormat.format(date) + " " + getEnWeekDayFullWordsBlurb(dateString);
    }

    /**
     * Day of month without padding, for example 7 rather than 07, in the default time zone.
     */
    public static String getDay(Date date){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Maps the local weekday of a timestamp to its full-name blurb, keys main-monday through
     * main-sunday. Every DAY_OF_WEEK value has a case, so the result is empty only when parsing
     * fails.
     */
    public static String getEnWeekDayFullWordsBlurb(String dateString) {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        if(trimTimeZone) {
            inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = dateString.substring(0, 19);
        }
        final Calendar calendar = Calendar.getInstance();

        try {
            final Date date = inputFormatter.parse(dateString);
            // Formatting to yyyy.MM.dd and parsing back drops the time of day and leaves midnight
            // of the same local date, so DAY_OF_WEEK below is that date's weekday.
            calendar.setTime(dayFormat.parse(dayFormat.format(date)));
        }
        catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String answer = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-monday");
                break;
            case Calendar.TUESDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-tuesday");
                break;
            case Calendar.WEDNESDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-wednesday");
                break;
            case Calendar.THURSDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-thursday");
                break;
            case Calendar.FRIDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-friday");
                break;
            case Calendar.SATURDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-saturday");
                break;
            case Calendar.SUNDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-sunday");
                break;
        }
        return answer;
    }

    /**
     * Like getEnWeekDayFullWordsBlurb but with the short blurb keys, the same ones
     * transferCalendarData uses; getFmtDateRange shows this value unless the range starts today.
     */
    public static String getEnWeekdayBlurb(String dateString) {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        if(trimTimeZone) {
            inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = dateString.substring(0, 19);
        }
        final Calendar calendar = Calendar.getInstance();
        try {
            final Date date = inputFormatter.parse(dateString);
            calendar.setTime(dayFormat.parse(dayFormat.format(date)));
        }
        catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String answer = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-mon");
                break;
            case Calendar.TUESDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-tue");
                break;
            case Calendar.WEDNESDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-wed");
                break;
            case Calendar.THURSDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-thur");
                break;
            case Calendar.FRIDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-fri");
                break;
            case Calendar.SATURDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-sat");
                break;
            case Calendar.SUNDAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-sun");
                break;
        }
        return answer;
    }

    /**
     * 获取统一时间范围字符串，格式：开始时间 - 结束时间 星期 yyyy.MM.dd
     * @param s 开始时间
     * @param e 结束时间
     * @return 格式化后的时间范围，参数为空时返回 "--"
     */
    public static String getFmtDateRange(String s,String e){
        // Null and empty ends give the placeholder before any parsing, but a non-empty start or
        // end shorter than 19 characters still throws in the converters. The start string supplies
        // the weekday and the date, and the end string only its HH:mm.
        if(TextUtils.isEmpty(s) || TextUtils.isEmpty(e)){
            return "--";
        }
        final String startTime=DateUtil.convertToHourMin(s);
        final String endTime=DateUtil.convertToHourMin(e);
        final String unifiedWeekdayStr = getEnWeekdayBlurb(s);
        final String date_str=DateUtil.convertToSimpleDate(s);
        // The backslash in the replacement text yields a literal dot, so each dash becomes a dot
        // and yyyy-MM-dd turns into yyyy.MM.dd.
        final String fmt_date_str=date_str.replaceAll("-","\\.");
        // The start date is compared with today's date, so only a range starting today shows the
        // "main-today" blurb.
        final Calendar calendar = Calendar.getInstance();
        //今天
        final String realWeekdayStr=DateUtil.convertToString(calendar.getTime()).equals(date_str)?UserSessionDataBlurbResource.getStringByKey("main-today"):unifiedWeekdayStr;
        return startTime+" - "+endTime+" "+realWeekdayStr+" "+fmt_date_str;
    }

    /**
     * Calendar months are zero-based, so January gives 0 and December 11; nothing is added here,
     * unlike the month in a FUTURE key from getDateSectionKey.
     */
    public static String getMonth(Date date){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return String.valueOf(c.get(Calendar.MONTH));
    }

    /**
     * Takes MM-yyyy, as convertToMonYear produces, and returns the month blurb, a space and the
     * year from convertToYear. Input shorter than seven characters throws at the substring,
     * outside the try block.
     */
    public static String getMonthAndYearBlurb(String dateString) {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("MM");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("MM-yyyy");
        if(trimTimeZone) {
            inputFormatter = new SimpleDateFormat("MM-yyyy");
            dateString = dateString.substring(0, 7);
        }
        final Calendar calendar = Calendar.getInstance();
        try {
            Date date = inputFormatter.parse(dateString);
            // Round-tripping through MM keeps only the month, so the calendar's MONTH field is the
            // input month, while the year is read separately below.
            calendar.setTime(dayFormat.parse(dayFormat.format(date)));
        }
        catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String answer = "";
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-jan");
                break;
            case Calendar.FEBRUARY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-feb");
                break;
            case Calendar.MARCH:
                answer = UserSessionDataBlurbResource.getStringByKey("main-mar");
                break;
            case Calendar.APRIL:
                answer = UserSessionDataBlurbResource.getStringByKey("main-apr");
                break;
            case Calendar.MAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-may");
                break;
            case Calendar.JUNE:
                answer = UserSessionDataBlurbResource.getStringByKey("main-jun");
                break;
            case Calendar.JULY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-jul");
                break;
            case Calendar.AUGUST:
                answer = UserSessionDataBlurbResource.getStringByKey("main-aug");
                break;
            case Calendar.SEPTEMBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-sep");
                break;
            case Calendar.OCTOBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-oct");
                break;
            case Calendar.NOVEMBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-nov");
                break;
            case Calendar.DECEMBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-dec");
                break;
        }
        // If convertToYear cannot parse the string it yields an empty string, leaving the month
        // blurb followed by a single space.
        answer += " "+convertToYear(dateString);
        return answer;
    }

    /**
     * Month-name blurb for a Date in the default time zone. It uses the same MM round trip and
     * keys as getMonthAndYearBlurb but adds no year.
     */
    public static String getMonthBlurb(Date date) {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("MM");
        final Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(dayFormat.parse(dayFormat.format(date)));
        }
        catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String answer = "";
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-jan");
                break;
            case Calendar.FEBRUARY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-feb");
                break;
            case Calendar.MARCH:
                answer = UserSessionDataBlurbResource.getStringByKey("main-mar");
                break;
            case Calendar.APRIL:
                answer = UserSessionDataBlurbResource.getStringByKey("main-apr");
                break;
            case Calendar.MAY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-may");
                break;
            case Calendar.JUNE:
                answer = UserSessionDataBlurbResource.getStringByKey("main-jun");
                break;
            case Calendar.JULY:
                answer = UserSessionDataBlurbResource.getStringByKey("main-jul");
                break;
            case Calendar.AUGUST:
                answer = UserSessionDataBlurbResource.getStringByKey("main-aug");
                break;
            case Calendar.SEPTEMBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-sep");
                break;
            case Calendar.OCTOBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-oct");
                break;
            case Calendar.NOVEMBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-nov");
                break;
            case Calendar.DECEMBER:
                answer = UserSessionDataBlurbResource.getStringByKey("main-dec");
                break;
        }
        return answer;
    }

    /**
     * Builds HH:mm - HH:mm from two timestamps, and the catch turns exceptions from trimming, such
     * as null or short input, into an empty result. An unparseable side becomes empty on its own,
     * so the output can be the start time followed by the dash and nothing.
     */
    public static String getStartTimeAndTime(String startTime, String endTime) {
        String strStartTime = "";
        try {
            strStartTime = DateUtil.convertToHourMin(startTime)+ " - " + DateUtil.convertToHourMin(endTime);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return strStartTime;
    }

    /**
     * Gives the short weekday name in the locale that the blurb translator from ServiceManager has
     * applied. This method never trims, so the input must carry an offset matching Z, such as
     * +0800. Without one parsing fails, and like empty input it gives ---.
     */
    public static String getWeekDayShortName(String dateTimeStr) { // 周一,周二..
        if(TextUtils.isEmpty(dateTimeStr)){
            return "---";
        }
        final Locale currentLocale = ServiceManager.INSTANCE.getBlurbTranslator().getAppliedLocale();
        final SimpleDateFormat dayshortFormater = new SimpleDateFormat("EEE", currentLocale);
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        try {
            return dayshortFormater.format(dateFormatter.parse(dateTimeStr));
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return "---";
    }

    /**
     * Returns the Calendar DAY_OF_WEEK constant, 1 for Sunday through 7 for Saturday, or -1 when
     * parsing fails; short or null input throws at the substring instead.
     */
    public static int getWeekday(String scheduledTimeStr) {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        if(trimTimeZone) {
            inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            scheduledTimeStr = scheduledTimeStr.substring(0, 19);
        }
        Date date=null;

        Calendar calendar = Calendar.getInstance();

        try {
            date = inputFormatter.parse(scheduledTimeStr);
            calendar.setTime(dayFormat.parse(dayFormat.format(date)));
        }
        catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * first date is after second date
     * @param s1 first date
     * @param s2 second date
     * @param format format used to parse both dates
     * @return true if both dates parse and the first is after the second
     */
    public static boolean isAfter(String s1, String s2, DateFormat format) {
        // A parse failure on either side leaves that date null, so the result is false rather than
        // an exception; equal dates are also false because after is strict.
        Date d1 = null;
        Date d2 = null;

        try {

            d1 = format.parse(s1);

            d2 = format.parse(s2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Now we can compare:
        if(d1 != null && d2 != null){
            return d1.after(d2);
        }
        else{
            return false;
        }
    }

    /**
     * Compares yyyy-MM-dd strings in the default time zone, so any time on today's local date
     * counts as current; null gives false.
     */
    public static boolean isCurrentDate(Date date) {
        if(date == null) {
            return  false;
        }
        String current = convertToString(date);
        String curDate = convertToString(new Date());
        return current.equals(curDate);
    }

    /**
     * Same-day test by local calendar date; null on either side gives false rather than throwing.
     */
    public static boolean isSameDate(Date date1,Date date2){
        if(date1 == null || date2 == null){
            return false;
        }
        return convertToString(date1).equals(convertToString(date2));
    }

    // 秒转 00:00:00
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero and negative input give 00:00. Under an hour the result is mm:ss, so 125 gives
        // 02:05. From 3600 seconds on it is HH:mm:ss, so 3725 gives 62 minutes, then hour 1,
        // minute 2 and second 5, which is 01:02:05.
        if (time <= 0){
            return "00:00";
        }
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            }
            else {
                hour = minute / 60;
                // Hours above 99, that is 360000 seconds or more, are capped at 99:59:59 so the
                // hour field stays at two digits.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Subtracting the whole hours and minutes leaves the same value as time % 60.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Clears output and weekdays, then refills them so that index i of each matches entry i of
     * availabilityResponses, parsed as yyyy-MM-dd. The first loop gathers dates and their
     * DAY_OF_WEEK values, and the second maps those values to short weekday blurbs.
     */
    public static void transferCalendarData(List<String> availabilityResponses, List<Date> output, List<String> weekdays) {
        final List<Integer> weekdayOrders = new ArrayList<>();
        final Calendar cal = Calendar.getInstance();
        output.clear();
        for (int i = 0; i < availabilityResponses.size(); i++) {
            Date date = new Date();
            try {
                date = convertToDate(availabilityResponses.get(i));
                cal.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            output.add(date);
            weekdayOrders.add(cal.get(Calendar.DAY_OF_WEEK));
        }

        weekdays.clear();
        for (int j = 0; j < availabilityResponses.size(); j++) {
            String day="";
            switch (weekdayOrders.get(j)){
                case Calendar.MONDAY:
                    day = UserSessionDataBlurbResource.getStringByKey("main-mon");
                    break;
                case Calendar.TUESDAY:
                    day = UserSessionDataBlurbResource.getStringByKey("main-tue");
                    break;
                case Calendar.WEDNESDAY:
                    day = UserSessionDataBlurbResource.getStringByKey("main-wed");
                    break;
                case Calendar.THURSDAY:
                    day = UserSessionDataBlurbResource.getStringByKey("main-thur");
                    break;
                case Calendar.FRIDAY:
                    day = UserSessionDataBlurbResource.getStringByKey("main-fri");
                    break;
                case Calendar.SATURDAY:
                    day = UserSessionDataBlurbResource.getStringByKey("main-sat");
                    break;
                case Calendar.SUNDAY:
                    day = UserSessionDataBlurbResource.getStringByKey("main-sun");
                    break;
            }
            weekdays.add(day);
        }
    }

    /**
     * 时间转换，输出格式 yyyy.MM.dd
     */
    public static String transformUTCDateToDay(String date) {
        // Any exception from convertToDay, whether a parse failure or input too short to trim, is
        // printed and becomes an empty string.
        try {
            return convertToDay(date);
        }
        catch (Exception valueE) {
            valueE.printStackTrace();
        }
        return "";
    }

    /**
     * 时间转换，15:45
     */
    public static String transformUTCDateToHour(String date) {
        // convertToHourMin already maps parse failures to an empty string, and this catch covers
        // the exceptions it lets through, such as null input or input too short to trim.
        try {
            return convertToHourMin(date);
        }catch (Exception valueE) {
            valueE.printStackTrace();
        }
        return "";
    }

    /**
     * 时间转换，2015-06  2015-03  2015-10
     */
    public static String transformUTCDateToMon(String date) {
        // convertToYearMon handles empty input itself, so this catch covers non-empty input too
        // short to trim.
        try {
            return convertToYearMon(date);
        }catch (Exception valueE) {
            valueE.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化单位
     */
    public static String unitFormat(int time) {
        // Pads 0 to 9 with a leading zero and leaves every other value as it is: 7 gives 07, 42
        // gives 42, 123 gives 123 and -3 gives -3.
        String retStr;
        if (time >= 0 && time < 10){
            retStr = "0" + Integer.toString(time);
        }
        else
            retStr = "" + time;
        return retStr;
    }

    /**
     * Section names go into keys through toString, which returns the constant name.
     * getDateSectionKey prefixes them with numbers for ordering, and getDateSectionBlurb matches
     * them by substring.
     */
    public enum EnumDateSection {
     PAST, TODAY, TOMORROW, LATER_THIS_WEEK, LATER_THIS_MONTH, FUTURE
   }
}
