/*
 * Service reply wrapping a nullable ScholarBadgeProgressDTO, which is null until set.
 */
package com.ef.efekta.baas.retrofit.model.response

class ScholarBadgeResponse : ServiceResponse() {
    var scholarBadgeProgress: ScholarBadgeProgressDTO? = null
}
