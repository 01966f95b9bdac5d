package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.core.Debugger;

/**
 * Generated-form WMRouter loader (what its build plugin writes): runs the ServiceInit class of
 * every module that holds @RouterService classes. The classes are named, not referenced, so this
 * stand-in compiles while a module is not yet in the build; a missing one is reported and skipped.
 */
public class ServiceLoaderInit {

    private static final String[] SERVICE_INITS = {
            "com.ef.core.authentication.ServiceInit_authentication",
            "com.ef.engage.domainlayer.ServiceInit_domainlayer",
            "com.ef.efec.myec.ServiceInit_myec",
            "com.ef.core.engage.ServiceInit_core_engage",
    };

    public static void init() {
        for (String name : SERVICE_INITS) {
            try {
                Class.forName(name).getMethod("init").invoke(null);
            } catch (Exception e) {
                Debugger.handleError(e);
            }
        }
    }
}
