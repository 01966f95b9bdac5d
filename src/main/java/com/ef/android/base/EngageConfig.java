package com.ef.android.base;

/**
 * Hosts and flags of the backend the app talks to.
 */
public interface EngageConfig {

    String getHostname();

    String getSecureHostname();

    String getBackupHostname();

    String getBackupSecureHostname();

    String getHttpsScheme();

    boolean isDebug();
}
