package com.ef.core.engage.ui.screens.activity.baseclass.interfaces;

import com.ef.core.engage.ui.screens.components.AlertMessageComponent;
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView;

/**
 * Contains;
 * - Basic actions related to the activity like going back, restarting the app
 * - Pop up dialogs and toasts
 */
public interface ISimpleBaseView {

    /**
     * Popups, toasts and app restart for any screen, with no sync or download duties.
     */
    void restartApp();
    void goBack();

    AlertMessageComponent getAlertMessageComponent();
    /**
     * Same as the two-argument overload with a null listener.
     */
    void showNewDialogBox(final String title);
    void showNewDialogBox(final String title, final ErrorDialogBoxView.ErrorDialogBoxListener listener);
    void showNewToast(final int textResId, final String txt);

}
