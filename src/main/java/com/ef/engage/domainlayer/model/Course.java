/*
 * Course model with a title, id, ordered level ids and a passed flag. Level objects are cached by
 * id in levelMap, and one of them is marked as the active level.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.CourseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Course {

    private String title;
    private int courseId;

    private List<Integer> levelIds;
    private boolean passed = false;

    /**
     * Only levels passed to initLevel or setActiveLevel are here; getLevelById returns null for
     * any other id.
     */
    private Map<Integer, Level> levelMap = new HashMap<>();

    /**
     * Volatile and read and written under the instance lock, so the active level set on one thread
     * is seen by others.
     */
    private volatile Level activeLevel;

    public Course() {
    }

    public Course(int courseId, List<Integer> levelIds) {
        this.courseId = courseId;
        this.levelIds = levelIds;
    }

    /**
     * Copies id, title and level ids from the data object; null input leaves the course unchanged.
     */
    public void cloneFrom(CourseData courseData){
        if(courseData == null){
            return;
        }
        this.courseId = courseData.getCourseId();
        this.title = courseData.getTitle();
        this.levelIds = courseData.getLevelIds();

    }

    synchronized public Level getActiveLevel() {
        return activeLevel;
    }

    public int getCourseId() {
        return courseId;
    }

    public Level getLevelById(int levelId){
        if(levelMap != null){
            return levelMap.get(levelId);
        }
        return null;
    }

    public List<Integer> getLevelIds() {
        return levelIds;
    }

    public int getLevelNum() {
        // Requires levelIds to be set, otherwise this throws NullPointerException.
        return levelIds.size();
    }

    public boolean getPassed() {
        return passed;
    }

    public String getTitle() {
        return title;
    }

    public void initLevel(Level level){
        levelMap.put(level.getLevelId(), level);
    }

    /**
     * Also caches the new level by its id, so newLevel must not be null.
     */
    synchronized public void setActiveLevel(Level newLevel) {
        this.activeLevel = newLevel;
        initLevel(activeLevel);
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setLevelIds(List<Integer> levelIds) {
        this.levelIds = levelIds;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
