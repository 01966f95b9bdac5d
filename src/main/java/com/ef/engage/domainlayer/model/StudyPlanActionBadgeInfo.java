/*
 * Holds the descriptive texts of one action badge (name, title, description, number unit and a
 * description for the earned count) together with info for each of its material badges. cloneFrom
 * converts an ActionBadgeInfoData into a new instance, turning each MaterialBadgeInfoData into a
 * StudyPlanMaterialBadgeInfo in order. StudyPlanActionBadge, by contrast, holds counts and an
 * order value for a badge rather than these texts.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeInfoData;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanActionBadgeInfo {
    private int type;
    private String name;
    private String title;
    private String description;
    private String numberUnit;
    private String gotBadgeNumberDescr;

    private List<StudyPlanMaterialBadgeInfo> materialBadges;

    public StudyPlanActionBadgeInfo() {
    }

    /**
     * Stores the list reference itself, so the caller's list and the one getMaterialBadges returns
     * are the same object.
     */
    public StudyPlanActionBadgeInfo(int type,
                                    String name,
                                    String title,
                                    String description,
                                    String numberUnit,
                                    String gotBadgeNumberDescr,
                                    List<StudyPlanMaterialBadgeInfo> materialBadges){
        this.type = type;
        this.name = name;
        this.title = title;
        this.description = description;
        this.numberUnit = numberUnit;
        this.gotBadgeNumberDescr = gotBadgeNumberDescr;
        this.materialBadges = materialBadges;
    }

    /**
     * Returns a new object and does not change this one; every scalar value comes straight from
     * the getters of actionData.
     */
    public StudyPlanActionBadgeInfo cloneFrom(ActionBadgeInfoData actionData){
        List<StudyPlanMaterialBadgeInfo> cloneList = new ArrayList<>();
        // The loop needs a non-null list from getMaterialBadges, or it throws
        // NullPointerException. Copies keep the source order, so three info items yield three
        // converted items at the same positions.
        for(MaterialBadgeInfoData materialData:actionData.getMaterialBadges()){
            cloneList.add(new StudyPlanMaterialBadgeInfo().cloneFrom(materialData));
        }

        // The arguments follow the constructor's order. Five of them are Strings, so swapping two
        // would still compile but would mix up the texts.
        return new StudyPlanActionBadgeInfo(
                actionData.getType(),
                actionData.getName(),
                actionData.getTitle(),
                actionData.getDescription(),
                actionData.getNumberUnit(),
                actionData.getGotBadgeNumberDescr(),
                cloneList);
    }

    public String getDescription() {
        return description;
    }

    public String getGotBadgeNumberDescr() {
        return gotBadgeNumberDescr;
    }

    public List<StudyPlanMaterialBadgeInfo> getMaterialBadges() {
        return materialBadges;
    }

    public String getName() {
        return name;
    }

    public String getNumberUnit() {
        return numberUnit;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGotBadgeNumberDescr(String gotBadgeNumberDescr) {
        this.gotBadgeNumberDescr = gotBadgeNumberDescr;
    }

    public void setMaterialBadges(List<StudyPlanMaterialBadgeInfo> materialBadges) {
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
