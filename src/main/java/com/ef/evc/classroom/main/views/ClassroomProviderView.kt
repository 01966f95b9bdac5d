/*
 * Hosts the classroom video area: it drives an RTC provider and a layout child (space or EVC view)
 * from view-data pushed through render, and routes media-state callbacks to per-participant video
 * pods. When render gets a data wrapper, it first rebuilds the provider and the layout. When it
 * gets a participant list, it diffs that list against the stored one by rtcId, reports removals
 * and then additions to the layout, sends audio and video mute changes to the provider, and
 * finally replaces the stored list. init must run before any render that carries a wrapper or new
 * participants, because mediaStateCallback is lateinit. videoPodsByRtcId is handed to the layout
 * in setupViews; this class only reads it and clears it in onDestroy.
 */
package com.ef.evc.classroom.main.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.main.ClassroomMainWebFragment
import com.ef.evc.classroom.main.videopod.VideoPodView
import com.ef.evc.classroom.main.viewdata.ClassroomProviderLayoutViewData
import com.ef.evc.classroom.main.viewdata.MediaStateCallbackViewData
import com.ef.evc.classroom.rtcProviders.IRtcProvider
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager

class ClassroomProviderView : ConstraintLayout, IClassroomProviderViewLayout.ChildCallBack {

