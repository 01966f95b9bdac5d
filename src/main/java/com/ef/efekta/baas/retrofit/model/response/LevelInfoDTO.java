/*
 * Describes one level's study settings: default and pace-over-maximum flags, weekly hours and
 * lessons, the level id and number, the level and stage names, a list of demand strings and a
 * study pace string. Getters and setters read and write each field directly, except
 * isPaceGreaterThanMax, which has a getter but no setter.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class LevelInfoDTO {

    private boolean isDefault;
    private boolean isPaceGreaterThanMax;
    /**
     * Stored as plain ints, so an unset value reads as 0 rather than null.
     */
    private int hoursPerWeek;
    private int lessonsPerWeek;
    private int levelId;
    private int levelNo;
    private String levelName;
    /**
     * Null until setLevelDemand is given a list; the setter keeps the caller's list reference, so
     * later changes to that list show through the getter.
     */
    private List<String> levelDemand;
    private String stageName;
    private String studyPace;

    public int getHoursPerWeek() {
        return hoursPerWeek;
    }

    public int getLessonsPerWeek() {
        return lessonsPerWeek;
    }

    public List<String> getLevelDemand() {
        return levelDemand;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLevelNo() {
        return levelNo;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStudyPace() {
        return studyPace;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isPaceGreaterThanMax() {
        return isPaceGreaterThanMax;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setHoursPerWeek(int hoursPerWeek) {
        this.hoursPerWeek = hoursPerWeek;
    }

    public void setLessonsPerWeek(int lessonsPerWeek) {
        this.lessonsPerWeek = lessonsPerWeek;
    }

    public void setLevelDemand(List<String> levelDemand) {
        this.levelDemand = levelDemand;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelNo(int levelNo) {
        this.levelNo = levelNo;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStudyPace(String studyPace) {
        this.studyPace = studyPace;
    }

}
