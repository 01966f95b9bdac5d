/*
 * Shows two ranking pages, check-in and study pace, in a tabbed pager. When the view is created it
 * hides the pager and tabs behind a progress bar and asks the study plan service to fetch
 * rankings. The result arrives as a sticky StudyPlanRankingEvent on the event bus, and the handler
 * posts a runnable to the UI thread. On success the runnable builds the adapter from the user's
 * two ranking lists, picks the opening page from the activity's intent and links the tabs; on
 * failure it shows a network alert. Pause and resume pass bus registration on to the adapter once
 * it exists.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ef.core.datalayer.repository.data.studyplan.RankingType
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.adapter.RankingPagerAdapter
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.StudyPlanRankings
import kotlinx.android.synthetic.main.deprecated_fragment_ranking.*
import org.greenrobot.eventbus.Subscribe

class RankingsFragment : BaseFragment() {

    private fun initUI() {
        // The pager and tabs stay hidden until a SUCCESS status event arrives.
        showLoading(true)
        EFDroidApp.get().domainProvider.studyPlanService.fetchRankings()
    }

    fun showLoading(isLoading: Boolean) {
        viewPagerRanking.visibility = if (isLoading) View.GONE else View.VISIBLE
        rankingTabLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
        progressBarLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.deprecated_fragment_ranking, container, false)

    /**
     * The adapter exists only after a SUCCESS event, so pause and resume do nothing before then.
     */
    override fun onPause() {
        super.onPause()
        (viewPagerRanking.adapter as? RankingPagerAdapter)?.unregisterBusSubscriber()
    }

    override fun onResume() {
        super.onResume()
        (viewPagerRanking.adapter as? RankingPagerAdapter)?.registerBusSubscriber()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    @Subscribe(sticky = true)
    fun processStudyPlanRankingEvent(event: StudyPlanRankingEvent) {
        // Views are touched only on the UI thread; if the fragment has no activity, the event is
        // dropped. Being sticky, the last posted event is delivered again when this subscriber
        // registers.
        activity?.runOnUiThread(ShowRankingsRunnable(this@RankingsFragment, event))
    }

    private class ShowRankingsRunnable(private val fragment: RankingsFragment, private val event: StudyPlanRankingEvent) : Runnable {

        override fun run() {
            // only events without a ranking type are handled here
            if (event.rankingType != null) {
                return
            }

            when (event.status) {
                BaseEvent.FAILURE -> {
                    (fragment.activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
                }
                BaseEvent.SUCCESS -> {
                    fragment.showLoading(false)

                    // @formatter:off
                    val listRankings = with(EFDroidApp.get().domainProvider.user) { listOf<StudyPlanRankings>(checkInRankings, studyPaceRankings) }
                    // @formatter:on

                    fragment.viewPagerRanking.adapter = RankingPagerAdapter(fragment.activity
                        as BaseSimpleActivity, listRankings)

                    // With no activity, or an intent without RANK_TYPE, this yields
                    // DAILY_CHECKING_IN's value and page 0 opens; STUDY_PACE's value opens page 1,
                    // and any other type opens page 0.
                    val rank = fragment.activity?.intent?.run {
                        getIntExtra(RANK_TYPE, RankingType.DAILY_CHECKING_IN.value())
                    } ?: RankingType.DAILY_CHECKING_IN.value()

                    fragment.viewPagerRanking.currentItem = when (RankingType.valueOf(rank)) {
                        RankingType.STUDY_PACE -> PAGER_STUDY_PACE
                        RankingType.DAILY_CHECKING_IN -> PAGER_CHECK_IN
                        else -> PAGER_CHECK_IN
                    }

                    // Runs after the adapter is set, so the tabs take their titles from it.
                    fragment.rankingTabLayout.setupWithViewPager(fragment.viewPagerRanking)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val PAGER_CHECK_IN = 0
        const val PAGER_STUDY_PACE = 1

        /**
         * Its extra holds a RankingType int value.
         */
        const val RANK_TYPE = "rank_type"

        fun newInstance() = RankingsFragment().apply {
            arguments = Bundle()
        }
    }
}
