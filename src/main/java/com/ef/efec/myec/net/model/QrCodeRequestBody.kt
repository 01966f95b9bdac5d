/*
 * Wraps a QR code string in a Query, then nests it in the body, ServiceRequest and ECRequest.
 */
package com.ef.efec.myec.net.model

class QrCodeRequestBody(val query: Query) : RequestBody() {
    companion object {
        fun createRequest(qrCode: String): ECRequest {
            val query = Query(qrCode)
            val body = QrCodeRequestBody(query)
            val request = ServiceRequest(body)
            return ECRequest(request)
        }
    }

    data class Query(val qrcode: String)
}
