/*
 * Base request body that copies the session's country, partner and site version codes when each
 * body is constructed.
 */
package com.ef.efec.myec.net.model

import com.ef.efec.myec.global.UserSessionDataStudentContext

open class RequestBody : BaseRequestBody() {

    val countryCode = UserSessionDataStudentContext.countryCode
    val partnerCode = UserSessionDataStudentContext.partnerCode
    val siteVersion = UserSessionDataStudentContext.siteVersion

}
