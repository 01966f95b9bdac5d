/*
 * A permissive policy in which no lesson is locked, progress stays visible and unlocking goes by
 * stage, and every unit may open.
 */
package com.ef.core.engage.ui.policy;

import com.ef.core.engage.handlers.AppUpdateHandler;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;

class NewOnlineUserProductPolicy implements IUserProductPolicy {
    @Override
    public boolean checkUnit(BaseActivity currentActivity, UnitViewModel unitViewModel, int levelPosition) {
        // An unsupported version only requests a forced update here; it does not block, since the
        // method still returns true.
        if (!unitViewModel.getChild(levelPosition).isVersionSupported()) {
            AppUpdateHandler.Companion.getInstance().forceUpdate();
        }
        return true;
    }

    @Override
    public boolean isLessonLocked(LessonViewModel lesson) {
        return false;
    }

    @Override
    public boolean isProgressViewGone(UnitViewModel unitViewModel) {
        return false;
    }

    @Override
    public boolean isUnlockByStage() {
        return true;
    }
}
