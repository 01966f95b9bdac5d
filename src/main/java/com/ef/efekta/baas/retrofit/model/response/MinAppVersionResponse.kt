/*
 * Service reply with nullable minimum and newest version strings and their URLs.
 */
package com.ef.efekta.baas.retrofit.model.response

class MinAppVersionResponse : ServiceResponse() {
    var minAppVersion: String? = null
    var newAppURL: String? = null
    var newAppVersion: String? = null

    var newAppApkURL: String? = null
}
