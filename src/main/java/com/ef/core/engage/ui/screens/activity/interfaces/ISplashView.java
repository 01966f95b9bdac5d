/*
 * Startup screen contract extending IBaseView. It has four startup outcome callbacks, navigation
 * to the welcome, reset password and invalid token pages, a network alert, and progress show and
 * hide.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;

public interface ISplashView extends IBaseView {

    void onStartupSuccess();
    void onStartupFail();
    void onStartupNoSync();
    void onStartupDirectly();

    void navigateToWelcomePage();
    void navigateToResetPasswordPage();
    void navigateToTokenInvalidPage();
    void showNetworkAlertDialog(String content);

    void showProgress();
    void hideProgress();
}
