/*
 * Builds and keeps the in-memory course tree (active course, level, units, lessons and modules)
 * from the data provider, and answers questions against that tree. loadLevelById is the main path.
 * It makes sure the enrolled course is active, loads the level, clears cached template flags,
 * builds units, then lessons, then module skeletons, and only then publishes the level and active
 * unit on the shared Courseware. Activity helpers walk that published tree by unit, lesson and
 * module ids to collect activity ids or mark modules loaded, so they need a level loaded first.
 * The remaining methods mostly hand calls on to the data provider.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.text.TextUtils;
import android.util.Log;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.model.Course;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class CoursewareUtilities extends BaseProvider implements AbstractCoursewareUtilities {
    private static final String TAG = CoursewareUtilities.class.getSimpleName();
    /**
     * Private string constants that no method shown here reads.
     */
    private final static String SHOWN = "SHOWN";
    private final static String LEVEL_COMPLETE = "LEVEL_COMPLETE";
    @Inject
    protected User user;
    @Inject
    protected Courseware courseware;

    public CoursewareUtilities() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Sets the currently enrolled course as the active course.
     */
    private void initCourse() {

        // Called at the start of loadLevelById, so getActiveCourse is non-null by the time a level
        // is set on it.
        EnrollableCourse currentEnrolledCourse = user.getCurrentEnrolledCourse();

        // Replace the active course only if none is set or a different course is enrolled
        if(courseware.getActiveCourse() == null ||
           courseware.getActiveCourse().getCourseId() != currentEnrolledCourse.getCourseId()) {

            // A new Course is built from the enrolled course's id and level ids, and any level
            // state held on the old active course is dropped.
            Course course = new Course(currentEnrolledCourse.getCourseId(), currentEnrolledCourse.getLevelIds());
            courseware.setActiveCourse(course);
        }

    }

    /**
     * Locates the active level by the given level id.
     *
     * @param levelId level id
     * @return Level instance
     */
    private Level locateActiveLevel(int levelId) throws DataAccessException {

        // Zero or negative ids throw IllegalArgumentException before any data access.
        Preconditions.checkArgument(levelId > 0);

        LevelData levelData = dataProvider.loadLevelsById(levelId);
        Level level = new Level();

        level.cloneFrom(levelData);
        // The level is flagged as level zero only when its id equals the user's first level-zero
        // id.
        level.setLevelZero(user.getFirstLevelZeroId() == levelId);

        return level;
    }

    /**
     * After having the active level, we can initialize the units within. They will be in skeletal form
     * and lack activity data until further loaded.
     * @param level Level being initialized
     * @return LinkedHashTreeMap<Integer, List<Integer>> whose key=unitId, value=List<lessonId>.
     * This is to provide necessary info for loading the modules of the lessons.
     */
    private Map<Integer, List<Integer>> initializeUnitsAndLessons(Level level) throws DataAccessException {

        // LinkedHashTreeMap value = (key=unitId, value=arrayList<lessonId>).
        Map<Integer, List<Integer>> unitLessonIds = new LinkedHashTreeMap<>();

        // Unit ids whose data is missing are skipped, so they get no entry in the returned map.
        // Gson's LinkedHashTreeMap iterates in insertion order, so the map keeps the level's unit
        // order.
        for (Integer unitId : level.getUnitIds()) {

            Unit unit = loadUnitSynchronous(unitId, level);

            if (unit != null) {
                //init lesson for the unit
                ArrayList<Integer> lessonIds = initLessonsForUnit(unit);
                unitLessonIds.put(unitId, lessonIds);
            }
        }

        return unitLessonIds;
    }

    /**
     * Wraps the single id in a list because the provider loads units by list, and uses only the
     * first unit returned. Returns null when nothing comes back, and in that case the level is
     * left unchanged.
     */
    private Unit loadUnitSynchronous(int unitId, Level level) throws DataAccessException {
        Unit unit = null;
        ArrayList<Integer> unitIdList = new ArrayList<>();
        unitIdList.add(unitId);
        List<UnitData> unitDataList = dataProvider.loadUnitsById(unitIdList);
        if (unitDataList != null && !unitDataList.isEmpty()) {
            UnitData unitData = unitDataList.get(0);
            unit = new Unit();
            unit.cloneFrom(unitData);
            // Template units stay not up to date. Only full unit data is marked current.
            if (!unit.isTemplate()) {
                unit.setUpToDate(true);
            }
            level.initUnit(unit);

        }

        return unit;
    }

    /**
     * Builds a Lesson for each lesson row of the unit and registers it on the unit. Returns the
     * lesson ids in the order the provider gave them, for the module lookup that follows.
     */
    public ArrayList<Integer> initLessonsForUnit(Unit unit) throws DataAccessException {
        ArrayList<Integer> lessonIds = new ArrayList<>();
        List<LessonData> lessonDataList = dataProvider.loadLessonsByUnitId(unit.getUnitId());
        for (LessonData lessonData : lessonDataList) {
            Lesson lesson = new Lesson(lessonData.getLessonId());
            lesson.cloneFrom(lessonData);
            unit.initLesson(lesson);
            lessonIds.add(lessonData.getLessonId());
        }
        return lessonIds;
    }

    /**
     * Function to load all modules (in skeletal form) of a level
     *
     * @param level Level being initialized
     * @throws DataAccessException
     */
    private void initializeModules(Level level) throws DataAccessException {

        // LinkedHashTreeMap value = (key=unitId, value=arrayList<lessonId>).
        Map<Integer, List<Integer>> unitLessonsIdsMap = initializeUnitsAndLessons(level);

        doInitModules(level, unitLessonsIdsMap);
    }

    private void doInitModules(Level level, Map<Integer, List<Integer>> unitLessonsIdsMap) throws DataAccessException {

        // One provider call loads the modules for every unit and lesson in the map, keyed by unit
        // id, then by lesson id.
        Map<Integer, Map<Integer, List<ModuleData>>> dbModulesMap = dataProvider.loadModulesByMap(unitLessonsIdsMap);

        // map.get(unitId) = (key=lessonId, value=list of moduleData)
        for (Integer unitId : unitLessonsIdsMap.keySet()) {
            // Lessons are taken from the provider's map rather than from the input lists, so a
            // lesson with no module data gets no modules at all.
            Set<Integer> lessonIdSet = dbModulesMap.get(unitId).keySet();

            Unit unit = level.getUnitById(unitId);
            for (Integer lessonId : lessonIdSet) {
                Lesson lesson = unit.getLessonById(lessonId);
                List<ModuleData> tempModuleList = dbModulesMap.get(unitId).get(lessonId);
                for (ModuleData data : tempModuleList) {
                    com.ef.engage.domainlayer.model.Module module = new com.ef.engage.domainlayer.model.Module();
                    module.cloneFrom(data);

                    // A module starts out loaded only when all its activity templates are already
                    // stored. Otherwise it stays a skeleton until setActivityContentLoaded marks
                    // it.
                    if (dataProvider.areActivityTemplatesLoaded(module.getActivityIds())) {
                        module.setIsLoaded(true);
                    }

                    lesson.initModule(module);
                }
            }
        }
    }

    /**
     * Returns an empty id unchanged. Otherwise it parses the id as an integer (a non-numeric id
     * throws NumberFormatException) and returns the first matching translation, or the id itself
     * when nothing matches.
     */
    private String getBlurbTranslate(String blurbId, List<BlurbData> blurbs) {
        if (blurbId.isEmpty()) {
            return blurbId;
        }
        int id = Integer.valueOf(blurbId);
        for (BlurbData blurb : blurbs) {
            if (blurb.getId() == id) {
                return blurb.getTranslation();
            }
        }
        return blurbId;
    }

    /**
     * When ids repeat, the later blurb's translation replaces the earlier one.
     */
    private Map<Integer, String> getBlurbsMap(List<BlurbData> blurbs) {
        Map<Integer, String> blurbsMap = new LinkedHashTreeMap<>();
        for (BlurbData blurb : blurbs) {
            blurbsMap.put(blurb.getId(), blurb.getTranslation());
        }
        return blurbsMap;
    }


    public Courseware getCourseware() {
        return courseware;
    }

    /**
     * Compares dot-separated numeric versions segment by segment and pads the shorter one with
     * zeros. For example, "1.2" against "1.10" gives 2 vs 10, so the result is -1. "1.0" against
     * "1" gives 0. A non-numeric segment throws NumberFormatException.
     */
    private int compareVersion(String fromVersion, String toVersion) {
        int compareRet = 0;

        if ((TextUtils.isEmpty(fromVersion)) || (TextUtils.isEmpty(toVersion))) {
            throw new IllegalArgumentException("Versions to compare can't be empty, fromVersion=" + fromVersion + ", toVersion=" + toVersion);
        }

        String[] fromVersionSegments = fromVersion.split("\\.");
        String[] toVersionSegments = toVersion.split("\\.");
        int maxVersionSegments = Math.max(fromVersionSegments.length, toVersionSegments.length);
        for (int i = 0; i < maxVersionSegments; i++) {
            int fv = i < fromVersionSegments.length ? Integer.parseInt(fromVersionSegments[i]) : 0;
            int tv = i < toVersionSegments.length ? Integer.parseInt(toVersionSegments[i]) : 0;
            compareRet = Integer.valueOf(fv).compareTo(tv);
            if (compareRet != 0) {
                break;
            }
        }

        return compareRet;
    }

    @Override
    public void updateUnit(UnitData unitData) {
        // Read before the new unit is built, and written only if every load below succeeds. A null
        // unitData leaves everything as it is.
        Level activeLevel = courseware.getActiveLevel();
        if (unitData != null) {
            Unit unit = new Unit();
            unit.cloneFrom(unitData);
            if (!unit.isTemplate()) {
                unit.setUpToDate(true);
            }
            // Any unit that comes through this path is unlocked, whatever the unit data says.
            unit.setUnlocked(true);
            // The unit is built on a level of its own and replaces the old one only then: a progress
            // sync on another thread would count a lesson without its modules as passed.
            Level building = new Level();
            building.initUnit(unit);
            // Failures are only printed. The unit then does not go into the level, and the old
            // unit is kept.
            try {
                ArrayList<Integer> lessonIds = initLessonsForUnit(unit);
                Map<Integer, List<Integer>> unitLessonsIdsMap = new LinkedHashTreeMap<>();
                unitLessonsIdsMap.put(unit.getUnitId(), lessonIds);
                doInitModules(building, unitLessonsIdsMap);
            } catch (DataAccessException e) {
                e.printStackTrace();
                return;
            }
            activeLevel.initUnit(unit);
        }
    }

    @Override
    public UnitAchievementData getPassedUnitAchievement(int unitId) throws DataAccessException {
        return dataProvider.getPassedUnitAchievement(unitId);
    }

    @Override
    public boolean checkContentUpgrade(String startup_version) throws DataAccessException {
        return dataProvider.isContentUpgrade(startup_version);
    }

    @Override
    public boolean checkVersionCompatibility(String courseVersion) {
        String maxSupportedVer = user.getMaxCourseVersion();

        // Missing versions are logged and treated as compatible
        if ((TextUtils.isEmpty(courseVersion)) && (TextUtils.isEmpty(maxSupportedVer))) {
            Log.e(TAG, "Both course version and max supported course version are missing, check courseware and configurations!!!");
            return true;
        }

        if (TextUtils.isEmpty(courseVersion)) {
            Log.e(TAG, "Course version is missing, check courseware!!!");
            return true;
        }

        if (TextUtils.isEmpty(maxSupportedVer)) {
            Log.e(TAG, "Max supported course version is missing, check configurations!!!");
            return true;
        }

        return compareVersion(courseVersion, maxSupportedVer) > 0 ? false : true;
    }

    @Override
    public List<Integer> collectActivityIds(Map<String, Integer> ids) {
        // Both lessonId and moduleId must be present to pick a single module. Otherwise every
        // module in the unit named by unitId is used.
        if (ids.containsKey("lessonId")
                && ids.containsKey("moduleId")) {

            int moduleId = ids.get("moduleId");
            Log.d("LoadActivitiesForModule", "execute flow moduleId=" + moduleId);
            return collectActivityIdsForModule(ids.get("unitId"), ids.get("lessonId"), moduleId);
        }
        int unitId = ids.get("unitId");
        Log.d("Download Info", ">>> Loading Activities for Unit: " + unitId);
        return collectActivityIdsForUnit(unitId);
    }

    @Override
    public DataLoadedResult<Map<Integer, Integer>> loadActivities(List<Integer> activityIds) {
        // A load failure is returned as an unsuccessful result that carries the error object. No
        // exception reaches the caller.
        DataLoadedResult<Map<Integer, Integer>> dataResult;
        int levelId = courseware.getActiveLevelId();
        try {
            // Activity templates are loaded against the courseware's active level id, so a level
            // should already be loaded.
            Map<Integer, Integer> activityIdMap = dataProvider.loadActivityTemplatesById(activityIds, levelId);
            dataResult = DataLoadedResult.createResult(activityIdMap);
        } catch (DataAccessException e) {
            e.printStackTrace();
            dataResult = new DataLoadedResult<>(false, e.getErrorObject());
        }
        return dataResult;
    }

    @Override
    public int setActivityContentLoaded(Map<String, Integer> ids) {
        if (ids.containsKey("lessonId")
                && ids.containsKey("moduleId")) {

            int moduleId = ids.get("moduleId");
            Log.d("LoadActivitiesForModule", "execute flow moduleId=" + moduleId);
            setModuleLoaded(ids.get("unitId"), ids.get("lessonId"), moduleId);
            return moduleId;
        } else {
            int unitId = ids.get("unitId");
            Log.d("Download Info", ">>> Loading Activities for Unit: " + unitId);
            setModuleInUnitLoaded(unitId);
            return unitId;
        }
    }

    /**
     * Flattens activity ids in lesson order, then module order, and keeps duplicates.
     */
    private List<Integer> collectActivityIdsForUnit(int unitId) {
        Unit unit = courseware.getActiveCourse().getActiveLevel().getUnitById(unitId);
        List<Integer> list = new ArrayList<>();
        for (Lesson lesson : unit.getLessons()) {
            List<Integer> intList = new ArrayList<>();
            for (Module module : lesson.getModules()) {
                intList.addAll(module.getActivityIds());
            }
            list.addAll(intList);
        }
        return list;
    }

    private List<Integer> collectActivityIdsForModule(int unitId, int lessonId, int moduleId) {
        Module module = courseware.getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleById(moduleId);
        return module.getActivityIds();
    }

    /**
     * Marks every module of every lesson in the unit as loaded, without checking the stored
     * templates.
     */
    private void setModuleInUnitLoaded(int unitId) {
        Unit unit = courseware.getActiveCourse().getActiveLevel().getUnitById(unitId);
        for (Lesson lesson : unit.getLessons()) {
            for (Module module : lesson.getModules()) {
                module.setIsLoaded(true);
            }
        }
    }

    private void setModuleLoaded(int unitId, int lessonId, int moduleId) {
        Module module = courseware.getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleById(moduleId);
        module.setIsLoaded(true);
    }

    @Override
    public void removeAllCourseData() {
        dataProvider.removeAllCourseData();
    }

    @Override
    public synchronized DataLoadedResult<Void> loadLevelById(int levelId) {

        initCourse();

        try {
            // Every step that can throw comes before the level is published. A DataAccessException
            // here leaves the previous active level and ids untouched.
            Level level = locateActiveLevel(levelId);
            migrateUnitUpToDateTODB(level.getUnitIds());
            initializeModules(level);
            courseware.getActiveCourse().setActiveLevel(level);
            courseware.setActiveLevelId(level.getLevelId());

            // Keeps the current active unit when it belongs to the new level. Otherwise it moves
            // to the level's first unit.
            if (!level.getUnitIds().contains(courseware.getActiveUnitId()))
                courseware.setActiveUnitId(level.getUnitIds().get(0));

        } catch (DataAccessException e) {
            return new DataLoadedResult<>(false, e.getErrorObject());
        }
        return new DataLoadedResult<>(true);
    }

    /**
     * For each unit id with a key in the cache, the key is removed and the id is collected. All
     * collected units are then marked as non-template in the database in one call, and that call
     * is made even when the list is empty.
     */
    private void migrateUnitUpToDateTODB(List<Integer> unitIds) {
        List<Integer> intList = new ArrayList<>();
        for (Integer unitId : unitIds) {
            if (CacheDataManager.getInstance().isContainsKey(String.valueOf(unitId))) {
                intList.add(unitId);
                CacheDataManager.getInstance().removeKey(String.valueOf(unitId));
            }
        }
        dataProvider.updateUnitsIsTemplate(intList, false);
    }

    @Override
    public String getCommonTag(String serial) throws DataAccessException {
        // The two-argument forms always use the "engage_ec" group. The overloads below let the
        // caller choose the group.
        return dataProvider.getCommonTag(serial, "engage_ec");
    }

    @Override
    public boolean setCommonTag(String serial, String data) throws DataAccessException {
        return dataProvider.setCommonTag(serial, data, "engage_ec");
    }

    @Override
    public boolean clientLog(String details) throws DataAccessException {
        return dataProvider.clientLog(details);
    }

    @Override
    public String getCommonTag(String serial, String group) throws DataAccessException {
        return dataProvider.getCommonTag(serial, group);
    }

    @Override
    public boolean setCommonTag(String serial, String data, String group) throws DataAccessException {
        return dataProvider.setCommonTag(serial, data, group);
    }
}
