/*
 * Shows the terms and conditions fragment under a custom action bar whose title is the translated
 * privacy notice blurb. createView sets the layout, then the action bar, then puts the fragment
 * into the content frame. TermsConditionsPresenter serves as the presenter. Every list, refresh,
 * model and download callback of the view contract does nothing.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.presenters.TermsConditionsPresenter
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.deprecatedui.screens.fragment.TermsConditionsFragment
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates

class TermsConditionsActivity<T : BasePresenter<IBaseView>> :
    BaseActivity<IBaseView, BasePresenter<IBaseView>>(), IBaseView, AdapterView.OnItemClickListener {

    /**
     * Set up the action bar with the privacy notice title
     */
    private fun updateActionBar() {
        // supportActionBar is null when the theme provides no action bar; in that case the title
        // and up button are simply not set.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The built-in title is blanked so that only the custom view's title text shows.
            actionBar.title = ""

            actionBar.setDisplayShowCustomEnabled(true)

            val inflater = LayoutInflater.from(this)
            // Inflated without a parent; the action bar takes it as its custom view below.
            val customView = inflater.inflate(R.layout.deprecated_view_custom_actionbar_terms_conditions, null)

            val terms = customView.findViewById<View>(R.id.titleTextView) as TextView
            terms.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_NOTICE_STUDY_GROUP)

            actionBar.customView = customView
        }
    }

    /**
     * Show the terms and conditions fragment
     */
    private fun updateUI() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val termsConditionsFragment = TermsConditionsFragment.newInstance()
        // Replacing into android.R.id.content adds the fragment to the window's root content
        // frame, alongside the layout set in createView, rather than to a container inside that
        // layout.
        fragmentTransaction.replace(android.R.id.content, termsConditionsFragment)
        fragmentTransaction.commit()
    }

    override fun createPresenter(): BasePresenter<IBaseView> {
        return TermsConditionsPresenter(this, this)
    }

    /**
     * Stubbed out (not needed)
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // No-op, not needed
    }

    /**
     * Stubbed out (not needed)
     */
    override fun refreshView() {
        // No-op, not needed
    }

    /**
     * Stubbed out (not needed)
     */
    override fun updateModelData(viewModel: Any?) {
        // No-op, not needed
    }

    override fun updateItemsDownloadStatus(itemId: Int, downloadState: DownloadStates?) {
        // No-op, not needed
    }

    override fun setItemsDownloadStatus(itemId: Int, downloadState: DownloadStates?) {
        // No-op, not needed
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
        // No-op, not needed
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
        // No-op, not needed
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        // set the view
        setContentView(R.layout.deprecated_activity_terms_conditions)
        updateActionBar()
        updateUI()
    }

    /**
     * Home finishes the screen and still defers to the superclass result; other items return
     * false.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return false
        }
        return super.onOptionsItemSelected(item)
    }
}
