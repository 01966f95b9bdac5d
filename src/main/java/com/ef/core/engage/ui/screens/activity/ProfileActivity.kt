/*
 * Shows the signed-in user's profile (portrait, user id, e-mail, level, card number, dates and the
 * phone and WeChat binding state) and turns each tap into a ProfileCommands command run against
 * the presenter. Static labels are set once in createView, while onResume calls init to refill the
 * data and reattach the click listeners every time the screen comes back. A portrait change goes
 * from an album or camera pick, through a crop, into onActivityResult, which converts the cropped
 * bitmap and passes it to userService.syncPortrait. WeChat auth codes return through
 * onActivityResult as well and go to exchangeThirdPartyToken. The IProfileView callbacks wrap
 * their view work in runOnUiThread, so they can be called from any thread.
 */
package com.ef.core.engage.ui.screens.activity

import com.ef.core.engage.utils.getTranslation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.cropImage
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.smartenglish.wxapi.WXEntryActivity
import com.ef.core.engage.ui.presenters.ProfilePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IProfileView
import com.ef.core.engage.ui.screens.commands.base.ProfileCommands
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.ui.utils.MediaUtils
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.efec.myec.utils.DateUtil
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.yalantis.ucrop.UCrop
import timber.log.Timber

/**
 * The activity is its own IProfileView for the presenter built in createPresenter. It is also the
 * popup menu listener whose from_album and take_photo items start the album or camera with the
 * request codes below.
 */
