/*
 * Passes the supportLanguages and defaultLanguage strings from the init map to the localization
 * utilities. It reports success with null data, or INVALID_TASK_INITIALISATION if that step
 * returned false.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SupportLanguagesTask extends Task<Map<String, String>, List<SignUpData>> {
    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;
    @Inject
    protected AbstractUserUtilities userUtilities;

    public SupportLanguagesTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {
        // There are exactly two outcomes, and the listener gets exactly one callback.
        if (setSupportLanguages()) {
            executionListener.onTaskExecutedSuccessfully(getTaskResult().setData(null));
        } else {
            executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
        }

    }

    /**
     * Returns true only if the utilities call returns normally. Any Exception, including a
     * NullPointerException when the init map itself is null, is printed and turned into false, so
     * nothing propagates to execute.
     */
    protected boolean setSupportLanguages() {
        Map<String, String> taskData = getInitData();
        try {
            localizationUtilities.setSupportLanguages(taskData.get("supportLanguages"), taskData.get("defaultLanguage"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
