/*
 * Lays out a Space-mode classroom with one teacher pod in its own container and a column of
 * student pods. Tapping the background switches between a full-screen teacher view and a split
 * view that shows the students. setupViews must run first, because it supplies the shared
 * rtcId-to-pod map that the add and remove calls edit. setupSpaceViews must also run before any
 * add or remove, because it creates the teacher pod. onAddParticipants puts each incoming video in
 * a pod, drops the displaced participant from the map and reports it through onAdded; reset
 * empties both containers, so the next setupSpaceViews builds a new teacher pod.
 */
package com.ef.evc.classroom.main.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.DeviceSupport
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.main.videopod.VideoPodView
import com.ef.evc.classroom.main.videopod.VideoStyle
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcManager

class ClassroomSpaceView @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IClassroomProviderViewLayout {

    /**
     * Evaluated once, on first use, from the application context; isTablet only reads this cached
     * value.
     */
    private val tabletCheck by lazy { DeviceSupport.isTabletDevice(context.applicationContext) }
    private val isTablet get() = tabletCheck

    /**
     * Fraction of this view's height given to the background in split view;
     * onParticipationLayoutChanged sets it to 1 minus the toolbar frame height, so a height of
     * 0.14 gives the default 0.86.
     */
    private var bottomRatio = .86f
    /**
     * Starts true, so the first tap on the background switches to split view; setupSpaceViews also
     * forces full screen.
     */
    private var fullScreen = true
    private var childCallBack: IClassroomProviderViewLayout.ChildCallBack?=null
    /**
     * Width-to-height ratio of student pods, replaced by setupViews; at 1.25 an 800 px wide pod is
     * 640 px tall.
     */
    private var videoAspectRatio = 1.25f
    private val podMargin by lazy { resources.getDimensionPixelSize(R.dimen.evc_video_pod_margin) }
    private val podMarginByCount get() = podMargin

