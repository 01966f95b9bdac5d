// Stand-in for the patched bottom-navigation-bar fork (com.ashokvarma.bottomnavigation, API not served).
package com.ashokvarma.bottomnavigation;

public abstract class FixedNavigationTabFactory {
    public abstract BottomNavigationTab createTab();
}
