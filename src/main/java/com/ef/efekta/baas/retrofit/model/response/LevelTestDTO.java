/*
 * Records one level test result: the level id, whether the test was passed and the test URL, set
 * through the three-argument constructor and read through getters.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class LevelTestDTO {

    private int levelId;
    private boolean isPassedLevelTest;
    private String levelTestUrl;

    public LevelTestDTO(int levelId, boolean isPassedLevelTest, String levelTestUrl) {
        this.levelId = levelId;
        this.isPassedLevelTest = isPassedLevelTest;
        this.levelTestUrl = levelTestUrl;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLevelTestUrl() {
        return levelTestUrl;
    }

    public boolean isPassedLevelTest() {
        return isPassedLevelTest;
    }

    /**
     * Leaves levelId at 0, the passed flag false and the URL null.
     */
    public LevelTestDTO() {
        // empty constructor
    }
}
