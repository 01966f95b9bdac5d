/*
 * Network request inspector, registered with the router as a singleton, that passes each checked
 * response code and request path to tracking's forced-logout check.
 */
package com.ef.core.engage.application.service

import android.content.Context
import com.ef.core.basecomponent.service.NetworkRequestInspector
import com.ef.core.engage.utils.TrackingUtils
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.annotation.RouterProvider
import com.sankuai.waimai.router.annotation.RouterService
import kotlin.jvm.JvmStatic

@RouterService(key = ["/singleton"], interfaces = [NetworkRequestInspector::class], singleton = true)
class NetworkInspectorService(private val context: Context) : NetworkRequestInspector {

    override fun check(respCode: Int, requestPath: String) {
        TrackingUtils.trackForceLogout(context, respCode, requestPath)
    }

    companion object {
        @JvmStatic
        @RouterProvider
        fun getInstance(): NetworkInspectorService {
            // The router uses this provider method to build the instance, passing in the Context
            // it has registered under the application key.
            return NetworkInspectorService(Router.getService(Context::class.java, "/application"))
        }
    }
}
