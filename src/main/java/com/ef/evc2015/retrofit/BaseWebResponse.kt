/*
 * Wraps a web error code, where CODE_SUCCESS (0) marks a successful response.
 */
package com.ef.evc2015.retrofit

data class BaseWebResponse(val errorCode: Int) {
    companion object {
        val CODE_SUCCESS = 0
    }
}
