/*
 * Models a course the user can enroll in, together with its list of enrollable levels, and tracks
 * which level is current. The constructor picks the current level from the levels' own flags.
 * setEnrollableLevelById later moves that mark and keeps the flags and the cached reference in
 * step. The enrolled-level getters throw a checked exception when no level is current. Most list
 * methods need enrollableLevels to be non-null, which the no-argument constructor does not
 * provide.
 */
package com.ef.engage.domainlayer.model;

import com.ef.engage.domainlayer.execution.exceptions.EnrolledCourseDataException;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Enrolled course
 */
public class EnrollableCourse {

    /**
     * Course type codes that courseTypeCode may hold.
     */
    public static final String TRAVEL_ENGLISH = "TRV";
    public static final String GENERAL_ENGLISH = "GE";
    public static final String BUSINESS_ENGLISH = "BE";
    public static final String INDUSTRY_ENGLISH = "IND";

    private int     courseId;
    private List<EnrollableLevel> enrollableLevels;
    private boolean isEnrolled;

    private String  courseTypeCode;   //BE, GE, TRV, IND

    private String  courseName;
    private Boolean  isAccessible;
    private Boolean isToShowMoreLevel;
    private String targetUrlForInaccessible;

    /**
     * Cached reference to the level whose isCurrent flag is set; null when no level is current.
     */
    private EnrollableLevel currentEnrollableLevel;

