/*
 * Builds deep-link strings for the dashboard's booking tabs by putting a tab's key into the type
 * query parameter. It also exposes prebuilt links as Java static fields.
 */
package com.ef.core.basecomponent.deeplink

import android.content.Context
import com.sankuai.waimai.router.Router
import kotlin.jvm.JvmField

class DeepLinkProtocol {
    companion object {
        private const val URL_SCHEME = "engage"
        /**
         * Resolved from the router's "/application" Context on first read, then cached.
         */
        val HOST_APP_PKG: String by lazy {
            val host: Context = Router.getService(Context::class.java, "/application")
            host.packageName
        }
        fun getDeepLinkBy(tab: BookingPageTab) =
            "$URL_SCHEME://evc/goto/dashboard?type=${tab.key}"

        @JvmField
        val URL_LINK_GOTO_EVC_DASHBOARD_PL = getDeepLinkBy(BookingPageTab.PL)
        @JvmField
        val URL_LINK_GOTO_EVC_DASHBOARD_GL = getDeepLinkBy(BookingPageTab.GL)
        @JvmField
        val URL_LINK_GOTO_EVC_DASHBOARD_OLC = getDeepLinkBy(BookingPageTab.OLC)
    }
}
