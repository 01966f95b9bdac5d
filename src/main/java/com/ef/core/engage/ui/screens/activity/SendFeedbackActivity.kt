/*
 * Runs a feedback form where the user types a description and, outside mode 2, may attach a
 * screenshot picked from the gallery. The mode comes from the "feedback_mode" extra and sets the
 * title, the screenshot area and the storage permission prompt. Submission goes to
 * FeedbackViewModel, and its outcome returns as a sticky SendFeedbackEvent on the bus. The
 * activity listens for that event only between onResume and onPause. Leaving with unsent content
 * opens a dialog, so a draft can be cached in the view model and restored by initUI on the next
 * launch.
 */
package com.ef.core.engage.ui.screens.activity

import android.Manifest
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
import com.ef.core.engage.execution.utilities.EngageUtilities
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.ButtonLayout
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.deprecatedui.screens.widget.EditTextLayout
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.deprecatedui.screens.widget.helper.EditTextHelper
import com.ef.core.engage.ui.utils.PermissionHelper
import com.ef.core.engage.ui.viewmodels.FeedbackViewModel
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.events.SendFeedbackEvent

import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class SendFeedbackActivity : BaseSimpleActivity() {

    companion object {
        private val TAG: String = SendFeedbackActivity::class.java.simpleName
        /**
         * Request code for the gallery picker, matched again in onActivityResult.
         */
        private const val SELECT_IMAGE = 1000
        /**
         * Target bounds for the preview thumbnail, used by setSelectedImage to pick a power-of-two
         * sample size.
         */
        private const val IMG_SIZE_WIDTH = 100
        private const val IMG_SIZE_HEIGHT = 100
    }

    @BindView(R.id.rootLayout)
    lateinit var rootLayout: View
    @BindView(R.id.description_layout)
    lateinit var descriptionLayout: EditTextLayout
    @BindView(R.id.editTextDescription)
    lateinit var descriptionEditText: EditText
    @BindView(R.id.img_layout)
    lateinit var imgLayout: View
    @BindView(R.id.prompt_add_screenshot)
    lateinit var promptAddScreenshot: CustomizedFontTextView
    @BindView(R.id.img_load_snapshot)
    lateinit var imgLoadSnapshot: ImageView
    @BindView(R.id.img_remove_snapshot)
    lateinit var imgSnapshotIndicator: ImageView
    @BindView(R.id.btn_submit)
    lateinit var btnSubmit: Button
    @BindView(R.id.submit_layout)
    lateinit var submitLayout: ButtonLayout

    private lateinit var submitHelper: ButtonLayoutHelper
    private lateinit var descriptionHelper: EditTextHelper

    /**
     * Passes the focus state to the description helper and hides the soft keyboard once the field
     * loses focus.
     */
    private val onFocusChangedListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            descriptionHelper.setFocus(hasFocus)
            if (!hasFocus) {
                Utils.hideKeyboard(this@SendFeedbackActivity, v)
            }
        }
    }

    /**
     * Only onTextChanged acts: every edit re-evaluates whether Submit can be enabled.
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateSubmitButtonState()
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Read from the intent in createView and defaults to 1; 2 selects the suggestions layout and
     * any other value the problem report.
     */
    var feedbackMode = 0

    var engageUtilities: AbstractEngageUtilities = EngageUtilities.getInstance()

    lateinit var viewModel: FeedbackViewModel

    /**
     * Set only after a picked file decodes successfully; null means no screenshot is attached and
     * nothing is sent with the description.
     */
    var selectedImagePath: String? = null

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        EFDroidApp.get().appComponent!!.inject(this)

        actionBarWrapper.showBackButton()
        setContentView(R.layout.view_send_feedback)
        // Binding must follow setContentView so the annotated views exist before initUI and the
        // listeners touch them.
        ButterKnife.bind(this)

        feedbackMode = intent.getIntExtra("feedback_mode", 1)
        // The view model is created before initUI because initUI reads its cached description and
        // image path.
        viewModel = FeedbackViewModel(this, feedbackMode)

        initUI()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.push_up_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // A true result means the exit dialog is showing, and its callbacks call finish
            // themselves.
            if (confirmExit()) {
                return true
            }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with onResume, so events are not handled while the activity is
        // in the background.
        EFDroidApp.get().domainProvider!!.unregisterBusSubscriber(this)
    }

    override fun onResume() {
        super.onResume()
        // Because the subscriber is sticky, a result posted while the activity was paused is
        // delivered right after this registration.
        EFDroidApp.get().domainProvider!!.registerBusSubscriber(this)

        // Only mode 1 asks for storage access.
        if (feedbackMode == 1) {
            PermissionHelper.showPermissionsDialogIfNeed(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PermissionHelper.getDefaultPermissionCallback(this)
            )
        }
    }

    /**
     * Returns false and clears both cached values when neither text nor image is present, so the
     * caller closes at once; otherwise it shows the save/discard dialog and returns true.
     */
    private fun confirmExit(): Boolean {
        if (descriptionHelper.isEmpty()
                && TextUtils.isEmpty(selectedImagePath)) {
            viewModel.cacheDescription("")
            viewModel.cacheImagePath("")
            return false
        }

        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_CLOSE_SUBMISSION_PROMPT)
        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_CLOSE_SUBMISSION_MSG)
        val positiveLabel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SAVE_BTN)
        val negativeLabel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DISCARD_BTN)

        getAlertMessageComponent().showAlertDialogTwoButtons(title, content,
                positiveLabel, negativeLabel, ConfirmExitCallBack())
        return true
    }

    /**
     * Opens the success screen with the same mode, then clears the form and the cached draft so
     * the next launch starts blank, and finishes.
     */
    private fun feedbackSucceed() {
        val intent = Intent(this, SendFeedbackSuccessActivity::class.java)
        intent.putExtra("feedback_mode", feedbackMode)
        this.startActivity(intent)
        overridePendingTransition(R.anim.push_up_in, R.anim.stay)

        descriptionHelper.setText("")
        removeSelectedImage()
        viewModel.cacheDescription("")
        viewModel.cacheImagePath("")

        finish()
    }

    /**
     * Mode 2 hides the screenshot prompt and image area.
     */
    private fun initUI() {
        if (feedbackMode == 2) {
            promptAddScreenshot.visibility = View.GONE
            imgLayout.visibility = View.GONE

            val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS)
            setTitle(title)
        } else {
            val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM)
            setTitle(title)
        }

        descriptionHelper = EditTextHelper(descriptionLayout)
        descriptionHelper.setOnFocusChangeListener(onFocusChangedListener)
        descriptionHelper.addTextChangedListener(textWatcher)

        val description = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DESCRIPTION)
        descriptionHelper.setHint(description)

        val addScreenshot = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_ADD_A_SCREENSHOT)

        val optional = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_OPTIONAL)
        // The "optional" suffix is greyed over its whole length and joined after the
        // add-screenshot text with a space.
        val text = SpannableString(optional)
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.sp_grey_2)),
                0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spannable = TextUtils.concat(addScreenshot, " ", text)

        promptAddScreenshot.text = spannable

        val btnLabel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SUBMIT_BTN)
        btnSubmit.text = btnLabel

        submitHelper = ButtonLayoutHelper(submitLayout)

        rootLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Utils.hideKeyboard(this@SendFeedbackActivity, v)
            }
        })

        // Restores any saved draft; setSelectedImage ignores an empty cached path.
        descriptionHelper.setText(viewModel.getCachedDescription())
        setSelectedImage(viewModel.getCachedImagePath())
    }

    /**
     * Submit depends only on the description; an attached image alone does not enable it.
     */
    private fun updateSubmitButtonState() {
        if (descriptionHelper.isEmpty()) {
            btnSubmit.isEnabled = false
        } else {
            btnSubmit.isEnabled = true
        }
    }

    /**
     * A file URI yields its path directly. Other URIs are queried for the MediaStore DATA column.
     * The result is null when the URI is null, the cursor is null or empty, or the column is
     * absent.
     */
    private fun getPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        val cursor = context.contentResolver.query(uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null,
                null,
                null
        )
        var ret: String? = null
        if (cursor != null && cursor.moveToFirst()) {
            val column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            ret = if (column >= 0) cursor.getString(column) else null
        }
        cursor?.close()

        return ret
    }

    @OnClick(R.id.img_remove_snapshot)
    protected fun removeSnapshot() {
        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DELETE_PHOTO_PROMPT)
        val okLabel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_DELETE_BTN)
        val cancelLabel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)

        getAlertMessageComponent().showAlertDialogTwoButtons(null, content, okLabel,
                cancelLabel, RemoveSnapshotCallBack())
    }

    /**
     * Clears the path and the preview and hides the remove indicator, leaving the image view as
     * the tap target for picking again.
     */
    private fun removeSelectedImage() {
        selectedImagePath = null
        imgLoadSnapshot.setImageBitmap(null)
        imgSnapshotIndicator.visibility = View.INVISIBLE
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes a downsampled
     * bitmap. For a 1000x800 image the halves are 500x400; the loop goes 1→2 (500,400 > 100) →4
     * (250,200 > 100) and stops at 125x100 because 100 is not above 100, giving inSampleSize 4 and
     * about 250x200.
     */
    private fun setSelectedImage(filePath: String?) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, no bitmap is allocated; only outWidth and outHeight are filled
        // in.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        // Calculate inSampleSize
        val outWidth = options.outWidth
        val outHeight = options.outHeight

        var inSimpleSize = 1
        // Images within 100x100 in both dimensions are decoded at full size. Larger ones double
        // the sample size while both halved dimensions still exceed the bounds.
        if (outWidth > SendFeedbackActivity.IMG_SIZE_WIDTH || outHeight > SendFeedbackActivity.IMG_SIZE_HEIGHT) {
            val halfHeight = outHeight / 2
            val halfWidth = outWidth / 2
            while (halfHeight / inSimpleSize > IMG_SIZE_HEIGHT
                    && halfWidth / inSimpleSize > IMG_SIZE_WIDTH) {
                inSimpleSize *= 2
            }
        }

        options.inSampleSize = inSimpleSize
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(filePath, options)
        // A failed decode leaves any previous selection and preview as they were.
        if (bitmap != null) {
            selectedImagePath = filePath
            imgLoadSnapshot.setImageBitmap(bitmap)
            imgSnapshotIndicator.visibility = View.VISIBLE
        }
    }

    @Subscribe(sticky = true)
    fun getNotificationEvent(event: SendFeedbackEvent) {
        // The tag is cast to Int, and only events for the send-user-feedback flow are handled.
        val tag = event.getTag() as Int
        if (tag == FlowConstants.SEND_USER_FEEDBACK.flowId) {
            // Status SUCCESS takes the success path and FAILURE the failure path. Any other status is
            // ignored.
            when (event.getStatus()) {
                BaseEvent.SUCCESS -> {
                    onFeedbackSucceed(tag)
                }

                BaseEvent.FAILURE -> {
                    onFeedbackFailed(tag, event.getErrorCode())
                }
            }
        }
    }

    fun onFeedbackFailed(tag: Int, errorCode: Int) {
        // Posted to the UI thread because the bus handler may run on another thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                val blurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE)
                val msg = "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SUBMISSION_FAILED_MSG)
                val blurbSpannable = SpannableString(blurb)
                val msgSpannable = SpannableString(msg)
                blurbSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, blurbSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The bold title and the message, separated by a newline, are joined into one
                // snackbar text.
                getAlertMessageComponent()
                        .showSnackBarError(TextUtils.concat(blurbSpannable, msgSpannable).toString())
                updateSubmitButtonState()
                // Clearing the processing state lets submitFeedback accept another attempt.
                submitHelper.setProcessing(false)
            }
        })
    }

    fun onFeedbackSucceed(tag: Int) {
        // Marshals to the UI thread before starting the success screen and finishing.
        runOnUiThread(object : Runnable {
            override fun run() {
                feedbackSucceed()
            }
        })
    }

    @OnClick(R.id.img_load_snapshot)
    protected fun pickSnapshot() {
        // The chosen image comes back through onActivityResult under SELECT_IMAGE.
        val photoPickerIntent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, SELECT_IMAGE)
    }

    @OnClick(R.id.btn_submit)
    protected fun submitFeedback() {
        // Ignores repeat taps while a send is in progress. The flag is reset only by the failure
        // handler; on success the activity finishes instead.
        if (submitHelper.isProcessing()) {
            return
        }

        submitHelper.setProcessing(true)
        Utils.hideKeyboard(this, btnSubmit)

        viewModel.sendFeedback(descriptionHelper.getText(), selectedImagePath)
    }

    /**
     * Positive saves the current text and image path as a draft; negative clears both. Either
     * choice then dismisses the dialog and closes the screen.
     */
    private inner class ConfirmExitCallBack : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog?) {
            viewModel.cacheDescription(descriptionHelper.getText())
            viewModel.cacheImagePath(selectedImagePath)
            dialog!!.dismiss()
            finish()
        }

        override fun onNegative(dialog: MaterialDialog?) {
            viewModel.cacheDescription("")
            viewModel.cacheImagePath("")
            dialog!!.dismiss()
            finish()
        }
    }

    /**
     * Only the positive button is overridden, so cancelling keeps the screenshot.
     */
    private inner class RemoveSnapshotCallBack : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog?) {
            removeSelectedImage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SELECT_IMAGE) {
            // Cancelled picks or results without a URI leave the current selection unchanged.
            if (resultCode != RESULT_OK || data == null || data.data == null) {
                return
            }

            // A path that cannot be resolved is null, and setSelectedImage then returns without
            // changes.
            val filePath = getPathFromUri(this, data.data)
            setSelectedImage(filePath)
        }
    }

    override fun onBackPressed() {
        // Back follows the same draft check as the toolbar home button, and the default back
        // handling runs only when nothing needs saving.
        if (confirmExit()) {
            return
        }

        super.onBackPressed()
    }
}
