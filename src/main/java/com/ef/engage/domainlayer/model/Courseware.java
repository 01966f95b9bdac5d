/*
 * Holds the user's current navigation point: the active course, plus active level and unit ids
 * that start at INVALID_ID, and a flag for whether the active unit changed. Its content resource
 * provider is injected from the domain graph when the object is built.
 */
package com.ef.engage.domainlayer.model;

import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import javax.inject.Inject;

public class Courseware {
    public static final int INVALID_ID = -1;

    @Inject
    protected ContentResourceProvider contentResourceProvider;

    private Course activeCourse;
    private int activeLevelId = INVALID_ID;
    private int activeUnitId = INVALID_ID;

    private boolean isActiveUnitChanged;

    /**
     * Injection runs inside the constructor, so contentResourceProvider is set before the first
     * getter call.
     */
    public Courseware (){
        DomainProvider.getDomainGraph().inject(this);
    }

    public Course getActiveCourse() {
        return activeCourse;
    }

    /**
     * Returns null when there is no active course; otherwise returns the course's active level.
     * This can differ from activeLevelId, which is stored separately.
     */
    public Level getActiveLevel(){
        if(this.getActiveCourse() != null){
            return this.getActiveCourse().getActiveLevel();
        }
        return null;
    }

    public int getActiveLevelId() {
        return activeLevelId;
    }

    public int getActiveUnitId() {
        return activeUnitId;
    }

    public ContentResourceProvider getContentResourceProvider() {
        return contentResourceProvider;
    }


    public boolean isActiveUnitChanged() {
        return isActiveUnitChanged;
    }

    public void setActiveCourse(Course activeCourse) {
        this.activeCourse = activeCourse;
    }


    public void setActiveLevelId(int activeLevelId) {
        this.activeLevelId = activeLevelId;
    }

    public void setActiveUnitChanged(boolean activeUnitChanged) {
        isActiveUnitChanged = activeUnitChanged;
    }

    public void setActiveUnitId(int activeUnitId) {
        this.activeUnitId = activeUnitId;
    }

}
