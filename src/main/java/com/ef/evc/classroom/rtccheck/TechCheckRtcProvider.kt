/*
 * Runs a local camera-and-microphone check behind the IRtcProvider interface. Adding a participant
 * puts a CameraX preview of the front camera into the given container, and when that participant's
 * audio state is normal it starts a recorder that throws away its output and reports its peak
 * level. Audio work runs on its own HandlerThread, driven by two message codes: a create message
 * builds the recorder once, then a listen message re-posts itself every second to report volume.
 * Errors and volume both go to the callback saved by addParticipant, and destroy ends the loop and
 * releases the recorder on the audio thread.
 */
package com.ef.evc.classroom.rtccheck

import android.app.Activity
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ef.evc.classroom.R
import com.ef.evc.classroom.rtcProviders.IRtcProvider
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager

class TechCheckRtcProvider private constructor() : IRtcProvider {

    companion object {
        /**
         * A single shared instance is created on first access under a lock. The audio handler and
         * recorder fields are reset only by destroy.
         */
        val instance: TechCheckRtcProvider by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TechCheckRtcProvider()
        }

        /**
         * Divisor that turns maxAmplitude into a volume fraction, e.g. an amplitude of 16384 gives
         * 0.5.
         */
        private const val AUDIO_RANGE_MAX = 32768
        private const val MESSAGE_AUDIO_LISTEN = 1
        private const val MESSAGE_AUDIO_CREATE = 0
    }

    private var mediaStateCallback: RtcManager.IMediaStateCallback? = null
    private var previewView: PreviewView? = null
    private var audioRecorder: MediaRecorder? = null
    private var audioHandler: Handler? = null

    private fun startAudioRecord() {
        // The thread and handler are created only while audioHandler is null, which is the first
        // call or the first call after stopAudioRecord. Later calls only send another create
        // message.
        if (audioHandler == null) {
            val audioThread: HandlerThread = HandlerThread("audioThread")
            audioThread.start()
            audioHandler = Handler(audioThread.looper, object : Handler.Callback {
                override fun handleMessage(msg: Message): Boolean {
                    when (msg.what) {
                        MESSAGE_AUDIO_CREATE -> {
                            // Extra create messages, such as from repeated updateMediaState calls,
                            // are ignored once a recorder exists, so only one listen loop runs.
                            // After a failed creation audioRecorder stays null, so the next create
                            // message tries again.
                            if (audioRecorder != null) return true
                            // The local keeps a reference to the new recorder because
                            // audioRecorder is assigned only after apply completes. This lets a
                            // failure in prepare or start still release the half-configured
                            // recorder.
                            var recorder: MediaRecorder? = null
                            try {
                                audioRecorder = MediaRecorder().also { recorder = it }.apply {
                                    setAudioSource(MediaRecorder.AudioSource.MIC)
                                    setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                                    setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                                    // The recording itself is discarded; it exists only so that
                                    // the amplitude can be read.
                                    setOutputFile("/dev/null")
                                    prepare()
                                    start()
                                }
                                // The first volume reading comes one second after recording
                                // starts.
                                audioHandler?.sendEmptyMessageDelayed(MESSAGE_AUDIO_LISTEN, 1000)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                recorder?.release()
                                mediaStateCallback?.onError("", RtcManager.MediaError.audio_check)
                            }
                        }
                        MESSAGE_AUDIO_LISTEN -> {
                            try {
                                // maxAmplitude gives the peak since the previous call, so each
                                // reading covers about the last second. A null recorder gives a
                                // volume of 0.
                                val volume = (audioRecorder?.maxAmplitude ?: 0) / AUDIO_RANGE_MAX.toDouble()
                                mediaStateCallback?.onVolumeChanged("", volume)
                                // Re-posting keeps the loop going, and an exception thrown before
                                // this line ends the loop.
                                audioHandler?.sendEmptyMessageDelayed(MESSAGE_AUDIO_LISTEN, 1000)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    return true
                }
            })
        }
        audioHandler?.sendEmptyMessage(MESSAGE_AUDIO_CREATE)
    }

    /**
     * Initializing a camera provider is an asynchronous operation, so a ListenableFuture is used.
     * This listener will be called when the camera is ready to use
     */
    private fun startCamera(activity: FragmentActivity, previewView: PreviewView) {
        // The listener below runs on the main thread once the provider future has completed.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        cameraProviderFuture.addListener(Runnable {
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            // Set up the view finder use case to display camera preview
            val preview: Preview = Preview.Builder().build()

            // The check always uses the front camera.
            val cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(previewView.surfaceProvider)
            try {
                // Must unbind the use-cases before rebinding them
                cameraProvider.unbindAll()
                // Binding to the activity's lifecycle makes CameraX start and stop the preview
                // along with that activity.
                cameraProvider.bindToLifecycle(activity, cameraSelector, preview)
            } catch (exc: Exception) {
                exc.printStackTrace()
                mediaStateCallback?.onError("", RtcManager.MediaError.camera_check)
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    private fun stopAudioRecord() {
        // Pending create and listen messages are dropped first, so the runnable posted next is the
        // last work the thread does. quitSafely still lets that already-queued runnable run before
        // the looper stops.
        audioHandler?.run {
            removeMessages(MESSAGE_AUDIO_LISTEN)
            removeMessages(MESSAGE_AUDIO_CREATE)
            post {
                audioRecorder?.stop()
                audioRecorder?.release()
                audioRecorder = null
            }
            looper.quitSafely()
        }
        // Clearing the handler makes the next startAudioRecord create a fresh thread.
        audioHandler = null
    }

    override fun getProviderName(): String = TechCheckRtcProvider::class.java.simpleName

    override fun initialize(activity: Activity, rtcDataWrapper: RtcDataWrapper, localMediaStateCallback: RtcManager.IMediaStateCallback) {
    }

    override fun checkAndRequestPermissions(activity: Activity, requestLocalMediaCode: Int) {
    }

    override fun addParticipant(
        activity: Activity,
        videoContainer: ViewGroup,
        participant: Participant,
        remoteMediaStateCallback: RtcManager.IMediaStateCallback
    ) {
        // This callback receives both camera and audio errors as well as volume updates.
        mediaStateCallback = remoteMediaStateCallback
        previewView = PreviewView(activity).also {
            // The preview fills the evc_video_pod_container child of videoContainer, and the
            // activity must be a FragmentActivity for the cast on the next line.
            videoContainer.findViewById<RelativeLayout>(R.id.evc_video_pod_container).addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            startCamera(activity as FragmentActivity, it)
        }
        updateMediaState(participant)
    }

    override fun removeParticipant(participant: Participant) {
    }

    /**
     * mediaStateSettings is not used; only the participant's audio state matters.
     */
    override fun updateMediaState(participant: Participant, mediaStateSettings: RtcManager.MediaStateSettings) {
        updateMediaState(participant)
    }

    private fun updateMediaState(participant: Participant) {
        // Other audio states start nothing and do not stop a recording that is already running.
        if (participant.audioState == RtcManager.MediaStatus.normal) {
            startAudioRecord()
        }
    }

    override fun destroy() {
        stopAudioRecord()
    }
}
