/*
 * Shows level-zero performance in detail, with a horizontal pager of category cards above a
 * vertical list of that category's unit evaluations. On each resume the category view model is
 * rebuilt from the user's level-zero home page and evaluations. The pager and list are then set up
 * again, and the list is reset to the first category. Swiping to a card calls notifyDataChanged
 * with that position, which diffs the list adapter's current evaluations against the chosen
 * category's and dispatches only the differences. categoryCurrentId, analysisEvaluations and
 * analysisAdapter are shared between the page listener and this refresh path, so the list follows
 * the last selected card.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.adapter.LevelZeroAnalysisAdapter
import com.ef.core.engage.ui.screens.widget.CardScaleTransformer
import com.ef.core.engage.ui.screens.widget.LevelZeroAnalysisViewPager
import com.ef.core.engage.ui.utils.EvaluationViewModelDiffUtils
import com.ef.core.engage.ui.viewmodels.LevelZeroCategoryEvaluationViewModel
import com.ef.core.engage.ui.viewmodels.LevelZeroPerformanceCategoryViewModel
import com.ef.core.engage.ui.viewmodels.LevelZeroPerformanceViewModel
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitEvaluationViewModel
import com.ef.core.engage.utils.Utils

class AnalysisDetailActivity : BaseSimpleActivity() {

    var viewModel: LevelZeroPerformanceViewModel? = null
    var analysisEvaluations: List<LevelZeroUnitEvaluationViewModel>? = null
    var analysisViewPager: LevelZeroAnalysisViewPager? = null
    /**
     * Index of the selected pager card, used to pick which category's evaluations the list shows;
     * 0 is the first card.
     */
    var categoryCurrentId: Int = 0
    var levelZeroPerformanceCategoryViewModel: LevelZeroPerformanceCategoryViewModel? = null
    var analysisAdapter: LevelZeroAnalysisAdapter? = null
    /**
     * Number of pages kept instantiated on each side of the current card; with 3, nearby cards
     * stay built instead of being destroyed and bound again as the user swipes.
     */
    var screenPageLimit = 3


    /**
     * Builds the category view model only when both the home page and the evaluations are present;
     * otherwise the earlier value, or null on the first run, is left in place for initView to
     * read.
     */
    private fun initData() {
        val longitudinalScreen = EFDroidApp.get().domainProvider.user.levelZeroHomePage
        val evaluation = EFDroidApp.get().domainProvider.user.levelZeroEvaluations
        if (longitudinalScreen != null && evaluation != null) {
            levelZeroPerformanceCategoryViewModel = LevelZeroPerformanceCategoryViewModel.createViewModel(longitudinalScreen, evaluation)
        }
    }

    private fun initView() {
        actionBarWrapper.actionBar.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_DETAIL))
        actionBarWrapper.showBackButton()
        // A new pager adapter is made on every resume, so the cards are bound from the view model
        // just rebuilt by initData.
        val adapter = AnalysisViewPagerAdapter(this, levelZeroPerformanceCategoryViewModel?.categoryEvaluations)
        analysisViewPager?.adapter = adapter
        analysisViewPager?.setPageTransformer(false, CardScaleTransformer())
        analysisViewPager?.offscreenPageLimit = screenPageLimit
        setOnPageChangeListener()

        val analysisRecycler = findViewById<RecyclerView>(R.id.analysisRecycler)
        analysisRecycler.layoutManager = LinearLayoutManager(this)
        // Seeds the list with the category at categoryCurrentId, which here still holds the index
        // from before this resume; onResume then resets it to 0 and diffs the list over to the
        // first category.
        analysisEvaluations = levelZeroPerformanceCategoryViewModel?.categoryEvaluations!![categoryCurrentId]?.categoryEvaluations
        analysisAdapter = LevelZeroAnalysisAdapter(this, analysisEvaluations)
        analysisRecycler.adapter = analysisAdapter
        (analysisRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // This runs on every resume, and the guard keeps a second divider from being stacked on
        // the list each time the screen returns.
        if (analysisRecycler.itemDecorationCount == 0) analysisRecycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Posted to the main looper 100 ms later, so the scroll to the top runs after onResume has
        // finished setting and diffing the list.
        Handler(mainLooper).postDelayed({
            findViewById<RecyclerView>(R.id.analysisRecycler).scrollToPosition(0)
        }, 100)


    }

    /**
     * The callback compares the adapter's current list with the category's list. The adapter's
     * list is replaced, and only then are the computed inserts, removals and changes dispatched,
     * so rebinding reads the new data. Going from a category with 4 rows to one with 2, for
     * example, yields 2 removals plus changes for the rows that differ, not a full data set
     * change.
     */
    private fun notifyDataChanged(id: Int) {
        val analysisEvaluations: List<LevelZeroUnitEvaluationViewModel>? =
            levelZeroPerformanceCategoryViewModel?.categoryEvaluations!![id].categoryEvaluations

        val result = DiffUtil.calculateDiff(
            EvaluationViewModelDiffUtils(
                analysisAdapter?.categoryEvaluation,
                analysisEvaluations
            )
        )
        this.analysisEvaluations = analysisEvaluations
        analysisAdapter?.categoryEvaluation = this.analysisEvaluations
        result.dispatchUpdatesTo(analysisAdapter!!)


    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.activity_analysis_detail)
        analysisViewPager = findViewById<LevelZeroAnalysisViewPager>(R.id.analysisViewPager)
        needRefresh = true

    }

    /**
     * The whole setup runs on each resume rather than once in createView, so evaluations that
     * changed while the screen was away are picked up.
     */
    override fun onResume() {
        super.onResume()
        initData()
        initView()
        categoryCurrentId = 0
        notifyDataChanged(categoryCurrentId)
    }


    /**
     * Home finishes the activity and still passes the item on to super; any other item returns
     * false without reaching super.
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

    private fun setOnPageChangeListener() {
        analysisViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Called when a card becomes current; position indexes the same category list the
            // pager adapter binds, so it maps straight to a category.
            override fun onPageSelected(position: Int) {
                categoryCurrentId = position
                notifyDataChanged(categoryCurrentId)
            }

        })
    }

    /**
     * Each page is a view inflated on demand and also used as its page key, so isViewFromObject is
     * an identity check and destroyItem removes that same view.
     */
    inner class AnalysisViewPagerAdapter (val context: Context, var categoryEvaluations: List<LevelZeroCategoryEvaluationViewModel>?) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun getCount(): Int {
            return categoryEvaluations!!.size

        }

        override fun instantiateItem(container: ViewGroup, position: Int) : Any {
            val view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.analysis_viewpager_item, container, false)
            container.addView(view)
            bind(categoryEvaluations!![position], view)
            return view
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        /**
         * A categoryId other than goal, confidence or academic leaves the icon and description as
         * the layout inflated them, while the title is set from the translated category name in
         * every case.
         */
        private fun bind(item: LevelZeroCategoryEvaluationViewModel, view: View) {
            // Update the card data
            val categoryIcon = view.findViewById<View>(R.id.categoryIcon) as ImageView
            val titleTextView = view.findViewById<View>(R.id.titleTextView) as TextView
            val desTextView = view.findViewById<View>(R.id.desTextView) as TextView


            // Icon
            when (item.categoryId) {
                "goal" -> {
                    categoryIcon.setImageResource(R.drawable.goal_small)
                    desTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_GOAL_DES)
                }
                "confidence" -> {
                    categoryIcon.setImageResource(R.drawable.confidence_small)
                    desTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_CONFIDENCE_DES)
                }
                "academic" -> {
                    categoryIcon.setImageResource(R.drawable.academic_small)
                    desTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_ACADEMIC_DES)

                }
            }

            // Title
            titleTextView.text = Utils.getGenericTranslation(item.categoryName)

        }
    }

}
