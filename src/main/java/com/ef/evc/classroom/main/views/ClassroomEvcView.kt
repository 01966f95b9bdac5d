/*
 * Arranges participants' video pods inside this layout: a horizontal strip of pods in
 * evc_video_container, a teacher panel for the teacher-only mode on devices without floating, and
 * a floating container where pods with a position are laid over the content. setupViews must run
 * before onParticipationLayoutChanged, because that method reads the lateinit ratios, pod map and
 * participant list that setupViews stores. A relayout sizes the containers from fractional frames
 * and splits participants into hosts and others. It then works out pod widths and a centring
 * margin and places pods in order, using the shared placedCount to choose which pod gets that
 * margin. Adding, removing and reset keep the shared rtcId-to-pod map, the placeholders and the
 * floating state in step with the containers.
 */
package com.ef.evc.classroom.main.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.evc.classroom.ClassroomContext
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.DeviceSupport
import com.ef.evc.classroom.common.Utils
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.logs.Logger
import com.ef.evc.classroom.main.ClassroomMainWebFragment
import com.ef.evc.classroom.main.videopod.VideoPodView
import com.ef.evc.classroom.rtcProviders.LayoutInfo
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcManager

/**
 * Implementation of IClassroomProviderViewLayout.
 */
class ClassroomEvcView : ConstraintLayout, IClassroomProviderViewLayout {

    companion object {
        private val log = FMLog.getInstance()
        /**
         * Reuses the fragment's tag, so this view's logs share that tag.
         */
        private val TAG = ClassroomMainWebFragment.TAG
    }

    constructor(context: Context) : super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    /**
     * Set by setupViews; videoAspectRatio turns a pod height into a width (width = height × ratio)
     * and back. Reading it before setupViews throws.
     */
    private lateinit var mRatios: RtcManager.SetupClassroomLayout
    /**
     * The caller's map from rtcId to pod, kept by reference, so entries added or removed here are
     * seen by whoever passed it in.
     */
    private lateinit var mVideoViewList: MutableMap<String, VideoPodView>
    /**
     * Placeholder pod shown while no host is present; it is kept and reused across relayouts until
     * a host appears.
     */
    private var teacherPod: VideoPodView? = null
    /**
     * Count of pods added to the strip during the current pass. The pod placed at count 0 gets the
     * centring margin and later pods get podSpacing; the count also decides where teacher pods are
     * inserted.
     */
    private var placedCount = 0

    private val isFloatingEnabled: Boolean by lazy {
        initIsFloatingEnabled(this)
    }
    /**
     * Looked up with findViewById, so it must first be read after onFinishInflate has inflated the
     * children; an earlier first read would cache null for good.
     */
    private val teacherView: View? by lazy {
        initTeacherView(this)
    }
    private val teacherRightMargin: Int by lazy {
        initTeacherRightMargin(this)
    }
    private val shouldHideTeacherPanel: Boolean by lazy {
        initShouldHideTeacherPanel()
    }
    private val podSpacing: Int by lazy {
        initPodSpacing(this)
    }
    /**
     * Height, in pixels, taken off a full-height pod to size student pods; the multi-student
     * layout overwrites it each time.
     */
    private var floatingGap = 60

    private lateinit var mParticipantList: List<Participant>

    /**
     * Rebuilt from mParticipantList on every relayout, split by isHost.
     */
    private val teacherParticipants = ArrayList<Participant>()
    private val studentParticipants = ArrayList<Participant>()

    /**
     * Pods standing in for absent participants. They count toward the totals and are laid out like
     * real pods; the teacher list holds at most teacherPod.
     */
    private val teacherPlaceholders = ArrayList<VideoPodView>()
    private val studentPlaceholders = ArrayList<VideoPodView>()

