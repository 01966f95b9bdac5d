/*
 * Plain holder for one member's entry in a ranking list: order number, member id, names, portrait,
 * a days-or-modules count, likes, a liked flag and minutes since a module passed. These entries
 * are the items of StudyPlanRankingResponse's rankingList. Each field has a getter and setter with
 * no checks.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class StudyPlanRankingDTO {


    /**
     * A single count that may stand for days or modules; this class does not record which one
     * applies.
     */
    private int daysOrModulesNum;
    private String firstName;
    /**
     * Boolean fields with an is prefix use isDefaultImg and setDefaultImg, and isLiked and
     * setLiked, as their accessors.
     */
    private boolean isDefaultImg;
    private boolean isLiked;
    private int likesNum;
    /**
     * memberId is the only boxed numeric field, so it alone can be null; the int fields read as 0
     * when unset.
     */
    private Long memberId;
    /**
     * Unset reads as 0, which cannot be told apart from a module that passed zero minutes ago.
     */
    private int modulePassedMinsAgo;
    private String name;
    /**
     * Stored as given; nothing here checks it against the entry's position in rankingList.
     */
    private int orderNo;
    private String portraitUrl;

    public int getDaysOrModulesNum() {
        return daysOrModulesNum;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public Long getMemberId() {
        return memberId;
    }

    public int getModulePassedMinsAgo() {
        return modulePassedMinsAgo;
    }

    public String getName() {
        return name;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public boolean isDefaultImg() {
        return isDefaultImg;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setDaysOrModulesNum(int daysOrModulesNum) {
        this.daysOrModulesNum = daysOrModulesNum;
    }

    public void setDefaultImg(boolean defaultImg) {
        isDefaultImg = defaultImg;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setModulePassedMinsAgo(int modulePassedMinsAgo) {
        this.modulePassedMinsAgo = modulePassedMinsAgo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

}
