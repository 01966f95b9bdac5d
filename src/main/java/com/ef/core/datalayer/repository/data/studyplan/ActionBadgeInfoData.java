/*
 * Display text and settings for one badge type: a type code, name, title, description, number-unit
 * text and got-count text, plus the per-level MaterialBadgeInfoData entries. There is only the
 * default constructor, so every string stays null and the type stays 0 until its setter runs.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import java.util.List;

public class ActionBadgeInfoData {
    private int type;
    private String name;
    private String description;
    private String title;
    private String numberUnit;
    private String gotBadgeNumberDescr;
    /**
     * The getter and setter pass this same list reference through. Edits a caller makes to the
     * returned list change this object.
     */
    private List<MaterialBadgeInfoData> materialBadges;

    public String getDescription() {
        return this.description;
    }

    public String getGotBadgeNumberDescr() {
        return this.gotBadgeNumberDescr;
    }

    public List<MaterialBadgeInfoData> getMaterialBadges() {
        return this.materialBadges;
    }

    public String getName() {
        return this.name;
    }

    public String getNumberUnit() {
        return this.numberUnit;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGotBadgeNumberDescr(String gotBadgeNumberDescr) {
        this.gotBadgeNumberDescr = gotBadgeNumberDescr;
    }

    public void setMaterialBadges(List<MaterialBadgeInfoData> materialBadges) {
        this.materialBadges = materialBadges;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberUnit(String numberUnit) {
        this.numberUnit = numberUnit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
