/*
 * Contract with a single operation for closing the career track banner.
 */
package com.ef.core.engage.execution.services.interfaces;

public interface AbstractCareerTrackService {

    void closeCareerTrackBanner();
}
