/*
 * Service response type that adds no fields beyond ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response

class EnrollStageResponse : ServiceResponse()
