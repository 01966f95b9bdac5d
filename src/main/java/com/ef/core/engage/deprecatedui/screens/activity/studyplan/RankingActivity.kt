/*
 * Shows a ranking screen: a RankingsFragment placed in the window's content container under a
 * custom action bar with a translated title and an info button. createView sets the layout, builds
 * the action bar, then commits the fragment. The info button opens RankingInfoActivity, and the
 * home button finishes this activity.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.fragment.RankingsFragment
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils

class RankingActivity : BaseSimpleActivity() {

    private fun launchRankInfoPage() {
        val intentToRankingInfo = Intent(this, RankingInfoActivity::class.java)
        startActivity(intentToRankingInfo)
    }

    private fun updateActionBar() {
        // Without a support action bar the whole block is skipped, so neither the title nor the
        // info button appears.
        supportActionBar?.let { actionBar ->
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // Clearing the default title leaves only the custom view's title text visible.
            actionBar.title = ""
            actionBar.setDisplayShowCustomEnabled(true)

            // The view is inflated with no parent, so it is attached only later through
            // actionBar.customView.
            val actionbarCustomView: View = LayoutInflater.from(this)
                    .inflate(R.layout.deprecated_view_custom_actionbar_rank, null)

            val tvTitle: CustomizedFontTextView = actionbarCustomView.findViewById<View>(
                    R.id.titleTextView) as CustomizedFontTextView
            val title: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_RANKING)
            tvTitle.text = title

            val rankInfoButton: ImageButton = actionbarCustomView.findViewById<View>(R.id.infoImageButton) as ImageButton
            // Each tap starts RankingInfoActivity on top of this screen.
            rankInfoButton.setOnClickListener { launchRankInfoPage() }

            actionBar.customView = actionbarCustomView
        }
    }

    private fun updateUI() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        val rankingOverviewFragment = RankingsFragment.newInstance()
        // Replace removes any fragment already in android.R.id.content before adding this one.
        fragmentTransaction.replace(android.R.id.content, rankingOverviewFragment)

        // The transaction is not added to the back stack, so Back leaves the activity instead of
        // removing the fragment.
        fragmentTransaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home finishes the activity. Any other item returns false without reaching super,
                // so it is reported as unhandled.
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_activity_ranking)

        updateActionBar()

        updateUI()
    }
}
