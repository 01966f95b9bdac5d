/*
 * Reports an outcome either as a Throwable or as an integer code; the companion holds the codes,
 * where zero means success.
 */
package com.ef.evc2015.freepl

interface WebCallback {

    companion object {
        const val ERR_INNER_SERVER_ERROR = 500
        const val ERR_INVALID_PARAMETER = 400
        const val ERR_SUCCESS = 0

        const val ERR_CLASS_NOT_START = -202
        const val ERR_CLASS_ENDED = -203
        const val ERR_TECH_CHECK_CANCELLED = -303
    }

    fun onFailure(t: Throwable?)
    fun onResponse(errorCode: Int)
}
