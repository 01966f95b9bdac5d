/*
 * Keys for stored values, cookie names and separators, and paging sizes for reports and rankings.
 */
package com.ef.core.datalayer;

public class ProviderConstants {

    public static final String CERTIFICATE_LIST_INFO = "certificate_list_info";
    public static final String IMAGE_ALIGNMENT = "imageAlignment";
    public static final String SUPPORTED_COURSES = "supportedCourses";
    public static final String SHARING_IMAGE_FILE = "sharingImageFile";
    public static final String LAST_CONNECTED_HOST_HTTP = "lastConnectedHostHttp";
    public static final String LAST_CONNECTED_HOST_HTTPS = "lastConnectedHostHttps";
    public static final String LAST_CONNECTED_HOST = "lastConnectedHost";
    public static final String GETUI_CLIENT_ID = "getui_client_id";

    /**
     * A cookie string uses ";" between pairs and "=" inside each pair. With the keys below, that
     * gives for example "et_sid=a;CMus=b;et_ds=c".
     */
    public static final String COOKIE = "Cookie";
    public static final String COOKIE_DELIMETER = ";";
    public static final String COOKIE_KV_SEPARATOR = "=";

    public static final String COOKIE_KEY_ET_SID = "et_sid";
    public static final String COOKIE_KEY_CMUS = "CMus";
    public static final String COOKIE_KEY_ET_DS = "et_ds";

    /**
     * Pages are numbered from 1 with 20 records each, so page 1 holds records 1–20 and page 2
     * holds records 21–40.
     */
    public static final int REPORTS_PAGE_SIZE = 20;

    public static final int RANKING_RECORD_NUMBER = 20;

    public static final int REPORTS_FIRST_PAGE = 1;

    public static final int RANKING_FIRST_PAGE = 1;
}
