/*
 * View contract extending IBaseView, with a sharing loading-circle toggle and a jump to the badge
 * sharing page for given BadgesShareData.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public interface IBadgesShareView extends IBaseView {
    void showSharingLoadingCircle(boolean show);
    void jumpToBadgeSharingPage(BadgesShareData badge);
}
