/*
 * Holds one shared static text value, starting empty, and its flag.
 */
package com.ef.efec.myec.global;

public class UserSessionDataFreeClubEntitled {

    public static boolean bInitiated = false;

    static public String text = "";
}
