/*
 * Reloads static, level and generic blurbs for the Language given as init data. When all three
 * loads succeed, it announces the blurb update and reports true. All three loads run before any
 * result is checked, so one failure does not skip the others. A 403 or a parse error from the
 * static or level load gives a token-expired or bad-data error. Otherwise the task fails without
 * setting an error here.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.BaseResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class ChangeLanguageTask extends Task {

    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;
    public ChangeLanguageTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);

        // The init data must be a Language, or the cast throws ClassCastException.
        Language language = (Language) getInitData();

        // Each init call gets the same false flag, and the generic load also gets null as its
        // second argument.
        BaseResult staticBlurbsResult = localizationUtilities.initStaticBlurbs(language, false);
        BaseResult levelBlurbsResult = localizationUtilities.initLevelBlurbs(language, false);
        BaseResult genericBlurbsResult = localizationUtilities.initGenericBlurbs(language, null, false);

        if (staticBlurbsResult.isSuccessful() && levelBlurbsResult.isSuccessful() && genericBlurbsResult.isSuccessful()) {
            // The update is announced only when all three loads succeed, so a partial reload is
            // never announced by this task.
            localizationUtilities.notifyBlurbUpdated(language);
            getTaskResult().setData(true);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            // Only the static and level results are examined. For example, a 403 from the generic
            // load alone ends in the plain failure below.
            if(staticBlurbsResult.getErrorCode() == 403 || levelBlurbsResult.getErrorCode() == 403) {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
                return;
            } else if (staticBlurbsResult.getErrorCode() == Constant.ERROR_PARSING_DATA || levelBlurbsResult.getErrorCode() == Constant.ERROR_PARSING_DATA) {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_REMOTE_BAD_DATA));
                return;
            }
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
