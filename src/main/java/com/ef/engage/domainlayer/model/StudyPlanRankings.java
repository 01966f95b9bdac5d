/*
 * Groups the user's own ranking entry with an ordered list of buddy entries. The list starts empty
 * and grows through addBuddyInfos, while setBuddyInfos replaces it with the caller's own list.
 */
package com.ef.engage.domainlayer.model;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanRankings {

    private StudyPlanRanking userInfo;
    private List<StudyPlanRanking> buddyInfos = new ArrayList<>();

    public void addBuddyInfos(StudyPlanRanking ranking) {
        this.buddyInfos.add(ranking);
    }

    public List<StudyPlanRanking> getBuddyInfos() {
        return buddyInfos;
    }

    public StudyPlanRanking getUserInfo() {
        return userInfo;
    }

    public void setBuddyInfos(List<StudyPlanRanking> buddyInfos) {
        this.buddyInfos = buddyInfos;
    }

    public void setUserInfo(StudyPlanRanking userInfo) {
        this.userInfo = userInfo;
    }
}
