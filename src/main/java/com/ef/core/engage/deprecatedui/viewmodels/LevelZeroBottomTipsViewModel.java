/*
 * Holds one flag, false by default, telling whether the start-new-journey link is shown in the
 * level-zero bottom tips.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

public class LevelZeroBottomTipsViewModel extends LevelZeroBaseViewModel
{
    private boolean showStartNewJourneyLink = false;
    
    public boolean isShowStartNewJourneyLink()
    {
        return showStartNewJourneyLink;
    }

    public void setShowStartNewJourneyLink(boolean showStartNewJourneyLink)
    {
        this.showStartNewJourneyLink = showStartNewJourneyLink;
    }
}
