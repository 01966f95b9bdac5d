/*
 * Integer codes for where a class details screen was opened from, with 0 as the default.
 */
package com.ef.efec.myec.global;

public class ClassDetailsTriggerType {

	public static final int DEFAULT = 0;

	public static final int NOTIFICATION_CENTER = 1;

	public static final int PUSH_MESSAGE = 2;

	public static final int BOOKMARK_LIST = 3;

	public static final int SMS_DEEP_LINK = 4;
}
