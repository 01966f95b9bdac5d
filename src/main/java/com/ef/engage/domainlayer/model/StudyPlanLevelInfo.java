/*
 * Holds study-plan details for one level: the level id and number, level and stage names, the
 * study pace with its default and over-max flags, weekly hours and lessons, and a list of level
 * demands. clonedFrom builds a new instance from a LevelInfoData, passing each getter straight to
 * the full constructor.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.LevelInfoData;

import java.util.List;

public class StudyPlanLevelInfo {
    private int levelId;
    /**
     * These three strings start empty only in instances made with the no-argument constructor; the
     * full constructor overwrites them with whatever it is given, null included.
     */
    private String levelName = "";
    private String stageName = "";
    private String studyPace = "";
    private boolean isDefault;
    private boolean isPaceGreaterThanMax;
    private int levelNo;
    private int hoursPerWeek;
    private int lessonsPerWeek;
    private List<String> levelDemand;

    public StudyPlanLevelInfo(){
    }

    /**
     * Takes ten positional arguments, several of the same type: two booleans, four ints and three
     * Strings. clonedFrom lists them in matching order, so adding a field means updating both
     * places.
     */
    public StudyPlanLevelInfo(int levelId,
                              String levelName,
                              String stageName,
                              String studyPace,
                              boolean isDefault,
                              boolean isPaceGreaterThanMax,
                              int levelNo,
                              int hoursPerWeek,
                              int lessonsPerWeek,
                              List<String> levelDemand){
        this.levelId = levelId;
        this.levelName = levelName;
        this.stageName = stageName;
        this.studyPace = studyPace;
        this.isDefault = isDefault;
        this.isPaceGreaterThanMax = isPaceGreaterThanMax;
        this.levelNo = levelNo;
        this.hoursPerWeek = hoursPerWeek;
        this.lessonsPerWeek = lessonsPerWeek;
        // Keeps the list reference itself, so changes made through getLevelDemand reach every
        // holder of that list.
        this.levelDemand = levelDemand;
    }

    /**
     * Named clonedFrom, unlike cloneFrom in the other models. It ignores this instance and returns
     * a new one, and a null argument throws NullPointerException.
     */
    public StudyPlanLevelInfo clonedFrom(LevelInfoData levelInfoData){
        return new StudyPlanLevelInfo(
                levelInfoData.getLevelId(),
                levelInfoData.getLevelName(),
                levelInfoData.getStageName(),
                levelInfoData.getStudyPace(),
                levelInfoData.isDefault(),
                levelInfoData.isPaceGreaterThanMax(),
                levelInfoData.getLevelNo(),
                levelInfoData.getHoursPerWeek(),
                levelInfoData.getLessonsPerWeek(),
                levelInfoData.getLevelDemand()
        );
    }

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

    /**
     * The setter name pairs with the isDefault getter and writes the same field the constructor's
     * isDefault argument sets.
     */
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
