/*
 * Reduces a writing Status to a smaller set of pending states: NotSubmitted and Waiting map to
 * their counterparts, while null and every other status become NONE.
 */
package com.ef.core.engage.execution.constants;

import com.ef.efekta.baas.retrofit.model.writing.Status;

public enum ItemPendingStatus {
    NOT_SUBMITTED, WAITING, NONE;

    public static ItemPendingStatus from(Status status) {
        ItemPendingStatus os = NONE;
        if (status == null)
            return os;

        switch (status) {
            case NotSubmitted:
                os = NOT_SUBMITTED;
                break;
            case Waiting:
                os = WAITING;
                break;
            default:
                break;
        }
        return os;
    }
}
