/*
 * Holds the banners from a FetchBannerResponse. Each DTO is converted through BannerData.clone and
 * kept in response order.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.FetchBannerResponse

class FetchBannerData {
    var banners: MutableList<BannerData>? = ArrayList()


    companion object {
        fun clone(fetchBannerResponse: FetchBannerResponse): FetchBannerData {
            val data = FetchBannerData()
            // A null banners list in the response leaves the initial empty list unchanged.
            fetchBannerResponse.banners?.forEach {
                val bannerData = BannerData.clone(it)
                data.banners?.add(bannerData)
            }
            return data
        }
    }
}
