/*
 * A domain-side enrollment helper that mostly forwards to the injected data provider. It turns raw
 * enrollment data into EnrollableCourse and EnrollableLevel models. It also reads and writes the
 * injected User and Courseware to decide review mode and the active unit. Converting courses fills
 * levelNameBlurbData as a side effect, so getLevelNameBlurbData has content only after
 * getEnrollableCourses has run. The synchronized methods share the instance lock, so loads, syncs
 * and persists made through them run one at a time.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.core.datalayer.repository.data.LoadHimaData;
import com.ef.core.datalayer.repository.data.LoadQuestionnaireData;
import com.ef.core.datalayer.repository.data.LoadTestResultData;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.helpers.UnitLockStatusHelper;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.LoadQuestionnaire;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EnrollmentUtilities extends BaseProvider
		implements AbstractEnrollmentUtilities {


	@Inject
	protected User user;
	
	@Inject
	protected Courseware courseware;

	public static Map<Integer, String> translateBlurbMapFormat(
			Map<String, String> blurbInfoMap) {
		// Keys are parsed with Integer.valueOf, keeping the source's iteration order;
		// {"3":"Intro"} becomes {3:"Intro"}. A non-numeric key throws NumberFormatException. Keys
		// such as "07" and "7" land on the same entry, and the later one wins.
		Map<Integer, String> map = new LinkedHashMap<>();
		for (String key : blurbInfoMap.keySet()) {
			String value = blurbInfoMap.get(key);
			map.put(Integer.valueOf(key), value);
		}
		return map;
	}

	/**
	 * Keyed by level id and never cleared here, so entries gather across calls, and a repeated id
	 * keeps the last value written.
	 */
	protected Map<Integer, String> levelNameBlurbData = new HashMap<>();

	public EnrollmentUtilities() {
		super();
		// Injection runs inside the constructor, so user, courseware and dataProvider are set
		// before any method can be called.
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public void createUnit(int sessionId, int levelId, int unitId)
			throws DataAccessException {
		dataProvider.createUnit(sessionId, levelId, unitId);
	}

	@Override
	public boolean enrollStage(String stage) throws DataAccessException {
		return dataProvider.enrollStage(stage);
	}

	@Override
	public LoadQuestionnaire fetchQuestionnaire() throws DataAccessException {
		LoadQuestionnaireData data = dataProvider.fetchQuestionnaire();
		// A missing questionnaire is passed up as null instead of being cloned.
		if (data == null) {
			return null;
		}

		return LoadQuestionnaire.Companion.clone(data);
	}

	@Override
	public List<EnrollableLevel> fromEnrollmentData(EnrollmentData ed) {
		List<EnrollableLevel> rtList = new ArrayList<>();

		// One EnrollableLevel per item, in the item list's order.
		for (EnrollmentLevelItem eli : ed.getEnrollmentLevelItemList()) {
			EnrollableLevel el = new EnrollableLevel(eli.isCurrent(),
					eli.getOrderId(), eli.getLevelId(),
					eli.getLevelDisplayName(), eli.getImagePath(),
					eli.getUnitId(), eli.getState(), eli.isLevelZero());
			rtList.add(el);
		}

		return rtList;
	}

	@Override
	public List<EnrollableCourse> getEnrollableCourses() {
		// Loads from the data provider and converts, which also refreshes levelNameBlurbData.
		return getEnrollableCourses(dataProvider.loadEnrollments());
	}

	@Override
	public Map<Integer, String> getLevelNameBlurbData() {
		return levelNameBlurbData;
	}

	@Override
	public void initLevelUnitState() {
		UnitLockStatusHelper.initUnitsLockStatusForLevel(user,courseware);
	}

	@Override
	public boolean isInReviewMode() {
		Level activeLevel = courseware.getActiveLevel();
		EnrollableLevel currentEnrolledLevel = user.getCurrentEnrolledLevel();

		// True only when both levels exist and their ids differ, for example active level 5 with
		// enrolled level 6; a null on either side gives false.
		return activeLevel != null && currentEnrolledLevel != null
				&& currentEnrolledLevel.getLevelId() != activeLevel.getLevelId();
	}

	@Override
	public synchronized List<EnrollmentData> loadEnrollments() {
		return dataProvider.loadEnrollments();
	}
	
	@Override
	public LoadHimaData loadHimaStatus() throws DataAccessException {
		return dataProvider.loadHimaStatus();
	}
	
	@Override
	public LoadTestResultData loadTestResult() throws DataAccessException {
		return dataProvider.loadTestResult();
	}

	@Override
	public synchronized void persistEnrollment(int sessionId, int levelId, int unitId) {
		dataProvider.persistEnrollment(sessionId, levelId, unitId);
	}
	
	@Override
	public boolean resetHimaStatus() throws DataAccessException {
		return dataProvider.resetHimaStatus();
	}

	@Override
	public boolean resetQuestionnaire() throws DataAccessException {
		return dataProvider.resetQuestionnaire();
	}

	@Override
	public boolean saveQuestionnaire(String version,
			List<String> questionKeys, List<String> answerKeys)
			throws DataAccessException {
		return dataProvider.saveQuestionnaire(version, questionKeys, answerKeys);
	}

	@Override
	public boolean setActiveUnit() {
		
		EnrollableLevel current = user.getCurrentEnrolledLevel();
		// With no enrolled level, the active unit is left unchanged and false is reported.
		if (current == null) {
			return false;
		}
		
		int latestEnrolledUnit = current.getUnitId();
		courseware.setActiveUnitId(latestEnrolledUnit);
		return true;
	}

	@Override
	public void setEnrollableCourses(List<EnrollableCourse> enrollableCourse) {
		user.setEnrollableCourses(enrollableCourse);
	}

	@Override
	public synchronized List<EnrollmentData> setGeEnrollment(int classId) throws DataAccessException {
		return dataProvider.setGeEnrollment(classId);
	}
	
	@Override
	public void submitEnroll(int courseId, int levelId, int unitId, int lessonId)
			throws DataAccessException {
		dataProvider.submitEnroll(courseId, levelId, unitId, lessonId);
	}

	@Override
	public synchronized List<EnrollmentData> syncEnrollments(int levelId, boolean update) throws DataAccessException {
		return dataProvider.syncEnrollment(levelId, update);
	}

	@Override
	public List<EnrollableCourse> getEnrollableCourses(List<EnrollmentData> enrollmentList) {
		List<EnrollableCourse> enrollableCourses = new ArrayList<>();
		for (EnrollmentData data : enrollmentList) {
			EnrollableCourse course = new EnrollableCourse(
					data.getCourseId(), fromEnrollmentData(data),
					data.isEnrolled(), data.getCourseTypeCode(),
					data.getCourseName(), data.getAccessible(),
					data.isToShowMoreLevel(),data.getTargetUrlForInaccessible());
			// Courses handled later overwrite blurbs for level ids that are already present.
			levelNameBlurbData.putAll(translateBlurbMapFormat(data.getBlurbInfoMap()));
			enrollableCourses.add(course);
		}
		return enrollableCourses;
	}

	@Override
	public synchronized List<EnrollmentData> syncEnrollments()
			throws DataAccessException {
		return dataProvider.syncEnrollments();
	}
}
