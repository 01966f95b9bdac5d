/*
 * Shows a running mm:ss clock that counts up from a given number of seconds. render schedules a
 * TimerTask on a lazily created java.util.Timer; the task adds one to elapsedSeconds each second
 * and posts the text update to the UI thread. A negative value passed to render stops the task and
 * hides the view. Detaching cancels both the task and the Timer and drops the Timer, so a later
 * render builds a new one. setScale resizes the text and padding from the base dimension
 * resources.
 */
package com.ef.evc.classroom.main.videopod

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.setItIsVisible
import java.util.Timer
import java.util.TimerTask

class ClassroomTimerView : ConstraintLayout {

    /**
     * -1 means no time has been set yet; render only accepts values above -1.
     */
    private var elapsedSeconds : Long = -1L
    private val textSizeProvider by lazy { resources.getDimension(R.dimen.evc_timer_text_size) }
    private val textSize get() = textSizeProvider
    private var timerProvider: Timer? = null
    /**
     * Creates a Timer the first time it is read after timerProvider is null. This matters after
     * onDetachedFromWindow, because a cancelled java.util.Timer throws IllegalStateException when
     * asked to schedule.
     */
    private val timer get() = timerProvider ?: Timer().also { timerProvider = it }
    private var timerTask: TimerTask?= null

    /**
     * Pads only 0 to 9 with a leading zero, so 7 gives "07" and 12 gives "12". Minutes are not
     * wrapped into hours: 3725 seconds shows as "62:05".
     */
    private fun toDoubleDigit(l :Long) : String{
        return if ( 0 <= l && 9 >= l ) {
            "0$l"
        }
        else{
            l.toString()
        }
    }
    constructor(context: Context) : super(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the Timer also ends its background thread. The Timer is nulled so the getter
        // makes a fresh one on the next render.
        timerTask?.cancel()
        timerProvider?.cancel()
        timerProvider = null
    }

    private val horizontalPaddingProvider by lazy { resources.getDimensionPixelSize(R.dimen.evc_timer_text_padding_horizontal) }

    private val horizontalPadding get() = horizontalPaddingProvider

    private val verticalPaddingProvider by lazy { resources.getDimensionPixelSize(R.dimen.evc_timer_text_padding_vertical) }

    private val verticalPadding get() = verticalPaddingProvider


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates the child layout into this view itself, and the findViewById calls in render
        // and setScale depend on it.
        inflate( context, R.layout.evc_classroom_view_timer, this )
        // These are the base paddings, the same values that setScale(1f) gives.
        setPaddingRelative( horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        setBackgroundResource(R.drawable.evc_rectangle_alpha_gray_radius)
        isClickable = false
    }

    fun render(timeSeconds : Long){
        if( timeSeconds > -1 ) {

            this.setItIsVisible(true)
            elapsedSeconds = timeSeconds
            // Stops any earlier task so that only one task increments elapsedSeconds. Two running
            // tasks would make the clock advance two seconds per second.
            timerTask?.cancel()
            timerTask = object : TimerTask() {
                override fun run() {
                    elapsedSeconds += 1
                    // TimerTask runs on the Timer's thread, so the TextView is updated through
                    // post on the UI thread.
                    post {
                        val timerText = (findViewById(R.id.evc_timer_text) as TextView)
                        // For elapsedSeconds 125 this gives "02:05".
                        timerText.text = "${toDoubleDigit(elapsedSeconds / 60)}:${toDoubleDigit(elapsedSeconds % 60)}"
                    }
                }
            }
            // With a delay of 0 the first tick runs at once and adds one before anything is drawn.
            // render(65) therefore first shows "01:06", then updates every 1000 ms.
            timer.schedule(timerTask!!, 0L,1000)
        }
        else{
            // Only the task stops here; the Timer stays alive for the next render.
            timerTask?.cancel()
            this.setItIsVisible(false)
        }
    }

    fun setScale(scale :Float){
        val timerText = (findViewById(R.id.evc_timer_text) as TextView)
        // Sizes are in pixels: the base dimension times scale, so a scale of 0.5 halves both
        // texts.
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)

        (findViewById(R.id.evc_timer_img_tv) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize* scale)

        val scaledHorizontalPadding = horizontalPadding * scale
        val scaledVerticalPadding = verticalPadding * scale
        // toInt truncates, so a scaled padding of 7.8 px becomes 7.
        setPaddingRelative( scaledHorizontalPadding.toInt(), scaledVerticalPadding.toInt(), scaledHorizontalPadding.toInt(), scaledVerticalPadding.toInt() )
    }

}
