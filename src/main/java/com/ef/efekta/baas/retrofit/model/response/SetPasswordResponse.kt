/*
 * Service reply carrying only a nullable userName beyond the members of ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response

class SetPasswordResponse : ServiceResponse() {
    var userName: String? = null
}
