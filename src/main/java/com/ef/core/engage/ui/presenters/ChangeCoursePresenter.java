/*
 * Fetches the enrollable courses from the domain provider, keeps them in a field for subclasses
 * and pushes them to the view, first when initLevels runs and again after each successful user
 * context update.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.interfaces.IChangeCourseView;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.List;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class ChangeCoursePresenter<W extends IChangeCourseView> extends BasePresenter<W> {

    /**
     * Last list fetched; null until initLevels or a successful context update has run.
     */
    protected List<EnrollableCourse> enrollableCourses;

    public ChangeCoursePresenter(W view, Context context) {
        super(view, context);
    }

    private void updateCourses() {
        // Replaces the cached list before the view gets it, so subclasses read the same list the
        // view shows.
        enrollableCourses = getDomainProvider().getEnrollCourses();
        getView().updateCourses(enrollableCourses);
    }

    public void initLevels() {
        updateCourses();
    }

    @Override
    public void processUpdateUserContextEvent(UpdateUserContextEvent event) {
        super.processUpdateUserContextEvent(event);

        // Only status SUCCESS reloads courses. The base handler always runs first.
        if (event.getStatus() == BaseEvent.SUCCESS) {
            updateCourses();
        }
    }
}
