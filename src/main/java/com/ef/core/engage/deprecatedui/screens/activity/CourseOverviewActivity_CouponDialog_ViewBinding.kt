/*
 * Binds the CouponDialog's text views, button and layout to its fields, and wires two clicks to
 * its methods: gotItBtn calls gotIt and closeCouponsWindow calls close. Both listeners are
 * DebouncingOnClickListener, which ignores rapid repeated clicks. The views that get listeners are
 * kept in gotItView and closeView so that unbind can remove the listeners as well as null the
 * fields. Calling unbind a second time throws IllegalStateException.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.ef.core.engage.R

class `CourseOverviewActivity$CouponDialog_ViewBinding` : Unbinder {
    private var target: CourseOverviewActivity<*>.CouponDialog?

    private var gotItView: View?
    private var closeView: View?

    @UiThread
    constructor(target: CourseOverviewActivity<*>.CouponDialog) : this(target, target.window!!.decorView) {
    }

    @UiThread
    constructor(target: CourseOverviewActivity<*>.CouponDialog, source: View) {
        this.target = target

        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView::class.java)
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView::class.java)
        // gotItBtn is looked up once as a plain View and then cast, so the same view both fills
        // the field and carries the gotIt listener.
        var view: View = Utils.findRequiredView(source, R.id.gotItBtn, "field 'gotItBtn' and method 'gotIt'")
        target.gotItBtn = Utils.castView(view, R.id.gotItBtn, "field 'gotItBtn'", Button::class.java)
        gotItView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.gotIt()
            }
        })
        target.couponTypeLayout = Utils.findRequiredViewAsType(source, R.id.couponTypeLayout, "field 'couponTypeLayout'", LinearLayout::class.java)
        // closeCouponsWindow has no field on the dialog; it is bound only for its click handler,
        // so only closeView keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.closeCouponsWindow, "method 'close'")
        closeView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.close()
            }
        })
    }

    @CallSuper
    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.descriptionTextView = null
        target.titleTextView = null
        target.gotItBtn = null
        target.couponTypeLayout = null

        // Listeners are removed so that the views no longer hold the anonymous listeners, which
        // refer to the dialog.
        gotItView?.setOnClickListener(null)
        gotItView = null
        closeView?.setOnClickListener(null)
        closeView = null
    }
}
