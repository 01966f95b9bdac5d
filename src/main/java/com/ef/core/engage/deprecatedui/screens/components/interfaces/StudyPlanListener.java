/*
 * Callback reporting a tapped lesson by unit index, lesson index and unit type.
 */
package com.ef.core.engage.deprecatedui.screens.components.interfaces;

public interface StudyPlanListener {
    void onLessonClicked(int unitIndex, int lessonIndex, int unitType);
}
