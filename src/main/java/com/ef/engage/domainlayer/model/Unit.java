/*
 * Models a course unit with its ordered lesson ids and a separate map of loaded lessons. cloneFrom
 * copies only the identifying fields from the data record. Lessons are added one at a time through
 * initLesson, and the state, unlocked, up-to-date and target flags are set through their setters.
 * getLessons then joins the id list with the map and keeps the id order.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.UnitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Unit {

    /**
     * These are unit state codes. Passed is 7, not 2, which is the same raw value that
     * StudyPlanUnitProgress.cloneFrom treats as passed.
     */
    public static final int NOT_STARTED = 0;
    public static final int ON_GOING = 1;
    public static final int PASSED = 7;

    private String imagePath;
    private int unitId;
    private String title;
    /**
     * lessonIds fixes the order and count of lessons, while lessonMap holds only the lessons
     * registered through initLesson, keyed by lesson id.
     */
    private List<Integer> lessonIds = new ArrayList<>();
    private Map<Integer, Lesson> lessonMap = new HashMap<>();
    private boolean isTagetSet;
    private int unitState;
    private boolean unlocked;
    private boolean isTemplate;
    private String version;
    private boolean upToDate;

    /**
     * A null record is ignored and leaves every field as it was; a missing template flag counts as
     * a template.
     */
    public void cloneFrom(UnitData data) {
        if (data == null) {
            return;
        }
        unitId = data.getUnitId();
        title = data.getTitle();
        imagePath = data.getImagePath();
        lessonIds = data.getLessonIds();
        this.version = data.getVersion();
        isTemplate = data.getTemplate() == null ? true : data.getTemplate();
    }

    public String getImagePath() {
        return imagePath;
    }

    public Lesson getLessonById(int lessonId) {
        return lessonMap.get(lessonId);
    }

    public List<Integer> getLessonIds() {
        return lessonIds;
    }

    /**
     * Counts ids, not loaded lessons, so it can exceed the number of entries in lessonMap.
     */
    public int getLessonNum() {
        return lessonIds.size();
    }

    /**
     * Any id with no lesson registered through initLesson yields a null element, so the result
     * size always equals getLessonNum().
     */
    public List<Lesson> getLessons() {
        List<Lesson> lessons = new ArrayList<Lesson>();
        for (Integer lessonId : lessonIds) {
            lessons.add(lessonMap.get(lessonId));
        }
        return lessons;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitId() {
        return this.unitId;
    }

    public int getUnitState() {
        return unitState;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Replaces any lesson already stored under the same id.
     */
    public void initLesson(Lesson lesson) {
        this.lessonMap.put(lesson.getLessonId(), lesson);
    }

    public boolean isTagetSet() {
        return this.isTagetSet;
    }

    public boolean isTemplate() {
        return this.isTemplate;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isUpToDate() {
        return upToDate;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLessonIds(List<Integer> lessonIds) {
        this.lessonIds = lessonIds;
    }

    public void setTagetSet(boolean isTagetSet) {
        this.isTagetSet = isTagetSet;
    }

    public void setTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUnitState(int unitState) {
        this.unitState = unitState;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }
}
