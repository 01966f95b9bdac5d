/*
 * Runs two migration flows: one loads the migration status and the other performs the migration.
 * Each method takes its flow from a lazy holder filled by the constructor's call into the app
 * component, and sets a fixed tag. It then hands the initialised flow to the workflow executor,
 * with an event registered under that tag on the domain listener. Failures are only printed.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.LoadMigratingStatusEvent;
import com.ef.core.engage.execution.events.MigratingEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class MigratingService extends BaseProvider implements AbstractMigratingService {
    @Inject
    @Named("loadMigrationStatusFlow")
    protected Lazy<Flow> LoadMigrationStatusFlow;

    @Inject
    @Named("migratingFlow")
    protected Lazy<Flow> migratingFlow;

    public MigratingService() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    public synchronized void loadMigrationStatus() {
        try {
            Flow flow = LoadMigrationStatusFlow.get();
            flow.setTag(-100003);
            workflowProvider.execute(flow.init(),
                    domainListener.setEventForTag(-100003, new LoadMigratingStatusEvent()));
        } catch (WorkflowNotInitialisedException exp) {
            exp.printStackTrace();
        } catch (WorkflowLifecycleException exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void migrate() {
        try {
            Flow flow = migratingFlow.get();
            // A tag different from the status load's keeps MigratingEvent and
            // LoadMigratingStatusEvent registered separately on the domain listener.
            flow.setTag(-100001);
            workflowProvider.execute(flow.init(),
                    domainListener.setEventForTag(-100001, new MigratingEvent()));
        } catch (WorkflowNotInitialisedException exp) {
            exp.printStackTrace();
        } catch (WorkflowLifecycleException exp) {
            exp.printStackTrace();
        }
    }
}
