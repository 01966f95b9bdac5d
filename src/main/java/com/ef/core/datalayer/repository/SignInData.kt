/*
 * Holds the result of a sign-in. Every field is nullable and starts as null. clone builds a new
 * instance and copies seven fields from a SignInResponse.
 */
package com.ef.core.datalayer.repository

import com.ef.efekta.baas.retrofit.model.response.SignInResponse

class SignInData {

    var token :String? = null

    var https :String? = null

    var dataStore :String? = null

    var sessionId :String? = null

    var memberId :Int? = null

    var isMember :Boolean? = null

    var dodToken :String? = null

    companion object{
        /**
         * Each field is copied as is, so a null in the response stays null here.
         */
        fun clone(signInResponse: SignInResponse):SignInData{
            val data = SignInData()
            data.isMember = signInResponse.isMember
            data.memberId = signInResponse.memberId
            data.dodToken = signInResponse.dodToken
            data.token = signInResponse.token
            data.sessionId = signInResponse.sessionId
            data.dataStore = signInResponse.dataStore
            data.https = signInResponse.https
            return data
        }
    }
}
