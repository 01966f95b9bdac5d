/*
 * Request body that queries a class view token by class id and provider.
 */
package com.ef.efec.myec.net.model

class ViewClassTokenRequestBody(val query: Query) : RequestBody() {
    abstract class Query

    class ViewClassTokenQuery(
            val classId: Long,
            strProvider: String?) : Query() {
        val provider: String? = strProvider
    }
}