    companion object {

        /**
         * Request code that render passes to the provider's checkAndRequestPermissions.
         */
        const val permission_request_code: Int = 153
        private val logger = FMLog.getInstance()
        private val TAG = ClassroomMainWebFragment.TAG

        /**
         * Matches on rtcId only, so two Participant objects with the same rtcId count as the same
         * person whatever their other fields; each call is a linear scan, which makes the diffs in
         * render O(n*m).
         */
        private fun Collection<Participant>.containsRtcId(rtcId: String): Boolean {
            for (item in this) {
                if (item.rtcId == rtcId) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Set in onPause and cleared in onResume. While true, render ignores video-state changes for
     * the current user and mutes video for a current user it has not seen before.
     */
    private var inBackground: Boolean = false
    private var layout: IClassroomProviderViewLayout? = null
    private var audioFocusLosingMuted: Boolean = false
    /**
     * Bottom margin in pixels for the survey while the toolbar shows, computed in render as
     * measuredHeight times toolbarFrame.height; for example, 1000 px times 0.08 gives 80.
     */
    private var toolbarMargin: Int = 0
    /**
     * Read only when a new wrapper triggers setupSpaceViews, so a color arriving in the same
     * render takes effect only with the next wrapper.
     */
    private var spaceColor: String? = null
    @Volatile
    private var rtcDataWrapper: RtcDataWrapper? = null
    /**
     * Every use goes through a safe call, so a null provider turns all media updates into no-ops
     * without an error.
     */
    private var mRtcProvider: IRtcProvider? = null
    private lateinit var mediaStateCallback: RtcManager.IMediaStateCallback

    /**
     * Compared with each incoming mode. A null incoming mode differs from any stored value, so it
     * counts as a change and resets this to normal.
     */
    private var videoParticipationMode: RtcManager.VideoParticipationMode = RtcManager.VideoParticipationMode.normal
    private val videoPodsByRtcId = HashMap<String, VideoPodView>()
    /**
     * Set to true on link-up and false on link-down. A missing entry reads as false in
     * updateVideoPod, so a pod renders as disabled until its link comes up.
     */
    private val videoEnabledByRtcId = HashMap<String, Boolean>()

    /**
     * Snapshot of the last accepted participant list; render uses it as the baseline for the next
     * diff and then replaces its contents.
     */
    private var mParticipantList = mutableListOf<Participant>()

    // these being used repeatly in render, we are doing this to avoid newing
    private val pendingAddedParticipants = mutableListOf<Participant>()
    private val pendingRemovedParticipants = mutableListOf<Participant>()
    /**
     * Stays at -1 until a render carries timerSeconds. Like spaceColor, it reaches the layout only
     * through setupSpaceViews.
     */
    private var timerSeconds: Long = -1L

    constructor(context: Context) : super(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Does nothing when no pod is registered for the rtcId; the pod gets the link state stored by
     * handleMediaStateCallback.
     */
    private fun updateVideoPod(participant: Participant) {
        val videoPod = videoPodsByRtcId[participant.rtcId] ?: return

        val videoEnabled = videoEnabledByRtcId[participant.rtcId] ?: false
        videoPod.render(participant, videoEnabled)
    }

    /**
     * A null mute re-derives the value from the current user's own videoState: muted or disabled
     * means mute, anything else unmutes. onPause passes true, and onResume passes null to restore
     * the user's chosen state.
     */
    private fun muteRtcLocalVideo(mute: Boolean? = null) {
        try {
            val localParticipant = mParticipantList.firstOrNull { participant -> participant.isCurrentUser }
            localParticipant?.let {
                val mediaSettings = RtcManager.MediaStateSettings()
                mediaSettings.adjustVideo = true
                mediaSettings.muteVideo = mute
                    ?: (
                            it.videoState == RtcManager.MediaStatus.muted
                                    || it.videoState == RtcManager.MediaStatus.disabled
                            )
                mRtcProvider?.updateMediaState(it, mediaSettings)
            } ?: logger.i(TAG, "muteRtcLocalVideo failed, localParticipant is null")

        } catch (e: Exception) {
            logger.e(TAG, "muteRtcLocalVideo failed: ${e.message}", e)
        }
    }

    /**
     * Link-up and link-down update videoEnabledByRtcId and re-render the matching pod. Volume and
     * stats events go straight to the pod and skip the participant list.
     */
    fun handleMediaStateCallback(data: MediaStateCallbackViewData) {
        // show joined and linked down logs
        val isJoinLinkUp = data is MediaStateCallbackViewData.MediaStateLinkUp
        if (isJoinLinkUp
            || data is MediaStateCallbackViewData.MediaStateLinkDown
            || data is MediaStateCallbackViewData.MediaStateJoinError
        ) {
            logger.i(TAG, "handleMediaStateCallback data=$data")

        }
        if (isJoinLinkUp) { // connected
            try {
                videoEnabledByRtcId[data.rtcId] = true
                mParticipantList.firstOrNull { it.rtcId == data.rtcId }?.let {
                    updateVideoPod(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (data is MediaStateCallbackViewData.MediaStateLinkDown) { // disconnected
            videoEnabledByRtcId[data.rtcId] = false
            // On link-down, only a participant whose videoState is normal is re-rendered; pods of
            // muted or disabled participants keep their current rendering.
            mParticipantList.firstOrNull { it.rtcId == data.rtcId && it.videoState == RtcManager.MediaStatus.normal }?.let {
                updateVideoPod(it)
            }

        } else if (data is MediaStateCallbackViewData.MediaStateVolumeChanged) {
            videoPodsByRtcId[data.rtcId]?.onVolumeChanged(data.value)

        } else if (data is MediaStateCallbackViewData.MediaStateVideoStats) {
            videoPodsByRtcId[data.rtcId]?.showDebugInfo(data.info)
        }

    }

    /**
     * Must be called before render sets up a provider or adds participants, because both read
     * mediaStateCallback.
     */
    fun init(mediaStateCallback: RtcManager.IMediaStateCallback) {
        logger.d(TAG, "init ClassroomProviderView")
        this.mediaStateCallback = mediaStateCallback
        setItIsVisible(true)
    }

    fun onDestroy() {
        layout?.reset()
        mRtcProvider?.destroy()
        rtcDataWrapper = null
        mParticipantList.clear()
        videoPodsByRtcId.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates the provider layout into this view; the findViewById calls in render for
        // space_view, evc_view and evc_survey depend on it.
        inflate(context, R.layout.evc_classroom_view_provider, this)
    }

    fun onPause() {
        muteRtcLocalVideo(true)
        inBackground = true
    }

    /**
     * A refresh is a full teardown; the next render that carries a wrapper rebuilds the provider
     * and layout.
     */
    fun onRefresh() {
        onDestroy()
    }

    fun onResume() {
        inBackground = false
        // Restores local video first, then reapplies audio for every stored participant.
        muteRtcLocalVideo()

        logger.i(TAG, "resumeParticipantsAudio")
        // in case that activity is not visible
        if (isAttachedToWindow && mParticipantList.isNotEmpty()) {
            try {
                for (participant in mParticipantList) {
                    val mediaSettings = RtcManager.MediaStateSettings()
                    val muteAudio = if (audioFocusLosingMuted) {
                        logger.i(TAG, "isRtcAudioFocusLosingMuted = true, mute audio for participant: ${participant.rtcId}")
                        true
                    } else {
                        participant.audioState == RtcManager.MediaStatus.muted
                                || participant.audioState == RtcManager.MediaStatus.disabled
                                || participant.audioState == RtcManager.MediaStatus.invalid
                    }
                    mediaSettings.muteAudio = muteAudio
                    if (!muteAudio) {
                        mediaSettings.adjustAudio = true
                        mRtcProvider?.updateMediaState(participant, mediaSettings)
                    }
                }
            } catch (e: Exception) {
                logger.e(TAG, "resumeParticipantsAudio failed: ${e.message}", e)
            }
        }
    }

    /**
     * Clones the current constraints, changes only the survey's bottom margin (zero when the
     * toolbar is hidden), and applies them back.
     */
    override fun onToggleToolbar(isToolbarShow: Boolean) {
        // adjust survey position here
        val marginBottom: Int = if (isToolbarShow) toolbarMargin else 0

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setMargin(R.id.evc_survey, ConstraintSet.BOTTOM, marginBottom)
        constraintSet.applyTo(this)
    }

    /**
     * Each non-null field of data is applied in this order. The wrapper comes first so the
     * provider and layout exist before participants are diffed against them.
     */
    fun render(data: ClassroomProviderLayoutViewData, activity: Activity) {

        data.rtcDataWrapper?.let {
            rtcDataWrapper = it
            // If no provider matches, mRtcProvider becomes null but the layout is still set up.
            val rtcProvider = RtcManager.getRtcProvider(it.provider)
            rtcProvider?.let { provider ->
                provider.checkAndRequestPermissions(activity, permission_request_code)
                provider.initialize(activity, it, mediaStateCallback)
            }
            this.mRtcProvider = rtcProvider

            layout?.reset()

            // adults_spaces selects the space view; every other classroom type selects the EVC
            // view.
            val layoutView: IClassroomProviderViewLayout = if (it.classroomType == RtcManager.ClassroomType.adults_spaces)
                findViewById<ClassroomSpaceView>(R.id.space_view)
            else
                findViewById<ClassroomEvcView>(R.id.evc_view)

            layoutView.setupViews(it.layout, videoPodsByRtcId, mParticipantList)
            // Uses the stored timerSeconds and spaceColor, which this same render may update only
            // later.
            layoutView.setupSpaceViews(this, timerSeconds, spaceColor)
            this.layout = layoutView

        }
        data.setParticipantDataWrapper?.let {
            it.layout?.let { layout ->
                layout.toolbarFrame?.let { toolbarFrame ->
                    toolbarMargin = (measuredHeight * toolbarFrame.height).toInt()
                }
            }
            val newParticipants = it.participants
            // An empty list clears the stored list and ends this block: the layout and provider
            // get no removal calls.
            if (newParticipants.isEmpty()) {
                mParticipantList.clear()
                return@let
            }

            // Both lists are reused across renders, so they must be cleared before each diff.
            pendingAddedParticipants.clear()
            pendingRemovedParticipants.clear()

            // if there are new participants that is not in participants
            for (newParticipant in newParticipants) {
                // Example: stored [A, B] and new [B, C] gives added [C]; the loop below gives
                // removed [A].
                if (!mParticipantList.containsRtcId(newParticipant.rtcId)) {
                    pendingAddedParticipants.add(newParticipant)
                }
            }

            // if there are participants that is not in newParticipants
            if (mParticipantList.isNotEmpty()) {
                for (participant in mParticipantList) {
                    if (!newParticipants.containsRtcId(participant.rtcId)) {
                        pendingRemovedParticipants.add(participant)
                    }
                }
            }

            if (pendingRemovedParticipants.size > 0) {
                // Removals are reported before additions; the layout passes each leaving
                // participant back so the provider can drop it.
                layout?.onRemoveParticipants(pendingRemovedParticipants) { leavingParticipant ->
                    mRtcProvider?.removeParticipant(leavingParticipant)
                }
            }

            if (pendingAddedParticipants.size > 0) {
                // The provider attaches each added participant to its pod. If the layout also
                // returns an rtcId, the participant stored under that id is removed from the
                // provider; the lookup still uses the previous list.
                layout?.onAddParticipants(pendingAddedParticipants) { participant, pod, participantRtcId ->
                    mRtcProvider?.addParticipant(activity, pod, participant, mediaStateCallback)
                    participantRtcId?.let { rtcId ->
                        mParticipantList.firstOrNull { p -> p.rtcId == rtcId }?.let { leavingParticipant ->
                            mRtcProvider?.removeParticipant(leavingParticipant)
                        }
                    }
                }
            }

            val isVideoParticipationModeChanged = (videoParticipationMode != it.videoParticipationMode)
            if (isVideoParticipationModeChanged) {
                videoParticipationMode = it.videoParticipationMode ?: RtcManager.VideoParticipationMode.normal
            }

            // Called on every non-empty render, whether or not the mode changed.
            layout?.modifyMediaStateOnParticipationMode(videoParticipationMode, newParticipants)

            // Known participants send only the states that changed. New participants only ever get
            // mute adjustments, forced on by muted or disabled states, lost audio focus, or
            // background for the current user. Example: stored audio normal, new audio muted gives
            // adjustAudio true and muteAudio true.
            if (newParticipants.isNotEmpty()) {
                try {
                    for (newParticipant in newParticipants) {
                        val mediaSettings = RtcManager.MediaStateSettings()
                        mParticipantList.firstOrNull { p -> p.rtcId == newParticipant.rtcId }?.let { p ->
                            if (newParticipant.audioState != p.audioState) {
                                if (audioFocusLosingMuted) {
                                    logger.i(TAG, "isRtcAudioFocusLosingMuted = true, ignore audio status update")
                                } else {
                                    mediaSettings.adjustAudio = true
                                    mediaSettings.muteAudio = (
                                            newParticipant.audioState == RtcManager.MediaStatus.muted
                                                    || newParticipant.audioState == RtcManager.MediaStatus.disabled
                                            )
                                }
                            }
                            if (newParticipant.videoState != p.videoState) {
                                if (inBackground && newParticipant.isCurrentUser) {
                                    logger.i(TAG, "isRtcVideoInBackgroundMuted = true for local user, ignore video status update")
                                } else {
                                    mediaSettings.adjustVideo = true
                                    mediaSettings.muteVideo = (
                                            newParticipant.videoState == RtcManager.MediaStatus.muted
                                                    || newParticipant.videoState == RtcManager.MediaStatus.disabled
                                            )
                                }
                            }
                            // deal with new participants
                        } ?: run {
                            newParticipant.let {
                                if (newParticipant.audioState == RtcManager.MediaStatus.muted
                                    || newParticipant.audioState == RtcManager.MediaStatus.disabled
                                ) {
                                    mediaSettings.adjustAudio = true
                                    mediaSettings.muteAudio = true
                                } else if (audioFocusLosingMuted) {
                                    logger.i(TAG, "isRtcAudioFocusLosingMuted = true, mute audio for participant: ${newParticipant.rtcId}")
                                    mediaSettings.adjustAudio = true
                                    mediaSettings.muteAudio = true
                                }
                                if (newParticipant.videoState == RtcManager.MediaStatus.muted
                                    || newParticipant.videoState == RtcManager.MediaStatus.disabled
                                ) {
                                    mediaSettings.adjustVideo = true
                                    mediaSettings.muteVideo = true
                                } else if (inBackground && newParticipant.isCurrentUser) {
                                    logger.i(TAG, "isRtcVideoInBackgroundMuted = true, mute video for local user: ${newParticipant.rtcId}")
                                    mediaSettings.adjustVideo = true
                                    mediaSettings.muteVideo = true
                                }
                            }
                        }
                        // The provider is called only when something needs adjusting, but the pod
                        // is re-rendered for every participant.
                        if (mediaSettings.adjustAudio || mediaSettings.adjustVideo) {
                            mRtcProvider?.updateMediaState(newParticipant, mediaSettings)
                        }
                        updateVideoPod(newParticipant)
                    }
                } catch (e: Exception) {
                    logger.e(TAG, "checkAndUpdateParticipantsMediaStatus failed: ${e.message}", e)
                }
            }

            // Replaced only after reconciliation, because the loop above compares against the
            // previous snapshot.
            mParticipantList.clear()
            mParticipantList.addAll(newParticipants)

            // Relayout happens only when someone joined or left, or the mode changed, and only if
            // the wrapper carries a layout.
            if (pendingAddedParticipants.size > 0 || pendingRemovedParticipants.size > 0 || isVideoParticipationModeChanged) {
                it.layout?.run {
                    layout?.onParticipationLayoutChanged(videoParticipationMode, this)
                }

            }
        }

        data.toggleVideoPods?.let {
            // Shows or hides the whole provider view, not individual pods.
            setItIsVisible(it)
        }

        data.toggleToolbar?.let { isShow ->
            onToggleToolbar(isShow)
        }

        data.displaySurvey?.let {
            // The pair's first and second values go to the survey view's render unchanged.
            findViewById<ClassroomSurveyView>(R.id.evc_survey).render(it.first, it.second)
        }

        data.timerSeconds?.let {
            // Stored for the next setupSpaceViews call, which runs only when a later render
            // carries a wrapper.
            timerSeconds = it.toLong()
        }
        data.spaceColor?.let {
            spaceColor = it
        }
    }
}
