/*
 * Holds one study-plan action badge: a type, a continuous count, an order value and its list of
 * material badges. cloneFrom builds a new instance from an ActionBadgeData and converts each
 * MaterialBadgeData into a StudyPlanMaterialBadge along the way.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeData;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanActionBadge {
    /**
     * Exposed as getActionType and setActionType rather than getType.
     */
    private int type;
    private int continuous;
    private int actionOrder;

    private List<StudyPlanMaterialBadge> materialBadges;

    public StudyPlanActionBadge() {
    }

    public StudyPlanActionBadge(int type, int continuous, int actionOrder, List<StudyPlanMaterialBadge> materialBadges){
        this.type = type;
        this.continuous = continuous;
        this.actionOrder = actionOrder;
        this.materialBadges = materialBadges;
    }

    /**
     * Leaves this instance unchanged and returns a new one whose material list is a fresh
     * ArrayList in the source order.
     */
    public StudyPlanActionBadge cloneFrom(ActionBadgeData actionData){
        List<StudyPlanMaterialBadge> cloneList = new ArrayList<>();
        // If the data returns a null material list, this loop throws NullPointerException; an
        // empty list gives an empty result.
        for( MaterialBadgeData materialData : actionData.getMaterialBadges()){
            cloneList.add(new StudyPlanMaterialBadge().cloneFrom(materialData));
        }

        return new StudyPlanActionBadge(
                actionData.getType(),
                actionData.getContinuous(),
                actionData.getActionOrder(),
                cloneList);
    }

    public int getActionOrder() {
        return actionOrder;
    }

    public int getActionType() {
        return type;
    }

    public int getContinuous() {
        return continuous;
    }

    public List<StudyPlanMaterialBadge> getMaterialBadges() {
        return materialBadges;
    }

    public void setActionOrder(int actionOrder) {
        this.actionOrder = actionOrder;
    }

    public void setActionType(int type) {
        this.type = type;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setMaterialBadges(List<StudyPlanMaterialBadge> materialBadges) {
        this.materialBadges = materialBadges;
    }
}
