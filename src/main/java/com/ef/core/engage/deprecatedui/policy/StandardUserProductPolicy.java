/*
 * Policy for users who are not Phoenix users. Lessons and units are gated by lock and out-of-date
 * state. checkUnit allows a unit only after it passes the checking, out-of-date, lock and version
 * checks in turn, and may show a dialog or force an update on the way.
 */
package com.ef.core.engage.deprecatedui.policy;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.components.BaseMeComponent;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LockState;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;
import com.ef.core.engage.handlers.AppUpdateHandler;

class StandardUserProductPolicy implements IUserProductPolicy {

    @Override
    public boolean isUnlockByStage() {
        return false;
    }

    @Override
    public boolean isLessonLocked(LessonViewModel vm) {
        // A lesson counts as locked when it is not unlocked, or when it is out of date even though
        // unlocked. For example, unlocked and out of date gives true.
        return vm.isUnlocked() == false || vm.isOutOfDate();
    }

    @Override
    public boolean isProgressViewGone(UnitViewModel unit) {
        // Any lock state other than UNLOCKED hides the progress view.
        return unit.getLockState() != LockState.UNLOCKED;
    }

    @Override
    public boolean checkUnit(BaseActivity activity,
                             UnitViewModel unitVM,
                             int position) {
        // The checks short-circuit, so the lock dialog can appear only when the unit is neither
        // checking nor out of date.
        if (unitVM.isUnitChecking() ||
            unitVM.isUnitOutOfDate() ||
            showLockDialogIfLocked(activity, unitVM)) {
            return false;
        }

        // Unlike the Phoenix policy, an unsupported child version blocks the unit as well as
        // forcing an update.
        if (!unitVM.getChild(position).isVersionSupported()) {
            AppUpdateHandler.Companion.getInstance().forceUpdate();
            return false;
        }

        return true;
    }


    private boolean showLockDialogIfLocked(BaseActivity activity,
                                           UnitViewModel unitVM) {
        // In a debug build with the debug unlock flag set, the lock check is skipped, so no dialog
        // appears and the unit is treated as unlocked.
        if (EFDroidApp.isDebug() && BaseMeComponent.debugUnlock) {
            return false;
        }
        if (unitVM.isUnitLocked()) {
            activity.showLockDialogBox();
            return true;
        }
        return false;
    }
}
