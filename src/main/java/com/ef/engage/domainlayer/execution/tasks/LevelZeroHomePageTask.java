/*
 * Fetches level-zero home page labels when the user is level zero, with no unit list involved, and
 * merges them into the generic blurbs for the user's current language. Only the user's flag is
 * checked; the active level is never consulted, so no Courseware is injected. Each run ends in one
 * success callback or one failure callback, and a failure carries an error code on the task
 * result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

public class LevelZeroHomePageTask extends Task {

    @Inject
    AbstractLevelZeroUtilities levelZeroUtilities;
    @Inject
    User user;
    @Inject
    AbstractLocalizationUtilities localizationUtilities;

    public LevelZeroHomePageTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // Throws IllegalArgumentException on a null listener before the user is read.
        Preconditions.checkArgument(listener != null);
        if (user.isLevelZero()) {
            DataLoadedResult<Map<Integer, String>> levelZeroHomePageOutput = levelZeroUtilities.fetchLevelZeroHomePage();
            if (levelZeroHomePageOutput.isSuccessful()) {
                Map<Integer, String> blurbLabels = levelZeroHomePageOutput.getData();
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), blurbLabels, false);
                listener.onTaskExecutedSuccessfully(this.getTaskResult());
            } else {
                // A 403 becomes CODE_TOKEN_EXPIRED; any other failure code, such as 503, becomes
                // CODE_NO_NETWORK.
                if (levelZeroHomePageOutput.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                    this.getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                } else {
                    this.getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                }
                listener.onTaskExecutionFailed(this.getTaskResult());
            }
        } else {
            // Users who are not at level zero get an immediate success with nothing fetched.
            listener.onTaskExecutedSuccessfully(this.getTaskResult());
        }

    }

}
