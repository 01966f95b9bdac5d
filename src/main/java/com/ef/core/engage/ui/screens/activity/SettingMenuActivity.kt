/*
 * Runs the settings screen: it fills translated labels, shows or hides rows from user and session
 * flags, sets the toggles for cellular downloads, event tracking, study group and school distance,
 * and sends each row tap to a SettingCommands action. createView fixes the order: the content view
 * must be set before any view is touched, and presenter.init must run before its viewModel is
 * read. Sync progress comes back through onSyncStateChange, and the location permission flow runs
 * through AndPermission callbacks back into saveUserLocationOption. The cancelling flag is shared
 * by the study group switch listener and its popups, and back handling first closes the
 * notification overlay fragment if it is showing.
 */
package com.ef.core.engage.ui.screens.activity

import android.Manifest
import android.annotation.SuppressLint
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
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.SettingMenuPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ISettingMenuView
import com.ef.core.engage.ui.screens.commands.base.SettingCommands
import com.ef.core.engage.ui.screens.widget.ConfirmStudyGroupView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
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
import com.ef.engage.domainlayer.model.Language
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.yanzhenjie.permission.Rationale
import im.delight.android.location.SimpleLocation
import kotlinx.android.synthetic.main.activity_setting_menu.*
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

/**
 * Serves as the ISettingMenuView given to SettingMenuPresenter and as the listener registered with
 * SyncStateManager while the screen exists.
 */
