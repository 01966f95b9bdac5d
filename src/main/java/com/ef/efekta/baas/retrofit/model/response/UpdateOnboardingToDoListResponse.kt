/*
 * Adds no fields to ServiceResponse; only its type sets this reply apart.
 */
package com.ef.efekta.baas.retrofit.model.response

class UpdateOnboardingToDoListResponse : ServiceResponse() {
}
