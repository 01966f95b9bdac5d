/*
 * Fills a shareable ranking card with the current user's rank, name, days-in-a-row or module count
 * and portrait, and then shows a proverb. The ranking kind comes from the hosting activity's
 * intent extra under RANK_TYPE, not from the fragment arguments. onCreateView binds the text
 * views, and onViewCreated then runs initUI, which fills the card and calls getProverb on the
 * study plan service. The sticky GetProverbEvent handler writes the proverb and author on the UI
 * thread, or shows a network alert when the event reports failure.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetProverbEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Proverb
import com.ef.engage.domainlayer.model.StudyPlanRanking

import org.greenrobot.eventbus.Subscribe

import io.github.inflationx.calligraphy3.TypefaceUtils

class RankingShareFragment : BaseFragment() {
    companion object {
        /**
         * Key of an int intent extra holding a RankingType value, read from the activity's intent
         * rather than from the fragment arguments.
         */
        const val RANK_TYPE = "rank_type"


        /**
         * The arguments bundle stays empty, so the ranking type must be put on the hosting
         * activity's intent under RANK_TYPE.
         */
        fun newInstance(): RankingShareFragment {
            val args = Bundle()
            val fragment = RankingShareFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * These stay null until onCreateView binds them, so every use goes through a safe call.
     */
    var rankShareTitle: TextView? = null
    var rankShareNumber: TextView? = null
    var rankShareName: TextView? = null
    var rankShareManifest: TextView? = null
    var rankShareAuthor: TextView? = null
    var rankShareModules: TextView? = null


    private fun initUI() {
        // Falls back to DAILY_CHECKING_IN when there is no activity or the intent lacks the extra.
        val intType = activity?.intent?.getIntExtra(RANK_TYPE,
                RankingType.DAILY_CHECKING_IN.value()) ?: RankingType.DAILY_CHECKING_IN.value()

        val type = RankingType.valueOf(intType)

        // Every type other than DAILY_CHECKING_IN reads the study pace rankings, including types
        // that later reach the else branch.
        var userInfo: StudyPlanRanking =
                if (type == RankingType.DAILY_CHECKING_IN) {
                    with(EFDroidApp.get()) {
                        domainProvider.user.checkInRankings.userInfo
                    }
                } else {
                    with(EFDroidApp.get()) {
                        domainProvider.user.studyPaceRankings.userInfo
                    }
                }

        val userProfile = with(EFDroidApp.get()) { domainProvider.user }
        when (type) {
            RankingType.DAILY_CHECKING_IN -> {
                rankShareTitle?.apply {
                    text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_SHARE)
                }
                rankShareNumber?.apply {
                    text = Utils.getStaticTranslation(
                            ApplicationBlurbs.BLURB_RANK_COLON) + " " + userInfo.rank
                }
                rankShareName?.apply {
                    text = userProfile.firstName + " " + userProfile.lastName
                }
                rankShareModules?.apply {
                    // The translated blurb is used as a format pattern, with daysOrModulesNum as
                    // its single argument.
                    text = String.format(
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS_IN_ROW),
                            userInfo.daysOrModulesNum)
                }

            }
            RankingType.STUDY_PACE -> {
                rankShareTitle?.apply {
                    text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PACE_SHARE)
                }
                rankShareNumber?.apply {
                    text = Utils.getStaticTranslation(
                            ApplicationBlurbs.BLURB_RANK_COLON) + " " + userInfo.rank
                }
                rankShareName?.apply {
                    text = userProfile.firstName + " " + userProfile.lastName
                }
                rankShareModules?.apply {
                    // Unlike the daily branch, the count is converted with toInt before printing
                    // and is followed by the modules blurb.
                    text = userInfo.daysOrModulesNum.toInt().toString() + " " + Utils.getStaticTranslation(
                            ApplicationBlurbs.BLURB_MODULES)
                }
            }
            else -> {

                // Finishing the activity does not return from initUI, so the portrait load and the
                // proverb request below still run.
                activity?.finish()
            }
        }

        // The !! throws if defaultImg is null; when it is true, an empty URL is passed to the
        // loader instead of portraitUrl.
        val imageUrl = if (userInfo.defaultImg!! == true) {
            ""
        } else {
            userInfo.portraitUrl
        }

        // view is non-null here only because initUI is called from onViewCreated, after
        // onCreateView has returned the layout.
        Utils.imageLoaderDisplayPortrait(context, imageUrl, view?.findViewById<ImageView>(R.id.rankShareImage))

        //proverb

        with(EFDroidApp.get()) {
            domainProvider.studyPlanService.getProverb()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.deprecated_fragment_rank_share, container, false)

        rankShareTitle = view.findViewById(R.id.rankShareTitle)
        rankShareNumber = view.findViewById(R.id.rankShareNumber)
        rankShareName = view.findViewById(R.id.rankShareName)
        rankShareManifest = view.findViewById(R.id.rankShareManifest)
        rankShareAuthor = view.findViewById(R.id.rankShareAuthor)
        rankShareModules = view.findViewById(R.id.rankShareModules)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here rather than in onCreateView, because the fields and the fragment's view
        // are not ready until onCreateView has returned.
        initUI()
    }

    @Subscribe(sticky = true)
    fun processGetProverbEvent(event: GetProverbEvent) {
        // The UI is updated inside runOnUiThread, and the event is dropped when the fragment has
        // no activity.
        activity?.runOnUiThread {
            // SUCCESS carries the loaded proverb; FAILURE shows the network alert
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    val taskResult = event.taskResult
                    // The cast throws ClassCastException if the task result's data is not a
                    // Proverb.
                    val resultProverb: Proverb = taskResult.data as Proverb
                    rankShareManifest?.apply {
                        text = resultProverb.proverb
                    }
                    rankShareManifest?.apply {
                        // The italic typeface is loaded from assets using the file name stored in
                        // a string resource, and is set after the text.
                        typeface = TypefaceUtils.load(this@RankingShareFragment.context?.assets,
                                getString(R.string.base_lib_playfairdisplay_italic))
                    }

                    rankShareAuthor?.apply {
                        text = resultProverb.author
                    }

                    rankShareAuthor?.apply {
                        typeface = TypefaceUtils.load(this@RankingShareFragment.context?.assets,
                                getString(R.string.base_lib_playfairdisplay_italic))
                    }
                }
                // Assumes the hosting activity is a BaseSimpleActivity, so any other host makes
                // this cast throw. Statuses other than SUCCESS and FAILURE are ignored.
                BaseEvent.FAILURE -> {
                    (activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
                }
            }
        }

    }


    /**
     * Only delegates to super, so the bound view fields keep their references after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
