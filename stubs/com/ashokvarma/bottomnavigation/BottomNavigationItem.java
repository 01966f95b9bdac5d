// Stand-in for the patched bottom-navigation-bar fork (com.ashokvarma.bottomnavigation, API not served):
// icon, title and badge of one tab.
package com.ashokvarma.bottomnavigation;

public class BottomNavigationItem {
    final int iconResource;
    final String title;
    int inactiveIconResource;
    TextBadgeItem badgeItem;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.inactiveIconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        this.inactiveIconResource = inactiveIconResource;
        return this;
    }

    public BottomNavigationItem setBadgeItem(TextBadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }
}