    /**
     * Picks the first level flagged current; later flagged levels are ignored, and if none is
     * flagged the cached reference is left null.
     */
    private void prepareEnrolledLevel(){
        for(EnrollableLevel enrollableLevel: enrollableLevels){
            if(enrollableLevel.isCurrent()){
                currentEnrollableLevel = enrollableLevel;
                break;
            }
        }
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTypeCode(){
        return courseTypeCode;
    }

    public EnrollableLevel getCurrentEnrollableLevel() {
        return currentEnrollableLevel;
    }

    public List<EnrollableLevel> getEnrollableLevels() {
        return enrollableLevels;
    }

    /**
     * The three enrolled-level getters throw EnrolledCourseDataException instead of returning a
     * default when no level is current.
     */
    public String getEnrolledLevelDisplayName() throws EnrolledCourseDataException{
        if(currentEnrollableLevel == null){
            throw new EnrolledCourseDataException("enrolled level display name not found");
        }
        return currentEnrollableLevel.getLevelDisplayName();
    }

    public int getEnrolledLevelId() throws EnrolledCourseDataException {
        if(currentEnrollableLevel == null){
            throw new EnrolledCourseDataException("enrolled level not found");
        }
        return currentEnrollableLevel.getLevelId();
    }

    public int getEnrolledUnitId() throws EnrolledCourseDataException {
        if(currentEnrollableLevel == null){
            throw new EnrolledCourseDataException("enrolled unit not found");
        }
        return currentEnrollableLevel.getUnitId();
    }

    /**
     * Returns the id of the first level-zero entry in list order, or -1 when there is none.
     */
    public int getFirstLevelZeroId(){
        int levelId = -1;
        for(EnrollableLevel enrollableLevel: enrollableLevels){
            if(enrollableLevel.isLevelZero()){
                levelId = enrollableLevel.getLevelId();
                break;
            }
        }
        return levelId;
    }

    /**
     * Builds a new list in enrollment order on each call, so changing the result does not touch
     * the course.
     */
    public List<Integer> getLevelIds() {
        List<Integer> levelIds = new ArrayList<>();
        for(EnrollableLevel enrollableLevel: enrollableLevels){
            levelIds.add(enrollableLevel.getLevelId());
        }
        return  levelIds;
    }

    public List<String> getLevelNames() {
        List<String> levelNames = new ArrayList<>();
        for(EnrollableLevel enrollableLevel: enrollableLevels){
            levelNames.add(enrollableLevel.getLevelDisplayName());
        }
        return  levelNames;
    }

    public String getTargetUrlForInaccessible() {
        return targetUrlForInaccessible;
    }

    public Boolean isAccessible() {
        return isAccessible;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    /**
     * Judged by orderId being 1, not by list position; this throws NullPointerException if no
     * level is current.
     */
    public boolean isFirstEnrollableLevel(){
        return (currentEnrollableLevel.getOrderId() == 1);
    }

    /**
     * Compares against the last element of the list, so the list order decides which level counts
     * as last. An empty list throws IndexOutOfBoundsException.
     */
    public boolean isLastEnrollableLevel(){
        int currentEnrolledId = currentEnrollableLevel.getLevelId();

        return currentEnrolledId == enrollableLevels.get(enrollableLevels.size() - 1).getLevelId();
    }

    /**
     * Returns false both for a non-level-zero match and for an id that is not in the list.
     */
    public boolean isLevelZero(int levelId){
        for(EnrollableLevel enrollableLevel: enrollableLevels){
            if(enrollableLevel.getLevelId() == levelId){
                return enrollableLevel.isLevelZero();
            }
        }
        return false;
    }

    public Boolean isToShowMoreLevel() {
        return isToShowMoreLevel;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Clears the current reference first, then marks only matching ids current and every other
     * level not current. An unknown id therefore leaves no level current and returns false. If ids
     * repeat, all matches are flagged and the last one is cached.
     */
    public boolean setEnrollableLevelById(int levelId) {
        boolean isFound = false;
        currentEnrollableLevel = null;
        for(EnrollableLevel enrollableLevel: enrollableLevels){
            if(enrollableLevel.getLevelId() == levelId){
                enrollableLevel.setCurrent(true);
                currentEnrollableLevel = enrollableLevel;
                isFound = true;
            }else {
                enrollableLevel.setCurrent(false);
            }
        }

        return isFound;
    }

    public void setEnrollableUnitById(int unitId) {
        // Throws IllegalArgumentException when no level is current, before the unit id is written
        // onto that level.
        Preconditions.checkArgument(currentEnrollableLevel!=null);
        this.currentEnrollableLevel.setUnitId(unitId);

    }

    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    public void setTargetUrlForInaccessible(String targetUrlForInaccessible) {
        this.targetUrlForInaccessible = targetUrlForInaccessible;
    }

    public void setToShowMoreLevel(Boolean toShowMoreLevel) {
        isToShowMoreLevel = toShowMoreLevel;
    }

    /**
     * Leaves enrollableLevels null; list-based methods throw until levels are supplied through the
     * other constructor.
     */
    public EnrollableCourse() {
    }

    @Override
    public String toString() {
        return "EnrollableCourse{" +
                "courseId=" + courseId +
                ", enrollableLevels=" + enrollableLevels +
                ", isEnrolled=" + isEnrolled +
                ", currentEnrollableLevel=" + currentEnrollableLevel +
                ", courseTypeCode='" + courseTypeCode + '\'' +
                ", courseName='" + courseName + '\'' +
                ", isAccessible=" + isAccessible +
                ", isToShowMoreLevel=" + isToShowMoreLevel +
                ", targetUrlForInaccessible='" + targetUrlForInaccessible + '\'' +
                '}';
    }

    public EnrollableCourse(int courseId, List<EnrollableLevel> enrollableLevels, boolean isEnrolled,
                            String courseTypeCode, String courseName, Boolean isAccessible,
                            Boolean isToShowMoreLevel, String targetUrlForInaccessible) {
        this.courseId = courseId;
        this.enrollableLevels = enrollableLevels;
        this.isEnrolled = isEnrolled;
        this.courseTypeCode = courseTypeCode;
        this.courseName = courseName;
        this.courseTypeCode = courseTypeCode;
        this.courseName = courseName;
        this.isAccessible = isAccessible;
        this.isToShowMoreLevel = isToShowMoreLevel;
        this.targetUrlForInaccessible = targetUrlForInaccessible;

        // Runs last so the current level is chosen from the final list; enrollableLevels must be
        // non-null here.
        prepareEnrolledLevel();
    }
}
