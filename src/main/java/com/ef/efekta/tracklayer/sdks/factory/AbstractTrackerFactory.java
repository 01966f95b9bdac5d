package com.ef.efekta.tracklayer.sdks.factory;

import com.ef.efekta.tracklayer.sdks.TrackSdkAbstractInterface;

import java.util.List;

/**
 * Interface for clients that can create tracker implementation classes for an application
 */
@SuppressWarnings({"squid:ClassVariableVisibilityCheck", "unused", "WeakerAccess"})
public interface AbstractTrackerFactory {
    
    /**
     * Create one or more tracker classes.
     * @return a List of tracker classes
     */
    List<TrackSdkAbstractInterface> createTrackers();
}
