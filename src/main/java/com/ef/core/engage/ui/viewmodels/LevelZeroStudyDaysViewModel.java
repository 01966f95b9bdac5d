/*
 * Pair of counters for level-zero study days, elapsed and total, set in the constructor and
 * changeable through setters; nothing keeps elapsedDays within totalDays or above zero.
 */
package com.ef.core.engage.ui.viewmodels;

public class LevelZeroStudyDaysViewModel extends LevelZeroBaseViewModel {
    private int elapsedDays;
    private int totalDays;

    public LevelZeroStudyDaysViewModel(int elapsedDays, int totalDays) {
        this.elapsedDays = elapsedDays;
        this.totalDays = totalDays;
    }

    public int getElapsedDays() {
        return elapsedDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setElapsedDays(int elapsedDays) {
        this.elapsedDays = elapsedDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }
}
