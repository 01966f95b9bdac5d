package com.ef.efec.myec.net.model

/**
 * EC PL topics request
 */
class GetPLTopicsRequestBody(val query: Query) : RequestBody() {
    /**
     * classType is private, so code outside Query cannot read it back.
     */
    class Query(private val classType: String)
}
