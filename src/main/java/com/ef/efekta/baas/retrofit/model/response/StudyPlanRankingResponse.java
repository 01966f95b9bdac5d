/*
 * Response pairing a list of per-member StudyPlanRankingDTO entries with one UserRankingInfoDTO
 * summary; both are null unless set.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanRankingResponse extends ServiceResponse {


    private List<StudyPlanRankingDTO> rankingList;

    /**
     * Holds the same count and likes fields as a StudyPlanRankingDTO, plus a rank, but no member
     * identity.
     */
    private UserRankingInfoDTO userRankingInfo;

    public List<StudyPlanRankingDTO> getRankingList() {
        return rankingList;
    }

    public UserRankingInfoDTO getUserRankingInfo() {
        return userRankingInfo;
    }

    public void setRankingList(List<StudyPlanRankingDTO> rankingList) {
        this.rankingList = rankingList;
    }

    public void setUserRankingInfo(UserRankingInfoDTO userRankingInfo) {
        this.userRankingInfo = userRankingInfo;
    }

}
