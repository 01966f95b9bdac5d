package com.ef.engage.domainlayer.execution.constants;

/**
 * The download state of a unit or module. The state id is what gets stored.
 */
public enum DownloadStates {
    NOT_DOWNLOADED(0),
    INITIALISING(1),
    DOWNLOADING(2),
    DOWNLOADED(3),
    FAILED(4),
    CANCELLED(5),
    UNKNOWN_STATE(-1);

    private final int stateId;

    DownloadStates(int stateId) {
        this.stateId = stateId;
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * UNKNOWN_STATE for an id no state has.
     */
    public static DownloadStates getState(int stateId) {
        for (DownloadStates state : values()) {
            if (state.stateId == stateId) {
                return state;
            }
        }
        return UNKNOWN_STATE;
    }
}
