/*
 * Base view that is handed the list of courses the user can enroll in.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.List;

public interface IChangeCourseView extends IBaseView {
    void updateCourses(List<EnrollableCourse> courses);
}
