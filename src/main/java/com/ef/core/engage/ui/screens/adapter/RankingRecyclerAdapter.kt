/*
 * Shows study plan rankings of one RankingType in a RecyclerView, pages in more entries when the
 * swipe-refresh layout fires, and updates rows from event bus results. The adapter subscribes to
 * the bus while attached to a RecyclerView and unsubscribes when detached. It ignores events whose
 * ranking type differs from its own. A pull raises the page number and asks the study plan service
 * for that page: a success event appends the returned entries, and a failure event rolls the page
 * number back. Tapping a like count updates the row at once and calls likeBuddy, and a failed
 * LikeBuddyEvent undoes that change.
 */
package com.ef.core.engage.ui.screens.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.RankingType
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh.SwipyRefreshLayout
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.LikeBuddyEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent
import com.ef.engage.domainlayer.model.StudyPlanRanking
import com.ef.engage.domainlayer.model.StudyPlanRankings
import com.koushikdutta.ion.Ion

import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

/**
 * The passed rankings are copied into the adapter's own mutable list, so appends from paging never
 * touch the caller's list.
 */
class RankingRecyclerAdapter(private val activity: BaseSimpleActivity,
                             rankings: List<StudyPlanRanking>,
                             private val rankType : RankingType,
                             private val swipyRefreshLayout:SwipyRefreshLayout,
                             rankingListener: Companion.RankingListener,
                             private val inflater: LayoutInflater = LayoutInflater.from(activity)) :
    RecyclerView.Adapter<RankingRecyclerAdapter.RankingViewHolder>() {

    /**
     * Told about each accepted like tap before the service call. It is nullable, so it can be
     * cleared.
     */
    internal var currentRankingListener: Companion.RankingListener? = rankingListener
    private var rankings: MutableList<StudyPlanRanking> = ArrayList()
    /**
     * Page number of the latest request. The first pull asks for page 2.
     */
    private var pagerNumber = 1

    init {
        this.rankings.addAll(rankings)

        // The pre-increment stores the new page before the request starts, so a failure event can
        // step it back by one.
        swipyRefreshLayout.setOnRefreshListener(SwipyRefreshLayout.OnRefreshListener {
            loadMoreCheckIns(rankType, ++pagerNumber)
        })
    }

    override fun getItemCount(): Int = rankings.size



    /**
     * Bus registration follows the attach lifecycle, so events arrive only while a RecyclerView
     * shows this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        registerBusSubscriber()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        unregisterBusSubscriber()
    }


    /**
     * Not sticky, so a LikeBuddyEvent is delivered only while registered. The adapter
     * is changed on the UI thread because the bus may call this from the posting thread.
     */
    @Subscribe
    fun processLikeBuddyEvent(event: LikeBuddyEvent) {

        // Adapters for other ranking types share the bus, so events for a different type are
        // dropped here.
        if(rankType != event.rankingType)
            return

        activity.runOnUiThread {
            when (event.status) {
                // request failed: revert the optimistic like
                BaseEvent.FAILURE -> {
                    // Every row with that memberId is reverted. isLiked becomes the opposite of
                    // the event's flag, and the count loses the 1 that the tap added.
                    for (ranking in rankings) {
                        if (ranking.memberId == event.memberId) {
                            ranking.isLiked = event.isLiked.not()
                            ranking.likesNum = ranking.likesNum - 1
                        }
                    }
                    notifyDataSetChanged()
                    activity.alertMessageComponent.showNetworkAlertDialogOKButton()
                }
            }
        }
    }

    @Subscribe
    fun processStudyPlanRankingEvent(event: StudyPlanRankingEvent) {

        if(rankType != event.rankingType)
            return

        activity.runOnUiThread {
            when (event.status) {

                // request failed
                BaseEvent.FAILURE -> {
                    // This undoes the increment from the refresh listener so the next pull retries
                    // the same page. For example, if page 3 fails, pagerNumber goes back to 2 and
                    // the next pull asks for 3 again.
                    pagerNumber--
                    swipyRefreshLayout.isRefreshing = false
                    activity.alertMessageComponent.showNetworkAlertDialogOKButton()
                }

                // request succeeded
                BaseEvent.SUCCESS -> {

                    swipyRefreshLayout.isRefreshing = false
                    // The result data is cast as nullable. Null data stops the spinner but leaves
                    // the list unchanged.
                    val studyPlanRankings = (event as StudyPlanRankingEvent).taskResult.data as StudyPlanRankings?
                    studyPlanRankings?.let {

                        // New entries are appended after the existing ones without any duplicate
                        // check.
                        rankings.addAll(studyPlanRankings.buddyInfos)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    fun registerBusSubscriber() {
        Log.d(this::class.java.simpleName, "${this::class.java.simpleName} ${this.hashCode()} is registered.")
        EFDroidApp.get().domainProvider.registerBusSubscriber(this)
    }

    fun unregisterBusSubscriber() {
        Log.d(this::class.java.simpleName, "${this::class.java.simpleName} ${this.hashCode()} is unregistered.")
        EFDroidApp.get().domainProvider.unregisterBusSubscriber(this)
    }


    /**
     * The result comes back asynchronously as a StudyPlanRankingEvent, which
     * processStudyPlanRankingEvent handles.
     */
    private fun loadMoreCheckIns(rankingType : RankingType,pageNumber: Int) {
        EFDroidApp.get().domainProvider.studyPlanService.fetchMoreRanking(rankingType,pageNumber)
    }

    /**
     * Picks a blurb by size and fills in a truncated count. 0 gives an empty string, 45 gives the
     * minute blurb with 45, 150 gives the hour blurb with 2 (150/60), and 3000 gives the day blurb
     * with 2 (3000/1440). Negative values fall into the day branch.
     */
    private fun getCompletedTimeStr(modulePassedMinsAgo: Int): String {
        return when {
            modulePassedMinsAgo == 0 -> ""
            modulePassedMinsAgo in 1 until MIN_IN_HOUR -> {
                val staticTranslation = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_MINUTE_AGO)
                String.format(staticTranslation, modulePassedMinsAgo)
            }
            modulePassedMinsAgo in MIN_IN_HOUR until MIN_IN_DAY -> {
                val staticTranslation = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_HOUR_AGO)
                String.format(staticTranslation, modulePassedMinsAgo/ MIN_IN_HOUR)
            }
            else -> {
                val staticTranslation = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_DAY_AGO)
                String.format(staticTranslation, modulePassedMinsAgo/ MIN_IN_DAY)
            }
        }
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        holder.bind(rankings[position]) {
             launchRankingDetailPage()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return RankingViewHolder((inflater.inflate(R.layout.recycler_adapter_item_ranking, parent, false)))
    }

    inner class RankingViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(rank: StudyPlanRanking, listener: (StudyPlanRanking) -> Unit) {

            // The same profile drawable serves as the placeholder while loading and as the image
            // on a load error.
            val iv = Ion.with(itemView.findViewById<ImageView>(R.id.rankProfileImage)).placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.settings_profile_ef)).error(ContextCompat.getDrawable(itemView.context, R.drawable.settings_profile_ef))
            iv.load(if (rank.defaultImg) "" else rank.portraitUrl)


            itemView.findViewById<TextView>(R.id.rankProfileNumber).text=rank.orderNo.toInt().toString()
            itemView.findViewById<TextView>(R.id.rankProfileName).text=rank.name

            // rankType is fixed per adapter, but each branch still sets visibility explicitly. For
            // any other type, the views keep their inflated state.
            when(rankType) {

                RankingType.STUDY_PACE -> {
                    itemView.findViewById<TextView>(R.id.rankCompletedTime).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.rankCompletedTime).text = getCompletedTimeStr(rank.modulePassedMinsAgo.toInt())

                    itemView.findViewById<TextView>(R.id.rankInfo).text = (rank.daysOrModulesNum.let { it.toInt().toString() }) + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MODULES)
                    itemView.findViewById<TextView>(R.id.rankInfo).visibility = View.VISIBLE

                    itemView.findViewById<TextView>(R.id.thumbUpNumber).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.thumbUpNumber).text = (rank.likesNum.let { it.toInt().toString() })
                    updateThumbUpNumberDrawable(rank, itemView.findViewById<TextView>(R.id.thumbUpNumber))
                    // The listener is set again on each bind so it captures the current row's
                    // ranking. Already-liked rows ignore taps, so a like can't be withdrawn here.
                    itemView.findViewById<TextView>(R.id.thumbUpNumber).setOnClickListener {
                        if (rank.isLiked)
                            return@setOnClickListener
                        // The model changes first so the service call sends isLiked as true. For
                        // example, a row showing 4 likes shows 5 before any reply, and a failure
                        // event brings it back to 4.
                        rank.isLiked = rank.isLiked.not()
                        rank.likesNum = (rank.likesNum + 1)

                        currentRankingListener?.onTappedLike(rank.memberId)

                        EFDroidApp.get().domainProvider.studyPlanService.likeBuddy(rank.memberId,rankType,rank.isLiked)
                        updateThumbUpNumberDrawable(rank,itemView.findViewById<TextView>(R.id.thumbUpNumber))
                        itemView.findViewById<TextView>(R.id.thumbUpNumber).text = (rank.likesNum.toInt().toString())

                    }
                }

                RankingType.DAILY_CHECKING_IN -> {

                    itemView.findViewById<TextView>(R.id.rankCompletedTime).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.thumbUpNumber).visibility = View.GONE

                    itemView.findViewById<TextView>(R.id.rankInfo).text = (rank.daysOrModulesNum.let { it.toInt().toString() }) + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS)
                    itemView.findViewById<TextView>(R.id.rankInfo).visibility = View.VISIBLE

                }

                else -> {
                }
            }

            itemView.setOnClickListener { listener(rank) }
        }

        /**
         * Bounds are set by hand because setCompoundDrawables uses the drawable's current bounds.
         * Without them the icon would draw at zero size above the count.
         */
        internal fun updateThumbUpNumberDrawable(rank: StudyPlanRanking, thumbUpNumber: TextView) {
            val like = ContextCompat.getDrawable(activity, if (rank.isLiked) R.drawable.like_red else R.drawable.like_outline)
            like?.setBounds(0, 0, like.intrinsicWidth, like.intrinsicHeight)
            thumbUpNumber.setCompoundDrawables(null, like, null, null)
        }
    }

    private fun launchRankingDetailPage() {

    }

    companion object {

        /**
         * Used by getCompletedTimeStr to pick a branch and to divide. MIN_IN_DAY is 60 × 24 =
         * 1440.
         */
        private val MIN_IN_HOUR = 60
        private val HOUR_IN_DAY = 24
        private val MIN_IN_DAY = MIN_IN_HOUR * HOUR_IN_DAY

        /**
         * Implemented by the adapter's creator. It receives the memberId of each like tap that was
         * not ignored.
         */
        interface RankingListener {
            fun onTappedLike(memberId:Long)
        }
    }
}
