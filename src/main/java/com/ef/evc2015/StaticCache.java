/*
 * Process-wide cache that holds the latest raw media state and a ServerConfigImpl built from it.
 * The constructor fills the fixed client fields: client type, user group key and a session id made
 * from the device model. setRawMediaState then copies user, token, TURN relay, ICE server,
 * web-sync, effects and video-publish values out of the nested RawMediaState into the same config
 * object. currentClassId and currentClassType are public static fields that any code can read or
 * write.
 */
package com.ef.evc2015;

import android.os.Build;

import com.ef.evc2015.retrofit.model.response.RawMediaState;
import com.ef.evc2015.server.ServerConfigImpl;

public class StaticCache {

    /**
     * Created lazily by the first getInstance() call and kept for the life of the process.
     */
    private static StaticCache instance;
    private RawMediaState rawMediaState;
    private ServerConfigImpl serverConfig = new ServerConfigImpl();
    public static String currentClassId;
    public static String currentClassType;

    private StaticCache() {
        serverConfig.clientTypeKey = ClassroomConstants.clientTypeKey;
        serverConfig.clientTypeValue = "android-native";
        serverConfig.userGroupKey = ClassroomConstants.userGroupKey;
        // For example, model "Pixel 7" gives "Android_Pixel 7". The next line turns spaces into
        // underscores and lowercases it to "android_pixel_7".
        serverConfig.sessionId = "Android_" + Build.MODEL;
        serverConfig.sessionId = serverConfig.sessionId.replace(" ", "_").toLowerCase();
    }

    public static StaticCache getInstance() {
        if (instance == null)
            instance = new StaticCache();
        return instance;
    }

    public RawMediaState getRawMediaState() {
        return rawMediaState;
    }

    public ServerConfigImpl getServerConfig() {
        return serverConfig;
    }

    /**
     * Every nested object must be non-null: MediaServiceInstance, TurnServer, External.Network and
     * MediaServer.External.Network. Otherwise a NullPointerException stops the copy partway, after
     * rawMediaState has already been replaced.
     */
    public void setRawMediaState(RawMediaState rawMediaState) {
        this.rawMediaState = rawMediaState;

        serverConfig.userNameKey = ClassroomConstants.userNameKey;
        serverConfig.userNameValue = rawMediaState.UserName;
        serverConfig.secTokenName = rawMediaState.SecurityTokenBindName;
        serverConfig.secTokenValue = rawMediaState.SecurityTokenBindValue;

        RawMediaState.Turnserver turnserver = rawMediaState.MediaServiceInstance.TurnServer;
        serverConfig.relayUsername = turnserver.TurnRelayUsername;
        serverConfig.relayPassword = turnserver.TurnRelayPassword;

        RawMediaState.Turnserver.ExternalNetwork externalNetwork = turnserver.External.Network;
        serverConfig.iceLinkServerAddress = String.format("%s:%d",
                externalNetwork.PublicIcelinkServerAddress, externalNetwork.PublicIcelinkServerPort);

        RawMediaState.Mediaserver.ExternalNetwork mediaExternal = rawMediaState.MediaServiceInstance.MediaServer.External.Network;
        serverConfig.webSyncUrl = String.format("%s://%s%s", mediaExternal.PublicStateWebSyncServerScheme, mediaExternal.PublicStateWebSyncServerAddress,
                mediaExternal.PublicStateWebSyncServerPathWithPrefixedForwardSlash);

        RawMediaState.Mediaserver.Externa external = rawMediaState.MediaServiceInstance.MediaServer.External;
        // Group effects and user effects pair a key taken from the external media-server data with
        // an initial value taken from the top-level state.
        serverConfig.gEffectKey = external.UserGroupEffectsKey;
        serverConfig.gEffectValue = rawMediaState.UserGroupInitialEffects;
        serverConfig.uEffectKey = external.UserEffectsKey;
        serverConfig.uEffectValue = rawMediaState.UserInitialEffects;

        // Video publish parameters
        serverConfig.videoPublishWidth = external.VideoClientWidth;
        serverConfig.videoPublishHeight = external.VideoClientHeight;
        serverConfig.videoPublishRate = external.VideoClientRate;
    }
}
