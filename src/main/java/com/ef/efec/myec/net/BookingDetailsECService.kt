/*
 * Builds a class-detail query from a string class id and a provider, then sends it through the
 * BackEnd singleton wrapped as ECRequest(ServiceRequest(body)).
 */
package com.ef.efec.myec.net

import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.LoadClassDetailRequestBody
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean

fun doRequestLoadClassDetails(strClassId: String, strProvider: String, responseListener: BackEnd.ResponseCallback<BookingLoadClassDetailsResponseBean>) {
    // Whitespace and control characters are stripped from both ends before parsing, so " 123 "
    // becomes 123; non-numeric input throws NumberFormatException.
    val lClassId: Long = java.lang.Long.valueOf(strClassId.trim { it <= ' ' })
    val query = LoadClassDetailRequestBody.LoadClassDetailsECQuery(lClassId, strProvider, null)
    BackEnd.getInstance().bookingLoadClassDetails(
        responseListener,
        ECRequest(ServiceRequest(LoadClassDetailRequestBody(query)))
    )
}
