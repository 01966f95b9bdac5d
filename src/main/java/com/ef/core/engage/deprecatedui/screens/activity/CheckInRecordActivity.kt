/*
 * Hosts the check-in record fragment under a custom action bar whose info button opens the
 * check-in explanation screen. createView sets the layout, builds the bar, then puts a new
 * CheckInRecordFragment into the window's content container. The presenter comes from
 * createPresenter. The base class's refresh, model-update and download callbacks have no body in
 * this class.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ImageButton

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.presenters.CheckinRecordPresenter
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.deprecatedui.screens.fragment.CheckInRecordFragment
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates

class CheckInRecordActivity<T : BasePresenter<IBaseView>>: BaseActivity<IBaseView, BasePresenter<IBaseView>>() {

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_activity_check_in_record)

        updateActionBar()
        updateUI()
    }

    private fun updateActionBar() {
        // Inflated without a parent, so layout params declared on the root of the bar layout are
        // not applied.
        val view = LayoutInflater.from(this).inflate(R.layout.deprecated_checkin_record_bar_view, null)
        val explImageButton = view.findViewById<ImageButton>(R.id.explanImageButton)
        val titleTextView = view.findViewById<CustomizedFontTextView>(R.id.titleTextView)
        titleTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_CHECK_IN_RECORD)
        actionBarWrapper.setCustomView(view)
        // The explanation screen gets the CHECKING_IN share type code under the ShareTypeCode
        // extra key.
        explImageButton.setOnClickListener {
            this.startActivity(Intent(this, CheckInExplainActivity::class.java).apply {
                putExtra("ShareTypeCode", ShareTypeCode.CHECKING_IN.value())
            })
        }
        actionBarWrapper.show()
        // The same blurb is used here and on the custom view's title text.
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_CHECK_IN_RECORD))
        actionBarWrapper.showBackButton()
    }

    private fun updateUI() {
        // A new fragment instance is created and committed on every createView call.
        val fragment = CheckInRecordFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .commit()
    }

    /**
     * Home finishes the screen and still falls through to the superclass. Any other item returns
     * false at once, so the superclass never sees it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            else -> return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun refreshView() {

    }

    override fun updateModelData(viewModel: Any?) {
    }

    override fun createPresenter(): BasePresenter<IBaseView> = CheckinRecordPresenter(this, this)

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {

    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
    }
}
