/*
 * Service reply adding no fields beyond those of ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response

class SaveQuestionnaireResponse : ServiceResponse()
