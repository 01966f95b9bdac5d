/*
 * Service reply adding no fields of its own to ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response

class SendCodeResponse() : ServiceResponse()
