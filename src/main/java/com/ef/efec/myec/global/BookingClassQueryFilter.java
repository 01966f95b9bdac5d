/*
 * Holds the offline class booking filter as static, process-wide state: chosen categories, types,
 * stages, time slots, locations, centers and two boolean switches. Screens read and write the
 * fields directly, and reset() clears part of them before a new query.
 */
package com.ef.efec.myec.global;

import android.util.Pair;

import com.ef.efec.myec.entity.CenterInfoItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookingClassQueryFilter {

	public static boolean flag;

	// Top Categories
	public static List<String> selectedTopCategories = new ArrayList<>();
	public static Set<Integer> selectedTopCategoryPos = new HashSet<>();

	//Type List
	public static Set<Integer> mSetSelectedTypePos = new HashSet<>();
	public static List<String> mListTypeNames = new ArrayList<>();

	//Stage List
	public static Set<Integer> mSetSelectedStagePos = new HashSet<>();
	public static List<Integer> mListStageIds = new ArrayList<>();

	// Times
	public static List<Pair<String, String>> timeSlots = new ArrayList<>();
	public static List<String> listTime = new ArrayList<>();
	public static Set<Integer> selectedTime = new HashSet<>();
	public static Set<Integer> mSetSelectedLocation = new HashSet<>();


	// Selected Centers
	public static List<CenterInfoItem> selectedCenters = new ArrayList<>();

	public static boolean onlyShowAvailableClasses;

	public static boolean onShowMyClasses;

	// Time slot picked on the deprecated filter screens
	public static String timeSlotStart;
	public static String timeSlotEnd;

	/**
	 * Reset filter so it can be used with another different conditions.
	 *
	 */
	public static void reset() {
		// reset() leaves selectedTopCategories and the type and stage sets and lists untouched, so
		// those choices carry over to the next query unless a caller clears them.
		flag = false;
		selectedTopCategoryPos.clear();

		timeSlots.clear();
		listTime.clear();
		selectedTime.clear();

		selectedCenters.clear();
		mSetSelectedLocation.clear();
		onlyShowAvailableClasses = false;

		onShowMyClasses = false;
		// The slot bounds go back to null rather than an empty string, so readers must null-check
		// them.
		timeSlotStart = null;
		timeSlotEnd = null;
	}

}
