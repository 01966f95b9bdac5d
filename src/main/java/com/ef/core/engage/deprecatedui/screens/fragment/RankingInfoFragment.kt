/*
 * Fills an information screen about ranking with translated texts. onCreateView only inflates the
 * layout. onViewCreated then calls initUI, which chooses the first paragraph by the current user's
 * isPhoenix flag and appends two fixed paragraphs. It writes the title and the joined body into
 * two CustomizedFontTextView widgets.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils

class RankingInfoFragment : BaseFragment() {

    private fun initUI() {

        // Only the first paragraph depends on the user type; the other two are the same for every
        // user.
        val rankingContent =
        if (EFDroidApp.get().domainProvider.user.isPhoenix) {
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOOL_TIPS_RANKING_PHOENIX)
        } else {
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_INFO_CONTENT_FIRST)
        }


        val infoTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_WITH_YOUR_BUDDIES)
        // Paragraphs are joined by a blank line plus a space, so each later paragraph begins with
        // one leading space.
        val infoContent =
                rankingContent + "\n\n " +
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_INFO_CONTENT_SECOND) + "\n\n " +
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_INFO_CONTENT_THIRD)

        // requireView throws if no view exists yet, which is why initUI runs from onViewCreated
        // and not onCreateView.
        requireView().findViewById<CustomizedFontTextView>(R.id.infoTitleText).text = infoTitle
        requireView().findViewById<CustomizedFontTextView>(R.id.infoContentText).text = infoContent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.deprecated_fragment_rank_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): RankingInfoFragment {
            val args = Bundle()

            val fragment = RankingInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
