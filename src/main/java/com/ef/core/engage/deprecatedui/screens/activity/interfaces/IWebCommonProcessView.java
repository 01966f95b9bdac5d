/*
 * Shared web-page callbacks: show or hide progress and offline pages, handle network errors,
 * close.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface IWebCommonProcessView {
    void showProgressPage();

    void hideProgressPage();

    void processNetworkError();

    void close();

    void showOfflinePage();

    void hideOfflinePage();
}
