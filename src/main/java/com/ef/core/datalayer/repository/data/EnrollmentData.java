/*
 * Builds a course enrollment view from a persisted enrollable course entity.
 * fromEnrollableCourseEntity sorts the entity's levels by order id, turns each one into an
 * EnrollmentLevelItem and copies the course-wide fields. setEnrollmentLevelItemList then works out
 * isEnrolled and indexCurrentLevel from the first level marked current. getBlurbIds turns level
 * display names and the course name into integers where they parse. Gson maps the level list to
 * the JSON key "levels".
 */
package com.ef.core.datalayer.repository.data;

import android.util.Log;

import com.ef.core.datalayer.DataProvider;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnrollmentData {
    private String courseName;
    private String courseTypeCode;
    @SerializedName("levels")
    private List<EnrollmentLevelItem> enrollmentLevelItemList;
    private boolean isEnrolled;
    private Boolean isAccessible;
    private Map<String, String> blurbInfoMap;
    private Boolean isToShowMoreLevel;
    /**
     * Position in enrollmentLevelItemList of the first current level, or -1 when none is current.
     * The no-argument constructor leaves it at 0, so fromEnrollableCourseEntity sets -1 before
     * assigning the list.
     */
    private int indexCurrentLevel;
    private String targetUrlForInaccessible;
    private int courseId;

    /**
     * The flags are reset before the scan because setEnrollmentLevelItemList only writes them when
     * it finds a current level.
     */
    public EnrollmentData(int courseId, List<EnrollmentLevelItem> levelItems) {
        this.blurbInfoMap = new HashMap<>();
        this.courseId = courseId;
        this.isEnrolled = false;
        this.indexCurrentLevel = -1;
        setEnrollmentLevelItemList(levelItems);
    }

    public EnrollmentData() {
        this.blurbInfoMap = new HashMap<>();
    }

    /**
     * getIsCurrent, getOrderId, getLevelId, getUnitId and getIsLevelZero are unboxed, so a null in
     * any of them throws NullPointerException. For example, levels with order ids 3, 1, 2 become
     * items in the order 1, 2, 3. If the order-2 level is current, indexCurrentLevel becomes 1 and
     * isEnrolled becomes true.
     */
    public static EnrollmentData fromEnrollableCourseEntity(EnrollableCourseNewEntity enrollableCourseNewEntity) {
        EnrollmentData enrollmentData = new EnrollmentData();
        enrollmentData.setCourseId(DataProvider.longToInteger(enrollableCourseNewEntity.getCourseId()));
        List<EnrollableLevelNewEntity> sortedEnrollableLevles = getSortedEnrollableLevles(enrollableCourseNewEntity);
        ArrayList<EnrollmentLevelItem> levelItems = new ArrayList<>(sortedEnrollableLevles.size());
        for (EnrollableLevelNewEntity enrollableLevelNewEntity : sortedEnrollableLevles) {
            levelItems.add(new EnrollmentLevelItem(enrollableLevelNewEntity.getIsCurrent().booleanValue(), enrollableLevelNewEntity.getOrderId().intValue(), DataProvider.longToInteger(enrollableLevelNewEntity.getLevelId().longValue()), enrollableLevelNewEntity.getLevelDisplayName(), enrollableLevelNewEntity.getImagePath(), enrollableLevelNewEntity.getUnitId().intValue(), enrollableLevelNewEntity.getState(), enrollableLevelNewEntity.getIsLevelZero().booleanValue()));
        }
        // These resets must come before setEnrollmentLevelItemList; swapping them would wipe the
        // values the scan just found.
        enrollmentData.setEnrolled(false);
        enrollmentData.indexCurrentLevel = -1;
        enrollmentData.setEnrollmentLevelItemList(levelItems);
        enrollmentData.setCourseTypeCode(enrollableCourseNewEntity.getCourseTypeCode());
        enrollmentData.setCourseName(enrollableCourseNewEntity.getCourseName());
        enrollmentData.setAccessible(enrollableCourseNewEntity.getIsAccessible());
        enrollmentData.setToShowMoreLevel(enrollableCourseNewEntity.getIsToShowMoreLevel());
        enrollmentData.setTargetUrlForInaccessible(enrollableCourseNewEntity.getTargetUrlForInaccessible());
        return enrollmentData;
    }

    /**
     * Linear scan for the lowest order id. Because the comparison is strict, the earliest of
     * several equal order ids wins. An empty list returns null.
     */
    private static EnrollableLevelNewEntity getSmallestOrder(List<EnrollableLevelNewEntity> list) {
        EnrollableLevelNewEntity smallest = null;
        for (EnrollableLevelNewEntity candidate : list) {
            if (smallest == null || candidate.getOrderId().intValue() < smallest.getOrderId().intValue()) {
                smallest = candidate;
            }
        }
        return smallest;
    }

    /**
     * Selection sort that pulls out the smallest remaining order each round, so the cost grows
     * with the square of the level count. The entity's levels are copied first so removing items
     * leaves the entity's own list untouched. A null order id throws NullPointerException.
     */
    public static List<EnrollableLevelNewEntity> getSortedEnrollableLevles(EnrollableCourseNewEntity enrollableCourseNewEntity) {
        List<EnrollableLevelNewEntity> remaining = new ArrayList<>();
        remaining.addAll(enrollableCourseNewEntity.getEnrollableLevels());
        List<EnrollableLevelNewEntity> sorted = new ArrayList<>();
        while (!remaining.isEmpty()) {
            EnrollableLevelNewEntity smallestOrder = getSmallestOrder(remaining);
            remaining.remove(smallestOrder);
            sorted.add(smallestOrder);
        }
        return sorted;
    }

    /**
     * Keeps the list reference and returns at the first current item, so later current flags are
     * ignored. For [false, true, true] the index becomes 1. It never clears isEnrolled or
     * indexCurrentLevel, so callers reset them first.
     */
    private void setEnrollmentLevelItemList(List<EnrollmentLevelItem> list) {
        this.enrollmentLevelItemList = list;
        if (list != null && list.size() > 0) {
            int i = 0;
            for (EnrollmentLevelItem enrollmentLevelItem : list) {
                if (enrollmentLevelItem.isCurrent()) {
                    setEnrolled(true);
                    this.indexCurrentLevel = i;
                    return;
                }
                i++;
            }
        }
    }

    public Boolean getAccessible() {
        return this.isAccessible;
    }

    /**
     * Each level display name, then the course name, is parsed with Integer.valueOf. Values that
     * fail to parse, including null, are logged and skipped. For example, names "101" and "Intro"
     * with course name "55" give [101, 55]. The course value, when it parses, is always last.
     */
    public List<Integer> getBlurbIds() {
        List<Integer> blurbIds = new ArrayList<>();
        if (this.enrollmentLevelItemList != null) {
            for (EnrollmentLevelItem enrollmentLevelItem : this.enrollmentLevelItemList) {
                try {
                    blurbIds.add(Integer.valueOf(enrollmentLevelItem.getLevelDisplayName()));
                } catch (NumberFormatException e) {
                    Log.e("Blurb", e.getMessage());
                }
            }
        }
        try {
            blurbIds.add(Integer.valueOf(getCourseName()));
        } catch (NumberFormatException e) {
            Log.e("Blurb", e.getMessage());
        }
        return blurbIds;
    }

    /**
     * Returns the live map. Both constructors start it empty, but the setter can replace it with
     * another map or null.
     */
    public Map<String, String> getBlurbInfoMap() {
        return this.blurbInfoMap;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getCourseTypeCode() {
        return this.courseTypeCode;
    }

    public List<EnrollmentLevelItem> getEnrollmentLevelItemList() {
        return this.enrollmentLevelItemList;
    }

    public String getTargetUrlForInaccessible() {
        return this.targetUrlForInaccessible;
    }

    public boolean isEnrolled() {
        return this.isEnrolled;
    }

    public Boolean isToShowMoreLevel() {
        return this.isToShowMoreLevel;
    }

    public void setAccessible(Boolean isAccessible) {
        this.isAccessible = isAccessible;
    }

    public void setBlurbInfoMap(Map<String, String> blurbInfoMap) {
        this.blurbInfoMap = blurbInfoMap;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseTypeCode(String courseTypeCode) {
        this.courseTypeCode = courseTypeCode;
    }

    public void setEnrolled(boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public void setTargetUrlForInaccessible(String targetUrlForInaccessible) {
        this.targetUrlForInaccessible = targetUrlForInaccessible;
    }

    public void setToShowMoreLevel(Boolean isToShowMoreLevel) {
        this.isToShowMoreLevel = isToShowMoreLevel;
    }
}
