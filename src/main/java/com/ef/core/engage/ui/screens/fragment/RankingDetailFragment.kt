/*
 * Shows one ranked profile's detail screen. onCreateView inflates fragment_ranking_detail, then
 * onViewCreated calls initUI, which copies the strings of a RankDetailData into the layout's text
 * views and sets up the course grid. initUI reaches the layout through requireView, so it works
 * only after onCreateView has returned a view; an earlier call throws IllegalStateException. The
 * fragment keeps no fields, so each new view rebuilds its values from scratch.
 */
package com.ef.core.engage.ui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity

class RankingDetailFragment : BaseFragment() {

    private fun initUI() {
        // Built fresh on every call. Its courseDetails is null and this method never reads it, so
        // the grid below does not use it.
        val mockRankDetailData = RankDetailData(
            "",
            "",
            "",
            "",
            "",
            null,
            "",
            "",
            "",
            ""
        )
        requireView().findViewById<TextView>(R.id.rankStudyRanks).text =
            mockRankDetailData.profileNumber
        requireView().findViewById<TextView>(R.id.profileName).text =
            mockRankDetailData.profileName
        requireView().findViewById<TextView>(R.id.studyModules).text =
            mockRankDetailData.profileModule

        requireView().findViewById<TextView>(R.id.bioTitle).text = mockRankDetailData.bioTitle
        requireView().findViewById<TextView>(R.id.bioContent).text = mockRankDetailData.bioContent
        requireView().findViewById<TextView>(R.id.tipsTitle).text = mockRankDetailData.tipsTitle
        requireView().findViewById<TextView>(R.id.tipsContent).text = mockRankDetailData.tipsContent

        requireView().findViewById<RecyclerView>(R.id.recyclerCourseDetail).apply {
            // Lays course cells out three per row, so six items fill two rows.
            layoutManager = GridLayoutManager(this@RankingDetailFragment.context, 3)
            // The host context is cast to BaseSimpleActivity, so this fragment must sit in such an
            // activity. The adapter starts with an empty list.
            adapter = CourseRankRecyclerAdapter(
                this@RankingDetailFragment.context as BaseSimpleActivity,
                emptyList()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ranking_detail, container, false)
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
         * Attaches an empty argument bundle; nothing in this class reads its arguments.
         */
        fun newInstance(): RankingDetailFragment {
            val fragment = RankingDetailFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
