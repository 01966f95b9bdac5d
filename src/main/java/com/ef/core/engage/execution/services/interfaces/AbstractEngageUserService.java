package com.ef.core.engage.execution.services.interfaces;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.graduation.ProgressRecord;

import java.util.List;

/**
 * The domain user service plus the flows of this app: removing local data of levels, and submitting
 * progress followed by a sync.
 */
public interface AbstractEngageUserService extends AbstractUserService {

    void removeLocalData(List<Integer> levelIds);

    void submitAndSyncProgress(List<ProgressRecord> progressItems);
}
