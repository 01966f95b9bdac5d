/*
 * Represents one level's progress: its id, name, status, current flag and number, the progress of
 * its units and of its class units, and a map of blurb strings keyed by integer. cloneFrom turns a
 * StudyPlanProgressEntity into a new instance and converts each nested unit and class-unit entity
 * through that data class's own cloneFrom. The blurb map starts empty and cloneFrom does not fill
 * it. addBlurbDatas merges entries into it.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.StudyPlanClassUnitProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelProgressData {

    private Long levelId;
    private String levelName;
    private Integer levelStatus;
    private Boolean isCurrent;
    private Integer levelNo;
    /**
     * Two getter and setter pairs reach this one field: getUnitProgress or getUnitProgressDatas,
     * and setUnitProgress or setUnitProgressDatas.
     */
    private List<UnitProgressData> unitProgressDatas;
    private List<ClassUnitProgressData> classUnitProgressDatas;

    /**
     * Starts as an empty map so addBlurbDatas can merge without a null check. If setBlurbDataMap
     * later stores null, the next addBlurbDatas call throws NullPointerException.
     */
    private Map<Integer, String> blurbDataMap = new HashMap<>();

    /**
     * Merges instead of replacing, and an incoming key overwrites an existing one. For example,
     * {1:"a"} merged with {1:"b", 2:"c"} gives {1:"b", 2:"c"}. A null argument throws.
     */
    public void addBlurbDatas(Map<Integer, String> blurbDatas) {
        this.blurbDataMap.putAll(blurbDatas);
    }

    public LevelProgressData() {
    }

    public LevelProgressData(
            Long levelId, String levelName, Integer levelStatus, Boolean isCurrent, Integer levelNo) {
        this.levelId = levelId;
        this.levelName = levelName;
        this.levelStatus = levelStatus;
        this.isCurrent = isCurrent;
        this.levelNo = levelNo;
    }

    /**
     * Returns a new object and leaves the receiver untouched. size() is called on both nested
     * lists of the entity, so each must be non-null. The blurb map of the result is empty.
     */
    public LevelProgressData cloneFrom(StudyPlanProgressEntity levelProgress) {
        //@formatter:off
        LevelProgressData ret = new LevelProgressData(
                levelProgress.getLevelId(),  // levelId
                levelProgress.getLevelName(),  // levelName
                levelProgress.getLevelStatus(), // levelStatus
                levelProgress.getIsCurrent(), // isCurrent
                levelProgress.getLevelNo()); // levelNo
        //@formatter:on
        List<StudyPlanUnitProgressEntity> studyPlanUnitProgresses =
                levelProgress.getStudyPlanUnitProgresses();
        // Sized to the entity list, and the loop keeps the entity order.
        List<UnitProgressData> unitProgressList = new ArrayList<>(studyPlanUnitProgresses.size());
        for (StudyPlanUnitProgressEntity unitProgress : studyPlanUnitProgresses) {
            unitProgressList.add(new UnitProgressData().cloneFrom(unitProgress));
        }
        ret.setUnitProgress(unitProgressList);

        List<StudyPlanClassUnitProgressEntity> classUnitProgresses =
                levelProgress.getStudyPlanClassUnitProgresses();
        // Handled the same way as the unit list: the list is sized to the source and the entity
        // order is kept.
        List<ClassUnitProgressData> classUnitProgressDatas = new ArrayList<>(classUnitProgresses.size());
        for (StudyPlanClassUnitProgressEntity classUnit : classUnitProgresses) {
            classUnitProgressDatas.add(new ClassUnitProgressData().cloneFrom(classUnit));
        }
        ret.setClassUnitProgressDatas(classUnitProgressDatas);
        return ret;
    }

    public Map<Integer, String> getBlurbDataMap() {
        return blurbDataMap;
    }

    public List<ClassUnitProgressData> getClassUnitProgressDatas() {
        return classUnitProgressDatas;
    }

    /**
     * Returns the boxed value as stored, which is null if the entity gave null, so a caller that
     * unboxes it would throw.
     */
    public Boolean getCurrent() {
        return isCurrent;
    }

    public Long getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public Integer getLevelNo() {
        return levelNo;
    }

    public Integer getLevelStatus() {
        return levelStatus;
    }

    public List<UnitProgressData> getUnitProgress() {
        return unitProgressDatas;
    }

    public List<UnitProgressData> getUnitProgressDatas() {
        return unitProgressDatas;
    }

    public void setBlurbDataMap(Map<Integer, String> blurbDataMap) {
        this.blurbDataMap = blurbDataMap;
    }

    public void setClassUnitProgressDatas(List<ClassUnitProgressData> classUnitProgressDatas) {
        this.classUnitProgressDatas = classUnitProgressDatas;
    }

    public void setCurrent(Boolean current) {
        isCurrent = current;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelNo(Integer levelNo) {
        this.levelNo = levelNo;
    }

    public void setLevelStatus(Integer levelStatus) {
        this.levelStatus = levelStatus;
    }

    public void setUnitProgress(List<UnitProgressData> unitProgressDatas) {
        this.unitProgressDatas = unitProgressDatas;
    }

    public void setUnitProgressDatas(List<UnitProgressData> unitProgressDatas) {
        this.unitProgressDatas = unitProgressDatas;
    }
}
