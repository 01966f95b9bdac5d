/*
 * Adds session data to ServiceResponse: a token, a session id, http and https strings, a data
 * store string and a long member id. Only memberId, sessionId and token have setters.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class SessionInfoDTO extends ServiceResponse {

    private String token;
    private String sessionId;
    private String http;
    private String https;
    private String dataStore;
    /**
     * A primitive long, so it reads 0 rather than null when absent.
     */
    private long memberId;

    public String getDataStore() {
        return dataStore;
    }

    public String getHttp() {
        return http;
    }

    public String getHttps() {
        return https;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Lists all six fields, quoting memberId like the string fields even though it is a long.
     */
    @Override
    public String toString() {
        return "SessionInfoDTO{" +
                "token='" + token + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", http='" + http + '\'' +
                ", https='" + https + '\'' +
                ", dataStore='" + dataStore + '\'' +
                '}';
    }
}
