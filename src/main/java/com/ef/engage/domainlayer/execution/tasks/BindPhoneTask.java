/*
 * Binds a phone number or a third-party identity to the account through AbstractUserUtilities,
 * using string entries from the init map. It decides up front whether the request is third-party.
 * On success the identity becomes task data only in that case. A DataAccessException is mapped to
 * an ErrorConstants value by its error code. The two account-conflict codes also carry the
 * server's message header.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.text.TextUtils;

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

public class BindPhoneTask extends Task<Map, String> {

    @Inject
    AbstractUserUtilities userUtilities;

    public BindPhoneTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);
        // The init map must be non-null, and each entry is cast to String, so non-string values
        // throw ClassCastException.
        Map data = getInitData();
        String mobileNumber = (String)data.get("mobileNumber");
        String verificationCode = (String)data.get("verificationCode");
        String thirdPartyIdentity = (String)data.get("thirdPartyIdentity");
        // Third-party mode needs both the mobile number and the code empty and the identity
        // non-empty. For example, an empty mobile, a null code and identity "x" give true, while
        // any non-empty mobile gives false.
        boolean isThirdPartyCode = TextUtils.isEmpty(mobileNumber) && TextUtils.isEmpty(verificationCode) && !TextUtils.isEmpty(thirdPartyIdentity);
        try {
            userUtilities.bindPhone(mobileNumber, verificationCode, thirdPartyIdentity);
            if(isThirdPartyCode){
                getTaskResult().setData(thirdPartyIdentity);
            }
            // Outside third-party mode the result is reported with no data set here.
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();
            switch (e.getErrorCode()) {
                case 403:
                    getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                    break;
                // The reported conflict depends on the mode: the third-party-bound error when
                // isThirdPartyCode is true, and the mobile-bound error otherwise.
                case 3000:
                    getTaskResult().setError(isThirdPartyCode ? ErrorConstants.WECHAT_BOUND_TO_ANOTHER_ACCOUNT : ErrorConstants.MOBILE_BOUND_TO_ANOTHER_ACCOUNT);
                    getTaskResult().setErrorMessage(e.getErrorObject().getMsgHeader());
                    break;
                // This code means the account is already tied to another third party, whichever
                // mode was used.
                case 3001:
                    getTaskResult().setError(ErrorConstants.ACCOUNT_BOUND_TO_ANOTHER_THIRD_PARTY);
                    getTaskResult().setErrorMessage(e.getErrorObject().getMsgHeader());
                    break;
                default:
                    // Other codes are checked with DomainConstants.isPhoneOrPinCodeError. A match
                    // becomes the phone-invalid error, and anything else the generic toast error.
                    if (DomainConstants.isPhoneOrPinCodeError(e.getErrorCode())) {
                        getTaskResult().setError(ErrorConstants.RESET_PASSWORD_PHONE_INVALID);
                    } else {
                        getTaskResult().setError(ErrorConstants.NEW_TOAST_ERROR);
                    }
            }
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
