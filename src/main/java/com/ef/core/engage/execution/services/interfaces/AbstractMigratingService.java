/*
 * Contract for running a migration and loading its status.
 */
package com.ef.core.engage.execution.services.interfaces;

public interface AbstractMigratingService {

    void migrate();

    void loadMigrationStatus();
}
