/*
 * Domain model of a banner with nullable name, image and url, built by copying those three fields
 * from BannerData.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.BannerData

class Banner(
    var name: String? = null,
    var image: String? = null,
    var url: String? = null
) {

    companion object {
        fun clone(bannerData: BannerData) = Banner().apply {
            name = bannerData.name
            image = bannerData.image
            url = bannerData.url
        }
    }
}
