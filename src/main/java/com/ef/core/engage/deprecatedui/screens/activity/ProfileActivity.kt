/*
 * Shows the signed-in user's profile screen: translated labels, account details from the domain
 * user and the session context, and a portrait that can be replaced. createView binds the text
 * views, sets the labels and reads the portrait URL from the launching intent. onResume calls init
 * each time to fill in the values and attach the logout and card-number handlers. Camera and album
 * choices start other activities with request codes, and onActivityResult routes their results
 * through handleActivityOKResult, which sends picked images to cropping and passes the cropped
 * bitmap to the user service. reloadPortrait stores a new URL and redraws the picture on the UI
 * thread.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.cropImage
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.presenters.ProfilePresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IProfileView
import com.ef.core.engage.deprecatedui.screens.commands.base.ProfileCommands
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.deprecatedui.utils.MediaUtils
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.efec.myec.utils.DateUtil
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.yalantis.ucrop.UCrop

import timber.log.Timber

/**
 * Serves as its own IProfileView for the presenter and as the click listener for the photo-source
 * popup menu.
 */
class ProfileActivity<T : ProfilePresenter<IProfileView>> : BaseActivity<IProfileView, ProfilePresenter<IProfileView>>(),
    IProfileView, PopupMenu.OnMenuItemClickListener {

    /**
     * Label views, filled once with translated titles in initTexts.
     */
    var textviewProfile:CustomizedFontTextView ? = null
    var textviewAccountInformation:CustomizedFontTextView ? = null
    var textviewProfileImage:CustomizedFontTextView ? = null
    var textviewStageLevelTitle:CustomizedFontTextView ? = null
    var textviewUserIdTitle:CustomizedFontTextView ? = null
    var textviewAccountTitle:CustomizedFontTextView ? = null
    var textviewCardNoTitle:CustomizedFontTextView ? = null
    var textviewUserStatusTitle:CustomizedFontTextView ? = null
    var textviewStartDateTitle:CustomizedFontTextView ? = null
    var textviewEndDateTitle:CustomizedFontTextView ? = null
    var textviewLogout:CustomizedFontTextView ? = null

    /**
     * Value views; init fills all of them except textviewUserStatus, which initTexts sets to a
     * fixed translated status text.
     */
    var textviewUserStatus: CustomizedFontTextView? = null
    var textviewUserId: CustomizedFontTextView? = null
    var textviewAccount: CustomizedFontTextView? = null
    var textviewStageLevel: CustomizedFontTextView? = null
    var textviewCardNo: CustomizedFontTextView? = null
    var textviewStartDate: CustomizedFontTextView? = null
    var textviewEndDate: CustomizedFontTextView? = null
    /**
     * The camera and album codes are passed to the launchers in onMenuItemClick and compared in
     * handleActivityOKResult. Crop results are matched against UCrop.REQUEST_CROP instead.
     */
    val REQUEST_CODE_PHONE_ALBUM = 0xFF01
    val REQUEST_CODE_PHONE_CAMERA = 0xFF02
    val REQUEST_CODE_PHONE_CROP = 0xFF03

    /**
     * Reads the user from the application-wide domain provider and joins first and last name with
     * one space, so "A" and "B" give "A B".
     */
    private fun generateTitle(): String {
        val user = EFDroidApp.get().domainProvider.user
        return user.firstName + " " + user.lastName
    }

    /**
     * Non-OK results are logged and dropped, except a crop error, which shows the error dialog;
     * the other branches only run for successful results. The crop, album and result-error branches force-unwrap the intent data and throw if
     * it is missing.
     */
    private fun handleActivityOKResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Only RESULT_OK and the single crop-error combination get past this check. For
            // example, a cancelled album pick (RESULT_CANCELED with request 0xFF01) is only
            // logged.
            if (resultCode != Activity.RESULT_OK &&
                !(requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR)) {
                Timber.w(">>> resultCode : " + resultCode + " for original request " + requestCode +
                    " with data : " + data)
                return
            }

            if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
                Timber.e(">>> Crop error msg : " + UCrop.getError(data!!)?.message)
                alertMessageComponent.showAlertDialogOneButton("",
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_IOEXCEPTION_WARNING_MESSAGE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null)
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // A successful crop reports its output URI in the result intent; a missing URI
                // throws here.
                val resultUri = UCrop.getOutput(data!!)!!
                Timber.i(">>> cropped path... " + resultUri.path)

                // Decodes the whole cropped image into memory through the content resolver before
                // it is converted and passed to syncPortrait.
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
                domainProvider.userService.syncPortrait(MediaUtils.bitmapToToUIntArray(bitmap))
            } else if (requestCode == REQUEST_CODE_PHONE_ALBUM) {
                // An album pick returns the image URI as the intent data. Cropping it starts
                // another activity whose result comes back to this method under
                // UCrop.REQUEST_CROP.
                val selectImageUri = data!!.getData()!!
                cropImage(this, selectImageUri)
            } else if (requestCode == REQUEST_CODE_PHONE_CAMERA) {
                // Reads no data from the camera result intent; the image location comes from
                // MediaUtils, and nothing happens when that returns null.
                val uriForImageFromCamera = MediaUtils.getImageUriFromCamera(this)

                if (uriForImageFromCamera != null) {
                    cropImage(this, uriForImageFromCamera)
                }
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    /**
     * These IProfileView callbacks have empty bodies, so this screen ignores model refreshes and
     * download progress and status updates.
     */
    override fun refreshView() {
    }

    override fun updateModelData(viewModel: Any?) {
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun setItemsDownloadStatus(itemId: Int, status: DownloadStates?) {
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun updateItemsDownloadStatus(itemId: Int, status: DownloadStates?) {
    }

    /**
     * The action bar is set up before the content view. The text views can only be looked up after
     * setContentView inflates the layout; their ids come from a different R class than the
     * layout's.
     */
    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        initActionBar()
        setContentView(R.layout.deprecated_activity_profile)

        textviewProfile = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewProfile)
        textviewAccountInformation = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewAccountInformation)
        textviewProfileImage = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewProfileImage)
        textviewStageLevelTitle = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewStageLevelTitle)
        textviewUserIdTitle = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewUserIdTitle)
        textviewAccountTitle = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewAccountTitle)
        textviewCardNoTitle = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewCardNoTitle)
        textviewUserStatusTitle = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewUserStatusTitle)
        textviewStartDateTitle = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewStartDateTitle)
        textviewEndDateTitle = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewEndDateTitle)
        textviewLogout = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewLogout)

        textviewUserStatus = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewUserStatus)
        textviewUserId = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewUserId)
        textviewAccount = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewAccount)
        textviewStageLevel = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewStageLevel)
        textviewCardNo = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewCardNo)
        textviewStartDate = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewStartDate)
        textviewEndDate = findViewById<CustomizedFontTextView>(com.ef.core.engage.smartenglish.R.id.textviewEndDate)

        // Labels are set once here. The user values are set in init on every resume instead.
        initTexts()
        // A missing extra becomes an empty string rather than null.
        portraitUrl = getIntent().getStringExtra(PROTRAIT_URL)?:""

        // Tapping the portrait row builds and runs the portrait command with the presenter and
        // this activity.
        findViewById<RelativeLayout>(R.id.itemProfileImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ProfileCommands(ProfileCommands.CommandIds.PORTRAIT_COMMAND_ID).init(presenter, this@ProfileActivity).buildCommand()
                    .execute()
            }
        })


    }

    /**
     * Looks up the portrait row again on each access instead of caching it.
     */
    val protraitView:View
        get() {
            return findViewById<RelativeLayout>(R.id.itemProfileImage)
        }

    /**
     * Holds the portrait address from the intent, and later from reloadPortrait; read by init and
     * reloadPortrait when drawing the picture.
     */
    var portraitUrl = ""

    /**
     * Runs on each resume. setOnClickListener replaces any earlier listener, so repeated calls do
     * not stack handlers.
     */
    protected fun init() {
        val user = domainProvider.user
        // When the user has the default image, an empty string is passed and portraitUrl is
        // ignored.
        Utils.imageLoaderDisplayPortrait(this, if (user.isDefaultImg) "" else portraitUrl, findViewById<ImageView>(R.id.account_pic))

        textviewUserId?.text = user.userName
        textviewAccount?.text = user.email
        textviewStageLevel?.text = Utils.getGenericTranslation(domainProvider.user.currentEnrolledLevel.levelDisplayName)
        // The card number and both dates come from the shared session context. The dates are
        // formatted by DateUtil.convertToSimpleDate.
        textviewCardNo?.text = UserSessionDataStudentContext.eliteCode
        textviewStartDate?.text = DateUtil.convertToSimpleDate(UserSessionDataStudentContext.activateDate)
        textviewEndDate?.text = DateUtil.convertToSimpleDate(UserSessionDataStudentContext.expireDate)

        // Logout and the card-number row each build a ProfileCommands with their own command id
        // and run it at once.
        findViewById<RelativeLayout>(R.id.itemLogout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ProfileCommands(ProfileCommands.CommandIds.LOGOUT_COMMAND_ID).init(
                    presenter, this@ProfileActivity
                )
                    .buildCommand().execute()
            }
        })

        findViewById<RelativeLayout>(R.id.itemCardNo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ProfileCommands(ProfileCommands.CommandIds.ELITECARD_COMMAND_ID).init(
                    presenter, this@ProfileActivity
                )
                    .buildCommand().execute()
            }
        })
    }

    /**
     * Passes this activity for both constructor arguments of the presenter.
     */
    override fun createPresenter(): ProfilePresenter<IProfileView> {
        return ProfilePresenter(this, this)
    }

    /**
     * Shows the action bar with a back button and the user's full name as title. Home presses are
     * handled in onOptionsItemSelected.
     */
    protected fun initActionBar() {
        actionBarWrapper.show()
        actionBarWrapper.showBackButton()
        actionBarWrapper.setTitle(generateTitle())
    }

    /**
     * Each label is looked up by translation key; a view missing from the layout is skipped by the
     * safe call.
     */
    protected fun initTexts(){
        textviewProfile?.text = Utils.getTranslationByKey("profile-profile-msg")
        textviewAccountInformation?.text = Utils.getTranslationByKey("setting-acc-info")
        textviewProfileImage?.text = Utils.getTranslationByKey("profile-photo")
        textviewStageLevelTitle?.text = Utils.getTranslationByKey("profile-stage-level")
        textviewUserIdTitle?.text = Utils.getTranslationByKey("profile-user-id")
        textviewAccountTitle?.text = Utils.getTranslationByKey("profile-account")
        textviewCardNoTitle?.text = Utils.getTranslationByKey("profile-elite-card-no")
        textviewUserStatusTitle?.text = Utils.getTranslationByKey("profile-user-status")
        textviewStartDateTitle?.text = Utils.getTranslationByKey("profile-start-date")
        textviewEndDateTitle?.text = Utils.getTranslationByKey("profile-end-date")
        textviewLogout?.text = Utils.getTranslationByKey("profile-logout")
        textviewUserStatus?.text = Utils.getTranslationByKey("profile-status-active")
    }

    /**
     * This class handles the result before the base class sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleActivityOKResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * take_photo and from_album start the camera or album with their request codes. Any other item
     * does nothing, and false is returned in every case.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.take_photo -> MediaUtils.launchCamera(this, REQUEST_CODE_PHONE_CAMERA)
            R.id.from_album -> MediaUtils.launchAlbum(this, REQUEST_CODE_PHONE_ALBUM)
        }
        return false
    }

    /**
     * Home finishes the activity and still passes the item to super. Any other item returns false
     * without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> finish()
            else -> return false
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Calling init here refreshes the values and the portrait whenever the screen comes back,
     * including after the camera, album or crop screens close.
     */
    override fun onResume() {
        super.onResume()
        init()
    }

    companion object {
        /**
         * Key of the intent extra that createView reads into portraitUrl.
         */
        val PROTRAIT_URL = "portraitUrl"
    }

    /**
     * An empty URL is ignored, and the previous portrait stays on screen.
     */
    override fun reloadPortrait(url:String){
        if(TextUtils.isEmpty(url)){
            return
        }
        portraitUrl = url
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise. The image view is only touched inside that block.
        runOnUiThread(object:Runnable{
            override fun run() {
                // Applies the same default-image rule as init, so a stored URL is not shown while
                // the user has the default image.
                val user = EFDroidApp.get().domainProvider.user
                Utils.imageLoaderDisplayPortrait(this@ProfileActivity, if (user.isDefaultImg) "" else portraitUrl, findViewById<ImageView>(R.id.account_pic))
            }
        })
    }

}
