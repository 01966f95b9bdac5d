/*
 * Extends the history filter with a containsMaterial flag that starts false.
 */
package com.ef.efec.myec.global;

public class BookingHistoryQueryOfflineFilter extends BookingHistoryQueryFilter {
	public boolean containsMaterial = false;
}
