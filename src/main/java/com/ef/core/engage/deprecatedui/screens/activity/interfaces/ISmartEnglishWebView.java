/*
 * Web view that logs out, reports its current URL and sets a title.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface ISmartEnglishWebView {
    void logout();

    String getCurrentUrl();

    void setTitle(String title);
}
