/*
 * Asynchronous flow with a single step. init takes only the CONTENT_UPGRADE_STRATEGY entry out of
 * the flow data, gives it to the injected content-upgrade task, tags the task -100012 and queues
 * it.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ContentUpgradeFlow extends Flow {
    /**
     * This is the key that init reads from getData(), so the caller must store the strategy under
     * exactly this string.
     */
    public static final String CONTENT_UPGRADE_STRATEGY = "contentUpgradeStrategy";
    @Inject
    @Named("contentUpgrade")
    Task contentUpgradeTask;

    public ContentUpgradeFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        contentUpgradeTask.initWithData(this.getData().get(CONTENT_UPGRADE_STRATEGY));
        contentUpgradeTask.setTag(-100012);
        addTask(contentUpgradeTask);
        return this;
    }
}
