/*
 * View contract extending IBaseView that reports whether the unit target submission succeeded or
 * failed.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public interface ILevelZeroSetUnitTargetView extends IBaseView {
    void submitSuccess();
    void submitFailed();
}
