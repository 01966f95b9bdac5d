/*
 * Describes one course level's progress: its id, name and number, whether it is the current level,
 * a status mapped from an int, and two lists of per-unit progress, one of StudyPlanUnitProgress
 * and one of StudyPlanClassUnitProgress. cloneFrom builds it from a LevelProgressData, converting
 * each list entry through that entry type's own cloneFrom.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.ClassUnitProgressData;
import com.ef.core.datalayer.repository.data.studyplan.LevelProgressData;
import com.ef.core.datalayer.repository.data.studyplan.UnitProgressData;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanProgress {

    private Long levelId;
    private String levelName;
    private LevelStatus levelStatus;
    private Boolean isCurrent;
    private Integer levelNo;

    /**
     * Both lists stay null until cloneFrom or the setters fill them; neither constructor does.
     */
    private List<StudyPlanUnitProgress> unitProgresses;
    private List<StudyPlanClassUnitProgress> classUnitProgresses;

    public StudyPlanProgress() {
    }

    /**
     * levelStatusType is unboxed into LevelStatus.fromType, so null throws NullPointerException,
     * and values outside 0 to 2 store a null status.
     */
    public StudyPlanProgress(Long levelId, String levelName, Integer levelStatusType, Boolean isCurrent, Integer levelNo) {
        this.levelId = levelId;
        this.levelName = levelName;
        this.levelStatus = LevelStatus.fromType(levelStatusType);
        this.isCurrent = isCurrent;
        this.levelNo = levelNo;
    }

    /**
     * Returns a new object without touching this one. Both source lists are iterated in order into
     * new lists, so each must be non-null; an empty source gives an empty list, not null.
     */
    public StudyPlanProgress cloneFrom(LevelProgressData data) {

        StudyPlanProgress progress = new StudyPlanProgress(data.getLevelId(),
                data.getLevelName(),
                data.getLevelStatus(),
                data.getCurrent(),
                data.getLevelNo());

        List<UnitProgressData> unitProgresses = data.getUnitProgress();
        List<StudyPlanUnitProgress> clonedUnitProgresses = new ArrayList<StudyPlanUnitProgress>(unitProgresses.size());
        for (UnitProgressData unitProgress: unitProgresses) {
            clonedUnitProgresses.add(new StudyPlanUnitProgress().cloneFrom(unitProgress));
        }
        progress.setUnitProgresses(clonedUnitProgresses);

        List<ClassUnitProgressData> classUnitProgresses = data.getClassUnitProgressDatas();
        List<StudyPlanClassUnitProgress> clonedClassUnitProgresses = new ArrayList<StudyPlanClassUnitProgress>(unitProgresses.size());
        for (ClassUnitProgressData classUnitProgress: classUnitProgresses) {
            clonedClassUnitProgresses.add(new StudyPlanClassUnitProgress().cloneFrom(classUnitProgress));
        }
        progress.setClassUnitProgresses(clonedClassUnitProgresses);
        return progress;
    }

    public List<StudyPlanClassUnitProgress> getClassUnitProgresses() {
        return classUnitProgresses;
    }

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

    public LevelStatus getLevelStatus() {
        return levelStatus;
    }

    public List<StudyPlanUnitProgress> getUnitProgresses() {
        return unitProgresses;
    }

    /**
     * True only for PASSED; a null status from an unknown code reads as not passed.
     */
    public boolean isLevelPassed() {
        return levelStatus == LevelStatus.PASSED;
    }

    public void setClassUnitProgresses(List<StudyPlanClassUnitProgress> classUnitProgresses) {
        this.classUnitProgresses = classUnitProgresses;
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

    /**
     * Takes the raw integer and maps it as the constructor does, e.g. 1 stores IN_PROGRESS and 9
     * stores null.
     */
    public void setLevelStatus(Integer levelStatusType) {
        this.levelStatus = LevelStatus.fromType(levelStatusType);
    }

    public void setUnitProgresses(List<StudyPlanUnitProgress> unitProgresses) {
        this.unitProgresses = unitProgresses;
    }

    public enum LevelStatus {
        NOT_STARTED,
        IN_PROGRESS,
        PASSED;

        /**
         * Unlike ProgressStatus.fromType, an unknown code returns null rather than a default, so
         * callers of getLevelStatus must handle null; fromType(2) gives PASSED.
         */
        public static LevelStatus fromType(int type) {
            switch (type) {
                case 0: return NOT_STARTED;
                case 1: return IN_PROGRESS;
                case 2: return PASSED;
                default: return null;
            }
        }
    }
}
