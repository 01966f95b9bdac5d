/*
 * Holds the progress of one level: its id, name, number and status code, whether it is current,
 * and two lists, one of ClassUnitProgressDTO and one of UnitProgressDTO. All scalar fields are
 * boxed, so each getter can return null and callers must check before unboxing.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class LevelProgressDTO {

    private List<ClassUnitProgressDTO> classUnitProgresses;
    private Long levelId;
    private String levelName;
    private Integer levelNo;
    private Integer levelStatus;
    private Boolean isCurrent;
    /**
     * Named unitProgress, but its accessors are getUnitProgresses and setUnitProgresses; the
     * setter stores the given list itself.
     */
    private List<UnitProgressDTO> unitProgress;

    public List<ClassUnitProgressDTO> getClassUnitProgresses() {
        return classUnitProgresses;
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

    public List<UnitProgressDTO> getUnitProgresses() {
        return unitProgress;
    }

    /**
     * Returns a Boolean, so using it directly as an if condition throws NullPointerException when
     * the flag was never set.
     */
    public Boolean isCurrent() {
        return isCurrent;
    }

    public void setClassUnitProgresses(List<ClassUnitProgressDTO> classUnitProgresses) {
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

    public void setLevelStatus(Integer levelStatus) {
        this.levelStatus = levelStatus;
    }

    public void setUnitProgresses(List<UnitProgressDTO> unitProgress) {
        this.unitProgress = unitProgress;
    }

}
