/*
 * Converts a study plan info network response into app-side data: an ordered list of level entries
 * and an optional target level. Each entry is converted one at a time through
 * LevelInfoData.clonedFrom.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.core.datalayer.repository.data.LevelInfoData;
import com.ef.efekta.baas.retrofit.model.response.LevelInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanInfoData {
    /**
     * Package-private rather than private, so other classes in this package can read and write
     * both fields directly.
     */
    List<LevelInfoData> levelInfoDatas;
    LevelInfoData targetLevel;

    public StudyPlanInfoData() {
    }

    /**
     * Builds and returns a new instance and leaves the receiver untouched. getLevelInfos() is
     * dereferenced for its size, so a null list throws, while an empty list gives an empty result.
     * The level order follows the response.
     */
    public StudyPlanInfoData clonedFrom(StudyPlanInfoResponse studyPlanInfoResponse) {
        List<LevelInfoData> levelInfoDataTemp = new ArrayList<>(studyPlanInfoResponse.getLevelInfos().size());

        for(LevelInfoDTO level : studyPlanInfoResponse.getLevelInfos()) {
            levelInfoDataTemp.add(new LevelInfoData().clonedFrom(level));
        }

        LevelInfoDTO targetLevelInfoDTO = studyPlanInfoResponse.getTargetLevel();
        // An absent target level stays null instead of being converted, so callers of
        // getTargetLevel must handle null.
        LevelInfoData targetLevelInfoDataTemp = targetLevelInfoDTO == null ? null : new LevelInfoData().clonedFrom(targetLevelInfoDTO);
        return new StudyPlanInfoData(
                levelInfoDataTemp,
                targetLevelInfoDataTemp
        );
    }

    public List<LevelInfoData> getLevelInfoDatas() {
        return levelInfoDatas;
    }

    public LevelInfoData getTargetLevel() {
        return targetLevel;
    }

    public void setLevelInfoDatas(List<LevelInfoData> levelInfoDatas) {
        this.levelInfoDatas = levelInfoDatas;
    }

    public void setTargetLevel(LevelInfoData targetLevel) {
        this.targetLevel = targetLevel;
    }

    public StudyPlanInfoData(List<LevelInfoData> levelInfoDatas, LevelInfoData targetLevel) {
        this.levelInfoDatas = levelInfoDatas;
        this.targetLevel = targetLevel;
    }
}
