/*
 * Pairs a request body with a header built from a culture code.
 */
package com.ef.efec.myec.net.model

/**
 * EC request
 */
class ServiceRequest @JvmOverloads constructor(body: BaseRequestBody, cultureCode: String = "") {

    val header: Header = Header(cultureCode)
    val body: BaseRequestBody= body
}
