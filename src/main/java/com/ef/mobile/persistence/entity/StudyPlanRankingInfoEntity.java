package com.ef.mobile.persistence.entity;

/**
 * Study plan ranking info entity
 */
public class StudyPlanRankingInfoEntity {

    /**
     * Every field is a boxed type, so null means the value is absent. Unboxing any of them to a
     * primitive throws NullPointerException when it is null.
     */
    private Long id;
    private Long courseId;
    private Integer rankingType;
    private Integer userType;
    private Integer rank;
    private Long memberId;
    private Integer orderNo;
    private String name;
    private String firstName;
    /**
     * Boolean has three states: null, false and true. Code testing it with `if (isLiked)` fails on
     * null.
     */
    private Boolean isLiked;
    private String portraitUrl;
    private Boolean isDefaultImg;
    private Integer daysOrModulesNum;
    private Integer likesNum;
    /**
     * Held as a plain integer count. Nothing in this class updates it after it is set.
     */
    private Integer modulePassedMinsAgo;

    /**
     * Constructor
     */
    public StudyPlanRankingInfoEntity() {
    }

    /**
     * Get course id
     * @return course id
     */
    public Long getCourseId() {
        return courseId;
    }

    /**
     * Get number of days or modules
     * @return number of days or modules
     */
    public Integer getDaysOrModulesNum() {
        return daysOrModulesNum;
    }

    /**
     * Get first name
     * @return first name
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Get id
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * Get is default image
     * @return is default image
     */
    public Boolean getIsDefaultImg() {
        return isDefaultImg;
    }

    /**
     * Get is liked
     * @return is liked
     */
    public Boolean getIsLiked() {
        return isLiked;
    }

    /**
     * Get number of likes
     * @return number of likes
     */
    public Integer getLikesNum() {
        return likesNum;
    }

    /**
     * Get member id
     * @return member id
     */
    public Long getMemberId() {
        return memberId;
    }

    /**
     * Get module passed minutes ago
     * @return module passed minutes
     */
    public Integer getModulePassedMinsAgo() {
        return modulePassedMinsAgo;
    }

    /**
     * Get name
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Get order no
     * @return order no
     */
    public Integer getOrderNo() {
        return orderNo;
    }

    /**
     * Get portrait url
     * @return portrait url
     */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    /**
     * Get rank
     * @return rank
     */
    public Integer getRank() {
        return rank;
    }

    /**
     * Get rank type
     * @return rank type
     */
    public Integer getRankingType() {
        return rankingType;
    }

    /**
     * Get user type
     * @return user type
     */
    public Integer getUserType() {
        return userType;
    }

    /**
     * Set course id
     * @param courseId course id
     */
    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Set number of days or modules
     * @param daysOrModulesNum number of days or modules
     */
    public void setDaysOrModulesNum(Integer daysOrModulesNum) {
        this.daysOrModulesNum = daysOrModulesNum;
    }

    /**
     * Set first name
     * @param firstName first name
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Set id
     * @param id id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Set is default image
     * @param isDefaultImg is default image
     */
    public void setIsDefaultImg(Boolean isDefaultImg) {
        this.isDefaultImg = isDefaultImg;
    }

    /**
     * Set is liked
     * @param isLiked is liked
     */
    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * Set number of likes
     * @param likesNum number of likes
     */
    public void setLikesNum(Integer likesNum) {
        this.likesNum = likesNum;
    }

    /**
     * Set member id
     * @param memberId member id
     */
    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    /**
     * Set module passed minutes
     * @param modulePassedMinsAgo module passed minutes 
     */
    public void setModulePassedMinsAgo(Integer modulePassedMinsAgo) {
        this.modulePassedMinsAgo = modulePassedMinsAgo;
    }

    /**
     * Set name
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set order no
     * @param orderNo order no
     */
    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Set portrait url
     * @param portraitUrl portrait url
     */
    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /**
     * Set rank
     * @param rank rank
     */
    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /**
     * Set ranking type
     * @param rankingType ranking type
     */
    public void setRankingType(Integer rankingType) {
        this.rankingType = rankingType;
    }

    /**
     * Set user type
     * @param userType user type
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Constructor
     * @param id id
     */
    public StudyPlanRankingInfoEntity(Long id) {
        // Only id is set; every other field stays null.
        this.id = id;
    }

    /**
     * Constructor
     * @param id id
     * @param courseId course id
     * @param rankingType ranking type
     * @param userType user type
     * @param rank rank
     * @param memberId member id
     * @param orderNo order no
     * @param name name
     * @param firstName first name
     * @param isLiked is liked
     * @param portraitUrl portrait url
     * @param isDefaultImg is default image
     * @param daysOrModulesNum number of days or modules
     * @param likesNum number of likes
     * @param modulePassedMinsAgo module passed minutes
     */
    public StudyPlanRankingInfoEntity(Long id, Long courseId, Integer rankingType,
            Integer userType, Integer rank, Long memberId, Integer orderNo,
            String name, String firstName, Boolean isLiked, String portraitUrl,
            Boolean isDefaultImg, Integer daysOrModulesNum, Integer likesNum,
            Integer modulePassedMinsAgo) {
        // Parameters run in a fixed order. rankingType, userType and rank are adjacent Integers,
        // and name and firstName are adjacent Strings, so swapping two of them compiles without
        // error and silently stores values in the wrong fields.
        this.id = id;
        this.courseId = courseId;
        this.rankingType = rankingType;
        this.userType = userType;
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

}
