/*
 * Contract supplying a booking tab mode number and a support flag, and opening a mini program from
 * an Activity with an optional path and deeplink URL.
 */
package com.ef.core.basecomponent.service

import android.app.Activity

interface IProductFlavorService {
    fun getBookingTabModeValue(): Int
    fun openWechatMiniProgram(fromDailyEnglish: Boolean, path: String?, deeplinkUrl: String?, activity: Activity)
    fun isSmartPlusSupported(): Boolean
}
