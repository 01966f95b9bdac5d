/*
 * Builds a BaseRequest whose serviceRequest is set at construction to a SubRequest carrying a
 * to-do id and status.
 */
package com.ef.efekta.baas.retrofit.model.request

class UpdateOnboardingToDoListRequest(request: SubRequest) : BaseRequest() {

  init {
    serviceRequest = request
  }

  class SubRequest(
    getContentRequest: BaseRequest.BaseGetContentRequest,
    var todoId: Int,
    var status: String
  ) : BaseRequest.BaseGetContentRequest(getContentRequest)
}
