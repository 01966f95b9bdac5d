/*
 * Wraps a Param for a class-booking request. BookClassParam carries a required class id and an
 * optional recommendation transaction id and provider, and each optional value is stored as given,
 * null included.
 */
package com.ef.efec.myec.net.model

class BookClassRequestBody(val param: Param) : RequestBody() {

    class BookClassParam constructor(recommendationTransactionId: String?, classId: Long, strProvider: String?) :
        Param() {
        val recommendationTransactionId: String? =
            if (recommendationTransactionId == null) null else recommendationTransactionId
        val classId: Long = classId
        val provider: String? = if (strProvider == null) null else strProvider
    }

    /**
     * This is an empty abstract base, so the body's param field can hold BookClassParam or another
     * subtype.
     */
    abstract class Param {}
}
