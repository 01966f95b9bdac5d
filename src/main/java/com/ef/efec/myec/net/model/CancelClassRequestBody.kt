/*
 * Holds the parameters for cancelling a class. CancelClassParam has a required class id and an
 * optional recommendation transaction id and provider, and both optional values are stored as
 * passed, null included.
 */
package com.ef.efec.myec.net.model

class CancelClassRequestBody(val param: Param) : RequestBody() {

    class CancelClassParam constructor(
        recommendationTransactionId: String?,
        val classId: Long,
        strProvider: String?
    ) : Param() {
        val recommendationTransactionId: String? =
            if (recommendationTransactionId != null) recommendationTransactionId else null
        val provider: String? = if (strProvider != null) strProvider else null
    }

    abstract class Param {}
}
