/*
 * Response wrapping one list of badge info entries; the list stays null unless filled, and there
 * is no setter.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanBadgesInfoResponse extends ServiceResponse {


    List<ActionBadgeInfoDTO> AllBadges;

    public List<ActionBadgeInfoDTO> getAllBadges() {
        return AllBadges;
    }


}
