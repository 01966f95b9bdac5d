/*
 * Hosts the tech check screen, which a caller starts for a result with a TechCheckConfigBase extra
 * and which returns a server code and a result code. onCreate inflates the layout, registers
 * LiveData observers from RtcCheckViewModel onto the views, wires clicks back to the view model,
 * adds a video pod to TechCheckRtcProvider, and only then calls viewModel.init. The view model
 * drives the flow by posting permission requests, participant and volume updates, tip and button
 * text, and a final Action. Permission results, and returning from app settings, are fed back to
 * the view model, which may restart the check. On destroy the view model is cancelled and the
 * provider destroyed.
 */
package com.ef.evc.classroom.rtccheck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout
import com.ef.evc.classroom.ClassroomConstants
import com.ef.evc.classroom.ClassroomContext
import com.ef.evc.classroom.R
import com.ef.evc.classroom.Session
import com.ef.evc.classroom.base.BaseActivity
import com.ef.evc.classroom.base.BaseViewModelFactory
import com.ef.evc.classroom.common.PermissionHelper
import com.ef.evc.classroom.localization.BlurbEnum
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.main.videopod.VideoPodView
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcManager
import com.ef.evc.classroom.tracking.EtownTrackingHelper
import com.ef.evc.classroom.tracking.EtownTrackingService
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.evc_classroom_techcheck_activity.*
import kotlinx.coroutines.cancel

class RtcCheckActivity: BaseActivity() {
    companion object {
        val TAG = RtcCheckActivity::class.java.simpleName

        const val INTENT_EXTRA_TechCheckConfig = "techCheckConfig"
        const val INTENT_EXTRA_EvcServerCode = "evcServerCode"
        const val INTENT_EXTRA_TechCheckResult = "techCheckResult"

        /**
         * Values for the result extra; the Int inside Action.PermissionGranted is passed through
         * unchanged.
         */
        const val TECH_CHECK_RESULT_FAILED = 0
        const val TECH_CHECK_RESULT_PASS_ALL = 1
        const val TECH_CHECK_RESULT_PASS_WITH_AUDIO_FAILED = 2

        /**
         * The caller gets RESULT_OK with the server code and result extras, or RESULT_CANCELED
         * when back is pressed.
         */
        fun start(context: Activity, techCheckConfig: TechCheckConfigBase, requestCode: Int) {
            val intent = Intent(context, RtcCheckActivity::class.java)
            intent.putExtra(INTENT_EXTRA_TechCheckConfig, techCheckConfig)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private val viewModel: RtcCheckViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory.instance).get(RtcCheckViewModel::class.java)
    }

    private lateinit var videoPodView: VideoPodView
    private val rtcProvider: TechCheckRtcProvider by lazy {
        TechCheckRtcProvider.instance
    }

