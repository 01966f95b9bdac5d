/*
 * Plain holder for a string key, a nullable Boolean level-test flag and a level-test URL, each
 * with a getter and setter that LevelMoveOnProgressEntityDao uses to bind and read columns.
 */
package com.ef.mobile.persistence.entity;

public class LevelMoveOnProgressEntity {

    private String userProgressKey;

    /**
     * A Boolean wrapper, so null, which the DAO stores as SQL NULL, stays distinct from false.
     */
    private Boolean isPassedLevelTest;

    private String levelTestUrl;

    public LevelMoveOnProgressEntity() {
    }

    public Boolean getIsPassedLevelTest() {
        return isPassedLevelTest;
    }

    public String getLevelTestUrl() {
        return levelTestUrl;
    }

    public String getUserProgressKey() {
        return userProgressKey;
    }

    public void setIsPassedLevelTest(Boolean isPassedLevelTest) {
        this.isPassedLevelTest = isPassedLevelTest;
    }

    public void setLevelTestUrl(String levelTestUrl) {
        this.levelTestUrl = levelTestUrl;
    }

    public void setUserProgressKey(String userProgressKey) {
        this.userProgressKey = userProgressKey;
    }

    /**
     * Sets only the key, leaving the flag and URL null.
     */
    public LevelMoveOnProgressEntity(String userProgressKey) {
        this.userProgressKey = userProgressKey;
    }

    public LevelMoveOnProgressEntity(String userProgressKey, Boolean isPassedLevelTest, String levelTestUrl) {
        this.userProgressKey = userProgressKey;
        this.isPassedLevelTest = isPassedLevelTest;
        this.levelTestUrl = levelTestUrl;
    }

}
