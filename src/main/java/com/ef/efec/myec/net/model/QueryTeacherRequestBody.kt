/*
 * Request body carrying one keyword for a teacher query.
 */
package com.ef.efec.myec.net.model

class QueryTeacherRequestBody(val query: Query) : RequestBody() {

    class Query(private val keyword: String)

}
