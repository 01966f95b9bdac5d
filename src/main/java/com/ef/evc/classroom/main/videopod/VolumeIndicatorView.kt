/*
 * Shows an audio status glyph in one inflated TextView and uses a second TextView as a level bar
 * whose height is animated. Construction reads the icon size and space-host flag, inflates the
 * layout, then applies space-host padding and background. setAudioStatus picks the glyph and
 * background, and shows the bar only for the normal status outside ListenOnly mode. setVolumeLevel
 * animates the bar only while it is visible, and onSizeChanged keeps the bar's maximum height in
 * step with the view.
 */
package com.ef.evc.classroom.main.videopod

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.isVisible
import com.ef.evc.classroom.common.setItIsInVisible
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.rtcProviders.RtcManager

class VolumeIndicatorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val interpolator = DecelerateInterpolator()

    /**
     * Only the latest animation is kept, so a new level or status change can cancel it before
     * another starts.
     */
    private var heightAnimator: ValueAnimator? = null
    /**
     * Tallest the bar may grow: the view height minus the icon padding above and below. It stays
     * zero until the first size change.
     */
    private var indicatorHeight = 0

    /**
     * Lazy so the lookup runs after inflate in init; resolving it earlier would find no view and
     * fail.
     */
    private val paramsLazy: Lazy<ViewGroup.MarginLayoutParams> = lazy {
        findViewById<TextView>(R.id.volume_indicator).layoutParams as ViewGroup.MarginLayoutParams
    }
    /**
     * One listener is shared by every animator; each frame writes the animated value into the bar
     * height and requests a layout so the change shows.
     */
    private val updateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            getIndicatorLayoutParams().let {
                it.height = animation.animatedValue as Int
                findViewById<TextView>(R.id.volume_indicator).requestLayout()
            }
        }
    }

    private var spaceHost = false
    private var iconSize = 0f
    private var iconPadding = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeIndicatorView)
        iconSize = typedArray.getDimension(R.styleable.VolumeIndicatorView_customIconSize,
                resources.getDimension(R.dimen.evc_media_icon_size))
        spaceHost = typedArray.getBoolean(R.styleable.VolumeIndicatorView_isSpaceHost, false)
        typedArray.recycle()

        inflate(context, R.layout.evc_classroom_volume_indicator_view, this)
        setIconSize(iconSize)

        // Space-host styling pads the icon, lifts the bar by the same padding and gives the icon
        // its own circle background; otherwise only the padding value is kept for the bar height.
        if (spaceHost) {
            iconPadding = resources.getDimensionPixelSize(R.dimen.evc_media_icon_padding_space_host)
            findViewById<TextView>(R.id.volume_indicator_normal).apply {
                setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            }
            getIndicatorLayoutParams().bottomMargin = iconPadding
            findViewById<TextView>(R.id.volume_indicator_normal).setBackgroundResource(R.drawable.evc_circle_light_blue)
        } else {
            iconPadding = resources.getDimensionPixelSize(R.dimen.evc_media_icon_padding)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w != oldw || h != oldh) {
            // Example: h = 40 and iconPadding = 4 give indicatorHeight = 32.
            indicatorHeight = h - iconPadding * 2
        }
    }

    fun setAudioStatus(mediaStatus: RtcManager.MediaStatus, mode: PlaceHolderMode) {
        // Resets to a hidden bar first, so only the normal branch below leaves it visible.
        heightAnimator?.cancel()
        setItIsInVisible(false)
        findViewById<TextView>(R.id.volume_indicator).setItIsVisible(false)
        // ListenOnly mode ignores mediaStatus entirely.
        if (mode == PlaceHolderMode.ListenOnly) {
            findViewById<TextView>(R.id.volume_indicator_normal).text = "\ue919"
            findViewById<TextView>(R.id.volume_indicator_normal).setBackgroundResource(R.drawable.evc_circle_gray)
        } else {
            when (mediaStatus) {
                RtcManager.MediaStatus.muted -> {
                    findViewById<TextView>(R.id.volume_indicator_normal).text = "\ue91e"
                    findViewById<TextView>(R.id.volume_indicator_normal).setBackgroundResource(R.drawable.evc_circle_gray)
                }
                RtcManager.MediaStatus.disabled -> {
                    findViewById<TextView>(R.id.volume_indicator_normal).text = "\ue91e"
                    findViewById<TextView>(R.id.volume_indicator_normal).setBackgroundResource(R.drawable.evc_lib_circle_pink)
                }
                RtcManager.MediaStatus.invalid -> {
                    findViewById<TextView>(R.id.volume_indicator_normal).text = "\ue91d"
                    findViewById<TextView>(R.id.volume_indicator_normal).setBackgroundResource(0)
                }
                RtcManager.MediaStatus.normal -> {
                    findViewById<TextView>(R.id.volume_indicator_normal).text = "\ue91f"
                    findViewById<TextView>(R.id.volume_indicator_normal).setBackgroundResource(R.drawable.evc_circle_gray)
                    // Only this status shows the view and the bar, which lets setVolumeLevel
                    // animate.
                    setItIsInVisible(true)
                    findViewById<TextView>(R.id.volume_indicator).setItIsVisible(true)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sizes both glyphs in raw pixels, not sp, so callers pass already-scaled values.
     */
    fun setIconSize(pixel: Float) {
        with(findViewById<TextView>(R.id.volume_indicator)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel)
        }

        with(findViewById<TextView>(R.id.volume_indicator_normal)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel)
        }
    }

    fun setVolumeLevel(level: Double) {
        // Levels are ignored unless setAudioStatus last showed the bar.
        if (!findViewById<TextView>(R.id.volume_indicator).isVisible) {
            return
        }

        if (level >= 0.1) {
            setItIsInVisible(false)
            heightAnimator?.cancel()
            // Animates from the current height up to the level's share of indicatorHeight and back
            // down to 1 over 1800 ms; with indicatorHeight 32 and level 0.5 it runs current, then
            // 16, then 1.
            ValueAnimator.ofInt(getIndicatorLayoutParams().height, (indicatorHeight * level).toInt(), 1)
                    .apply {
                        setTarget(findViewById<TextView>(R.id.volume_indicator))
                        duration = 1800
                        interpolator = this@VolumeIndicatorView.interpolator
                        addUpdateListener(updateListener)
                        start()
                        heightAnimator = this
                    }
        } else {
            // Levels below 0.1 start no animation and the bar keeps its height; this passes false
            // for a space host and true otherwise.
            setItIsInVisible(!spaceHost)
        }
    }

    private fun getIndicatorLayoutParams() = paramsLazy.value

}
