/*
 * Read-only response with a list of level infos and one target level of the same type; both are
 * null unless filled.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanInfoResponse extends ServiceResponse {


    List<LevelInfoDTO> levelInfos;

    LevelInfoDTO targetLevel;

    public List<LevelInfoDTO> getLevelInfos() {
        return levelInfos;
    }

    public LevelInfoDTO getTargetLevel() {
        return targetLevel;
    }
}
