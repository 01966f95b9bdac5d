/*
 * Sends one member setting, a key and a value read from the init map, through the injected user
 * utilities. It then tells the listener whether the update succeeded.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class UpdateMemberSettingTask extends Task {
    /**
     * These are the map keys callers must use when building the init data. A missing key gives a
     * null string, which is passed straight to updateMemberSetting.
     */
    public final static String SETTINGKEY = "settingkey";
    public final static String VALUE = "value";

    @Inject
    AbstractUserUtilities userUtilities;

    public UpdateMemberSettingTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        Map data = (Map) getInitData();

        String settingkey = (String) data.get(SETTINGKEY);
        String value = (String) data.get(VALUE);
        try {
            if (userUtilities.updateMemberSetting(settingkey, value)) {
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                // A false return from updateMemberSetting is reported with the no-network code.
                getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                listener.onTaskExecutionFailed(getTaskResult());
            }
        } catch (DataAccessException ex) {
            // 不速之客
            if(ex.getErrorCode() == 403){
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            }else{
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
