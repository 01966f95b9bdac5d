package com.ef.engage.domainlayer.execution.utilities;

import android.text.TextUtils;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressBundle;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.helpers.CenterClassHelper;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Builds the in-memory progress model of the active level from a progress bundle, and passes
 * persistence, sync and writing-record calls on to the data provider.
 */
public class ProgressUtilities extends BaseProvider implements
		AbstractProgressUtilities {

	/**
	 * The learning status engine.
	 */
	@Inject
	protected AbstractProgress progressEngine;

	/**
	 * The graduation engine.
	 */
	@Inject
	protected AbstractGraduationEngine graduationEngine;

	/**
	 * The user.
	 */
	@Inject
	protected User user;

	@Inject
	protected Courseware courseware;

	/**
	 * Instantiates new progress utilities.
	 */
	public ProgressUtilities() {
		// The fields are filled here from the domain graph. Until this returns, every injected
		// field, courseware included, is null.
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public List<WritingRecord> getWritingRecords(List<Integer> activityIds) {
		return this.dataProvider.getWritingRecords(activityIds);
	}

	@Override
	public void initDomainProviderModel(final ProgressBundle progressBundle) {

		// Order matters. localComputeProgress adds derived lesson, unit and level entries to the
		// bundle's collections, and setDomainLevelProgress copies them onto the model. The
		// passed-id filters then read states back from the model. Moving a step earlier loses the
		// derived or copied states.
		this.localComputeProgress(progressBundle);

		// Sets progress to model.
		this.setDomainLevelProgress(progressBundle);

		// Initialization of progress.
		List<Integer> passedLessonIds = this.filterPassedLessonIds(progressBundle
				.getLessonStateMap().keySet());
		// Only ids that are keys in the bundle and whose model state counts as passed are kept. A
		// passed unit with no bundle entry is treated as not passed.
		List<Integer> passedUnitIds = this.filterPassedUnitIds(progressBundle
				.getUnitStateMap().keySet());

		// Scores are filtered against the passing percentage again; the raw map is not passed on.
		Map<Integer, Integer> passedModuleScores = this
				.getPassedModuleScores(progressBundle.getModuleIdScores());

		this.initProgress(passedUnitIds, passedLessonIds, passedModuleScores);
	}

	/**
	 * Executes local compute progress.
	 * 
	 * @param progressBundle
	 *            The progress bundle data.
	 */
	private void localComputeProgress(final ProgressBundle progressBundle) {

		// Works only on the active level; units of other levels are never examined.
		final Level level = this.courseware.getActiveLevel();

		List<Integer> levelIds = progressBundle.getLevelIds();

		// {unitId:state,...}.
		Map<Integer, Integer> unitStateMap = progressBundle.getUnitStateMap();

		// {lessonId:state,...}.
		Map<Integer, Integer> lessonStateMap = progressBundle
				.getLessonStateMap();

		// {moduleId:score,...};
		Map<Integer, Integer> moduleStateMap = getPassedModuleScores(progressBundle
				.getModuleIdScores());

		int levelId = level.getLevelId();

		// The level is passed only if every unit of it is passed.
		boolean isLevelPassed = true;

		boolean isLessonPassed;
		boolean isUnitPassed;
		int lessonId;
		int unitId;

		// Derived states only fill gaps: a lesson or unit that already has a state in the bundle
		// keeps it, even a non-passed one. A lesson with no modules, a unit with no lessons and a
		// level with no units all count as passed.
		for (Unit unit : level.getUnits()) {
			unitId = unit.getUnitId();

			isUnitPassed = true;

			for (Lesson lesson : unit.getLessons()) {
				lessonId = lesson.getLessonId();

				isLessonPassed = true;

				for (com.ef.engage.domainlayer.model.Module module : lesson
						.getModules()) {
					// moduleStateMap holds only modules at or above the passing score, so a
					// missing score and a low score both fail the lesson.
					if (!moduleStateMap.containsKey(module.getModuleId())) {
						// A lesson with any module that is not passed is
						// not passed.
						isLessonPassed = false;
						break;
					}
				}

				// NOTE: the key point at here is to make the ec center class is
				// as same as what is at the store.
				if (lesson.isEcCenterClass()
						&& this.user.getLevelZeroClassProgress() != null) {
					// For a center-class lesson this replaces the module-based result entirely, in
					// either direction.
					isLessonPassed = CenterClassHelper
							.isCenterClassPassed(this.user
									.getLevelZeroClassProgress()
									.getCenterClassByUnitId(unitId));
				}

				if (isLessonPassed) {
					if (!lessonStateMap.containsKey(lessonId)) {
						lessonStateMap.put(lessonId, Lesson.PASSED_ON_PHONE);
					}
				} else {
					isUnitPassed = false;
				}
			}

			if (isUnitPassed) {
				// All lessons of the unit are passed, so mark the unit as
				// passed unless it already has a state.
				if (!unitStateMap.containsKey(unitId)) {
					unitStateMap.put(unitId, Unit.PASSED);
				}
			} else {
				isLevelPassed = false;
			}
		}

		if (isLevelPassed) {
			if (!levelIds.contains(levelId)) {
				// The level id is added at most once.
				levelIds.add(levelId);
			}
		}

	}

	/**
	 * Gets all module ids of the active level paired with their unit id.
	 * 
	 * @return List<Map.Entry<Integer,Integer>> entries of {unitId, moduleId}.
	 */
	private List<Map.Entry<Integer, Integer>> getModuleIdsMapByUnitId() {

		// A list of entries rather than a map, because one unit has many modules. Each module
		// appears once per lesson that lists it. Example: unit 3 whose lessons list modules 10 and
		// 11 gives the entries (3,10) and (3,11).
		final List<Map.Entry<Integer, Integer>> moduleIdsPerUnit = new ArrayList<Map.Entry<Integer, Integer>>();

		final Level level = this.courseware.getActiveLevel();

		int unitId;
		List<Integer> moduleIds;

		for (Unit unit : level.getUnits()) {

			unitId = unit.getUnitId();

			for (Lesson lesson : unit.getLessons()) {
				moduleIds = lesson.getModuleIds();

				for (Integer moduleId : moduleIds) {
					moduleIdsPerUnit.add(new AbstractMap.SimpleEntry<Integer, Integer>(
							unitId, moduleId));
				}
			}
		}

		return moduleIdsPerUnit;
	}

	/**
	 * Sets domain level progress state.
	 * 
	 * @param progressBundle
	 *            The extract progress data.
	 */
	private void setDomainLevelProgress(final ProgressBundle progressBundle) {

		final Level level = this.courseware.getActiveLevel();

		final List<Integer> levelIds = progressBundle.getLevelIds();
		final Map<Integer, Integer> unitStateMap = progressBundle
				.getUnitStateMap();
		final Map<Integer, Integer> lessonStateMap = progressBundle
				.getLessonStateMap();
		final Map<Integer, Integer> moduleIdScores = progressBundle
				.getModuleIdScores();

		int lessonId;

		int unitId;

		int moduleId;

		// Sets passed flag for this level.
		level.setPassed(levelIds.contains(level.getLevelId()));

		for (Unit unit : level.getUnits()) {

			// Sets unit state.
			unitId = unit.getUnitId();
			// An empty state map resets every unit to 0. Otherwise a unit without an entry keeps
			// its current state.
			unit.setUnitState(unitStateMap
					.isEmpty() ? 0 : unitStateMap
					.containsKey(unitId) ? unitStateMap.get(unitId) : unit
					.getUnitState());

			for (Lesson lesson : unit.getLessons()) {

				// Sets lesson state.
				lessonId = lesson.getLessonId();
				// Same rule for lessons: an empty map resets them to 0, and a missing entry keeps
				// the current state.
				lesson.setState(lessonStateMap
						.isEmpty() ? 0 : lessonStateMap
						.containsKey(lessonId) ? lessonStateMap.get(lessonId)
						: lesson.getState());

				for (com.ef.engage.domainlayer.model.Module module : lesson
						.getModules()) {

					// Sets module passed flag.
					moduleId = module.getModuleId();
					// Uses the unfiltered score map, so any score entry sets the passed flag and
					// the score. No entry gives false and 0.
					module.setPassed(moduleIdScores.containsKey(moduleId));

					// Sets module score.
					module.setScore(moduleIdScores
							.containsKey(moduleId) ? moduleIdScores
							.get(moduleId) : 0);
				}
			}
		}
	}

	/**
	 * Gets non passed units.
	 * 
	 * @param passedUnitIds
	 *            The passed unit ids.
	 * @return List<Integer> non passed unit ids.
	 */
	private List<Integer> getNonPassedUnitIds(List<Integer> passedUnitIds) {
		final Level level = this.courseware.getActiveLevel();
		final Iterator<Integer> it = passedUnitIds.listIterator();
		List<Integer> nonPassedUnitIds = new ArrayList<Integer>();
		// Get all.
		nonPassedUnitIds.addAll(level.getUnitIds());
		// Remove passed.
		while (it.hasNext()) {
			// it.next() is an Integer, so List.remove(Object) removes by value, the first match,
			// not by index. Passed ids that are not in the level are ignored.
			nonPassedUnitIds.remove(it.next());
		}
		return nonPassedUnitIds;
	}

	/**
	 * Gets passed modules scores and rebuilds them to a map.
	 * 
	 * @param moduleScores
	 *            {key:moduleId,value:score}.
	 * @return Map<Integer,Integer> passedModuleScores.
	 */
	private Map<Integer, Integer> getPassedModuleScores(
			Map<Integer, Integer> moduleScores) {
		Map<Integer, Integer> passedModuleScores = new HashMap<Integer, Integer>();
		for (Integer moduleId : moduleScores.keySet()) {
			// The threshold is inclusive. A null score throws on unboxing.
			if (moduleScores.get(moduleId) >= this.graduationEngine
					.getPassingScorePercentage()) {
				passedModuleScores.put(moduleId, moduleScores.get(moduleId));
			}
		}
		return passedModuleScores;
	}

	/**
	 * Gets the non passed lesson ids of the given units.
	 * 
	 * @param passedLessonIds
	 *            The passed lesson ids.
	 * @param nonPassedUnitIds
	 *            The non passed unit ids.
	 * @return List<Integer> non passed lesson ids.
	 */
	private List<Integer> getNonPassedLessonIds(List<Integer> passedLessonIds,
			List<Integer> nonPassedUnitIds) {
		List<Integer> nonPassedLessonIds = new ArrayList<Integer>();

		final Level level = this.courseware.getActiveLevel();
		final Iterator<Integer> it = passedLessonIds.listIterator();
		for (Integer unitId : nonPassedUnitIds) {
			// The unit ids come from the active level itself, so getUnitById finds each one.
			nonPassedLessonIds.addAll(level.getUnitById(unitId).getLessonIds());
		}
		while (it.hasNext()) {
			// Removal is by value through remove(Object); lessons outside the non-passed units are
			// unaffected.
			nonPassedLessonIds.remove(it.next());
		}
		return nonPassedLessonIds;
	}

	/**
	 * Computes non passed lessons per unit.
	 * 
	 * @param unitIds
	 *            The non passed unit ids.
	 * @param lessonIds
	 *            The non passed lesson ids.
	 * @return Map<Integer,Integer> {key:lessonId,value:unitId}.
	 */
	private Map<Integer, Integer> getNonPassedLessonsPerUnit(
			List<Integer> unitIds, List<Integer> lessonIds) {

		final Level level = this.courseware.getActiveLevel();

		Map<Integer, Integer> lessonIdsPerUnit = new HashMap<Integer, Integer>();

		for (Integer unitId : unitIds) {
			for (Lesson lesson : level.getUnitById(unitId).getLessons()) {
				if (lessonIds.contains(lesson.getLessonId())) {
					// If one lesson id were listed under two units, the last unit wins.
					lessonIdsPerUnit.put(lesson.getLessonId(), unitId);
				}
			}
		}

		return lessonIdsPerUnit;
	}

	/**
	 * Initializes the progress engine for business logic.
	 * 
	 * @param passedUnitIds
	 *            The passed unit ids.
	 * @param passedLessonIds
	 *            The passed lesson ids.
	 * @param passedModuleScores
	 *            Passed modules scores.
	 */
	private void initProgress(List<Integer> passedUnitIds,
			List<Integer> passedLessonIds, Map<Integer, Integer> passedModuleScores) {

		List<Integer> nonPassedUnitIds = this.getNonPassedUnitIds(passedUnitIds);

		Map<Integer, Integer> nonPassedLessonsPerUnit = this
				.getNonPassedLessonsPerUnit(nonPassedUnitIds,
						this.getNonPassedLessonIds(passedLessonIds,
								nonPassedUnitIds));

		Map<Integer, List<Integer>> nonPassedModulesPerLesson = this
				.getNonPassedModulesPerLesson(passedModuleScores);

		// The progress engine receives only the non-passed items plus the passed scores. Anything
		// counted as passed above is left out of its reset.
		this.progressEngine.resetProgress(nonPassedUnitIds,
				nonPassedLessonsPerUnit, nonPassedModulesPerLesson,
				passedModuleScores);
	}

	/**
	 * Finds all non-passed modules ids per lesson.
	 * 
	 * @param passedModuleScores
	 *            {key:moduleId,value:score} of the passed modules.
	 * @return Map<Integer, List<Integer>> nonPassedModulesPerLesson.
	 */
	private Map<Integer, List<Integer>> getNonPassedModulesPerLesson(
			Map<Integer, Integer> passedModuleScores) {
		final Level level = this.courseware.getActiveLevel();

		Map<Integer, List<Integer>> nonPassedModulesPerLesson = new HashMap<Integer, List<Integer>>();

		List<Integer> nonPassedModuleIds;
		for (Unit unit : level.getUnits()) {
			for (Lesson lesson : unit.getLessons()) {
				// Uses the model lesson state, which setDomainLevelProgress must already have set.
				if (!this.isLessonPassed(lesson)) {
					nonPassedModuleIds = new ArrayList<Integer>();
					nonPassedModuleIds.addAll(lesson.getModuleIds());
					for (int moduleId : passedModuleScores.keySet()) {
						if (nonPassedModuleIds.contains(moduleId)) {
							// Integer.valueOf forces removal by value; remove(int) would remove by
							// index.
							nonPassedModuleIds.remove(Integer.valueOf(moduleId));
						}
					}
					nonPassedModulesPerLesson.put(lesson.getLessonId(),
							nonPassedModuleIds);
				}
			}
		}

		return nonPassedModulesPerLesson;
	}

	/**
	 * Checks if current lesson is passed.
	 * 
	 * @param lessonId
	 *            The lesson id.
	 * @return boolean.
	 */
	private boolean isLessonPassed(final int lessonId) {
		int state;

		for (Unit unit : this.courseware.getActiveLevel().getUnits()) {
			if (unit.getLessonIds().contains(lessonId)) {
				state = unit.getLessonById(lessonId).getState();
				// Only the first unit listing the lesson is checked. States 4, 5 and 6 count as
				// passed, and an id found in no unit is not passed.
				return state == Lesson.PASSED_ON_WEB || state == Lesson.PASSED_ON_PHONE || state == Lesson.PASSED_ON_BOTH;
			}
		}
		return false;
	}

	/**
	 * Checks if lesson is passed.
	 * 
	 * @param lesson
	 *            The lesson.
	 * @return boolean.
	 */
	private boolean isLessonPassed(final Lesson lesson) {
		int state = lesson.getState();
		return state == Lesson.PASSED_ON_PHONE
				|| state == Lesson.PASSED_ON_BOTH
				|| state == Lesson.PASSED_ON_WEB;
	}

	/**
	 * Checks if the unit is passed.
	 * 
	 * @param unitId
	 *            The unit id.
	 * @return boolean.
	 */
	private boolean isUnitPassed(final int unitId) {

		for (Unit unit : this.courseware.getActiveLevel().getUnits()) {
			if (unit.getUnitId() == unitId) {
				// Only unit state 7 counts as passed; an unknown id is not passed.
				return unit.getUnitState() == Unit.PASSED;
			}
		}

		return false;
	}

	/**
	 * Filters passed unit ids.
	 * 
	 * @param unitStates
	 *            The unit states.
	 * @return List<Integer> passedUnitIds - passed unit ids.
	 */
	private List<Integer> filterPassedUnitIds(final Set<Integer> unitStates) {
		final List<Integer> passedUnitIds = new ArrayList<Integer>();
		for (int unitId : unitStates) {
			if (this.isUnitPassed(unitId)) {
				passedUnitIds.add(unitId);
			}
		}
		return passedUnitIds;
	}

	/**
	 * Filters passed lesson ids.
	 * 
	 * @param lessonStates
	 *            The lesson states.
	 * @return List<Integer> passedLessonIds - passed lesson ids.
	 */
	private List<Integer> filterPassedLessonIds(final Set<Integer> lessonStates) {
		final List<Integer> passedLessonIds = new ArrayList<Integer>();
		for (final int lessonId : lessonStates) {
			if (this.isLessonPassed(lessonId)) {
				passedLessonIds.add(lessonId);
			}
		}
		return passedLessonIds;
	}

	/**
	 * Persists the progress data.
	 * 
	 * @param progressRequestDataList
	 *            The list of progress request data to be persisted in local.
	 */
	@Override
	public synchronized void persistProgresses(
			List<ProgressRequestData> progressRequestDataList) {
		// persistProgresses, loadProgress, submitProgress and syncProgress share this instance's
		// lock, so they never run at the same time as each other. The other methods do not take
		// the lock.
		this.dataProvider.persistProgresses(progressRequestDataList);
	}

	/**
	 * Load the progress data.
	 * 
	 * @param progressRangeToPull
	 *            The range of progress data to load.
	 * @return The loaded ProgressData object.
	 */
	@Override
	public synchronized ProgressResponseData loadProgress(
			ProgressRangeToPull progressRangeToPull) {
		return this.dataProvider.loadProgress(progressRangeToPull);
	}

	/**
	 * Submits the synchronizing the progress data to the remote server.
	 * 
	 * @return boolean result of the submission.
	 */
	@Override
	public synchronized boolean submitProgress() throws DataAccessException {
		boolean result = this.dataProvider.submitProgress(this
				.getModuleIdsMapByUnitId());
		// The flag is cleared only after submitProgress returns; if it throws, the flag stays.
		// Only the value "true" is reset, and any other value is left as it is.
		final String unitPass = this
				.dataProvider.getStringSP(null, "unit_pass");
		if (!TextUtils.isEmpty(unitPass) &&
				unitPass.equals(String.valueOf(true))) {
			this.dataProvider.saveStringSP(null, "unit_pass",
					String.valueOf(false));
		}
		return result;
	}

	/**
	 * Synchronizes the progress data from remote server to local.
	 * 
	 * @param progressRangeToPull
	 *            The range of progress data to pull.
	 * @param pullEndTime
	 *            The time end point for pull.
	 * @return ProgressResponseData.
	 */
	@Override
	public synchronized ProgressResponseData syncProgress(
			ProgressRangeToPull progressRangeToPull, long pullEndTime)
			throws DataAccessException {
		// The sync time is saved only when syncProgress returns without throwing. It is stored as
		// milliseconds since the epoch, in text form.
		ProgressResponseData progressResponseData = this.dataProvider
				.syncProgress(progressRangeToPull, pullEndTime);
		// Saves the sync time to shared preferences.
		this.dataProvider.saveStringSP(null,
				"sync_progress_time",
				String.valueOf(System.currentTimeMillis()));
		return progressResponseData;
	}

	/**
	 * Adds the writing record data.
	 * 
	 * @param unitId
	 *            The unit id.
	 * @param answers
	 *            The answers list.
	 */
	@Override
	public void addWritingRecord(int activityId, List<String> answers) {
		this.dataProvider.addWritingRecord(activityId, answers);
	}

	/**
	 * Clears writing record data.
	 */
	@Override
	public void clearWritingRecords() {
		this.dataProvider.clearWritingRecords();
	}

	/**
	 * Deletes local passed lesson.
	 * 
	 * @param lessonId
	 *            The lessonId.
	 */
	@Override
	public void deleteLocalPassedLessons(int levelId) {
		this.dataProvider.deleteLocalPassedLessons(levelId);
	}

	/**
	 * Retrieves local passed lessons belonging to the given unit.
	 * 
	 * @param unitId
	 *            The unit id for which unit will be retrieved.
	 * @return List<Integer>.
	 */
	@Override
	public List<Integer> retrieveLocalPassedLessons(int levelId) {
		return this.dataProvider.retrieveLocalPassedLessons(levelId);
	}

	/**
	 * Loads writing status.
	 * 
	 * @return the loaded writing records or the error info.
	 */
	@Override
	public DataLoadedResult<List<WritingRecord>> loadWritingStatus(
			List<Integer> unitIds) {

		// The constructor argument is overridden on both paths below, so the outcome depends only
		// on whether loading throws.
		final DataLoadedResult<List<WritingRecord>> dataLoadedResult = new DataLoadedResult<List<WritingRecord>>(
				true);

		try {
			List<WritingRecord> writingRecords = this.dataProvider
					.loadWritingStatus(unitIds);

			dataLoadedResult.setSuccessful(true);
			dataLoadedResult.setData(writingRecords);
		} catch (DataAccessException e) {
			e.printStackTrace();
			dataLoadedResult.setSuccessful(false);
			// On failure no data is set, and the error object is taken from the exception.
			dataLoadedResult.setErrorInfo(e.getErrorObject());
		}

		return dataLoadedResult;
	}
}
