/*
 * Enum of two ranking kinds, each with an int code. valueOf(int) maps codes 1 and 2 back to the
 * constants.
 */
package com.ef.core.datalayer.repository.data.studyplan;

public enum RankingType {
    DAILY_CHECKING_IN(1), STUDY_PACE(2);

    private final int value;
    private RankingType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Overloads the built-in valueOf(String). Any code other than 1 or 2, for example 3, gives
     * null rather than an exception.
     */
    public static RankingType valueOf(int value) {
        switch (value) {
            case 1: return RankingType.DAILY_CHECKING_IN;
            case 2: return RankingType.STUDY_PACE;
            default: return null;
        }
    }
}
