/*
 * Holds one user's session and profile data as a plain object that UserEntityDao writes to and
 * reads from the USER_ENTITY table. Every field is a nullable wrapper or String, so an unset value
 * is stored as SQL NULL and read back as null. memberId is also the row's primary key.
 */
package com.ef.mobile.persistence.entity;

public class UserEntity {

    private String token;
    private String sessionId;
    /**
     * Primary key of the stored row. When it is null at insert time, UserEntityDao fills it with
     * the row id SQLite assigns.
     */
    private Long memberId;
    private String userName;
    private String memberTypeCode;
    private String partnerCode;
    private String divisionCode;
    private String email;
    private String firstName;
    private String lastName;
    private String countryCode;
    private Integer localLanguageType;
    private String gender;
    private String profileId;
    private String siteVersion;
    private String settings;
    /**
     * Stored as INTEGER 1 or 0; null stays null instead of becoming false.
     */
    private Boolean logined;
    private String features;
    private String portraitUrl;
    /**
     * Stored like logined: 1 for true, 0 for false, NULL for null.
     */
    private Boolean isDefaultImg;
    private String displayName;

    /**
     * The argument order must match the table's column order, because UserEntityDao.readEntity
     * calls this constructor positionally with the values at cursor offsets 0 through 20. Swapping
     * two String parameters here would silently swap their data.
     */
    public UserEntity(String token, String sessionId, Long memberId, String userName, String memberTypeCode, String partnerCode, String divisionCode, String email, String firstName, String lastName, String countryCode, Integer localLanguageType, String gender, String profileId, String siteVersion, String settings, Boolean logined, String features, String portraitUrl, Boolean isDefaultImg, String displayName) {
        this.token = token;
        this.sessionId = sessionId;
        this.memberId = memberId;
        this.userName = userName;
        this.memberTypeCode = memberTypeCode;
        this.partnerCode = partnerCode;
        this.divisionCode = divisionCode;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.countryCode = countryCode;
        this.localLanguageType = localLanguageType;
        this.gender = gender;
        this.profileId = profileId;
        this.siteVersion = siteVersion;
        this.settings = settings;
        this.logined = logined;
        this.features = features;
        this.portraitUrl = portraitUrl;
        this.isDefaultImg = isDefaultImg;
        this.displayName = displayName;
    }

    public String getToken() {
    return token;
	}

    public void setToken(String token) {
    this.token = token;
	}

    public String getSessionId() {
    return sessionId;
	}

    public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
	}

    /**
     * UserEntityDao reads this to decide whether the entity has a key, so null here means the
     * entity is treated as having no stored key.
     */
    public Long getMemberId() {
    return memberId;
	}

    /**
     * UserEntityDao also calls this after an insert to record the row id as the key.
     */
    public void setMemberId(Long memberId) {
    this.memberId = memberId;
	}

    public String getUserName() {
    return userName;
	}

    public void setUserName(String userName) {
    this.userName = userName;
	}

    public String getMemberTypeCode() {
    return memberTypeCode;
	}

    public void setMemberTypeCode(String memberTypeCode) {
    this.memberTypeCode = memberTypeCode;
	}

    public String getPartnerCode() {
    return partnerCode;
	}

    public void setPartnerCode(String partnerCode) {
    this.partnerCode = partnerCode;
	}

    public String getDivisionCode() {
    return divisionCode;
	}

    public void setDivisionCode(String divisionCode) {
    this.divisionCode = divisionCode;
	}

    public String getEmail() {
    return email;
	}

    public void setEmail(String email) {
    this.email = email;
	}

    public String getFirstName() {
    return firstName;
	}

    public void setFirstName(String firstName) {
    this.firstName = firstName;
	}

    public String getLastName() {
    return lastName;
	}

    public void setLastName(String lastName) {
    this.lastName = lastName;
	}

    public String getCountryCode() {
    return countryCode;
	}

    public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
	}

    public Integer getLocalLanguageType() {
    return localLanguageType;
	}

    public void setLocalLanguageType(Integer localLanguageType) {
    this.localLanguageType = localLanguageType;
	}

    public String getGender() {
    return gender;
	}

    public void setGender(String gender) {
    this.gender = gender;
	}

    public String getProfileId() {
    return profileId;
	}

    public void setProfileId(String profileId) {
    this.profileId = profileId;
	}

    public String getSiteVersion() {
    return siteVersion;
	}

    public void setSiteVersion(String siteVersion) {
    this.siteVersion = siteVersion;
	}

    public String getSettings() {
    return settings;
	}

    public void setSettings(String settings) {
    this.settings = settings;
	}

    /**
     * Returns the wrapper, so callers must handle null before unboxing to a boolean.
     */
    public Boolean getLogined() {
    return logined;
	}

    public void setLogined(Boolean logined) {
    this.logined = logined;
	}

    public String getFeatures() {
    return features;
	}

    public void setFeatures(String features) {
    this.features = features;
	}

    public String getPortraitUrl() {
    return portraitUrl;
	}

    public void setPortraitUrl(String portraitUrl) {
    this.portraitUrl = portraitUrl;
	}

    /**
     * Returns the wrapper, so a null here means the flag was never stored, not false.
     */
    public Boolean getIsDefaultImg() {
    return isDefaultImg;
	}

    public void setIsDefaultImg(Boolean isDefaultImg) {
    this.isDefaultImg = isDefaultImg;
	}

    public String getDisplayName() {
    return displayName;
	}

    public void setDisplayName(String displayName) {
    this.displayName = displayName;
	}

    /**
     * Sets only the key and leaves every other field null. Binding such an instance therefore
     * writes NULL into all the other columns.
     */
    public UserEntity(Long memberId) {
        this.memberId = memberId;
    }

    /**
     * Leaves every field null, including the key, so UserEntityDao.hasKey reports false until
     * memberId is set.
     */
    public UserEntity() {
    }


}
