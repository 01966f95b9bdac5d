/*
 * Binds seven views of CourseOverviewActivity's ContentUpgradeDialog to the dialog's fields and
 * clears them again. The one-argument constructor looks the views up in the dialog window's decor
 * view, so the window must already exist or the `!!` throws. findRequiredViewAsType throws if an
 * id is missing or has the wrong view type, and its message names the field from the description
 * string. Each binding can be unbound once; a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.ef.core.engage.R

class `CourseOverviewActivity$ContentUpgradeDialog_ViewBinding` : Unbinder {
    /**
     * Non-null from construction until unbind. This null state is what makes a second unbind
     * detectable.
     */
    private var target: CourseOverviewActivity<*>.ContentUpgradeDialog?

    @UiThread
    constructor(target: CourseOverviewActivity<*>.ContentUpgradeDialog) : this(target, target.window!!.decorView) {
    }

    @UiThread
    constructor(target: CourseOverviewActivity<*>.ContentUpgradeDialog, source: View) {
        this.target = target

        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelBtn'", Button::class.java)
        target.upgradeBtn = Utils.findRequiredViewAsType(source, R.id.upgrade_button, "field 'upgradeBtn'", Button::class.java)
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.new_content_title, "field 'titleTV'", TextView::class.java)
        target.messageUpper = Utils.findRequiredViewAsType(source, R.id.new_content_message_upper, "field 'messageUpper'", TextView::class.java)
        target.messageLower = Utils.findRequiredViewAsType(source, R.id.new_content_message_lower, "field 'messageLower'", TextView::class.java)
        target.upgradeProgressBar = Utils.findRequiredViewAsType(source, R.id.upgrade_progress_bar, "field 'upgradeProgressBar'", ProgressBar::class.java)
        target.cancelProgressBar = Utils.findRequiredViewAsType(source, R.id.cancel_progress_bar, "field 'cancelProgressBar'", ProgressBar::class.java)
    }

    @CallSuper
    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        // Clearing the fields lets the dialog drop its view references once it is dismissed.
        target.cancelBtn = null
        target.upgradeBtn = null
        target.titleTV = null
        target.messageUpper = null
        target.messageLower = null
        target.upgradeProgressBar = null
        target.cancelProgressBar = null
    }
}
