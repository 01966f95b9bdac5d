/*
 * Base view that closes itself and enables or disables its button.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;

public interface ILevelZeroStartNewJourneyView extends IBaseView {

    void closePage();
    void setButtonStatus(boolean enabled);
}
