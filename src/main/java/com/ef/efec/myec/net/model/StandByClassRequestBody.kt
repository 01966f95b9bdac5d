/*
 * Request body for standing by for a class, carrying a recommendation transaction id, class id and
 * provider.
 */
package com.ef.efec.myec.net.model

class StandByClassRequestBody(val param: Param) : RequestBody() {

    abstract class Param

    class StandByClassParam(
            val recommendationTransactionId: String?,
            val classId: Long,
            strProvider: String?) : Param() {
        val provider: String? = strProvider
    }
}
