/*
 * Builds one ViewPager page per StudyPlanRankings entry and maps each position plus one to a
 * RankingType, which picks the count labels, likes display, share code and page title. Each page
 * shows the current user's rank card above a RankingRecyclerAdapter list of buddies. Those list
 * adapters are kept in a map keyed by page view hash code, so bus subscriptions can be switched
 * for all live pages and dropped when a page is destroyed. The pager also acts as the lists' like
 * listener and bumps the study pace like count on the user card when the liked member is the user.
 */
package com.ef.core.engage.ui.screens.adapter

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
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.ShareActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh.SwipyRefreshLayout
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.StudyPlanRanking
import com.ef.engage.domainlayer.model.StudyPlanRankings
import com.koushikdutta.ion.Ion

/**
 * The activity serves both as the inflation context and as the launcher of the share screen.
 */
class RankingPagerAdapter(private val context: BaseSimpleActivity, private val rankingsList: List<StudyPlanRankings>) : PagerAdapter(), RankingRecyclerAdapter.Companion.RankingListener {
    // Recycler adapters of the created pages, keyed by the page view's hash code
    private var rankingRecyclerAdapters: MutableMap<Int, RankingRecyclerAdapter> = HashMap()
    /**
     * Set only when a STUDY_PACE page is built, so onTappedLike does nothing until that page
     * exists; rebuilding the page replaces both values.
     */
    private var studyPaceUserInfo: StudyPlanRanking? = null
    private var studyPaceRankLikes: TextView? = null

    /**
     * Fills the user card from rankings.userInfo, then attaches the buddy list adapter with this
     * pager as its like listener.
     */
    private fun createPage(rankings: StudyPlanRankings, rankingType: RankingType, container: ViewGroup): View {
        val v = LayoutInflater.from(context).inflate(R.layout.pager_study_plan_ranking, container, false) as LinearLayout

        val ranking = rankings.userInfo
        val rankProfileImage = v.findViewById<View>(com.ef.core.engage.smartenglish.R.id.rankProfileImage) as ImageView
        // defaultImg is force-unwrapped, so a null value throws; when it is true the portrait URL
        // is not loaded.
        val imageUrl = if (ranking.defaultImg!!) "" else ranking.portraitUrl
        Ion.with(rankProfileImage)
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(context, R.drawable.settings_profile_ef))
                .error(ContextCompat.getDrawable(context, R.drawable.settings_profile_ef))
                .load(imageUrl)

        val rankNumber = v.findViewById<View>(R.id.rankNumber) as TextView
        rankNumber.text = ranking.rank!!.toString()
        val userName = v.findViewById<View>(R.id.userName) as TextView
        // The name comes from the domain provider's user, not from the ranking entry.
        userName.text = EFDroidApp.get().domainProvider.user.displayName

