/*
 * Response carrying one flag, whether content was upgraded; it defaults to false.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ContentUpgradeDTO extends ServiceResponse {
    boolean upgraded;

    public boolean isUpgraded() {
        return upgraded;
    }
}
