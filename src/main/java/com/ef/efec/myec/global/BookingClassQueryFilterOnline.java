/*
 * Holds the online class booking filter as static, shared state: top categories, time slots, a
 * my-classes switch and the chosen teacher. Callers write the fields directly, and reset() returns
 * most of them to defaults.
 */
package com.ef.efec.myec.global;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookingClassQueryFilterOnline {

    public static boolean flag;

    // Top Categories
    public static List<String> selectedTopCategories;
    public static Set<Integer> selectedTopCategoryPos = new HashSet<>();

    // Times
    public static List<Pair<String, String>> timeSlots = new ArrayList<>();
    public static List<String> listTime = new ArrayList<>();
    public static Set<Integer> selectedTime = new HashSet<>();

    public static boolean onShowMyClasses;

    // Time slot picked on the deprecated filter screen
    public static String timeSlotStart;
    public static String timeSlotEnd;

    // Teacher
    public static String selectedTeacherName;
    public static String inputtedTeacherName;
    /**
     * -1 means no teacher position is chosen; reset() restores it.
     */
    public static int selectedTeacherPos = -1;
    public static long teacherId;

    /**
     * Reset filter so it can be used with another different conditions.
     *
     */
    public static void reset() {
        flag = false;
        // selectedTopCategories is neither created here nor reset, so it stays null until a caller
        // assigns a list.
        selectedTopCategoryPos.clear();
        timeSlots.clear();
        listTime.clear();
        selectedTime.clear();
        onShowMyClasses = false;
        timeSlotStart = null;
        timeSlotEnd = null;
        // Teacher names become empty strings while the slot bounds become null, so the two groups
        // need different emptiness checks.
        selectedTeacherName = "";
        selectedTeacherPos = -1;
        inputtedTeacherName = "";
        // teacherId starts at 0 but reset() sets it to -1, so a never-reset filter and a reset one
        // hold different values.
        teacherId = -1;
    }
}
