package com.ef.engage.domainlayer;

import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Generated-form WMRouter registration of this module's @RouterService classes (what WMRouter's
 * annotation processor writes); run by ServiceLoaderInit.
 */
public class ServiceInit_domainlayer {

    public static void init() {
        ServiceLoader.put(IBlurbTranslator.class, "com.ef.engage.domainlayer.execution.services.LocalizationService", LocalizationService.class, true);
        ServiceLoader.put(IBlurbTranslator.class, ServiceLoader.DEFAULT_KEY, LocalizationService.class, true);
    }
}
