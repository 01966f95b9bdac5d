package com.ef.evc.classroom.main.customize;

/**
 * Plain data holder. The flags default to false and webViewUserAgent to null.
 */
public class CustomizeInfo {
    /** Determine built-in classroom customize feature is turned on */
    public boolean enabled;
    public boolean enableRoundCorner;
    public boolean enableShadow;
    public boolean enableFullscreenMode;
    public String webViewUserAgent;
}
