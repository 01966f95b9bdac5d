package com.ef.efec.myec.global;

import com.ef.efec.myec.entity.CenterInfoItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookingClassQueryFilterSellingSeat {

	/**
	 * DUMMY holds ordinal 0 so that ordinal() gives SUNDAY 1 through SATURDAY 7; removing or
	 * reordering it shifts every key.
	 */
	public static enum EnumWeekdayKey {
		DUMMY, SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;
	}

	public static boolean flag;

	/**
	 * selectedWeekdayNames and selectedWeekdayKeys start null, and reset() leaves them as they
	 * are.
	 */
	public static List<String> selectedWeekdayNames;

	public static List<Integer> selectedWeekdayKeys;
	public static Set<Integer> selectedWeekdaysPos = new HashSet<>();

	// Times
	public static String timeSlotStart;
	public static String timeSlotEnd;
	public static List<String> listTime = new ArrayList<>();
	public static Set<Integer> selectedTime = new HashSet<>();

	// Selected Centers
	public static List<CenterInfoItem> listCenters = new ArrayList<>();


	/**
	 * Reset filter so it can be used with another different conditions.
	 *
	 */
	public static void reset() {
		flag = false;

		selectedWeekdaysPos.clear();

		timeSlotStart = "";
		timeSlotEnd = "";
		listTime.clear();
		selectedTime.clear();

		// Searhing criteria all cleared
		listCenters.clear();
	}

	/**
	 * Check whether or whether not no center is selected
	 */
	public static boolean noCenterSelected() {
		// An empty center list counts as no selection; otherwise one selected item is enough to
		// return false.
		if (listCenters.isEmpty()) {
			return true;
		}
		for (CenterInfoItem item : listCenters) {
			if (item.isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Check whether or whether not any options are selected
	 */
	public static boolean noOptionsSelected() {
		// True only when weekdays, times and centers are all unselected.
		return selectedWeekdaysPos.isEmpty() && selectedTime.isEmpty() && noCenterSelected();
	}
}
