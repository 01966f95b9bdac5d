/*
 * A plain data holder for one unit's progress for a member, with id, name, number, icon,
 * percentage and memberId. Its DAO stores unitId as the primary key and uses memberId to group
 * rows under a member.
 */
package com.ef.mobile.persistence.entity;

public class LevelZeroUnitProgressEntity {

    /**
     * Primary key in the table; it stays null until an insert or a caller sets it.
     */
    private Long unitId;

    private String unitName;

    private Integer unitNo;

    private String unitIcon;

    /**
     * An Integer, so it can be null when no progress value is stored.
     */
    private Integer progressPercentage;

    /**
     * Join value used by the DAO's per-member query.
     */
    private Long memberId;

    public Long getMemberId() {
        return this.memberId;
    }

    public Integer getProgressPercentage() {
        return this.progressPercentage;
    }

    public String getUnitIcon() {
        return this.unitIcon;
    }

    public Long getUnitId() {
        return this.unitId;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public Integer getUnitNo() {
        return this.unitNo;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setProgressPercentage(Integer progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public void setUnitIcon(String unitIcon) {
        this.unitIcon = unitIcon;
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

    /**
     * Sets only unitId; every other field stays null.
     */
    public LevelZeroUnitProgressEntity(Long unitId) {
        this.unitId = unitId;
    }

    public LevelZeroUnitProgressEntity() {
    }

    /**
     * Argument order (unitId, unitName, unitNo, …) matches the table's column order, which the
     * DAO's readEntity relies on. unitName comes before unitNo here, unlike in the recommendation
     * entity.
     */
    public LevelZeroUnitProgressEntity(Long unitId, String unitName, Integer unitNo,
            String unitIcon, Integer progressPercentage, Long memberId) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitNo = unitNo;
        this.unitIcon = unitIcon;
        this.progressPercentage = progressPercentage;
        this.memberId = memberId;
    }


}
