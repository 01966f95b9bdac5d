/*
 * Connects the widgets of a course-overview content-upgrade dialog to that dialog's fields. The
 * main constructor finds seven required views by id inside a source view and assigns each to the
 * matching field. The secondary constructor uses the dialog window's decor view as that source.
 * unbind only drops the stored reference to the dialog.
 */
package com.ef.core.engage.ui.screens.activity

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils

import com.ef.core.engage.R

/** Butter Knife binding for the views of [CourseOverviewActivity.ContentUpgradeDialog]. */
open class `CourseOverviewActivity$ContentUpgradeDialog_ViewBinding` @UiThread
constructor(target: com.ef.core.engage.ui.screens.activity.CourseOverviewActivity<*>.ContentUpgradeDialog, source: View) : Unbinder {
    private var target: com.ef.core.engage.ui.screens.activity.CourseOverviewActivity<*>.ContentUpgradeDialog? = null

    @UiThread
    constructor(dialog: com.ef.core.engage.ui.screens.activity.CourseOverviewActivity<*>.ContentUpgradeDialog) : this(dialog, dialog.window!!.decorView)

    init {
        this.target = target
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class. The quoted field description appears in the error message.
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelBtn'", Button::class.java)
        target.upgradeBtn = Utils.findRequiredViewAsType(source, R.id.upgrade_button, "field 'upgradeBtn'", Button::class.java)
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.new_content_title, "field 'titleTV'", TextView::class.java)
        target.messageUpper = Utils.findRequiredViewAsType(source, R.id.new_content_message_upper, "field 'messageUpper'", TextView::class.java)
        target.messageLower = Utils.findRequiredViewAsType(source, R.id.new_content_message_lower, "field 'messageLower'", TextView::class.java)
        target.upgradeProgressBar = Utils.findRequiredViewAsType(source, R.id.upgrade_progress_bar, "field 'upgradeProgressBar'", ProgressBar::class.java)
        target.cancelProgressBar = Utils.findRequiredViewAsType(source, R.id.cancel_progress_bar, "field 'cancelProgressBar'", ProgressBar::class.java)
    }

    // A second call throws because target is already null. The dialog's bound fields are lateinit,
    // which Kotlin cannot set back to null, so they keep their views.
    @CallSuper
    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

    }
}
