/*
 * Builds one page per ranking list for a ViewPager, each showing the viewer's avatar, rank, streak
 * or module count, optional likes and a RecyclerView of other members. Each page's type comes from
 * its position plus one. Each page's RankingRecyclerAdapter is stored in a map keyed by the page
 * view's hash code, so destroyItem can unregister and drop it and the host can register or
 * unregister all live adapters at once. The study-pace page's user entry and likes label are
 * remembered so onTappedLike can update the shown count.
 */
package com.ef.core.engage.deprecatedui.screens.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.RankingType
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.ShareActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh.SwipyRefreshLayout
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.StudyPlanRanking
import com.ef.engage.domainlayer.model.StudyPlanRankings
import com.koushikdutta.ion.Ion

/**
 * Acts as the RankingListener for every row adapter it creates, so like taps in any page come back
 * to onTappedLike.
 */
class RankingPagerAdapter : PagerAdapter, RankingRecyclerAdapter.Companion.RankingListener {
    private val activity: BaseSimpleActivity
    private val rankings: List<StudyPlanRankings>
    /**
     * Set only when a STUDY_PACE page is built and null before that, so onTappedLike does nothing
     * until then; a rebuilt study-pace page overwrites both fields.
     */
    private var studyPaceUserInfo: StudyPlanRanking? = null
    private var studyPaceLikesText: TextView? = null
    /**
     * Keyed by the inflated page layout's hashCode(), the same key destroyItem derives from the
     * page object it is handed.
     */
    private val recyclerAdapters = HashMap<Int, RankingRecyclerAdapter>()

    constructor(context: BaseSimpleActivity, rankingsList: List<StudyPlanRankings>) {
        this.activity = context
        this.rankings = rankingsList
    }

    private fun createPage(rankings: StudyPlanRankings, rankingType: RankingType, container: ViewGroup): View {

        val inflater = LayoutInflater.from(activity)
        val pagerLayout = inflater.inflate(R.layout.deprecated_pager_study_plan_ranking, container, false) as LinearLayout

        val userInfo = rankings.userInfo
        val rankProfileImage = pagerLayout.findViewById<View>(com.ef.core.engage.smartenglish.R.id.rankProfileImage) as ImageView
        val isDefaultImg: Boolean = userInfo.defaultImg
        // A user flagged with a default image gets an empty URL instead of the portrait; the same
        // profile drawable serves as both placeholder and error image.
        val url = if (isDefaultImg) "" else userInfo.portraitUrl
        Ion.with(rankProfileImage).centerCrop()
                .placeholder(ContextCompat.getDrawable(activity, R.drawable.settings_profile_ef))
                .error(ContextCompat.getDrawable(activity, R.drawable.settings_profile_ef))
                .load(url)

        val rankNumber = pagerLayout.findViewById<TextView>(R.id.rankNumber)
        rankNumber.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RANK_COLON) + " " + userInfo.rank

        val rankModulesDate = pagerLayout.findViewById<TextView>(R.id.rankStudyModules)

