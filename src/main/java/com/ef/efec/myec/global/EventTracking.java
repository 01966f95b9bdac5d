/*
 * Names of tracked events (ACTION_), their properties (PROP_) and property values for the invite
 * friends flow, plus a static enabled switch that starts on.
 */
package com.ef.efec.myec.global;

public class EventTracking {

	private static final String TAG = EventTracking.class.getSimpleName();

	/**
	 * Public and mutable, so any code can switch tracking off for the rest of the process.
	 */
	public static boolean enabled = true;

	public static final String ACTION_POPUP_INVITE_FRIENDS = "LC_PopUp_InviteFriends";
	public static final String PROP_INVITE_FRIENDS_POPUP_SOURCE = "PopupSource";
	/**
	 * A value for the PopupSource property, not a property name.
	 */
	public static final String PROP_INVITE_FRIENDS_POPUP_SOURCE_DETAIL_PAGE = "LCDetailsPage";
	public static final String PROP_INVITE_FRIENDS_BOOKING_ID = "BookingID";
	public static final String PROP_INVITE_FRIENDS_BOOKING_SID_CID = "Sid_Cid";

	public static final String ACTION_INVITE_FRIENDS_OPEN_CONTACTS = "LC_Contact";
	public static final String ACTION_INVITE_FRIENDS_CONTACT_ACCESS_AUTHORIZATION = "LC_ContactAccessAuthorization";
	public static final String PROP_INVITE_FRIENDS_AUTHORIZATION_RESULT = "AuthorizationResult";
	/**
	 * Allow and Reject are the two values of the AuthorizationResult property.
	 */
	public static final String PROP_INVITE_FRIENDS_AUTHORIZATION_ALLOW = "Allow";
	public static final String PROP_INVITE_FRIENDS_AUTHORIZATION_REJECT = "Reject";

	public static final String ACTION_INVITE_FRIENDS_CLICK_INVITE = "LC_Invite";
	public static final String ACTION_INVITE_FRIENDS_CLICK_NOT_NOW = "LC_NotNow";
}
