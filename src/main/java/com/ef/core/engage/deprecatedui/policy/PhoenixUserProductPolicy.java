/*
 * Policy chosen for Phoenix users: units unlock by stage, no lesson is ever reported locked, and
 * the unit progress view is never hidden.
 */
package com.ef.core.engage.deprecatedui.policy;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;
import com.ef.core.engage.handlers.AppUpdateHandler;

class PhoenixUserProductPolicy implements IUserProductPolicy {

    @Override
    public boolean isUnlockByStage() {
        return true;
    }

    @Override
    public boolean isLessonLocked(LessonViewModel vm) {
        return false;
    }

    @Override
    public boolean isProgressViewGone(UnitViewModel unit) {
        return false;
    }

    @Override
    public boolean checkUnit(BaseActivity activity,
                             UnitViewModel unitVM,
                             int position) {
        // Unsupported content forces an app update, but the unit stays accessible
        if (!unitVM.getChild(position).isVersionSupported()) {
            // The update is triggered, but the method still returns true, so the caller proceeds
            // to open the unit. Only the child at the given position is checked for version
            // support.
            AppUpdateHandler.Companion.getInstance().forceUpdate();
        }
        return true;
    }
}
