/*
 * Mutable holder for one action badge group: an order, a continuous count, a type code and its
 * list of material badges, which getMaterialBadges and setMaterialBadges read and write through
 * the field named Badges.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import java.util.List;

public class ActionBadgeData {
    private int actionOrder;
    private int continuous;
    private int type;
    private List<MaterialBadgeData> Badges;

    public int getActionOrder() {
        return this.actionOrder;
    }

    public int getContinuous() {
        return this.continuous;
    }

    public List<MaterialBadgeData> getMaterialBadges() {
        return this.Badges;
    }

    public int getType() {
        return this.type;
    }

    public void setActionOrder(int actionOrder) {
        this.actionOrder = actionOrder;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setMaterialBadges(List<MaterialBadgeData> materialBadges) {
        this.Badges = materialBadges;
    }

    public void setType(int type) {
        this.type = type;
    }
}
