package com.ef.evc.agora

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.annotation.UiThread
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.rtcProviders.RtcManager
import com.ef.evc.classroom.rtcProviders.agora.AgoraDataWrapper
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.UserInfo
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.text.MessageFormat
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Wrap RtcEngine by this class.
 */
@Suppress("unused")
class AgoraManager {
    private lateinit var context: Context
    private var rtcEngine: RtcEngine? = null
    private var useNumberIds = false // string user accounts unless numeric ids are requested

    private lateinit var proxyHelper: AgoraProxyHelper

    /**
     * Agora SDK identifies users by a numeric "uid", while the classroom identifies them by a string "account".
     * These maps link the two identifiers.
     */
    private val accountsByName = ConcurrentHashMap<String, AgoraAccountInfo>()
    private val accountsByUid = ConcurrentHashMap<Int, AgoraAccountInfo>()
    private val pendingLinkupUids = HashSet<Int>()

    /**
     * Account of the local user; set from the options and updated when the SDK registers the local user.
     */
    private lateinit var localUserAccount: String

    /**
     * Retrieve the account info by user account, if not exists, create and return.
     */
    private fun getOrCreateAccount(userAccount: String): AgoraAccountInfo {
        // The entry is stored before registerUid runs: registerUid calls back into this method,
        // and finding the entry already present is what stops endless recursion.
        var info = accountsByName[userAccount]
        if (info == null) {
            info = AgoraAccountInfo(userAccount)
            accountsByName[userAccount] = info
            if (useNumberIds) {
                // With numeric ids, an account that is neither local nor parseable is registered
                // under uid -1, so every such account shares that one key in accountsByUid and the
                // last one wins.
                var intUid = -1
                if (userAccount == localUserAccount) {
                    intUid = 0 // local user's uid is '0'
                } else {
                    try {
                        intUid = userAccount.toInt()
                    } catch (e: NumberFormatException) {
                        log.e(TAG, "wrong intUid: $userAccount ")
                    }
                }
                registerUid(intUid, info.userAccount)
            }
        }
        return info
    }

    private val eventHandler = object : IRtcEngineEventHandler() {
        /**
         * Occurs when the connection to the server is lost.
         */
        override fun onConnectionLost() {
            super.onConnectionLost()
            // Link-down is reported for the local user only after a join has succeeded.
            if (proxyHelper.isJoined()) {
                getOrCreateAccount(localUserAccount).callLinkDown("onConnectionLost")
            }
        }

        /**
         * Occurs when the local user joins a channel.
         *@param channel Channel name
         *@param uid User ID
         *@param elapsed Time elapsed (ms) from the user calling joinChannel until this callback is triggered
         */
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            log.i(TAG, "onJoinChannelSuccess, channel=$channel, uid=$uid, elapsed=$elapsed")
            proxyHelper.onJoinSuccess()
            //open the audio
            rtcEngine?.enableLocalAudio(true)
            //open the video
            rtcEngine?.enableLocalVideo(true)

            val info = getOrCreateAccount(localUserAccount)
            // re-apply the local video mute state
            muteVideo(info.userAccount, info.videoMuteStatus)
            // The local user's linkup fires on every join, without waiting for a parked event.
            info.callLinkupAnyway("onJoinChannelSuccess")

        }

