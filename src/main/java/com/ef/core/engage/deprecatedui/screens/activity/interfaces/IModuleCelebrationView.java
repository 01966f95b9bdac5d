/*
 * Celebration view after a module. It inherits badge sharing and base members, and adds check-in
 * sharing, check-in and super-scholar popups, and a network-error popup.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.model.DailyCheckIn;
import com.ef.engage.domainlayer.model.ScholarBadge;

public interface IModuleCelebrationView extends IBaseView, IBadgesShareView {
    void jumpToCheckInSharingPage();

    /**
     * Separate from the inherited showSharingLoadingCircle, this toggles the circle for check-in
     * sharing.
     */
    void showSharingCheckInLoadingCircle(boolean isVisible);

    void setCheckInPopupView(DailyCheckIn dailyCheckIn);

    void setSuperScholarPopup(ScholarBadge scholarBadge);

    void showPopup();

    void showNetworkErrorPopup();
}
