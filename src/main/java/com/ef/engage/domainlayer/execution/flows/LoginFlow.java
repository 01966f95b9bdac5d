/*
 * Builds the login flow as an ordered list of asynchronous tasks. The constructor injects the
 * tasks and a user utilities helper. init always queues authentication, user context, study plan
 * overall, the GeTui client token switch, the legal disclaimer, the banner and third-party login
 * info. Two more tasks depend on checks made while init runs: a forced password reset, added when
 * the flow data's "checkPassword" entry is true, and the legal page, added when
 * userUtilities.needLoadLegalPage() returns true. So the flow holds between seven and nine tasks.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoginFlow extends Flow {
    // Legal task
    @Inject
    @Named("legalPageTask")
    Task legalPageTask;

    @Inject
    @Named("authentication")
    Task authenticateUserTask;

    @Inject
    @Named("loadContext")
    Task loadUserContextTask;

    @Inject
    @Named("getLegalDisclaimerTask")
    Task getLegalDisclaimerTask;

    @Inject
    AbstractUserUtilities userUtilities;

    @Inject
    @Named("fetchBannerTask")
    Task fetchBannerTask;

    @Inject
    @Named("getThirdPartyLoginInfoTask")
    Task getThirdPartyLoginInfoTask;

    @Inject
    @Named("switchGeTuiClientTokenTask")
    Task switchGeTuiClientTokenTask;
    @Inject
    @Named("getResetPasswordTask")
    Task getResetPasswordTask;

    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;


    public LoginFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // First authenticate the user
        authenticateUserTask.initWithData(getData());
        authenticateUserTask.setTag(TaskConstants.AUTHENTICATE_USER_TASK.getTaskId());
        addTask(authenticateUserTask);
        // force a password reset when requested
        boolean checkPassword = (boolean) getData().get("checkPassword");
        if (checkPassword) {
            // When the reset task is needed, it goes straight after authentication and before the
            // user context load, and it is given the fixed string "force".
            getResetPasswordTask.initWithData("force");
            getResetPasswordTask.setTag(TaskConstants.GET_RESET_PASSWORD_TASK.getTaskId());
            addTask(getResetPasswordTask);
        }

        // Then load the user context
        loadUserContextTask.setTag(TaskConstants.LOAD_USER_CONTEXT_TASK.getTaskId());
        addTask(loadUserContextTask);

        // Like the disclaimer task below, this one is initialised with false rather than with flow
        // data.
        studyPlanOverallTask.initWithData(false);
        studyPlanOverallTask.setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        addTask(studyPlanOverallTask);
        // switch GeTui push token
        switchGeTuiClientTokenTask.initWithData(getData());
        switchGeTuiClientTokenTask.setTag(TaskConstants.SWITCH_GETUI_CLIENT_TOKEN_TASK.getTaskId());
        addTask(switchGeTuiClientTokenTask);
        // want to see if there's any updates for the legal disclaimer
        getLegalDisclaimerTask.initWithData(false);
        getLegalDisclaimerTask.setTag(TaskConstants.GET_LEGAL_DISCLAIMER_TASK.getTaskId());
        addTask(getLegalDisclaimerTask);

        // The helper is asked only once, during init, so the legal page task is either in the list
        // or not before any task runs. For example, with checkPassword true and this returning
        // false, the flow holds eight tasks and the banner is seventh.
        if (userUtilities.needLoadLegalPage()) {
            // Fetch the legal page
            legalPageTask.setTag(TaskConstants.LEGAL_PAGE_TASK.getTaskId());
            addTask(legalPageTask);
        }

        // Fetch banner
        fetchBannerTask.setTag(TaskConstants.FETCH_BANNER_TASK.getTaskId());
        addTask(fetchBannerTask);

        // Get third party login info
        getThirdPartyLoginInfoTask.setTag(TaskConstants.GET_THIRD_PARTY_LOGIN_INFO_TASK.getTaskId());
        addTask(getThirdPartyLoginInfoTask);

        // Returns the configured flow so that construction and init can be chained.
        return this;
    }

}
