/*
 * Hosts the record-class layout and exposes its switch as the record-on setting. Enabling or
 * disabling this view passes the same state to the switch and both text views.
 */
package com.ef.evc2015.gl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch

import com.ef.evc2015.R
import com.ef.evc2015.utils.Logger
import com.ef.evc2015.view.BlurbTextView

class RecordClassOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val tag = RecordClassOptionView::class.java.simpleName

    init {
        View.inflate(context, R.layout.view_gl_record_class_option, this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        Logger.d(tag, "setEnabled:$enabled")
        // Children are found by id on every call, so these ids must exist in the layout inflated
        // in init.
        findViewById<Switch>(R.id.switchRecordClass).isEnabled = enabled
        findViewById<BlurbTextView>(R.id.tvTitle).isEnabled = enabled
        findViewById<BlurbTextView>(R.id.tvDesc).isEnabled = enabled
    }

    fun setRecordOn(value: Boolean) {
        (findViewById<View>(R.id.switchRecordClass) as Switch).isChecked = value
    }

    /**
     * This reads the switch's live state, so it includes the user's own toggles as well as values
     * set through setRecordOn.
     */
    val isRecordOn: Boolean
        get() = (findViewById<View>(R.id.switchRecordClass) as Switch).isChecked
}
