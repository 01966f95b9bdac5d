/*
 * Shows update prompts when the domain layer reports a minimum-version failure, and starts the
 * download through UpdateHelper once storage permission is granted. processGetMinAppVersion
 * receives GetMinAppVersionEvent from the bus and prefers a force update over a soft one.
 * forceUpdate and softUpdate build dialogs on the UI thread, and their callbacks record the button
 * pressed and act when the dialog is dismissed. The handler reacts only between
 * registerToDomainListsner, which stores the activity and subscribes, and
 * unregisterFromDomainListsner, which clears both. A trip to permission settings sets a flag so
 * the same dialog reappears on the next register call.
 */
package com.ef.core.engage.handlers

import android.app.Activity
import android.content.DialogInterface
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.datalayer.repository.data.SettingData
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.utils.PermissionHelper
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.UpdateHelper
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetMinAppVersionEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider
import com.nispok.snackbar.Snackbar
import com.nispok.snackbar.SnackbarManager
import com.nispok.snackbar.enums.SnackbarType
import org.greenrobot.eventbus.Subscribe

class AppUpdateHandler {
    /**
     * Current activity. It is null between unregister and register, and every UI path returns
     * early when it is null.
     */
    var actvity: Activity? = null
    /**
     * Serves as the event bus and as the shared-preference store for the soft-update marks and the
     * update URLs.
     */
    val domainProvider: AbstractDomainProvider

    // Set when the user is sent to the permission settings from the force update dialog, so it is shown again on resume.
    private var needShowingForceUpdateDialogOnResume = false

    // Set when the user is sent to the permission settings from the soft update dialog, so it is shown again on resume.
    private var needShowingSoftUpdateDialogOnResume = false

    /**
     * One instance is reused by every force dialog, so its positiveClicked state carries across
     * dialogs unless it is reset.
     */
    var forceUpdateCallBack: ForceUpdateCallBack
    /**
     * Kept so the listener given to softUpdate is still available when the soft dialog is reshown
     * on resume.
     */
    var softUpdateListener: SoftUpdateListener? = null
    /**
     * Starts as the installed app version. softUpdate overwrites it, and the resume path passes it
     * back to softUpdate.
     */
    var newVersionNumber: String

    /**
     * Reads from EFDroidApp, so the application object must already exist before the first
     * getInstance call.
     */
    init {
        domainProvider = EFDroidApp.get().domainProvider
        forceUpdateCallBack = ForceUpdateCallBack()
        newVersionNumber = EFDroidApp.get().getAppVersion()
    }

    /**
     * The activity is stored before any reshow because both dialog methods return without it. Each
     * flag is cleared after its dialog is requested, and if both are set, both dialogs are shown.
     */
    fun registerToDomainListsner(actvity: Activity) {
        this.actvity = actvity
        domainProvider.registerBusSubscriber(this)

        if (needShowingForceUpdateDialogOnResume) {
            forceUpdate()
            needShowingForceUpdateDialogOnResume = false
        }
        if (needShowingSoftUpdateDialogOnResume) {
            softUpdate(newVersionNumber, softUpdateListener)
            needShowingSoftUpdateDialogOnResume = false
        }
    }

    /**
     * Clearing the activity makes UI-thread blocks that are already posted return without building
     * a dialog.
     */
    fun unregisterFromDomainListsner() {
        actvity = null
        domainProvider.unregisterBusSubscriber(this)
    }

