/*
 * Closes the career track banner by running a named workflow through the executor inherited from
 * BaseProvider. The flow field and the inherited executor and listener are set only by the
 * component's inject(this) in the constructor, so closeCareerTrackBanner depends on that having
 * run first.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class CareerTrackService extends BaseProvider implements AbstractCareerTrackService {

    @Inject @Named("closeCareerTrackBannerFlow") protected Lazy<Flow> closeCareerTrackBannerFlow;

    public CareerTrackService() {
        // Fills the Lazy flow field and the inherited listener and executor; until this returns
        // those fields are still null.
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override public void closeCareerTrackBanner() {
        try {
            Flow flow = closeCareerTrackBannerFlow.get();
            // workflow tag for closing the career track banner
            flow.setTag(-100021);
            // Passes the bare domainListener with no event bound to the tag, unlike the check-unit
            // and coupon calls; the two workflow exception types are printed and not rethrown.
            workflowProvider.execute(flow.init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }
}
