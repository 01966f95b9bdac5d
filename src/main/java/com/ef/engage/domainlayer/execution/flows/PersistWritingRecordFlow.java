/*
 * Synchronous flow holding one injected persistWritingRecord task. Init passes it the flow's whole
 * data, tags it with the writing record id and adds it to the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class PersistWritingRecordFlow extends Flow {


    @Inject
    @Named("persistWritingRecord")
    Task persistWritingRecordTask;

    public PersistWritingRecordFlow() {
        DomainProvider.getDomainGraph().inject(this);
        // Unlike most flows in this package, this one is set to MODE_SYNC, as PersistProgressFlow
        // is.
        this.setMode(Flow.MODES.MODE_SYNC);
    }

    @Override
    public Flow init() {
        persistWritingRecordTask.initWithData(getData());
        persistWritingRecordTask.setTag(TaskConstants.PERSIST_WRITING_RECORD_TASK.getTaskId());
        this.addTask(persistWritingRecordTask);
        return this;
    }
}
