/*
 * Represents one row of a study plan ranking: a member's identity and portrait, rank and order
 * number, like state and counts. The ranking type and user type are held as enums but arrive as
 * integer codes, which the constructor and setters turn into enums with each enum's own valueOf.
 * Three cloneFrom overloads each return a new instance. The first copies a stored entity field by
 * field. The second builds a BUDDY row from a ranking DTO. The third builds a USER row from the
 * current user's ranking DTO and user context.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingDTO;
import com.ef.efekta.baas.retrofit.model.response.UserRankingInfoDTO;
import com.ef.mobile.persistence.entity.StudyPlanRankingInfoEntity;

public class StudyPlanRankingData {
    private RankingType rankingType;
    private UserType userType;
    private Integer rank;
    private Long memberId;
    private Integer orderNo;
    private String name;
    private String firstName;
    private Boolean isLiked;
    private String portraitUrl;
    /**
     * Stored as a Boolean, but the constructor takes a primitive boolean, so every constructed
     * object holds true or false here, never null.
     */
    private Boolean isDefaultImg;
    private Integer daysOrModulesNum;
    private Integer likesNum;
    private Integer modulePassedMinsAgo;

    public StudyPlanRankingData() {
    }

    public StudyPlanRankingData cloneFrom(StudyPlanRankingInfoEntity entity) {
        return new StudyPlanRankingData(
                entity.getRankingType(),
                entity.getUserType(),
                entity.getRank(),
                entity.getMemberId(),
                entity.getOrderNo(),
                entity.getName(),
                entity.getFirstName(),
                entity.getIsLiked(),
                entity.getPortraitUrl(),
                entity.getIsDefaultImg(),
                entity.getDaysOrModulesNum(),
                entity.getLikesNum(),
                entity.getModulePassedMinsAgo());
    }

    public Integer getDaysOrModulesNum() {
        return daysOrModulesNum;
    }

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

    public RankingType getRankingType() {
        return rankingType;
    }

    public UserType getUserType() {
        return userType;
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

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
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

    /**
     * Takes the integer code rather than the enum, unlike the getter, and converts it with
     * RankingType.valueOf; setUserType below works the same way with UserType.
     */
    public void setRankingType(Integer rankingType) {
        this.rankingType = RankingType.valueOf(rankingType);
    }

    public void setUserType(Integer userType) {
        this.userType = UserType.valueOf(userType);
    }

    /**
     * isDefaultImg is a primitive parameter, so passing a null Boolean, from an entity or DTO
     * getter, throws NullPointerException while unboxing before the body runs.
     */
    public StudyPlanRankingData(Integer rankingType, Integer userType, Integer rank, Long memberId, Integer orderNo, String name, String firstName, Boolean isLiked, String portraitUrl, boolean isDefaultImg, Integer daysOrModulesNum, Integer likesNum, Integer modulePassedMinsAgo) {
        this.rankingType = RankingType.valueOf(rankingType);
        this.userType = UserType.valueOf(userType);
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
     * A BUDDY row whose rank is fixed at 0, with the order number, like state and counts taken
     * from the DTO. The portrait URL is the prefix joined to the DTO path, so a prefix "p/" and a
     * path "a.jpg" give "p/a.jpg".
     */
    public StudyPlanRankingData cloneFrom(StudyPlanRankingDTO studyPlanRankingInfoDto, RankingType rankingType, String portraitUrlPrefix) {
        return new StudyPlanRankingData(
                rankingType.value(),
                UserType.BUDDY.value(),
                0,
                studyPlanRankingInfoDto.getMemberId(),
                studyPlanRankingInfoDto.getOrderNo(),
                studyPlanRankingInfoDto.getName(),
                studyPlanRankingInfoDto.getFirstName(),
                studyPlanRankingInfoDto.isLiked(),
                portraitUrlPrefix + studyPlanRankingInfoDto.getPortraitUrl(),
                studyPlanRankingInfoDto.isDefaultImg(),
                studyPlanRankingInfoDto.getDaysOrModulesNum(),
                studyPlanRankingInfoDto.getLikesNum(),
                studyPlanRankingInfoDto.getModulePassedMinsAgo());
    }

    /**
     * A USER row. Its rank and counts come from the ranking DTO, and its member id, names,
     * portrait path and default-image flag come from the user context. The order number and
     * minutes-ago are fixed at 0 and liked is fixed at false. The portrait URL is the prefix
     * joined to the path, as in the buddy overload.
     */
    public StudyPlanRankingData cloneFrom(UserRankingInfoDTO userRankingInfoDTO, UserContextData userRankingData, RankingType rankingType, String portraitUrlPrefix) {
        return new StudyPlanRankingData(
                rankingType.value(),
                UserType.USER.value(),
                userRankingInfoDTO.getRank(),
                userRankingData.getMemberId(),
                0,
                userRankingData.getUserName(),
                userRankingData.getFirstName(),
                false,
                portraitUrlPrefix + userRankingData.getPortraitUrl(),
                userRankingData.isDefaultImg(),
                userRankingInfoDTO.getDaysOrModulesNum(),
                userRankingInfoDTO.getLikesNum(),
                0);
    }
}
