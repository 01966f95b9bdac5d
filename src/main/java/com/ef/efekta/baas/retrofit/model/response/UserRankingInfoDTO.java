/*
 * Summary of one user's ranking: rank, likes and a days-or-modules count, used as userRankingInfo
 * in StudyPlanRankingResponse. All three are ints, so an unset value reads as 0, which a caller
 * cannot tell apart from a real zero.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class UserRankingInfoDTO {

    private int daysOrModulesNum;
    private int likesNum;
    private int rank;

    public int getDaysOrModulesNum() {
        return daysOrModulesNum;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public int getRank() {
        return rank;
    }

    public void setDaysOrModulesNum(int daysOrModulesNum) {
        this.daysOrModulesNum = daysOrModulesNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
