/*
 * Holds one ranking entry for a member: rank and order number, name and first name, portrait and
 * default-image flag, like state and like count, a days-or-modules count, and minutes since a
 * module was passed. cloneFrom copies a StudyPlanRankingData into a new instance field for field.
 * Nothing is computed or checked, and every field is a wrapper type that may stay null.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingData;

public class StudyPlanRanking {

    private Integer rank;
    private Long memberId;
    private Integer orderNo;
    private String name;
    private String firstName;
    private Boolean isLiked;
    private String portraitUrl;
    private Boolean isDefaultImg;
    private Integer daysOrModulesNum;
    private Integer likesNum;
    private Integer modulePassedMinsAgo;

    /**
     * Leaves every field null, so they are meant to be filled through the setters.
     */
    public StudyPlanRanking() {
    }

    /**
     * rank, orderNo, daysOrModulesNum, likesNum and modulePassedMinsAgo are all Integer, and name,
     * firstName and portraitUrl are all String, so a swapped argument still compiles; cloneFrom
     * must keep this order.
     */
    public StudyPlanRanking(Integer rank,
                            Long memberId,
                            Integer orderNo,
                            String name,
                            String firstName,
                            Boolean isLiked,
                            String portraitUrl,
                            Boolean isDefaultImg,
                            Integer daysOrModulesNum,
                            Integer likesNum,
                            Integer modulePassedMinsAgo) {
        this.rank = rank;
        this.memberId = memberId;
        this.orderNo = orderNo;
        this.name = name;
        this.firstName = firstName;
        this.isLiked = isLiked;
        this.portraitUrl = portraitUrl;
        this.isDefaultImg = isDefaultImg;
        this.daysOrModulesNum = daysOrModulesNum;
        this.likesNum = likesNum;
        this.modulePassedMinsAgo = modulePassedMinsAgo;
    }


    /**
     * Reads nothing from this instance; the receiver only gives access to the method and stays
     * unchanged. getDefaultImg on the data feeds isDefaultImg, and getIsLiked feeds isLiked.
     */
    public  StudyPlanRanking cloneFrom(StudyPlanRankingData data) {
        return new StudyPlanRanking(
                data.getRank(),
                data.getMemberId(),
                data.getOrderNo(),
                data.getName(),
                data.getFirstName(),
                data.getIsLiked(),
                data.getPortraitUrl(),
                data.getDefaultImg(),
                data.getDaysOrModulesNum(),
                data.getLikesNum(),
                data.getModulePassedMinsAgo()
        );
    }

    public Integer getDaysOrModulesNum() {
        return daysOrModulesNum;
    }

    /**
     * The accessors for isDefaultImg drop the is prefix, as getDefaultImg and setDefaultImg, while
     * isLiked uses getIsLiked and setIsLiked.
     */
    public Boolean getDefaultImg() {
        return isDefaultImg;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getIsLiked() {
        return isLiked;
    }

    public Integer getLikesNum() {
        return likesNum;
    }

    public Long getMemberId() {
        return memberId;
    }

    public Integer getModulePassedMinsAgo() {
        return modulePassedMinsAgo;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public Integer getRank() {
        return rank;
    }

    public void setDaysOrModulesNum(Integer daysOrModulesNum) {
        this.daysOrModulesNum = daysOrModulesNum;
    }

    public void setDefaultImg(Boolean defaultImg) {
        isDefaultImg = defaultImg;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsLiked(Boolean liked) {
        isLiked = liked;
    }

    public void setLikesNum(Integer likesNum) {
        this.likesNum = likesNum;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setModulePassedMinsAgo(Integer modulePassedMinsAgo) {
        this.modulePassedMinsAgo = modulePassedMinsAgo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
