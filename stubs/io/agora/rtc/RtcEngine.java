/*
 * Stand-in for the Agora RTC SDK 3.x engine (io.agora.rtc.RtcEngine), a native library that cannot
 * load here. It keeps the state the classroom sets (channel, local and remote mute, canvases) and
 * answers a join as a reachable server would: on the main thread it registers the local user
 * (uid 1 upwards per engine), then reports the join and the connected state. No media flows.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Records what the classroom sets in public fields and answers joins with posted callbacks. The
 * engine from the latest create is what current returns until destroy.
 */
public class RtcEngine {
    private static RtcEngine current;
    /**
     * Shared by every engine in the process and never reset by create or destroy, so after one
     * automatic uid on an earlier engine, the next engine's first automatic uid is 2.
     */
    private static int nextUid = 1;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String appId;
    public String channel;
    public int localUid;
    public int cloudProxy;
    public boolean localAudioMuted;
    public boolean localVideoMuted;
    public boolean videoEnabled;
    public boolean previewing;
    public VideoCanvas localCanvas;
    public VideoEncoderConfiguration videoEncoderConfiguration;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    public final Map<Integer, Boolean> remoteAudioMuted = new HashMap<>();
    public final Map<Integer, Boolean> remoteVideoMuted = new HashMap<>();

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is required");
        current = new RtcEngine(appId, handler);
        return current;
    }

    /** The engine made by the last create, until destroy. */
    public static synchronized RtcEngine current() {
        return current;
    }

    public static synchronized void destroy() {
        current = null;
    }

    public static String getSdkVersion() {
        return "3.0.0-stand-in";
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoEncoderConfiguration = config;
        return 0;
    }

    public int setCloudProxy(int proxyType) {
        cloudProxy = proxyType;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return join(channelName, uid == 0 ? nextUid++ : uid, null);
    }

    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        return join(channelName, nextUid++, userAccount);
    }

    private int join(String channelName, int uid, String userAccount) {
        if (channelName == null || channelName.isEmpty()) return -2;
        channel = channelName;
        localUid = uid;
        // These run later on the main thread, after join has returned, unlike Agora, which calls
        // its handler on an SDK thread.
        mainHandler.post(() -> {
            if (userAccount != null) handler.onLocalUserRegistered(uid, userAccount);
            handler.onJoinChannelSuccess(channelName, uid, 0);
            handler.onConnectionStateChanged(3, 1);
        });
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        remoteAudioMuted.put(uid, muted);
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        remoteVideoMuted.put(uid, muted);
        return 0;
    }
}
