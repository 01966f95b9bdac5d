/*
 * Workflow task that checks one unit of a level, stores the returned unit, reloads the level text
 * for the user's current language and then marks the check finished. Level and unit ids arrive as
 * a map in the init data. Failures reach the listener as error codes, either mapped from the
 * localization result or copied with the message from a DataAccessException.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.services.results.BaseResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class CheckUnitTask extends Task {

    protected @Inject AbstractLocalizationUtilities localizationUtilities;

    @Inject AbstractCoursewareUtilities coursewareUtilities;
    protected @Inject User user;
    /**
     * Not injected: it is set from the EngageUtilities singleton in the constructor, before the
     * injection call runs.
     */
    AbstractEngageUtilities engageUtilities;

    public CheckUnitTask() {
        super();
        engageUtilities = EngageUtilities.getInstance();

        EFDroidApp.get().getAppComponent().inject(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void execute(TaskExecutionListener listener) {

        Preconditions.checkArgument(listener != null);

        // Init data must be a map with Integer values under levelId and unitId; a missing key
        // fails on unboxing with a NullPointerException, which is thrown outside the try and never
        // reaches the listener.
        Map<String, Object> data = (Map<String, Object>) getInitData();
        int levelId = (int) data.get("levelId");
        int unitId = (int) data.get("unitId");
        try {
            UnitData unitData = engageUtilities.doCheckUnit(levelId, unitId);

            coursewareUtilities.updateUnit(unitData);

            // Text is reloaded only when the check returned a unit; a null unit goes straight on
            // to the finish step.
            if (unitData != null) {
                BaseResult result = localizationUtilities.initLevelBlurbs(user.getCurrentLanguage(), false);
                if (!result.isSuccessful()) {
                    // A 403 from the localization load becomes error 10002, any other failure
                    // becomes 20003, and in both cases the finish step is skipped.
                    if (result.getErrorCode() == 403) {
                        listener.onTaskExecutionFailed(getTaskResult().setError(10002));
                        return;
                    }

                    listener.onTaskExecutionFailed(getTaskResult().setError(20003));
                    return;
                }
            }

            engageUtilities.checkUnitFinish(levelId, unitId);

            listener.onTaskExecutedSuccessfully(getTaskResult());

        } catch (DataAccessException e) {
            e.printStackTrace();
            // Code and message are set on the same task result object that is then passed to the
            // listener.
            getTaskResult().setError(e.getErrorCode());
            getTaskResult().setErrorMessage(e.getMessage());
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
