/*
 * Immutable holder of five session strings (two hosts, token, session, data store), set once by
 * the constructor and exposed only through getters; no value is checked, so a null passed in comes
 * straight back out.
 */
package com.ef.core.datalayer.repository.data;

/**
 *当前的会话信息
 */
public class SessionInfo {
    /**
     * Fields are final, so a new SessionInfo must be built whenever any of these values changes.
     */
    private final String currentHost;
    private final String currentSecureHost;
    private final String token;
    private final String session;
    private final String dataStore;

    public SessionInfo(String currentHost, String currentSecureHost, String token, String session, String dataStore) {
        this.currentHost = currentHost;
        this.currentSecureHost = currentSecureHost;
        this.token = token;
        this.session = session;
        this.dataStore = dataStore;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public String getCurrentSecureHost() {
        return currentSecureHost;
    }

    public String getDataStore() {
        return dataStore;
    }

    public String getSession() {
        return session;
    }

    public String getToken() {
        return token;
    }
}
