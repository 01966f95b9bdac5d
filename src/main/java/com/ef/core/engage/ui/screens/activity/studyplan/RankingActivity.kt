/*
 * Shows the study group ranking screen. createView sets the layout, then builds a custom action
 * bar, then puts a RankingsFragment into the window's content root. The info button in that action
 * bar opens RankingInfoActivity, and the back arrow finishes this activity. Callers start it
 * through the companion launch, which passes a ranking type as an extra.
 */
package com.ef.core.engage.ui.screens.activity.studyplan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ImageButton
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.RankingType
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.fragment.RankingsFragment
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils

class RankingActivity : BaseSimpleActivity() {
    override fun createView(icicle: Bundle?) {
        super.createView(icicle)

        setContentView(R.layout.activity_ranking)
        updateActionBar()
        updateUI()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home (up) item is handled. It finishes the activity and returns the superclass
        // result. Any other item returns false and is not passed to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    private fun updateActionBar() {

        // Without a support action bar nothing is customised and the info button is never created.
        val actionBar = supportActionBar ?: return
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // The built-in title is cleared so that only the custom view's title text shows.
        actionBar.title = ""
        actionBar.setDisplayShowCustomEnabled(true)
        // Zero elevation removes the action bar's shadow.
        actionBar.elevation = 0f

        // Inflating with a null parent means the root's layout_ attributes in the XML are not
        // applied. The action bar then gives the view its own layout params.
        val view = LayoutInflater.from(this).inflate(R.layout.view_custom_actionbar_rank, null)
        val titleTextView = view.findViewById<CustomizedFontTextView>(R.id.titleTextView)

        titleTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_RANKING)

        val infoImageButton = view.findViewById<ImageButton>(R.id.infoImageButton)
        infoImageButton.setOnClickListener { launchRankInfoPage() }
        actionBar.customView = view
    }

    private fun launchRankInfoPage() {
        val intent = Intent(this, RankingInfoActivity::class.java)
        startActivity(intent)
    }

    private fun updateUI() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Replacing android.R.id.content puts the fragment in the window's root content frame, not
        // in a container inside activity_ranking. The fragment's view is added next to the views
        // set by setContentView.
        transaction.replace(android.R.id.content, RankingsFragment.newInstance())
        transaction.commit()
    }

    companion object {
        /**
         * The RankingType is stored as its value() under the "rank_type" extra key, and the intent
         * is started from the given context.
         */
        fun launch(context: Context, type: RankingType) {
            val intent = Intent()
            intent.setClass(context, RankingActivity::class.java)
            intent.putExtra("rank_type", type.value())
            context.startActivity(intent)
        }
    }
}
