/*
 * Checks DefaultPersistenceManager against a Robolectric application context, with a new manager
 * built before each test. Most tests share one small fixture: a course tree for user "42" with one
 * unit, two lessons and one module under level 1. Each test saves entities through the manager and
 * reads them back through the manager's own queries. The areas covered are course items and
 * relations, activity templates, blurbs per culture, progress and its sync flag, enrollments,
 * study plan progress and level zero evaluations. The last test expects failures to arrive wrapped
 * in PersistenceException and a failed batch save to leave nothing behind.
 */
package com.ef.mobile.persistence.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemEntityType;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationCategoryEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationOptionEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.ef.mobile.persistence.util.EnrollmentBuilder;
import com.ef.mobile.persistence.util.ProgressBuilder;
import com.ef.mobile.persistence.vo.ProgressItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultPersistenceManagerTest {

    /**
     * USER is a string id, while the course ids are ints. The ids sit in different ranges (1, 10,
     * 100, 1000) so that a mix-up between levels, units, lessons and modules shows in the
     * assertions.
     */
    private static final String USER = "42";
    private static final int LEVEL = 1;
    private static final int UNIT = 10;
    private static final int LESSON = 100;
    private static final int MODULE = 1000;

    private DefaultPersistenceManager manager;

    @Before
    public void openDatabase() {
        // Each test gets its own manager instance, built on the Robolectric application.
        manager = new DefaultPersistenceManager(RuntimeEnvironment.getApplication());
    }

    /**
     * The title blurb id is always itemId + 1, so lesson 100 gets blurb 101, which
     * savesAndLoadsTheCourseItemTree checks. The type is stored as its enum ordinal and the
     * version is "v1".
     */
    private static CourseItemEntity item(int itemId, CourseItemEntityType type) {
        return new CourseItemEntity(null, itemId, itemId + 1, 0, type.ordinal(), 0, "", 0, "v1", true);
    }

    /**
     * Every relation is tagged with USER, LEVEL and version "v1", so lookups for any other user,
     * such as "7", find nothing.
     */
    private static RelationEntity relation(int itemId, int parentId, CourseItemEntityType type) {
        return new RelationEntity(null, itemId, parentId, type.ordinal(), "", USER, LEVEL, "v1");
    }

    /** Unit 10 > lessons 100, 101 > module 1000, all in level 1. */
    private void saveCourseTree() {
        // Lesson 101 is both a second lesson and the title blurb id of lesson 100; the two uses
        // never meet in one query.
        List<CourseItemEntity> items = Arrays.asList(item(UNIT, CourseItemEntityType.UNIT),
                item(LESSON, CourseItemEntityType.LESSON), item(LESSON + 1, CourseItemEntityType.LESSON),
                item(MODULE, CourseItemEntityType.MODULE));
        manager.saveCourseItemEntityList(items);
        // The unit's parent id is LEVEL, so the tree hangs under level 1. USER is also passed as
        // its own argument alongside the one inside each relation.
        manager.saveRelationEntityList(Arrays.asList(relation(UNIT, LEVEL, CourseItemEntityType.UNIT),
                relation(LESSON, UNIT, CourseItemEntityType.LESSON), relation(LESSON + 1, UNIT, CourseItemEntityType.LESSON),
                relation(MODULE, LESSON, CourseItemEntityType.MODULE)), USER);
    }

    /**
     * Keeps the list order, so the assertions below also check the order in which children come
     * back.
     */
    private static List<Integer> itemIds(List<CourseItemEntity> items) {
        List<Integer> ids = new ArrayList<>();
        for (CourseItemEntity item : items) {
            ids.add(item.getItemId());
        }
        return ids;
    }

    @Test
    public void savesAndLoadsTheCourseItemTree() throws PersistenceException {
        saveCourseTree();
        // Saving the same items and relations again adds no second row.
        saveCourseTree();

        // Each id appears once even after two saves, which is what shows the repeated save added
        // no duplicates.
        assertEquals(Arrays.asList(LESSON, LESSON + 1), itemIds(manager.getCourseEntityByParentId(UNIT, USER)));
        assertEquals(Collections.singletonList(MODULE), itemIds(manager.getCourseEntityByParentId(LESSON, USER)));
        assertEquals(LESSON + 1, manager.getCourseEntityByItemId(LESSON, "v1").getTitleBlurbId());
        // The version is found through USER's relation for the module; user "7" has no relations,
        // so the lookup yields null.
        assertEquals("v1", manager.retrieveCourseVersionFor(MODULE, USER));
        assertNull(manager.retrieveCourseVersionFor(MODULE, "7"));
    }

    @Test
    public void loadsTheTemplatesOfEveryActivityOfAModule() throws PersistenceException {
        // Only relations are saved here, with no course items, so the templates are reached purely
        // through activity relations whose parent is the module.
        manager.saveRelationEntityList(Arrays.asList(relation(2000, MODULE, CourseItemEntityType.ACTIVITY),
                relation(2001, MODULE, CourseItemEntityType.ACTIVITY)), USER);
        manager.saveActivityTemplates(Arrays.asList(new ActivityTemplateEntity(null, 2000, "{\"activityId\":2000}"),
                new ActivityTemplateEntity(null, 2001, "{\"activityId\":2001}")));

        List<ActivityTemplateEntity> templates = manager.getActivityTemplateListByModuleId(MODULE);

        assertEquals(2, templates.size());
        assertEquals(Arrays.asList(2000, 2001), Arrays.asList(templates.get(0).getActivityId(), templates.get(1).getActivityId()));
    }

    @Test
    public void loadsBlurbsOfOneCulture() throws PersistenceException {
        manager.saveCultureCodes(Arrays.asList(new CultureCodeEntity(null, "en", "English"),
                new CultureCodeEntity(null, "zh-CN", "Chinese")));
        // The integer ids are assigned by the manager, so the test reads them back instead of
        // assuming values.
        int english = manager.getCultureCodeIntegerId("en");
        int chinese = manager.getCultureCodeIntegerId("zh-CN");
        // createBlurbPrimaryKey combines the blurb id with the culture id. That lets blurb 1200 be
        // stored once in English and once in Chinese without the rows colliding.
        manager.saveBlurbs(Arrays.asList(
                new BlurbEntity(manager.createBlurbPrimaryKey(1200, english), 1200, "Hello", english),
                new BlurbEntity(manager.createBlurbPrimaryKey(1200, chinese), 1200, "你好", chinese),
                new BlurbEntity(manager.createBlurbPrimaryKey(1300, english), 1300, "Bye", english)));

        List<BlurbEntity> blurbs = manager.getBlurbs(Arrays.asList(1200, 1300), chinese);

        // 1300 has no Chinese translation and is left out.
        assertEquals(1, blurbs.size());
        assertEquals("你好", blurbs.get(0).getTranslation());
        assertEquals("Bye", manager.getBlurb(1300, english).getTranslation());
        // A culture code that was never saved yields -1.
        assertEquals(-1, manager.getCultureCodeIntegerId("fr"));
    }

    @Test
    public void groupsProgressItemsByTypeAndKeepsModuleProgressOnContentChange() {
        saveCourseTree();
        // The unit and lesson are passed true and the module false; only the module is later
        // reported as unsynced. The module carries score 80, and the lesson carries state 2.
        manager.saveProgress(Arrays.asList(
                ProgressBuilder.genProgressEntity(USER, UNIT, 0, 0, 0, 1, true, 0),
                ProgressBuilder.genProgressEntity(USER, LESSON, 0, 0, 0, 2, true, 0),
                ProgressBuilder.genProgressEntity(USER, MODULE, 80, 1, 2, 1, false, 0)));

        // Results are keyed first by type ordinal, then by item id. With one entry per type, the
        // outer map has three keys.
        HashMap<Integer, HashMap<Integer, ProgressItem>> progresses = manager.retrieveCurrentUserProgresses(USER, LEVEL);
        assertEquals(2, progresses.get(CourseItemEntityType.LESSON.ordinal()).get(LESSON).getState());
        assertEquals(80, progresses.get(CourseItemEntityType.MODULE.ordinal()).get(MODULE).getScore());
        assertEquals(3, progresses.size());
        List<ProgressEntity> unsynced = manager.getUnsyncedModuleProgresses(USER);
        assertEquals(1, unsynced.size());
        assertEquals(MODULE, unsynced.get(0).getProgressId());

        // After a content change the test expects lesson progress to be gone, module progress to
        // survive with its score, and the course items to be cleared.
        manager.handleContentChange();

        assertNull(manager.loadProgress(USER, LESSON));
        assertEquals(80, manager.loadProgress(USER, MODULE).getScore());
        assertNull(manager.getCourseEntityByItemId(UNIT, "v1"));
    }

    @Test
    public void deletesOnlyTheMembersUnsyncedProgress() {
        // User "7" also has unsynced module progress, which lets the test show that deletions stay
        // within one user.
        manager.saveProgress(Arrays.asList(
                ProgressBuilder.genProgressEntity(USER, LESSON, 0, 0, 0, 2, true, 0),
                ProgressBuilder.genProgressEntity(USER, MODULE, 80, 0, 0, 1, false, 0),
                ProgressBuilder.genProgressEntity("7", MODULE, 60, 0, 0, 1, false, 0)));

        // Only USER's entries saved with false are expected to go. USER's lesson saved with true
        // stays, and user "7" is untouched.
        manager.removeLocalProgressByUserId(USER);

        assertEquals(2, manager.loadProgress(USER, LESSON).getState());
        assertNull(manager.loadProgress(USER, MODULE));
        assertEquals(60, manager.loadProgress("7", MODULE).getScore());

        // This deletes the rest of USER's progress, whatever its flag, while user "7"'s unsynced
        // row remains.
        manager.removeProgressByUserId(USER);

        assertNull(manager.loadProgress(USER, LESSON));
        assertEquals(1, manager.getUnsyncedProgresses("7").size());
    }

    @Test
    public void storesAnEnrollmentWithItsLevels() {
        // The course id 7 and user id 42 here are the values queried below.
        manager.saveEnrollableCourseListForUser(Collections.singletonList(
                EnrollmentBuilder.genEnrollmentCourseEntity(7, 1, 42, "GE", "General English", true, false, null)));
        // Both levels carry course id 7 as their last argument, which links them to the course and
        // makes them appear in getEnrollableLevels.
        manager.saveEnrollableLevelList(Arrays.asList(
                EnrollmentBuilder.genEnrollmentLevelEntity(70, true, 1, "Level 1", "", "", 700, false, 7),
                EnrollmentBuilder.genEnrollmentLevelEntity(71, false, 2, "Level 2", "", "", 710, false, 7)));

        List<EnrollableCourseNewEntity> courses = manager.getEnrollableCourseListByUser(42);
        assertEquals(1, courses.size());
        assertEquals(2, courses.get(0).getEnrollableLevels().size());
        assertEquals(Long.valueOf(7), manager.getContainingEnrollableCourseByLevelId(71).getCourseId());

        // Removing the user's courses must also drop the level links: level 70 then resolves to no
        // course.
        manager.removeEnrollableCourseListByUser(42);

        assertTrue(manager.getEnrollableCourseListByUser(42).isEmpty());
        assertNull(manager.getContainingEnrollableCourseByLevelId(70));
    }

    @Test
    public void removesStudyPlanProgressWithItsUnits() {
        // Level 70 belongs to user 42; both units carry 70 as their last argument, which attaches
        // them to it.
        manager.saveStudyPlanProgress(new StudyPlanProgressEntity(42L, 70L, "Level 1", 1, true, 1));
        manager.saveStudyPlanUnitProgress(Arrays.asList(new StudyPlanUnitProgressEntity(700L, "Unit 1", 2, 1, 70),
                new StudyPlanUnitProgressEntity(701L, "Unit 2", 0, 2, 70)));

        List<StudyPlanProgressEntity> levels = manager.getStudyPlanProgress(42L);
        assertEquals(1, levels.size());
        assertEquals(2, levels.get(0).getStudyPlanUnitProgresses().size());

        manager.removeStudyPlanProgress(42L);

        assertTrue(manager.getStudyPlanProgress(42L).isEmpty());
        // Saving the same level again must bring back no units. This shows the removal deleted the
        // unit rows as well, not just the level.
        StudyPlanProgressEntity stored = new StudyPlanProgressEntity(42L, 70L, "Level 1", 1, true, 1);
        manager.saveStudyPlanProgress(stored);
        assertTrue(manager.getStudyPlanProgress(42L).get(0).getStudyPlanUnitProgresses().isEmpty());
    }

    @Test
    public void buildsTheLevelZeroEvaluationTree() {
        // Categories point to evaluation 5 through their last argument, and options point to
        // category "A5". Evaluation 6 gets no categories.
        manager.saveLevelZeroEvaluations(Arrays.asList(new LevelZeroEvaluationEntity(5L, 1, false),
                new LevelZeroEvaluationEntity(6L, 2, true)));
        // Category B has -1 where A has 3, and B receives no options. The assertions expect A's
        // selected option to be 3 and B's option list to be empty.
        manager.saveLevelZeroEvaluationCategories(Arrays.asList(
                new LevelZeroEvaluationCategoryEntity("A5", "A", "Speaking", "", 3, 5L),
                new LevelZeroEvaluationCategoryEntity("B5", "B", "Listening", "", -1, 5L)));
        manager.saveLevelZeroEvaluationOptions(Arrays.asList(new LevelZeroEvaluationOptionEntity("A5-3", 3, "Good", "A5"),
                new LevelZeroEvaluationOptionEntity("A5-4", 4, "Great", "A5")));

        List<LevelZeroEvaluationEntity> evaluations = manager.getLevelZeroEvaluations();

        assertEquals(2, evaluations.size());
        List<LevelZeroEvaluationCategoryEntity> categories = evaluations.get(0).getEvaluations();
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(categories.get(0).getCategory(), categories.get(1).getCategory()));
        assertEquals(Integer.valueOf(3), categories.get(0).getSelectedOptionId());
        assertEquals(2, categories.get(0).getOptions().size());
        assertTrue(categories.get(1).getOptions().isEmpty());
        assertTrue(evaluations.get(1).getEvaluations().isEmpty());
    }

    @Test
    public void wrapsFailuresInPersistenceExceptionAndRollsBack() {
        try {
            // The null id list is expected to surface as a PersistenceException whose cause is the
            // NullPointerException.
            manager.getBlurbs(null, 1);
            fail();
        } catch (PersistenceException e) {
            assertTrue(e.getCause() instanceof NullPointerException);
        }
        try {
            // The second entry fails after the first was written; the transaction undoes both.
            manager.saveCultureCodes(Arrays.asList(new CultureCodeEntity(null, "en", "English"), null));
            fail();
        } catch (PersistenceException e) {
            // An empty table confirms that the "en" row written before the null entry was rolled
            // back.
            assertTrue(manager.getCultureCodes().isEmpty());
        }
    }
}
