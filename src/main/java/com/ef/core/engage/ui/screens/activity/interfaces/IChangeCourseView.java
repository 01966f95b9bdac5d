/*
 * View contract extending IBaseView that receives a list of EnrollableCourse to show for course
 * change.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.model.EnrollableCourse;

import java.util.List;

public interface IChangeCourseView extends IBaseView {

    void updateCourses(List<EnrollableCourse> courses);
}
