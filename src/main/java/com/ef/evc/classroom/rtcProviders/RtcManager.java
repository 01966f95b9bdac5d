/*
 * Holds a static registry from provider code strings to IRtcProvider implementations, plus the
 * enums, data holders and callback interface that describe classroom layout, participants and
 * media state. Registration fills a lazily created map, and getRtcProvider looks entries up by the
 * same string key. Nothing is ever removed from the registry.
 */
package com.ef.evc.classroom.rtcProviders;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcManager {
    public static final String Provider_Code_Agora = "agora";
    public static final String Provider_Code_Trtc = "trtc";

    /**
     * Stays null until the first registration, and lookups made before then return null.
     */
    private static Map<String, IRtcProvider> mRtcProviderMappings;

    /**
     * Returns null for a null or empty code, for a code never registered, or when no provider has
     * been registered at all.
     */
    public static IRtcProvider getRtcProvider(String rtcProvider) {
        if (mRtcProviderMappings == null || TextUtils.isEmpty(rtcProvider) || !mRtcProviderMappings.containsKey(rtcProvider)) {
            return null;
        }

        return mRtcProviderMappings.get(rtcProvider);
    }

    public static void registerRtcProvider(IRtcProvider rtcProvider) {
        // The key is whatever getProviderName returns, so it must match the code later passed to
        // getRtcProvider.
        registerRtcProvider(rtcProvider.getProviderName(), rtcProvider);
    }

    /**
     * Registering again under the same id replaces the earlier provider, and a null or empty id is
     * stored but can never be looked up.
     */
    public static void registerRtcProvider(String rtcProviderId, IRtcProvider rtcProvider) {
        if (mRtcProviderMappings == null) {
            mRtcProviderMappings = new HashMap<>();
        }

        mRtcProviderMappings.put(rtcProviderId, rtcProvider);
    }

    public enum ClassroomType {
        adults_pl_v2,
        adults_gl_v2,
        adults_spaces
    }

    public enum NetworkQuality {
        unknown,
        excellent,
        good,
        poor,
        bad,
        veryBad,
        down,
        unsupported,
        detecting;

        /**
         * Codes 1 to 8 map in declaration order, so each result's ordinal equals the code; for
         * example, 3 gives poor. Zero, negatives and anything above 8 give unknown.
         */
        public static NetworkQuality parse(int quality) {
            switch (quality) {
                case 1:
                    return excellent;
                case 2:
                    return good;
                case 3:
                    return poor;
                case 4:
                    return bad;
                case 5:
                    return veryBad;
                case 6:
                    return down;
                case 7:
                    return unsupported;
                case 8:
                    return detecting;
                default:
                    return unknown;
            }
        }
    }

    public static class RtcProviderInfo {
        public String provider;
    }

    /**
     * Mode and layout are annotated nullable while the participant list is not, so consumers
     * should check the first two before use.
     */
    public static class SetParticipantDataWrapper {
        public List<Participant> participants;

        @Nullable
        public VideoParticipationMode videoParticipationMode;

        @Nullable
        public SetParticipantsLayout layout;

        @Override
        public String toString() {
            return "SetParticipantDataWrapper{" +
                    "videoParticipationMode=" + videoParticipationMode +
                    ", participants=" + participants +
                    ", layout=" + layout +
                    '}';
        }
    }

    /**
     * Each frame may be null on its own, so a layout can carry any subset of the video, content
     * and toolbar areas.
     */
    public static class SetParticipantsLayout {
        @Nullable
        public LayoutInfo videoFrame;

        @Nullable
        public LayoutInfo contentFrame;

        @Nullable
        public LayoutInfo toolbarFrame;

        @Override
        public String toString() {
            return "SetParticipantsLayout{" +
                    "videoFrame=" + videoFrame +
                    ", contentFrame=" + contentFrame +
                    ", toolbarFrame=" + toolbarFrame +
                    '}';
        }
    }

    /**
     * Ratios that are never assigned stay at 0.0f, the Java field default.
     */
    public static class SetupClassroomLayout {
        public float videoAspectRatio;
        public float teacherVideoAspectRatio;

        @Override
        public String toString() {
            return "SetupClassroomLayout{" +
                    "videoAspectRatio=" + videoAspectRatio +
                    ", teacherVideoAspectRatio=" + teacherVideoAspectRatio +
                    '}';
        }
    }

    /**
     * All four flags default to false when not assigned.
     */
    public static class MediaStateSettings {
        public boolean muteAudio;
        public boolean muteVideo;
        public boolean adjustVideo;
        public boolean adjustAudio;
    }

    public enum VideoParticipationMode {
        normal,
        teacherOnly,
        hideAll,
        audioOnly
    }

    public enum MediaError {
        audio_check,
        camera_check,
        join_fail
    }

    public enum Role {
        host,
        participant
    }

    public enum MediaStatus {
        normal,
        disabled,
        muted,
        invalid
    }


    /**
     * Link and error events are keyed by a url string and volume changes by participant id.
     * Network quality arrives as separate uplink and downlink values.
     */
    public interface IMediaStateCallback {
        void onLinkInit(@NonNull String url);

        void onLinkUp(@NonNull String url);

        void onLinkDown(@NonNull String url, String reason);

        void onVolumeChanged(@NonNull String participantId, double volume);

        void onNetworkQuality(NetworkQuality uplink, NetworkQuality downlink);

        void onError(@NonNull String url, MediaError err);

        void onVideoStats(@NonNull String url, String stat);
    }
}
