/*
 * Lesson screen contract extending IBaseView. It takes LessonViewModel progress updates, callbacks
 * for when unit creation starts and whether it succeeded, and a map from Integer keys to
 * ItemPendingStatus for item states.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.execution.constants.ItemPendingStatus;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;

import java.util.Map;

public interface ILessonView extends IBaseView {

    /**
     * To update the lesson progress data.
     */
    void updateProgressData(LessonViewModel progressData);

    void showUnitCreating();

    void updateCreateUnitResult(boolean success);

    void updateModuleItemStatus(Map<Integer, ItemPendingStatus> itemStatusMap);

}
