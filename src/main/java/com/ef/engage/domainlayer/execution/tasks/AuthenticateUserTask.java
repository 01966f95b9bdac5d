/*
 * Authenticates a user as a workflow Task. On success it fills the injected Certification with the
 * token, session, data store and both hosts, then hands it to the listener. Input is a map that
 * holds either an AuthInfo under the auth key or plain username and password entries, and
 * AbstractUserUtilities performs the call. Failures are mapped from data-layer error codes to
 * ErrorConstants values. The constructor runs injection, so both fields are set before execute can
 * use them.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class AuthenticateUserTask extends Task<Map<String, Object>, Certification> {

    /**
     * This is the init-map key that selects the AuthInfo path. When the key is absent, the map
     * must hold username and password entries instead.
     */
    public static final String AUTH               = "auth";
    private static final String SCHEME_SIGNAL      = "://";
    /**
     * This is the result error code reported when the account and password do not match.
     */
    private static final int ACCOUNT_PWD_ERROR    = 1101;

    @Inject
    protected AbstractUserUtilities userUtilities;
    @Inject
    protected Certification certification;

    public AuthenticateUserTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // A null listener makes checkArgument throw IllegalArgumentException before any work
        // starts.
        Preconditions.checkArgument(listener != null);
        Map<String, Object> initData = getInitData();
        // A null init map fails at once with the invalid-initialisation error, and no
        // authentication is attempted.
        if (initData == null) {
            listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }

        DataLoadedResult<AuthenticationInfo> result;
        if (initData.containsKey(AUTH)) {
            AuthInfo authInfo = (AuthInfo) initData.get(AUTH);
            result = userUtilities.authenticateUser(authInfo);
        } else {
            // Both entries must be present and non-null, since toString is called on each.
            result = userUtilities.authenticateUser(initData.get("username").toString(), initData.get("password").toString());
        }

        if (result.isSuccessful()) {
            AuthenticationInfo authInfo = result.getData();
            // A successful result is required to carry data, and checkArgument throws if it does
            // not.
            Preconditions.checkArgument(authInfo != null);
            Log.e("Login", "Login Success in the task");
            certification.setToken(authInfo.getToken());
            certification.setSession(authInfo.getSessionId());
            certification.setDataStore(authInfo.getDataStore());
            certification.setConnectedHost(filterScheme(authInfo.getHttp()));
            certification.setConnectedSecureHost(filterScheme(authInfo.getHttps()));
            // The cache is named after the member ID as text, so member 42 gives the cache name
            // "42".
            CacheDataManager.getInstance().setCacheName(String.valueOf(authInfo.getMemberId()));

            // The same injected Certification instance is the task's result data.
            getTaskResult().setData(certification);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            // The error code picks the reported error. No network, connection failure, parse
            // failure and account-password mismatch each map to their own constant.
            if (result.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK));
            } else if (result.getErrorCode() == Constant.ERROR_NETWORK_CONNECTION) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NETWORK_ERROR));
            } else if (result.getErrorCode() == Constant.ERROR_PARSING_DATA) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_REMOTE_BAD_DATA));
            } else if (result.getErrorCode() == ACCOUNT_PWD_ERROR) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_ACCOUNT_PWD_NOT_MATCHED));
            } else {
                // Any other code falls back to the generic network error, the same one used for a
                // connection failure.
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NETWORK_ERROR));
            }
        }
    }

    // Strips the scheme part ("http://", "https://") from a host url
    private String filterScheme(String url) {
        return url.contains(SCHEME_SIGNAL) ? url.split(SCHEME_SIGNAL)[1] : url;
    }
}
