/*
 * Checks that the countdown timer writes the remaining hours, minutes and seconds into three
 * TimePartView children that it finds by id in a layout, and calls its finish callback when time
 * runs out. The layout is built by hand with the three expected ids, and shown() reads a text view
 * inside one of the parts. Idling the Robolectric main looper, or advancing it by a duration,
 * drives the timer's ticks.
 */
package com.ef.core.basecomponent.utils

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.ef.core.basecomponent.R
import com.ef.core.basecomponent.widgets.TimePartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EFCountDownTimerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val layout = LinearLayout(context).apply {
        listOf(R.id.timePartView_hour, R.id.timePartView_minute, R.id.timePartView_second).forEach {
            addView(TimePartView(context).apply { id = it })
        }
    }

    private fun shown(partId: Int, textId: Int) =
        layout.findViewById<TimePartView>(partId).findViewById<TextView>(textId).text.toString()

    @Test
    fun countsDownIntoTheTimeParts() {
        var finished = false
        // 3,725,000 ms is 1 h 2 min 5 s, so the parts should show "01", "02" and "05".
        val timer = EFCountDownTimer(3_725_000L, 1000L, layout, { finished = true })
        timer.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("01", "02", "05"), listOf(R.id.timePartView_hour, R.id.timePartView_minute, R.id.timePartView_second).map { shown(it, R.id.tv_time) })
        assertEquals("MIN", shown(R.id.timePartView_minute, R.id.tv_label))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // After six more seconds 3,719 s remain, which is 1 h 1 min 59 s, so the seconds part
        // shows "59".
        assertEquals("59", shown(R.id.timePartView_second, R.id.tv_time))

        // Running two hours past the end makes sure the finish callback has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        assertTrue(finished)
    }

    @Test
    fun baseTimeIsTakenOffTheShownTime() {
        var ticked = 0L
        val timer = EFCountDownTimer(60_000L, 1000L, layout, {}, { ticked = it })
        timer.baseTime = 30_000L
        // onTick is called directly without start(). The shown time is 45,000 minus the 30,000
        // base, which is 15,000 ms, or "15". The tick callback still receives the raw 45,000.
        timer.onTick(45_000L)
        assertEquals("15", shown(R.id.timePartView_second, R.id.tv_time))
        assertEquals(45_000L, ticked)
    }
}
