/*
 * Declares level-zero data access in two forms. Load methods return plain Integer-to-String maps.
 * Fetch methods return the same map type wrapped in a DataLoadedResult, and all of them except
 * fetchLevelZeroHomePage take a list of unit ids. The two set operations also report through
 * DataLoadedResult, carrying a Boolean.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.LevelZeroSetEvaluation;

import java.util.List;
import java.util.Map;

public interface AbstractLevelZeroUtilities {

    Map<Integer, String> loadLevelZeroCenterClassProgress();

    void updateLevelZeroCenterClassProgress();

    Map<Integer, String> loadLevelZeroEvaluations();

    Map<Integer, String> loadLevelZeroHomePage();

    Map<Integer, String> loadLevelZeroUnitTargets();

    void updateLevelZeroGoalSetStatus();

    DataLoadedResult<Map<Integer, String>> fetchLevelZeroUnitTargets(List<Integer> unitIds);

    DataLoadedResult<Map<Integer, String>> fetchLevelZeroHomePage();

    DataLoadedResult<Map<Integer, String>> fetchLevelZeroEvaluations(List<Integer> unitIds);

    DataLoadedResult<Map<Integer, String>> fetchLevelZeroCenterClassProgress(List<Integer> unitIds);

    DataLoadedResult<Boolean> levelZeroSetEvaluate(int unitId, List<LevelZeroSetEvaluation> setEvaluationList);

    DataLoadedResult<Boolean> levelZeroSetGoal(int unitId, int optionId);
}
