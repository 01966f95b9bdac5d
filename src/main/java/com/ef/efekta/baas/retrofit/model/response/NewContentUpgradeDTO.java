/*
 * Carries one success flag, false unless set, read through isSuccess.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class NewContentUpgradeDTO {

    boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

}
