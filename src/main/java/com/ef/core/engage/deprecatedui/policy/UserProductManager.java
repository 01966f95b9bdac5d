/*
 * Holds one lazily created, static user product policy, picked from the current user's Phoenix
 * flag on first access. resetPolicy clears it, so the next getPolicy call chooses again from the
 * current user.
 */
package com.ef.core.engage.deprecatedui.policy;

import com.ef.core.engage.application.EFDroidApp;

public class UserProductManager {

    private static IUserProductPolicy policy;

    private UserProductManager() {
    }

    public static IUserProductPolicy getPolicy() {
        if (policy == null) {
            if (isPhoenixUser()) {
                policy = new PhoenixUserProductPolicy();
            } else {
                policy = new StandardUserProductPolicy();
            }
        }
        return policy;
    }

    public static void resetPolicy() {
        policy = null;
    }

    private static boolean isPhoenixUser() {
        return EFDroidApp.get().getDomainProvider().getUser().isPhoenix();
    }
}
