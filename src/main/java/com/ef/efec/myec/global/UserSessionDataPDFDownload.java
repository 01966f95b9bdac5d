/*
 * Holds shared URL, text and version strings, each starting empty, plus a flag.
 */
package com.ef.efec.myec.global;

public class UserSessionDataPDFDownload {

    public static boolean bInitiated = false;

    static public String url = "";

    static public String text = "";

    static public String version = "";
}
