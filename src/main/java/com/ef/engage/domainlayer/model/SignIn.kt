/*
 * Holds the result of signing in: a membership flag, a member id and several token and session
 * strings. clone copies these from SignInData. Any field except the flag stays null when its
 * source is null.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.SignInData

class SignIn {
    var isMember: Boolean = false
    var memberId: Int? = null
    var dodToken: String? = null
    var token: String? = null
    var sessionId: String? = null
    var dataStore: String? = null
    var https: String? = null

    companion object {
        fun clone(signInData: SignInData): SignIn {
            val signIn = SignIn()
            // A null isMember becomes false, so this flag is never null.
            signIn.isMember = signInData.isMember ?: false
            signIn.memberId = signInData.memberId
            signIn.dodToken = signInData.dodToken
            signIn.token = signInData.token
            signIn.sessionId = signInData.sessionId
            signIn.dataStore = signInData.dataStore
            signIn.https = signInData.https
            return signIn
        }
    }
}
