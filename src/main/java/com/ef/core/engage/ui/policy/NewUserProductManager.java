/*
 * Holds one lazily created shared policy, always the permissive online variant; resetPolicy drops
 * it so the next getPolicy builds a fresh instance.
 */
package com.ef.core.engage.ui.policy;

public class NewUserProductManager {
    private static IUserProductPolicy iUserProductPolicy = null;

    private NewUserProductManager() {
    }

    public static IUserProductPolicy getPolicy() {
        if (iUserProductPolicy == null) {
            iUserProductPolicy = new NewOnlineUserProductPolicy();
        }
        return iUserProductPolicy;
    }

    public static void resetPolicy() {
        iUserProductPolicy = null;
    }
}
