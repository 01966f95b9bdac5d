/*
 * Base view for a lesson screen. It receives the progress model, a pending status per activity id,
 * and the outcome of unit creation, which follows showUnitCreating.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.execution.constants.ItemPendingStatus;

import java.util.Map;

/**
 * Inherits every IBaseView member.
 */
public interface ILessonView extends IBaseView {
    void updateProgressData(LessonViewModel moduleViewModel);

    void updateModuleItemStatus(Map<Integer, ItemPendingStatus> activitiesStatusMap);

    void updateCreateUnitResult(boolean isSuccess);

    void showUnitCreating();
}
