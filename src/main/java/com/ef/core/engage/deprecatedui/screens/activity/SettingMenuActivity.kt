/*
 * Drives the settings screen as the view of SettingMenuPresenter and as a SyncStateManager
 * listener. createView binds the label views and fills them with translations. It then initialises
 * the presenter and wires each row to a SettingCommands action or a local handler. It restores the
 * switch states from CacheDataManager, the domain user and EFECApplication before it attaches
 * their listeners. The school distance switch starts an AndPermission location request, and its
 * dialogs can lead to the app or location settings. Presenter callbacks and sync changes are
 * posted to the UI thread, and the cancelling flag keeps programmatic resets of the study group
 * switch from being taken for user taps.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISettingMenuView
import com.ef.core.engage.deprecatedui.screens.commands.base.SettingCommands
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout
import com.ef.core.engage.deprecatedui.screens.widget.ConfirmStudyGroupView
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.smartenglish.R as SmartEnglishR
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.global.EventTracking
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.global.UserSessionDataOnlineOcPDF
import com.ef.efec.myec.global.UserSessionDataOnlineOcVideo
import com.ef.efec.myec.widget.DialogRequestPermission
import com.ef.efekta.tracklayer.TrackConfig
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.managers.CacheDataManager
import com.ef.engage.domainlayer.model.GetResetPassword
import com.ef.engage.domainlayer.model.Language
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RationaleListener

import im.delight.android.location.SimpleLocation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves as the presenter's view through ISettingMenuView and receives sync updates through
 * SyncStateListener. createPresenter builds the presenter with this activity passed for both
 * arguments.
 */
