/*
 * Callback telling a listener whether audio replay should be enabled.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

public interface AudioPlayEnableListener {
    void onEnable(boolean enable);
}
