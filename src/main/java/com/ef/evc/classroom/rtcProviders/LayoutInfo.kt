/*
 * Holds a placement with position, size and stacking order; defaults give x=0, y=0, width=1,
 * height=1, zIndex=0.
 */
package com.ef.evc.classroom.rtcProviders

data class LayoutInfo (
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 1f,
    val height: Float = 1f,
    val zIndex: Int = 0
) {
    companion object {
        val DEFAULT = LayoutInfo()
    }
}
