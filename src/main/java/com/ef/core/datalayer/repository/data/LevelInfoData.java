/*
 * Holds study settings for one level: id, number, level and stage names, a study pace string, a
 * default flag, a pace-above-maximum flag, weekly hours, weekly lessons and a list of demand
 * strings. clonedFrom copies a LevelInfoDTO into a new instance field by field. Setters allow
 * later edits to most fields.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.LevelInfoDTO;

import java.util.List;

public class LevelInfoData {
    private int hoursPerWeek;
    private boolean isDefault;
    private boolean isPaceGreaterThanMax;
    private int lessonsPerWeek;
    private int levelId;
    private List<String> levelDemand;
    private int levelNo;
    private String levelName;
    private String stageName;
    private String studyPace;

    public LevelInfoData() {
    }

    /**
     * levelDemand is stored by reference. hoursPerWeek and lessonsPerWeek are adjacent ints, so
     * swapping them at a call site still compiles and quietly exchanges the two weekly figures.
     */
    public LevelInfoData(int levelId, String levelName, String stageName, String studyPace, boolean isDefault, boolean isPaceGreaterThanMax, int levelNo, int hoursPerWeek, int lessonsPerWeek, List<String> levelDemand) {
        this.levelId = levelId;
        this.levelName = levelName;
        this.stageName = stageName;
        this.studyPace = studyPace;
        this.isDefault = isDefault;
        this.isPaceGreaterThanMax = isPaceGreaterThanMax;
        this.levelNo = levelNo;
        this.hoursPerWeek = hoursPerWeek;
        this.lessonsPerWeek = lessonsPerWeek;
        this.levelDemand = levelDemand;
    }

    /**
     * Ignores this instance and returns a new object, so it can be called on one made with the
     * no-argument constructor. Whatever list getLevelDemand returns is stored as it is, with no
     * copy made here. A null DTO throws NullPointerException.
     */
    public LevelInfoData clonedFrom(LevelInfoDTO levelInfoDTO) {
        return new LevelInfoData(levelInfoDTO.getLevelId(), levelInfoDTO.getLevelName(), levelInfoDTO.getStageName(), levelInfoDTO.getStudyPace(), levelInfoDTO.isDefault(), levelInfoDTO.isPaceGreaterThanMax(), levelInfoDTO.getLevelNo(), levelInfoDTO.getHoursPerWeek(), levelInfoDTO.getLessonsPerWeek(), levelInfoDTO.getLevelDemand());
    }

    public int getHoursPerWeek() {
        return this.hoursPerWeek;
    }

    public int getLessonsPerWeek() {
        return this.lessonsPerWeek;
    }

    public List<String> getLevelDemand() {
        return this.levelDemand;
    }

    public int getLevelId() {
        return this.levelId;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public int getLevelNo() {
        return this.levelNo;
    }

    public String getStageName() {
        return this.stageName;
    }

    public String getStudyPace() {
        return this.studyPace;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public boolean isPaceGreaterThanMax() {
        return this.isPaceGreaterThanMax;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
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
