/*
 * Unbinds a mobile number through the injected user utilities and reports the outcome to a
 * listener. The constructor injects the utilities from the domain graph. execute reads four
 * strings from the init map and calls unbindPhone. On a false result or a DataAccessException it
 * sets an error constant on the task result and calls onTaskExecutionFailed, and each handled
 * outcome ends in one listener callback.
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

public class UnbindPhoneTask extends Task<Map,Void> {

    @Inject
    AbstractUserUtilities userUtilities;

    public UnbindPhoneTask()
    {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener)
    {
        Preconditions.checkArgument(listener != null);

        Map data = getInitData();

        // A key absent from the map yields null, which is passed on unchanged. A value that is not
        // a String throws ClassCastException here, before any callback.
        String mobileNumber = (String) data.get("mobileNumber");
        String verificationCode = (String) data.get("verificationCode");
        String securityCode = (String) data.get("securityCode");
        String wechatUnionId = (String) data.get("wechatUnionId");

        try {
            if (userUtilities.unbindPhone(mobileNumber, verificationCode, securityCode, wechatUnionId)) {
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                getTaskResult().setError(ErrorConstants.NEW_TOAST_ERROR);
                listener.onTaskExecutionFailed(getTaskResult());
            }
        } catch (DataAccessException ex) {
            ex.printStackTrace();

            // 不速之客
            if (ex.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                listener.onTaskExecutionFailed(getTaskResult());
                return;
            }

            if (DomainConstants.isPhoneOrPinCodeError(ex.getErrorCode()))
            {
                getTaskResult().setError(ErrorConstants.RESET_PASSWORD_PHONE_INVALID);
                listener.onTaskExecutionFailed(getTaskResult());
                return;
            }

            if (DomainConstants.isSecurityCodeError(ex.getErrorCode()))
            {
                getTaskResult().setError(ErrorConstants.RESET_PASSWORD_SECURITY_CODE_INVALID);
                listener.onTaskExecutionFailed(getTaskResult());
                return;
            }

            // Any other error code falls through to the generic toast error, the same one used
            // when unbindPhone returns false.
            getTaskResult().setError(ErrorConstants.NEW_TOAST_ERROR);
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
