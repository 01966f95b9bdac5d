/*
 * Fetches the enrollable course list from the domain provider and pushes it to the change-course
 * view. It does this when initLevels is called and again after each user-context update whose
 * status is SUCCESS.
 */
package com.ef.core.engage.deprecatedui.presenters;

import android.content.Context;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IChangeCourseView;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.List;

public class ChangeCoursePresenter<W extends IChangeCourseView> extends BasePresenter<W>
{
    /**
     * Last list loaded from the domain provider. It stays null until initLevels runs or a
     * successful user-context update arrives.
     */
    protected List<EnrollableCourse> enrollableCourses;

    public ChangeCoursePresenter(W view, Context context)
    {
        super(view, context);
    }


    private void loadEnrollableCourses()
    {
        enrollableCourses = getDomainProvider().getEnrollCourses();

        getView().updateCourses(enrollableCourses);
    }

    /**
     * The constructor loads nothing, so a caller must invoke this to show the first course list.
     */
    public void initLevels()
    {
        loadEnrollableCourses();
    }

    @Override
    public void processUpdateUserContextEvent(UpdateUserContextEvent event)
    {
        // The base class handles the event first, then courses are reloaded only for status SUCCESS.
        super.processUpdateUserContextEvent(event);

        if(event.getStatus() == BaseEvent.SUCCESS)
        {
            loadEnrollableCourses();
        }
    }
}
