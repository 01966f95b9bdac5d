/*
 * Holds session and connection details for a member: token, session, data store, plain and secure
 * host names, and member id. Host and member-id setters return this for chaining; the rest return
 * void.
 */
package com.ef.engage.domainlayer.model;

import java.util.Locale;

public class Certification {
    private String token;
    private String session;
    private String dataStore;
    private String connectedHost;
    private String connectedSecureHost;
    private long memberId;

    public String getConnectedHost() {
        return connectedHost;
    }

    public String getConnectedSecureHost() {
        return connectedSecureHost;
    }

    /**
     * Get connected host name with scheme, if it's missing,
     * it will append https scheme
     *
     * @return e.g. https://host.example
     */
    public String getConnectedSecureHostWithScheme() {
        if (connectedSecureHost != null &&
                !connectedSecureHost.toLowerCase(Locale.ENGLISH).startsWith("http")) {
            return "https://" + connectedSecureHost;
        }
        return connectedSecureHost;
    }

    public String getDataStore() {
        return dataStore;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getSession() {
        return session;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns this so host and member id can be set in one chained expression.
     */
    public Certification setConnectedHost(String connectedHost) {
        this.connectedHost = connectedHost;
        return this;
    }

    public Certification setConnectedSecureHost(String connectedSecureHost) {
        this.connectedSecureHost = connectedSecureHost;
        return this;
    }

    public void setDataStore(String dataStore) {
        this.dataStore = dataStore;
    }

    public Certification setMemberId(long memberId) {
        this.memberId = memberId;
        return this;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints every field, including the token and session values.
     */
    @Override
    public String toString() {
        return "Certification{" +
                "token='" + token + '\'' +
                ", session='" + session + '\'' +
                ", dataStore='" + dataStore + '\'' +
                ", connectedHost='" + connectedHost + '\'' +
                ", connectedSecureHost='" + connectedSecureHost + '\'' +
                ", memberId=" + memberId +
                '}';
    }
}
