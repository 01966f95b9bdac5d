/*
 * A plain mutable holder that implements ServerConfig. Each getter returns its field exactly as
 * stored, with no validation, defaults or copying. Fields are public and also have setters, so
 * callers can assign them either way and the getters see the change. Strings read as null and the
 * video numbers as 0 until they are assigned.
 */
package com.ef.evc2015.server;

public class ServerConfigImpl implements ServerConfig {
    /**
     * Most of these values come in key/value pairs, such as clientTypeKey with clientTypeValue and
     * secTokenName with secTokenValue. Each key field is paired with its value field.
     */
    public String clientTypeKey, clientTypeValue, iceLinkServerAddress, mediaStateHost, relayPassword, relayUsername, secTokenName, secTokenValue, sessionId, turnServer, userGroupKey;
    public String userGroupValue, userNameKey, userNameValue;
    /**
     * Video publish settings. Nothing here checks that width, height or rate are positive.
     */
    public int videoPublishHeight, videoPublishRate, videoPublishWidth;
    /**
     * The getters and setters for these four fields keep the lowercase letter after get or set,
     * such as getgEffectKey, to match the interface. Renaming them breaks the override.
     */
    public String webSyncUrl, gEffectKey, gEffectValue, uEffectKey, uEffectValue;

    @Override
    public String getClientTypeKey() {
        // The result reflects the most recent setter call or direct field write.
        return this.clientTypeKey;
    }

    @Override
    public String getClientTypeValue() {
        return this.clientTypeValue;
    }

    @Override
    public String getIceLinkServerAddress() {
        return this.iceLinkServerAddress;
    }

    @Override
    public String getMediaStateHost() {
        // mediaStateHost has no setter, so it can change only through its public field.
        return this.mediaStateHost;
    }

    @Override
    public String getRelayPassword() {
        return this.relayPassword;
    }

    @Override
    public String getRelayUsername() {
        return this.relayUsername;
    }

    @Override
    public String getSecTokenName() {
        return this.secTokenName;
    }

    @Override
    public String getSecTokenValue() {
        return this.secTokenValue;
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public String getTurnServer() {
        return this.turnServer;
    }

    @Override
    public String getUserGroupKey() {
        return this.userGroupKey;
    }

    @Override
    public String getUserGroupValue() {
        return this.userGroupValue;
    }

    @Override
    public String getUserNameKey() {
        return this.userNameKey;
    }

    @Override
    public String getUserNameValue() {
        return this.userNameValue;
    }

    @Override
    public int getVideoPublishHeight() {
        // Returns 0 if never assigned; the rate and width getters work the same way.
        return this.videoPublishHeight;
    }

    @Override
    public int getVideoPublishRate() {
        return this.videoPublishRate;
    }

    @Override
    public int getVideoPublishWidth() {
        return this.videoPublishWidth;
    }

    @Override
    public String getWebSyncUrl() {
        return this.webSyncUrl;
    }

    @Override
    public String getgEffectKey() {
        return this.gEffectKey;
    }

    @Override
    public String getgEffectValue() {
        return this.gEffectValue;
    }

    @Override
    public String getuEffectKey() {
        return this.uEffectKey;
    }

    @Override
    public String getuEffectValue() {
        return this.uEffectValue;
    }

    /**
     * Setters only assign. A null is accepted and is then returned by the matching getter.
     */
    public void setClientTypeKey(String clientTypeKey) {
        this.clientTypeKey = clientTypeKey;
    }

    public void setClientTypeValue(String clientTypeValue) {
        this.clientTypeValue = clientTypeValue;
    }

    public void setIceLinkServerAddress(String iceLinkServerAddress) {
        this.iceLinkServerAddress = iceLinkServerAddress;
    }

    public void setRelayPassword(String relayPassword) {
        this.relayPassword = relayPassword;
    }

    public void setRelayUsername(String relayUsername) {
        this.relayUsername = relayUsername;
    }

    public void setSecTokenName(String secTokenName) {
        this.secTokenName = secTokenName;
    }

    public void setSecTokenValue(String secTokenValue) {
        this.secTokenValue = secTokenValue;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTurnServer(String turnServer) {
        this.turnServer = turnServer;
    }

    public void setUserGroupKey(String userGroupKey) {
        this.userGroupKey = userGroupKey;
    }

    public void setUserGroupValue(String userGroupValue) {
        this.userGroupValue = userGroupValue;
    }

    public void setUserNameKey(String userNameKey) {
        this.userNameKey = userNameKey;
    }

    public void setUserNameValue(String userNameValue) {
        this.userNameValue = userNameValue;
    }

    /**
     * Any int, including zero or a negative value, is stored as given.
     */
    public void setVideoPublishHeight(int videoPublishHeight) {
        this.videoPublishHeight = videoPublishHeight;
    }

    public void setVideoPublishRate(int videoPublishRate) {
        this.videoPublishRate = videoPublishRate;
    }

    public void setVideoPublishWidth(int videoPublishWidth) {
        this.videoPublishWidth = videoPublishWidth;
    }

    public void setWebSyncUrl(String webSyncUrl) {
        this.webSyncUrl = webSyncUrl;
    }

    public void setgEffectKey(String gEffectKey) {
        this.gEffectKey = gEffectKey;
    }

    public void setgEffectValue(String gEffectValue) {
        this.gEffectValue = gEffectValue;
    }

    public void setuEffectKey(String uEffectKey) {
        this.uEffectKey = uEffectKey;
    }

    public void setuEffectValue(String uEffectValue) {
        this.uEffectValue = uEffectValue;
    }
}
