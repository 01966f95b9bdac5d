package com.ef.efec.myec.interfaces;

/**
 * Told whether a class-list filter is active, with the colour for the filter icon.
 */
public interface ClassFilterListener {

    void onApply(boolean enabled, int color);
}
