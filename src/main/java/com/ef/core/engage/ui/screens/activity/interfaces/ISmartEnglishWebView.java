/*
 * Web view contract to set the title, read the current URL and log out.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface ISmartEnglishWebView {
    void setTitle(String title);
    String getCurrentUrl();

    void logout();
}
