/*
 * Shows a three-page onboarding pager, each page with an image, translated text, a skip button and
 * a done button. createView inflates the layout, finds the circle indicator and calls initView.
 * initView builds the page views once, hands them to ViewPagerAdapter, and on page changes swaps
 * the indicator for the done button on the last page. Skip and done both record onboarding through
 * Utils.saveOnBoardMemberId and close the screen. Back does nothing, so those two buttons are the
 * only way out.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.CircleIndicator
import com.ef.core.engage.utils.Utils
import kotlinx.android.synthetic.main.deprecated_activity_on_boarding.*

class OnBoardingActivity : BaseSimpleActivity() {
    // Shared by the adapter and the page listener; they must hold the same instances so that
    // visibility changes land on the views being shown.
    private var pages: List<View> = mutableListOf()
    private var boardingIndicator: CircleIndicator? = null


    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        setContentView(R.layout.deprecated_activity_on_boarding)
        if (boardingIndicator == null
        ) {
            // Looked up with an id from the smartenglish R class rather than this module's R, and
            // only when not already set.
            boardingIndicator = findViewById<CircleIndicator>(com.ef.core.engage.smartenglish.R.id.boarding_indicator)
        }
        initView()
    }

    private val views: List<View>
        // Inflates three new views on every read, so initView reads it only once and keeps the
        // result in pages.
        private get() {
            val views = mutableListOf<View>()
            var text: String
            var view: View
            text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_FUNDAMENTAL)
            view = setViewPagerData(R.drawable.onboarding_fundamental, text)
            views.add(view)
            text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_ONLINE_PREVIEW)
            view = setViewPagerData(R.drawable.onboarding_online, text)
            views.add(view)
            text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_HELP)
            view = setViewPagerData(R.drawable.onboarding_help, text)
            views.add(view)
            return views
        }

    private fun initView() {
        this.actionBarWrapper.hide()
        pages = views
        val adapter = ViewPagerAdapter()
        adapter.setData(pages)
        boardingViewPager.setAdapter(adapter)
        // Without an indicator the pager still works, and the listener's null-safe calls skip it.
        if (boardingIndicator != null) boardingIndicator!!.setViewPager(boardingViewPager)
        boardingViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                // The done button is only shown on the last page, the indicator on all others
                if (i == pages.size - 1) {
                    pages[i].findViewById<Button>(R.id.button).visibility = View.VISIBLE
                    boardingIndicator?.visibility = View.GONE
                } else {
                    boardingIndicator?.visibility = View.VISIBLE
                    pages[i].findViewById<Button>(R.id.button).visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    // Inflates one page and wires its buttons; skip and done do the same thing.
    private fun setViewPagerData(iconRes: Int, text: String): View {
        val view = View.inflate(
            this,
            R.layout.deprecated_boarding_viewpager_item, null
        )
        val ivIcon = view.findViewById<ImageView>(R.id.iv_logo)
        ivIcon.setImageResource(iconRes)
        val tvText = view.findViewById<TextView>(R.id.tv_text)
        tvText.text = text
        val skipButton = view.findViewById<TextView>(R.id.skip)
        skipButton.text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_BAR_SKIP)
        skipButton.setOnClickListener {
            Utils.saveOnBoardMemberId()
            finish()
        }
        val btn = view.findViewById<TextView>(R.id.button)
        btn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE)
        btn.setOnClickListener {
            Utils.saveOnBoardMemberId()
            finish()
        }
        return view
    }

    inner class ViewPagerAdapter : PagerAdapter() {
        private var datas: List<View>? = null
        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Each page view is its own key object, so an identity check matches a view to its
            // page.
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // datas must be set through setData before the pager asks for items, or the !! below
            // throws.
            container.addView(datas?.get(position))
            return datas?.get(position)!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The view is only detached; pages keeps it so it can be added again when the user
            // swipes back.
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            // The count comes from the activity's pages, not from datas, so both must refer to the
            // same list, as initView arranges.
            return pages.size
        }

        fun setData(datas: List<View>) {
            this.datas = datas
        }

        fun getDatas(): List<View>? {
            return datas
        }

        fun setDatas(datas: List<View>?) {
            this.datas = datas
        }
    }

    // Left empty so the back button cannot leave onboarding.
    override fun onBackPressed() {

    }
}
