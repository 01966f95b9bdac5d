/*
 * Service response with a free-trial flag that defaults to false and a nullable detected host.
 */
package com.ef.efekta.baas.retrofit.model.response

class GetLoginHostResponse : ServiceResponse() {

  var isFreeTrialEnabled: Boolean = false

  var ipDetectedHost: String? = null
}
