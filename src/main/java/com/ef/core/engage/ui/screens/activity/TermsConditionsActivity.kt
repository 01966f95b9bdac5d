/*
 * Shows the terms fragment under a custom action-bar title, backed by a TermsConditionsPresenter.
 * createView sets the layout, then configures the action bar, then commits TermsConditionsFragment
 * into the window's root content container. The list-click, model-update, refresh and
 * download-progress callbacks required by its interfaces are all left empty here.
 */
package com.ef.core.engage.ui.screens.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.TermsConditionsPresenter
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.ui.screens.fragment.TermsConditionsFragment
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates

class TermsConditionsActivity<T : BasePresenter<IBaseView>>: BaseActivity<IBaseView, BasePresenter<IBaseView>>(), IBaseView, AdapterView.OnItemClickListener {

    override fun createPresenter(): BasePresenter<IBaseView> {
        // Passes this activity twice, as both constructor arguments.
        return TermsConditionsPresenter(this, this)
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        setContentView(R.layout.activity_terms_conditions)
        updateActionBar()
        updateUI()
    }

    private fun updateActionBar() {
        // Without a support action bar the method returns, and no title or back button is set.
        val supportActionBar = supportActionBar ?: return
        supportActionBar.setHomeButtonEnabled(true)
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        // Blanks the built-in title so only the custom view's translated text shows.
        supportActionBar.title = ""
        supportActionBar.setDisplayShowCustomEnabled(true)

        val actionView = LayoutInflater.from(this).inflate(R.layout.view_custom_actionbar_terms_conditions, null)
        val title = actionView.findViewById<TextView>(R.id.titleTextView)
        title.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_NOTICE_STUDY_GROUP)

        // The custom view shows because setDisplayShowCustomEnabled(true) was called above.
        supportActionBar.customView = actionView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    private fun updateUI() {
        val transaction = supportFragmentManager.beginTransaction()
        // Replaces any fragment in android.R.id.content with a new TermsConditionsFragment
        // instance.
        transaction.replace(android.R.id.content, TermsConditionsFragment.newInstance())
        transaction.commit()
    }

    override fun updateModelData(viewModel: Any?) {
    }

    override fun refreshView() {
    }

    /**
     * Home finishes the activity; other items return false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
            }
            else -> return false
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Download progress and status callbacks are no-ops on this screen.
     */
    override fun setDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {

    }

    override fun setItemsDownloadStatus(itemId: Int, downloadStates: DownloadStates?) {

    }

    override fun updateItemsDownloadStatus(itemId: Int, downloadStates: DownloadStates?) {

    }
}
