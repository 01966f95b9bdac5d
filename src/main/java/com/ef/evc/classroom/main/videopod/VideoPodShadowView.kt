/*
 * Draws a full-size rectangle filled with a vertical gradient that shades the top and bottom edges
 * with the same color and leaves the middle transparent. The gradient is cached and rebuilt in
 * onDraw only when the height changes.
 */
package com.ef.evc.classroom.main.videopod

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class VideoPodShadowView : View {
    private lateinit var paint: Paint
    private var gradient: LinearGradient? = null
    /**
     * Height the cached gradient was built for; because it starts at zero, the first draw with a
     * nonzero height builds the gradient.
     */
    private var lastHeight: Int = 0
    private var topColor: Int = 0
    private var midColor: Int = 0
    private var bottomColor: Int = 0

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        paint = Paint()
        topColor = Color.parseColor("#90000000")
        midColor = Color.TRANSPARENT
        bottomColor = Color.parseColor("#90000000")
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rebuild the gradient only when the view height changes
        if (height != lastHeight) {
            // With null positions the five colors are spaced evenly: top color at 0, transparent
            // from 25% through 75%, bottom color at 100%, so on a 400px view the top shade fades
            // out by 100px.
            gradient = LinearGradient(0f, 0f, 0f, height.toFloat(), intArrayOf(topColor, midColor, midColor, midColor, bottomColor),
                    null, Shader.TileMode.CLAMP)
        }
        paint.shader = gradient
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        lastHeight = height
    }
}
