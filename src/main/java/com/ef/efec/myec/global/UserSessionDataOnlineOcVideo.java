/*
 * Holds one shared static URL, starting empty, and its flag.
 */
package com.ef.efec.myec.global;

public class UserSessionDataOnlineOcVideo {

    public static boolean bInitiated = false;
    static public String url = "";
}
