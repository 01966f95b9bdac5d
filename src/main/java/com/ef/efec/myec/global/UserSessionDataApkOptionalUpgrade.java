/*
 * Holds process-wide optional-upgrade state in static fields: two flags that start false and three
 * strings that start empty.
 */
package com.ef.efec.myec.global;

public class UserSessionDataApkOptionalUpgrade {
    public static boolean bInitiated = false;
    public static boolean bIsDownloadTaskRunning = false;

    public static String url = "";
    public static String version = "";
    public static String text = "";
}