class SettingMenuActivity<T : SettingMenuPresenter<ISettingMenuView>> :
    BaseActivity<ISettingMenuView, SettingMenuPresenter<ISettingMenuView>>(), ISettingMenuView,
    SyncStateManager.SyncStateListener {
    var textviewLegalPage: CustomizedFontTextView? = null
    var textviewTermsCondition: CustomizedFontTextView? = null
    var textviewPrivacyPolicy: CustomizedFontTextView? = null
    var textviewOcClass: CustomizedFontTextView? = null
    var textviewLanguage: CustomizedFontTextView? = null
    var textviewNotification: CustomizedFontTextView? = null
    var textviewUpdatePassowrd: CustomizedFontTextView? = null
    var textViewLastSyncTime: CustomizedFontTextView? = null
    var textviewStudyPlanFeatures: CustomizedFontTextView? = null
    /**
     * Set just before the study group switch is reset in code. The next checked-change event is
     * then swallowed once by showConfirmPopup instead of opening another popup.
     */
    var cancelling: Boolean = false
    /**
     * Milliseconds that the sync success icon stays visible before the last sync time replaces it.
     */
    private val updateDelay: Long = 1000
    /**
     * The same tag is used to add NotificationDetails and to find it again in onBackPressed, so
     * both places must agree.
     */
    private val notificationTag = "tag_notification"
    /**
     * Set from the view model when the language row is tapped, and overwritten with the chosen
     * index when the language screen returns RESULT_OK.
     */
    var preLanguageIndex = -1
    /**
     * Holds the selected index only while a language result is handled, then goes back to -1.
     */
    var newLanguageIndex = -1
    private var permissionDialog: DialogRequestPermission? = null
    private var rationaleDialog: DialogRequestPermission? = null

    var currentLanguage: Language? = null
    var currentLanguageName: CustomizedFontTextView? = null
    var textviewPreference: CustomizedFontTextView? = null
    var textviewDownloadCellular: CustomizedFontTextView? = null
    var textviewTakeClassCellular: CustomizedFontTextView? = null
    var textviewSendTracking: CustomizedFontTextView? = null
    var textviewSchoolDistance: CustomizedFontTextView? = null
    var textviewStudyGroup: CustomizedFontTextView? = null
    var textviewEnableStudyGroup: CustomizedFontTextView? = null
    var textviewStudyGroupPrivacy: CustomizedFontTextView? = null
    var textviewSystemFunctions: CustomizedFontTextView? = null
    var textviewSync: CustomizedFontTextView? = null
    var textviewDeleteContent: CustomizedFontTextView? = null
    var textviewInformationHelp: CustomizedFontTextView? = null
    var textviewNoticeStudyPlan: CustomizedFontTextView? = null
    var textviewProblemFeedback: CustomizedFontTextView? = null

    var languageNameList: ArrayList<String> = ArrayList()
    private val disableTrackingCallback = DisableTrackingCallBack()
    /**
     * Used only to ask whether location is switched on for the device after the permissions are
     * granted.
     */
    private var simpleLocation: SimpleLocation = SimpleLocation(EFDroidApp.get())
    /**
     * Passed to AndPermission; onSucceed saves the "show" option only for this code.
     */
    private val locationRequestCode = 100
    /**
     * Neither this code nor appSettingsRequestCode matches a branch of handleActivityOKResult, so
     * coming back from those system screens changes no state here.
     */
    private val enableLocationRequestCode = 101
    private val appSettingsRequestCode = 300
    /**
     * Boolean extra read from the plan setting result to decide whether to open the tools tip.
     */
    private val toolTipsExtraKey = "extra_show_tool_tips"
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * List form of the same permissions, as checkPermission needs it.
     */
    private val locationPermissionList = locationPermissions.asList()
    /**
     * Receives the result of tryToRequestLocationPermissions.
     */
    private val permissionListener = object : PermissionListener {

        // Any denial turns the distance switch off and saves "hide".
        override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
            saveUserLocationOption(false)

            // The settings dialog is shown only when AndPermission reports a permanent denial,
            // because the system would no longer show its own prompt.
            if (AndPermission.hasAlwaysDeniedPermission(this@SettingMenuActivity, deniedPermissions)) {
                showPermissionRequestDialog()
            }
        }

        // Saves "show" first, then re-checks both permissions, so a partial grant still ends with
        // the option off.
        override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
            if (requestCode == locationRequestCode) {
                saveUserLocationOption(true)
            }
            if (!checkPermission(locationPermissionList)) {
                // no permission granted
                saveUserLocationOption(false)
                return
            }
            // open the system location settings if location is disabled on the device
            if (!simpleLocation.hasLocationEnabled()) {
                // The permissions are granted but device location is off, so the user is sent to
                // the system location settings.
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), enableLocationRequestCode)
            }
        }
    }
    // illustrate reason of requesting the location permissions
    private val rationaleListener = { requestCode: Int, rationale: Rationale ->
        showRationaleDialog(rationale)
    }

    /**
     * Answers the disable-tracking confirmation. The positive (Disable) button turns tracking off;
     * the negative button turns it back on and re-checks the switch.
     */
    inner class DisableTrackingCallBack : MaterialDialog.ButtonCallback() {
        override fun onNegative(dialog: MaterialDialog) {
            dialog.dismiss()
            setTrackConfig(true)
            // The switch was already unchecked by the user, so checking it fires the tracking
            // listener again, whose checked branch calls setTrackConfig(true) once more.
            findViewById<SwitchCompat>(R.id.trackingSwitcher).isChecked = true
        }

        override fun onPositive(dialog: MaterialDialog) {
            dialog.dismiss()
            setTrackConfig(false)
            findViewById<SwitchCompat>(R.id.trackingSwitcher).isChecked = false
        }
    }

    /**
     * Full-screen text page added over the activity content. It pushes its title into the
     * activity's action bar, and onBackPressed restores the settings title. Both texts default to
     * the push notification ones, so the fragment manager can make it again when the activity is
     * re-created.
     */
    class NotificationDetails(
        private val title: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_TXT),
        private val content: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_DETAILS)
    ) : Fragment() {
        /**
         * Assigned in onCreateView and holds the inflated layout.
         */
        private lateinit var rootView: View
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {
            rootView =
                inflater.inflate(R.layout.deprecated_fragment_notification_details, container, false)
            val mContent = rootView.findViewById<TextView>(R.id.content)
            mContent.text = content
            return rootView
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            (activity as? SettingMenuActivity<*>)?.updateTitle(title)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    /**
     * Reuses this activity's own intent, so every extra it was started with goes to
     * CourseOverviewActivity along with toolsTip=true. The getIntent() object is changed for the
     * rest of this activity's life.
     */
    private fun showToolsTip() {
        intent.setClass(this, CourseOverviewActivity::class.java)
        intent.putExtra("toolsTip", true)
        startActivity(intent)
    }

    /**
     * Acts only on RESULT_OK, and on a request code in the companion object. The data intent is
     * force-unwrapped, so a result without data throws.
     */
    private fun handleActivityOKResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when(requestCode) {
            // For example, select_index 2 starts CourseOverviewActivity with changeLanguage and
            // select_index 2. currentLanguage becomes language 2, preLanguageIndex becomes 2, and
            // newLanguageIndex goes back to -1. A missing extra passes -1 through the same steps.
            START_VIEW_LANGUAGE_REQ -> {
                val intent = Intent()
                intent.setClass(this, CourseOverviewActivity::class.java)
                intent.putExtra("changeLanguage", true)
                val selectIndex = data!!.getIntExtra("select_index", -1)
                newLanguageIndex = selectIndex
                intent.putExtra("select_index", selectIndex)
                startActivity(intent)
                currentLanguage = presenter.viewModel!!.getLanguageByIndex(selectIndex)
                preLanguageIndex = newLanguageIndex
                newLanguageIndex = -1
            }
            PLAN_SETTING_REQ -> {
                val isShowToolsTip = data!!.getBooleanExtra(toolTipsExtraKey, false)
                if (isShowToolsTip) {
                    showToolsTip()
                }
            }
        }
    }

    /**
     * Called from onDestroy. Any exception from cancelling the dialog is printed and ignored, so
     * teardown carries on.
     */
    private fun hidePermissionRequestDialog() {
        permissionDialog?.let {
            try {
                it.cancel()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the popup for leaving the study group. Confirm asks the presenter to switch to
     * studying alone and locks the button in a processing state. changeStudyPlanGroupSuccess later
     * dismisses the popup.
     */
    private fun initSwitchStudyGoalView(): View {
        val view = layoutInflater.inflate(
            R.layout.deprecated_popupwindow_privacy_join_study_group, null
        )
        val title = view.findViewById<TextView>(R.id.text_switch_study_group)
        title.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEAVE_STUDY_GROUP_INFO)

        val confirmBtn = view.findViewById<ButtonLayout>(R.id.confirm_button_layout)
        val confirmButtonHelper = ButtonLayoutHelper(confirmBtn)
        confirmButtonHelper.setEnabled(true)
        confirmButtonHelper.setOnClickListener {
            presenter.switchStudyPlanGroup(false)
            confirmButtonHelper.setEnabled(false)
            confirmButtonHelper.setProcessing(true)
        }

        val switcher = view.findViewById<Button>(R.id.button_switch)
        switcher.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_ALONE)

        val stayBtn = view.findViewById<Button>(R.id.button_stay)
        stayBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_IN_THE_GROUP)
        // Stay sets cancelling before it resets the switch to the stored membership. For example,
        // a member who unchecked the switch gets it re-checked, and showConfirmPopup swallows that
        // event instead of opening the join popup.
        stayBtn.setOnClickListener {
            cancelling = true
            findViewById<SwitchCompat>(R.id.studyGroupSwitcher).isChecked = isJoinedStudyGroup()
            alertMessageComponent.dismissConfirmPopupWindow()
        }
        return view
    }

    private fun isJoinedStudyGroup(): Boolean {
        return EFDroidApp.get().domainProvider.user.isJoinedGroup
    }

    /**
     * Keeps the switch and the saved option in step. If the switch's state changes, its listener
     * fires again: unchecking only saves "hide" again, while checking starts a new permission
     * request.
     */
    private fun saveUserLocationOption(useLocationEnabled: Boolean) {
        if (useLocationEnabled) {
            findViewById<SwitchCompat>(R.id.switcherSchoolDistance).isChecked = true
            EFECApplication.getInstance().saveUserCenterDistanceOption("show")
        } else {
            findViewById<SwitchCompat>(R.id.switcherSchoolDistance).isChecked = false
            EFECApplication.getInstance().saveUserCenterDistanceOption("hide")
        }
    }

    /**
     * Only an exact "cellularDataDisabled" value turns the switch off. Any other value, including
     * a missing one, shows it on.
     */
    private fun setCellularSwitcher() {
        val value = CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration")
        val downloadCellular = "cellularDataEnabled"
        val downloadCellularDisabled = "cellularDataDisabled"
        if (downloadCellular == value) {
            findViewById<SwitchCompat>(R.id.switcherDownloadCellular).isChecked = true
        } else if (downloadCellularDisabled == value) {
            findViewById<SwitchCompat>(R.id.switcherDownloadCellular).isChecked = false
        } else {
            findViewById<SwitchCompat>(R.id.switcherDownloadCellular).isChecked = true
        }
    }

    /**
     * Unlike the cellular switch, this one is on only for an exact "trackingEnabled" value, so a
     * missing value shows tracking off.
     */
    private fun setTrackingSwitcher() {
        val staticData = CacheDataManager.getInstance().getCacheValue("trackingConfiguration")
        val trackingEnabled = "trackingEnabled"
        if (trackingEnabled == staticData) {
            findViewById<SwitchCompat>(R.id.trackingSwitcher).isChecked = true
        } else {
            findViewById<SwitchCompat>(R.id.trackingSwitcher).isChecked = false
        }
    }

    /**
     * Runs on every study group switch change. Checking it shows the join confirmation; unchecking
     * it shows the leave popup from initSwitchStudyGoalView.
     */
    private fun showConfirmPopup(checked: Boolean) {
        // When unchecking, the popup will be dismissed and isChecked will
        // be reset to true. Do not listen to this event when canceling.
        if (cancelling) {
            cancelling = false
            return
        }
        val confirmStudyGroupView = ConfirmStudyGroupView(this)
        // When the join is declined, cancelling is set and the switch is reset to the real
        // membership, so that reset does not open a new popup. Confirming clears the flag.
        confirmStudyGroupView.setButtonListener { confirmed: Boolean ->
            cancelling = !confirmed
            if (!confirmed) {
                findViewById<SwitchCompat>(R.id.studyGroupSwitcher).isChecked =
                    isJoinedStudyGroup()
            }
        }
        confirmStudyGroupView.setTermsConditionsListener {
            // go to terms conditions page
            startActivity(Intent(this, TermsConditionsActivity::class.java))
        }
        if (checked) {
            alertMessageComponent.showPopupWindowModalBox(
                confirmStudyGroupView, confirmStudyGroupView, false
            )
        } else {
            alertMessageComponent.showPopupWindowModalBox(
                initSwitchStudyGoalView(), false
            )
        }
    }

    private fun showOrientationClassIfNeeded() {
        // The orientation class row shows if either the video or the PDF session data has been
        // initiated.
        if (UserSessionDataOnlineOcVideo.bInitiated || UserSessionDataOnlineOcPDF.bInitiated) {
            findViewById<RelativeLayout>(R.id.itemOcClass).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.itemOcClass).visibility = View.GONE
        }
    }

    /**
     * Shown after a permanent denial. OK opens this app's details page in the system settings,
     * where the permission can be granted by hand. The dialog can't be dismissed by back or an
     * outside tap, so one of its buttons must be chosen.
     */
    private fun showPermissionRequestDialog() {
        // show a alert dialog
        val builder: DialogRequestPermission.Builder =
            DialogRequestPermission.Builder(this)
        builder.setTitle(
            UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title")
        )
        builder.setMessage(UserSessionDataBlurbResource.getStringByKey("permission-location-denied"))
        builder.setPositiveButton(
            UserSessionDataBlurbResource.getStringByKey("main-ok")
        ) { di, _ ->
            di.cancel()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(intent, appSettingsRequestCode)
        }
        builder.setNegativeButton(
            UserSessionDataBlurbResource.getStringByKey("main-not-now"),
            DialogCancelListener.instance
        )
        permissionDialog = builder.create()
        permissionDialog!!.setCancelable(false)
        permissionDialog!!.show()
    }

    /**
     * Shown when AndPermission asks for a rationale. OK resumes the request and Not now cancels
     * it, which ends in permissionListener.onFailed.
     */
    private fun showRationaleDialog(rationale: Rationale) {
        // show a alert dialog
        val builder: DialogRequestPermission.Builder =
            DialogRequestPermission.Builder(this)
        builder.setTitle(
            UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title")
        )
        builder.setMessage(
            UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-desc")
        )
        builder.setPositiveButton(
            UserSessionDataBlurbResource.getStringByKey("main-ok"),
            RationaleResumeListener(rationale)
        )
        builder.setNegativeButton(
            UserSessionDataBlurbResource.getStringByKey("main-not-now"),
            RationaleCancelListener(rationale)
        )
        rationaleDialog = builder.create()
        rationaleDialog!!.setCancelable(false)
        rationaleDialog!!.show()
    }

    /**
     * Requests coarse and fine location together. The rationale callback wraps the
     * rationaleListener lambda in AndPermission's RationaleListener interface.
     */
    private fun tryToRequestLocationPermissions() {
        AndPermission.with(this)
            .requestCode(locationRequestCode)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .callback(permissionListener)
            .rationale(RationaleListener { requestCode: Int, rationale: Rationale ->
                rationaleListener(
                    requestCode,
                    rationale
                )
            })
            .start()
    }

    /**
     * Replaces the contents in place, so languageNameList stays the same list object.
     */
    private fun updateLanguages(languageNames: List<String>) {
        languageNameList.clear()
        languageNameList.addAll(languageNames)
    }

    /**
     * Reads the cached last sync text and hides the label when it is empty or missing. If the text
     * equals today's date formatted as dd.MM.yyyy, it shows " (<last time>: <today>)". Any other
     * value is shown as it is stored.
     */
    private fun updateLastSyncTime() {
        val cacheData = CacheDataManager.getInstance()
        val lastSyncTime = cacheData.getCacheValue("lastSyncTime")
        if (TextUtils.isEmpty(lastSyncTime)) {
            textViewLastSyncTime?.visibility = View.GONE
            return
        }
        try {
            val date = Date()
            val todayDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
            val lastTimeTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LAST_TIME)
            if (lastSyncTime == todayDate) {
                var todayTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TODAY)
                // Drops one trailing ASCII or full-width comma from the translation, so "Today,"
                // becomes "Today" inside the brackets.
                if (todayTxt.endsWith(",") or todayTxt.endsWith("，")) {
                    todayTxt = todayTxt.substring(0, todayTxt.length - 1)
                }
                textViewLastSyncTime?.text = " ($lastTimeTxt: $todayTxt)"
            } else {
                textViewLastSyncTime?.text = " ($lastTimeTxt: $lastSyncTime)"
            }
            textViewLastSyncTime?.visibility = View.VISIBLE
        } catch (e: Exception) {
            textViewLastSyncTime?.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Private, but NotificationDetails can call it because it is nested in this class. It does
     * nothing while actionBarWrapper is null.
     */
    private fun updateTitle(title: String) {
        actionBarWrapper?.setTitle(title)
    }

    /**
     * Presenter callbacks post their work with runOnUiThread, so the presenter may call them from
     * a background thread.
     */
    override fun changeStudyPLanGroupFailed() {
        runOnUiThread { alertMessageComponent.showNetworkAlertDialogOKButton() }
    }

    /**
     * Closes the leave-group popup and marks the screen's result OK for the activity that started
     * it.
     */
    override fun changeStudyPlanGroupSuccess() {
        runOnUiThread {
            alertMessageComponent.dismissConfirmPopupWindow()
            setResult(Activity.RESULT_OK)
        }
    }

    protected fun checkPermission(listPermission: List<String>): Boolean {
        return AndPermission.hasPermission(this, listPermission)
    }

    /**
     * The order of steps matters. setContentView must come before any view lookup. presenter.init
     * runs before updateLanguages reads presenter.viewModel!!. The toggles get their states before
     * their listeners are attached.
     */
    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        initActionBar()
        setContentView(R.layout.deprecated_activity_setting_menu)

        currentLanguageName = findViewById(SmartEnglishR.id.currentLanguageName)
        textviewPreference = findViewById(SmartEnglishR.id.textviewPreference)
        textviewDownloadCellular = findViewById(SmartEnglishR.id.textviewDownloadCellular)
        textviewSendTracking = findViewById(SmartEnglishR.id.textviewSendTracking)
        textviewSchoolDistance = findViewById(SmartEnglishR.id.textviewSchoolDistance)
        textviewStudyGroup = findViewById(SmartEnglishR.id.textviewStudyGroup)
        textviewEnableStudyGroup = findViewById(SmartEnglishR.id.textviewEnableStudyGroup)
        textviewStudyGroupPrivacy = findViewById(SmartEnglishR.id.textviewStudyGroupPrivacy)
        textviewSystemFunctions = findViewById(SmartEnglishR.id.textviewSystemFunctions)
        textviewSync = findViewById(SmartEnglishR.id.textviewSync)
        textviewDeleteContent = findViewById(SmartEnglishR.id.textviewDeleteContent)
        textviewInformationHelp = findViewById(SmartEnglishR.id.textviewInformationHelp)
        textviewNoticeStudyPlan = findViewById(SmartEnglishR.id.textviewNoticeStudyPlan)
        textviewProblemFeedback = findViewById(SmartEnglishR.id.textviewProblemFeedback)
        textviewLegalPage = findViewById(SmartEnglishR.id.textviewLegalPage)
        textviewTermsCondition = findViewById(SmartEnglishR.id.textviewTermsCondition)
        textviewPrivacyPolicy = findViewById(SmartEnglishR.id.textviewPrivacyPolicy)
        textviewOcClass = findViewById(SmartEnglishR.id.textviewOcClass)
        textviewLanguage = findViewById(SmartEnglishR.id.textviewLanguage)
        textviewNotification = findViewById(SmartEnglishR.id.textviewNotification)
        textviewUpdatePassowrd = findViewById(R.id.textviewUpdatePassowrd)
        textViewLastSyncTime = findViewById(SmartEnglishR.id.textViewLastSyncTime)
        textviewStudyPlanFeatures = findViewById(SmartEnglishR.id.textviewStudyPlanFeatures)

        // Fills labels right after binding; views that failed to bind stay null and are skipped by
        // the safe calls.
        initText()
        presenter.init()
        initOnClickEvents()
        showOrientationClassIfNeeded()
        showStudyPlanGroupIfNeeded()
        showLegalPageIfNeeded()
        showTermsConditionIfNeeded()
        updateLanguages(presenter.viewModel!!.languageNames)
        initializeToggleState()
        showStudyPlanNoticeIfNeeded()
        // Registers this activity for sync state changes; onDestroy later registers null in its
        // place.
        SyncStateManager.getInstance().registerSyncStateListener(this)
        updateLastSyncTime()
        needRefresh = true
    }

    override fun createPresenter(): SettingMenuPresenter<ISettingMenuView> {
        return SettingMenuPresenter(this, this)
    }

    override fun refreshView() {}

    /**
     * Runs before setContentView. It force-unwraps actionBarWrapper, so it throws if the base
     * activity has not set it.
     */
    protected fun initActionBar() {
        actionBarWrapper!!.show()
        actionBarWrapper!!.showBackButton()
        actionBarWrapper!!.setTitle(Utils.getTranslationByKey("setting"))
    }

    /**
     * Most rows hand a command id to SettingCommands, which builds and runs the action.
     */
    protected fun initOnClickEvents() {

        // Stores the current language index before the command runs, so preLanguageIndex holds the
        // language in use before any change.
        findViewById<RelativeLayout>(R.id.itemLanguage).setOnClickListener {
            preLanguageIndex = presenter.viewModel!!.currentLanguageIndex
            SettingCommands(
                SettingCommands.CommandIds.DISPLAY_LANGUAGE_ID
            ).init(presenter, this).buildCommand().execute()
        }
        // sync
        findViewById<RelativeLayout>(R.id.itemSync).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.SYNC_COMMAND_ID
            ).init(presenter, this).buildCommand().execute()
        }
        // delete course content
        findViewById<RelativeLayout>(R.id.itemDeleteContent).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.DELETE_LOCAL_DATA_ID
            ).init(presenter, this).buildCommand().execute()
        }
        findViewById<RelativeLayout>(R.id.itemPrivacyPolicy).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.PRIVACY_POLICY_ID
            ).init(presenter, this).buildCommand().execute()
        }

        findViewById<RelativeLayout>(R.id.itemProblemFeedback).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.CONTACT_US_ID
            ).init(presenter, this).buildCommand().execute()
        }
        findViewById<RelativeLayout>(R.id.itemNoticeStudyPlan).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.STUDY_PLAY_NOTICE_ID
            ).init(presenter, this).buildCommand().execute()
        }

        findViewById<RelativeLayout>(R.id.itemStudyGroupPrivacy).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.STUDY_GROUP_PRIVACY_ID
            ).init(presenter, this).buildCommand().execute()
        }


        findViewById<RelativeLayout>(R.id.itemLegalPage).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.LEGAL_PAGE_ID
            ).init(presenter, this).buildCommand().execute()
        }


        findViewById<RelativeLayout>(R.id.itemTermsCondition).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.TERMS_CONDITIONS_ID
            ).init(presenter, this).buildCommand().execute()
        }

        findViewById<RelativeLayout>(R.id.itemOcClass).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.ONLINE_CLASS_ID
            ).init(presenter, this).buildCommand().execute()
        }
        // This row does not go through SettingCommands; it opens the tools tip directly.
        findViewById<RelativeLayout>(R.id.itemPlanFeatures).setOnClickListener {
            showToolsTip()
        }
        findViewById<RelativeLayout>(R.id.itemUpdatePassowrd).setOnClickListener {
            SettingCommands(
                SettingCommands.CommandIds.UPDATE_PASSWORD_ID
            ).init(presenter, this).buildCommand().execute()
        }
        // Puts NotificationDetails over the whole content view under notificationTag. commitNow
        // attaches it at once. It is not added to the back stack, so onBackPressed removes it by
        // hand.
        findViewById<RelativeLayout>(R.id.itemTextNotification).setOnClickListener {
            supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(
                    android.R.id.content,
                    NotificationDetails(
                        title = Utils.getStaticTranslation(
                            ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_TXT
                        ),
                        content = Utils.getStaticTranslation(
                            ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_DETAILS
                        )
                    ), notificationTag
                ).commitNow()
        }
    }

    /**
     * Sets every label from the translation tables. Labels whose view is null are skipped.
     */
    protected fun initText() {
        if (currentLanguageName != null) {
            currentLanguageName!!.text =
                EFDroidApp.get().domainProvider.currentLanguage.displayName
        }

        textviewPreference?.text = Utils.getTranslationByKey("setting-header-preference")
        textviewDownloadCellular?.text = Utils.getTranslationByKey("setting-dl-over-cellular")
        textviewTakeClassCellular?.text = Utils.getTranslationByKey("setting-take-class-celluar")
        textviewSendTracking?.text = Utils.getTranslationByKey("setting-send-track-events")
        textviewSchoolDistance?.text = Utils.getTranslationByKey("setting-school-distance")
        textviewStudyGroup?.text = Utils.getTranslationByKey("setting-header-sg")
        textviewEnableStudyGroup?.text = Utils.getTranslationByKey("setting-enable-sg")
        textviewStudyGroupPrivacy?.text = Utils.getTranslationByKey("setting-privacy-sg")
        textviewSystemFunctions?.text = Utils.getTranslationByKey("setting-header-sf")
        textviewSync?.text = Utils.getTranslationByKey("setting-sync")
        textviewDeleteContent?.text = Utils.getTranslationByKey("setting-delete-course-content")
        textviewInformationHelp?.text = Utils.getTranslationByKey("setting-header-infor-help")
        textviewNoticeStudyPlan?.text = Utils.getTranslationByKey("setting-notice-sp")
        textviewProblemFeedback?.text = Utils.getTranslationByKey("setting-problem-feedback")
        textviewLegalPage?.text = Utils.getStaticTranslation(
            ApplicationBlurbs.BLURB_ME_LEGAL_PAGE
        )
        textviewTermsCondition?.text = Utils.getStaticTranslation(
            ApplicationBlurbs.BLURB_ME_TERMS_CONDITIONS
        )
        textviewPrivacyPolicy?.text = Utils.getTranslationByKey("setting-about-privacy-policy")
        textviewOcClass?.text = Utils.getTranslationByKey("setting-online-oc-pdf")
        textviewLanguage?.text = Utils.getTranslationByKey("setting-language")
        textviewNotification?.text = Utils.getStaticTranslation(
            ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_TXT
        )
        textviewUpdatePassowrd?.text = Utils.getStaticTranslation(
            ApplicationBlurbs.BLURB_UPDATE_PASSWORD
        )

        val isCreatingStudyPlan =
            EFDroidApp.get().domainProvider.user.isStudyPlanNeedCreate
        val isStudyPlanEnabled =
            EFDroidApp.get().domainProvider.user.isStudyPlanEnabled
        // Force-unwrapped, so a user whose isPhoenix is null makes this throw.
        val isPhoenix = EFDroidApp.get().domainProvider.user.isPhoenix!!

        // The plan features row is made visible only for an enabled study plan that is not being
        // created, for a user who is not Phoenix. This method never hides it, so otherwise its
        // layout visibility applies.
        if (isStudyPlanEnabled && !isCreatingStudyPlan && !isPhoenix) {
            findViewById<RelativeLayout>(R.id.itemPlanFeatures).visibility = View.VISIBLE
            textviewStudyPlanFeatures?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GUIDE_STUDY_PLAN)
        }
    }

    /**
     * Sets each switch from stored state before attaching its listener, so restoring a state does
     * not write it back, open the tracking dialog or repeat a request.
     */
    internal fun initializeToggleState() {
        // when click Download over cellular network switch, save
        setCellularSwitcher()
        // Every change of the switch is saved straight to the cache.
        findViewById<SwitchCompat>(R.id.switcherDownloadCellular).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            CacheDataManager.getInstance().setCacheValue(
                "cellularDataConfiguration",
                if (isChecked) "cellularDataEnabled" else "cellularDataDisabled"
            )
        }
        // when click tracking switch, save
        setTrackingSwitcher()
        // Turning tracking off asks for confirmation first (see DisableTrackingCallBack); turning
        // it on applies at once.
        findViewById<SwitchCompat>(R.id.trackingSwitcher).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (!isChecked) {
                alertMessageComponent.showAlertDialogTwoButtons(
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DISABLE_TRACKING_EVENTS),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IMPROVE_APP_BY_SENDING_TRACKING_EVENTS),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DISABLE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL),
                    disableTrackingCallback
                )
            } else {
                setTrackConfig(true)
            }
        }
        // The study group switch is set and listened to only when the study plan is enabled;
        // otherwise showStudyPlanGroupIfNeeded hides its row.
        if (EFDroidApp.get().domainProvider.user.isStudyPlanEnabled) {
            findViewById<SwitchCompat>(R.id.studyGroupSwitcher).isChecked = isJoinedStudyGroup()
            findViewById<SwitchCompat>(R.id.studyGroupSwitcher)
                .setOnCheckedChangeListener { _, isChecked ->
                    showConfirmPopup(isChecked)
                }
        }
        // distance
        val switcherSchoolDistance = EFECApplication.getInstance().userCenterDistanceOption
        findViewById<SwitchCompat>(R.id.switcherSchoolDistance).isChecked =
            switcherSchoolDistance == "show"
        // A saved "show" option asks for the location permissions again each time the screen is
        // created. permissionListener then keeps or reverts the option.
        if (switcherSchoolDistance == "show") {
            tryToRequestLocationPermissions()
        }
        findViewById<SwitchCompat>(R.id.switcherSchoolDistance).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tryToRequestLocationPermissions()
            } else {
                saveUserLocationOption(false)
            }
        }
    }

    /**
     * This activity's own results are handled before the base class sees them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleActivityOKResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While the notification page is open, back removes only that page and restores the settings
     * title. Otherwise the activity handles back as usual.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(notificationTag)
        if (fragment == null) {
            super.onBackPressed()
        } else {
            supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(fragment).commitNow()
            val translationByKey = Utils.getTranslationByKey("setting")
            updateTitle(translationByKey)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hidePermissionRequestDialog()
        // Registers null in place of this activity, so sync callbacks no longer target the
        // destroyed screen.
        SyncStateManager.getInstance().registerSyncStateListener(null)
    }

    /**
     * This screen shows no downloads, so these view callbacks do nothing.
     */
    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {}
    override fun updateModelData(viewModel: Any?) {}

    override fun setDownloadingProgress(itemId: Int, progress: Int) {}

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}


    /**
     * Home goes through onBackPressed, so it first closes an open notification page, then returns
     * the base class result. Other items return false and are not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Scrolls to the bottom 100 ms after each resume while the launch intent carries this
        // flag. The delay lets the layout finish first.
        if (intent.getBooleanExtra("gotoSettingStudyPlan", false)) {
            findViewById<ScrollView>(R.id.scrollview).postDelayed({
                findViewById<ScrollView>(R.id.scrollview).fullScroll(ScrollView.FOCUS_DOWN)
            }, 100)
        }
    }

    /**
     * Runs on the UI thread, whatever thread reports the change.
     */
    override fun onSyncStateChange(state: Int) {
        runOnUiThread {
            // The sync spinner is visible only for STATE_SYNCING.
            findViewById<ProgressBar>(R.id.syncProgressBar).visibility = when (state) {
                SyncStateManager.SyncState.STATE_SYNCING -> View.VISIBLE
                else -> View.INVISIBLE
            }
            when (state) {
                // syncing
                SyncStateManager.SyncState.STATE_SYNCING -> {
                    textViewLastSyncTime?.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.syncProgressSuccess).visibility =
                        View.INVISIBLE
                    findViewById<ImageView>(R.id.syncProgressFailed).visibility =
                        View.INVISIBLE
                }

                // sync succeeded
                SyncStateManager.SyncState.STATE_SUCCESS -> {
                    textViewLastSyncTime?.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.syncProgressSuccess).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.syncProgressFailed).visibility =
                        View.INVISIBLE
                    // After updateDelay (1000 ms) the success icon is hidden and the last sync
                    // time is read again. The view lookup uses a safe call because the posted
                    // action may run after the layout is gone.
                    handler.postDelayed({
                        findViewById<ImageView>(R.id.syncProgressSuccess)?.visibility =
                            View.INVISIBLE
                        updateLastSyncTime()
                    }, updateDelay)
                }

                // sync failed
                SyncStateManager.SyncState.STATE_FAILED_PROGRESS, SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT -> {
                    textViewLastSyncTime?.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.syncProgressSuccess).visibility =
                        View.INVISIBLE
                    findViewById<ImageView>(R.id.syncProgressFailed).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    override fun resetPasswordFailed() {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.passwordProgressBar).visibility = View.INVISIBLE
        }
    }

    override fun resetPasswordStart() {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.passwordProgressBar).visibility = View.VISIBLE
        }
    }

    /**
     * Hides the spinner and joins the secure host with its scheme to the unescaped reset path,
     * then opens that URL in a browser. A null reset password object makes this throw.
     */
    override fun resetPasswordSuccessful() {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.passwordProgressBar).visibility = View.INVISIBLE
            val resetPassword: GetResetPassword? = domainProvider.user.getResetPassword
            val url =
                domainProvider.certification.connectedSecureHostWithScheme + Utils.unescape(resetPassword!!.resetPasswordUrl)
            Utils.openBrowser(this@SettingMenuActivity, url)
        }
    }

    /**
     * Saves the choice through TrackConfig and sets the global EventTracking flag. The config is
     * passed to the presenter only when one exists.
     */
    internal fun setTrackConfig(enabled: Boolean) {
        val trackConfig = TrackConfig(this)
        trackConfig.setTrackingEnabled(enabled)
        EventTracking.enabled = enabled
        if (presenter != null) {
            presenter.setTrackConfig(trackConfig)
        }
    }

    /**
     * Shows the legal page row only when WebPageUtils says it is needed. It is posted to the UI
     * thread so the presenter can call it too.
     */
    override fun showLegalPageIfNeeded() {
        runOnUiThread {
            val needShowLegalPage = WebPageUtils.needShowLegalPageOnSettingMenu()
            findViewById<RelativeLayout>(R.id.itemLegalPage).visibility =
                if (needShowLegalPage) View.VISIBLE else View.GONE
        }
    }

    /**
     * The study group header, its enable switch and the privacy row all follow the same study plan
     * flag.
     */
    protected fun showStudyPlanGroupIfNeeded() {
        val isStudyPlanEnabled: Boolean =
            EFDroidApp.get().domainProvider.user.isStudyPlanEnabled
        findViewById<RelativeLayout>(R.id.groupStudyPlan).visibility =
            if (isStudyPlanEnabled) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.itemEnableStudyGroup).visibility =
            if (isStudyPlanEnabled) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.itemStudyGroupPrivacy).visibility =
            if (isStudyPlanEnabled) View.VISIBLE else View.GONE
    }

    /**
     * The study plan notice row appears only after a legal disclaimer confirmation time has been
     * stored.
     */
    protected fun showStudyPlanNoticeIfNeeded() {
        val timeStr =
            domainProvider.getStringSP(null, "legalDisclaimConfirmedTime")
        findViewById<RelativeLayout>(R.id.itemNoticeStudyPlan).visibility =
            if (TextUtils.isEmpty(timeStr)) View.GONE else View.VISIBLE
    }

    /**
     * Reads the agreement flag from the file that Flutter's shared_preferences plugin writes,
     * under its "flutter." key prefix. The terms row shows only once the user has agreed.
     */
    override fun showTermsConditionIfNeeded() {
        runOnUiThread {
            val userAgreedToPrivacyAndTerms =
                EFDroidApp.get().domainProvider.getBooleanSP("FlutterSharedPreferences", "flutter.AgreedToPrivacyAndTerms")
            findViewById<RelativeLayout>(R.id.itemTermsCondition).visibility =
                if (userAgreedToPrivacyAndTerms) View.VISIBLE else View.GONE
        }
    }

    /**
     * Request codes matched in handleActivityOKResult when a launched screen returns.
     */
    companion object {
        const val START_VIEW_LANGUAGE_REQ = 0xFF01
        const val PLAN_SETTING_REQ = 0xFF02
    }
}
