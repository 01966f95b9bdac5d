/*
 * Pages through online-lesson progress, one page per LevelProgressPhoenix. Each page has a level
 * heading, a three-column grid of unit states and a level-test cell. setData replaces the list and
 * notifies the pager. Because getItemPosition returns POSITION_NONE, every page is then rebuilt.
 * instantiateItem inflates a page, builds a UnitStatusAdapter for its units and reuses that
 * adapter's status mapping to style the level-test cell. destroyItem removes the page again.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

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
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelProgressPhoenix
import com.ef.engage.domainlayer.model.UnitProgressPhoenix

class OnlineLessonsPagerAdapter(private val activity: Activity): PagerAdapter() {
    companion object {
        private const val COLUMN_COUNT = 3
    }

    /**
     * Page positions index directly into this list.
     */
    private val levelProgressList = ArrayList<LevelProgressPhoenix>()

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The object returned by instantiateItem is the page view itself, so it can be cast and
        // removed directly. isViewFromObject relies on the same identity.
        container.removeView(any as View)
    }

    override fun getCount() = levelProgressList.size

    override fun isViewFromObject(view: View, any: Any) = view === any

    /**
     * Returns a fraction of the pager width. On a tablet with a 1200 px screen and 200 px start
     * padding it returns (1200 - 200) / 2 / 1200, about 0.417. Two pages then fill 1000 px when
     * the pager is as wide as the screen.
     */
    override fun getPageWidth(position: Int): Float {
        val resources = activity.resources

        // On tablets two pages share the screen width left after the start padding
        return if (resources.getBoolean(R.bool.isTablet)) {
            val screenWidth = Utils.getScreenWidth(activity).toFloat()
            val padding = resources.getDimensionPixelSize(R.dimen.study_plan_detailed_progress_online_lessons_view_pager_padding_start)

            (screenWidth - padding) / 2 / screenWidth
        } else {
            // On phones the PagerAdapter default of one full page width applies.
            super.getPageWidth(position)
        }
    }

    /**
     * POSITION_NONE tells ViewPager that no existing page is still valid, so after
     * notifyDataSetChanged all pages are destroyed and recreated from the new list.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = levelProgressList[position]
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.phoenix_study_plan_online_lessons_item, container, false)
        val onlineLessonsOfLevel = view.findViewById<CustomizedFontTextView>(R.id.onlineLessonOfLevelTextView)
        onlineLessonsOfLevel.text =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME)
        val levelNo = view.findViewById<CustomizedFontTextView>(R.id.levelNoTextView)
        levelNo.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_LEVEL) + " " + item.levelNo
        val unitStatusRecyclerView = view.findViewById<RecyclerView>(R.id.unitStatusRecyclerView)
        unitStatusRecyclerView.layoutManager = GridLayoutManager(container.context, COLUMN_COUNT)
        // Each unit is copied with a display label in place of its number, the translated Unit
        // blurb plus the unit number, such as "Unit 4". Its state is kept unchanged.
        val unitStatusAdapter = UnitStatusAdapter(
            item.unitProgressList
                .map { UnitProgressPhoenix(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT) + " " + it.unitNo, it.unitState) }
                .toCollection(ArrayList()))
        view.findViewById<RecyclerView>(R.id.unitStatusRecyclerView).adapter = unitStatusAdapter

        // The level-test cell has the same child ids as a unit cell. Its left and right lines are
        // made INVISIBLE, which hides them but keeps their space.
        view.findViewById<View>(R.id.levelTest).findViewById<CustomizedFontTextView>(R.id.unitNoTextView).text = item.levelTestDisplayText
        view.findViewById<View>(R.id.levelTest).findViewById<View>(R.id.leftLine).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.levelTest).findViewById<View>(R.id.rightLine).visibility = View.INVISIBLE
        // The pair's first value is the status image resource, and its second is the color
        // resource for the label text.
        val unitStatusResId = unitStatusAdapter.getUnitStatusResId(item.levelTestState)
        view.findViewById<View>(R.id.levelTest).findViewById<ImageView>(R.id.unitStatusImageView).setImageResource(unitStatusResId.first)
        // The status text from getStatus becomes the image's content description for
        // accessibility.
        view.findViewById<View>(R.id.levelTest).findViewById<ImageView>(R.id.unitStatusImageView).contentDescription =
            unitStatusAdapter.getStatus(item.levelTestState)
        view.findViewById<View>(R.id.levelTest).findViewById<CustomizedFontTextView>(R.id.unitNoTextView).setTextColor(
            view.findViewById<View>(R.id.levelTest).findViewById<CustomizedFontTextView>(R.id.unitNoTextView).context.resources.getColor(
                unitStatusResId.second)
        )

        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning the key object.
        container.addView(view)

        return view
    }

    /**
     * Replaces all levels. Combined with POSITION_NONE, this rebuilds every page.
     */
    fun setData(data: ArrayList<LevelProgressPhoenix>) {
        levelProgressList.clear()
        levelProgressList.addAll(data)
        notifyDataSetChanged()
    }
}
