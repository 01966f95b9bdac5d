/*
 * Requests the minimum app version through the user service only while canGet is true.
 */
package com.ef.core.engage.utils

import com.ef.core.engage.application.EFDroidApp

var canGet = false

fun getMinAppVersion(): Boolean {
    if (canGet) {
        val domainProvider = EFDroidApp.get().getDomainProvider()
        domainProvider.userService.getMinAppVersion()
        return true
    }
    return false
}
