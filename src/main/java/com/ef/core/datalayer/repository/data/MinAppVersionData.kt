/*
 * Copies the four version and download fields of a minimum app version response into a plain
 * mutable object. Values are taken as they are, so nulls stay null and no version comparison
 * happens here.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.MinAppVersionResponse

class MinAppVersionData {
    var minAppVersion: String? = null
    var newAppVersion: String? = null
    var newAppApkURL: String? = null
    var newAppURL: String? = null

    companion object {
        /**
         * The copy is field by field, so a field added to the response stays null here until it is
         * copied too.
         */
        fun clone(minAppVersionResponse: MinAppVersionResponse): MinAppVersionData {
            val minAppVersionData = MinAppVersionData()
            minAppVersionData.minAppVersion = minAppVersionResponse.minAppVersion
            minAppVersionData.newAppVersion = minAppVersionResponse.newAppVersion
            minAppVersionData.newAppApkURL = minAppVersionResponse.newAppApkURL
            minAppVersionData.newAppURL = minAppVersionResponse.newAppURL
            return minAppVersionData
        }
    }
}
