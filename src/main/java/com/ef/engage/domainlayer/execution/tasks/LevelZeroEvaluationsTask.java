/*
 * Fetches level-zero evaluation labels when either the active level or the user is level zero, and
 * merges them into the generic blurbs for the user's current language. Unlike the class-progress
 * tasks, no further state is updated after the fetch. The constructor fills the four fields from
 * the domain graph before execute uses them. A failed fetch maps the response code to an error on
 * the task result and calls the failure callback. Every other path calls the success callback.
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
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LevelZeroEvaluationsTask extends Task<Boolean, Void> {

    @Inject
    AbstractLevelZeroUtilities levelZeroUtilities;
    @Inject
    User user;
    @Inject
    AbstractLocalizationUtilities localizationUtilities;
    @Inject
    Courseware courseware;


    public LevelZeroEvaluationsTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // Either flag is enough, so a user marked level zero still gets evaluations while on a
        // non-level-zero active level.
        if (courseware.getActiveLevel().isLevelZero() || user.isLevelZero()) {
            // The user's own level-zero unit list wins whenever it is non-null, even if it is
            // empty; only a null list falls back to the active level's units.
            List<Integer> unitIds = user.getLevelZeroUnitIds() == null ? courseware.getActiveLevel().getUnitIds() : user
                    .getLevelZeroUnitIds();
            DataLoadedResult<Map<Integer, String>> levelZeroEvaluationsOutput = levelZeroUtilities.fetchLevelZeroEvaluations(unitIds);
            if (levelZeroEvaluationsOutput.isSuccessful()) {
                Map<Integer, String> blurbLabels = levelZeroEvaluationsOutput.getData();
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), blurbLabels, false);
                listener.onTaskExecutedSuccessfully(this.getTaskResult());
            } else {
                // A 403 means an expired token; every other failure code, for example 404, is
                // reported as no network.
                if (levelZeroEvaluationsOutput.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                    this.getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                } else {
                    this.getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                }
                listener.onTaskExecutionFailed(this.getTaskResult());
            }
        } else {
            listener.onTaskExecutedSuccessfully(this.getTaskResult());
        }
    }

}
