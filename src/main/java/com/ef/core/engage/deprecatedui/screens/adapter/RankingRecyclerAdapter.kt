/*
 * Shows one ranking type's list of study-plan rankings and pages more in as the user pulls the
 * swipe layout. A pull raises the page counter and asks the study plan service for that page. The
 * rows come back later as a StudyPlanRankingEvent on the domain event bus and are appended. On
 * STUDY_PACE lists, tapping the thumb-up likes a buddy at once on screen and sends the request; a
 * failed LikeBuddyEvent undoes the change. The adapter listens on the bus only while attached to a
 * RecyclerView, so results that arrive after detaching are dropped.
 */
package com.ef.core.engage.deprecatedui.screens.adapter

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
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh.SwipyRefreshLayout
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.LikeBuddyEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.StudyPlanRanking
import com.ef.engage.domainlayer.model.StudyPlanRankings
import com.koushikdutta.ion.Ion

import org.greenrobot.eventbus.Subscribe

/**
 * The given rows are copied into the adapter's own list, so appending later pages never touches
 * the caller's list. The inflater defaults to one built from the activity.
 */
internal class RankingRecyclerAdapter(private val activity: BaseSimpleActivity, rankings: List<StudyPlanRanking>, private val rankType: RankingType, private val swipyRefreshLayout: SwipyRefreshLayout,
                                      rankingListener: Companion.RankingListener,
                                      private val inflater: LayoutInflater = LayoutInflater.from(activity)) : RecyclerView.Adapter<RankingRecyclerAdapter.RankingViewHolder>() {

    /**
     * Nullable and mutable, so the owner can clear it; the like click calls it through a safe
     * call.
     */
    internal var currentRankingListener: Companion.RankingListener? = rankingListener
    /**
     * Rows in display order. Pages are only ever appended, and like taps and failures change rows
     * in place.
     */
    private val rankings: MutableList<StudyPlanRanking> = ArrayList()
    /**
     * The rows passed to the constructor count as page 1, and the counter is raised before each
     * fetch, so the first pull requests page 2. A failed fetch rolls the counter back.
     */
    private var currentPage = 1

    /**
     * Each pull fires a fetch; the reply is handled by processStudyPlanRankingEvent.
     */
    init {
        this.rankings.addAll(rankings)
        // Pulling the list loads the next page of rankings
        swipyRefreshLayout.setOnRefreshListener { direction -> loadMoreCheckIns(rankType, ++currentPage) }
    }



    override fun getItemCount(): Int {
        return rankings.size
    }

    /**
     * Bus registration follows attach and detach, so events reach this adapter only while it is
     * shown.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        registerBusSubscriber()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        unregisterBusSubscriber()
    }

    //process LikeBuddyEvent
    @Subscribe
    fun processLikeBuddyEvent(event: LikeBuddyEvent) {

        // The bus is shared, so events for other ranking types are ignored. The subscription is
        // not sticky, so an event is delivered only while registered.
        if (rankType != event.rankingType) return

        // The list and the adapter are changed only on the UI thread, where binding and click
        // handlers also use them.
        activity.runOnUiThread {
            // FAILURE: the like request failed, revert the local change
            if (BaseEvent.FAILURE == event.status) {
                // Every row with the failed memberId is reverted, including duplicates from
                // different pages. Example: a tap moved 4 likes to 5 and liked to true; a failure
                // event with isLiked true sets liked false and the count back to 4.
                for (ranking in rankings) {
                    if (ranking.memberId == event.memberId) {
                        ranking.isLiked = !event.isLiked
                        ranking.likesNum = ranking.likesNum - 1
                    }
                }
                // The changed rows' positions are not tracked, so every row is rebound.
                notifyDataSetChanged()
                activity.alertMessageComponent.showNetworkAlertDialogOKButton()
            }
        }
    }

    //process StudyPlanRankingEvent
    @Subscribe
    fun processStudyPlanRankingEvent(event: StudyPlanRankingEvent) {
        //skip other type's broadcast
        if (rankType != event.rankingType) return


        // An explicit Runnable gives return@Runnable a label for leaving early when there is no
        // data.
        activity.runOnUiThread(Runnable {
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    // The spinner is stopped before the null check, so it stops even when the
                    // result has no data.
                    swipyRefreshLayout.isRefreshing = false
                    // Null data adds no rows and keeps the page counter as it is.
                    val ranks = event.taskResult.data as StudyPlanRankings? ?: return@Runnable
                    // New rows go after the existing ones, in the order the service returned them.
                    rankings.addAll(ranks.buddyInfos)
                    notifyDataSetChanged()
                }
                BaseEvent.FAILURE -> {
                    swipyRefreshLayout.isRefreshing = false
                    // The guard keeps the counter at 1 or more. Example: a pull from page 1 asks
                    // for page 2; if that fails, the counter goes back to 1, so the next pull asks
                    // for page 2 again.
                    if (currentPage > 1) currentPage--
                    activity.alertMessageComponent.showNetworkAlertDialogOKButton()
                }
            }
        })


    }

    /**
     * The hash code in the log lets a registration be matched with its later unregistration.
     */
    fun registerBusSubscriber() {
        Log.d(RankingRecyclerAdapter::class.java.simpleName, "RankingRecyclerAdapter " + this.hashCode() + " is registered.")
        EFDroidApp.get()
                .domainProvider
                .registerBusSubscriber(this)
    }

    fun unregisterBusSubscriber() {
        Log.d(RankingRecyclerAdapter::class.java.simpleName, "RankingRecyclerAdapter " + this.hashCode() + " is unregistered.")
        EFDroidApp.get()
                .domainProvider
                .unregisterBusSubscriber(this)
    }

    /**
     * The row click listener is sent to launchRankingDetailPage, whatever the row.
     */
    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        holder.bind(rankings[position]) {
            launchRankingDetailPage()
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val view = inflater.inflate(com.ef.core.engage.R.layout.deprecated_recycler_adapter_item_ranking, parent, false)
        return RankingViewHolder(view)
    }

    private fun launchRankingDetailPage() {
        // Intentionally left empty
    }

    /**
     * Turns minutes into a localized "ago" text using whole-unit integer division. 0 gives an
     * empty string; 45 gives the minute text with 45; 150 gives the hour text with 2; 3000 gives
     * the day text with 2.
     */
    private fun getCompletedTimeStr(modulePassedMinsAgo: Int): String {
        val completedTimeStr: String
        if (modulePassedMinsAgo == 0) {
            completedTimeStr = ""
        } else if (1 <= modulePassedMinsAgo && 60 > modulePassedMinsAgo) {
            val completeModuleMinuteAgo = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_MINUTE_AGO)
            completedTimeStr = String.format(completeModuleMinuteAgo, modulePassedMinsAgo)
        } else if (60 <= modulePassedMinsAgo && 1440 > modulePassedMinsAgo) {
            val completeModuleHourAgo = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_HOUR_AGO)
            completedTimeStr = String.format(completeModuleHourAgo, modulePassedMinsAgo / 60)

        } else {
            val completeModuleDayAgo = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_DAY_AGO)
            completedTimeStr = String.format(completeModuleDayAgo, modulePassedMinsAgo / 1440)
        }

        return completedTimeStr
    }


    /**
     * Fetch more StudyPlanRankings .
     *
     * @param rankingType
     * @param pageNumber
     */
    private fun loadMoreCheckIns(rankingType: RankingType, pageNumber: Int) {
        // Nothing is returned here; the result arrives as a StudyPlanRankingEvent for this ranking
        // type.
        EFDroidApp.get().domainProvider.studyPlanService.fetchMoreRanking(rankingType, pageNumber)
    }

    /**
     * Inner ViewHolder class
     */
    inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Picks the checked or plain thumb icon from rank.isLiked and draws it above the count.
         * setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic size
         * first.
         */
        internal fun updateThumbUpNumberDrawable(rank: StudyPlanRanking, thumbUpNumber: TextView) {

            val drawable = ContextCompat.getDrawable(
                    activity,
                    if (rank.isLiked) com.ef.core.engage.R.drawable.icon_thumbs_up_checked else com.ef.core.engage.R.drawable.icon_thumbs_up_black)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // Set the CompoundDrawables
            thumbUpNumber.setCompoundDrawables(null, drawable, null, null)
        }

        /**
         * Holders are reused for other rows, so each handled ranking type sets the visibility of
         * the time and like views every time.
         */
        fun bind(rank: StudyPlanRanking, listener: (StudyPlanRanking) -> Unit) = with(itemView) {

            // Rows marked defaultImg pass no portrait URL. The placeholder and the error image are
            // the same profile drawable.
            val avatarId = if (rank.defaultImg) "" else rank.portraitUrl
            Ion.with(findViewById(RANK_PROFILE_IMAGE) as ImageView)
                    .centerCrop()
                    .placeholder(ContextCompat.getDrawable(context, com.ef.core.engage.R.drawable.settings_profile_ef))
                    .error(ContextCompat.getDrawable(context, com.ef.core.engage.R.drawable.settings_profile_ef))
                    .load(avatarId)


            findViewById<TextView>(RANK_PROFILE_NUMBER).text = rank.orderNo.toString()
            findViewById<TextView>(RANK_PROFILE_NAME).text = rank.name

            when (rankType) {
                RankingType.DAILY_CHECKING_IN -> {
                    findViewById<TextView>(RANK_COMPLETED_TIME).visibility = View.GONE
                    findViewById<TextView>(THUMB_UP_NUMBER).visibility = View.GONE
                    (findViewById(RANK_INFO) as TextView).text = rank.daysOrModulesNum.toString() + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS)
                }

                RankingType.STUDY_PACE -> {
                    // STUDY_PACE rows must carry modulePassedMinsAgo; the non-null assertion
                    // throws if it is null.
                    findViewById<TextView>(RANK_COMPLETED_TIME).visibility = View.VISIBLE
                    (findViewById(RANK_COMPLETED_TIME) as TextView).text = getCompletedTimeStr(rank.modulePassedMinsAgo!!.toInt())
                    (findViewById(RANK_INFO) as TextView).text = rank.daysOrModulesNum.toString() + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MODULES)
                    findViewById<TextView>(THUMB_UP_NUMBER).visibility = View.VISIBLE
                    (findViewById(THUMB_UP_NUMBER) as TextView).text = rank.likesNum.toString()
                    updateThumbUpNumberDrawable(rank, itemView.findViewById(THUMB_UP_NUMBER) as TextView)
                    (findViewById(THUMB_UP_NUMBER) as TextView).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // A like cannot be undone from here; tapping a liked row does nothing.
                            if (rank.isLiked) return
                            //update recently view data
                            rank.isLiked = !rank.isLiked
                            // The count goes up before the request is sent. Only a FAILURE
                            // LikeBuddyEvent takes it back down.
                            rank.likesNum++
                            currentRankingListener?.onTappedLike(rank.memberId)
                            //submit like buddy request only for STUDY_PACE ranking
                            EFDroidApp.get().domainProvider.studyPlanService.likeBuddy(rank.memberId, rankType, rank.isLiked)
                            // Only this row's views are refreshed, not the whole adapter.
                            updateThumbUpNumberDrawable(rank, itemView.findViewById(THUMB_UP_NUMBER) as TextView)
                            (findViewById(THUMB_UP_NUMBER) as TextView).text = rank.likesNum.toString()
                        }
                    })
                }

                else -> {
                }
            }
            // The whole row is clickable, apart from the thumb-up view, which has its own
            // listener.
            setOnClickListener { listener(rank) }

        }
    }

    companion object {
        private const val RANK_PROFILE_IMAGE = com.ef.core.engage.R.id.rankProfileImage
        private const val RANK_PROFILE_NUMBER = com.ef.core.engage.R.id.rankProfileNumber
        private const val RANK_PROFILE_NAME = com.ef.core.engage.R.id.rankProfileName
        private const val RANK_COMPLETED_TIME = com.ef.core.engage.R.id.rankCompletedTime
        private const val RANK_INFO = com.ef.core.engage.R.id.rankInfo
        private const val THUMB_UP_NUMBER = com.ef.core.engage.R.id.thumbUpNumber

        /**
         * Told the member id when a like is tapped, after the local count changes and before the
         * like request is sent.
         */
        interface RankingListener {
            fun onTappedLike(memberId: Long)
        }
    }


}
