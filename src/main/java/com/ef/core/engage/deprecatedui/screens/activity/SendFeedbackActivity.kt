/*
 * Runs the feedback form, where the user can report a problem or send a suggestion depending on
 * the mode passed in the intent. A description is required before submit is enabled, and in
 * problem mode a screenshot can be added from the gallery and is shown decoded at a reduced size.
 * Submitting hands the text and the image path to FeedbackViewModel, and the outcome comes back as
 * a SendFeedbackEvent on the bus. The bus subscription is registered in onResume and removed in
 * onPause. Leaving with content asks whether to save or discard, and saved values are cached in
 * the view model and restored by initUI on the next open.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.deprecatedui.screens.widget.EditTextLayout
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.deprecatedui.screens.widget.helper.EditTextHelper
import com.ef.core.engage.deprecatedui.utils.PermissionHelper
import com.ef.core.engage.deprecatedui.viewmodels.FeedbackViewModel
import com.ef.core.engage.execution.utilities.EngageUtilities
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.events.SendFeedbackEvent

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import org.greenrobot.eventbus.Subscribe

class SendFeedbackActivity : BaseSimpleActivity() {

    lateinit var viewModel: FeedbackViewModel

    /**
     * Read from the "feedback_mode" extra and defaults to 1. Mode 2 hides the screenshot controls,
     * and only mode 1 asks for the storage permission.
     */
    var feedbackMode: Int = 0

    private lateinit var descriptionHelper: EditTextHelper

    private lateinit var submitButtonHelper: ButtonLayoutHelper

    /**
     * Set only after the file decodes into a bitmap, and reset to null when the image is removed.
     * Submit sends it and confirmExit checks it.
     */
    var selectedImagePath: String? = null

    var engageUtilities: AbstractEngageUtilities = EngageUtilities.getInstance()

    @BindView(R.id.prompt_add_screenshot)
    lateinit var promptAddScreenshot: CustomizedFontTextView

    @BindView(R.id.img_layout)
    lateinit var imgLayout: View

    @BindView(R.id.rootLayout)
    lateinit var rootLayout: View

    @BindView(R.id.img_load_snapshot)
    lateinit var imgLoadSnapshot: ImageView

    @BindView(R.id.img_remove_snapshot)
    lateinit var imgSnapshotIndicator: ImageView

    @BindView(R.id.description_layout)
    lateinit var descriptionLayout: EditTextLayout

    @BindView(R.id.editTextDescription)
    lateinit var descriptionEditText: EditText

    @BindView(R.id.submit_layout)
    lateinit var submitLayout: ButtonLayout

    @BindView(R.id.btn_submit)
    lateinit var btnSubmit: Button

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)

        EFDroidApp.get().appComponent.inject(this)

        actionBarWrapper.showBackButton()

        setContentView(R.layout.deprecated_view_send_feedback)
        // Binding has to come after setContentView, or the lateinit @BindView fields stay unset
        // and initUI would fail when it touches them.
        ButterKnife.bind(this)

        // 1 = report a problem, 2 = suggestions
        feedbackMode = intent.getIntExtra("feedback_mode", 1)
        // Built before initUI because initUI reads the cached description and image path from it.
        viewModel = FeedbackViewModel(this, feedbackMode)
        initUI()
    }

    override fun finish() {
        super.finish()
        // Finish is called on every exit path, including success and both exit-dialog buttons, so
        // they all get this exit animation.
        overridePendingTransition(R.anim.stay, R.anim.push_up_out)
    }

    private fun initUI() {

        if (feedbackMode == 2) {
            promptAddScreenshot.visibility = View.GONE
            imgLayout.visibility = View.GONE
            title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS)
        } else {
            title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM)
        }

        descriptionHelper = EditTextHelper(descriptionLayout)
        descriptionHelper.setOnFocusChangeListener(focusChangeListener)
        descriptionHelper.addTextChangedListener(textWatcher)

        val desc = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DESCRIPTION)
        descriptionHelper.setHint(desc)

        // Add a screenshot, optional
        val sHead = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_ADD_A_SCREENSHOT)
        val sOptional = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_OPTIONAL)

        val stringBuilder = SpannableString(sOptional)
        // The grey colour spans only the "optional" text, and concat keeps that span, so the
        // heading part keeps its default colour.
        stringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.sp_grey_2)), 0, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        promptAddScreenshot.text = TextUtils.concat(sHead, " ", stringBuilder)

        val sSubmit = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SUBMIT_BTN)
        btnSubmit.text = sSubmit
        submitButtonHelper = ButtonLayoutHelper(submitLayout)

        rootLayout.setOnClickListener { v -> Utils.hideKeyboard(this@SendFeedbackActivity, v) }

        // Restores what ExitDialogCallback saved. A cleared image cache is an empty string, which
        // setSelectedImage ignores, so no image is shown.
        descriptionHelper.setText(viewModel.cachedDescription)
        setSelectedImage(viewModel.cachedImagePath)
    }

    private fun updateSubmitButtonState() {
        // Submit stays disabled while the description is empty.
        btnSubmit.isEnabled = !descriptionHelper.isEmpty()
    }

    @OnClick(R.id.img_load_snapshot)
    protected fun pickSnapshot() {
        val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // The picked image comes back in onActivityResult under the SELECT_IMAGE request code.
        startActivityForResult(intent, SELECT_IMAGE)
    }

    @OnClick(R.id.img_remove_snapshot)
    protected fun removeSnapshot() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DELETE_PHOTO_PROMPT)
        val buttonLeftText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DELETE_BTN)
        val buttonRightText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        // Only the positive (delete) button acts, through RemoveImageCallback. Cancel leaves the
        // image in place.
        alertMessageComponent.showAlertDialogTwoButtons(null, title, buttonLeftText, buttonRightText, RemoveImageCallback())
    }

    @OnClick(R.id.btn_submit)
    protected fun submitFeedback() {

        // Blocks a second send while one is in flight. The flag is cleared only on failure; on
        // success the screen finishes.
        if (submitButtonHelper.isProcessing()) {
            return
        }

        submitButtonHelper.setProcessing(true)

        Utils.hideKeyboard(this, btnSubmit)

        viewModel.sendFeedback(descriptionHelper.text, selectedImagePath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes, cancelled picks and results without a URI are ignored, so the
        // current image stays.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            setSelectedImage(getPathFromUri(this@SendFeedbackActivity, data.data))
        }
    }

    override fun onResume() {
        super.onResume()

        // The handler is sticky, so an event posted while the screen was paused is delivered again
        // when this registers.
        EFDroidApp.get().domainProvider.registerBusSubscriber(this)

        if (feedbackMode == 1) {
            // The permission is asked only in problem mode, the only mode that shows the
            // screenshot picker.
            PermissionHelper.showPermissionsDialogIfNeed(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionHelper.getDefaultPermissionCallback(this))
        }
    }

    override fun onPause() {
        super.onPause()
        EFDroidApp.get().domainProvider.unregisterBusSubscriber(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // When confirmExit shows the dialog, the dialog callbacks decide whether to
                // finish, so nothing more happens here.
                val isShowingDialog = confirmExit()
                if (isShowingDialog) {
                    return true
                }

                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        val isShowingDialog = confirmExit()
        if (isShowingDialog) {
            return
        }
        super.onBackPressed()
    }

    private fun confirmExit(): Boolean {
        // With no text and no image there is nothing to keep, so the cache is cleared and the exit
        // goes ahead without a prompt.
        if (descriptionHelper.isEmpty && TextUtils.isEmpty(selectedImagePath)) {
            viewModel.cacheDescription("")
            viewModel.cacheImagePath("")
            return false
        }

        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_CLOSE_SUBMISSION_PROMPT)
        val message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_CLOSE_SUBMISSION_MSG)
        val saveButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SAVE_BTN)
        val discardButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DISCARD_BTN)
        // Save is the positive button and Discard the negative one, as handled in
        // ExitDialogCallback.
        alertMessageComponent.showAlertDialogTwoButtons(title, message, saveButton, discardButton, ExitDialogCallback())
        return true
    }

    private fun feedbackSucceed() {
        val i = Intent(this@SendFeedbackActivity, SendFeedbackSuccessActivity::class.java)
        i.putExtra("feedback_mode", feedbackMode)
        startActivity(i)
        overridePendingTransition(R.anim.push_up_in, R.anim.stay)
        // Clearing the form and the cache means the next feedback screen opens empty.
        descriptionHelper.setText("")
        removeSelectedImage()
        viewModel.cacheDescription("")
        viewModel.cacheImagePath("")
        finish()
    }

    @Subscribe(sticky = true)
    fun getNotificationEvent(event: SendFeedbackEvent) {
        val tag = event.tag as Int
        // Only events carrying the SEND_USER_FEEDBACK flow id are handled. Statuses other than
        // failure or success are ignored.
        if (tag == FlowConstants.SEND_USER_FEEDBACK.flowId) {
            when (event.status) {
                BaseEvent.FAILURE -> onFeedbackFailed(tag, event.errorCode)
                BaseEvent.SUCCESS -> onFeedbackSucceed(tag)
            }
        }
    }

    fun onFeedbackFailed(tag: Int, errorCode: Int) {
        // The UI work is posted to the main thread, whatever thread delivers the event.
        runOnUiThread {
            val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE)
            val msg = "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SUBMISSION_FAILED_MSG)
            val bold = SpannableString(title)
            val normal = SpannableString(msg)
            bold.setSpan(StyleSpan(Typeface.BOLD), 0, bold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The bold title and the message are joined, and the leading newline puts the message
            // on its own line.
            val spannable = TextUtils.concat(bold, normal)
            alertMessageComponent.showSnackBarError(spannable.toString())

            updateSubmitButtonState()
            // Clearing the processing flag lets the user submit again. The button is enabled only
            // if a description is still present.
            submitButtonHelper.setProcessing(false)
        }
    }

    fun onFeedbackSucceed(tag: Int) {
        runOnUiThread { feedbackSucceed() }
    }

    private fun removeSelectedImage() {
        selectedImagePath = null
        imgLoadSnapshot.setImageBitmap(null)
        // INVISIBLE hides the remove icon but keeps its space in the layout.
        imgSnapshotIndicator.visibility = View.INVISIBLE
    }

    private fun setSelectedImage(path: String?) {

        // A null or empty path changes nothing, so any earlier selection stays.
        if (TextUtils.isEmpty(path)) {
            return
        }

        val bo = BitmapFactory.Options()
        var scale = 1
        var o = bo
        // This first pass fills in only outWidth and outHeight and loads no pixels.
        o.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, o)

        val outWidth = bo.outWidth
        val outHeight = bo.outHeight
        // The sample size doubles until half of either side, divided by the scale, fits within
        // 100. For example, an 800x600 image starts at 400x300. Scale 1 gives 400x300, scale 2
        // gives 200x150, and scale 4 gives 100x75, where 75 is at most 100, so scale stays 4 and
        // the image decodes at about 200x150. Images no larger than 100 on either side keep scale
        // 1.
        if (outWidth > IMG_SIZE_WIDTH || outHeight > IMG_SIZE_HEIGHT) {
            var width = outWidth / 2
            var height = outHeight / 2
            while (true) {
                if (height / scale <= IMG_SIZE_HEIGHT || width / scale <= IMG_SIZE_WIDTH) {
                    break
                }
                scale *= 2
            }
        }

        // o and bo are the same Options object. Turning bounds-only mode off makes the second
        // decode return pixels subsampled by scale.
        o = bo
        o.inSampleSize = scale
        o.inJustDecodeBounds = false

        val bitmap = BitmapFactory.decodeFile(path, bo)
        // If decoding fails, the path is not stored and the preview does not change.
        if (bitmap != null) {
            selectedImagePath = path
            imgLoadSnapshot.setImageBitmap(bitmap)
            imgSnapshotIndicator.visibility = View.VISIBLE
        }
    }

    private fun getPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }

        val scheme = uri.scheme
        // File URIs already carry the path. Other URIs are looked up through the content
        // resolver's DATA column.
        if (ContentResolver.SCHEME_FILE.equals(scheme, ignoreCase = true)) {
            return uri.path
        }

        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)

        // Returns null when the cursor is null, empty or has no DATA column, and closes the cursor
        // on each of these paths.
        if (cursor != null && cursor.moveToFirst()) {
            val column = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val filePath = if (column >= 0) cursor.getString(column) else null
            cursor.close()
            return filePath
        }

        cursor?.close()
        return null
    }

    private val focusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        descriptionHelper.setFocus(hasFocus)
        if (!hasFocus) {
            Utils.hideKeyboard(this@SendFeedbackActivity, v)
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Re-checks the submit state on every edit, so clearing the text disables the button.
            updateSubmitButtonState()
        }
    }

    /**
     * Removes the image only when the user confirms deletion.
     */
    private inner class RemoveImageCallback : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            removeSelectedImage()
        }
    }

    private inner class ExitDialogCallback : MaterialDialog.ButtonCallback() {
        override fun onNegative(dialog: MaterialDialog) {
            // Discard the text and image
            viewModel.cacheDescription("")
            viewModel.cacheImagePath("")
            dialog.dismiss()
            finish()
        }

        override fun onPositive(dialog: MaterialDialog) {
            // Keep the text and image
            viewModel.cacheDescription(descriptionHelper.text)
            viewModel.cacheImagePath(selectedImagePath)
            dialog.dismiss()
            finish()
        }
    }

    companion object {

        private val TAG = SendFeedbackActivity::class.java.simpleName
        /**
         * Upper bounds used by setSelectedImage to choose the decode sample size.
         */
        private val IMG_SIZE_WIDTH = 100
        private val IMG_SIZE_HEIGHT = 100
        /**
         * Request code shared by pickSnapshot and onActivityResult to recognise the gallery
         * result.
         */
        private val SELECT_IMAGE = 1000
    }
}
