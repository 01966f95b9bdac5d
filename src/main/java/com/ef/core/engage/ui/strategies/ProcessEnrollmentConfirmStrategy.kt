/*
 * Handles an error by using the login handler's onboarding flag to choose between opening the test
 * page and showing a login-failed dialog with the message.
 */
package com.ef.core.engage.ui.strategies

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException

import flutter.plugins.handlers.LoginHandler

class ProcessEnrollmentConfirmStrategy : AbstractErrorHandleStrategy {
    override fun executeErrorHandling(errorCode: Int, errorMessage: String?, extra: Any?, errorHandleDependency: Any?, extraParameter: Any?) {
        try {
            val presenter = errorHandleDependency as LoginHandler
            // Only this flag picks the branch; errorCode, extra and extraParameter are not read.
            if (presenter.isOnboardingProcessEnabled()) {
                presenter.navigateToTestPage()
            } else {
                presenter.loginFailedDialogBox(errorMessage)
            }
        } catch (classCastException: ClassCastException) {
            classCastException.printStackTrace()
            // Any dependency that is not a LoginHandler ends here: the stack trace is printed,
            // then a typed exception goes to the caller.
            throw ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.")
        }

    }
}