    /**
     * Handed in by setupViews and shared with the caller; this view adds and removes entries in
     * place.
     */
    private lateinit var mVideoViewList : MutableMap<String, VideoPodView>
    /**
     * One pod reused for every host; setupSpaceViews creates it only when the teacher container is
     * empty.
     */
    private lateinit var teacherPlaceHolder: VideoPodView

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context,R.layout.evc_classroom_view_space,this)

        findViewById<View>(R.id.space_bg).setOnClickListener {
            applyFullScreen(!fullScreen)
        }

    }

    override fun onParticipationLayoutChanged(
        mode: RtcManager.VideoParticipationMode,
        layout: RtcManager.SetParticipantsLayout) {
        layout.toolbarFrame?.let {
            // Only the toolbar frame is read; a null frame keeps the previous ratio.
            bottomRatio = 1f- it.height
        }
    }

    override fun onAddParticipants(pas: List<Participant>, onAdded: (Participant, ViewGroup, String?) -> Unit) {
        val roleGroups = pas.groupBy { it.role }

        roleGroups[RtcManager.Role.host]?.let { hosts ->
            //for Space mode only the last one is on screen at a time
            val participant = hosts.last()
            // If the pod already shows this same host, nothing is removed and onAdded gets null as
            // the replaced id; otherwise the previous host's id leaves the map and is reported.
            val prevParticipantList = mVideoViewList.values.firstOrNull { it.participant.isHost }
            val prevParticipant = prevParticipantList?.participant?.rtcId
            val oldPrev = if (prevParticipant == participant.rtcId) null else prevParticipant

            oldPrev?.let {
                mVideoViewList.remove(it)
            }

            // The teacher pod is re-rendered in place rather than replaced, so its view stays in
            // the teacher container.
            teacherPlaceHolder.render(participant)
            mVideoViewList[participant.rtcId] = teacherPlaceHolder

            onAdded(participant, teacherPlaceHolder.videoContainer, oldPrev)
        }

        roleGroups[RtcManager.Role.participant]?.let { participants ->

            // my user !!
            //for Space mode only the last one is on screen at a time

            participants.lastOrNull { it.isCurrentUser }?.let { participant ->
                val studentLayout = findViewById<LinearLayout>(R.id.space_video_student)

                // The current user's own pod at index 0 is replaced, else the pod at index 1. Its id
                // leaves the map and is passed to onAdded as the replaced participant.
                val index = if ((studentLayout.getChildAt(0) as? VideoPodView)?.participant?.isCurrentUser == true) 0 else 1
                // A pod is removed only when one exists at the chosen index; with too few pods
                // nothing is replaced and onAdded gets null.
                val prevParticipant = if (studentLayout.childCount > index) {
                    val onScreenParticipant  = studentLayout.getChildAt(index) as VideoPodView
                    val prevParticipant = onScreenParticipant.participant.rtcId
                    mVideoViewList.remove(prevParticipant)
                    studentLayout.removeView(onScreenParticipant)
                    prevParticipant
                } else {
                    null
                }

                val videoPodView = createStudentVideo()
                videoPodView.render(participant)
                mVideoViewList[participant.rtcId] = videoPodView
                onAdded(participant, videoPodView.videoContainer, prevParticipant)

                val studentLayout_2 = findViewById<LinearLayout>(R.id.space_video_student)
                // In this block the participant is the current user, so the pod goes in at index 0
                // and the user's own video stays first.
                studentLayout_2.addView(videoPodView, if (participant.isCurrentUser) 0 else studentLayout_2.childCount)

            }

            // The last remote student takes the slot at index 1; with fewer than two pods the new
            // pod is simply appended and nothing is reported as replaced.
            participants.lastOrNull { !it.isCurrentUser }?.let { participant ->
                val studentLayout = findViewById<LinearLayout>(R.id.space_video_student)

                val prevParticipant = if (studentLayout.childCount >= 2) {
                    val onScreenParticipant  = studentLayout.getChildAt(1) as VideoPodView
                    val prevParticipant = onScreenParticipant.participant.rtcId
                    mVideoViewList.remove(prevParticipant)
                    studentLayout.removeView(onScreenParticipant)
                    prevParticipant
                } else {
                    null
                }

                val videoPodView = createStudentVideo()
                videoPodView.render(participant)
                mVideoViewList[participant.rtcId] = videoPodView
                onAdded(participant, videoPodView.videoContainer, prevParticipant)

                val studentLayout_2 = findViewById<LinearLayout>(R.id.space_video_student)
                studentLayout_2.addView(videoPodView, if (participant.isCurrentUser) 0 else studentLayout_2.childCount)

            }

        }



    }

    override fun onRemoveParticipants(pas: List<Participant>, onRemoved: (Participant) -> Unit) {
        pas.forEach { participant ->
            teacherPlaceHolder.takeIf { it.participant.rtcId == participant.rtcId}?.apply {
                this.render(Participant.HOST, false, true)
            }

            // A host's map entry is dropped here too while its pod stays in the teacher container;
            // removeView does nothing for a view that is not a child of the student column.
            val video = mVideoViewList[participant.rtcId]
            video?.let {
                findViewById<LinearLayout>(R.id.space_video_student).removeView(it)
                mVideoViewList.remove(participant.rtcId)
            }

            // onRemoved is called for every participant in the list, even those with no pod here.
            onRemoved(participant)
        }

    }

    override fun reset() {
        // Pods are removed from both containers but their entries stay in the shared map.
        setItIsVisible(false)

        findViewById<LinearLayout>(R.id.space_video_teacher).removeAllViews()
        findViewById<LinearLayout>(R.id.space_video_student).removeAllViews()
    }

    private fun applyFullScreen(fullScreen : Boolean) {
        this.fullScreen = fullScreen

        if (fullScreen) {
            findViewById<LinearLayout>(R.id.space_video_student).visibility = View.GONE
            // Full screen hides the student column and gives the background this view's whole
            // measured height.
            findViewById<View>(R.id.space_bg).layoutParams.height = this.measuredHeight
        } else if (!fullScreen){
            findViewById<LinearLayout>(R.id.space_video_student).visibility = View.VISIBLE
            // Pods made while the hidden column was never laid out got 0 height; the column spans
            // this view's width.
            findViewById<LinearLayout>(R.id.space_video_student).let { column ->
                for (i in 0 until column.childCount) {
                    // With a measured width of 800 px and an aspect ratio of 1.25, each pod is set
                    // to 640 px tall.
                    column.getChildAt(i).layoutParams.height = (this.measuredWidth / videoAspectRatio).toInt()
                }
            }
            // With a measured height of 1000 px and bottomRatio 0.86, the background gets 860 px.
            findViewById<View>(R.id.space_bg).layoutParams.height = (this.measuredHeight * bottomRatio).toInt()
        }


        if (isTablet) {
            val cs = ConstraintSet()
            cs.clone(this)
            // On tablets the teacher pod is centred vertically in full screen and pinned to the
            // top in split view.
            cs.setVerticalBias(R.id.space_video_teacher, if (this.fullScreen) .5f else 0f)
            cs.applyTo(this)
        }

        // The toolbar is shown in split view and hidden in full screen.
        childCallBack?.onToggleToolbar(!this.fullScreen)

        teacherPlaceHolder.onSpaceFullScreenChange(this.fullScreen, bottomRatio)
    }

    override fun setupViews( ratios : RtcManager.SetupClassroomLayout, videoViewList : MutableMap<String, VideoPodView>, participantList: List<Participant>) {
        this.videoAspectRatio = ratios.videoAspectRatio
        this.mVideoViewList = videoViewList

        val cs = ConstraintSet()
        cs.clone(this)
        val ratio = ratios.teacherVideoAspectRatio
        // The H prefix makes ConstraintLayout derive the teacher container's height from its
        // width; a ratio of 1.25 on a 1000 px width gives 800 px.
        cs.setDimensionRatio(R.id.space_video_teacher, String.format("H, %s:1", ratio))
        cs.applyTo(this)
    }

    override fun setupSpaceViews(
        childCallBack: IClassroomProviderViewLayout.ChildCallBack,
        timeSeconds: Long,
        spaceColor: String?
    ) {
        this.childCallBack = childCallBack

        // A teacher pod that already exists is kept across repeated setup calls; after reset the
        // container is empty and a new pod is made.
        if (findViewById<LinearLayout>(R.id.space_video_teacher).childCount == 0) {
            teacherPlaceHolder = VideoPodView.createForParticipant(context, Participant.HOST, VideoStyle.Space, timeSeconds, false)
            teacherPlaceHolder.layoutParams.width = LayoutParams.MATCH_PARENT
            findViewById<LinearLayout>(R.id.space_video_teacher).addView(teacherPlaceHolder)
        }

        try {
            // Color.parseColor throws IllegalArgumentException for an unparsable string, which is
            // caught so the background keeps its colour; a null colour is skipped.
            val bgColor = spaceColor?.let { Color.parseColor(spaceColor) }
            bgColor?.let {
                findViewById<View>(R.id.space_bg).setBackgroundColor(bgColor)
            }
        } catch (ex : Exception) {
            ex.printStackTrace()
        }

        applyFullScreen(true)
        setItIsVisible(true)
    }

    private fun createStudentVideo() : VideoPodView {
        // Width is read once, at creation. If the column has not been laid out, it is 0 and so is
        // the pod height, until the split layout sizes the pod from this view's width.
        val easelWidth = findViewById<LinearLayout>(R.id.space_video_student).width

        val ratio = videoAspectRatio

        return VideoPodView.createForParticipant(context, Participant.PARTICIPANT, VideoStyle.Space).apply {
            this.layoutParams.width = LayoutParams.MATCH_PARENT
            this.layoutParams.height = (easelWidth / ratio).toInt()
            (this.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = podMarginByCount
        }
    }
}
