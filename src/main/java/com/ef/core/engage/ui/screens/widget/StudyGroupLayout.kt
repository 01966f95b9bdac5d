/*
 * Shows either a ranking panel with study-pace and streak rank numbers or a panel with a join
 * button, switching between them by visibility. Views are bound in init, which also passes clicks
 * on the two rank rows to an optional GroupActionListener. bindModel fills the panels from an
 * IStudyPlanOverall. updateGroupView only switches panels and does not rewrite any texts. The join
 * button opens a confirmation popup through the hosting activity.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall
import kotlin.jvm.JvmOverloads

/**
 * Shows the study group ranking, or a join button when no group has been joined.
 */
class StudyGroupLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) : ConstraintLayout(ctx, attrs, style) {

    @BindView(R.id.loading_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.study_group_title)
    lateinit var title: TextView

    @BindView(R.id.study_group_note)
    lateinit var groupNotes: TextView

    @BindView(R.id.btn_join_group)
    lateinit var joinBtn: Button

    @BindView(R.id.joined_rank_info)
    lateinit var rankLayout: ViewGroup

    @BindView(R.id.text_streak_rank)
    lateinit var textStreakRankNo: TextView

    @BindView(R.id.text_study_rank)
    lateinit var textStudyRank: TextView

    @BindView(R.id.text_streak)
    lateinit var textStreak: TextView

    @BindView(R.id.text_study_pace)
    lateinit var textStudyPace: TextView

    @BindView(R.id.text_num_prefix)
    lateinit var numPrefix: TextView

    @BindView(R.id.text_num_prefix2)
    lateinit var numPrefixStudy: TextView

    @BindView(R.id.disjoined_layout)
    lateinit var disjoinedLayout: ViewGroup

    @BindView(R.id.study_pace_rank)
    lateinit var studyPaceRank: ViewGroup

    @BindView(R.id.streak_rank)
    lateinit var streakRank: ViewGroup

    /**
     * Both rank-row listeners use a safe call on this, so clicks do nothing until a listener is
     * set.
     */
    var groupActionListener: GroupActionListener? = null

    interface GroupActionListener {
        fun onClickStreak()
        fun onClickStudyPace()
    }

    init {
        // Inflating with this as the parent makes the layout's views children of this view before
        // ButterKnife.bind looks them up.
        ConstraintLayout.inflate(ctx, R.layout.view_layout_study_group_ranking, this)
        ButterKnife.bind(this)

        streakRank.setOnClickListener{
            groupActionListener?.onClickStreak()
        }

        studyPaceRank.setOnClickListener { groupActionListener?.onClickStudyPace()}
    }

    /**
     * Only the joined branch writes rank numbers and labels. The other branch only shows the join
     * panel and sets the button listener, so rank texts keep whatever an earlier call set.
     */
    fun bindModel(data: IStudyPlanOverall) {
        if (data.isJoinedGroup) {
            disjoinedLayout.visibility = View.GONE
            rankLayout.visibility = View.VISIBLE
            textStudyRank.text = data.studyPlanProgressRankNumber.toString()
            textStreakRankNo.text = data.dailyCheckinRankNumber.toString()
            textStreak.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STREAK)
            textStudyPace.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PACE)

            // One translated prefix is fetched once and used for both rank numbers.
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STREAK_NUMBER).let {
                numPrefix.text = it
                numPrefixStudy.text = it
            }
        } else {
            disjoinedLayout.visibility = View.VISIBLE
            rankLayout.visibility = View.GONE

            joinBtn.setOnClickListener {
                // This cast needs the view's context to be a BaseSimpleActivity, and it is checked
                // only when the button is clicked.
                val act = context as BaseSimpleActivity
                val view = ConfirmStudyGroupView(act)
                // The same ConfirmStudyGroupView instance is passed as both of the popup's view
                // arguments.
                act.alertMessageComponent.showConfirmPopupWindow(view, view, 0.5f , false)
            }
        }
    }

    fun setJoinBtnText(text: String) {
        joinBtn.text = text
    }

    fun setNotes(text: String) {
        groupNotes.text = text
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    /**
     * Changes only visibility. For example, updateGroupView(true) shows the rank panel with the
     * texts left by the last joined bindModel call.
     */
    fun updateGroupView(joined: Boolean) {
        disjoinedLayout.visibility = if (joined) View.GONE else View.VISIBLE
        rankLayout.visibility = if (joined) View.VISIBLE else View.GONE
    }
}
