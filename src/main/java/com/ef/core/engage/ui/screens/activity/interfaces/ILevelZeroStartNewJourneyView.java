/*
 * View contract extending IBaseView that closes the page and enables or disables its button.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public interface ILevelZeroStartNewJourneyView extends IBaseView {

    void closePage();

    void setButtonStatus(boolean enable);
}