class SettingMenuActivity<T : SettingMenuPresenter<ISettingMenuView>> : BaseActivity<ISettingMenuView, SettingMenuPresenter<ISettingMenuView>>(),
        ISettingMenuView, SyncStateManager.SyncStateListener {

    /**
     * Holds the dialog built by the latest showRationaleDialog call; each call replaces it.
     */
    private var mRationaleDialog: DialogRequestPermission? = null
    /**
     * Kept so hidePermissionRequestDialog can cancel the "open app settings" dialog when the
     * activity is destroyed.
     */
    private var permissionDialog: DialogRequestPermission? = null

    /**
     * Time in milliseconds that the sync success icon stays visible before the last-sync text
     * comes back, so 1000 is one second.
     */
    internal val CHECK_DELAY_DURATION: Long = 1000

    /**
     * Tag of the NotificationDetails overlay; onBackPressed looks it up to decide whether back
     * closes the overlay or the activity.
     */
    private val fragmentTag = "tag_notification"

    /**
     * Set from the view model's current index when the language row is tapped, then overwritten
     * with the chosen index when the language result arrives; -1 means no index has been recorded
     * yet.
     */
    var preLanguageIndex = -1
    /**
     * Holds the chosen index only while a language result is being handled; it is reset to -1
     * afterwards.
     */
    var newLanguageIndex = -1
    var currentLanguage: Language? = null
    /**
     * One-shot flag: it is set just before code resets studyGroupSwitcher, so the checked-change
     * callback that the reset fires clears the flag instead of opening another popup.
     */
    var cancelling = false
    /**
     * Refilled by updateLanguages from the view model during createView.
     */
    var languageNameList: ArrayList<String> = ArrayList()

    /**
     * One callback instance is reused for every "disable tracking" confirmation dialog.
     */
    private val disableTrackingCallBack = DisableTrackingCallBack()
    /**
     * Used only to ask whether device location services are switched on after permission is
     * granted.
     */
    private var simpleLocation: SimpleLocation

    /**
     * Passed to AndPermission and matched in permissionListener.onSucceed to decide whether to
     * save the option as shown.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 100
    /**
     * Results for this code and the next are not handled by handleActivityOKResult, so returning
     * from those settings screens only reaches super.onActivityResult.
     */
    private val REQUEST_CODE_GPS_SETTINGS = 101
    private val REQUEST_CODE_APP_PERMISSION_SETTINGS = 300

    /**
     * Key of the boolean read from result data in the second handleActivityOKResult branch.
     */
    private val EXTRA_SHOW_TOOL_TIPS = "extra_show_tool_tips"

    private val PERMISSIONS_LOCATION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * The same two permissions as a list, the form checkPermission takes.
     */
    private val LIST_PERMISSIONS_LOCATION = Arrays.asList(*PERMISSIONS_LOCATION)

    /**
     * AndPermission calls this when a rationale should be shown; the request code is ignored and
     * the Rationale object lets the dialog resume or cancel the pending request.
     */
    private val rationaleListener: (Int, Rationale) -> Unit = { _: Int, rationale: Rationale ->
        showRationaleDialog(rationale)
    }

    private val permissionListener = object : PermissionListener {
        override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
            // Every denial first turns the switch off and stores "hide", whether or not the denial
            // is permanent.
            saveUserLocationOption(false)

            // user has switch off this permission from setting screen, so we need show dialog guide him to open this from setting screen
            if (AndPermission.hasAlwaysDeniedPermission(this@SettingMenuActivity, deniedPermissions))
                showPermissionRequestDialog()
        }

        override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
            // Only the location request code stores "show"; other codes go straight to the
            // permission re-check below.
            when (requestCode) {
                REQUEST_CODE_PERMISSION_LOCATION -> saveUserLocationOption(true)
            }

            // The grant is checked again for both permissions; if checkPermission reports them not
            // held, the option is stored as "hide" even though it was just saved as "show".
            if (!checkPermission(LIST_PERMISSIONS_LOCATION))
                saveUserLocationOption(false)
            else {
                // Permission is held but location services are off, so the system location
                // settings screen is opened; the switch stays on as saved.
                if (!simpleLocation.hasLocationEnabled()) {
                    // ask the user to enable location services
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, REQUEST_CODE_GPS_SETTINGS)
                }
            }
        }
    }

    init {
        // At construction time the activity has no base context yet, so the application object
        // from EFDroidApp.get() is given to SimpleLocation.
        simpleLocation = SimpleLocation(EFDroidApp.get())
    }

    override fun updateModelData(viewModel: Any?) {

    }

    override fun createPresenter(): SettingMenuPresenter<ISettingMenuView> {
        // This activity is passed for both constructor arguments.
        return SettingMenuPresenter(this, this)
    }

    override fun refreshView() {

    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {

    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {

    }

    override fun updateItemsDownloadStatus(itemId: Int, downloadState: DownloadStates?) {

    }

    override fun setItemsDownloadStatus(itemId: Int, downloadState: DownloadStates?) {

    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        initActionBar()
        // Must come before initText and every later step, because the synthetic view properties
        // look their views up in this layout.
        setContentView(R.layout.activity_setting_menu)
        initText()
        presenter.init()
        initOnClickEvents()
        showOrientationClassIfNeeded()
        showStudyPlanGroupIfNeeded()
        showLegalPageIfNeeded()
        showTermsConditionIfNeeded()
        val languages = presenter.viewModel!!.languageNames
        updateLanguages(languages)
        // Each switch gets its stored value before its listener is attached, so the starting
        // values do not fire the listeners.
        initializeToggleState()
        showStudyPlanNoticeIfNeeded()
        // Registered here and replaced with null in onDestroy.
        SyncStateManager.getInstance().registerSyncStateListener(this)
        updateLastSyncTime()
        needRefresh = true
    }

    override fun onResume() {
        super.onResume()

        // Each resume while the launching intent still carries this extra scrolls to the bottom;
        // posting it 100 ms later lets the scroll happen after layout.
        val gotoSettingStudyPlan = intent.getBooleanExtra("gotoSettingStudyPlan", false)
        if (gotoSettingStudyPlan) {
            scrollview.postDelayed({ scrollview.fullScroll(ScrollView.FOCUS_DOWN) }, 100L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the app-settings dialog if one was shown.
        hidePermissionRequestDialog()
        SyncStateManager.getInstance().registerSyncStateListener(null)
    }

    override fun onSyncStateChange(syncState: Int) {
        // The UI is only touched inside runOnUiThread, so the sync manager may report from any
        // thread.
        runOnUiThread {
            // The spinner shows only while syncing; every other state hides it, including states
            // no branch below handles.
            syncProgressBar.visibility = if (syncState == SyncStateManager.SyncState.STATE_SYNCING) View.VISIBLE else View.INVISIBLE
            when (syncState) {
                SyncStateManager.SyncState.STATE_SYNCING -> {
                    textViewLastSyncTime.visibility = View.INVISIBLE
                    syncProgressSuccess.visibility = View.INVISIBLE
                    syncProgressFailed.visibility = View.INVISIBLE
                }
                SyncStateManager.SyncState.STATE_SUCCESS -> {
                    textViewLastSyncTime.visibility = View.INVISIBLE
                    syncProgressSuccess.visibility = View.VISIBLE
                    syncProgressFailed.visibility = View.INVISIBLE

                    // After one second the success icon is hidden and the last-sync text is
                    // rebuilt; findViewById plus ?. means nothing is done if the view cannot be
                    // found.
                    handler.postDelayed({
                        val successImage = findViewById<ImageView>(R.id.syncProgressSuccess)
                        successImage?.visibility = View.INVISIBLE
                        updateLastSyncTime()
                    }, CHECK_DELAY_DURATION)
                }
                // On either failure the fail icon stays until the next state change, and the
                // last-sync text stays hidden.
                SyncStateManager.SyncState.STATE_FAILED_PROGRESS, SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT -> {
                    textViewLastSyncTime.visibility = View.INVISIBLE
                    syncProgressSuccess.visibility = View.INVISIBLE
                    syncProgressFailed.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Reads the cached "lastSyncTime" string and shows it in parentheses after the translated
     * "last time" word, replacing it with the translated "today" word when it equals today's date.
     */
    fun updateLastSyncTime() {
        val lastSyncTime = CacheDataManager.getInstance().getCacheValue("lastSyncTime")
        // A missing or empty cached value hides the label entirely.
        if (TextUtils.isEmpty(lastSyncTime))
            textViewLastSyncTime.visibility = View.GONE
        else {
            try {
                val date = Date()
                // The comparison is plain string equality with today formatted as dd.MM.yyyy in
                // the default locale, so a cached value in any other form is never treated as
                // today and is shown as stored.
                val todaySDF = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val todayStr = todaySDF.format(date)

                val lastTimeBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LAST_TIME)

                if (lastSyncTime == todayStr) {
                    var todayBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TODAY)
                    // A "today" blurb ending in an ASCII or full-width comma loses that one final
                    // character before it goes inside the parentheses.
                    if (todayBlurb.endsWith(",") || todayBlurb.endsWith("，"))
                        todayBlurb = todayBlurb.substring(0, todayBlurb.length - 1)
                    textViewLastSyncTime.text = " ($lastTimeBlurb: $todayBlurb)"
                } else
                    textViewLastSyncTime.text = " ($lastTimeBlurb: $lastSyncTime)"
                textViewLastSyncTime.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Any exception while building the text hides the label rather than showing
                // partial text.
                textViewLastSyncTime.visibility = View.GONE
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            // commitNow removes the overlay at once, so the title reset that follows applies to
            // the settings screen and the next back press finds no fragment.
            supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(fragment).commitNow()
            val title = Utils.getTranslationByKey("setting")
            // Restores the same "setting" title that initActionBar sets.
            updateTitle(title)
        } else
            super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs this screen's result handling before the base class sees the result.
        handleActivityOKResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateLanguages(languageNames: List<String>) {
        // Cleared first so repeated calls replace the list instead of appending.
        languageNameList.clear()
        languageNameList.addAll(languageNames)
    }

    protected fun initText() {
        // The current course language is shown by its display name from the domain provider.
        currentLanguageName.text = EFDroidApp.get().domainProvider.currentLanguage.displayName
        textviewPreference.text = Utils.getTranslationByKey("setting-header-preference")
        textviewDownloadCellular.text = Utils.getTranslationByKey("setting-dl-over-cellular")
        textviewSendTracking.text = Utils.getTranslationByKey("setting-send-track-events")
        textviewSchoolDistance.text = Utils.getTranslationByKey("setting-school-distance")
        textviewStudyGroup.text = Utils.getTranslationByKey("setting-header-sg")
        textviewEnableStudyGroup.text = Utils.getTranslationByKey("setting-enable-sg")
        textviewStudyGroupPrivacy.text = Utils.getTranslationByKey("setting-privacy-sg")
        textviewSystemFunctions.text = Utils.getTranslationByKey("setting-header-sf")
        textviewSync.text = Utils.getTranslationByKey("setting-sync")
        textviewDeleteContent.text = Utils.getTranslationByKey("setting-delete-course-content")
        textviewInformationHelp.text = Utils.getTranslationByKey("setting-header-infor-help")
        textviewNoticeStudyPlan.text = Utils.getTranslationByKey("setting-notice-sp")
        textviewProblemFeedback.text = Utils.getTranslationByKey("setting-problem-feedback")
        textviewLegalPage.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_LEGAL_PAGE)
        textviewTermsCondition.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_TERMS_CONDITIONS)
        textviewPrivacyPolicy.text = Utils.getTranslationByKey("setting-about-privacy-policy")
        textviewOcClass.text = Utils.getTranslationByKey("setting-online-oc-pdf")
        textviewLanguage.text = Utils.getTranslationByKey("setting-language")
        textviewNotification.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_TXT)

        val studyPlanNeedCreate = EFDroidApp.get().domainProvider.user.isStudyPlanNeedCreate
        val studyPlanEnabled = EFDroidApp.get().domainProvider.user.isStudyPlanEnabled
        // The !! throws if isPhoenix is null.
        val isPhoenix = EFDroidApp.get().domainProvider.user.isPhoenix!!
        // The study plan features row is made visible only when the plan is enabled, already
        // created and not isPhoenix; this method never hides it, so otherwise it keeps its layout
        // visibility.
        if (studyPlanEnabled && !studyPlanNeedCreate && !isPhoenix) {
            itemPlanFeatures.visibility = View.VISIBLE
            textviewStudyPlanFeatures.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GUIDE_STUDY_PLAN)
        }
    }

    protected fun initActionBar() {
        actionBarWrapper.show()
        actionBarWrapper.showBackButton()
        actionBarWrapper.setTitle(Utils.getTranslationByKey("setting"))
    }

    internal fun initializeToggleState() {
        setCellularSwitcher()
        switcherDownloadCellular.setOnCheckedChangeListener { _, isOpenCellular ->
            CacheDataManager.getInstance().setCacheValue("cellularDataConfiguration", if (isOpenCellular) "cellularDataEnabled" else "cellularDataDisabled")
        }
        setTrackingSwitcher()
        trackingSwitcher.setOnCheckedChangeListener { _, enableTracking ->
            if (!enableTracking) {
                val disableTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DISABLE_TRACKING_EVENTS)
                val disableMsg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IMPROVE_APP_BY_SENDING_TRACKING_EVENTS)
                val disableBtn = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DISABLE)
                val cancelBtn = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
                alertMessageComponent.showAlertDialogTwoButtons(disableTitle, disableMsg, disableBtn, cancelBtn, disableTrackingCallBack)
            } else
                setTrackConfig(true)
        }

        // The study group switch is wired only when study plans are enabled, matching the rows
        // showStudyPlanGroupIfNeeded shows.
        if (EFDroidApp.get().domainProvider.user.isStudyPlanEnabled) {
            studyGroupSwitcher.isChecked = isJoinedStudyGroup
            studyGroupSwitcher.setOnCheckedChangeListener { _, isChecked ->
                showConfirmPopup(isChecked)
            }
        }

        val userCenterDistanceOption = EFECApplication.getInstance().userCenterDistanceOption
        switcherSchoolDistance.isChecked = "show" == userCenterDistanceOption

        // With the option already "show", permissions are requested again on every screen
        // creation, so a permission revoked elsewhere turns the option off through onFailed.
        if ("show" == userCenterDistanceOption)
            tryToRequestLocationPermissions()

        switcherSchoolDistance.setOnCheckedChangeListener { _, isEnableSchoolDistance ->
            if (isEnableSchoolDistance)
                tryToRequestLocationPermissions()
            else
                saveUserLocationOption(false)
        }
    }

    private fun setCellularSwitcher() {
        // Any value other than the two known strings, including no cached value, leaves cellular
        // downloads checked.
        val cellularDataConfig = CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration")
        if ("cellularDataEnabled" == cellularDataConfig) {
            switcherDownloadCellular.isChecked = true
        } else if ("cellularDataDisabled" == cellularDataConfig) {
            switcherDownloadCellular.isChecked = false
        } else {
            switcherDownloadCellular.isChecked = true
        }
    }

    private fun setTrackingSwitcher() {
        val isTrackingEnableConfig = CacheDataManager.getInstance().getCacheValue("trackingConfiguration")
        // Unlike the cellular switch, tracking is checked only for the exact "trackingEnabled"
        // value; a missing value leaves it off.
        if ("trackingEnabled" == isTrackingEnableConfig)
            trackingSwitcher.isChecked = true
        else
            trackingSwitcher.isChecked = false
    }

    @SuppressLint("InflateParams")
    private fun initSwitchStudyGoalView(): View {
        // Inflated with no parent because the view goes into a popup window, not into this
        // screen's hierarchy.
        val view = layoutInflater.inflate(R.layout.popupwindow_privacy_join_study_group, null)

        val textSwitchStudyGroup = view.findViewById<TextView>(R.id.text_switch_study_group)
        textSwitchStudyGroup.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEAVE_STUDY_GROUP_INFO)

        val buttonSwitch = view.findViewById<Button>(R.id.button_switch)
        buttonSwitch.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_ALONE)
        buttonSwitch.setOnClickListener {
            // Starts leaving the group; the popup stays open until changeStudyPlanGroupSuccess
            // dismisses it.
            presenter.switchStudyPlanGroup(false)
        }

        val buttonStay = view.findViewById<Button>(R.id.button_stay)
        buttonStay.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_IN_THE_GROUP)
        buttonStay.setOnClickListener {
            // The flag must be set before the switch is reset, because the reset fires the switch
            // listener, which then consumes the flag instead of reopening a popup.
            cancelling = true
            studyGroupSwitcher.isChecked = isJoinedStudyGroup
            alertMessageComponent.dismissConfirmPopupWindow()
        }

        return view
    }

    /**
     * A switch turned on opens the join confirmation view, and a switch turned off opens the leave
     * popup built by initSwitchStudyGoalView.
     */
    private fun showConfirmPopup(checkedChange: Boolean) {
        if (cancelling) {
            cancelling = false
        } else {
            val confirmStudyGroupView = ConfirmStudyGroupView(this)
            confirmStudyGroupView.setButtonListener { isJoinIn ->
                cancelling = !isJoinIn
                if (!isJoinIn) {
                    studyGroupSwitcher.isChecked = isJoinedStudyGroup
                }
            }
            confirmStudyGroupView.setTermsConditionsListener {
                startActivity(Intent(this, TermsConditionsActivity::class.java))
            }

            if (checkedChange)
                alertMessageComponent.showPopupWindowModalBox(confirmStudyGroupView, confirmStudyGroupView, false)
            else
                alertMessageComponent.showPopupWindowModalBox(initSwitchStudyGoalView(), false)
        }
    }

    private fun tryToRequestLocationPermissions() {
        // The outcome comes back through permissionListener under
        // REQUEST_CODE_PERMISSION_LOCATION; if AndPermission wants a rationale first,
        // rationaleListener shows it.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionListener)
                .rationale(rationaleListener)
                .start()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button goes through onBackPressed, so it closes the notification
                // overlay first if one is open; other items return false.
                onBackPressed()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    protected fun checkPermission(listPermission: List<String>): Boolean {
        // Reports whether the given permissions are held according to AndPermission.
        return AndPermission.hasPermission(this, listPermission)
    }

    private fun showRationaleDialog(rationale: Rationale) {
        // The dialog cannot be dismissed by tapping outside it; OK resumes the pending system
        // request and "not now" cancels it.
        val builder = DialogRequestPermission.Builder(this)
        builder.setTitle(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title"))
        builder.setMessage(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-desc"))
        builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-ok")) { dialog, which ->
            dialog.cancel()
            rationale.resume()
        }
        builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now")) { dialog, which ->
            dialog.cancel()
            rationale.cancel()
        }

        mRationaleDialog = builder.create()
        mRationaleDialog!!.setCancelable(false)
        mRationaleDialog!!.show()
    }

    private fun showPermissionRequestDialog() {
        // Shown only after a permanent denial: OK opens this app's system details page. Returning
        // from there does not re-check, so the switch stays off until the user turns it on again.
        val builder = DialogRequestPermission.Builder(this)
        builder.setTitle(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title"))
        builder.setMessage(UserSessionDataBlurbResource.getStringByKey("permission-location-denied"))
        builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-ok")) { dialog, which ->
            dialog.cancel()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(intent, REQUEST_CODE_APP_PERMISSION_SETTINGS)
        }
        builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now")) { dialog, which ->
            dialog.cancel()
        }

        permissionDialog = builder.create()
        permissionDialog!!.setCancelable(false)
        permissionDialog!!.show()
    }

    private fun hidePermissionRequestDialog() {
        // Exceptions from cancel are printed and swallowed so onDestroy keeps going; if no dialog
        // was ever shown, nothing happens.
        if (permissionDialog != null) {
            try {
                permissionDialog!!.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    protected fun initOnClickEvents() {
        // Each row runs a SettingCommands action chosen by its command id, bound to this
        // presenter and view.
        itemLanguage.setOnClickListener {
            // Records the index in effect when the picker opens; a RESULT_OK language result later
            // overwrites it.
            preLanguageIndex = presenter.viewModel!!.currentLanguageIndex
            val command = SettingCommands(SettingCommands.CommandIds.DISPLAY_LANGUAGE_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemSync.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.SYNC_COMMAND_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemDeleteContent.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.DELETE_LOCAL_DATA_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemPrivacyPolicy.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.PRIVACY_POLICY_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemProblemFeedback.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.CONTACT_US_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemNoticeStudyPlan.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.STUDY_PLAY_NOTICE_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemStudyGroupPrivacy.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.STUDY_GROUP_PRIVACY_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemLegalPage.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.LEGAL_PAGE_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemTermsCondition.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.TERMS_CONDITIONS_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemOcClass.setOnClickListener {
            val command = SettingCommands(SettingCommands.CommandIds.ONLINE_CLASS_ID)
            command.init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        itemPlanFeatures.setOnClickListener {
        }

        itemTextNotification.setOnClickListener {
            // The overlay is added over android.R.id.content under fragmentTag so onBackPressed
            // can find and remove it; commitNow attaches it before the click returns.
            supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(
                    android.R.id.content,
                    NotificationDetails(
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_TXT),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_DETAILS)
                    ),
                    fragmentTag
                )
                .commitNow()
        }
    }

    private fun handleActivityOKResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled; cancelled results for any code do nothing here.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // a new course language was selected
                65281 -> {
                    val intent = Intent()
                    intent.setClass(this, CourseOverviewActivity::class.java)
                    intent.putExtra("changeLanguage", true)
                    // A RESULT_OK result for this code must carry data, or the !! throws; a
                    // missing "select_index" gives -1, which is passed on and used for the
                    // language lookup as it is.
                    newLanguageIndex = data!!.getIntExtra("select_index", -1)
                    intent.putExtra("select_index", newLanguageIndex)
                    startActivity(intent)
                    currentLanguage = presenter.viewModel!!.getLanguageByIndex(newLanguageIndex)
                    // After the switch the chosen index becomes the previous one, and the pending
                    // index goes back to -1.
                    preLanguageIndex = newLanguageIndex
                    newLanguageIndex = -1
                }

                65282 -> {
                    val showToolTips = data!!.getBooleanExtra(EXTRA_SHOW_TOOL_TIPS, false)
                    // Only a true flag opens CourseOverviewActivity with "toolsTip" set; false or
                    // a missing extra does nothing.
                    if (showToolTips) {
                        intent.setClass(this, CourseOverviewActivity::class.java)
                        intent.putExtra("toolsTip", true)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    private fun saveUserLocationOption(isEnableSchoolDistance: Boolean) {
        // The switch and the stored "show"/"hide" value change together. Setting isChecked
        // re-enters the switch listener: going from off to on starts another permission request,
        // and going to off stores "hide" again.
        if (isEnableSchoolDistance) {
            switcherSchoolDistance.isChecked = true
            EFECApplication.getInstance().saveUserCenterDistanceOption("show")
        } else {
            switcherSchoolDistance.isChecked = false
            EFECApplication.getInstance().saveUserCenterDistanceOption("hide")
        }
    }

    private val isJoinedStudyGroup: Boolean
        get() = EFDroidApp.get().domainProvider.user.isJoinedGroup

    override fun changeStudyPlanGroupSuccess() {
        runOnUiThread {
            // Closes the confirm popup and sets RESULT_OK for whichever screen opened settings.
            alertMessageComponent.dismissConfirmPopupWindow()
            setResult(Activity.RESULT_OK)
        }
    }

    override fun changeStudyPLanGroupFailed() {
        runOnUiThread {
            // Only a network alert is shown; the popup and the switch are left as they are.
            alertMessageComponent.showNetworkAlertDialogOKButton()
        }
    }

    private fun showOrientationClassIfNeeded() {
        val isOnlineOCEnable = UserSessionDataOnlineOcVideo.bInitiated
        // The online class row is shown when either the PDF or the video session data has been
        // initiated.
        if (UserSessionDataOnlineOcPDF.bInitiated || isOnlineOCEnable)
            itemOcClass.visibility = View.VISIBLE
        else
            itemOcClass.visibility = View.GONE
    }

    protected fun showStudyPlanGroupIfNeeded() {
        val studyPlanEnabled = EFDroidApp.get().domainProvider.user.isStudyPlanEnabled
        // The header and both study group rows follow the same flag, so they are always shown or
        // hidden together.
        textviewStudyGroup.visibility = if(studyPlanEnabled) View.VISIBLE else View.GONE
        itemEnableStudyGroup.visibility = if(studyPlanEnabled) View.VISIBLE else View.GONE
        itemStudyGroupPrivacy.visibility = if(studyPlanEnabled) View.VISIBLE else View.GONE
    }

    override fun showTermsConditionIfNeeded() {
        runOnUiThread {
            // The row appears only when this boolean preference is true in the
            // "FlutterSharedPreferences" file; runOnUiThread lets the method be called from any
            // thread.
            val agreedToTerms = EFDroidApp.get().domainProvider.getBooleanSP("FlutterSharedPreferences", "flutter.AgreedToPrivacyAndTerms")
            itemTermsCondition.visibility = if (agreedToTerms) View.VISIBLE else View.GONE
        }
    }

    override fun showLegalPageIfNeeded() {
        runOnUiThread {
            // Visibility is decided by WebPageUtils on every call.
            itemLegalPage.visibility = if (WebPageUtils.needShowLegalPageOnSettingMenu()) View.VISIBLE else View.GONE
        }
    }

    protected fun showStudyPlanNoticeIfNeeded() {
        // The notice row shows only after a non-empty "legalDisclaimConfirmedTime" has been
        // stored; the preference file name is passed as null.
        val disclaimTime = domainProvider.getStringSP(null, "legalDisclaimConfirmedTime")
        itemNoticeStudyPlan.visibility = if (TextUtils.isEmpty(disclaimTime)) View.GONE else View.VISIBLE
    }

    internal fun setTrackConfig(enableTracking: Boolean) {
        // A new TrackConfig is built on every call; the global EventTracking flag is set too, and
        // the config goes to the presenter only if one exists.
        val trackConfig = TrackConfig(this)
        trackConfig.setTrackingEnabled(enableTracking)

        EventTracking.enabled = enableTracking
        presenter?.setTrackConfig(trackConfig)
    }

    /**
     * Result of the disable-tracking dialog: confirm applies tracking off; cancel turns tracking
     * back on.
     */
    inner class DisableTrackingCallBack : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            dialog.dismiss()
            setTrackConfig(false)
            trackingSwitcher.isChecked = false
        }

        override fun onNegative(dialog: MaterialDialog) {
            dialog.dismiss()
            setTrackConfig(true)
            // Setting the switch back to true fires the tracking listener again, which calls
            // setTrackConfig(true) a second time.
            trackingSwitcher.isChecked = true
        }
    }

    private fun updateTitle(title: String) {
        // Called from back handling and from NotificationDetails, which both put their own title
        // here.
        if (actionBarWrapper != null)
            actionBarWrapper.setTitle(title)
    }

    /**
     * Full-screen overlay that puts its title in the host's action bar and shows the content text.
     * Both default to the push notification texts, so the fragment manager can make it again when
     * the activity is re-created.
     */
    class NotificationDetails(
        private val title: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_TXT),
        private val content: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PUSH_NOTIFICATION_DETAILS)
    ): Fragment() {
        /**
         * Set in onCreateView.
         */
        private lateinit var root: View

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // The title is pushed only when the host is a SettingMenuActivity; any other host
            // keeps its own title.
            if (activity is SettingMenuActivity<*>)
                (activity as SettingMenuActivity<*>).updateTitle(title)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            root = inflater.inflate(R.layout.fragment_notification_details, container, false)
            root.findViewById<TextView>(R.id.content).text = content
            return root
        }

    }

    companion object
}
