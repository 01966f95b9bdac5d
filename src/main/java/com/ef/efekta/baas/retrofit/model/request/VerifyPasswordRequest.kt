/*
 * Builds a BaseRequest whose serviceRequest is set at construction to a SubRequest carrying the
 * current password.
 */
package com.ef.efekta.baas.retrofit.model.request

class VerifyPasswordRequest(request: SubRequest) : BaseRequest() {

  init {
    serviceRequest = request
  }

  class SubRequest(getContentRequest: BaseRequest.BaseGetContentRequest, val currentPassword: String) :
    BaseRequest.BaseGetContentRequest(getContentRequest)
}
