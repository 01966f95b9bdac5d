/*
 * Text colors for the dual tab layout's active and inactive tabs.
 */
@file:JvmName("CustomDualTabLayoutKt")

package com.ef.efec.myec.widget

import android.graphics.Color

val TAB_INACTIVE_TEXT_COLOR = Color.parseColor("#82889e")
const val TAB_ACTIVE_TEXT_COLOR = Color.WHITE
