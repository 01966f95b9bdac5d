/*
 * Shows the check-in streak calendar by placing CheckInRecordFragment into the window's content
 * container. It also replaces the action bar with a custom view that has a translated title and an
 * explanation button. createView sets the layout, then the action bar, then the fragment. The
 * presenter comes from CheckinRecordPresenter cast to the base type, and every view callback
 * override has an empty body.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.CheckinRecordPresenter
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.ui.screens.fragment.CheckInRecordFragment
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates

/**
 * Covers the cast of the presenter in createPresenter.
 */
@Suppress("UNCHECKED_CAST")
class CheckInRecordActivity<T : BasePresenter<IBaseView>> :
    BaseActivity<IBaseView, BasePresenter<IBaseView>>() {

    private fun updateActionBar() {
        // Inflates the bar's own layout, which supplies both the title text and the explanation
        // button.
        val view = LayoutInflater.from(this).inflate(R.layout.checkin_record_bar_view,null)
        val explanationButton = view.findViewById<View>(R.id.explanImageButton) as ImageButton
        val title = view.findViewById<View>(R.id.titleTextView) as CustomizedFontTextView
        title.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_STREAK_CALENDAR)

        actionBarWrapper.setCustomView(view)
        // Hides the default title so that only the custom view's title shows.
        actionBarWrapper.getActionBar()?.setDisplayShowTitleEnabled(false)

        // Opens CheckInExplainActivity and passes the check-in share type code.
        explanationButton.setOnClickListener {
            val checkInExplanIntent = Intent(this, CheckInExplainActivity::class.java)
            checkInExplanIntent.putExtra("ShareTypeCode", ShareTypeCode.CHECKING_IN.value())
            startActivity(checkInExplanIntent)
        }

        actionBarWrapper.showBackButton() // Always show home button. when pressed, finish()
        actionBarWrapper.show()
    }

    private fun updateUI() {
        val transaction = supportFragmentManager.beginTransaction()
        // Replaces whatever fragment is in android.R.id.content, the window's root content
        // container, rather than a view inside activity_check_in_record.
        transaction.replace(android.R.id.content, CheckInRecordFragment.newInstance())
        transaction.commit()
    }


    /**
     * The download, refresh and model-data callbacks do nothing on this screen.
     */
    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }

    override fun refreshView() {
    }

    override fun updateModelData(viewModel: Any?) {
    }

    override fun createPresenter(): BasePresenter<IBaseView> {
        return CheckinRecordPresenter(this, this) as BasePresenter<IBaseView>
    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.activity_check_in_record)
        updateActionBar()
        updateUI()
    }

    /**
     * Home finishes the activity and still returns the base class's result; any other item returns
     * false without reaching the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return super.onOptionsItemSelected(item)
            }
            else -> {
            }
        }
        return false
    }
}
