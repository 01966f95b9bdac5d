/*
 * Service response carrying a nullable list of BannerDTO entries.
 */
package com.ef.efekta.baas.retrofit.model.response

class FetchBannerResponse : ServiceResponse() {

  var banners: List<BannerDTO>? = null
}
