package com.ef.core.engage.execution.utilities.interfaces;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;

/**
 * The domain user utilities plus removal of the progress stored on the device and on the server.
 */
public interface AbstractEngageUserUtilities extends AbstractUserUtilities {

    void deleteLocalProgress();

    void deleteProgress();
}
