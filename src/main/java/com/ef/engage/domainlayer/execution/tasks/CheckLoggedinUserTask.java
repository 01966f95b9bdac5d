/*
 * Loads the saved login user through the injected user utilities and succeeds only when three
 * things hold: the load succeeded, the loaded context is marked as logged in, and initUser accepts
 * it. Every other outcome fails the listener with the NOT_LOGIN error. The constructor injects
 * dependencies from the domain graph, so userUtilities is set before execute can run. Data flows
 * from loadLoginUser, through isUserLogin, into initUser.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class CheckLoggedinUserTask extends Task {
    @Inject
    protected AbstractUserUtilities userUtilities;

    public CheckLoggedinUserTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void execute(TaskExecutionListener taskExecutionListener) {
        // A null listener is rejected with IllegalArgumentException, since every path below must
        // report to it.
        Preconditions.checkArgument(taskExecutionListener != null);
        DataLoadedResult<UserContextData> loadedResult = userUtilities.loadLoginUser();
        if (loadedResult.isSuccessful()) {
            UserContextData loadedUserContext = loadedResult.getData();
            // The && short-circuits, so initUser runs only for a context that passed isUserLogin.
            if (isUserLogin(loadedUserContext) && userUtilities.initUser(loadedUserContext)) {
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.NOT_LOGIN));
            }
        } else {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.NOT_LOGIN));
        }
    }

    /**
     * Subclasses may override this test; the default reads the logged-in flag straight from the
     * loaded context.
     */
    protected boolean isUserLogin(UserContextData loadedUserContext) {
        return loadedUserContext.isLogined();
    }
}
