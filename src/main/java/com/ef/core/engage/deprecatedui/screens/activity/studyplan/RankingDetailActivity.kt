/*
 * Shows a RankingDetailFragment in the window's content container. It reuses the ranking layout
 * and gives the base class's action bar wrapper a translated progress title and a back button.
 * Pressing home finishes the activity.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan

import android.os.Bundle
import android.view.MenuItem
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.fragment.RankingDetailFragment
import com.ef.core.engage.utils.Utils

class RankingDetailActivity : BaseSimpleActivity() {

    private fun updateActionBar() {
        // The wrapper comes from BaseSimpleActivity, so this screen has no info button, unlike
        // RankingActivity.
        actionBarWrapper.show()
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_TITLE))
        actionBarWrapper.showBackButton()
    }

    private fun updateUI() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        val rankingOverviewFragment = RankingDetailFragment.newInstance()
        // Replace clears any fragment already in the content container, and without a back stack
        // entry Back exits the activity.
        fragmentTransaction.replace(android.R.id.content, rankingOverviewFragment)

        fragmentTransaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Only home is handled. Other items return false without calling super.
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
