/*
 * Holds a badge group's continuous count, type and list of material badges. They are exposed only
 * through getters, and nothing in this class assigns the fields.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class ActionBadgeDTO {
    private int continuous;
    private int type;
    private List<MaterialBadgeDTO> badges;

    public int getContinuous(){
        return continuous;
    }

    public int getType(){
        return type;
    }

    /**
     * Returns the badges field, even though this getter's name differs from the field's name.
     */
    public List<MaterialBadgeDTO> getMaterialBadges() {
        return badges;
    }
}
