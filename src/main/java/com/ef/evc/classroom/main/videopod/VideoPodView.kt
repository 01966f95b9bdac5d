/*
 * Displays one participant's video pod: it inflates its layout, hosts a VideoPodParticipantView,
 * and overlays a placeholder whose background, label and waiting indicator follow the
 * participant's link and media state. init must run before anything else, since it inflates the
 * layout and assigns participantView, which render and the delegating methods use. render stores
 * the latest participant and link flag, derives a PlaceHolderMode, updates the placeholder, passes
 * the mode to the participant view, and starts or cancels a bobbing raise-hand animation.
 * setUIEffects switches outline clipping, an added border image with matching padding, and
 * elevation.
 */
package com.ef.evc.classroom.main.videopod

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.Utils
import com.ef.evc.classroom.common.setItIsInVisible
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.indicators.IndicatorView
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcManager

/**
 * Video pod view
 */
class VideoPodView : ConstraintLayout {

    companion object {
        /**
         * Default for timeSeconds, which is passed on unchanged to the participant view's init.
         */
        const val TIME_INVALID = -1L

        /**
         * Must equal the size of studentBackgrounds, because getStudentBackgroundRes wraps the
         * display index with this modulus.
         */
        private const val STUDENT_BG_SIZE = 12

        private val studentBackgrounds = arrayListOf(
            R.drawable.ic_evc_pod_bg_0,
            R.drawable.ic_evc_pod_bg_1,
            R.drawable.ic_evc_pod_bg_2,
            R.drawable.ic_evc_pod_bg_3,
            R.drawable.ic_evc_pod_bg_4,
            R.drawable.ic_evc_pod_bg_5,
            R.drawable.ic_evc_pod_bg_6,
            R.drawable.ic_evc_pod_bg_7,
            R.drawable.ic_evc_pod_bg_8,
            R.drawable.ic_evc_pod_bg_9,
            R.drawable.ic_evc_pod_bg_10,
            R.drawable.ic_evc_pod_bg_11
        )

        /**
         * Always initializes with isLinkedUp false, so the first render yields Waiting mode.
         */
        fun createForParticipant(
            context: Context,
            participant: Participant,
            style: VideoStyle = VideoStyle.GL,
            timeSeconds: Long = TIME_INVALID,
            enableRoundCorner: Boolean = true,
            enableShadow: Boolean = true
        ) = VideoPodView(context).apply {
            init(
                participant,
                false,
                style,
                timeSeconds,
                enableRoundCorner,
                enableShadow
            )
        }

        /**
         * Shown when the participant name is null or empty, and always for a host in Waiting mode.
         */
        private const val TEXT_WAITING = "Waiting..."
    }

    /**
     * Last link state given to render, reused as its default so later calls can omit it.
     */
    private var linkedUp = false
    /**
     * Assigned only in init; any call that reaches it before init throws an uninitialized-property
     * exception.
     */
    private lateinit var participantView: VideoPodParticipantView

    var participant = Participant.PARTICIPANT

    /**
     * Lazy lookups run once on first read, so they must not be read until init has inflated the
     * layout.
     */
    val innerVideoView by lazy<View> { findViewById<ConstraintLayout>(R.id.evc_video_pod_root) }

    val videoContainer: ViewGroup by lazy { findViewById<RelativeLayout>(R.id.evc_video_pod_container) }

    private val whiteColor by lazy { resources.getColor(R.color.evc_white, null) }

    private val purpleColor by lazy { resources.getColor(R.color.evc_color_purple_dark, null) }

    private val raiseHandOffset by lazy { Utils.dpToPixels(context, 3) }

    private val placeHolder by lazy<ConstraintLayout> { findViewById(R.id.evc_video_place_holder) }

    private val borderSize by lazy { resources.getDimensionPixelSize(R.dimen.evc_video_pod_border_size) }

