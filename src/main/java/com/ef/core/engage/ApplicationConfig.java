package com.ef.core.engage;

import android.content.Context;

import com.ef.android.base.EngageConfig;

public class ApplicationConfig implements EngageConfig {
    /**
     * Set only by init(Context). It is not synchronized, so initialise it once, early, from a
     * single thread.
     */
    private static ApplicationConfig instance;

    private final String hostname;
    private final String secureHostname;
    private final String backupHostname;
    private final String backupSecureHostname;
    private final String signUpHostname;
    private final String channelId;
    private final String environment;

    private String httpsScheme = "https://";
    private boolean forceUpdateByConfig = false;

    public static void init(String hostname, String secureHostname, String backupHostname,
                            String backupSecureHostname, String httpsScheme, String environment,
                            String forceUpdateByConfig, String channelId) {
    }

    /**
     * Reads all seven values from resources in one pass. The fields are final, so they stay fixed
     * for this instance's life, and a changed resource takes effect only through a new
     * init(Context).
     */
    private ApplicationConfig(Context context) {
        hostname = context.getString(R.string.hostname);
        secureHostname = context.getString(R.string.secure_hostname);
        backupHostname = context.getString(R.string.backup_hostname);
        backupSecureHostname = context.getString(R.string.backup_secure_hostname);
        signUpHostname = context.getString(R.string.sign_up_hostname);
        channelId = context.getString(R.string.channelId);
        environment = context.getString(R.string.environment);
    }

    /**
     * Builds a new instance on each call, with no null check, so any earlier instance is
     * discarded.
     */
    public static void init(Context context) {
        instance = new ApplicationConfig(context);
    }

    public static ApplicationConfig getInstance() {
        return instance;
    }

    @Override
    public String getBackupHostname() {
        return backupHostname;
    }

    @Override
    public String getBackupSecureHostname() {
        return backupSecureHostname;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getEnvironment() {
        return environment;
    }

    @Override
    public String getHostname() {
        return hostname;
    }

    @Override
    public String getHttpsScheme() {
        return httpsScheme;
    }

    @Override
    public String getSecureHostname() {
        return secureHostname;
    }

    public String getSignUpHostname() {
        return signUpHostname;
    }

    public boolean isForceUpdateByConfig() {
        return forceUpdateByConfig;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
