/*
 * Sticky event whose ranking type, member id and liked flag are set together by setInfo.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class LikeBuddyEvent extends StickyEvent {
    /**
     * Until setInfo runs, these hold false, 0 and null.
     */
    private boolean liked;
    private long memberId;
    private RankingType rankingType;

    public long getMemberId() {
        return this.memberId;
    }

    public RankingType getRankingType() {
        return this.rankingType;
    }

    public boolean isLiked() {
        return this.liked;
    }

    /**
     * Returns this so it chains onto construction: new LikeBuddyEvent().setInfo(type, 42L, true)
     * reports member 42 as liked.
     */
    public LikeBuddyEvent setInfo(RankingType rankingType, long memberId, boolean like) {
        this.rankingType = rankingType;
        this.memberId = memberId;
        this.liked = like;
        return this;
    }
}
