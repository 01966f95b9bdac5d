/*
 * Replaces an ActionBar's content with a custom bar that holds a back button, a close button and a
 * title. Every view field stays null until init runs. Back finishes the activity, and close
 * forwards the tap to onCloseClicked.
 */
package com.ef.core.engage.ui.screens.widget

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.ef.core.engage.R

class AuthenticationActionBar(val actionBar: ActionBar, val activity: Activity) {
    var customizedView: View? = null
    var backButton: ImageView? = null
    var closeButton: ImageView? = null
    var title: TextView? = null
    /**
     * This is read when the tap happens, so it may be assigned before or after init.
     */
    var onCloseClicked: View.OnClickListener? = null

    /**
     * Each call inflates a fresh view and replaces the one held before.
     */
    fun init(showBackButton: Boolean = false, showCloseButton: Boolean = false, titleText: String = "") {
        customizedView = LayoutInflater.from(activity).inflate(R.layout.authentication_tools_bar, null, false)
        actionBar.setCustomView(customizedView, ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT))
        backButton = customizedView?.findViewById(R.id.backButton)
        closeButton = customizedView?.findViewById(R.id.closeButton)
        title = customizedView?.findViewById(R.id.title)
        // An empty titleText keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(titleText)) {
            title?.text = titleText
        }

        backButton?.visibility = if (showBackButton) View.VISIBLE else View.GONE
        // Close uses INVISIBLE rather than GONE, so it keeps its space in the bar even when
        // hidden.
        closeButton?.visibility = if (showCloseButton) View.VISIBLE else View.INVISIBLE

        backButton?.setOnClickListener { activity.finish() }
        closeButton?.setOnClickListener { onCloseClicked?.onClick(it) }

        // Shows the custom view and hides the default home icon and title so they don't overlap
        // it.
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
    }

}
