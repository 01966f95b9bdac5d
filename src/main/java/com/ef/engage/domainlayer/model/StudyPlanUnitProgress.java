/*
 * Carries one unit's study plan progress: id, name, number and a three-state status. Raw integer
 * statuses from the data layer go through cloneFrom, which folds code 7 into passed, and then
 * through the constructor into UnitStatus.fromType.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.UnitProgressData;

public class StudyPlanUnitProgress {

    private Long unitId;

    private String unitName;

    private UnitStatus unitStatus;

    private Integer unitNo;

    public StudyPlanUnitProgress() {
    }

    /**
     * The integer status is converted here, so an unknown code leaves unitStatus null.
     */
    public StudyPlanUnitProgress(Long unitId, String unitName, Integer unitStatusType, Integer unitNo) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitStatus = UnitStatus.fromType(unitStatusType);
        this.unitNo = unitNo;
    }

    /**
     * Returns a new object and leaves this one unchanged. For example, a raw status of 7 becomes
     * PASSED.ordinal(), which is 2, and fromType(2) gives PASSED; raw codes 0, 1 and 2 pass
     * through as they are.
     */
    public StudyPlanUnitProgress cloneFrom(UnitProgressData unitProgressData) {
        return new StudyPlanUnitProgress(unitProgressData.getUnitId(), unitProgressData.getUnitName(),
                                         unitProgressData.getUnitStatus() == 7 ? UnitStatus.PASSED.ordinal() 
                                                 : unitProgressData.getUnitStatus(),
                                         unitProgressData.getUnitNo());
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public UnitStatus getUnitStatus() {
        return unitStatus;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    public void setUnitStatus(UnitStatus unitStatus) {
        this.unitStatus = unitStatus;
    }

    public static enum UnitStatus {
        NOT_STARTED, IN_PROGRESS, PASSED;

        /**
         * Maps 0, 1 and 2 to the constants in declaration order; any other code returns null.
         */
        public static UnitStatus fromType(int unitStatusType) {
            switch (unitStatusType) {
                case 2:
                    return PASSED;
                case 1:
                    return IN_PROGRESS;
                case 0:
                    return NOT_STARTED;
            }
            return null;
        }
    }
}
