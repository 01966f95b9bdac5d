package com.ef.core.engage.start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The phone's part that Robolectric leaves out, in every test's sandbox (registered in META-INF/services):
 * Retrofit hands enqueue() replies to the main thread only when it finds Android, i.e. java.vm.name "Dalvik", as
 * on a phone. Its platform class initialises here, in the sandbox before the Application is created, under that
 * name; the JVM's name is put back at once, so that nothing else (OkHttp's platform, Robolectric) sees it.
 */
public final class PhoneHost implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, PhoneHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
