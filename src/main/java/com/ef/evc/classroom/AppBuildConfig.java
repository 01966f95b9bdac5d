package com.ef.evc.classroom;

/**
 * Build facts of the host app, handed to the classroom through EvcLauncher.Builder.
 */
public class AppBuildConfig {
    public String APPLICATION_ID;
    public String BUILD_TYPE;
    public boolean DEBUG;
    public String FLAVOR;
    public int VERSION_CODE;
    public String VERSION_NAME;
    public String TARGET_APPSTORE;
    /** Short id of the host app (1 to 5 characters), e.g. in the user agent and tracking. */
    public String APP_IDENTIFIER;
    /** Prefix of the tracking identity of the host app. */
    public String APP_TRACKING_IDENTITY_PREFIX;
}
