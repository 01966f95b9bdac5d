/*
 * Read-only holder for a badge group's display texts, its type and its list of badge details. The
 * fields start with capitals and nothing in this class assigns them, so each getter returns null
 * or zero until they are set outside the class.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class ActionBadgeInfoDTO {
    private String Description;
    private String GotBadgeNumberDescr;
    private String Name;
    private String NumberUnit;
    private String Title;
    private int Type;
    private List<MaterialBadgeInfoDTO> Badges;

    public List<MaterialBadgeInfoDTO> getBadges() {
        return Badges;
    }

    public String getDescription() {
        return Description;
    }

    public String getGotBadgeNumberDescr() {
        return GotBadgeNumberDescr;
    }

    public String getName() {
        return Name;
    }

    public String getNumberUnit() {
        return NumberUnit;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }
}
