/*
 * Counts down on three TimePartView children of the given view, labelled HOUR, MIN and SEC until
 * updateTimeUnits relabels them. Each tick shows the remaining time minus baseTime as hours,
 * minutes and seconds, then passes the raw millis to onTick. onFinished runs when the timer ends.
 */
package com.ef.core.basecomponent.utils

import android.os.CountDownTimer
import android.view.View
import com.ef.core.basecomponent.R
import com.ef.core.basecomponent.widgets.TimePartView

open class EFCountDownTimer(millisInFuture: Long, countDownInterval: Long, view: View, private val onFinished: () -> Unit, private var onTick: ((Long)->Unit)? = null)
    : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * The view must contain all three ids, because these fields are non-null.
     */
    private val hourView: TimePartView = view.findViewById(R.id.timePartView_hour)
    private val minuteView: TimePartView = view.findViewById(R.id.timePartView_minute)
    private val secondView: TimePartView = view.findViewById(R.id.timePartView_second)
    var baseTime: Long = 0L

    init {
        hourView.setLabel("HOUR")
        minuteView.setLabel("MIN")
        secondView.setLabel("SEC")
    }

    override fun onFinish() {
        onFinished()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Split the time left (relative to baseTime) into hours, minutes and seconds.
        val elapsedTime = (millisUntilFinished - baseTime) / 1000
        // Integer division truncates: 3,725,000 ms with baseTime 0 gives 3725 s, which splits into
        // 1 h, 2 min and 5 s.
        val elapsedHours = (elapsedTime/60/60).toInt()
        val elapsedMin = ((elapsedTime - elapsedHours*60*60) / 60).toInt()
        val elapsedSec = (elapsedTime - elapsedHours*60*60 - elapsedMin*60).toInt()
        hourView.setTime(elapsedHours)
        minuteView.setTime(elapsedMin)
        secondView.setTime(elapsedSec)
        onTick?.let { it(millisUntilFinished) }
    }

    fun updateTimeUnits(hour: String, min: String, sec: String) {
        hourView.setLabel(hour)
        minuteView.setLabel(min)
        secondView.setLabel(sec)
    }
}
