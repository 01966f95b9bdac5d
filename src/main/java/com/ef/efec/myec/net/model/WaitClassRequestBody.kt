/*
 * Request body for waiting for a class, carrying a recommendation transaction id, class id and
 * provider.
 */
package com.ef.efec.myec.net.model

class WaitClassRequestBody(val param: Param) : RequestBody() {

    abstract class Param

    class WaitClassParam(
            val recommendationTransactionId: String?, val classId: Long,
            strProvider: String?) : Param() {
        val provider: String? = strProvider
    }
}
