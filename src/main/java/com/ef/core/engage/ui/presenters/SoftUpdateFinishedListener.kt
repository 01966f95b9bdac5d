/*
 * Bridges the update handler back to the splash screen: when a soft update finishes, the
 * presenter's startup-failure path runs.
 */
package com.ef.core.engage.ui.presenters

import com.ef.core.engage.handlers.AppUpdateHandler

/**
 * SoftUpdateFinishedListener
 * Listen when soft update finished
 */
class SoftUpdateFinishedListener(private val splashPresenter: SplashPresenter) :
        AppUpdateHandler.Companion.SoftUpdateListener {
    override fun onSoftUpdateFinished() {
        splashPresenter.handleStartupFail()
    }
}
