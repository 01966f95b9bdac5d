/*
 * Holds one flag for the level-zero bottom tips, whether to show the start-new-journey link, false
 * until the setter changes it.
 */
package com.ef.core.engage.ui.viewmodels;

public class LevelZeroBottomTipsViewModel extends LevelZeroBaseViewModel {

    private boolean bShowStartNewJourneyLink = false;

    public LevelZeroBottomTipsViewModel() {}

    public boolean isShowStartNewJourneyLink() {
        return bShowStartNewJourneyLink;
    }

    public void setShowStartNewJourneyLink(boolean blShowSerStartJourneyLink) {
        this.bShowStartNewJourneyLink = blShowSerStartJourneyLink;
    }
}
