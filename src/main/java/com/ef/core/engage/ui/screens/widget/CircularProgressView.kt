/*
 * Draws a full track circle and, over it, a progress arc whose sweep is the progress percentage of
 * 360 degrees, starting at the top. The progress setter clamps the value and requests a redraw.
 * animateProgress drives that same setter from a ValueAnimator, so every animated frame is clamped
 * and repainted. Only one animator is kept: starting a new animation removes the old one's
 * listeners and cancels it. Both paints always share one stroke width, which onDraw relies on for
 * its inset.
 */
package com.ef.core.engage.ui.screens.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with a progress from 0 to 100, optionally with rounded
 * ends, and can animate to a new progress.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#E6E9EE")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#FF6B00")
    }
    private val bounds = RectF()
    private var animator: ValueAnimator? = null

    var progress: Float = 0F
        set(value) {
            // Values outside 0..100 are clamped; for example, 120 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0F, 100F)
            invalidate()
        }

    init {
        // The default stroke is 4dp converted to pixels, applied to both paints.
        setProgressWidth(4 * resources.displayMetrics.density)
    }

    fun setRounded(rounded: Boolean) {
        progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    fun setProgressWidth(width: Float) {
        trackPaint.strokeWidth = width
        progressPaint.strokeWidth = width
        invalidate()
    }

    /** Animates from the current progress to [target] over [duration] ms, then runs [onEnd]. */
    fun animateProgress(target: Float, duration: Long, onEnd: (() -> Unit)? = null) {
        // Listeners are removed before cancel, because cancel fires onAnimationEnd. Without this,
        // the replaced animation's onEnd would run.
        animator?.removeAllListeners()
        animator?.cancel()
        // Starts from the current progress, which may be mid-animation, so retargeting continues
        // from where the ring is without a jump.
        animator = ValueAnimator.ofFloat(progress, target).apply {
            this.duration = duration
            addUpdateListener { progress = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the whole stroke inside the view. For example, a 12px
        // stroke in a 100px view gives an oval from 6 to 94.
        val inset = progressPaint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, trackPaint)
        // At 0 no arc is drawn, leaving only the track.
        if (progress > 0F) {
            // -90 degrees is the top, and the sweep runs clockwise; progress 25 sweeps 90 degrees
            // to the right-hand side.
            canvas.drawArc(bounds, -90F, 360F * progress / 100F, false, progressPaint)
        }
    }
}
