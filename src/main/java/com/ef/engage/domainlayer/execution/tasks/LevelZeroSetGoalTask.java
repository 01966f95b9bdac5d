/*
 * Sends a learner's chosen goal option for one unit to the server when the active level is level
 * zero. The unit id and option id come from the init map. The listener gets success only if the
 * call succeeds and returns true; otherwise the task result carries token expired for 403 or no
 * network for any other outcome.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

/**
 * Task for sending the learner's goal setting to the server.
 */
public class LevelZeroSetGoalTask extends Task<Map, Boolean> {

  /**
   * The caller must supply both keys in the init map with Integer values.
   */
  public static final String SET_GOAL_UNIT_ID = "setGoalUnitId";
  public static final String SET_GOAL_OPTION_ID = "setGoalOptionId";

  @Inject Courseware courseware;

  @Inject AbstractLevelZeroUtilities levelZeroUtilities;

  public LevelZeroSetGoalTask() {
    DomainProvider.getDomainGraph().inject(this);
  }

  @Override
  protected void execute(TaskExecutionListener listener) {
    Preconditions.checkArgument(listener != null);

    // Only the active level is checked, not the user. A level that is not level zero succeeds
    // without contacting the server.
    if (!courseware.getActiveLevel().isLevelZero()) {
      listener.onTaskExecutedSuccessfully(getTaskResult());
      return;
    }

    // The values stay boxed. A missing key gives null, and that null is passed to levelZeroSetGoal
    // unchanged.
    Integer unitId = (Integer) getInitData().get(SET_GOAL_UNIT_ID);
    Integer setGoalOptionId = (Integer) getInitData().get(SET_GOAL_OPTION_ID);

    DataLoadedResult<Boolean> loadedResult =
        levelZeroUtilities.levelZeroSetGoal(unitId, setGoalOptionId);

    // If the data is false even though the call succeeded, the task takes the failure branch.
    if (loadedResult.isSuccessful() && loadedResult.getData()) {
      listener.onTaskExecutedSuccessfully(getTaskResult());
    } else {
      // Status 403 becomes token expired. Any other code becomes no network.
      if (loadedResult.getErrorCode() == 403) {
        getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
      } else {
        getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
      }

      listener.onTaskExecutionFailed(getTaskResult());
    }
  }
}
