package com.ef.core.datalayer.repository;

/**
 * Receives the progress of loading an activity's content.
 */
public interface LoadProgressTracker {
}
