/*
 * Celebration view contract that gets badge sharing from IBadgesShareView, which already extends
 * IBaseView. It adds check-in and super scholar popup setters, showPopup, a check-in share jump
 * and a network error popup.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.model.DailyCheckIn;
import com.ef.engage.domainlayer.model.ScholarBadge;

public interface IModuleCelebrationView extends IBaseView, IBadgesShareView {

    void showSharingCheckInLoadingCircle(boolean show);
    void setCheckInPopupView(DailyCheckIn input);
    void setSuperScholarPopup(ScholarBadge scholarBadge);
    void showPopup();

    void jumpToCheckInSharingPage();

    void showNetworkErrorPopup();
}
