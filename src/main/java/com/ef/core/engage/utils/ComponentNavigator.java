/*
 * Callbacks that open online classes, centre classes or a free class.
 */
package com.ef.core.engage.utils;

public interface ComponentNavigator {
    void gotoOnlineClasses();
    void gotoCenterClasses();
    void gotoFreePLClass();
}
