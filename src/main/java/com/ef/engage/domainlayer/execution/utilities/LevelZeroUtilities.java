/*
 * Keeps the user's level-zero data in step with the server. Each fetch method asks the data
 * provider for one kind of level-zero data and returns its blurb map in a DataLoadedResult. It
 * also adds the map's integer keys to a stored id set and copies the data into the injected User.
 * When the server call throws DataAccessException, the fetch instead reads local data for every
 * recorded id and marks the result unsuccessful; the load methods take that local path directly.
 * The two update methods then walk the active level's units and write lesson states and goal flags
 * from what the User holds, doing nothing until a fetch or load has filled it.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroClassProgressData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroEvaluationsData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroHomePageData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroSetEvaluationData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetsData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.helpers.CenterClassHelper;
import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.LevelZeroCategoryTarget;
import com.ef.engage.domainlayer.model.LevelZeroClassProgress;
import com.ef.engage.domainlayer.model.LevelZeroEvaluations;
import com.ef.engage.domainlayer.model.LevelZeroHomePage;
import com.ef.engage.domainlayer.model.LevelZeroSetEvaluation;
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget;
import com.ef.engage.domainlayer.model.LevelZeroUnitTargets;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The user field is where every fetch and load writes its copy and where both update methods read
 * from; courseware supplies the active level for the updates.
 */
public class LevelZeroUtilities extends BaseProvider implements AbstractLevelZeroUtilities {
    @Inject Courseware courseware;
    @Inject User user;

