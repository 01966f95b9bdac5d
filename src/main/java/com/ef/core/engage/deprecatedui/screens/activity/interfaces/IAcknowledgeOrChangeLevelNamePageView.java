/*
 * Page view that can log out or close itself.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface IAcknowledgeOrChangeLevelNamePageView {
    void logout();

    void close();
}
