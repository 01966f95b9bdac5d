/*
 * Declares logout and close for the acknowledge or change level name page.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface IAcknowledgeOrChangeLevelNamePageView {
    void logout();
    void close();
}
