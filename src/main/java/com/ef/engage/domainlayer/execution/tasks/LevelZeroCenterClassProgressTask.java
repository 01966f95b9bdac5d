/*
 * Fetches level-zero center class progress for the active level's units when that level is level
 * zero. It merges the returned labels into the generic blurbs for the user's current language,
 * then asks the level-zero utilities to update class progress. The constructor fills the four
 * @Inject fields from the domain graph, and execute dereferences them without null checks. Each
 * run ends in exactly one listener callback: success, which includes a level that is not level
 * zero, or failure with an error code set on the task result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

public class LevelZeroCenterClassProgressTask extends Task {

    @Inject
    AbstractLevelZeroUtilities levelZeroUtilities;
    @Inject
    User user;
    @Inject
    AbstractLocalizationUtilities localizationUtilities;
    @Inject
    Courseware courseware;


    public LevelZeroCenterClassProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // A null listener throws IllegalArgumentException before anything is fetched, since every
        // path reports through it.
        Preconditions.checkArgument(listener != null);
        if (courseware.getActiveLevel().isLevelZero()) {
            DataLoadedResult<Map<Integer, String>> levelZeroProgressOutput = levelZeroUtilities.fetchLevelZeroCenterClassProgress(courseware.getActiveLevel().getUnitIds());
            if (levelZeroProgressOutput.isSuccessful()) {
                Map<Integer, String> blurbLabels = levelZeroProgressOutput.getData();
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), blurbLabels, false);
                levelZeroUtilities.updateLevelZeroCenterClassProgress();
                listener.onTaskExecutedSuccessfully(this.getTaskResult());
            } else {
                // Only an exact 403 counts as an expired token; any other failure code, for
                // example 500, is reported as no network.
                if (levelZeroProgressOutput.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                    this.getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                } else {
                    this.getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                }
                listener.onTaskExecutionFailed(this.getTaskResult());
            }
        } else {
            // Not a level-zero level, so nothing is fetched and success is reported with the task
            // result untouched.
            listener.onTaskExecutedSuccessfully(this.getTaskResult());
        }
    }
}
