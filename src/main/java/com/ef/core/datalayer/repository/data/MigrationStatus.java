package com.ef.core.datalayer.repository.data;

/**
 * The state of the course migration and how far it has got.
 */
public class MigrationStatus {
    private final String status;
    private final int progress;

    public MigrationStatus(String status, int progress) {
        this.status = status;
        this.progress = progress;
    }
}
