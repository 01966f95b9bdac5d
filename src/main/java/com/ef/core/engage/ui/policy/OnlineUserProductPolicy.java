/*
 * A strict policy that blocks a unit while it is checking, out of date, locked or needs a newer
 * app version, locks lessons that are not unlocked or are out of date, and hides progress unless
 * the unit is fully unlocked.
 */
package com.ef.core.engage.ui.policy;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.handlers.AppUpdateHandler;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.components.BaseMeFragment;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.LockState;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;

class OnlineUserProductPolicy implements IUserProductPolicy {
    private boolean checkLocking(BaseActivity currentActivity, UnitViewModel unitViewModel) {
        // In debug builds with the debug unlock flag set, the lock check is skipped entirely, so
        // no lock dialog appears.
        if (EFDroidApp.isDebug() && BaseMeFragment.debugUnlock) return false;
        if (unitViewModel.isUnitLocked()) {
            currentActivity.showLockDialogBox();
            return true;
        }
        return false;
    }

    @Override
    public boolean checkUnit(BaseActivity currentActivity, UnitViewModel unitViewModel, int levelPosition) {
        // The checks run in this order, so a checking or out-of-date unit is rejected silently
        // before any lock dialog or update prompt can appear.
        if (unitViewModel.isUnitChecking() || unitViewModel.isUnitOutOfDate()) return false;
        if (checkLocking(currentActivity, unitViewModel)) return false;
        // Reached only after the lock check passes; the forced update is requested and the unit is
        // still blocked.
        if (!unitViewModel.getChild(levelPosition).isVersionSupported()) {
            AppUpdateHandler.Companion.getInstance().forceUpdate();
            return false;
        }
        return true;
    }

    @Override
    public boolean isLessonLocked(LessonViewModel lesson) {
        return !lesson.isUnlocked() || lesson.isOutOfDate();
    }

    @Override
    public boolean isProgressViewGone(UnitViewModel unitViewModel) {
        return unitViewModel.getLockState() != LockState.UNLOCKED;
    }

    @Override
    public boolean isUnlockByStage() {
        return false;
    }
}
