/*
 * Fades views in and out with two animators, inflated once from the alpha_in and alpha_out
 * resources and reused for every call. Each call sets a new target on the shared animator and
 * replaces its listeners, so a new call takes over that animator from any earlier view. animateIn
 * makes the view visible when the fade starts, and animateOut applies the chosen visibility when
 * it ends.
 */
package com.ef.evc2015.utils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import com.ef.evc2015.R

class AlphaInOutAnimator(val context: Context) {

    private val alphaInAnimator = AnimatorInflater.loadAnimator(context, R.animator.alpha_in)
    private val alphaOutAnimator = AnimatorInflater.loadAnimator(context, R.animator.alpha_out)
    /**
     * The value is in milliseconds, as Animator durations are.
     */
    private var defaultDuration: Long = 300
    /**
     * This is the view most recently passed to animateOut, and animateIn checks against it.
     */
    private var outView: View? = null

    fun animateIn(view: View, duration: Long = defaultDuration) {
        // Listeners are removed before cancel, because cancelling fires onAnimationEnd, which
        // would otherwise hide a view that is fading back in.
        if (outView === view) {
            alphaOutAnimator.removeAllListeners()
            alphaOutAnimator.cancel()
        }
        alphaInAnimator.apply {
            this.duration = duration
            setTarget(view)

            // Drops the previous call's listener so that only this view is made visible.
            removeAllListeners()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    view.visibility = View.VISIBLE
                }
            })
        }.start()
    }

    /**
     * finalInVisibility lets callers choose INVISIBLE, which keeps the layout space, or GONE,
     * which gives it up.
     */
    fun animateOut(view: View, duration: Long = defaultDuration, finalInVisibility: Int = View.INVISIBLE) {
        outView = view
        alphaOutAnimator.apply {
            this.duration = duration
            setTarget(view)

            removeAllListeners()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    view.visibility = finalInVisibility
                }
            })
        }.start()
    }

    /**
     * Changes both the default for later calls and the duration already set on each animator.
     */
    fun setDuration(duration: Long) {
        defaultDuration = duration
        alphaInAnimator.duration = duration
        alphaOutAnimator.duration = duration
    }
}
