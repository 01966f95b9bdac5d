package com.ef.efec.myec;

import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.efec.myec.language.EcLanguageService;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Generated-form WMRouter registration of this module's @RouterService classes (what WMRouter's
 * annotation processor writes); run by ServiceLoaderInit.
 */
public class ServiceInit_myec {

    public static void init() {
        ServiceLoader.put(ILanguageService.class, "/singleton", EcLanguageService.class, true);
    }
}
