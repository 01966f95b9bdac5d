/*
 * Names the four lock states: LOCKED, OUT_OF_DATE, UNLOCKED and UNKNOWN.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

public enum LockState {
    LOCKED,
    OUT_OF_DATE,
    UNLOCKED,
    UNKNOWN
}
