/*
 * Runs a device check screen: startCheck asks the view, through permissionCheckViewData, to
 * request permissions, and the view reports back through setPermissionResult, which sets the
 * button text, tip and participant media state. mediaStateCallback is handed to RTC code; it
 * records audio or camera failures and forwards volume levels on the dispatcher.
 * onDoneButtonClicked combines the permission flags with those failure flags into an Action posted
 * to doneViewData. init should run first, or DEFAULT config is used.
 */
package com.ef.evc.classroom.rtccheck

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ef.evc.classroom.localization.BlurbEnum
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The dispatcher can be swapped, for example in tests; every launch here runs on it rather than on
 * the scope's own default.
 */
class RtcCheckViewModel(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel(), CoroutineScope by MainScope() {
    /**
     * All three are overwritten together by setPermissionResult, and isAllGranted needs every one
     * true.
     */
    private var hasAudio = false
    private var hasVideo = false
    private var hasStorage = false

    val permissionCheckViewData = MutableLiveData<Boolean>()
    val buttonTextViewData = MutableLiveData<BlurbEnum>()
    val tipTextViewData = MutableLiveData<BlurbEnum?>()
    val participantViewData = MutableLiveData<Participant>()
    val volumeViewData = MutableLiveData<Double>()
    val doneViewData = MutableLiveData<Action>()

    /**
     * Set only by mediaStateCallback and never reset here, so one failure stays recorded until the
     * view model is gone.
     */
    private var hasAudioError = false
    private var hasCameraError = false

    /**
     * Supplies the server code for the done action and chooses the button text when all
     * permissions are granted.
     */
    private var techCheckConfig: TechCheckConfigBase = TechCheckConfigBase.DEFAULT

    companion object {
        private val TAG: String = RtcCheckActivity.TAG
        private val fmLog: FMLog = FMLog.getInstance()
    }

    /**
     * Lazy, so every read returns the same callback instance.
     */
    val mediaStateCallback by lazy {
        object : RtcManager.IMediaStateCallback {
            override fun onError(id: String, reason: RtcManager.MediaError) {
                // Posting to the dispatcher (Main by default) keeps LiveData setValue on the main
                // thread even if the RTC layer calls back from another thread.
                launch(dispatcher) {
                    when (reason) {
                        RtcManager.MediaError.audio_check -> {
                            hasAudioError = true
                            // A later setPermissionResult with all permissions granted clears this
                            // tip to null, but hasAudioError stays true.
                            tipTextViewData.value =
                                    BlurbEnum.RTC_MIC_FAILED_TITLE
                        }
                        RtcManager.MediaError.camera_check -> {
                            hasCameraError = true
                            tipTextViewData.value =
                                    BlurbEnum.RTC_CANT_CONNECT_FRONT_CAMERA
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onNetworkQuality(
                upload: RtcManager.NetworkQuality,
                download: RtcManager.NetworkQuality
            ) {
            }

            override fun onVideoStats(id: String, info: String) {
            }

            override fun onLinkInit(id: String) {
            }

            override fun onLinkUp(id: String) {
            }

            override fun onLinkDown(id: String, msg: String) {
            }

            /**
             * Every level is passed straight to the view with no smoothing or range check.
             */
            override fun onVolumeChanged(id: String, value: Double) {
                launch(dispatcher) {
                    volumeViewData.value = value
                }
            }
        }
    }

    private fun isAllGranted(): Boolean = hasAudio && hasVideo && hasStorage

    /**
     * Config is stored before startCheck so the permission result that follows reads the new
     * config.
     */
    fun init(techCheckConfigBase: TechCheckConfigBase) {
        techCheckConfig = techCheckConfigBase
        startCheck()
    }

    fun onCancelClicked() {
        fmLog.i(TAG, "click cancel")
    }

    /**
     * Example: all granted, camera ok, audio failed gives PermissionGranted with the
     * pass-with-audio-failed code; storage denied gives Settings whatever the errors.
     */
    fun onDoneButtonClicked() {
        // Camera error wins when both audio and camera failed; if any permission is missing, the
        // user goes to Settings instead.
        val action = if (isAllGranted()) {
            // error type: 0 = camera (failed), 2 = audio only (passed with audio failed), 1 = none
            val errorType = if (hasCameraError) {
                RtcCheckActivity.TECH_CHECK_RESULT_FAILED
            } else if (hasAudioError) {
                RtcCheckActivity.TECH_CHECK_RESULT_PASS_WITH_AUDIO_FAILED
            } else {
                RtcCheckActivity.TECH_CHECK_RESULT_PASS_ALL
            }
            Action.PermissionGranted(techCheckConfig.evcServerCode, errorType)
        } else {
            Action.Settings
        }

        fmLog.i(TAG, "click done, result=$action ")
        doneViewData.value = action
    }

    /**
     * Example: audio true, video false, storage true is not all granted, so the settings button
     * and tip show, with audio normal and video muted.
     */
    fun setPermissionResult(audio: Boolean, video: Boolean, storage: Boolean) {
        this@RtcCheckViewModel.hasAudio = audio
        this@RtcCheckViewModel.hasVideo = video
        this@RtcCheckViewModel.hasStorage = storage
        if (isAllGranted()) {
            buttonTextViewData.value =
                    if (techCheckConfig.isIndependent) BlurbEnum.RTC_DONE
                    else BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_ENTER
            tipTextViewData.value = null
            // When all are granted, the default participant is shown unchanged.
            participantViewData.value = Participant.PARTICIPANT
        } else {
            buttonTextViewData.value =
                    BlurbEnum.PERMISSION_TIPS_SETTING
            tipTextViewData.value = BlurbEnum.PERMISSION_TIPS_COMMENTS
            participantViewData.value = Participant.PARTICIPANT.copy(
                audioState = if (hasAudio) RtcManager.MediaStatus.normal else RtcManager.MediaStatus.muted,
                videoState = if (hasVideo) RtcManager.MediaStatus.normal else RtcManager.MediaStatus.muted
            )
        }
    }

    /**
     * Only raises the flag; requesting permissions is up to the observer.
     */
    fun startCheck() {
        permissionCheckViewData.value = true
    }
}
