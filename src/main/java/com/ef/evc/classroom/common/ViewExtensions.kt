package com.ef.evc.classroom.common

import android.view.View

/**
 * Both INVISIBLE and GONE read as not visible.
 */
internal val View.isVisible: Boolean get() = this.visibility == View.VISIBLE

/**
 * Set view invisible, but keep control on views layout (placeholders)
 */
internal fun View.setItIsInVisible(invisible: Boolean) {
    if (invisible) {
        this.visibility = View.INVISIBLE
    } else {
        this.visibility = View.VISIBLE
    }
}
/**
 * Typically used in functions when we need to type condition ture -> View.VISIBLE And reverse !
 * (explicit)
 */
internal fun View.setItIsVisible(show: Boolean) {
    // Hidden views use GONE and give up their layout space, unlike setItIsInVisible.
    if (show) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

/**
 * VISIBLE when true, GONE when false (see setItIsVisible, whose JVM name the setter would clash with).
 */
internal var View.itIsVisible: Boolean
    get() = isVisible
    @JvmName("assignItIsVisible")
    set(value) = setItIsVisible(value)
