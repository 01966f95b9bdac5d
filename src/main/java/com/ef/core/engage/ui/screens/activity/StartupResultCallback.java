/*
 * Adapts StartupRunnable.handleResult to the Kotlin Function1 form that EngageFlutter.initialize
 * expects as its result callback.
 */
package com.ef.core.engage.ui.screens.activity;

import flutter.plugins.channels.MethodChannelResult;

import kotlin.jvm.functions.Function1;

public final class StartupResultCallback implements Function1 {
    public final SplashActivity.StartupRunnable startupCallback;

    public StartupResultCallback(SplashActivity.StartupRunnable startupCallback) {
        this.startupCallback = startupCallback;
    }

    @Override
    public final Object invoke(Object result) {
        // A result of any other type fails the cast; the method returns null whatever handleResult
        // returns.
        this.startupCallback.handleResult((MethodChannelResult)result);
        return null;
    }
}
