/*
 * Holds one integer progress value; setProgress stores any int, with no range check.
 */
package com.ef.core.engage.ui.viewmodels;

public class LevelZeroTotalStudyProgressViewModel extends LevelZeroBaseViewModel {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
