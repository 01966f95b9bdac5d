/*
 * Builds a domain list of banners from FetchBannerData, cloning each entry through Banner.clone in
 * source order; a null source list leaves the list empty.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.FetchBannerData

class BannerInfo {
    var banners: MutableList<Banner> = ArrayList()

    companion object {
        fun clone(fetchBannerData: FetchBannerData) = BannerInfo().apply {
            fetchBannerData.banners?.forEach {
                banners.add(Banner.clone(it))
            }
        }
    }
}
