package com.ef.engage.domainlayer;

import android.content.Context;

import com.ef.core.datalayer.BaasConfig;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Lazy;
import dagger.Provides;

/**
 * The domain layer's DomainComponent for tests: the app's DaggerAppComponent lives in the app layer, so this
 * graph fills each @Inject field from the @Provides methods of the domain layer's four modules (by type and
 * @Named key, @Singleton bindings once, Lazy and Provider fields as Dagger does). The app's module binds a few
 * domain interfaces to its subclasses; here they get the domain layer's own classes (AppLayerBindings).
 */
public final class DomainTestGraph {
    /** What the app layer's EngageProviderModule and EngageTaskProviderModule bind for the domain layer. */
    static final class AppLayerBindings {
        @Provides @Singleton AbstractEnrollmentUtilities providesEnrollmentUtilities() {
            return new EnrollmentUtilities();
        }

        @Provides @Singleton AbstractProgressUtilities providesProgressUtilities() {
            return new ProgressUtilities();
        }

        @Provides @Singleton AbstractProgressService providesProgressService() {
            return new ProgressService();
        }

        @Provides @Named("syncEnrollment") Task providesSyncEnrollmentTask() {
            return new SyncEnrollmentTask();
        }
    }

    private final List<Object> modules = new ArrayList<>();
    private final Map<Method, Object> singletons = new HashMap<>();

    private DomainTestGraph(Context context, BaasConfig config) {
        modules.add(new BaseProviderModule(context, config));
        modules.add(new DomainProviderModule(context));
        modules.add(new FlowProviderModule());
        modules.add(new TaskProviderModule());
        modules.add(new AppLayerBindings());
    }

    /** Sets up the graph and builds the DomainProvider the app would build, with the app's scoring marks. */
    public static DomainProvider createDomainProvider(Context context, BaasConfig config) {
        final DomainTestGraph graph = new DomainTestGraph(context, config);
        DomainComponent component = (DomainComponent) Proxy.newProxyInstance(DomainComponent.class.getClassLoader(),
                new Class<?>[]{DomainComponent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("inject") && args != null && args.length == 1) {
                        graph.inject(args[0]);
                        return null;
                    }
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(graph, args);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        DomainProvider.setDomainComponent(component);
        // The app builds one graph per process; each test builds its own, so the process-wide
        // LocalizationService of an earlier graph is dropped.
        try {
            Field instance = LocalizationService.class.getDeclaredField("localizationService");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DomainProvider domainProvider = new DomainProvider(context, config, null, true);
        domainProvider.configureGraduationEngine(50, 100);
        return domainProvider;
    }

    private void inject(Object instance) throws Exception {
        for (Class<?> type = instance.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                Named named = field.getAnnotation(Named.class);
                String name = named == null ? null : named.value();
                field.setAccessible(true);
                if (field.getType() == Lazy.class || field.getType() == Provider.class) {
                    final Method binding = binding(typeArgument(field.getGenericType()), name);
                    if (field.getType() == Provider.class) {
                        field.set(instance, (Provider<Object>) () -> provide(binding));
                    } else {
                        field.set(instance, new Lazy<Object>() {
                            private Object value;

                            @Override
                            public synchronized Object get() {
                                if (value == null) {
                                    value = provide(binding);
                                }
                                return value;
                            }
                        });
                    }
                } else {
                    field.set(instance, provide(binding(field.getType(), name)));
                }
            }
        }
    }

    private static Class<?> typeArgument(Type type) {
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        return (Class<?>) (argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument);
    }

    private Method binding(Class<?> type, String name) {
        for (Object module : modules) {
            for (Method method : module.getClass().getDeclaredMethods()) {
                Named named = method.getAnnotation(Named.class);
                String methodName = named == null ? null : named.value();
                if (method.isAnnotationPresent(Provides.class) && method.getReturnType() == type
                        && (name == null ? methodName == null : name.equals(methodName))) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new IllegalStateException("No binding for " + type.getName() + (name == null ? "" : " @Named " + name));
    }

    private Object provide(Method binding) {
        try {
            if (!binding.isAnnotationPresent(Singleton.class)) {
                return binding.invoke(moduleOf(binding));
            }
            synchronized (singletons) {
                Object value = singletons.get(binding);
                if (value == null) {
                    value = binding.invoke(moduleOf(binding));
                    singletons.put(binding, value);
                }
                return value;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object moduleOf(Method binding) {
        for (Object module : modules) {
            if (module.getClass() == binding.getDeclaringClass()) {
                return module;
            }
        }
        throw new IllegalStateException(binding.toString());
    }
}
