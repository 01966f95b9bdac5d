/*
 * Registers this module's implementations with WMRouter's ServiceLoader, each under an interface
 * and a lookup key; the final true registers each one as a singleton.
 */
package com.ef.core.engage;

import android.content.Context;

import com.ef.core.basecomponent.service.ILogService;
import com.ef.core.basecomponent.service.IProductFlavorService;
import com.ef.core.basecomponent.service.NetworkRequestInspector;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.application.service.NetworkInspectorService;
import com.ef.core.engage.execution.utilities.EngageUserUtilities;
import com.ef.core.engage.utils.LogServiceImpl;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Generated-form WMRouter registration of this module's @RouterService classes (what WMRouter's
 * annotation processor writes); run by ServiceLoaderInit.
 */
public class ServiceInit_core_engage {

    public static void init() {
        // The application class is registered as the Context implementation under the
        // "/application" key.
        ServiceLoader.put(Context.class, "/application", EFDroidApp.class, true);
        ServiceLoader.put(NetworkRequestInspector.class, "/singleton", NetworkInspectorService.class, true);
        // LogServiceImpl is registered only under its class name, so a lookup must pass that exact
        // key.
        ServiceLoader.put(ILogService.class, "com.ef.core.engage.utils.LogServiceImpl", LogServiceImpl.class, true);
        // EngageUserUtilities is registered twice, once under its class name and once as
        // DEFAULT_KEY, so a lookup without a key also finds it.
        ServiceLoader.put(IProductFlavorService.class, "com.ef.core.engage.execution.utilities.EngageUserUtilities", EngageUserUtilities.class, true);
        ServiceLoader.put(IProductFlavorService.class, ServiceLoader.DEFAULT_KEY, EngageUserUtilities.class, true);
    }
}
