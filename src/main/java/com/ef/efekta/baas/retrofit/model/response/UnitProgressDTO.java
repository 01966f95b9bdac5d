package com.ef.efekta.baas.retrofit.model.response;

/**
 * Progress of one unit of a level; the name is a blurb reference ("blurb::id").
 */
public class UnitProgressDTO {
    private Long unitId;
    private String unitName;
    private Integer unitStatus;
    private Integer unitNo;

    public Long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public Integer getUnitStatus() {
        return unitStatus;
    }

    public Integer getUnitNo() {
        return unitNo;
    }
}
