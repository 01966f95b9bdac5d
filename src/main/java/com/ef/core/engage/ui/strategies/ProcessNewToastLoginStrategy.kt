/*
 * Shows a login error as a toast with a white cross icon through the login handler, after
 * requiring a non-empty message and a non-null dependency.
 */
package com.ef.core.engage.ui.strategies

import android.text.TextUtils

import com.ef.core.engage.R
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException
import com.google.common.base.Preconditions

import flutter.plugins.handlers.LoginHandler

class ProcessNewToastLoginStrategy : AbstractErrorHandleStrategy {
    override fun executeErrorHandling(errorCode: Int, errorMessage: String?, extra: Any?, errorHandleDependency: Any?, extraParameter: Any?) {
        // Check whether the domain error dependency was null or message was empty.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && errorHandleDependency != null)

        // A failed precondition throws IllegalArgumentException before this try, so only a
        // wrong-typed dependency becomes ErrorHandleDependencyException.
        try {
            val presenter = errorHandleDependency as LoginHandler
            // The not-null assertion holds because the precondition already rejected null and
            // empty messages.
            presenter?.showToast(R.drawable.ic_icon_white_cross, errorMessage!!)
        } catch (classCastException: ClassCastException) {
            classCastException.printStackTrace()
            throw ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.")
        }

    }
}
