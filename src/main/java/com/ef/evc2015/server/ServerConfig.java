/*
 * A read-only view of the settings a session needs: relay, ICE and TURN servers, the WebSync URL,
 * security token, session id, video publish size and rate, and key/value pairs for client type,
 * user group, user name and effects.
 */
package com.ef.evc2015.server;

public interface ServerConfig {

    String getClientTypeKey();

    String getClientTypeValue();

    String getIceLinkServerAddress();

    String getMediaStateHost();

    String getRelayPassword();

    String getRelayUsername();

    String getSecTokenName();

    String getSecTokenValue();

    String getSessionId();

    String getTurnServer();

    String getUserGroupKey();

    String getUserGroupValue();

    String getUserNameKey();

    String getUserNameValue();

    int getVideoPublishHeight();

    int getVideoPublishRate();

    int getVideoPublishWidth();

    String getWebSyncUrl();

    String getgEffectKey();

    String getgEffectValue();

    String getuEffectKey();

    String getuEffectValue();
}
