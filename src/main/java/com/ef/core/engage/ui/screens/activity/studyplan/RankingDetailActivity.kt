/*
 * Hosts RankingDetailFragment under the base class's action bar wrapper, titled with the progress
 * blurb and showing a back button. It reuses the activity_ranking layout, and it finishes when the
 * home item is selected.
 */
package com.ef.core.engage.ui.screens.activity.studyplan

import android.os.Bundle
import android.view.MenuItem
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.fragment.RankingDetailFragment
import com.ef.core.engage.utils.Utils

class RankingDetailActivity : BaseSimpleActivity() {
    override fun createView(icicle: Bundle?) {
        super.createView(icicle)

        setContentView(R.layout.activity_ranking)
        updateActionBar()
        updateUI()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only home is consumed; it finishes and returns the superclass result, while other items
        // return false without calling the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    private fun updateActionBar() {
        // actionBarWrapper comes from BaseSimpleActivity; it is shown before its title and back
        // button are set.
        actionBarWrapper.show()
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_TITLE))
        actionBarWrapper.showBackButton()
    }

    private fun updateUI() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment goes into the window's root content frame rather than a view inside
        // activity_ranking, so the layout's own views stay beneath it.
        transaction.replace(android.R.id.content, RankingDetailFragment.newInstance())
        transaction.commit()
    }
}
