/*
 * createRequest puts a class ID, local name and mobile number into a Query, then nests it in the
 * body, ServiceRequest and ECRequest.
 */
package com.ef.efec.myec.net.model

class InvitationRequestBody(val param: InvitationRequestBody.Query) : RequestBody() {

    class Query(val classId: Long, var nameLocal: String, var mobile: String)

    companion object {
        fun createRequest(classId: Long, name: String, mobile: String): ECRequest {

            return ECRequest(ServiceRequest(InvitationRequestBody(InvitationRequestBody.Query(classId, name, mobile))))
        }
    }
}
