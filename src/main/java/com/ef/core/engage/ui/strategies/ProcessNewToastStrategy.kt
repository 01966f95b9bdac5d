/*
 * Reports an error as a toast with a triangle-exclamation icon through the BasePresenter, and
 * turns a dependency of any other type into an ErrorHandleDependencyException.
 */
package com.ef.core.engage.ui.strategies

import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException

class ProcessNewToastStrategy : AbstractErrorHandleStrategy {
    override fun executeErrorHandling(errorCode: Int, errorMessage: String?, extra: Any?, errorHandleDependency: Any?, extraParameter: Any?) {
        try {
            val presenter = errorHandleDependency as BasePresenter<*>
            // Unlike the login toast strategies, nothing checks the message first, so a null or
            // empty message reaches the presenter unchanged.
            presenter.showNewToast(R.drawable.ic_triangle_exclamation, errorMessage)
        } catch (classCastException: ClassCastException) {
            classCastException.printStackTrace()
            throw ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.")
        }

    }
}
