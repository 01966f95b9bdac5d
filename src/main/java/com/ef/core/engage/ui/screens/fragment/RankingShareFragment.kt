/*
 * Fills a share screen for either the daily check-in ranking or the study-pace ranking, picked by
 * an int extra on the hosting activity's intent. onCreateView inflates the layout and caches six
 * text views, then onViewCreated runs initUI, which reads the user and their ranking entry from
 * the app's domain provider and writes the title, rank, name, count and portrait. initUI ends by
 * requesting a proverb, whose result comes back separately through an EventBus subscriber that
 * fills the quote and author on the UI thread.
 */
package com.ef.core.engage.ui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.RankingType
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetProverbEvent
import com.ef.engage.domainlayer.model.Proverb
import com.ef.engage.domainlayer.model.StudyPlanRanking

import io.github.inflationx.calligraphy3.TypefaceUtils

import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class RankingShareFragment : BaseFragment() {

    var rankShareTitle: TextView? = null
    var rankShareNumber: TextView? = null
    var rankShareName: TextView? = null
    var rankShareManifest: TextView? = null
    var rankShareAuthor: TextView? = null
    var rankShareModules: TextView? = null


    private fun initUI() {

        // The type is read from the activity's intent, not from the fragment's arguments; with no
        // activity or no extra it falls back to DAILY_CHECKING_IN.
        var rankType = activity?.intent?.getIntExtra(
            RANK_TYPE,
            RankingType.DAILY_CHECKING_IN.value()
        ) ?: RankingType.DAILY_CHECKING_IN.value()

        val rankingType = RankingType.valueOf(rankType)

        // Every type other than DAILY_CHECKING_IN takes the study-pace entry here, including types
        // that the when below handles by finishing the activity.
        var userInfo: StudyPlanRanking =
            if (rankingType == RankingType.DAILY_CHECKING_IN)
                EFDroidApp.get().domainProvider.user.checkInRankings.userInfo
            else EFDroidApp.get().domainProvider.user.studyPaceRankings.userInfo

        val user = EFDroidApp.get().domainProvider.user

        when (rankingType) {
            RankingType.STUDY_PACE -> {
                rankShareTitle?.setText(
                    Utils.getStaticTranslation(
                        ApplicationBlurbs.BLURB_STUDY_PACE_SHARE
                    )
                )

                rankShareNumber?.setText(
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RANK_COLON) + " " + userInfo.rank.toString()
                )
                rankShareName?.setText(user.firstName + " " + user.lastName)

                rankShareModules?.setText(
                    userInfo.daysOrModulesNum.toInt().toString() + " " + Utils.getStaticTranslation(
                        ApplicationBlurbs.BLURB_MODULES
                    )
                )
            }
            RankingType.DAILY_CHECKING_IN -> {
                rankShareTitle?.setText(
                    Utils.getStaticTranslation(
                        ApplicationBlurbs.BLURB_CHECK_IN_SHARE
                    )
                )

                rankShareNumber?.setText(
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RANK_COLON) + " " + userInfo.rank
                )

                rankShareName?.setText(user.firstName + " " + user.lastName)

                // The translated blurb serves as the format pattern, with daysOrModulesNum as its
                // only argument.
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS_IN_ROW).apply {
                    val format = String.format(this, userInfo.daysOrModulesNum)
                    rankShareModules?.setText(format)
                }
            }
            else -> {
                // Finishing the activity does not stop initUI: the portrait load and the proverb
                // request below still run.
                activity?.finish()
            }
        }


        // When defaultImg is set, an empty string is passed in place of the portrait URL.
        val portrait: String = if (userInfo.defaultImg) "" else userInfo.portraitUrl
        // view!! holds because initUI is called only from onViewCreated, after onCreateView has
        // returned the inflated view.
        Utils.imageLoaderDisplayPortrait(
            context,
            portrait,
            view!!.findViewById<ImageView>(R.id.rankShareImage)
        )

        // Nothing is returned here; the outcome arrives later as a GetProverbEvent in
        // processGetProverbEvent.
        EFDroidApp.get().domainProvider.studyPlanService.getProverb()
    }

    /**
     * A sticky subscription also receives the last GetProverbEvent that was posted before this
     * subscriber registered.
     */
    @Subscribe(sticky = true)
    fun processGetProverbEvent(event: GetProverbEvent) {
        activity?.let {
            // The text and typeface updates are posted to the main thread, since the event may be
            // delivered on another thread.
            it.runOnUiThread {
                when (event.status) {
                    // success
                    BaseEvent.SUCCESS -> {
                        // The cast assumes that a SUCCESS event always carries a Proverb as its
                        // data.
                        val proverb = (event.taskResult.data as Proverb)
                        rankShareManifest?.setText(proverb.proverb)
                        // The same italic font asset is loaded for both the quote and the author.
                        rankShareManifest?.typeface = TypefaceUtils.load(
                            this.context?.assets,
                            getString(R.string.base_lib_playfairdisplay_italic)
                        )
                        rankShareAuthor?.setText(proverb.author)
                        rankShareAuthor?.typeface = TypefaceUtils.load(
                            this.context?.assets,
                            getString(R.string.base_lib_playfairdisplay_italic)
                        )
                    }
                    // network error
                    BaseEvent.FAILURE ->
                        (activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
                }
            }
        }
    }

    companion object {
        /**
         * Key of the int extra that initUI reads from the activity's intent.
         */
        const val RANK_TYPE = "rank_type"

        /**
         * The arguments bundle stays empty; the rank type is passed only through the activity
         * intent.
         */
        fun newInstance() = RankingShareFragment().apply {
            arguments = Bundle()

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rank_share, container, false).apply {
            rankShareTitle = findViewById(R.id.rankShareTitle)
            rankShareNumber = findViewById(R.id.rankShareNumber)
            rankShareName = findViewById(R.id.rankShareName)
            rankShareManifest = findViewById(R.id.rankShareManifest)
            rankShareAuthor = findViewById(R.id.rankShareAuthor)
            rankShareModules = findViewById(R.id.rankShareModules)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
