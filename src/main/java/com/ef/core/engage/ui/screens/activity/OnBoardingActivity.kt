/*
 * Shows a three-page onboarding pager that can be left only through its skip or done buttons. The
 * views getter inflates the pages, and initView stores them in pages and gives the same list to
 * the adapter. A page listener shows the done button and hides the indicator only on the last
 * page. Both buttons save the onboarding member id, then finish.
 */
package com.ef.core.engage.ui.screens.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils
import kotlinx.android.synthetic.main.activity_on_boarding.*

class OnBoardingActivity : BaseSimpleActivity() {
	private var pages: List<View> = ArrayList()

	// Every read inflates three new views, so initView reads it once and keeps the result in
	// pages.
	private val views: List<View>
		get() {
			val datas = ArrayList<View>()
			var text: String
			text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_FUNDAMENTAL)
			datas.add(setViewPagerData(R.drawable.onboarding_fundamental, text))
			text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_ONLINE_PREVIEW)
			datas.add(setViewPagerData(R.drawable.onboarding_online, text))
			text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_HELP)
			datas.add(setViewPagerData(R.drawable.onboarding_help, text))
			return datas
		}

	private fun initView() {
		actionBarWrapper.hide()
		pages = views
		val viewpagerAdapter = ViewPagerAdapter()
		viewpagerAdapter.setData(pages)
		boardingViewPager.adapter = viewpagerAdapter
		boarding_indicator.setViewPager(boardingViewPager)
		boardingViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(i: Int) {

			}

			override fun onPageScrolled(i: Int, v: Float, i1: Int) {

			}

			override fun onPageSelected(i: Int) {
				// With three pages, selecting index 2 shows the done button and hides the
				// indicator. Indexes 0 and 1 do the reverse.
				if (i == pages.size - 1) {
					pages[i].findViewById<View>(R.id.button).visibility = View.VISIBLE
					boarding_indicator.visibility = View.GONE
				} else {
					boarding_indicator.visibility = View.VISIBLE
					pages[i].findViewById<View>(R.id.button).visibility = View.GONE
				}
			}

		})
	}

	private fun setViewPagerData(idRes: Int, content: String): View {
		val view = View.inflate(this, R.layout.boarding_viewpager_item, null)
		(view.findViewById<View>(R.id.iv_logo) as ImageView).setImageResource(idRes)
		(view.findViewById<View>(R.id.tv_text) as TextView).text = content
		(view.findViewById<View>(R.id.skip) as TextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_BAR_SKIP)
		// Skip and done share the same action: save the member id, then close.
		view.findViewById<View>(R.id.skip).setOnClickListener {
			Utils.saveOnBoardMemberId()
			finish()
		}
		(view.findViewById<View>(R.id.button) as TextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE)
		view.findViewById<View>(R.id.button).setOnClickListener {
			Utils.saveOnBoardMemberId()
			finish()
		}
		return view
	}

	// Left empty so the back key does nothing here.
	override fun onBackPressed() {

	}

	override fun createView(savedState: Bundle?) {
		super.createView(savedState)
		setContentView(R.layout.activity_on_boarding)
		initView()
	}

	inner class ViewPagerAdapter : PagerAdapter() {
		var datas: List<View>? = null

		override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
			// Removing the view lets instantiateItem add the same reused view again later.
			container.removeView(any as View)
		}

		override fun getCount(): Int {
			// The count comes from the outer pages list rather than datas. initView sets both to
			// the same list.
			return pages.size
		}

		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			container.addView(datas?.get(position))
			// The view itself is returned as the page key, which matches the identity check in
			// isViewFromObject.
			return datas?.get(position)!!
		}

		override fun isViewFromObject(view: View, any: Any): Boolean {
			return view === any
		}

		fun setData(datas: List<View>) {
			this.datas = datas
		}
	}

}
