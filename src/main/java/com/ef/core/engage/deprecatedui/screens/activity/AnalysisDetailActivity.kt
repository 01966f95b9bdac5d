/*
 * Shows level-zero performance by category, with a ViewPager of category cards above a
 * RecyclerView of the selected category's unit evaluations. Each onResume rebuilds the category
 * view model from the user's data, recreates both adapters and resets the selection to the first
 * category. Selecting a page stores its index and swaps the list contents through a DiffUtil pass.
 */
package com.ef.core.engage.deprecatedui.screens.activity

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
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.adapter.LevelZeroAnalysisAdapter
import com.ef.core.engage.deprecatedui.screens.widget.CardScaleTransformer
import com.ef.core.engage.deprecatedui.screens.widget.LevelZeroAnalysisViewPager
import com.ef.core.engage.deprecatedui.utils.EvaluationViewModelDiffUtils
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroCategoryEvaluationViewModel
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroPerformanceCategoryViewModel
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroPerformanceViewModel
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroUnitEvaluationViewModel
import com.ef.core.engage.utils.Utils
import kotlinx.android.synthetic.main.deprecated_activity_analysis_detail.*

class AnalysisDetailActivity : BaseSimpleActivity() {

    var viewModel: LevelZeroPerformanceViewModel? = null;
    var levelZeroPerformanceCategoryViewModel: LevelZeroPerformanceCategoryViewModel? = null;
    // Index of the selected pager page, used as the index into categoryEvaluations. It is reset to
    // 0 on each resume.
    var categoryCurrentId: Int = 0
    var analysisAdapter: LevelZeroAnalysisAdapter? = null;
    var analysisEvaluations: List<LevelZeroUnitEvaluationViewModel>? = null;
    var analysisViewPager :LevelZeroAnalysisViewPager? = null
    // Pages kept alive on each side of the current one, so up to seven cards stay attached.
    var screenPageLimit = 3

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_activity_analysis_detail)
        analysisViewPager = findViewById(R.id.analysisViewPager)
        needRefresh = true;
    }

    // Only the home button is handled: it finishes the activity and still passes the item to the
    // superclass. Any other item returns false without calling super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish();
            else -> return false;
        }
        return super.onOptionsItemSelected(item);
    }

    // Order matters: initView needs the view model from initData, and notifyDataChanged(0) then
    // diffs the list built from the old categoryCurrentId to the first category's list.
    override fun onResume() {
        super.onResume();
        initData();
        initView();
        categoryCurrentId = 0;
        notifyDataChanged(0);
    }

    // The view model is replaced only when both the home page and the evaluations are present.
    // Otherwise the one from an earlier resume, if any, stays.
    private fun initData() {
        val studyPlan = EFDroidApp.get().domainProvider.getUser().getLevelZeroHomePage();
        val levelZeroEvaluations = EFDroidApp.get().domainProvider.getUser().getLevelZeroEvaluations();
        if (studyPlan != null && levelZeroEvaluations != null) {
            levelZeroPerformanceCategoryViewModel = LevelZeroPerformanceCategoryViewModel.createViewModel(studyPlan, levelZeroEvaluations)
        }
    }

    private fun initView() {
        val actionBar = actionBarWrapper.actionBar
        actionBar.title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_DETAIL)
        actionBarWrapper.showBackButton()

        val analysisViewPagerAdapter = AnalysisViewPagerAdapter(this, levelZeroPerformanceCategoryViewModel?.categoryEvaluations)
        analysisViewPager?.adapter = analysisViewPagerAdapter
        analysisViewPager?.setPageTransformer(false, CardScaleTransformer())
        analysisViewPager?.offscreenPageLimit = screenPageLimit
        setOnPageChangeListener()

        analysisRecycler.layoutManager = LinearLayoutManager(this)
        // Requires a non-null view model and category list. categoryCurrentId still holds its
        // value from before this resume here.
        analysisEvaluations = levelZeroPerformanceCategoryViewModel?.categoryEvaluations!!.get(categoryCurrentId).categoryEvaluations;
        analysisAdapter = LevelZeroAnalysisAdapter(this, analysisEvaluations)
        analysisRecycler.adapter = analysisAdapter
        (analysisRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false;
        // initView runs on every resume against the same RecyclerView, so the check stops dividers
        // from stacking.
        if (analysisRecycler.itemDecorationCount == 0) {
            analysisRecycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        // Posted to the main looper with a 100 ms delay instead of run inline, so the scroll
        // happens after the layout requested by setting the adapter.
        Handler(mainLooper).postDelayed({
            analysisRecycler.scrollToPosition(0)
        }, 100)
    }

    // The diff is computed between the adapter's current list and the new one before the adapter's
    // list is replaced. dispatchUpdatesTo then sends only the item-level notifications instead of
    // a full refresh.
    private fun notifyDataChanged(position: Int) {
        analysisEvaluations = levelZeroPerformanceCategoryViewModel?.categoryEvaluations!!.get(position).categoryEvaluations;
        val evaluationViewModelDiffUtils = EvaluationViewModelDiffUtils(analysisAdapter?.categoryEvaluation, analysisEvaluations)
        val result = DiffUtil.calculateDiff(evaluationViewModelDiffUtils)
        analysisAdapter?.categoryEvaluation = analysisEvaluations
        result.dispatchUpdatesTo(analysisAdapter!!)
    }

    private fun setOnPageChangeListener() {
        analysisViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(arg0: Int) {
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }

            override fun onPageSelected(position: Int) {
                categoryCurrentId = position;
                notifyDataChanged(position);
            }

        })
    }

    // The page objects are the inflated views themselves, so isViewFromObject compares by equality
    // and destroyItem removes that same view.
    inner class AnalysisViewPagerAdapter(context: Context, var categoryEvaluations: List<LevelZeroCategoryEvaluationViewModel>?):
            PagerAdapter() {
        val context: Context? = context

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return categoryEvaluations!!.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching and then added by hand, because a PagerAdapter's
            // instantiateItem must add its own view to the container.
            val itemView = LayoutInflater.from(container.context).inflate(R.layout.deprecated_analysis_viewpager_item, container, false)
            container.addView(itemView)
            val evaluationViewModel = categoryEvaluations!![position];
            bindCategoryItem(evaluationViewModel, itemView);
            return itemView;
        }

        private fun bindCategoryItem(item: LevelZeroCategoryEvaluationViewModel, parent: View) {
            val categoryIcon = parent.findViewById<View>(R.id.categoryIcon) as ImageView
            val titleTextView = parent.findViewById<View>(R.id.titleTextView) as TextView
            val desTextView = parent.findViewById<View>(R.id.desTextView) as TextView

            // Only the three known category ids set an icon and a description. Any other id leaves
            // those views as inflated, while the title below is set for every category.
            when (item.categoryId) {
                "academic" -> {
                    categoryIcon.setImageResource(R.drawable.academic_small)
                    desTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_ACADEMIC_DES)
                }
                "confidence" -> {
                    categoryIcon.setImageResource(R.drawable.confidence_small)
                    desTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_CONFIDENCE_DES)
                }
                "goal" -> {
                    categoryIcon.setImageResource(R.drawable.goal_small)
                    desTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_GOAL_DES)
                }
            }
            titleTextView.text = Utils.getGenericTranslation(item.categoryName)
        }
    }
}
