/*
 * Signs a user in with a mobile number and verification code and stores the sign-in details on the
 * shared User. For members, it also records the token and session on the shared Certification and
 * authenticates with them. The user utilities return a result object here rather than throwing, so
 * success and failure are branches on that result. Failure codes map to token expiry, a phone or
 * pin error, a missing login record, or a generic toast error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.core.datalayer.repository.SignInData;
import com.ef.core.datalayer.util.StringUtil;
import com.ef.engage.domainlayer.execution.constants.DomainConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.SignIn;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.Map;

import javax.inject.Inject;

public class SignInTask extends Task<Map, Void> {
    @Inject
    User user;
    @Inject
    AbstractUserUtilities userUtilities;
    @Inject
    protected Certification certification;
    public SignInTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(final TaskExecutionListener listener) {
        // Reads four string keys; the pin comes from "verificationCode" and the third-party
        // identity from "thirdPartyIdentity", and any missing key arrives as null.
        final Map initDataMap = getInitData();
        String mobileNumber = (String) initDataMap.get("mobileNumber");
        String pinCode = (String) initDataMap.get("verificationCode");
        String deviceBrand = (String) initDataMap.get("deviceBrand");
        String thirdPartIdInfo = (String) initDataMap.get("thirdPartyIdentity");
        DataLoadedResult<SignInData> result = userUtilities.signIn(mobileNumber, pinCode, deviceBrand, thirdPartIdInfo);
        if (result.isSuccessful()) {
            SignInData signInData = result.getData();
            // The data-layer SignInData is turned into a domain SignIn model before it is stored
            // on the user.
            SignIn signIn = SignIn.Companion.clone(signInData);
            user.setSignIn(signIn);
            // Non-members still succeed but skip certification and authentication, so the user
            // holds sign-in data with no token set on Certification.
            if (signIn.isMember()) {
                certification.setToken(signIn.getToken());
                certification.setSession(signIn.getSessionId());
                // Both host arguments come from the same https value passed through
                // StringUtil.filterRawHost, so the two hosts in this AuthInfo are always equal.
                AuthInfo authInfo = new AuthInfo(signIn.getToken(),
                        signIn.getSessionId(),
                        signIn.getDataStore(),
                        signIn.getMemberId(),
                        StringUtil.filterRawHost(signIn.getHttps()),
                        StringUtil.filterRawHost(signIn.getHttps()));
                userUtilities.authenticateUser(authInfo);

            }
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            int errorCode = result.getErrorCode();
            TaskResult<Void> taskResult = getTaskResult();
            // The order of checks matters: 403 is tested before isPhoneOrPinCodeError and
            // LOGIN_NOT_EXISTED, so a 403 always maps to token expiry.
            if (errorCode == 403) {
                taskResult.setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else if (DomainConstants.isPhoneOrPinCodeError(errorCode)){
                taskResult.setError(ErrorConstants.PHONE_LOGIN_ERROR);
            } else  if(errorCode == DomainConstants.LOGIN_NOT_EXISTED) {
                taskResult.setError(ErrorConstants.LOGIN_RECORD_NOT_EXISTED);
            }
            else {
                taskResult.setError(ErrorConstants.NEW_TOAST_ERROR);
            }
            listener.onTaskExecutionFailed(taskResult);
        }


    }


}
