package com.ef.core.authentication;

import com.ef.core.basecomponent.service.IAuthenticationService;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Generated-form WMRouter registration of this module's @RouterService classes (what WMRouter's
 * annotation processor writes); run by ServiceLoaderInit.
 */
public class ServiceInit_authentication {

    public static void init() {
        ServiceLoader.put(IAuthenticationService.class, "com.ef.core.authentication.AuthenticationService", AuthenticationService.class, true);
        ServiceLoader.put(IAuthenticationService.class, ServiceLoader.DEFAULT_KEY, AuthenticationService.class, true);
    }
}
