/*
 * Holds login session values as public static fields with no methods. Other code sets and reads
 * every value; unset strings stay null and unset longs stay 0.
 */
package com.ef.efec.myec.global;

public class UserSessionDataLogin {

    public static boolean  bInitiated = false;

    public static long   productId;
    public static String sessionId;
    public static String memberId;
    public static String token;
    public static String http;
    public static String https;
    public static String cultureCode;

    public static String dataStore;
    public static long   lastUpdate;

    public static String platform;
    public static String appVersion;
}
