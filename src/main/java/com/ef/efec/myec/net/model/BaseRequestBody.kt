/*
 * Base type whose instances read the login session's token, session id and data store from
 * UserSessionDataLogin once, when each instance is constructed.
 */
package com.ef.efec.myec.net.model

import com.ef.efec.myec.global.UserSessionDataLogin

open class BaseRequestBody {
    /**
     * These are property initializers, so a later reassignment in UserSessionDataLogin does not
     * reach an instance that already exists.
     */
    val token = UserSessionDataLogin.token
    val sessionId = UserSessionDataLogin.sessionId
    val dataStore = UserSessionDataLogin.dataStore
}
