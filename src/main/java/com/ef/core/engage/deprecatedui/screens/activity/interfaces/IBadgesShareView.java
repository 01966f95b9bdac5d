/*
 * Base view that can also open badge sharing with the given data and toggle a loading circle.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;

public interface IBadgesShareView extends IBaseView {
    void jumpToBadgeSharingPage(BadgesShareData baseBadgesData);

    void showSharingLoadingCircle(boolean show);
}
