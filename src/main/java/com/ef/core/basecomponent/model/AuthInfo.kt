/*
 * Data class of token, session and host values; only dataStore can be reassigned, and http or
 * https may be null.
 */
package com.ef.core.basecomponent.model

data class AuthInfo(
    val token: String,
    val sessionId: String,
    var dataStore: String,
    val memberId: Long,
    val http: String?,
    val https: String?
)
