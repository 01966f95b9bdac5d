/*
 * Shared keys and values that identify the app by name and version, plus negative error codes for
 * network and parsing failures.
 */
package com.ef.core.datalayer;

public final class Constant {
    public static final String APP_NAME_KEY = "X-AppName";
    public static final String APP_NAME = "engage";
    public static final String APP_VERSION_KEY = "X-AppVersion";

    public static final int ERROR_NETWORK_NOT_AVAILABLE = -110;
    public static final int ERROR_PARSING_DATA = -111;
    public static final int ERROR_NETWORK_CONNECTION = -112;
    public static final int ERROR_UPLOAD_PROGRESS_PARTIAL = -20;

}
