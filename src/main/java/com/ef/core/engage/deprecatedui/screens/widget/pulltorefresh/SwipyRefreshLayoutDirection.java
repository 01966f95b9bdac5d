package com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh;

/**
 * The edge a SwipyRefreshLayout is pulled from: TOP refreshes, BOTTOM loads more.
 */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
