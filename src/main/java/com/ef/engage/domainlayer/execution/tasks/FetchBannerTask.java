/*
 * Loads banner data for onboarding users and stores a copy of it on the injected User, so later
 * readers get it from the user rather than from the task result. Users not flagged as onboarding
 * skip the fetch and succeed at once. Failure is reported only for a 403, as token expired; every
 * other outcome ends in success with no data on the result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.FetchBannerData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.BannerInfo;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class FetchBannerTask extends Task {
    @Inject
    AbstractUserUtilities userUtilities;
    @Inject
    User user;

    public FetchBannerTask(){
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        DataLoadedResult<FetchBannerData> dataLoadedResult;
        if(user.isOnBoardingUser()){
            dataLoadedResult = userUtilities.fetchBanner();
            if(dataLoadedResult.isSuccessful()) {
                FetchBannerData data = dataLoadedResult.getData();
                // The fetched data is turned into a BannerInfo through the companion's clone
                // before being attached, so the user holds the domain model and not the data-layer
                // object.
                user.setBannerInfo(BannerInfo.Companion.clone(data));
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                // 403: forbidden; other failures are not fatal
                if(dataLoadedResult.getErrorCode() == 403) {
                    getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                    listener.onTaskExecutionFailed(getTaskResult());
                } else {
                    listener.onTaskExecutedSuccessfully(getTaskResult());
                }
            }
        } else {
            listener.onTaskExecutedSuccessfully(getTaskResult());
        }
    }
}