    /**
     * Created once and shared across setUIEffects calls, which add or remove this same instance.
     */
    private val borderView: View by lazy {
        AppCompatImageView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            setImageResource(R.drawable.ic_evc_pod_border)
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    /**
     * Moves the raise-hand icon from minus to plus the 3 dp offset over 600 ms, reversing forever
     * until cancelled.
     */
    private val raiseHandAnimator by lazy {
        ObjectAnimator.ofFloat(
            this@VideoPodView.findViewById<TextView>(R.id.tv_raise_hand_icon),
            "translationY",
            -raiseHandOffset.toFloat(),
            0f,
            raiseHandOffset.toFloat()
        ).apply {
            duration = 600
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            addListener(object : AnimatorListenerAdapter() {
                // Shows the icon only when the animation actually starts, so it stays hidden until
                // the participant raises a hand.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)

                    this@VideoPodView.findViewById<TextView>(R.id.tv_raise_hand_icon).setVisibility(
                        View.VISIBLE
                    )
                }

                // Android also calls this after onAnimationCancel, so cancel both resets the
                // offset and hides the icon.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@VideoPodView.findViewById<TextView>(R.id.tv_raise_hand_icon).setVisibility(
                        View.INVISIBLE
                    )
                }

                // Puts the icon back at rest so a later start begins from the centre position.
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    this@VideoPodView.findViewById<TextView>(R.id.tv_raise_hand_icon)
                        .setTranslationY(0f)
                }
            })
        }
    }

    /**
     * None of the constructors inflate content; the pod stays empty until init is called.
     */
    constructor(context: Context) : super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * Hides the participant view and shows the participant's name, or the default text, tinted
     * purple for a host and white otherwise, while the waiting indicator animates in.
     */
    private fun showWaitingPlaceholder() {
        val textColor = if (participant.isHost) purpleColor else whiteColor
        participantView.setItIsVisible(false)

        findViewById<TextView>(R.id.tv_placeholder_waiting_info)
            .setTextColor(textColor)

        findViewById<TextView>(R.id.tv_placeholder_waiting_info).setItIsInVisible(false)

        findViewById<AppCompatImageView>(R.id.tv_placeholder_waiting_icon)
            .setItIsInVisible(true)

        findViewById<TextView>(R.id.tv_placeholder_waiting_info).text =
            if (participant.name.isNullOrEmpty()) TEXT_WAITING else participant.name
        findViewById<IndicatorView>(R.id.waitingIndicator).smoothToShow()
    }

    /**
     * Cycles through the twelve backgrounds by display index, for example displayIndex 13 gives 13
     * % 12 = 1 and so ic_evc_pod_bg_1.
     */
    private fun getStudentBackgroundRes(): Int =
        studentBackgrounds[participant.displayIndex.toInt() % STUDENT_BG_SIZE]

    /**
     * Hosts get dedicated camera-off or loading art, while students get their indexed background
     * or a listen-only image.
     */
    private fun setPlaceholderBackground(mode: PlaceHolderMode) {
        placeHolder.setBackgroundResource(
            when (mode) {
                PlaceHolderMode.CameraOff -> {
                    if (participant.isHost) R.drawable.ic_evc_pod_bg_host_no_camera
                    else getStudentBackgroundRes()
                }
                PlaceHolderMode.ListenOnly -> {
                    if (participant.isHost) R.drawable.ic_evc_pod_bg_host_no_camera
                    else R.drawable.ic_evc_pod_bg_student_listen_only
                }
                PlaceHolderMode.Loading, PlaceHolderMode.Waiting -> {
                    if (participant.isHost) R.drawable.ic_evc_pod_bg_host_loading
                    else getStudentBackgroundRes()
                }
                // A resource id of 0 clears the background so the video shows through.
                PlaceHolderMode.Video -> 0
            }
        )
    }


    fun init(
        pa: Participant,
        isLinkedUp: Boolean,
        style: VideoStyle = VideoStyle.GL,
        timeSeconds: Long,
        enableRoundCorner: Boolean,
        enableShadow: Boolean
    ) {
        // Inflates the pod layout into this view; every lazy lookup and participantView depend on
        // this step.
        inflate(context, R.layout.evc_classroom_videopod_view, this)

        // The LinearLayout params expect a LinearLayout parent: a fixed default width, full
        // height, and bottom alignment.
        val params = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.video_view_default_width),
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        params.gravity = Gravity.BOTTOM

        layoutParams = params

        participantView = findViewById<VideoPodParticipantView>(R.id.evc_video_participant).apply {
            init(pa, style, timeSeconds)
        }

        if (pa.isHost) {
            findViewById<IndicatorView>(R.id.waitingIndicator).setIndicatorColor(purpleColor)

            // Space style uses a larger waiting icon and name size, with the size given in raw
            // pixels.
            if (style == VideoStyle.Space) {
                findViewById<AppCompatImageView>(R.id.tv_placeholder_waiting_icon).layoutParams.height =
                    resources.getDimensionPixelOffset(R.dimen.evc_media_icon_size_waiting_space)
                findViewById<TextView>(R.id.tv_placeholder_waiting_info).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.evc_video_pod_name_size_space)
                )
            }
        }

        setUIEffects(enableRoundCorner, enableShadow)

        findViewById<TextView>(R.id.video_info_debug).setItIsVisible(false)

        // Passing isInit true makes an unlinked participant render as Waiting rather than Loading.
        render(pa, isLinkedUp, true)
    }

    fun onSpaceFullScreenChange(isFullScreen: Boolean, normalRatio: Float) {
        participantView.onSpaceFullScreenChange(isFullScreen, normalRatio)
    }

    fun onVolumeChanged(level: Double) {
        participantView.onVolumeChanged(level)
    }

    /**
     * Defaults reuse the stored state, so render() alone refreshes the pod after participant
     * fields change.
     */
    fun render(
        pa: Participant = participant,
        isLinkedUp: Boolean = linkedUp,
        isInit: Boolean = false
    ) {
        participant = pa
        linkedUp = isLinkedUp

        // Listen-only wins over video state, so a linked listen-only participant shows ListenOnly
        // whatever their camera state is; otherwise normal video gives Video and anything else
        // gives CameraOff.
        val mode = when (isLinkedUp) {
            true -> when {
                pa.listenOnly -> PlaceHolderMode.ListenOnly
                participant.videoState == RtcManager.MediaStatus.normal -> PlaceHolderMode.Video
                else -> PlaceHolderMode.CameraOff
            }
            false -> when {
                isInit -> PlaceHolderMode.Waiting
                else -> PlaceHolderMode.Loading
            }
        }

        setPlaceholderBackground(mode)
        // The placeholder is shown first and hidden again only in Video mode, so every other mode
        // keeps it on top.
        placeHolder.setItIsVisible(true)

        participantView.setItIsVisible(true)

        when (mode) {
            // Camera-off and listen-only pods show only the placeholder background and stop the
            // waiting indicator.
            PlaceHolderMode.ListenOnly, PlaceHolderMode.CameraOff -> {
                findViewById<AppCompatImageView>(R.id.tv_placeholder_waiting_icon)
                    .setItIsInVisible(true)

                findViewById<TextView>(R.id.tv_placeholder_waiting_info)
                    .setItIsInVisible(true)

                findViewById<IndicatorView>(R.id.waitingIndicator).hide()

            }
            PlaceHolderMode.Video -> {
                placeHolder.setItIsVisible(false)
            }
            PlaceHolderMode.Loading -> {
                showWaitingPlaceholder()
            }
            // A waiting host gets a fixed white label and no indicator, whereas a waiting student
            // is shown the same way as Loading.
            PlaceHolderMode.Waiting -> {
                if (participant.isHost) {
                    participantView.setItIsVisible(false)
                    findViewById<TextView>(R.id.tv_placeholder_waiting_info)
                        .setTextColor(whiteColor)

                    findViewById<TextView>(R.id.tv_placeholder_waiting_info)
                        .setItIsInVisible(false)

                    findViewById<AppCompatImageView>(R.id.tv_placeholder_waiting_icon)
                        .setItIsInVisible(false)

                    findViewById<TextView>(R.id.tv_placeholder_waiting_info).text =
                        TEXT_WAITING

                    findViewById<IndicatorView>(R.id.waitingIndicator).hide()
                } else {
                    showWaitingPlaceholder()
                }
            }
        }

        // Runs after the placeholder is updated so the participant view sees the same mode.
        participantView.render(participant, mode)

        if (pa.raiseHand) {
            // The isRunning check keeps repeated renders from restarting the bounce from its first
            // frame.
            if (!raiseHandAnimator.isRunning) raiseHandAnimator.start()
        } else if (!pa.raiseHand) raiseHandAnimator.cancel()
    }

    /**
     * These defaults differ from createForParticipant, which turns round corners on.
     */
    fun setUIEffects(
        enableRoundCorner: Boolean = false,
        enableShadow: Boolean = true
    ) {
        innerVideoView.clipToOutline = enableRoundCorner

        if (!enableRoundCorner) {
            removeView(borderView)
            innerVideoView.setPadding(0, 0, 0, 0)
        } else {
            // The parent check stops repeated calls from adding the border twice, and padding is
            // applied only when it is added.
            if (borderView.parent == null) {
                addView(borderView)

                innerVideoView.setPadding(borderSize, borderSize, borderSize, borderSize)
            }
        }

        // With shadows on, elevation is 8 dp converted to pixels.
        elevation = if (enableShadow) Utils.dpToPixels(context, 8).toFloat() else 0f
    }

    /**
     * Only sets the text; the debug view stays hidden as init left it, so the text shows only if
     * something else makes it visible.
     */
    fun showDebugInfo(info: String?) {
        val view = findViewById<TextView>(R.id.video_info_debug)

        view.text = info
    }


}
