package com.ef.core.engage.deprecatedui.errors;

import com.ef.core.engage.deprecatedui.strategies.ProcessCriticalErrorDialogBoxStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessEnrollmentStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessLogoutStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessNonCriticalErrorDialogBoxStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessShowAlertDialogStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessSnackBarStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessStudyPlanRetryStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessStudyPlanReturnStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessStudyPlanStrategy;
import com.ef.core.engage.deprecatedui.strategies.ProcessTokenExpiredStrategy;

import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.DomainErrors;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;

/**
 * The errors of the app's screens: picks the strategy that shows or handles an error code, with a
 * presenter (deprecatedui BasePresenter) as the error handle dependency.
 */
public class EngageDomainErrors extends DomainErrors {

    @Override
    protected AbstractErrorHandleStrategy createStrategy() {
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
            default:
                return new ProcessSnackBarStrategy();
        }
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

    @Override
    public Object getExtraParameter() {
        return extraParameter;
    }

    @Override
    public AbstractDomainErrors setExtraParameter(Object extraParameter) {
        this.extraParameter = extraParameter;
        return this;
    }
}
