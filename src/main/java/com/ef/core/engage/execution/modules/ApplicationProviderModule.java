/*
 * Dagger module that declares no bindings, so it adds nothing to a graph.
 */
package com.ef.core.engage.execution.modules;

import dagger.Module;

@Module
public class ApplicationProviderModule {

}
