/*
 * Declares a view that can redisplay a portrait from a URL string.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView

interface IProfileView : IBaseView {

    fun reloadPortrait(url: String)
}
