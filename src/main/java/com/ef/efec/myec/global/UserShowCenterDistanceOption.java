/*
 * Holds option strings: an empty undefined value, "show", "hide", and a non-final key name.
 */
package com.ef.efec.myec.global;

public class UserShowCenterDistanceOption {

    private static final String TAG = "UserShowCenterDistanceOption";

    public static final String OPTION_UNDEFINED = "";
    public static final String OPTION_SHOW = "show";
    public static final String OPTION_HIDE = "hide";
    public static String SHOW_CENTER_DISTANCE = "show_center_distance";

}
