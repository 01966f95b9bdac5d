/*
 * Sticky event carrying a RankingType, which stays null until setRankingType runs.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class StudyPlanRankingEvent extends StickyEvent {
    private RankingType rankingType;

    public RankingType getRankingType() {
        return this.rankingType;
    }

    /**
     * Returns this, so the type can be set in the same expression that creates the event.
     */
    public StudyPlanRankingEvent setRankingType(RankingType rankingType) {
        this.rankingType = rankingType;
        return this;
    }
}