        // Days in a row for check-in ranking, module count for study pace ranking
        rankModulesDate.text = when (rankingType) {
            RankingType.DAILY_CHECKING_IN -> String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS_IN_ROW), userInfo.daysOrModulesNum)
            RankingType.STUDY_PACE -> {
                "${userInfo.daysOrModulesNum}" + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MODULES)
            }
            else -> "${userInfo.daysOrModulesNum}"
        }

        val rankLikes = pagerLayout.findViewById<TextView>(R.id.rankLikes)

        // INVISIBLE rather than GONE keeps the likes label's space in the layout; other ranking
        // types leave the view as inflated.
        when (rankingType) {
            RankingType.DAILY_CHECKING_IN -> {
                rankLikes.visibility = View.INVISIBLE
            }
            RankingType.STUDY_PACE -> {
                rankLikes.visibility = View.VISIBLE
                rankLikes.text = setLikeText(userInfo.likesNum)
            }
            else -> {
                //do nothing
            }
        }

        if (rankingType == RankingType.STUDY_PACE) {
            studyPaceUserInfo = rankings.userInfo
            studyPaceLikesText = rankLikes
        }

        val shareButton = pagerLayout.findViewById<ImageButton>(R.id.shareButton)
        shareButton.setOnClickListener { launchSharePage(rankingType) }

        val refreshLayout = pagerLayout.findViewById(R.id.swipyRefreshCheckIn) as SwipyRefreshLayout
        val recyclerView = pagerLayout.findViewById(R.id.recyclerCheckIn) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The refresh layout and this adapter as listener are passed in so each row adapter can
        // drive pull-to-refresh and report likes.
        recyclerView.adapter = RankingRecyclerAdapter(activity, rankings.buddyInfos, rankingType, refreshLayout, this)

        // Stores only when the key is free, so if another live page had the same hash, the older
        // adapter stays and this one is not tracked.
        if (recyclerAdapters[pagerLayout.hashCode()] == null) {
            recyclerAdapters[pagerLayout.hashCode()] = recyclerView.adapter as RankingRecyclerAdapter
        }

        return pagerLayout
    }

    private fun launchSharePage(rankingType: RankingType) {
        val shareActivityIntent = Intent(activity, ShareActivity::class.java)
        // Only DAILY_CHECKING_IN maps to the check-in share code; every other type, including ones
        // not drawn specially here, gets the study-pace code.
        shareActivityIntent.putExtra("ShareTypeCode", if (rankingType == RankingType.DAILY_CHECKING_IN) ShareTypeCode.CHECKING_RANKING.value() else ShareTypeCode.STUDY_PACE_RANKING.value())
        shareActivityIntent.putExtra("rank_type", rankingType.value())
        activity.startActivity(shareActivityIntent)
    }

    private fun setLikeText(likeNum: Int): String {
        // For example 5 likes gives "5" plus a space plus the translated likes word.
        return "${likeNum}" + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LIKES)
    }

    override fun getCount(): Int {
        return rankings.count()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getPageTitle(position: Int): CharSequence {

        // Page order must line up with the RankingType numbering offset by one: position 0 looks
        // up value 1, and types without a title here get an empty string.
        val pageRankingType = RankingType.valueOf(position + 1)
        return when (pageRankingType) {
            RankingType.DAILY_CHECKING_IN -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_CHECK_IN_RECORD)
            RankingType.STUDY_PACE -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_STUDY_PACE)
            else -> ""
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The list order and the position-based type must match, or a page shows one list's data
        // under another type's labels and share code.
        val modelObject = rankings[position]
        val itemView = createPage(modelObject, RankingType.valueOf(position + 1), container)
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The lookup uses the passed page object to find the adapter to unregister and forget.
        val viewByIndex = `object` as View
        // Unregisters the page's adapter before removing it from the map so no subscriber stays
        // live for a page that is gone.
        if (viewByIndex != null) {
            val recyclerAdapter = recyclerAdapters[viewByIndex.hashCode()]
            recyclerAdapter?.unregisterBusSubscriber()
            if (recyclerAdapters.containsKey(viewByIndex.hashCode())) {
                recyclerAdapters.remove(viewByIndex.hashCode())
            }
        }

        container.removeView(`object` as View)
    }

    /**
     * Works only on adapters of pages currently instantiated, since destroyItem removes each
     * destroyed page's entry.
     */
    fun registerBusSubscriber() {
        for (key in recyclerAdapters.keys) {
            val item = recyclerAdapters[key]
            item?.registerBusSubscriber()
        }
    }

    fun unregisterBusSubscriber() {
        for (key in recyclerAdapters.keys) {
            val item = recyclerAdapters[key]
            item?.unregisterBusSubscriber()
        }
    }

    /**
     * Only a like for the viewer's own study-pace entry counts: the model's count is incremented
     * in place and the label rewritten, so 4 likes becomes 5 without rebuilding the page.
     */
    override fun onTappedLike(memberId: Long) {
        if (studyPaceUserInfo?.memberId == memberId) {
            studyPaceUserInfo!!.likesNum = studyPaceUserInfo!!.likesNum + 1
            val likesNum = studyPaceUserInfo?.likesNum
            val intLikesNum = likesNum?.toInt() ?: 0
            studyPaceLikesText?.text = setLikeText(intLikesNum)
        }
    }
}
