/*
 * Implements ILogService as a router singleton, created through getInstance with the Context the
 * router provides. track merges each non-null body value, as a string, into the tracking
 * properties and sends them with TrackingUtils.trackData.
 */
package com.ef.core.engage.utils

import android.content.Context

import com.ef.core.basecomponent.service.ILogService
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.annotation.RouterProvider
import com.sankuai.waimai.router.annotation.RouterService

import kotlin.jvm.JvmStatic

@RouterService(interfaces = [ILogService::class], singleton = true)
class LogServiceImpl(private val context: Context) : ILogService {

    override fun track(key: String, body: Map<String, Any>) {
        try {
            var superProperties = TrackingUtils.getSuperProperties(context)
            var loginProperties = TrackingUtils.getLoginProperties(context)
            // When login properties exist, they replace the super properties entirely rather than
            // being merged with them.
            if (loginProperties !== null) {
                superProperties = loginProperties
            }
            for (item in body.keys) {
                val value = body[item]
                if (value !== null) {
                    superProperties.put(item, value.toString())
                }
            }
            TrackingUtils.trackData(key, superProperties)
        } catch (e: Exception) {
            // Exceptions from looking up properties or sending data are only printed, so failed
            // tracking does not reach the caller.
            e.printStackTrace();
        }
    }

    companion object {
        @JvmStatic
        @RouterProvider
        fun getInstance():LogServiceImpl {
            return LogServiceImpl(Router.getService(Context::class.java, "/application"))
        }
    }

}
