/*
 * Maps the two user kinds to their integer codes in both directions: value() gives 1 or 2, and
 * valueOf(int) converts a code back to a kind.
 */
package com.ef.core.datalayer.repository.data.studyplan;

public enum UserType {
    USER(1), BUDDY(2);

    private final int value;
    private UserType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Returns null for any value other than 1 or 2.
     */
    public static UserType valueOf(int value) {
        switch (value) {
            case 1: return UserType.USER;
            case 2: return UserType.BUDDY;
            default: return null;
        }
    }
}
