package com.ef.core.engage.ui.errors;

import com.ef.core.engage.ui.strategies.ProcessEnrollmentConfirmStrategy;
import com.ef.core.engage.ui.strategies.ProcessLoginFailedDialogboxStrategy;
import com.ef.core.engage.ui.strategies.ProcessLoginFailedStrategy;
import com.ef.core.engage.ui.strategies.ProcessNewToastLoginStrategy;
import com.ef.core.engage.ui.strategies.ProcessPhoneLoginStrategy;
import com.ef.core.engage.ui.strategies.ProcessResetPasswordStrategy;

import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.DomainErrors;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;

/**
 * The errors of logging in: picks the strategy that shows or handles an error code, with the
 * LoginHandler as the error handle dependency.
 */
public class LoginDomainErrors extends DomainErrors {

    @Override
    protected AbstractErrorHandleStrategy createStrategy() {
        switch (errorCode) {
            case ErrorConstants.CODE_TOKEN_EXPIRED:
            case ErrorConstants.NOT_LOGIN:
                return new ProcessLoginFailedStrategy();
            case ErrorConstants.PHONE_LOGIN_ERROR:
                return new ProcessPhoneLoginStrategy();
            case ErrorConstants.CODE_NO_NETWORK:
            case ErrorConstants.CODE_NETWORK_ERROR:
            case ErrorConstants.CODE_SERVER_ERROR:
            case ErrorConstants.COMMON_SERVER_NETWORK_ERROR:
            case ErrorConstants.NEW_TOAST_ERROR:
                return new ProcessNewToastLoginStrategy();
            case ErrorConstants.PASSWORD_TOO_SIMPLE:
            case ErrorConstants.PASSWORD_NOT_MEET_REQUIREMENT:
                return new ProcessResetPasswordStrategy();
            case ErrorConstants.NO_EROLLMENT_EXCEPTION:
                return new ProcessEnrollmentConfirmStrategy();
            default:
                return new ProcessLoginFailedDialogboxStrategy();
        }
    }

    @Override
    public Object getExtraParameter() {
        return extraParameter;
    }

    @Override
    public AbstractDomainErrors setExtraParameter(Object extraParameter) {
        this.extraParameter = extraParameter;
        return this;
    }

    /**
     * The message set on this error, or else the translated text for its code (callers set only a
     * code and read the message, e.g. 10001 for "no network"). Before a language is loaded no text
     * can be translated, and the code itself is named.
     */
    @Override
    public String getErrorMessage() {
        return com.ef.core.engage.ui.errors.EngageDomainErrors.messageOf(errorMessage, errorCode);
    }
}
