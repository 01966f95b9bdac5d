/*
 * Uses evaluations already held on the user when present, and otherwise fetches them for a chosen
 * unit list. It runs when either the active level or the user is level zero. Both success paths
 * update the goal-set status, merge labels into the generic blurbs for the user's current
 * language, and only then initialise unit lock status for the level from the user and courseware.
 * A failed fetch sets an error on the task result and skips all three updates. The constructor
 * fills the four fields from the domain graph.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.helpers.UnitLockStatusHelper;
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

public class LevelZeroLoadEvaluationsTask extends Task {

    @Inject
    AbstractLevelZeroUtilities levelZeroUtilities;
    @Inject
    User user;
    @Inject
    AbstractLocalizationUtilities localizationUtilities;
    @Inject
    Courseware courseware;


    public LevelZeroLoadEvaluationsTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // A null listener throws IllegalArgumentException before any state is read.
        Preconditions.checkArgument(listener != null);
        if (courseware.getActiveLevel().isLevelZero() || user.isLevelZero()) {
            // Called on every level-zero run. The labels it returns are used only if the user
            // holds evaluations once it returns.
            Map<Integer, String> blurbLabels = levelZeroUtilities.loadLevelZeroEvaluations();
            // If evaluations were loaded locally, no need to fetch them again
            if(user.getLevelZeroEvaluations() != null){
                levelZeroUtilities.updateLevelZeroGoalSetStatus();
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), blurbLabels, false);
                // Lock status is initialised after the goal-set status update, and this order is
                // the same on both success paths.
                UnitLockStatusHelper.initUnitsLockStatusForLevel(user, courseware);
                listener.onTaskExecutedSuccessfully(this.getTaskResult());
            } else {
                // Unit choice differs from LevelZeroEvaluationsTask. A level-zero active level
                // always supplies its own units, and the user's list is used only when the user is
                // level zero but the active level is not.
                List<Integer> unitIds = courseware.getActiveLevel().isLevelZero() ? courseware.getActiveLevel().getUnitIds() : user.getLevelZeroUnitIds();
                DataLoadedResult<Map<Integer, String>> levelZeroEvaluationsOutput = levelZeroUtilities.fetchLevelZeroEvaluations(unitIds);
                if (levelZeroEvaluationsOutput.isSuccessful()) {
                    Map<Integer, String> fetchedBlurbLabels = levelZeroEvaluationsOutput.getData();
                    localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), fetchedBlurbLabels, false);
                    levelZeroUtilities.updateLevelZeroGoalSetStatus();
                    UnitLockStatusHelper.initUnitsLockStatusForLevel(user, courseware);
                    listener.onTaskExecutedSuccessfully(this.getTaskResult());
                } else {
                    // A 403 maps to an expired token; any other failure code, for example 500,
                    // maps to no network.
                    if (levelZeroEvaluationsOutput.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                        this.getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                    } else {
                        this.getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                    }
                    listener.onTaskExecutionFailed(this.getTaskResult());
                }
            }
        } else {
            // Neither the level nor the user is level zero, so success is reported without
            // loading, fetching or touching lock status.
            listener.onTaskExecutedSuccessfully(this.getTaskResult());
        }
    }

}
