/*
 * Contract that decides, per user product, whether lessons are locked, whether a unit's progress
 * view is hidden, whether units unlock by stage, and whether a unit may open.
 */
package com.ef.core.engage.deprecatedui.policy;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;

public interface IUserProductPolicy {

    boolean isLessonLocked(LessonViewModel lesson);

    boolean isProgressViewGone(UnitViewModel unit);

    boolean isUnlockByStage();

    boolean checkUnit(BaseActivity activity, UnitViewModel unitVM, int position);
}
