/*
 * Fixed category, subcategory and product identifiers, plus the provider module and
 * event-processing switch, for this product build.
 */
package com.ef.core.engage.application;

import com.ef.core.engage.execution.modules.EngageProviderModule;

public final class ProductConfig {
    public static final int CR_CATEGORY_ID = 199;
    public static final int CR_SUBCATEGORY_ID = 2171;
    public static final int CR_SUGGESTION_CATEGORY_ID = 199;
    public static final int CR_SUGGESTION_SUBCATEGORY_ID = 2172;
    public static final int PRODUCT_ID = 4;
    public static final String PRODUCT_NAME = "googleplayLive";

    /**
     * Returns a new module object on each call.
     */
    public static Object getProviderModule() {
        return new EngageProviderModule();
    }

    public static boolean isDefaultEventProcessingEnabled() {
        return true;
    }
}
