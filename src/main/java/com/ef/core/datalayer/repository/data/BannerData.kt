/*
 * Holds one banner's name, image and url. clone copies those three values from a BannerDTO into a
 * new instance without changing them.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.BannerDTO

class BannerData {
    var name: String? = null
    var image: String? = null
    var url: String? = null

    companion object {
        fun clone(bannerDTO: BannerDTO): BannerData {
            val data = BannerData()
            data.name = bannerDTO.name
            data.image = bannerDTO.image
            data.url = bannerDTO.url
            return data
        }
    }
}
