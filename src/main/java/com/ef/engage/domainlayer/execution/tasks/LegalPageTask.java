/*
 * Loads the legal page settings and turns them into a LegalPage model carrying visibility, whether
 * agreement is needed, and the page URL. The listener is told of success whether or not the load
 * succeeded. When it did not, the result holds no LegalPage, so callers have to inspect the data
 * rather than rely on the callback.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.LegalPageData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.LegalPage;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class LegalPageTask extends Task<Void, LegalPage> {

    @Inject
    AbstractUserUtilities userUtilities;

    public LegalPageTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        DataLoadedResult<LegalPageData> dataLoadedResult = userUtilities.loadLegalPage();
        if (dataLoadedResult.isSuccessful()) {
            LegalPageData pageData = dataLoadedResult.getData();
            LegalPage legalPage = new LegalPage(pageData.isVisible(), pageData.isNeedAgree(), pageData.getLegalPageUrl());
            getTaskResult().setData(legalPage);
        }
        // Reached on both paths, so an unsuccessful load still reports success with the data left
        // unset.
        listener.onTaskExecutedSuccessfully(getTaskResult());
    }

}
