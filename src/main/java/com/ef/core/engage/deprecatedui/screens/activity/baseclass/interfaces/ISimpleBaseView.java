/*
 * Minimal view contract: restart the app, expose the alert component, and go back.
 */
package com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces;

import com.ef.core.engage.deprecatedui.screens.components.AlertMessageComponent;

public interface ISimpleBaseView {

    void restartApp();

    AlertMessageComponent getAlertMessageComponent();

    void goBack();
}