    /**
     * Force update callback for material dialog.
     */
    inner class ForceUpdateCallBack : MaterialDialog.ButtonCallback(), DialogInterface.OnDismissListener {
        /**
         * True only after the update button is pressed. Any other dismissal is handled as a
         * rejection.
         */
        private var positiveClicked: Boolean = false

        override fun onPositive(dialog: MaterialDialog) {
            positiveClicked = true
        }

        override fun onNegative(dialog: MaterialDialog) {
            positiveClicked = false
        }

        /**
         * The action runs on dismiss and reads the flag that onPositive or onNegative set. The
         * resume flag is cleared first, and only the settings buttons below set it again.
         */
        override fun onDismiss(dialog: DialogInterface) {
            needShowingForceUpdateDialogOnResume = false
            // Attempt update after dismissing dialog
            if (positiveClicked) {
                // Reset because this callback object is reused by later force dialogs.
                positiveClicked = false
                // Permission-dialog buttons: positive opens the default settings screen and
                // neutral opens launchMiSetting. Both mark the force dialog to reappear when the
                // app resumes.
                startUpdateIfPermitted(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        val act = actvity
                        if (act != null) {
                            PermissionHelper.launchDefaultSetting(act)
                        }
                        needShowingForceUpdateDialogOnResume = true
                    }

                    override fun onNeutral(dialog: MaterialDialog) {
                        val act = actvity
                        if (act != null) {
                            PermissionHelper.launchMiSetting(act)
                        }
                        needShowingForceUpdateDialogOnResume = true
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                    }
                }, true)
            } else {
                // Exit the application if user rejected to update.
                val act = actvity
                if (act != null) {
                    // Declining a forced update closes every activity in the task.
                    act.finishAffinity()
                }
            }
        }
    }

    /**
     * Soft update callback for material dialog.
     */
    inner class SoftUpdateCallBack(val newVersionNumber: String, val softUpdateListener: SoftUpdateListener?)
        : MaterialDialog.ButtonCallback(), DialogInterface.OnDismissListener {
        /**
         * True only after the update button is pressed. A back-press dismissal leaves it false,
         * because this dialog is cancelable.
         */
        private var positiveClicked: Boolean = false

        override fun onPositive(dialog: MaterialDialog) {
            positiveClicked = true
        }

        override fun onNegative(dialog: MaterialDialog) {
            positiveClicked = false
        }

        /**
         * A soft prompt counts as finished when the update starts or the user declines. In either
         * case it is marked for the version and the listener is told. If permission is missing,
         * nothing is stored, so the prompt can come back.
         */
        override fun onDismiss(dialog: DialogInterface) {
            needShowingSoftUpdateDialogOnResume = false
            // Attempt to start update from the caller, if user accepts it.
            if (positiveClicked) {
                positiveClicked = false
                // Passing false keeps the app running after the update is attempted.
                val updateStarted = startUpdateIfPermitted(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        val act = actvity
                        if (act != null) {
                            PermissionHelper.launchDefaultSetting(act)
                        }
                        needShowingSoftUpdateDialogOnResume = true
                    }

                    override fun onNeutral(dialog: MaterialDialog) {
                        val act = actvity
                        if (act != null) {
                            PermissionHelper.launchMiSetting(act)
                        }
                        needShowingSoftUpdateDialogOnResume = true
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                    }
                }, false)
                // True whenever storage permission was present, even if UpdateHelper threw,
                // because the catch block still returns true.
                if (updateStarted) {
                    // Post action for finishing soft update, if update is started.
                    domainProvider.saveBooleanSP(newVersionNumber, "softUpdate", true)
                    softUpdateListener?.onSoftUpdateFinished()
                }
            } else {
                // Post action for finishing soft update, if user rejects the update.
                domainProvider.saveBooleanSP(newVersionNumber, "softUpdate", true)
                softUpdateListener?.onSoftUpdateFinished()
            }
        }
    }

    /**
     * Re-enables sync once the storage permission dialog is dismissed.
     */
    inner class StoragePermissionDialogDismissListener : DialogInterface.OnDismissListener {
        /**
         * Runs for every dismissal of the storage permission dialog, whichever button closed it.
         */
        override fun onDismiss(dialog: DialogInterface) {
            SyncStateManager.getInstance().enableSync()
        }
    }

    /**
     * Called by the domain bus only while registered. Events with any other status are ignored.
     */
    @Subscribe
    fun processGetMinAppVersion(event: GetMinAppVersionEvent) {
        // Only events with status FAILURE are handled. The force update is checked first, so a soft
        // update is offered only when no force update is required.
        if (event.status == BaseEvent.FAILURE) {
            if (needForceUpdate(event)) {
                forceUpdate()
            } else if (needSoftUpdate(event)) {
                softUpdate(getNewVersionNumber(event), null)
            }
        }
    }

    /**
     * A force update is signalled only by errorCode 70001. The version data is not consulted.
     */
    fun needForceUpdate(event: BaseEvent): Boolean {
        return event.errorCode == 70001
    }

    /**
     * Needs errorCode 70002 and no stored soft-update mark for the reported version. For example,
     * code 70002 with a version whose mark was saved earlier returns false.
     */
    fun needSoftUpdate(event: BaseEvent): Boolean {
        val newVersionNumber = getNewVersionNumber(event)
        val isSoftUpdated = domainProvider.hasBooleanSP(newVersionNumber, "softUpdate")
        return event.errorCode == 70002 && !isSoftUpdated
    }

    fun getNewVersionNumber(event: BaseEvent): String {
        // With no data, it falls back to the installed version. Otherwise the data is cast to
        // ErrorObject, so any other type throws ClassCastException.
        if (event.taskResult.data == null) {
            return EFDroidApp.get().getAppVersion()
        } else {
            return (event.taskResult.data as ErrorObject).msgDetail
        }
    }

    /**
     * The activity is checked again inside the posted block because it may be unregistered,
     * finishing or destroyed by the time the block runs.
     */
    fun forceUpdate() {
        val act = actvity
        if (act == null) {
            return
        }
        // Not cancelable, so the dialog can only close through its buttons. Cancel therefore leads
        // to finishAffinity.
        act.runOnUiThread {
            val actvity = this@AppUpdateHandler.actvity
            if (actvity == null || actvity.isFinishing || actvity.isDestroyed) {
                return@runOnUiThread
            }
            val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_FORCED_UPDATE)
            val btnUpdate = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_BUTTON)
            val btnCancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL_BUTTON)
            MaterialDialog.MaterialBuilder(actvity)
                    .content(title)
                    .positiveText(btnUpdate)
                    .negativeText(btnCancel)
                    .callback(forceUpdateCallBack)
                    .dismissListener(forceUpdateCallBack)
                    .cancelable(false)
                    .build()
        }
    }

    /**
     * The fields are updated before the activity check, so they hold the latest values even when
     * no dialog can be shown now.
     */
    fun softUpdate(newVersionNumber: String, softUpdateListener: SoftUpdateListener?) {
        this.softUpdateListener = softUpdateListener
        this.newVersionNumber = newVersionNumber
        val softUpdateCallBack = SoftUpdateCallBack(newVersionNumber, softUpdateListener)
        val act = actvity
        if (act == null) {
            return
        }
        // Cancelable, so the back key dismisses with positiveClicked false and is handled as a
        // rejection.
        act.runOnUiThread {
            val actvity = this@AppUpdateHandler.actvity
            if (actvity == null || actvity.isFinishing || actvity.isDestroyed) {
                return@runOnUiThread
            }
            val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SOFT_UPDATE)
            val btnUpdate = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_BUTTON)
            val btnCancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL_BUTTON)
            MaterialDialog.MaterialBuilder(actvity)
                    .content(title)
                    .positiveText(btnUpdate)
                    .negativeText(btnCancel)
                    .callback(softUpdateCallBack)
                    .dismissListener(softUpdateCallBack)
                    .cancelable(true)
                    .build()
        }
    }

    /**
     * Show storage permission dialog and display upgrade dialog again on returning back to app.
     */
    private fun showStoragePermissionDialog(buttonCallback: MaterialDialog.ButtonCallback?) {
        // Only a positive button is set. The given callback receives its click, and the dismiss
        // listener re-enables sync.
        val act = actvity
        if (act != null) {
            MaterialDialog.MaterialBuilder(act)
                    .title(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS))
                    .content(PermissionHelper.getPermissionDialogBody(PermissionHelper.STORAGE))
                    .positiveText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS))
                    .callback(buttonCallback)
                    .dismissListener(StoragePermissionDialogDismissListener())
                    .cancelable(false)
                    .build()
        }
    }

    /**
     * Start application update if permission is granted.
     * If permission is missing, ask user to grant it.
     */
    private fun startUpdateIfPermitted(callBack: MaterialDialog.ButtonCallback?, forceUpdate: Boolean): Boolean {
        // Returns true when permission exists and an update was attempted. Returns false when
        // there is no activity or permission is missing, and in that case shows the permission
        // dialog.
        val act = actvity
        if (act == null) {
            return false
        }

        // Falls back to the helper's default callback when null. Both callers in this class pass
        // their own callback.
        val buttonCallback =
                if (callBack == null) PermissionHelper.getDefaultPermissionCallback(act)
                else callBack
        if (PermissionHelper.hasStoragePermission(act)) {
            // Cached download progress is removed before a new download is started.
            Utils.deleteCachedDownloadProgress()
            try {
                val settingData = SettingData()
                // The update settings are read from the "minAppVersionFile" preferences.
                // UpdateHelper uses them to perform the update.
                settingData.minAppVersion = domainProvider.getStringSP("minAppVersionFile", "minAppVersion")
                settingData.newAppApkURL = domainProvider.getStringSP("minAppVersionFile", "appApkUrl")
                settingData.newAppURL = domainProvider.getStringSP("minAppVersionFile", "appUrl")
                val updateHelper = UpdateHelper(act, settingData)
                updateHelper.doUpdate()
            } catch (e: Exception) {
                // Show an error snackbar if the update could not be started.
                val exceptionCaughtMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR)
                // On failure, a long multi-line red snackbar shows the network-error blurb. The
                // method still goes on to return true.
                SnackbarManager.show(Snackbar.with(act)
                        .text(exceptionCaughtMessage)
                        .type(SnackbarType.MULTI_LINE)
                        .textColor(act.resources.getColor(R.color.whiteColor))
                        .color(act.resources.getColor(R.color.sp_red))
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG))
            }

            // Forced updates close the task after the attempt, whether or not it threw.
            if (forceUpdate) {
                act.finishAffinity()
            }
            return true
        } else {
            showStoragePermissionDialog(buttonCallback)
            return false
        }
    }

    companion object {
        private const val SOFT_UPDATE_KEY = "softUpdate"

        /**
         * Created on first getInstance call and reused afterwards, so the resume flags persist
         * across activities.
         */
        private var instance: AppUpdateHandler? = null

        fun getInstance(): AppUpdateHandler? {
            if (instance == null) {
                instance = AppUpdateHandler()
            }
            return instance
        }

        /**
         * Implemented by callers of softUpdate. It is notified once the soft prompt is accepted
         * with permission or declined.
         */
        interface SoftUpdateListener {
            fun onSoftUpdateFinished()
        }
    }
}
