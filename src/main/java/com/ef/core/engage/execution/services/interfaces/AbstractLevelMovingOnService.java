/*
 * Contract for loading the level move-on status and moving on to the next level.
 */
package com.ef.core.engage.execution.services.interfaces;

public interface AbstractLevelMovingOnService {

    void loadStatus();

    void moveToNext();
}