        val rankStudyModules = v.findViewById<View>(R.id.rankStudyModules) as TextView
        val numText: String
        // Daily check-in formats the count into the days-in-row blurb, study pace gives for
        // example "12 " plus the modules blurb, and any other type shows the bare number, or
        // "null" if the count is missing.
        when (rankingType) {
            RankingType.DAILY_CHECKING_IN -> {
                val unformattedDaysInRow = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS_IN_ROW)
                numText = String.format(unformattedDaysInRow, ranking.daysOrModulesNum)
            }
            RankingType.STUDY_PACE -> numText = ranking.daysOrModulesNum!!.toString() + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MODULES)
            else -> numText = ranking.daysOrModulesNum.toString()
        }
        rankStudyModules.text = numText

        val rankLikes = v.findViewById<View>(R.id.rankLikes) as TextView
        // Types other than these two keep the layout's default visibility and text for the likes
        // field.
        when (rankingType) {
            RankingType.STUDY_PACE -> {
                rankLikes.visibility = View.VISIBLE
                rankLikes.text = setLikeText(ranking.likesNum!!)
            }
            RankingType.DAILY_CHECKING_IN -> rankLikes.visibility = View.GONE
            else -> {
            }
        }
        if (rankingType == RankingType.STUDY_PACE) {
            studyPaceUserInfo = rankings.userInfo
            studyPaceRankLikes = rankLikes
        }

        val shareButton = v.findViewById<View>(R.id.shareButton) as ImageButton
        shareButton.setOnClickListener { launchSharePage(rankingType) }

        val swipyRefreshLayout = v.findViewById<View>(R.id.swipyRefreshCheckIn) as SwipyRefreshLayout
        val buddyInfosList = v.findViewById<View>(R.id.recyclerCheckIn) as RecyclerView
        buddyInfosList.layoutManager = LinearLayoutManager(context)
        buddyInfosList.adapter = RankingRecyclerAdapter(context, rankings.buddyInfos, rankingType, swipyRefreshLayout, this)

        // Only the first adapter stored under a given view hash code is kept.
        if (rankingRecyclerAdapters[v.hashCode()] == null)
            rankingRecyclerAdapters[v.hashCode()] = buddyInfosList.adapter as RankingRecyclerAdapter

        return v
    }

    private fun launchSharePage(rankingType: RankingType) {
            val intent = Intent(context, ShareActivity::class.java)
            // Every type other than DAILY_CHECKING_IN is shared as a study pace ranking.
            val shareTypeCode = if (rankingType == RankingType.DAILY_CHECKING_IN) ShareTypeCode.CHECKING_RANKING else ShareTypeCode.STUDY_PACE_RANKING
            intent.putExtra("ShareTypeCode", shareTypeCode.value())
            intent.putExtra("rank_type", rankingType.value())
            context.startActivity(intent)

    }

    /**
     * For example, 3 likes gives "3 " followed by the translated likes blurb.
     */
    private fun setLikeText(likesNum: Int) = likesNum.toString() + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LIKES)

    /**
     * Unregistering before removal stops a destroyed page's list from still handling bus events.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as? View
        if (view != null) {
            val viewHashCode = view.hashCode()
            rankingRecyclerAdapters[viewHashCode]?.unregisterBusSubscriber()
            if (rankingRecyclerAdapters.containsKey(viewHashCode))
                rankingRecyclerAdapters.remove(viewHashCode)
        }

        container.removeView(obj as View)
    }

    override fun getCount() = rankingsList.size
    override fun getPageTitle(position: Int): CharSequence {
        // Uses the same position-plus-one mapping as instantiateItem; positions that map to no
        // title type get an empty title.
        val rankingType = RankingType.valueOf(position + 1)
        if (rankingType != null) {
            when (rankingType) {
                RankingType.DAILY_CHECKING_IN -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_CHECK_IN_RECORD)
                RankingType.STUDY_PACE -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_STUDY_PACE)
                else -> {
                }
            }
        }
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rankings = rankingsList[position]
        // Position 0 maps to type value 1 and position 1 to value 2, so rankingsList must be
        // ordered to match.
        val rankingType = RankingType.valueOf(position + 1)
        val v = createPage(rankings, rankingType, container)
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun onTappedLike(memberId: Long) {
        val userId = studyPaceUserInfo?.memberId

        if (userId != null && userId == memberId) {
            // Only the local count changes: 4 likes becomes 5 and the user card then shows "5 "
            // plus the likes blurb. likesNum must be non-null here.
            studyPaceUserInfo!!.likesNum = studyPaceUserInfo!!.likesNum!! + 1
            val newLikesNum = studyPaceUserInfo?.likesNum ?: 0
            studyPaceRankLikes?.text = setLikeText(newLikesNum)
        }
    }

    /**
     * Applies to each adapter still tracked, so it reaches only pages that have not been
     * destroyed.
     */
    fun registerBusSubscriber() {
        rankingRecyclerAdapters.keys.forEach {
            rankingRecyclerAdapters[it]?.registerBusSubscriber()
        }
    }

    fun unregisterBusSubscriber() {
        rankingRecyclerAdapters.keys.forEach {
            rankingRecyclerAdapters[it]?.unregisterBusSubscriber()
        }
    }
}
