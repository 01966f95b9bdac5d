/*
 * Request body for tentatively booking a class, carrying a recommendation transaction id, class id
 * and provider.
 */
package com.ef.efec.myec.net.model

class TentativeBookRequestBody(val param: Param) : RequestBody() {

    abstract class Param

    class TentativeBookParam(
        val recommendationTransactionId: String?, val classId: Long,
        strProvider: String?
    ) : Param() {
        val provider: String? = strProvider
    }
}
