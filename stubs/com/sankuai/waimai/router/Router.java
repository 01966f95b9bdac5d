package com.sankuai.waimai.router;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.service.IFactory;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * WMRouter stand-in (the library is not served): the service lookups the app calls. URI routing
 * is not used by the app; init only keeps its root handler.
 */
public class Router {

    private static RootUriHandler rootHandler;

    public static void init(RootUriHandler rootUriHandler) {
        rootHandler = rootUriHandler;
    }

    public static RootUriHandler getRootHandler() {
        return rootHandler;
    }

    /** Loads the service registry; lookups also do this on first use. */
    public static void lazyInit() {
        ServiceLoader.lazyInit();
    }

    public static <I, T extends I> T getService(Class<I> clazz) {
        return ServiceLoader.get(clazz, null, null);
    }

    public static <I, T extends I> T getService(Class<I> clazz, String key) {
        return ServiceLoader.get(clazz, key, null);
    }

    public static <I, T extends I> T getService(Class<I> clazz, IFactory factory) {
        return ServiceLoader.get(clazz, null, factory);
    }

    public static <I, T extends I> T getService(Class<I> clazz, String key, IFactory factory) {
        return ServiceLoader.get(clazz, key, factory);
    }
}
