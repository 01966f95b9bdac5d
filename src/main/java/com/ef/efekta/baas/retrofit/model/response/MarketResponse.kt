/*
 * Service reply carrying one flag, isFreeTrialEnabled, which defaults to false.
 */
package com.ef.efekta.baas.retrofit.model.response

class MarketResponse : ServiceResponse() {
    var isFreeTrialEnabled: Boolean = false
}
