/*
 * Requests a password token from the user utilities using four strings read from the init map, and
 * delivers the token as the result data. Data access failures are mapped to domain error codes:
 * 403 becomes token expired, and the remaining codes go through getErrorCode, which picks a
 * field-specific reset-password error or falls back to a toast error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.constants.DomainConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class GeneratePasswordTokenTask extends Task<Map, String> {
    @Inject
    AbstractUserUtilities userUtilities;

    public GeneratePasswordTokenTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        // The map is read with the keys currentPassword, mobileNumber, verificationCode and
        // securityCode; a value of another type fails its cast with ClassCastException.
        Map initMap = getInitData();
        String currentPassword = (String) initMap.get("currentPassword");
        String mobileNumber = (String) initMap.get("mobileNumber");
        String verificationCode = (String) initMap.get("verificationCode");
        String securityCode = (String) initMap.get("securityCode");

        try {
            String forgotPasswordToken = this.userUtilities.generatePasswordToken(currentPassword, mobileNumber, verificationCode, securityCode);
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(forgotPasswordToken));
        } catch (DataAccessException e) {
            // 403: forbidden
            if (e.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(getErrorCode(e.getErrorCode())));
            }
        }
    }

    // Maps data layer error codes to domain error codes
    int getErrorCode(int errorCode) {
        // Compares against three DomainConstants codes in turn and returns the first match's
        // error; for example a code equal to DomainConstants.SECURITY_CODE_ERROR returns
        // RESET_PASSWORD_SECURITY_CODE_INVALID, and any unmatched code returns NEW_TOAST_ERROR.
        if (errorCode == DomainConstants.WRONG_PASSWORD) {
            return ErrorConstants.RESET_PASSWORD_OLD_PASSWORD_INVALID;
        } else if (errorCode == DomainConstants.INVALID_VERIFICATION_CODE) {
            return ErrorConstants.RESET_PASSWORD_PHONE_INVALID;
        } else if (errorCode == DomainConstants.SECURITY_CODE_ERROR) {
            return ErrorConstants.RESET_PASSWORD_SECURITY_CODE_INVALID;
        } else {
            return ErrorConstants.NEW_TOAST_ERROR;
        }
    }
}
