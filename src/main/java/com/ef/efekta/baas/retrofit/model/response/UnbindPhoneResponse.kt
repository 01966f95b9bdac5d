/*
 * Adds nothing to ServiceResponse, so only the base class's fields are carried.
 */
package com.ef.efekta.baas.retrofit.model.response

class UnbindPhoneResponse : ServiceResponse() {
}
