/*
 * Loads career-track banner settings through the EngageUtilities singleton and copies the show
 * flag and URL into the injected CareerTrackBannerInfo, which is how the outcome reaches other
 * code; the task result itself carries no data.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class ShowCareerTrackBannerTask extends Task {

    @Inject
    CareerTrackBannerInfo careerTrackBannerInfo;
    /**
     * Taken from getInstance() at construction rather than from the component, so only
     * careerTrackBannerInfo is injected.
     */
    AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();

    public ShowCareerTrackBannerTask() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {

        DataLoadedResult<CareerTrackBannerInfo> dataLoadedResult = engageUtilities.showCareerTrackBanner();
        // Only a successful load updates the injected object; otherwise it keeps its previous
        // values and the task still reports success below.
        if (dataLoadedResult.isSuccessful()) {
            CareerTrackBannerInfo careerTrackBannerInfo1 = dataLoadedResult.getData();
            careerTrackBannerInfo.setShowCareerTrackBanner(careerTrackBannerInfo1.isShowCareerTrackBanner());
            careerTrackBannerInfo.setCareerTrackUrl(careerTrackBannerInfo1.getCareerTrackUrl());
        }

        taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