class ProfileActivity<T : ProfilePresenter<IProfileView>> : BaseActivity<IProfileView, ProfilePresenter<IProfileView>>(),
    IProfileView, PopupMenu.OnMenuItemClickListener {

    /**
     * Album and camera results are routed by these codes in handleActivityOKResult. They must stay
     * distinct from UCrop.REQUEST_CROP and WXEntryActivity.AUTH_INTENT_REQUEST_CODE.
     */
    val REQUEST_CODE_PHONE_ALBUM = 0xff01
    val REQUEST_CODE_PHONE_CAMERA = 0xff02
    val REQUEST_CODE_PHONE_CROP = 0xff03

    /**
     * Starts as the intent extra and is replaced by reloadPortrait. init and reloadPortrait show
     * it only while the user is not flagged isDefaultImg, and pass an empty string otherwise.
     */
    var portraitUrl = ""

    /**
     * Both flags start as true and are recomputed from stored preferences by the updateBind*Status
     * methods. True shows the bound layout and hides the bind prompt.
     */
    var phoneBind = true
    var weChatBind = true

    /**
     * Masked phone number from the last updateBindPhoneStatus, also shown in the unbind popup. It
     * is empty when no number is stored.
     */
    var mobileNumber = ""
    var wechatName = ""

    companion object {
        /**
         * Intent extra key read in createView; a missing extra becomes an empty string.
         */
        val PROTRAIT_URL = "portraitUrl"
    }

    /**
     * Looked up again on every access, so it resolves only after setContentView has run in
     * createView.
     */
    val protraitView: View
        get() = findViewById<RelativeLayout>(R.id.itemProfileImage)

    /**
     * initTexts must follow setContentView because it finds views in that layout. The data fill is
     * left to init in onResume, which runs after this. The third-party login info request's return
     * value is not used here.
     */
    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        initActionBar()
        setContentView(R.layout.activity_profile)
        initTexts()
        portraitUrl = intent.getStringExtra(PROTRAIT_URL) ?: ""
        protraitView.setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.PORTRAIT_COMMAND_ID)
                .init(presenter, this)
                .buildCommand()
                .execute()
        }
        domainProvider.userService.getThirdPartyLoginInfo()
    }

    /**
     * The result is routed here first, and the base class sees it afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleActivityOKResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Routes results in this order: crop success, crop error, album pick, camera shot, WeChat
     * auth. For example, a failed crop (REQUEST_CROP with RESULT_ERROR) passes the guard, fails
     * the RESULT_OK test at the first branch and reaches the error dialog. A cancelled album pick
     * (RESULT_CANCELED) is only logged and returns.
     */
    private fun handleActivityOKResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result other than OK, except a crop error, returns early, and only a WeChat
        // request denied by the user shows a toast.
        if (resultCode != Activity.RESULT_OK && !(requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR)) {
            Timber.w(">>> resultCode : $resultCode for original request $requestCode with data : $data")
            if (requestCode == WXEntryActivity.AUTH_INTENT_REQUEST_CODE && resultCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                presenter.loginHandler.showToast(
                    R.drawable.ic_icon_white_cross,
                    ApplicationBlurbs.BLURB_SOMETHING_WENT_WRONG.getTranslation()
                )
            }
            return
        }
        // The cropped image is decoded through MediaStore, converted by
        // MediaUtils.bitmapToToUIntArray and uploaded with syncPortrait. The new portrait is shown
        // only when reloadPortrait is called.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            val resultUri = UCrop.getOutput(data!!)!!
            Timber.i(">>> cropped path... ${resultUri.path}")
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
            domainProvider.userService.syncPortrait(MediaUtils.bitmapToToUIntArray(bitmap))
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Timber.e(">>> Crop error msg : ${UCrop.getError(data!!)?.message}")
            // A one-button dialog with an empty title and the I/O warning text; the crop error
            // message goes only to the log.
            alertMessageComponent.showAlertDialogOneButton(
                "",
                Utils.getStaticTranslation(
                    ApplicationBlurbs.BLURB_IOEXCEPTION_WARNING_MESSAGE
                ),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                null
            )
        } else if (requestCode == REQUEST_CODE_PHONE_ALBUM) {
            // The picked image's Uri goes to cropImage; the UCrop.REQUEST_CROP branch above
            // handles the crop result when it returns.
            val imageUri = data!!.data!!
            cropImage(this, imageUri)
        } else if (requestCode == REQUEST_CODE_PHONE_CAMERA) {
            // The camera intent's data is not read. The photo Uri comes from
            // MediaUtils.getImageUriFromCamera instead, and a null Uri ends the flow without any
            // message.
            MediaUtils.getImageUriFromCamera(this)?.let { cropImage(this, it) }
        } else if (requestCode == WXEntryActivity.AUTH_INTENT_REQUEST_CODE) {
            // WeChat login result carrying the auth code
            val code = data?.getStringExtra("wx_auth_code")
            // If the extra is missing, nothing happens and no toast is shown.
            code?.let {
                Timber.i(">>><<< wechat auth code received")
                domainProvider.userService.exchangeThirdPartyToken(it)
            }

        }
    }

    private fun syncPortrait(data: Intent?) {
        var croppedPortrait = data?.data
        var bitmap: Bitmap? = null
        if (croppedPortrait != null) {
            bitmap = MediaUtils.getBitmapFromUri(croppedPortrait, this)
        } else {
            croppedPortrait = MediaUtils.CROP_PICTURE_URI
            bitmap = MediaUtils.getBitmapFromUri(croppedPortrait, this)
        }
        bitmap?.let {
            domainProvider.userService.syncPortrait(MediaUtils.bitmapToToUIntArray(it))
        }
    }

    /**
     * The stored number is read from the member-specific preference file. A null or empty value
     * counts as unbound, because TextUtils.isEmpty accepts null. When bound, the bind prompt is
     * hidden and the layout holding the masked number is shown.
     */
    override fun updateBindPhoneStatus() {
        mobileNumber =
            Utils.getMaskedPhoneNumber(domainProvider.getStringSP(Utils.getMemberIdAsFile(), "bind_number_phone_number"))
        phoneBind = !TextUtils.isEmpty(mobileNumber)
        runOnUiThread {
            findViewById<CustomizedFontTextView>(R.id.textviewPhone).visibility =
                if (phoneBind) View.GONE else View.VISIBLE
            findViewById<RelativeLayout>(R.id.phoneNumberLayout).visibility =
                if (phoneBind) View.VISIBLE else View.GONE
            if (phoneBind) {
                findViewById<CustomizedFontTextView>(R.id.phoneNumberText).text =
                    Utils.getMaskedPhoneNumber(mobileNumber)
            }
        }
    }

    /**
     * Bound state depends only on the stored union id, not on the name. A bound account whose
     * stored name is blank or only whitespace shows the BLURB_UNBIND translation as its label.
     */
    override fun updateBindWeChatStatus() {
        wechatName = domainProvider.getStringSP(Utils.getMemberIdAsFile(), "bind_wechat_name") ?: ""
        weChatBind = !TextUtils.isEmpty(domainProvider.getStringSP(Utils.getMemberIdAsFile(), "bind_wechat_union_id"))
        runOnUiThread {
            findViewById<CustomizedFontTextView>(R.id.textviewWeChat).visibility =
                if (weChatBind) View.GONE else View.VISIBLE
            findViewById<RelativeLayout>(R.id.weChatIdLayout).visibility =
                if (weChatBind) View.VISIBLE else View.GONE
            if (weChatBind) {
                findViewById<CustomizedFontTextView>(R.id.weChatIdText).text =
                    if (wechatName.trim().isEmpty()) ApplicationBlurbs.BLURB_UNBIND.getTranslation() else wechatName
            }
        }
    }

    /**
     * The full address is the connected secure host with its scheme, followed by the unescaped
     * reset path from the user model. It opens in the browser on the UI thread.
     */
    override fun resetPasswordSuccessful() {
        runOnUiThread {
            val url =
                domainProvider.user.getResetPassword.resetPasswordUrl
            val fullUrl =
                domainProvider.certification.connectedSecureHostWithScheme + Utils.unescape(
                    url
                )
            Utils.openBrowser(this, fullUrl)
        }
    }

    /**
     * Bind and unbind success both show the same BLURB_SUCCEED toast with no icon.
     */
    override fun showBoundSuccessful() {
        showToast(null, ApplicationBlurbs.BLURB_SUCCEED.getTranslation())
    }

    override fun showUnboundSuccessful() {
        showToast(null, ApplicationBlurbs.BLURB_SUCCEED.getTranslation())
    }

    /**
     * Opens BindPhoneActivity. Coming back triggers onResume, which re-reads the binding state
     * through init.
     */
    fun bindPhone() {
        runOnUiThread {
            val intent = Intent()
            intent.setClass(this, BindPhoneActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Opens AuthenticationSelectActivity instead of the browser route used by
     * resetPasswordSuccessful.
     */
    override fun nativeResetPassword() {
        runOnUiThread {
            val intent = Intent()
            intent.setClass(this, AuthenticationSelectActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The activity is passed for both presenter constructor arguments.
     */
    override fun createPresenter(): ProfilePresenter<IProfileView> {
        return ProfilePresenter(this, this)
    }

    override fun refreshView() {}

    override fun resetPasswordFailed() {}

    override fun resetPasswordStart() {}

    /**
     * Uses the same translation key as the account row label set in initTexts.
     */
    private fun generateTitle(): String {
        return Utils.getTranslationByKey("profile-account")
    }

    /**
     * Runs on every onResume, so each return from a bind, unbind or password screen refreshes the
     * fields. It also replaces every click listener with a new one.
     */
    protected fun init() {
        val user = domainProvider.user
        // A user flagged isDefaultImg gets an empty string instead of portraitUrl.
        Utils.imageLoaderDisplayPortrait(
            this,
            if (user.isDefaultImg) "" else portraitUrl,
            findViewById<ImageView>(R.id.account_pic),
            true
        )
        findViewById<CustomizedFontTextView>(R.id.textviewUserId).text = user.userName
        findViewById<CustomizedFontTextView>(R.id.textviewAccount).text = user.email
        findViewById<CustomizedFontTextView>(R.id.textviewStageLevel).text =
            Utils.getGenericTranslation(domainProvider.user.currentEnrolledLevel.levelDisplayName)

        // The card number and dates come from UserSessionDataStudentContext rather than from
        // domainProvider.user.
        findViewById<CustomizedFontTextView>(R.id.textviewCardNo).text =
            UserSessionDataStudentContext.eliteCode
        findViewById<CustomizedFontTextView>(R.id.textviewStartDate).text =
            DateUtil.convertToSimpleDate(
                UserSessionDataStudentContext.activateDate
            )
        findViewById<CustomizedFontTextView>(R.id.textviewEndDate).text =
            DateUtil.convertToSimpleDate(
                UserSessionDataStudentContext.expireDate
            )
        updateBindPhoneStatus()
        updateBindWeChatStatus()
        // The red-dot state is read before consumeRedDot runs at the end of this method, so the
        // dot reflects the state from before this visit. INVISIBLE keeps its layout space.
        val hideRedDot = Utils.ifHideRedDot()
        val v = findViewById<View>(R.id.redDot)
        v.visibility = if (hideRedDot) View.INVISIBLE else View.VISIBLE

        // Each tap builds a new command bound to the presenter and this view and runs it at once.
        // The same pattern applies to every listener below.
        findViewById<CustomizedFontTextView>(R.id.textviewPassword).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.RESET_PASSWORD_ID)
                .init(presenter, this)
                .buildCommand()
                .execute()
        }


        // Each binding has two tappable views. The prompt view starts binding, and the bound
        // layout starts unbinding; the update methods show only one of them at a time.
        findViewById<CustomizedFontTextView>(R.id.textviewPhone).setOnClickListener {
                ProfileCommands(ProfileCommands.CommandIds.BIND_PHONE_ID)
                        .init(presenter, this)
                        .buildCommand()
                        .execute()
        }

        findViewById<RelativeLayout>(R.id.phoneNumberLayout).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.UNBIND_PHONE_ID)
                    .init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        findViewById<CustomizedFontTextView>(R.id.textviewWeChat).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.BIND_WECHAT_ID)
                    .init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        findViewById<RelativeLayout>(R.id.weChatIdLayout).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.UNBIND_WECHAT_ID)
                    .init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        findViewById<RelativeLayout>(R.id.phoneNumberLayout).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.UNBIND_PHONE_ID)
                    .init(presenter, this)
                    .buildCommand()
                    .execute()
        }

        findViewById<RelativeLayout>(R.id.itemLogout).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.LOGOUT_COMMAND_ID)
                .init(presenter, this)
                .buildCommand()
                .execute()
        }

        findViewById<RelativeLayout>(R.id.itemCardNo).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.ELITECARD_COMMAND_ID)
                .init(presenter, this)
                .buildCommand()
                .execute()
        }

        findViewById<RelativeLayout>(R.id.deregistration).setOnClickListener {
            ProfileCommands(ProfileCommands.CommandIds.DEREGISTRATION_ID)
                .init(presenter, this)
                .buildCommand()
                .execute()
        }
        // Consumed last, after the visibility above has already been decided.
        Utils.consumeRedDot()
    }

    /**
     * Called before setContentView; the back button it shows is handled as android.R.id.home in
     * onOptionsItemSelected.
     */
    protected fun initActionBar() {
        actionBarWrapper.show()
        actionBarWrapper.showBackButton()
        actionBarWrapper.setTitle(generateTitle())
    }

    override fun onResume() {
        super.onResume()
        // init runs after super.onResume, so the presenter created by the base class is available
        // to the listeners it attaches.
        init()
    }

    /**
     * Home finishes the activity and still lets the base class handle the item. Every other item
     * returns false, meaning unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    /**
     * Both items only start the picker. The image arrives later in onActivityResult under the
     * matching request code. Returning false does not stop either launch.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.from_album -> {
                MediaUtils.launchAlbum(this, REQUEST_CODE_PHONE_ALBUM)
            }
            R.id.take_photo -> {
                MediaUtils.launchCamera(this, REQUEST_CODE_PHONE_CAMERA)
            }
        }
        return false
    }

    override fun updateModelData(viewModel: Any?) {}

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {}

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}

    override fun setDownloadingProgress(itemId: Int, progress: Int) {}

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}

    /**
     * Sets the static labels once per createView. Some labels use translation keys and others use
     * ApplicationBlurbs. The user-status text is always the active-status translation, whatever
     * the dates are.
     */
    protected fun initTexts() {
        findViewById<CustomizedFontTextView>(R.id.textviewProfile).text =
            Utils.getTranslationByKey("profile-profile-msg")
        findViewById<CustomizedFontTextView>(R.id.textviewAccountInformation).text =
            Utils.getTranslationByKey("setting-acc-info")
        findViewById<CustomizedFontTextView>(R.id.textviewProfileImage).text =
            Utils.getTranslationByKey("profile-photo")
        findViewById<CustomizedFontTextView>(R.id.textviewStageLevelTitle).text =
            Utils.getTranslationByKey("profile-stage-level")
        findViewById<CustomizedFontTextView>(R.id.textviewUserIdTitle).text =
            Utils.getTranslationByKey("profile-user-id")
        findViewById<CustomizedFontTextView>(R.id.textviewAccountTitle).text =
            Utils.getTranslationByKey("profile-account")
        findViewById<CustomizedFontTextView>(R.id.textviewCardNoTitle).text =
            Utils.getTranslationByKey("profile-elite-card-no")
        findViewById<CustomizedFontTextView>(R.id.textviewUserStatusTitle).text =
            Utils.getTranslationByKey("profile-user-status")
        findViewById<CustomizedFontTextView>(R.id.textviewStartDateTitle).text =
            Utils.getTranslationByKey("profile-start-date")
        findViewById<CustomizedFontTextView>(R.id.textviewEndDateTitle).text =
            Utils.getTranslationByKey("profile-end-date")
        findViewById<CustomizedFontTextView>(R.id.textviewLogout).text =
            Utils.getTranslationByKey("profile-logout")
        findViewById<CustomizedFontTextView>(R.id.textviewUserStatus).text =
            Utils.getTranslationByKey("profile-status-active")
        findViewById<CustomizedFontTextView>(R.id.textviewUserIdAndPassword).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_USER_ID_PASSWORD)
        findViewById<CustomizedFontTextView>(R.id.textviewLoginMethod).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOGIN_METHOD)
        findViewById<CustomizedFontTextView>(R.id.textviewPasswordTitle).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSWORD)
        findViewById<CustomizedFontTextView>(R.id.textviewPassword).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET)

        findViewById<CustomizedFontTextView>(R.id.textviewPhoneTitle).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHONE_NUMBER)
        findViewById<CustomizedFontTextView>(R.id.textviewPhone).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE)
        findViewById<CustomizedFontTextView>(R.id.textviewWeChatTitle).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WECHAT)
        findViewById<CustomizedFontTextView>(R.id.textviewWeChat).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_NOW)
        findViewById<CustomizedFontTextView>(R.id.textDeregistrationTitle).text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DEREGISTRATION)
    }

    /**
     * Can be called from any thread; the SmartPlusToast is built and shown inside runOnUiThread.
     * The first log line is written on the calling thread.
     */
    fun showToast(imageResId: Int?, message: String) {
        Log.d("Toast", "Ready to show Toast $message")
        runOnUiThread {
            Log.d("Toast", "Showing Toast $message")
            SmartPlusToast(this, imageResId, message).showToast()
        }
    }

    /**
     * Applies only while the user still has the default image. In that case it stores the URL in
     * the user model and clears isDefaultImg, so later WeChat portraits do not replace a custom
     * one. An empty URL is ignored.
     */
    override fun loadWeChatPortrait(url: String) {
        if (TextUtils.isEmpty(url)) return
        runOnUiThread {
            val user = EFDroidApp.get().domainProvider.user
            if (user.isDefaultImg) {
                user.portraitUrl = url
                user.isDefaultImg = false
                Utils.imageLoaderDisplayPortrait(
                    this,
                    url,
                    findViewById<ImageView>(R.id.account_pic)
                )
            }
        }
    }

    /**
     * portraitUrl is set before the UI post. If the user is still flagged isDefaultImg, the view
     * shows an empty address instead of the new URL.
     */
    override fun reloadPortrait(url: String) {
        if (TextUtils.isEmpty(url)) return
        portraitUrl = url
        runOnUiThread {
            val user = EFDroidApp.get().domainProvider.user
            Utils.imageLoaderDisplayPortrait(
                this,
                if (user.isDefaultImg) "" else portraitUrl,
                findViewById<ImageView>(R.id.account_pic)
            )
        }
    }

    /**
     * Shows the phone-unbind confirmation as a modal popup built by initUnbindPopupView.
     */
    fun popupUnbindPopup() {
        alertMessageComponent.showPopupWindowModalBox(initUnbindPopupView(), null)
    }

    /**
     * Inflated without a parent, because the popup window hosts the view.
     */
    private fun initUnbindPopupView(): View {
        val view = layoutInflater.inflate(R.layout.popupwindow_unbind_view, null)
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        val unbindPhone = view.findViewById<Button>(R.id.unbind)
        val close = view.findViewById<ImageView>(R.id.close)
        val number = view.findViewById<TextView>(R.id.phoneNumber)
        title.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOGIN_VIA_PHONE_NUMBER)
        description.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNBIND_POPUP_DESCRIPTION)
        unbindPhone.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNBIND_PHONE)
        // The masked number from the last updateBindPhoneStatus call; it is empty if that method
        // has not run yet.
        number.text = mobileNumber

        close.setOnClickListener {
            alertMessageComponent.dismissPopupWindow()
        }

        unbindPhone.setOnClickListener {
            alertMessageComponent.dismissPopupWindow()
            // The qualified call is needed because the local Button named unbindPhone shadows the
            // activity's method inside this lambda.
            this@ProfileActivity.unbindPhone()
        }
        return view
    }

    fun popupUnbindWeChatPopup() {
        alertMessageComponent.showPopupWindowModalBox(initUnbindWechatPopupView(), null)
    }

    /**
     * The WeChat name shown here is read straight from preferences, not from the wechatName field.
     */
    private fun initUnbindWechatPopupView(): View {
        val view = layoutInflater.inflate(R.layout.popupwindow_unbind_wechat_view, null)
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        val unbind = view.findViewById<Button>(R.id.unbind)
        val close = view.findViewById<ImageView>(R.id.close)

        val weChatIdText = view.findViewById<TextView>(R.id.weChatIdText)

        title.text = ApplicationBlurbs.BLURB_WECHAT.getTranslation()
        unbind.text = ApplicationBlurbs.BLURB_UNBIND.getTranslation()
        description.text = ApplicationBlurbs.BLURB_UNBIND_WECHAT_NOTE.getTranslation()
        weChatIdText.text = domainProvider.getStringSP(Utils.getMemberIdAsFile(), "bind_wechat_name")

        close.setOnClickListener {
            alertMessageComponent.dismissPopupWindow()
        }

        unbind.setOnClickListener {
            alertMessageComponent.dismissPopupWindow()
            // The popup is dismissed before the unbind request starts, so the request runs after
            // the popup closes.
            unbindWechat()
        }
        return view
    }

    /**
     * Does not unbind by itself. It opens AuthenticationPasswordActivity with the unbindPhone
     * extra set to true, and the unbind is left to that screen.
     */
    fun unbindPhone() {
        runOnUiThread {
            val intent = Intent()
            intent.setClass(this, AuthenticationPasswordActivity::class.java)
            intent.putExtra("unbindPhone", true)
            startActivity(intent)
        }
    }

    /**
     * Reuses userService.unbindPhone, filling only the last argument with the stored WeChat union
     * id. A missing id is passed as null.
     */
    fun unbindWechat() {
        val wechatUion = domainProvider.getStringSP(Utils.getMemberIdAsFile(), "bind_wechat_union_id")
        domainProvider.userService.unbindPhone(null, null, null, wechatUion)
    }
}
