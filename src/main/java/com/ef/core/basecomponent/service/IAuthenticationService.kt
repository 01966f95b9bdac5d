/*
 * Authentication contract where only setAuthInfo must be implemented; by default isAuthenticated
 * returns false, and invalid and authenticate do nothing.
 */
package com.ef.core.basecomponent.service

import com.ef.core.basecomponent.model.InvalidReason

interface IAuthenticationService {
    fun setAuthInfo(token: String, sessionId: String, dataStore: String, memberId: Long, host: String, secureHost: String)
    fun isAuthenticated(): Boolean = false
    fun invalid(reason: InvalidReason) {}
    fun authenticate(account: String, pwd: String) {}
}
