/*
 * Wraps the provider view found inside the fragment's root layout and passes rendering,
 * media-state and lifecycle calls on to it. The first render whose data carries an rtcDataWrapper
 * sets the view up with the media-state callback; onRefresh and onDestroy reset that guard, so the
 * next such render sets it up again. After onDestroy, render returns early, but the other
 * forwarding methods still reach the view.
 */
package com.ef.evc.classroom.main

import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.main.viewdata.ClassroomProviderLayoutViewData
import com.ef.evc.classroom.main.viewdata.MediaStateCallbackViewData
import com.ef.evc.classroom.main.views.ClassroomProviderView
import com.ef.evc.classroom.rtcProviders.RtcManager

internal class ClassroomViewDelegate(
    private val fragment: ClassroomMainWebFragment,
    private val mediaStateCallback: RtcManager.IMediaStateCallback
) {

    companion object {
        private val log = FMLog.getInstance()
        private val TAG = ClassroomMainWebFragment.TAG
    }

    private var providerView: ClassroomProviderView

    /**
     * While true, the next render with an rtcDataWrapper calls providerView.init and clears it. It
     * starts true, and onDestroy and onRefresh set it back to true.
     */
    private var initialized: Boolean = true

    private var destroyed = false

    /**
     * requireView throws unless the fragment's view already exists, so this delegate must be built
     * after the view is created.
     */
    init {
        val providerLayoutId = R.id.provider_view
        providerView = fragment.requireView()
            .findViewById<ConstraintLayout>(R.id.root_view)
            .findViewById(providerLayoutId)
    }

    fun render(data: ClassroomProviderLayoutViewData) {
        if (destroyed) return
        data.rtcDataWrapper?.run {
            if (initialized) {
                // A null classroomType only logs a warning; the view is still set up.
                if (classroomType == null) {
                    log.w(TAG, "classroomType is null")
                }
                providerView.init(mediaStateCallback)
                initialized = false
            }
        }
        // requireActivity throws if the fragment is no longer attached to an activity.
        val currentActivity = fragment.requireActivity()
        providerView.render(data, currentActivity)
    }

    fun handleMediaStateCallbackViewData(data: MediaStateCallbackViewData) {
        providerView.handleMediaStateCallback(data)
    }

    fun onPause() = providerView.onPause()

    fun onResume() = providerView.onResume()

    fun onDestroy() {
        destroyed = true
        providerView.onDestroy()
        initialized = true
    }

    fun setVisible(visible: Boolean) {
        providerView.setItIsVisible(visible)
    }

    fun onRefresh() {
        setVisible(false) //onRefresh should be invisible
        providerView.onRefresh()
        initialized = true
    }
}