    /**
     * Keyed by rtcId: pods whose inner video view has been moved into the floating container,
     * together with the inner view's original layout params, so restoreFloatingVideoPod can put
     * the view back.
     */
    private val floatingPods = HashMap<String, FloatingView>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates the children into this view itself; every findViewById in this class depends on
        // this having run.
        inflate(context, R.layout.evc_classroom_view_gl2, this)
    }

    override fun setupViews(
            ratios: RtcManager.SetupClassroomLayout,
            videoViewList: MutableMap<String, VideoPodView>,
            participantList: List<Participant>
    ) {
        mRatios = ratios
        mVideoViewList = videoViewList
        mParticipantList = participantList
        // Runs only on devices that keep the teacher panel. When the teacher container isn't
        // visible, its right margin is set from the parent-margin dimension.
        if (!shouldHideTeacherPanel) {
            if (teacherView?.visibility != View.VISIBLE) {
                val containerView =
                        findViewById<LinearLayout>(R.id.teacher_video_container)
                val lp = containerView.layoutParams as MarginLayoutParams
                lp.rightMargin = teacherRightMargin
            }
        }
        setItIsVisible(true)
    }

    override fun onParticipationLayoutChanged(
            mode: RtcManager.VideoParticipationMode,
            layout: RtcManager.SetParticipantsLayout
    ) {
        // The container frames are scaled from measuredWidth and measuredHeight, so the relayout
        // is skipped until the view is attached, and the previous layout stays.
        if (!isAttachedToWindow) {
            return
        }
        val videoContainer = findViewById<LinearLayout>(R.id.evc_video_container)
        // Each container's frame is a fraction of this view's size; a null frame leaves that
        // container as it was.
        updateContainerFrame(videoContainer, layout.videoFrame)
        val floatingContainer = findViewById<FrameLayout>(R.id.floating_video_container)
        updateContainerFrame(floatingContainer, layout.contentFrame)

        // Relayout all video pods and place holders.
        teacherParticipants.clear()
        studentParticipants.clear()
        mParticipantList.forEach { participant ->
            if (participant.isHost) {
                teacherParticipants.add(participant)
            } else {
                studentParticipants.add(participant)
            }
        }
        log.i(
                TAG, "relayoutVideoPods, teachers: ${teacherParticipants.size}" +
                ", students: ${studentParticipants.size}"
        )
        // A full-height pod loses podSpacing above and below. Example: height 300, spacing 10,
        // ratio 4/3 gives 280 and a videoWidth of 373.
        val videoContainerHeight =
                videoContainer.layoutParams.height - (2 * podSpacing)
        val videoWidth = (videoContainerHeight * mRatios.videoAspectRatio).toInt()
        val videoContainerWidth = videoContainer.layoutParams.width
        // Teacher
        if (teacherParticipants.size <= 0) {
            if (teacherPlaceholders.size <= 0) {
                log.i(TAG, "relayoutVideoPods, begin to create teacher holder")
                if (teacherPod == null) {
                    teacherPod = VideoPodView
                            .createForParticipant(context, Participant.HOST)
                }
                teacherPlaceholders.add(teacherPod!!)
            }
        } else {
            if (teacherPod != null && teacherPlaceholders.size > 0) {
                log.i(TAG, "relayoutVideoPods, remove teacher holder")
                teacherPlaceholders.remove(teacherPod!!)
                teacherPod = null
            }
        }
        log.i(
                TAG, "relayoutVideoPods placeholder teacher: " +
                "${teacherPlaceholders.size}, student: ${studentPlaceholders.size}"
        )
        // Placeholders count as pods in every width calculation below.
        val teacherTotalNum = teacherParticipants.size + teacherPlaceholders.size
        // Student
        val studentTotalNum = studentParticipants.size + studentPlaceholders.size
        // All
        val allTotalNum = teacherTotalNum + studentTotalNum
        var teacherWidth: Int
        var studentWidth: Int
        var margin: Int
        val temp_student_placeholders: Int
        // With at most one student, every pod has the same width. Example: 2 pods of 373, spacing
        // 10, container 1000 need 756, so the margin is (1000−756)/2 = 122. A container of 700
        // would shrink the pods to (700−10)/2 = 345 with margin 0.
        if (studentTotalNum <= 1) {
            temp_student_placeholders = 0
            teacherWidth = videoWidth
            val totalWidth = allTotalNum * teacherWidth
            val totalSpacing = (allTotalNum - 1) * podSpacing
            if (totalWidth + totalSpacing <= videoContainerWidth) {
                margin = (videoContainerWidth - totalWidth - totalSpacing) / 2
            } else {
                teacherWidth = (videoContainerWidth - totalSpacing) / allTotalNum
                margin = 0
            }
            studentWidth = teacherWidth
        } else {
            // student count rounded up to an even number
            temp_student_placeholders = studentTotalNum + (studentTotalNum % 2)
            // The gap is 20% of the pod height when floating is enabled, otherwise 8dp; student
            // pods are shorter by this gap and so narrower.
            floatingGap = if (isFloatingEnabled) {
                (videoContainerHeight * 0.2).toInt()
            } else {
                Utils.dpToPixels(this.context, 8)
            }
            studentWidth =
                    ((videoContainerHeight - floatingGap) * mRatios.videoAspectRatio).toInt()

            // The widths are budgeted for the even student count, even when fewer pods are placed.
            // Example: 1 teacher and 3 students (4 slots), height 280, ratio 4/3, gap 56 give
            // studentWidth 298, so 373 + 1192 + 40 = 1605.
            var maxRequiredWidth = (teacherTotalNum * videoWidth) + (temp_student_placeholders * studentWidth) +
                    ((teacherTotalNum + temp_student_placeholders - 1) * podSpacing)
            Logger.d(TAG, " >>> maxRequiredWidth : $maxRequiredWidth | videoContainerWidth : $videoContainerWidth")
            if (maxRequiredWidth <= videoContainerWidth) {
                margin = ((videoContainerWidth - maxRequiredWidth) / 2)
                teacherWidth = videoWidth
            } else {
                // When too wide, the spacing is subtracted first and the teacher width is scaled
                // by available/required. Example, container 1200: 1160/1565 × 373 = 276, height
                // 207, gap 41, studentWidth 221.
                val teacherAvailableWidth =
                        (videoContainerWidth - (teacherTotalNum + temp_student_placeholders - 1) * podSpacing)
                val requiredPodsWidth =
                        (teacherTotalNum * videoWidth) + (temp_student_placeholders * studentWidth)
                teacherWidth = (videoWidth * (teacherAvailableWidth * 1.0f / requiredPodsWidth)).toInt()
                val teacherHeight = (teacherWidth / mRatios.videoAspectRatio).toInt()
                floatingGap = if (isFloatingEnabled) {
                    (teacherHeight * 0.2).toInt()
                } else {
                    Utils.dpToPixels(this.context, 8)
                }

                studentWidth =
                        ((teacherHeight - floatingGap) * mRatios.videoAspectRatio).toInt()
                // This total excludes spacing, which teacherAvailableWidth already subtracted. In
                // the example, 4×221 + 276 = 1160, so the margin is 0.
                maxRequiredWidth =
                        (studentWidth * temp_student_placeholders) + (teacherWidth * teacherTotalNum)
                margin = (teacherAvailableWidth - maxRequiredWidth) / 2
            }
        }
        // Both containers are emptied before re-adding, since a pod may still sit in the other
        // container and addView fails for a child that already has a parent.
        placedCount = 0
        videoContainer.removeAllViews()
        val teacherContainer = findViewById<LinearLayout>(R.id.teacher_video_container)
        teacherContainer.removeAllViews()
        // On tablets the strip is always laid out, whatever the mode. Elsewhere, teacherOnly puts
        // only the first host pod (or the placeholder) in the teacher panel, normal lays out the
        // strip, and other modes leave both empty.
        if (!isFloatingEnabled) {
            when (mode) {
                RtcManager.VideoParticipationMode.teacherOnly -> {
                    Log.d(TAG, "showTeacherOnlyVideoPod")
                    var videoPod: VideoPodView? = null
                    if (teacherParticipants.size > 0) {
                        videoPod = mVideoViewList[teacherParticipants[0].rtcId]
                    } else if (teacherPlaceholders.size > 0) {
                        videoPod = teacherPlaceholders[0]
                    }
                    videoPod?.let {
                        val defaultWidth = resources.getDimensionPixelOffset(
                                R.dimen.video_view_default_width
                        )
                        // The left margin of measuredWidth − defaultWidth − podSpacing pushes the
                        // single pod against the right edge.
                        setPodLayout(
                                it,
                                defaultWidth,
                                measuredWidth - defaultWidth - podSpacing
                        )
                        teacherContainer.addView(it)
                    }
                }

                RtcManager.VideoParticipationMode.normal -> {
                    // relayout all videos
                    relayoutStudentPods(
                            studentTotalNum,
                            temp_student_placeholders,
                            teacherWidth,
                            studentWidth,
                            margin
                    )
                }

                else -> {
                }
            }
        } else {
            relayoutStudentPods(
                    studentTotalNum,
                    temp_student_placeholders,
                    teacherWidth,
                    studentWidth,
                    margin
            )
        }

        // Handle floating video pod.
        val noPositionParticipants = mutableListOf<Participant>()
        // A participant whose position became null but whose pod is still floating gets the inner
        // view returned to its pod and the floating entry dropped.
        mParticipantList.forEach { participant ->
            if (participant.position == null) {
                noPositionParticipants.add(participant)
            }
        }
        noPositionParticipants.forEach { participant ->
            floatingPods[participant.rtcId]?.let {
                restoreFloatingVideoPod(participant.rtcId, true)
            }
        }
        // Positioned pods are re-added sorted by height ascending, so larger pods are added later
        // and draw on top of smaller ones.
        floatingContainer.removeAllViews()
        mParticipantList
                .filter { participant -> participant.position != null }
                .sortedBy { participant -> participant.position?.height }
                .forEach { participant ->
                    val position = participant.position ?: return@forEach
                    log.i(TAG, "floatingVideoPod for participant: ${participant.rtcId}")
                    try {
                        val containerWidth = floatingContainer.layoutParams.width
                        val containerHeight = floatingContainer.layoutParams.height
                        // An already floating pod reuses its saved params, because its inner view
                        // now carries floating-container params; only the first float records the
                        // original.
                        mVideoViewList[participant.rtcId]?.let { videoPod ->
                            val layoutParams = floatingPods[participant.rtcId]?.innerLayout
                                    ?: videoPod.innerVideoView.layoutParams
                            // Empties the pod so its inner video view has no parent before it
                            // joins the floating container.
                            videoPod.removeAllViews()
                            // Position values are fractions of the container. Example: height 0.25
                            // of 800 gives 200 px and a width of 266 at 4/3; x 0.1 of 1000 gives
                            // marginStart 100.
                            val podHeight = (position.height * containerHeight).toInt()
                            // UI effects are on unless the pod spans the full container height.
                            videoPod.setUIEffects(position.height != 1.0f)
                            val videoPodView = videoPod.innerVideoView
                            val podWidth = ((1.0f * podHeight) * mRatios.videoAspectRatio).toInt()
                            val lp = FrameLayout.LayoutParams(podWidth, podHeight).apply {
                                marginStart = (containerWidth * position.x).toInt()
                                topMargin = (containerHeight * position.y).toInt()
                            }
                            floatingContainer.addView(videoPodView, lp)
                            floatingPods[participant.rtcId] = FloatingView(videoPod, layoutParams)
                            log.i(
                                    TAG, "floatingVideoPod: ${videoPod.innerVideoView.layoutParams.width}" +
                                    ", ${videoPod.innerVideoView.layoutParams.height}"
                            )
                        }
                    } catch (e: Exception) {
                        // A failure is logged and the loop goes on to the next participant.
                        log.e(TAG, "floatingVideoPod failed, ${e.message}", e)
                    }
                }
    }

    /**
     * Writes the fractional frame into the margin params. Example: measuredWidth 1200, width 0.5,
     * x 0.25 give width 600 and marginStart 300.
     */
    private fun updateContainerFrame(container: View, videoFrame: LayoutInfo?) {
        if (videoFrame != null) {
            val containerLp = container.layoutParams as MarginLayoutParams
            containerLp.width = ((1.0f * measuredWidth) * videoFrame.width).toInt()
            containerLp.height = ((1.0f * measuredHeight) * videoFrame.height).toInt()
            containerLp.topMargin = ((1.0f * measuredHeight) * videoFrame.y).toInt()
            containerLp.marginStart = ((1.0f * measuredWidth) * videoFrame.x).toInt()
            Logger.i(TAG, "updateContainerFrame: ${containerLp.width}, ${containerLp.height} ")
        }
    }

    /**
     * Height follows from width and the aspect ratio (373 at 4/3 gives 279). Only the left margin
     * is set; other margins keep their earlier values.
     */
    private fun setPodLayout(videoPod: VideoPodView, width: Int, margin: Int) {
        val realWidth = width
        val realHeight = (width / mRatios.videoAspectRatio).toInt()
        val lp = videoPod.layoutParams as MarginLayoutParams
        lp.width = realWidth
        lp.height = realHeight
        lp.leftMargin = margin
        videoPod.layoutParams = lp
    }

    /**
     * Handles exactly one real student or exactly one student placeholder; any other count adds
     * nothing. It runs after the teacher pods, so the margin applies only if nothing was placed
     * yet.
     */
    private fun relayoutSingleStudent(studentWidth: Int, margin: Int) {
        var myMargin: Int
        if (studentParticipants.size == 1) {
            for (student in studentParticipants) {
                myMargin = if (placedCount == 0) margin else podSpacing
                // A student without a pod in the map is skipped without counting, so the next pod
                // placed may still take the centring margin.
                val video = mVideoViewList[student.rtcId] ?: continue
                setPodLayout(video, studentWidth, myMargin)
                Log.d(TAG, "relayoutVideoPods, add view for student: ${student.rtcId}")
                val container = findViewById<LinearLayout>(R.id.evc_video_container)
                container.addView(video)
                placedCount++
            }
        }
        if (studentPlaceholders.size == 1) {
            for (placeHolder in studentPlaceholders) {
                myMargin = if (placedCount == 0) margin else podSpacing
                setPodLayout(placeHolder, studentWidth, myMargin)
                Log.d(TAG, "relayoutVideoPods, add view for student placeholder: $placedCount")
                val container = findViewById<LinearLayout>(R.id.evc_video_container)
                container.addView(placeHolder)
                placedCount++
            }
        }
    }

    /**
     * Real host pods are placed first, then host placeholders, all at teacherWidth.
     */
    private fun relayoutTeacherPods(teacherWidth: Int, margin: Int) {
        var myMargin: Int
        if (teacherParticipants.size > 0) {
            for (teacher in teacherParticipants) {
                myMargin = if (placedCount == 0) margin else podSpacing
                val video = mVideoViewList[teacher.rtcId] ?: continue
                setPodLayout(video, teacherWidth, myMargin)
                Log.d(TAG, "relayoutVideoPods, add view for teacher: ${teacher.rtcId}")
                val container = findViewById<LinearLayout>(R.id.evc_video_container)
                container.addView(video)
                placedCount++
            }
        }
        if (teacherPlaceholders.size > 0) {
            for (placeHolder in teacherPlaceholders) {
                myMargin = if (placedCount == 0) margin else podSpacing
                setPodLayout(placeHolder, teacherWidth, myMargin)
                Log.d(TAG, "relayoutVideoPods, add view for teacher placeholder: $placedCount")
                val container = findViewById<LinearLayout>(R.id.evc_video_container)
                container.addView(placeHolder)
                placedCount++
            }
        }
    }

    /**
     * Centres the teacher among the students. teacherRightIndex is half the rounded-up student
     * count, and teacher pods are inserted when placedCount lands exactly on it. Example: 3
     * students give 4 slots and index 2, so the order is student, student, teacher, student.
     */
    private fun relayoutStudentPods(
            studentTotalNum: Int,
            temp_student_list: Int,
            teacherWidth: Int,
            studentWidth: Int,
            margin: Int
    ) {
        var myMargin: Int
        val teacherRightIndex = temp_student_list / 2
        log.i(
                TAG, "relayoutVideoPods, studentTotalNum : " + "$studentTotalNum, " + "temp_Student_List : ${studentParticipants.size}, "
                + "temp_Student_PlaceHolders $studentPlaceholders.size"
        )
        // With at most one student, the teachers come first and then the single student; whichever
        // pod is placed first takes the margin.
        if (studentTotalNum <= 1) {
            relayoutTeacherPods(teacherWidth, margin)
            relayoutSingleStudent(studentWidth, margin)
            return
        }
        if (studentParticipants.size > 0) {
            for (student in studentParticipants) {
                myMargin = if (placedCount == 0) margin else podSpacing
                val video = mVideoViewList[student.rtcId] ?: continue
                setPodLayout(video, studentWidth, myMargin)
                log.i(TAG, "relayoutVideoPods, add view for student: ${student.rtcId}")
                val container = findViewById<LinearLayout>(R.id.evc_video_container)
                container.addView(video)
                placedCount++
                if (placedCount == teacherRightIndex) {
                    relayoutTeacherPods(teacherWidth, margin)
                }
            }
        }
        if (studentPlaceholders.size > 0) {
            for (placeHolder in studentPlaceholders) {
                myMargin = if (placedCount == 0) margin else podSpacing
                setPodLayout(placeHolder, studentWidth, myMargin)
                log.i(
                        TAG, "relayoutVideoPods, add view for student " +
                        "placeholder: $placedCount"
                )
                val container = findViewById<LinearLayout>(R.id.evc_video_container)
                container.addView(placeHolder)
                placedCount++
                if (placedCount == teacherRightIndex) {
                    relayoutTeacherPods(teacherWidth, margin)
                }
            }
        }
    }

    /**
     * Mutates the given participants' videoState in place. teacherOnly mutes every non-host,
     * audioOnly mutes all, and an empty list or normal mode changes nothing.
     */
    override fun modifyMediaStateOnParticipationMode(
            mode: RtcManager.VideoParticipationMode,
            participants: List<Participant>
    ) {
        if (participants.isNotEmpty() && mode != RtcManager.VideoParticipationMode.normal) {
            when (mode) {
                RtcManager.VideoParticipationMode.teacherOnly -> {
                    participants.forEach { participant ->
                        if (participant.role != RtcManager.Role.host) {
                            participant.videoState = RtcManager.MediaStatus.muted
                        }
                    }
                }
                RtcManager.VideoParticipationMode.audioOnly -> {
                    participants.forEach { participant ->
                        participant.videoState = RtcManager.MediaStatus.muted
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Floating inner views go back to their pods without removing map entries during the
     * iteration; the map is cleared afterwards, since removing while iterating its values would
     * throw.
     */
    override fun reset() {
        setItIsVisible(false)
        floatingPods.values.forEach { view ->
            restoreFloatingVideoPod(view.videoPod.participant.rtcId, false)
        }
        floatingPods.clear()
        findViewById<FrameLayout>(R.id.floating_video_container).removeAllViews()
        teacherPlaceholders.clear()
        studentPlaceholders.clear()
        findViewById<LinearLayout>(R.id.evc_video_container).removeAllViews()
        findViewById<LinearLayout>(R.id.teacher_video_container).removeAllViews()
    }

    /**
     * Each new pod replaces any map entry with the same rtcId and is appended to the strip unsized
     * until the next relayout. The pod's videoContainer is handed to the callback with a null
     * third argument.
     */
    override fun onAddParticipants(
            pas: List<Participant>,
            onAdded: (Participant, ViewGroup, String?) -> Unit
    ) {
        pas.forEach { participant ->
            val view = VideoPodView.createForParticipant(context, participant)
            mVideoViewList[participant.rtcId] = view
            val container = findViewById<LinearLayout>(R.id.evc_video_container)
            container.addView(view)
            onAdded(participant, view.videoContainer, null)
        }
    }

    /**
     * The pod leaves the map and is removed from whichever container holds it, and a floating
     * inner view leaves the floating container. The callback runs for every participant, known or
     * not.
     */
    override fun onRemoveParticipants(
            pas: List<Participant>,
            onRemoved: (Participant) -> Unit
    ) {
        pas.forEach { participant ->
            mVideoViewList[participant.rtcId]?.let { view ->
                mVideoViewList.remove(participant.rtcId)
                val evcContainer = findViewById<LinearLayout>(R.id.evc_video_container)
                evcContainer.removeView(view)
                val teacherContainer = findViewById<LinearLayout>(R.id.teacher_video_container)
                teacherContainer.removeView(view)
            }

            floatingPods[participant.rtcId]?.let { view ->
                floatingPods.remove(participant.rtcId)
                findViewById<FrameLayout>(R.id.floating_video_container).removeView(
                        view.videoPod.innerVideoView
                )
            }
            onRemoved(participant)
        }
    }

    /**
     * Moves the inner video view back into its pod with the saved params. needRemove is false when
     * the caller is iterating floatingPods. Exceptions are logged, not thrown.
     */
    private fun restoreFloatingVideoPod(participantId: String, needRemove: Boolean) {
        log.i(TAG, "restoreFloatingVideoPod for user: $participantId")
        try {
            val floatingView = floatingPods[participantId] ?: return
            if (needRemove) {
                floatingPods.remove(participantId)
            }
            val videoPodView = floatingView.videoPod.innerVideoView
            findViewById<FrameLayout>(R.id.floating_video_container).removeView(videoPodView)
            floatingView.videoPod.addView(videoPodView, floatingView.innerLayout)
        } catch (e: Exception) {
            log.e(TAG, "restoreFloatingVideoPod failed, ${e.message}", e)
        }
    }

    /**
     * Defers unchanged to the inherited implementation.
     */
    override fun setupSpaceViews(
            childCallBack: IClassroomProviderViewLayout.ChildCallBack,
            spaceId: Long,
            spaceName: String?
    ) {
        super.setupSpaceViews(childCallBack, spaceId, spaceName)
    }
}

/**
 * Pods float over the content at the positions the page gives only on tablets, which have room
 * for them.
 */
private fun initIsFloatingEnabled(view: ClassroomEvcView): Boolean =
    DeviceSupport.isTabletDevice(view.context)

/**
 * Backs teacherView; it finds the same container that setupViews and the relayout use for the
 * teacher panel.
 */
private fun initTeacherView(view: ClassroomEvcView): View? =
    view.findViewById(R.id.teacher_video_container)

/**
 * Right margin applied to the teacher container in setupViews.
 */
private fun initTeacherRightMargin(view: ClassroomEvcView): Int =
    view.resources.getDimensionPixelSize(R.dimen.evc_video_pod_margin_parent)

/**
 * Phones have no room for a separate teacher panel.
 */
private fun initShouldHideTeacherPanel(): Boolean =
    DeviceSupport.isPhoneDevice(ClassroomContext.getApplicationContext())

/**
 * Gap between adjacent pods, also taken off the strip height above and below.
 */
private fun initPodSpacing(view: ClassroomEvcView): Int =
    view.resources.getDimensionPixelSize(R.dimen.evc_video_pod_margin)
