package com.ef.core.engage.ui.smartplus

/**
 * Top-level constant, visible to every file in this package.
 */
const val EXPANDABLE_ITEM_SIZE = 2
