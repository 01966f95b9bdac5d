/*
 * Shows an error dialog through the presenter and attaches a listener, so the user's choice
 * decides navigation. Agreeing returns to the previous page, while disagreeing stays on the
 * current one. Both choices then dismiss the confirm popup. A dependency that is not a
 * BasePresenter is reported as an ErrorHandleDependencyException.
 */
package com.ef.core.engage.ui.strategies

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException

class ProcessNewDialogBoxBackStrategy : AbstractErrorHandleStrategy {
    override fun executeErrorHandling(errorCode: Int, errorMessage: String?, extra: Any?, errorHandleDependency: Any?, extraParameter: Any?) {
        try {
            val presenter = errorHandleDependency as BasePresenter<*>
            presenter.showNewErrorDialogBox(errorMessage, object : ErrorDialogBoxView.ErrorDialogBoxListener {
                override fun agree() {
                    // Navigation runs before the dismissal; the listener captures the same
                    // presenter that showed the dialog.
                    presenter.backToPreviousPage()
                    presenter.alertMessageComponent.dismissConfirmPopupWindow()
                }

                override fun disagree() {
                    presenter.alertMessageComponent.dismissConfirmPopupWindow()
                }
            })
        } catch (classCastException: ClassCastException) {
            classCastException.printStackTrace()
            throw ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.")
        }

    }
}
