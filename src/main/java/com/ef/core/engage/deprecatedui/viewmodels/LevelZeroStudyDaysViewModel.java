/*
 * Carries elapsed and total study-day counts on top of LevelZeroBaseViewModel. The constructor
 * sets both and setters can replace either later, with no check that elapsed stays within total.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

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
