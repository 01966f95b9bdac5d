/*
 * Shows a ranking detail screen. onCreateView inflates the layout and passes the not-yet-attached
 * root to initUI. initUI fills the text fields from a RankDetailData and sets up a three-column
 * grid of course entries, whose adapter is given an empty list.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity

class RankingDetailFragment : BaseFragment() {

    private fun initUI(rootView: View) {
        // Placeholder data; every field is empty
        val rankData = RankDetailData("", "", "", "",
                "", null, "", "",
                "", "")

        // Views are looked up in the inflated root passed in, so this works before the fragment's
        // view is set.
        rootView.findViewById<TextView>(R.id.rankStudyRanks).setText(rankData.profileNumber)
        rootView.findViewById<TextView>(R.id.profileName).setText(rankData.profileName)
        rootView.findViewById<TextView>(R.id.studyModules).setText(rankData.profileModule)
        rootView.findViewById<TextView>(R.id.bioTitle).setText(rankData.bioTitle)
        rootView.findViewById<TextView>(R.id.bioContent).setText(rankData.bioContent)
        rootView.findViewById<TextView>(R.id.tipsTitle).setText(rankData.tipsTitle)
        rootView.findViewById<TextView>(R.id.tipsContent).setText(rankData.tipsContent)

        rootView.findViewById<RecyclerView>(R.id.recyclerCourseDetail).apply {
            // The context comes from the fragment and is null until it is attached.
            layoutManager = GridLayoutManager(this@RankingDetailFragment.context, 3)
            // The cast throws unless the host context is a BaseSimpleActivity, so this fragment
            // must be shown inside one.
            adapter = CourseRankRecyclerAdapter(this@RankingDetailFragment.context as BaseSimpleActivity, emptyList())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.deprecated_fragment_ranking_detail, container, false)
        initUI(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * No values are put in the arguments Bundle, so every instance shows the same fixed data.
         */
        fun newInstance(): RankingDetailFragment {
            val args = Bundle()

            val fragment = RankingDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
