package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.Map;

import javax.inject.Inject;

/**
 * Sends a code using mobileNumber and verificationType taken from the init data. The injected user
 * field is not read here.
 */
public class SendCodeTask extends Task<Map, Void> {

    //Dependencies
    @Inject
    AbstractUserUtilities userUtilities;

    @Inject
    User user;

    public SendCodeTask() {
        //Inject the dependencies
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {

        Map initDataMap = getInitData();
        String mobileNumber = (String)initDataMap.get("mobileNumber");
        // The documented key is matched exactly as spelled, including its capital letters; the older
        // spelling is still read when the documented key is absent.
        String verificationType = (String)initDataMap.get("verificationType");
        if (verificationType == null) {
            verificationType = (String)initDataMap.get("verificationTYpe");
        }

        userUtilities.sendCode(mobileNumber, verificationType);
        // Success is reported whenever sendCode returns normally, and any exception it throws
        // reaches the caller.
        taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
    }

}
