/*
 * Callback that receives the plan position, lesson position and module id of a clicked lesson.
 */
package com.ef.core.engage.ui.screens.components.interfaces;

public interface StudyPlanListener {
    void onLessonClicked(int planPosition,int lessonPosition,int moduleId);
}
