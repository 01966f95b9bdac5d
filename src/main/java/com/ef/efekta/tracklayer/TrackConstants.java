/*
 * Holds three shared string constants for tracking code.
 */
package com.ef.efekta.tracklayer;

public class TrackConstants {

	public static final String PAGE_NAME = "page.name";
	public static final String NAME = "name";
	public static final String EMAIL = "email";

}
