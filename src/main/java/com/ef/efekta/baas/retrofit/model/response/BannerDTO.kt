/*
 * Holds one banner's image, name and URL, each nullable and null until set.
 */
package com.ef.efekta.baas.retrofit.model.response

class BannerDTO {

  var image: String? = null

  var name: String? = null

  var url: String? = null
}
