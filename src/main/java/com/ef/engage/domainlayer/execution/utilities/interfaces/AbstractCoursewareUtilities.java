/*
 * Declares courseware operations for the domain layer: reading and writing string values by tag,
 * optionally with a key or group, unit lookups, activity and level loading, and version checks.
 * Store-backed calls throw DataAccessException, while loadActivities and loadLevelById return
 * their outcome in a DataLoadedResult instead.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;

import java.util.List;
import java.util.Map;

public interface AbstractCoursewareUtilities {

    String getCommonTag(String tag) throws DataAccessException;

    void updateUnit(UnitData unitData);

    void removeAllCourseData();

    String getCommonTag(String tag, String key) throws DataAccessException;

    boolean setCommonTag(String tag, String values) throws DataAccessException;

    boolean setCommonTag(String serial, String data, String group) throws DataAccessException;

    UnitAchievementData getPassedUnitAchievement(int unitId) throws DataAccessException;

    DataLoadedResult<Map<Integer, Integer>> loadActivities(List<Integer> actIds);

    boolean checkVersionCompatibility(String version);

    boolean checkContentUpgrade(String version) throws DataAccessException;

    /**
     * Takes the same String-to-Integer map type as collectActivityIds, so one map can be passed to
     * both calls.
     */
    int setActivityContentLoaded(Map<String, Integer> ids);

    DataLoadedResult<Void> loadLevelById(int id);

    List<Integer> collectActivityIds(Map<String, Integer> ids);

    boolean clientLog(String event) throws DataAccessException;
}
