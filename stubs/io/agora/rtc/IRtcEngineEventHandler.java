/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), whose engine is a native library that cannot
 * load here: only the members the classroom calls. The engine's callbacks, with empty defaults.
 */
package io.agora.rtc;

import io.agora.rtc.models.UserInfo;

public abstract class IRtcEngineEventHandler {
    public static class LocalVideoStats {
        public int sentFrameRate;
    }

    public static class RemoteVideoStats {
        public int uid;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onConnectionLost() {}

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onError(int err) {}

    public void onLocalVideoStats(LocalVideoStats stats) {}

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {}

    public void onRemoteVideoStats(RemoteVideoStats stats) {}

    public void onUserJoined(int uid, int elapsed) {}

    public void onUserOffline(int uid, int reason) {}

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}

    public void onUserInfoUpdated(int uid, UserInfo userInfo) {}

    public void onConnectionStateChanged(int state, int reason) {}

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}

    public void onLocalUserRegistered(int uid, String userAccount) {}
}
