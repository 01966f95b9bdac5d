/*
 * Shows the ranking info panel. After fragment_rank_info is inflated, onViewCreated calls initUI,
 * which looks up translated blurbs through Utils.getStaticTranslation and writes a title and a
 * three-paragraph body into two text views. The first paragraph depends on whether the current
 * user from EFDroidApp's domain provider is a Phoenix user.
 */
package com.ef.core.engage.ui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.utils.Utils

class RankingInfoFragment : BaseFragment() {

    private fun initUI() {
        val mEfDroidApp = EFDroidApp.get()
        val profile = mEfDroidApp.domainProvider.user
        val infoTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_WITH_YOUR_BUDDIES)
        // Paragraphs are joined by a blank line plus a leading space. Phoenix users get the
        // ranking tooltip blurb as the first paragraph, and others get the first study-group
        // blurb.
        val mainText =
            "${Utils.getStaticTranslation(if (profile.isPhoenix) ApplicationBlurbs.BLURB_TOOL_TIPS_RANKING_PHOENIX else ApplicationBlurbs.BLURB_STUDY_GROUP_INFO_CONTENT_FIRST)}" +
                    "\n\n ${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_INFO_CONTENT_SECOND)}" +
                    "\n\n ${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_INFO_CONTENT_THIRD)}"

        requireView().findViewById<TextView>(R.id.infoTitleText).text = infoTitle
        requireView().findViewById<TextView>(R.id.infoContentText).text = mainText
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_rank_info, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The arguments are an empty bundle; initUI reads only app-wide state.
         */
        fun newInstance(): RankingInfoFragment {
            val fragment = RankingInfoFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
