/*
 * The two app lifecycle transitions: moving to the background and returning to the foreground.
 */
package com.ef.evc2015.utils;

public enum AppLifecycleEvent {
    ENTER_BACKGROUND,
    ENTER_FOREGROUND
}
