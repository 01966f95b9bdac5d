/*
 * Base view told whether a unit-target submission failed or succeeded.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;

public interface ILevelZeroSetUnitTargetView extends IBaseView {
    void submitFailed();

    void submitSuccess();
}