        /**
         * Occurs when the user rejoins the channel.
         *@param channel Channel name
         *@param uid User ID
         *@param elapsed Time elapsed (ms) from the user calling joinChannel until this callback is triggered
         */
        override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            log.i(TAG, "onRejoinChannelSuccess, channel=$channel, uid=$uid, elapsed=$elapsed")
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            // A rejoin is always the local user's, so the local account is used whatever uid
            // is reported.
            getOrCreateAccount(localUserAccount).callLinkupAnyway("onRejoinChannelSuccess")
        }

        /**
         * Reports an SDK error; it is only logged.
         * @param err SDK error code
         */
        override fun onError(err: Int) {
            super.onError(err)
            log.i(TAG, "onError, error code=$err, ")
        }

        /**
         * Local video stats callback.
         * @param status  the statistics of local video
         * @see IRtcEngineEventHandler.LocalVideoStats
         */
        override fun onLocalVideoStats(status: LocalVideoStats) {
            val fps = status.sentFrameRate
        }

        /**
         * Occurs when the remote video stream is received.
         * @param uid User ID
         * @param width the width of the video frame
         * @param height the height of video frame
         * @param elapsed time elapsed(ms) from the local user calling joinChannel until the SDK triggers this callback
         */
        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            callLinkupForUid(uid, "onFirstRemoteVideoFrame")
        }

        /**
         * REMOTE video stats callback.
         * @param stats the statistics of the remote video stream
         * @see IRtcEngineEventHandler.RemoteVideoStats
         */
        override fun onRemoteVideoStats(stats: RemoteVideoStats) {
            val uid = stats.uid
        }

        /**
         * Occurs when a remote user (Communication)/ host (Live Broadcast) joins the channel.
         * @param uid User ID
         * @param elapsed time elapsed(ms) from the local user calling joinChannel until the SDK triggers this callback
         */
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            callLinkupForUid(uid, "onUserJoined")
        }

        /**
         * Occurs when a remote user (Communication)/ host (Live Broadcast) leaves the channel or goes offline.
         *
         * @param uid: ID of the user or host who leaves the current channel or goes offline.
         * @param reason: Reason why the user is offline.
         */
        override fun onUserOffline(uid: Int, reason: Int) {
            // Offline events for uids never linked to an account are dropped.
            getAccountInfoByUid(uid)?.callLinkDown("onUserOffline, reason=$reason")
        }

        /**
         * Reports the network quality; only the local user's (uid 0) report is forwarded.
         * @param txQuality Uplink network quality.
         * @param rxQuality Downlink network quality.
         */
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            // Only the local user's quality is forwarded. Remote reports are ignored.
            if (uid == 0) {
                getOrCreateAccount(localUserAccount).mediaStateCallback?.onNetworkQuality(
                    parseNetworkQuality(txQuality),
                    parseNetworkQuality(rxQuality)
                )
            }
        }

        /**
         * Occurs when the user info of a uid is known; links the uid to the user account
         * and sets up a pending remote video view.
         *
         * @param uid: ID of the user or host.
         * @param info: Information of the user or host.
         */
        override fun onUserInfoUpdated(uid: Int, info: UserInfo) {
            log.i(TAG, "onUserInfoUpdated for uid: $uid, userAccount: ${info.userAccount}")

            registerUid(uid, info.userAccount)
            val accountInfo = getOrCreateAccount(info.userAccount)

            // A remote view parked by addParticipant is attached only now that the uid is known.
            // It is cleared only when setupRemoteVideo returns 0, so a failed or skipped setup
            // keeps it for the next update.
            val videoView = accountInfo.videoView
            if (videoView != null) {
                val result = rtcEngine?.setupRemoteVideo(VideoCanvas(videoView, 1, uid))
                if (result == 0) {
                    accountInfo.videoView = null
                    // Mute choices made before the uid was known are only stored, so they are
                    // pushed to the engine here.
                    applyRemoteMuteState(uid)
                }
            }

            accountInfo.callLinkupIfHasEvent("onUserInfoUpdated")
        }

        /**
         * The network connection state has changed.
         *@param state Network connection state.
         *@param reason The reason of connection state changing: 1 is join success, 4 is join failure.
         */
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            log.i(TAG, MessageFormat.format("onConnectionStateChanged, state: {0}, reason: {1}", state, reason))
            super.onConnectionStateChanged(state, reason)
            when (reason) {
                1 -> proxyHelper.onJoinSuccess()
                4 -> proxyHelper.onJoinFailed()
                else -> {}
            }
        }

        /**
         * Reports the volume information of users, enabled by enableAudioVolumeIndication.
         * The volume is forwarded scaled from 0..255 to 0..1.
         *
         * @param speakers AudioVolumeInfo array.
         */
        override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>, totalVolume: Int) {
            for (vi in speakers) {
                getAccountInfoByUid(vi.uid)?.run {
                    // Volume is scaled from 0..255 to 0..1, so a volume of 128 is reported as
                    // about 0.502. Uids with no known account are skipped.
                    mediaStateCallback?.onVolumeChanged(userAccount, vi.volume / 255.0)
                }
            }
        }

        override fun onLocalUserRegistered(uid: Int, userAccount: String) {
            log.i(TAG, "onLocalUserRegistered, uid=$uid, userAccount=$userAccount")
            super.onLocalUserRegistered(uid, userAccount)
            // The SDK-registered account replaces the one from the options for every later
            // local-user check.
            localUserAccount = userAccount
            registerUid(uid, userAccount)
        }
    }

    /**
     * A linkup can arrive before the uid is tied to an account. In that case the uid is parked
     * here, and registerUid later turns it into hasLinkupEvent on the account.
     * callLinkupIfHasEvent then fires it from onUserInfoUpdated or addParticipant.
     */
    private fun callLinkupForUid(uid: Int, event: String) {
        val accountInfo = synchronized(pendingLinkupUids) {
            getAccountInfoByUid(uid).also { if (it == null) pendingLinkupUids.add(uid) }
        }
        if (accountInfo == null) {
            log.i(TAG, "add linkup event for uid: $uid")
        } else {
            accountInfo.callLinkupAnyway(event)
        }
    }

    private fun joinChannel(options: AgoraDataWrapper.AgoraOptions) {
        log.i(TAG, "joinChannel, begin")
        if (useNumberIds) {
            // With numeric ids, options.userId must parse as an Int, or toInt throws here.
            rtcEngine?.joinChannel(options.token, options.channel, "", options.userId.toInt())
        } else {
            // With string accounts, the SDK assigns the uid and reports it through
            // onLocalUserRegistered.
            rtcEngine?.joinChannelWithUserAccount(options.token, options.channel, options.userId)
        }
    }

    private fun applyRemoteMuteState(uid: Int) {
        getAccountInfoByUid(uid)?.run {
            rtcEngine?.muteRemoteAudioStream(uid, audioMuteStatus)
            rtcEngine?.muteRemoteVideoStream(uid, videoMuteStatus)
        }
    }

    /**
     * Register user account info by user uid, which is RtcEngine assigned.
     */
    private fun registerUid(uid: Int, userAccount: String) {
        val accountInfo = getOrCreateAccount(userAccount)
        accountInfo.uid = uid
        // Moves a parked linkup from the uid onto the account, so that it fires once the account
        // is ready.
        synchronized(pendingLinkupUids) {
            if (pendingLinkupUids.contains(uid)) {
                accountInfo.hasLinkupEvent = true
                pendingLinkupUids.remove(uid)
            }
            accountsByUid[uid] = accountInfo
        }
    }

    private fun getAccountInfoByUid(uid: Int): AgoraAccountInfo? {
        // Uid 0 always means the local user, whatever uid the SDK registered for it.
        return if (uid == 0) {
            getOrCreateAccount(localUserAccount)
        } else {
            accountsByUid[uid]
        }
    }

    /**
     * Add a participant's video view to the given container.
     *
     * @param userAccount account of the participant
     */
    @UiThread
    fun addParticipant(
        userAccount: String,
        videoContainer: ViewGroup,
        stateCallback: RtcManager.IMediaStateCallback?
    ) {
        log.i(TAG, "addParticipant, userAccount=$userAccount")
        // Each call adds a new surface to the container. The caller owns the container and removes
        // old views.
        val surface = RtcEngine.CreateTextureView(context)
        videoContainer.addView(surface)
        val accountInfo = getOrCreateAccount(userAccount)
        if (userAccount == localUserAccount) {
            rtcEngine?.setupLocalVideo(
                VideoCanvas(
                    surface,
                    1,
                    0
                )
            )
            rtcEngine?.startPreview()
        } else {
            // A remote uid is unknown until onUserInfoUpdated, so the surface is kept on the
            // account until then.
            val uid = accountInfo.uid
            if (uid == null) {
                accountInfo.videoView = surface
            } else {
                val intUid = uid.toInt()
                rtcEngine?.setupRemoteVideo(
                    VideoCanvas(
                        surface,
                        1,
                        intUid
                    )
                )
                applyRemoteMuteState(intUid)
            }
        }
        // The callback replaces any earlier one for this account, and passing null removes it.
        accountInfo.mediaStateCallback = stateCallback
        accountInfo.callLinkupIfHasEvent("addParticipant")
    }

    fun initRtcEngine(
        activity: Activity,
        options: AgoraDataWrapper.AgoraOptions,
        stateCallback: RtcManager.IMediaStateCallback?
    ) {
        try {
            log.i(TAG, "initRtcEngine, agora version=${SDK_VERSION}, options=$options")

            context = activity.applicationContext

            rtcEngine = RtcEngine.create(context, options.appId, eventHandler).also {
                it.setParameters("{\"rtc.sync_user_account_callback\":true}")
                // enable vad
                it.enableAudioVolumeIndication(1000, 3, true)


                it.setAudioProfile(1, 5)

                it.setDefaultAudioRoutetoSpeakerphone(true)
                it.setChannelProfile(1)
                it.setClientRole(1)
                // open the video
                it.enableVideo()
                // video encoder configuration
                val dimensions =
                    VideoEncoderConfiguration.VideoDimensions(options.uploadWidth, options.uploadHeight)
                // Rounds down to the nearest supported rate. For example, 20 gives 15 fps and 3
                // gives 1 fps, while 0 or a negative value falls back to 15 fps.
                val frameRate = when {
                    options.uploadFrameRate >= 30 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30
                    options.uploadFrameRate >= 24 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24
                    options.uploadFrameRate >= 15 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
                    options.uploadFrameRate >= 10 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10
                    options.uploadFrameRate >= 7 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7
                    options.uploadFrameRate > 0 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1
                    else -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
                }
                it.setVideoEncoderConfiguration(
                    VideoEncoderConfiguration(
                        dimensions, frameRate,
                        options.uploadBitRate,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
                    )
                )
            }
            // Both fields must be set before the first getOrCreateAccount below. It compares
            // against localUserAccount, and it gives the local user uid 0 only when useNumberIds
            // is already true.
            useNumberIds = options.useNumberIds
            localUserAccount = options.userId
            // The failure callback reads localUserAccount when it fires, so it reports the account
            // as updated by onLocalUserRegistered.
            proxyHelper = AgoraProxyHelper(
                rtcEngine!!,
                { joinChannel(options) },
                {
                    stateCallback?.onError(localUserAccount, RtcManager.MediaError.join_fail)
                }
            )
            proxyHelper.start()

            getOrCreateAccount(localUserAccount).mediaStateCallback = stateCallback
        } catch (e: Exception) {
            log.i(TAG, "initRtcEngine, error=$e")
            // Any init failure is rethrown as a RuntimeException that carries the original stack
            // trace.
            throw RuntimeException(
                """
                NEED TO check rtc sdk init fatal error
                ${Log.getStackTraceString(e)}
                """.trimIndent()
            )
        }
    }

    fun leaveConference() {
        try {
            log.i(TAG, "leaveConference, begin leave channel")
            proxyHelper.onLeave()
            // Cleanup runs only while an engine exists. The maps are emptied so that a later
            // initRtcEngine starts with no stale uids or parked linkups.
            rtcEngine?.let {
                it.leaveChannel()
                RtcEngine.destroy()
                accountsByName.clear()
                accountsByUid.clear()
                pendingLinkupUids.clear()
                rtcEngine = null
            }
            log.i(TAG, "leaveConference, success")
        } catch (e: Exception) {
            // Leave failures are only logged, never rethrown.
            log.i(TAG, "leaveConference, failed, ${e.message}")
        }
    }

    /**
     * The mute state is recorded even when the remote uid is still unknown. applyRemoteMuteState
     * pushes it once the video view is attached.
     */
    fun muteAudio(userAccount: String, mute: Boolean) {
        log.i(TAG, "muteAudio for user: $userAccount, mute: $mute ")
        if (userAccount == localUserAccount) {
            rtcEngine?.muteLocalAudioStream(mute)
        } else {
            val intUid = getOrCreateAccount(userAccount).uid
            if (intUid != null) {
                rtcEngine?.muteRemoteAudioStream(intUid, mute)
            }
        }
        getOrCreateAccount(userAccount).audioMuteStatus = mute
    }

    /**
     * For the local user, the stored state is re-applied in onJoinChannelSuccess.
     */
    fun muteVideo(userAccount: String, mute: Boolean) {
        log.i(TAG, "muteVideo for user: $userAccount, mute: $mute ")
        if (userAccount == localUserAccount) {
            rtcEngine?.muteLocalVideoStream(mute)
        } else {
            val intUid = getOrCreateAccount(userAccount).uid
            if (intUid != null) {
                rtcEngine?.muteRemoteVideoStream(intUid, mute)
            }
        }
        getOrCreateAccount(userAccount).videoMuteStatus = mute
    }

    companion object {
        val TAG: String = AgoraManager::class.java.simpleName
        private val log = FMLog.getInstance()

        /**
         * Created once on first access. lazy uses synchronized initialization by default.
         */
        val instance by lazy { AgoraManager() }

        /**
         * Codes outside 0..8 map to unknown.
         */
        private fun parseNetworkQuality(agoraValue: Int) = when (agoraValue) {
            0 -> RtcManager.NetworkQuality.unknown
            1 -> RtcManager.NetworkQuality.excellent
            2 -> RtcManager.NetworkQuality.good
            3 -> RtcManager.NetworkQuality.poor
            4 -> RtcManager.NetworkQuality.bad
            5 -> RtcManager.NetworkQuality.veryBad
            6 -> RtcManager.NetworkQuality.down
            7 -> RtcManager.NetworkQuality.unsupported
            8 -> RtcManager.NetworkQuality.detecting
            else -> RtcManager.NetworkQuality.unknown
        }
    }
}
