/*
 * Holds one process-wide query filter in static fields. set() turns the flag on and stores the
 * three strings as given, and reset() restores false and empty strings.
 */
package com.ef.efec.myec.global;

public class LevelZeroQueryFilter {
    public static boolean flag = false;
    public static String provider = "";
    public static String topCategory = "";
    public static String queryDate = "";


    public static void reset() {
        flag = false;
        provider = "";
        topCategory = "";
        queryDate = "";
    }

    public static void set(String pProvider, String pTopCategory, String pQueryDate) {
        flag = true;
        provider = pProvider;
        topCategory = pTopCategory;
        queryDate = pQueryDate;
    }
}
