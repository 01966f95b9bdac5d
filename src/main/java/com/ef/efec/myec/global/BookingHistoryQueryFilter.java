/*
 * Serializable holder for history query criteria: category names, a date range and time slot
 * bounds.
 */
package com.ef.efec.myec.global;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;

public class BookingHistoryQueryFilter implements Serializable {
	public HashSet<String> categories = new HashSet<>();
	public Date startDate, endDate;
	public String timeSlotStart, timeSlotEnd;
}
