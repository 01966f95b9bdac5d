/*
 * Contract that receives a response code with its request path to check.
 */
package com.ef.core.basecomponent.service

interface NetworkRequestInspector {
    fun check(respCode: Int, requestPath: String)
}
