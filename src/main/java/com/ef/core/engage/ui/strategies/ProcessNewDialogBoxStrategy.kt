/*
 * Shows the error message in the presenter's new-style error dialog with no listener, unlike the
 * back-navigating variant, and rethrows a wrong dependency type as ErrorHandleDependencyException.
 */
package com.ef.core.engage.ui.strategies

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException

class ProcessNewDialogBoxStrategy : AbstractErrorHandleStrategy {
    override fun executeErrorHandling(errorCode: Int, errorMessage: String?, extra: Any?, errorHandleDependency: Any?, extraParameter: Any?) {
        try {
            val presenter = errorHandleDependency as BasePresenter<*>
            // The message may be null here, because no precondition checks it before it is passed
            // on.
            presenter.showNewErrorDialogBox(errorMessage)
        } catch (classCastException: ClassCastException) {
            classCastException.printStackTrace()
            throw ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.")
        }

    }
}
