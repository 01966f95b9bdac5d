package com.sankuai.waimai.router.service;

import com.sankuai.waimai.router.annotation.RouterProvider;
import com.sankuai.waimai.router.core.Debugger;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * WMRouter stand-in: the service registry. Generated-form ServiceInit classes put each
 * implementation here under its interface and key; lookups create instances through the
 * implementation's @RouterProvider method or a factory and keep singletons.
 */
public class ServiceLoader {

    /** Key of the implementation marked defaultImpl, handed out by lookups without a key. */
    public static final String DEFAULT_KEY = "_service_default_impl";

    /** Written by the build in WMRouter; here stubs/com/sankuai/waimai/router/generated. */
    private static final String LOADER_INIT = "com.sankuai.waimai.router.generated.ServiceLoaderInit";

    private static final Map<Class<?>, Map<String, Entry>> services = new HashMap<>();
    private static final Map<Class<?>, Object> singletons = new HashMap<>();
    private static boolean initialised;

    private static class Entry {
        final Class<?> implementation;
        final boolean singleton;

        Entry(Class<?> implementation, boolean singleton) {
            this.implementation = implementation;
            this.singleton = singleton;
        }
    }

    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implementClass, boolean singleton) {
        Map<String, Entry> entries = services.get(interfaceClass);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            services.put(interfaceClass, entries);
        }
        entries.put(key, new Entry(implementClass, singleton));
    }

    /** Runs the generated loader once. */
    public static synchronized void lazyInit() {
        if (initialised) {
            return;
        }
        initialised = true;
        try {
            Class.forName(LOADER_INIT).getMethod("init").invoke(null);
        } catch (Exception e) {
            Debugger.handleError(e);
        }
    }

    /**
     * With a null key: the defaultImpl implementation, else the only one registered. Returns null
     * when none matches or it cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<?> interfaceClass, String key, IFactory factory) {
        lazyInit();
        Map<String, Entry> entries = services.get(interfaceClass);
        if (entries == null) {
            return null;
        }
        Entry entry = entries.get(key != null ? key : DEFAULT_KEY);
        if (entry == null && key == null && entries.size() == 1) {
            entry = entries.values().iterator().next();
        }
        if (entry == null) {
            return null;
        }
        Object instance = singletons.get(entry.implementation);
        if (instance != null) {
            return (T) instance;
        }
        try {
            instance = create(entry.implementation, factory != null ? factory : DefaultFactory.INSTANCE);
        } catch (Exception e) {
            Debugger.handleError(e);
            return null;
        }
        if (entry.singleton) {
            singletons.put(entry.implementation, instance);
        }
        return (T) instance;
    }

    private static Object create(Class<?> implementation, IFactory factory) throws Exception {
        for (Method method : implementation.getMethods()) {
            if (method.isAnnotationPresent(RouterProvider.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterTypes().length == 0) {
                return method.invoke(null);
            }
        }
        return factory.create(implementation);
    }
}
