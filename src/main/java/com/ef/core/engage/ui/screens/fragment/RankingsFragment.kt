/*
 * Shows a two-page rankings screen. Once the view exists it hides the pager behind a progress bar
 * and asks the study plan service to fetch rankings, then waits for a sticky StudyPlanRankingEvent
 * on the event bus. A successful event builds a RankingPagerAdapter from the user's check-in and
 * study-pace rankings, links the tab indicator to the pager and opens the page chosen by the host
 * activity's RANK_TYPE extra. A failed event shows a network alert instead. The adapter's bus
 * subscription is registered in onResume and unregistered in onPause.
 */
package com.ef.core.engage.ui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.ef.core.datalayer.repository.data.studyplan.RankingType
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.adapter.RankingPagerAdapter
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent
import kotlinx.android.synthetic.main.fragment_ranking.*
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class RankingsFragment : BaseFragment() {

    companion object {
        const val RANK_TYPE = "rank_type"
        /**
         * Page indices must match the order of the rankings list built in
         * processStudyPlanRankingEvent, where check-in is index 0 and study pace is index 1.
         */
        const val PAGER_CHECK_IN = 0
        const val PAGER_STUDY_PACE = 1

        fun newInstance() = RankingsFragment().apply {
            arguments = Bundle()
        }
    }


    private fun initUI() {
        showLoading(true)
        EFDroidApp.get().domainProvider.studyPlanService.fetchRankings()
    }

    fun setTabIndicator() {
        // The screen width less 20 dp, halved. For example, a 1080 px screen with 20 dp converted
        // to 60 px gives (1080 - 60) / 2 = 510.
        val indicatorHalfWidth =
            (Utils.getScreenWidth(activity) - Utils.dip2px(activity, 20f)) / 2
        val indicatorHeight = Utils.dip2px(activity, 40f)
        rankingTabIndicator.configureIndicator(
            indicatorHalfWidth,
            indicatorHeight,
            0,
            R.animator.course_indicator_animator,
            0,
            R.drawable.course_indicator_blue_round_bg,
            R.drawable.change_course_tab_unselected_round_bg
        )
        // Linking the indicator only makes tab taps move the pager. The listener below keeps the
        // highlight in step when the page changes by swiping.
        rankingTabIndicator.setViewPager(viewPagerRanking)
        viewPagerRanking.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                rankingTabIndicator.onTabSelected(position)
            }
        })
    }

    fun showLoading(isShow: Boolean) {
        // The loading and content states are mutually exclusive: the pager and tabs show only when
        // the progress bar is gone.
        viewPagerRanking.visibility = if (isShow) View.GONE else View.VISIBLE
        rankingTabIndicator.visibility = if (isShow) View.GONE else View.VISIBLE
        progressBarLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ranking, container, false)
    }

    override fun onPause() {
        super.onPause()
        (viewPagerRanking.adapter as? RankingPagerAdapter)?.unregisterBusSubscriber()
    }

    override fun onResume() {
        super.onResume()
        (viewPagerRanking.adapter as? RankingPagerAdapter)?.registerBusSubscriber()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * With sticky delivery, the last posted ranking event reaches this fragment even if it was
     * posted before the fragment subscribed.
     */
    @Subscribe(sticky = true)
    fun processStudyPlanRankingEvent(event: StudyPlanRankingEvent) {
        // Views are touched only on the UI thread. If the fragment has no activity, the event is
        // dropped.
        activity?.runOnUiThread {
            // Only events without a ranking type belong to this screen
            if (event.rankingType != null) return@runOnUiThread
            // SUCCESS: rankings fetched, FAILURE: network error
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    showLoading(false)
                    val domainProvider = EFDroidApp.get().domainProvider
                    val user = domainProvider.user
                    val rankings = listOf(user.checkInRankings, user.studyPaceRankings)
                    viewPagerRanking.adapter = RankingPagerAdapter(activity as BaseSimpleActivity, rankings)
                    setTabIndicator()
                    // Falls back to daily check-in when the extra is missing or the activity is
                    // null.
                    val rankType = (activity?.intent?.getIntExtra(RANK_TYPE, RankingType.DAILY_CHECKING_IN.value())
                        ?: RankingType.DAILY_CHECKING_IN.value())
                    val rankingType = RankingType.valueOf(rankType)
                    // Only STUDY_PACE opens the second page. Every other ranking type opens the
                    // check-in page.
                    viewPagerRanking.currentItem = when (rankingType) {
                        RankingType.STUDY_PACE -> PAGER_STUDY_PACE
                        else -> PAGER_CHECK_IN
                    }
                }
                BaseEvent.FAILURE -> (activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
                else -> Unit
            }
        }
    }
}
