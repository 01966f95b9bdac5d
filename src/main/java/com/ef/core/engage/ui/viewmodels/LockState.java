/*
 * Four lock states: LOCKED, OUT_OF_DATE, UNLOCKED and UNKNOWN.
 */
package com.ef.core.engage.ui.viewmodels;

public enum LockState {
    LOCKED,
    OUT_OF_DATE,
    UNLOCKED,
    UNKNOWN
}
