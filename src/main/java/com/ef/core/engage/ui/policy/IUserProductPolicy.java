/*
 * Declares the product-specific checks the UI consults about units and lessons, with each returned
 * boolean gating opening, locking or progress display.
 */
package com.ef.core.engage.ui.policy;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;

public interface IUserProductPolicy {
    /**
     * Returns true when the unit may proceed; implementations may show dialogs or request an app
     * update as a side effect.
     */
    boolean checkUnit(BaseActivity currentActivity, UnitViewModel unitViewModel, int levelPosition);

    boolean isLessonLocked(LessonViewModel lessonViewModel);

    boolean isProgressViewGone(UnitViewModel unitViewModel);

    boolean isUnlockByStage();
}
