/*
 * Holds a nullable app-version reply: an error code, a resource CDN domain and nested version
 * details. @Keep stops code shrinking from removing or renaming these fields.
 */
package com.ef.evc2015.retrofit.model

import androidx.annotation.Keep

@Keep
class AppVersionResponse {
    var errorCode: Int? = null
    var resourceCdnDomain: String? = null
    var versionInfo: VersionInfo? = null

    @Keep
    class VersionInfo {
        var latestVersion: String? = null
        var minSupportedVersion: String? = null
        var downloadPath: String? = null
    }
}
