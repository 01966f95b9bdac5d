/*
 * Loads static text blurbs for the user's language, falling back to the localization utilities'
 * default language when the user has none. The init data is taken as the list of blurb ids. It is
 * handed to the localization utilities before initStaticBlurbs runs, so that list is in place for
 * the load. On success, blurb-update notification goes out for the chosen language and then the
 * task succeeds. Error codes 403, parse failure and network-unavailable map to their own
 * constants, and any other code becomes the generic failed-to-load-blurbs error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.BaseResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

public class InitStaticBlurbTask extends Task {
    @Inject
    protected User user;
    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;

    public InitStaticBlurbTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        // This is a raw List cast, so the element types are not checked here.
        List list = (List) getInitData();
        Language language = user.getCurrentLanguage();

        if (language == null) {
            language = localizationUtilities.getDefaultLanguage();

        }

        // Must run before initStaticBlurbs so the load uses this task's id list.
        localizationUtilities.setStaticBlurbIdList(list);
        BaseResult result = localizationUtilities.initStaticBlurbs(language, false);
        if (result.isSuccessful()) {
            // Notification happens only on success, and it comes before the listener callback.
            localizationUtilities.notifyBlurbUpdated(language);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            if (result.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else if (result.getErrorCode() == Constant.ERROR_PARSING_DATA) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_REMOTE_BAD_DATA));
            } else if (result.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK));
            } else {
                // Unlike the other tasks, unmapped codes are not passed through; they all become
                // one generic blurb error.
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_TO_LOAD_BLURBS));
            }
        }
    }
}
