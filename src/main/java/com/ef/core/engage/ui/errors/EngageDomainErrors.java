/*
 * Maps an error's code to two things: the strategy that reacts to it and, when no message was set,
 * the translated text shown for it. createStrategy and blurbOf are separate switches, so a code
 * can pair, for example, the study-plan strategy with the network-problem text. getErrorMessage
 * defers to the static messageOf, which other code can call with just a message and a code.
 */
package com.ef.core.engage.ui.errors;

import android.text.TextUtils;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ui.strategies.ProcessCriticalErrorDialogBoxStrategy;
import com.ef.core.engage.ui.strategies.ProcessEnrollmentStrategy;
import com.ef.core.engage.ui.strategies.ProcessLogoutStrategy;
import com.ef.core.engage.ui.strategies.ProcessNewToastStrategy;
import com.ef.core.engage.ui.strategies.ProcessNonCriticalErrorDialogBoxStrategy;
import com.ef.core.engage.ui.strategies.ProcessShowAlertDialogStrategy;
import com.ef.core.engage.ui.strategies.ProcessSnackBarStrategy;
import com.ef.core.engage.ui.strategies.ProcessStudyPlanRetryStrategy;
import com.ef.core.engage.ui.strategies.ProcessStudyPlanReturnStrategy;
import com.ef.core.engage.ui.strategies.ProcessStudyPlanStrategy;
import com.ef.core.engage.ui.strategies.ProcessTokenExpiredStrategy;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.DomainErrors;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;

/**
 * The errors of the app's screens: picks the strategy that shows or handles an error code, with a
 * presenter (BasePresenter) as the error handle dependency.
 */
public class EngageDomainErrors extends DomainErrors {

    /**
     * Several codes share one strategy. Any code not listed, such as CODE_ACCOUNT_PWD_NOT_MATCHED
     * or PHONE_LOGIN_ERROR, falls to the snackbar, even though blurbOf gives those codes their own
     * text.
     */
    @Override
    protected AbstractErrorHandleStrategy createStrategy() {
        // errorCode comes from the inherited DomainErrors state, and a new strategy object is made
        // on each call.
        switch (errorCode) {
            case ErrorConstants.CODE_TOKEN_EXPIRED:
                return new ProcessTokenExpiredStrategy();
            case ErrorConstants.CODE_REMOTE_ACCOUNT_FORBIDDEN:
            case ErrorConstants.NOT_LOGIN:
            case ErrorConstants.USER_NOT_INITIALISED:
            case ErrorConstants.CHECK_LOGGEDIN_USER_EXCEPTION:
                return new ProcessLogoutStrategy();
            case ErrorConstants.CODE_NO_NETWORK:
            case ErrorConstants.CODE_NETWORK_ERROR:
            case ErrorConstants.CODE_SERVER_ERROR:
            case ErrorConstants.COMMON_SERVER_NETWORK_ERROR:
                return new ProcessShowAlertDialogStrategy();
            case ErrorConstants.FAILED_SYNC_PROGRESS_CRITICAL:
                return new ProcessCriticalErrorDialogBoxStrategy();
            case ErrorConstants.FAILED_SYNC_PROGRESS_NONE_CRITICAL:
            case ErrorConstants.FAILED_SYNC_PROGRESS_PARTIAL:
                return new ProcessNonCriticalErrorDialogBoxStrategy();
            case ErrorConstants.NO_EROLLMENT_EXCEPTION:
            case ErrorConstants.ACTIVE_COURSE_NOT_FOUND:
                return new ProcessEnrollmentStrategy();
            case ErrorConstants.STUDY_PLAN_NO_NETWORK:
                return new ProcessStudyPlanStrategy();
            case ErrorConstants.STUDY_PLAN_NO_NETWORK_RETRY:
                return new ProcessStudyPlanRetryStrategy();
            case ErrorConstants.STUDY_PLAN_NO_NETWORK_RETURN:
                return new ProcessStudyPlanReturnStrategy();
            case ErrorConstants.NEW_TOAST_ERROR:
                return new ProcessNewToastStrategy();
            default:
                return new ProcessSnackBarStrategy();
        }
    }

    /**
     * Returns the value last given to setExtraParameter, with no copy or conversion.
     */
    @Override
    public Object getExtraParameter() {
        return extraParameter;
    }

    /**
     * Returns this so the call can be chained with other setters. The value is stored exactly as
     * given.
     */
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
        return messageOf(errorMessage, errorCode);
    }

    /** The message, or else the translated text for the code (see getErrorMessage). */
    public static String messageOf(String errorMessage, int errorCode) {
        // TextUtils.isEmpty treats null and "" alike, so an empty message set on the error still
        // falls through to the translated text.
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        String message;
        // Only IllegalStateException is caught here; any other exception from the translation
        // lookup reaches the caller.
        try {
            message = Utils.getStaticTranslation(blurbOf(errorCode));
        } catch (IllegalStateException noLanguage) {
            message = null;
        }
        // An empty translation is treated like a missing one. For example, with errorCode 42 and
        // no language loaded, the result is "Error 42".
        return TextUtils.isEmpty(message) ? "Error " + errorCode : message;
    }

    /**
     * Picks the text for a code. Codes not listed, such as NEW_TOAST_ERROR or
     * CODE_REMOTE_ACCOUNT_FORBIDDEN, get the common error text.
     */
    private static ApplicationBlurbs blurbOf(int errorCode) {
        switch (errorCode) {
            // The three study-plan network codes share the plain network-problem text, although
            // createStrategy gives each of them a different strategy.
            case ErrorConstants.CODE_NO_NETWORK:
            case ErrorConstants.STUDY_PLAN_NO_NETWORK:
            case ErrorConstants.STUDY_PLAN_NO_NETWORK_RETRY:
            case ErrorConstants.STUDY_PLAN_NO_NETWORK_RETURN:
                return ApplicationBlurbs.BLURB_NETWORK_PROBLEM_MSG;
            case ErrorConstants.CODE_NETWORK_ERROR:
            case ErrorConstants.CODE_SERVER_ERROR:
            case ErrorConstants.COMMON_SERVER_NETWORK_ERROR:
                return ApplicationBlurbs.BLURB_CONNECTION_ERROR;
            case ErrorConstants.CODE_TOKEN_EXPIRED:
                return ApplicationBlurbs.BLURB_TOKEN_EXPIRED;
            case ErrorConstants.CODE_ACCOUNT_PWD_NOT_MATCHED:
                return ApplicationBlurbs.BLURB_USERNAME_PASSWORD_ERROR_BODY;
            case ErrorConstants.PHONE_LOGIN_ERROR:
                return ApplicationBlurbs.BLURB_INVALID_PIN_ERROR;
            case ErrorConstants.FAILED_SYNC_PROGRESS_CRITICAL:
            case ErrorConstants.FAILED_SYNC_PROGRESS_NONE_CRITICAL:
            case ErrorConstants.FAILED_SYNC_PROGRESS_PARTIAL:
                return ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_CONTENT;
            default:
                return ApplicationBlurbs.BLURB_COMMON_ERROR;
        }
    }
}