    public LevelZeroUtilities() {
        // Injection runs in the constructor, so courseware, user and the inherited dataProvider
        // are set before any method can run; without it every method would fail on a null field.
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Merges newly seen ids into the stored string set under levelZeroBlurbList, so later fallback
     * and load reads can ask for every id seen across all fetches. Example: stored {"1","2"} plus
     * {2,3} gives {"1","2","3"}, and since 3 > 2 it is saved; with {1,2} the size stays 2 and no
     * write happens.
     */
    private void addLevelZeroBlurbIds(Set<Integer> levelZeroBlurbs){
        Set<String> previouslyFetchedBlurbIds = dataProvider.getSetsSP(
                null,
                "levelZeroBlurbList"
                );

        // A separate set is built instead of adding into the one read back, so the size comparison
        // below still compares against the stored size.
        Set<String> allLevelZeroBlurbIdsMerged = new HashSet<>();
        allLevelZeroBlurbIdsMerged.addAll(previouslyFetchedBlurbIds);
        for(int levelZeroBlurb : levelZeroBlurbs){
            allLevelZeroBlurbIdsMerged.add(String.valueOf(levelZeroBlurb));
        }

        // Merging never removes entries, so growth in size is the only sign of new ids; when
        // nothing was added, the write is skipped.
        if(allLevelZeroBlurbIdsMerged.size() > previouslyFetchedBlurbIds.size()) {
            dataProvider.saveSetsSP(
                    null,
                    "levelZeroBlurbList",
                    allLevelZeroBlurbIdsMerged
            );
        }
    }

    /**
     * Returns the first lesson in list order for which isEcCenterClass is true, or null when the
     * unit has none; later center-class lessons in the same unit are ignored.
     */
    private Lesson getFirstCenterClassInUnit(final Unit unit){
        Lesson firstCenterClassInUnit = null;
        for(Lesson lesson : unit.getLessons()){
            if(lesson.isEcCenterClass()){
                firstCenterClassInUnit = lesson;
                break;
            }
        }
        return firstCenterClassInUnit;
    }

    /**
     * Turns the stored string ids back into integers, in the set's iteration order, for the local
     * read calls; an entry that is not a decimal integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    private List<Integer> getLevelZeroBlurbIds(){
        Set<String> blurbIds =  dataProvider.getSetsSP(null, "levelZeroBlurbList");
        List<Integer> blurbIdsInt = new ArrayList<>();

        for(String blurb : blurbIds) {
            blurbIdsInt.add(Integer.valueOf(blurb));
        }
        return blurbIdsInt;
    }

    /**
     * Only the first target whose category equals "goal" counts; its isGoalSet flag is returned,
     * or false when no such target exists. Each category checked before that match must be
     * non-null.
     */
    private boolean isGoalTargetSet(LevelZeroUnitTarget levelZeroUnitTarget){
        boolean isGoalSet = false;
        for(LevelZeroCategoryTarget target : levelZeroUnitTarget.getTargets()){
            if(target.getCategory().equals("goal")){
                isGoalSet = target.isGoalSet();
                break;
            }
        }
        return isGoalSet;
    }
	
	/**
	 * Copies only the option id and category of each item into new data objects, keeping list
	 * order, for the data provider's write call.
	 */
	private List<LevelZeroSetEvaluationData> mapToLevelZeroSetEvaluationData(List<LevelZeroSetEvaluation> setEvaluationList){
    	List<LevelZeroSetEvaluationData> evaluationDataList = new ArrayList<>();
    	for(LevelZeroSetEvaluation item : setEvaluationList){
    		LevelZeroSetEvaluationData element = new LevelZeroSetEvaluationData();
    		element.setOptionId(item.getOptionId());
    		element.setCategory(item.getCategory());
    		evaluationDataList.add(element);
    	}
    	return evaluationDataList;
    }

    @Override
    /**
     * Fetch Level zero center class progress
     *
     * Implementation details: If the server call fails, the locally stored data is loaded into the user
     *  and the result is marked as unsuccessful.
     */
    public DataLoadedResult<Map<Integer, String>> fetchLevelZeroCenterClassProgress(
            final List<Integer> unitIds) {
        // The result starts as successful; only the catch path turns it to unsuccessful.
        DataLoadedResult<Map<Integer, String>> result = new DataLoadedResult<>(true);
        LevelZeroClassProgressData levelZeroClassProgressDate = null;
        try {
            levelZeroClassProgressDate = dataProvider.fetchLevelZeroCenterClassProgress(unitIds);
            // The blurb map becomes the result data, and its keys are then remembered so a later
            // offline read covers these ids too.
            result.setData(levelZeroClassProgressDate.getBlurbDataMap());
            addLevelZeroBlurbIds(levelZeroClassProgressDate.getBlurbDataMap().keySet());
        } catch (DataAccessException exception) {
            // Reads with every id remembered so far, not the requested unitIds. The result
            // carries no data here, so callers should check isSuccessful before using it.
            levelZeroClassProgressDate = dataProvider.getLevelZeroCenterClassProgress(getLevelZeroBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(exception.getErrorObject());
        } finally{
            // Runs on both paths, so whichever data was read, from the server or locally, is
            // cloned into the user; a null local read leaves the user's previous progress as it
            // was.
            if(levelZeroClassProgressDate != null) {
                user.setLevelZeroClassProgress(LevelZeroClassProgress.Companion.cloneFrom(levelZeroClassProgressDate));
            }
        }
        return result;
    }

    @Override
    /**
     * Fetch Level zero evaluation data
     *
     * Implementation details: If the server call fails, the locally stored data is loaded into the user
     *  and the result is marked as unsuccessful.
     */
    public DataLoadedResult<Map<Integer, String>> fetchLevelZeroEvaluations(
            final List<Integer> unitIds) {
        DataLoadedResult<Map<Integer, String>> result = new DataLoadedResult<>(true);
        LevelZeroEvaluationsData evaluationsData = null;
        try {
            evaluationsData = dataProvider.fetchLevelZeroEvaluations(unitIds);
            result.setData(evaluationsData.getBlurbDataMap());
            addLevelZeroBlurbIds(evaluationsData.getBlurbDataMap().keySet());
        } catch (DataAccessException exception) {
            // Same fallback as the class-progress fetch: the local read uses every remembered id
            // rather than unitIds, and the result gets no data.
            evaluationsData = dataProvider.getLevelZeroEvaluations(getLevelZeroBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(exception.getErrorObject());
        } finally{
            if(evaluationsData != null) {
                user.setLevelZeroEvaluations(LevelZeroEvaluations.Companion.cloneFrom(evaluationsData));
            }
        }
        return result;
    }

    @Override
    /**
     * Fetch Level zero home page data
     *
     * Implementation details: If the server call fails, the locally stored data is loaded into the user
     *  and the result is marked as unsuccessful.
     */
    public DataLoadedResult<Map<Integer, String>> fetchLevelZeroHomePage() {
        DataLoadedResult<Map<Integer, String>> result = new DataLoadedResult<>(true);
        LevelZeroHomePageData levelZeroHomePageData = null;
        try {
            // This call takes no unit ids, yet its blurb keys still join the same remembered id
            // set that all four fallbacks read with.
            levelZeroHomePageData = dataProvider.fetchLevelZeroHomePage();
            result.setData(levelZeroHomePageData.getBlurbDataMap());
            addLevelZeroBlurbIds(levelZeroHomePageData.getBlurbDataMap().keySet());
        } catch (DataAccessException exception) {
            levelZeroHomePageData = dataProvider.getLevelZeroHomePage(getLevelZeroBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(exception.getErrorObject());
        } finally{
            if(levelZeroHomePageData != null) {
                user.setLevelZeroHomePage(LevelZeroHomePage.Companion.cloneFrom(levelZeroHomePageData));
            }
        }
        return result;
    }

    @Override
    /**
     * Fetch Level zero unit targets
     *
     * Implementation details: If the server call fails, the locally stored data is loaded into the user
     *  and the result is marked as unsuccessful.
     */
    public DataLoadedResult<Map<Integer, String>> fetchLevelZeroUnitTargets(
            final List<Integer> unitIds) {
        DataLoadedResult<Map<Integer, String>> result = new DataLoadedResult<>(true);
        LevelZeroUnitTargetsData levelZeroUnitTargetsData = null;
        try {
            levelZeroUnitTargetsData = dataProvider.fetchLevelZeroUnitTargets(unitIds);
            result.setData(levelZeroUnitTargetsData.getBlurbDataMap());
            addLevelZeroBlurbIds(levelZeroUnitTargetsData.getBlurbDataMap().keySet());
        } catch (DataAccessException exception) {
            // The fallback reads unit targets for every remembered id; copying them into the user
            // in finally lets updateLevelZeroGoalSetStatus work even offline.
            levelZeroUnitTargetsData = dataProvider.getLevelZeroUnitTargets(getLevelZeroBlurbIds());
            result.setSuccessful(false);
            result.setErrorInfo(exception.getErrorObject());
        } finally{
            if(levelZeroUnitTargetsData != null) {
                user.setLevelZeroUnitTargets(LevelZeroUnitTargets.Companion.cloneFrom(levelZeroUnitTargetsData));
            }
        }
        return result;
    }

    @Override
    public DataLoadedResult<Boolean> levelZeroSetEvaluate(
            final int unitId,
            final List<LevelZeroSetEvaluation> setEvaluationList) {
        DataLoadedResult<Boolean> result = new DataLoadedResult<>(true);
        // An empty list skips the server call and returns success with no data set.
        if(setEvaluationList.isEmpty()) {
            return result;
        }
        try {
            result.setData(dataProvider.levelZeroSetEvaluation(unitId, mapToLevelZeroSetEvaluationData(setEvaluationList)));
        } catch (DataAccessException exception) {
            // Unlike the fetches, a failed write has no local fallback; the error goes back in the
            // result after the trace is printed.
            exception.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(exception.getErrorObject());
        }
        return result;
    }

    @Override
    public DataLoadedResult<Boolean> levelZeroSetGoal(
            final int unitId,
            final int optionId) {
        DataLoadedResult<Boolean> result = new DataLoadedResult<>(true);
        try {
            // The result data is the provider's Boolean; this method does not touch the user's
            // unit targets, so the goal flags change only after unit targets are fetched or loaded
            // again.
            result.setData(dataProvider.levelZeroSetGoal(unitId, optionId));
        } catch (DataAccessException exception) {
            exception.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(exception.getErrorObject());
        }
        return result;
    }

    @Override
    public Map<Integer, String> loadLevelZeroCenterClassProgress(){
        // Local read only, using every remembered id; when nothing comes back it returns null and
        // leaves the user's progress unchanged.
        LevelZeroClassProgressData data = dataProvider.getLevelZeroCenterClassProgress(getLevelZeroBlurbIds());
        if(data != null) {
            user.setLevelZeroClassProgress(LevelZeroClassProgress.Companion.cloneFrom(data));
            return data.getBlurbDataMap();
        } else {
            return null;
        }
    }

    @Override
    public Map<Integer, String> loadLevelZeroEvaluations(){
        // Same local-only pattern for evaluations: the user is updated and the map returned only
        // when data exists.
        LevelZeroEvaluationsData data = dataProvider.getLevelZeroEvaluations(getLevelZeroBlurbIds());
        if(data != null) {
            user.setLevelZeroEvaluations(LevelZeroEvaluations.Companion.cloneFrom(data));
            return data.getBlurbDataMap();
        } else{
            return null;
        }
    }

    @Override
    public Map<Integer, String> loadLevelZeroHomePage(){
        // Same local-only pattern for the home page, keyed by all remembered ids rather than any
        // unit list.
        LevelZeroHomePageData data = dataProvider.getLevelZeroHomePage(getLevelZeroBlurbIds());
        if(data != null) {
            user.setLevelZeroHomePage(LevelZeroHomePage.Companion.cloneFrom(data));
            return data.getBlurbDataMap();
        } else{
            return null;
        }
    }

    @Override
    public Map<Integer, String> loadLevelZeroUnitTargets(){
        // Local unit targets feed updateLevelZeroGoalSetStatus, which reads them from the user
        // after this call.
        LevelZeroUnitTargetsData data = dataProvider.getLevelZeroUnitTargets(getLevelZeroBlurbIds());
        if(data != null) {
            user.setLevelZeroUnitTargets(LevelZeroUnitTargets.Companion.cloneFrom(data));
            return data.getBlurbDataMap();
        } else{
            return null;
        }
    }

    //updates the state of the centerclass lesson in each unit considering to
    //the center class progress feedback which needs to be fetched first
    @Override
    public void updateLevelZeroCenterClassProgress() {
        // Nothing happens until a fetch or load has stored class progress on the user.
        LevelZeroClassProgress centerClassProgress = user.getLevelZeroClassProgress();
        if(centerClassProgress == null) return;

        Level level = courseware.getActiveLevel();
        // Units are matched only within the active level, and only when that level is level zero.
        if(!level.isLevelZero()) return;

        Lesson lesson;
        Unit unit;
        for(CenterClassProgress progress : centerClassProgress.getCenterClassProgressList()){
            unit = level.getUnitById(progress.getUnitId());
            // Progress for a unit outside this level, or for a unit with no center-class lesson,
            // is skipped without error.
            if(unit == null) continue;

            lesson = getFirstCenterClassInUnit(unit);
            if(lesson == null) continue;

            // The state is written on both branches, so a lesson marked PASSED_ON_BOTH earlier
            // returns to NOT_STARTED when its progress no longer counts as passed.
            if(CenterClassHelper.isCenterClassPassed(progress)){
                lesson.setState(Lesson.PASSED_ON_BOTH);
            } else{
                lesson.setState(Lesson.NOT_STARTED);
            }
        }
    }

    @Override
    public void updateLevelZeroGoalSetStatus(){
        // Unit targets must already be on the user from a fetch or load; otherwise the method
        // returns without changes.
        LevelZeroUnitTargets unitTargets = user.getLevelZeroUnitTargets();
        if(unitTargets == null) return;

        Level level = courseware.getActiveLevel();
        if(!level.isLevelZero()) return;

        Unit unit;
        boolean isGoalSet;
        for(LevelZeroUnitTarget unitTarget : unitTargets.getUnitTargets()){
            unit = level.getUnitById(unitTarget.getUnitId());
            if(unit == null) continue;

            isGoalSet = isGoalTargetSet(unitTarget);
            // Every matched unit's flag is overwritten, so a unit whose targets lack a "goal"
            // category ends up false.
            unit.setTagetSet(isGoalSet);
        }
    }
}