    /**
     * Only registers observers; LiveData delivers values once the activity is started, after
     * onCreate has also run bindViewToModel, so videoPodView is set before the participant and
     * volume observers use it.
     */
    private fun bindModelToView() {

        viewModel.buttonTextViewData.observe(this, Observer<BlurbEnum?> {
            evc_tech_check_button.text = getBlurbString(it)
        })

        viewModel.tipTextViewData.observe(this, Observer<BlurbEnum?> {
            evc_tech_check_tv.text = it?.let { getBlurbString(it) } ?: ""
        })

        viewModel.permissionCheckViewData.observe(this, Observer<Boolean> {
            // The request code must match the check in onRequestPermissionsResult; the callback
            // covers the case where everything is already granted.
            permissionHelper.checkAndRequestPermissions(PermissionHelper.ALL, ClassroomConstants.REQUEST_CHECK_PERMISSION_ALL, true) {
                viewModel.setPermissionResult(
                    audio = true,
                    video = true,
                    storage = true
                )
            }
        })

        viewModel.participantViewData.observe(this, Observer<Participant> {
            // The pod is drawn with audio and video as normal, while the provider receives the
            // participant's unmodified media states.
            videoPodView.render(it.copy(audioState = RtcManager.MediaStatus.normal, videoState = RtcManager.MediaStatus.normal), true)
            rtcProvider.updateMediaState(it, RtcManager.MediaStateSettings())
        })

        viewModel.tipTextViewData.observe(this, Observer<BlurbEnum?> {
            evc_tech_check_tv.text = it?.let { getBlurbString(it) } ?: ""
        })

        viewModel.volumeViewData.observe(this, Observer {
            videoPodView.onVolumeChanged(it)
        })

        // Settings opens this app's system details page; PermissionGranted ends the screen with
        // its server code and result.
        viewModel.doneViewData.observe(this, Observer<Action> {
            if (it == Action.Settings) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:${applicationContext.packageName}")
                // This request code makes onActivityResult rerun the check when the user returns
                // from app settings, whatever the result code.
                startActivityForResult(intent, ClassroomConstants.REQUEST_CODE_SETTING_PERMISSION_TECH)
            } else if (it is Action.PermissionGranted) {
                onDoneClicked(it.serverCode, it.result)
            }
        })
    }

    private fun bindViewToModel() {
        evc_tech_check_button.setOnClickListener {
            viewModel.onDoneButtonClicked()
        }
        // Back notifies the view model, then returns RESULT_CANCELED with no extras.
        evc_tech_check_back.setOnClickListener {
            viewModel.onCancelClicked()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // The pod starts from Participant.MUTED and is linked to the provider with the view
        // model's media state callback; later participant updates re-render it.
        videoPodView = VideoPodView.createForParticipant(this, Participant.MUTED)
        videoPodView.render(isLinkedUp = true)
        val videoContainerView = evc_tech_check_video
        videoContainerView.addView(videoPodView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        rtcProvider.addParticipant(this, videoPodView, Participant.MUTED, viewModel.mediaStateCallback)
    }

    private fun onDoneClicked(serverCode: String, result: Int) {
        val intent = Intent()
        intent.putExtra(INTENT_EXTRA_EvcServerCode, serverCode)
        intent.putExtra(INTENT_EXTRA_TechCheckResult, result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Every exit passes through here, including the early finishes in onCreate, so the slide-down
     * animation and the unload tracking event apply to those as well.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.stay, R.anim.slide_down_out)
        // Tracking needs the member id, so it is skipped when no bootstrap info is available.
        if (ClassroomContext.getUserBootstrapInfo() != null) {
            val behavior = EtownTrackingHelper.Behavior.EvcTechCheckUnload
            val building = EtownTrackingHelper.generateBehaviorData(
                applicationContext,
                behavior,
                ClassroomContext.getUserBootstrapInfo().memberId,
                Session.getInstance().uuid,
                null)
            EtownTrackingService.getInstance().doBehaviorTrackingAsync(building)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ClassroomConstants.REQUEST_CODE_SETTING_PERMISSION_TECH) {
            viewModel.startCheck()
        }
    }

    override fun showPermissionDeniedDialog() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes itself instead of restoring the check.
        if (savedInstanceState != null) {
            finish()
            return
        }

        FMLog.stopCollectLog()

        // Without a config the screen cannot run, so it finishes at once and the caller receives
        // the default RESULT_CANCELED.
        val techCheckConfig = intent.getParcelableExtra<TechCheckConfigBase?>(INTENT_EXTRA_TechCheckConfig)
        if (techCheckConfig != null) {
            setContentView(R.layout.evc_classroom_techcheck_activity)

            bindModelToView()
            bindViewToModel()

            // init comes after both bind calls, so the observers are registered and the pod is in
            // place before the view model starts posting.
            viewModel.init(techCheckConfig)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The view model's coroutine scope is cancelled before the provider is destroyed.
        viewModel.cancel()
        rtcProvider.destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty permissions array means the request was interrupted, so nothing is reported.
        if (permissions.isNotEmpty() && requestCode == ClassroomConstants.REQUEST_CHECK_PERMISSION_ALL) {
            // Reads the current grant state from permissionHelper rather than grantResults, so
            // permissions granted earlier also count.
            val isGrantAudioRecord = permissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)
            val isGrantVideoRecord = permissionHelper.hasPermission(Manifest.permission.CAMERA)
            val isGrantStorage = permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            viewModel.setPermissionResult(
                isGrantAudioRecord,
                isGrantVideoRecord,
                isGrantStorage
            )
            // For example, if only storage is denied and canRequestAgain is false for it, the
            // check is not restarted and the view model only receives the results.
            if ((!isGrantAudioRecord && permissionHelper.canRequestAgain(Manifest.permission.RECORD_AUDIO))
                    || (!isGrantVideoRecord && permissionHelper.canRequestAgain(Manifest.permission.CAMERA))
                    || (!isGrantStorage && permissionHelper.canRequestAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ) { // a denied permission can still be requested: need one more try
                viewModel.startCheck()
            }
        }
    }

}
