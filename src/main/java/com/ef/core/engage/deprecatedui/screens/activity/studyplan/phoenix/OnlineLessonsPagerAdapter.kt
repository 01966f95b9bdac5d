/*
 * Pages through levels in a ViewPager, building one page per level progress entry. Each page shows
 * the level number, a three-column grid of units via UnitStatusAdapter, and a level test item.
 * That item's icon, description and text colour follow the level test state. setData swaps the
 * data, and POSITION_NONE makes every page rebuild. On tablets, pages are narrowed so two fit side
 * by side.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelProgressPhoenix
import com.ef.engage.domainlayer.model.UnitProgressPhoenix

class OnlineLessonsPagerAdapter(private val activity: Activity) : PagerAdapter() {
    private val levelProgressList = ArrayList<LevelProgressPhoenix>()

    companion object {
        private const val COLUMN_COUNT = 3
    }

    /**
     * These point only at the views of the most recently instantiated page, because
     * instantiateItem reassigns them for every page it builds.
     */
    var levelNoTextView: CustomizedFontTextView? = null
    var unitNoTextView: CustomizedFontTextView? = null

    /**
     * instantiateItem returns the page view itself as its key object, so an identity check is
     * enough.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    /**
     * Returning POSITION_NONE makes the ViewPager destroy and recreate all pages after
     * notifyDataSetChanged, so no page keeps stale data.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun getCount(): Int = levelProgressList.size

    /**
     * Returns a fraction of the pager width. With a 1200 px screen and 80 px padding, (1200 - 80)
     * / 2 / 1200 ≈ 0.467, so two pages plus the padding fill the width. Phones keep the default
     * width.
     */
    override fun getPageWidth(position: Int): Float {
        with(activity.resources) {
            return if (getBoolean(R.bool.isTablet)) {
                val screenWidth = Utils.getScreenWidth(activity).toFloat()
                val padding = getDimensionPixelSize(R.dimen.study_plan_detailed_progress_online_lessons_view_pager_padding_start)
                (screenWidth - padding) / 2 / screenWidth
            } else {
                super.getPageWidth(position)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val levelProgress = levelProgressList[position]

        val view: View
        with(container) {
            view = LayoutInflater.from(context).inflate(R.layout.deprecated_phoenix_study_plan_online_lessons_item, container, false)

            levelNoTextView = view.findViewById(com.ef.core.engage.smartenglish.R.id.levelNoTextView)
            levelNoTextView?.run {
                text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_LEVEL) + " " + levelProgress.levelNo
            }

            val unitStatusRecyclerView = view.findViewById<RecyclerView>(R.id.unitStatusRecyclerView)
            unitStatusRecyclerView.layoutManager = GridLayoutManager(this.context, COLUMN_COUNT)

            val unitProgressList: ArrayList<UnitProgressPhoenix> = ArrayList()
            // Each unit is relabelled with the translated unit blurb and its number, e.g. unitNo 3
            // becomes "<unit blurb> 3". Its state is kept.
            unitProgressList.addAll(levelProgress.unitProgressList.map {
                UnitProgressPhoenix(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + it.unitNo, it.unitState)
            }.toList())
            val adapter = UnitStatusAdapter(unitProgressList)
            view.findViewById<RecyclerView>(R.id.unitStatusRecyclerView).adapter = adapter

            unitNoTextView = view.findViewById(com.ef.core.engage.smartenglish.R.id.unitNoTextView)
            unitNoTextView?.run { text = levelProgress.levelTestDisplayText }

            view.apply {
                // The connector lines on the level test item are hidden but still take up their
                // space.
                findViewById<View>(R.id.levelTest).findViewById<View>(R.id.leftLine).visibility = View.INVISIBLE
                findViewById<View>(R.id.levelTest).findViewById<View>(R.id.rightLine).visibility = View.INVISIBLE
            }

            // The pair's first value is the image resource for the state and its second value is a
            // colour resource. The colour is applied to unitNoTextView below.
            val statusPair = adapter.getUnitStatusResId(levelProgress.levelTestState)
            view.findViewById<View>(R.id.levelTest).findViewById<ImageView>(R.id.unitStatusImageView).let {
                it.setImageResource(statusPair.first)
                it.contentDescription = adapter.getStatus(levelProgress.levelTestState)
            }
            unitNoTextView?.run { setTextColor(context.resources.getColor(statusPair.second)) }

            // The page must be in the container before it is returned, since destroyItem later
            // removes this same view object.
            addView(view)
        }

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * Copies the entries into the adapter's own list. notifyDataSetChanged then rebuilds every
     * page.
     */
    fun setData(data: ArrayList<LevelProgressPhoenix>) {
        with(levelProgressList) {
            clear()
            addAll(data)
        }
        notifyDataSetChanged()
    }
}
