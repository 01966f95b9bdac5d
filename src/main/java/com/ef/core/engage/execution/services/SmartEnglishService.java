/*
 * Starts a content upgrade by passing an injected flow, carrying the requested strategy, to the
 * workflow executor, and links it by tag to a ContentUpgradeEvent; the service injects itself from
 * the app component when it is constructed.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.ContentUpgradeEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class SmartEnglishService extends BaseProvider implements AbstractSmartEnglishService {

  @Inject @Named("contentUpgradeFlow")
  Lazy<Flow> contentUpgradeFlow;

  public SmartEnglishService() {
    EFDroidApp.get().getAppComponent().inject(this);
  }

  @Override public void contentUpgrade(String strategy) {
    try {
      // The Lazy returns the same Flow on every call, so a second upgrade overwrites the strategy
      // and tag set by the first.
      Flow flow = contentUpgradeFlow.get();
      flow.getData().put("contentUpgradeStrategy", strategy);
      // the same tag links the flow to the event posted when it completes
      flow.setTag(-100013);
      workflowProvider.execute(flow.init(),
          domainListener.setEventForTag(-100013, new ContentUpgradeEvent()));
    } catch (WorkflowNotInitialisedException e) {
      e.printStackTrace();
    } catch (WorkflowLifecycleException e) {
      e.printStackTrace();
    }
  }
}
