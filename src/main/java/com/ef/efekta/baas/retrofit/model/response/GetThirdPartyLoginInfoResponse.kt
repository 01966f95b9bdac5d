/*
 * Service response holding nullable WeChat and mobile login details.
 */
package com.ef.efekta.baas.retrofit.model.response

class GetThirdPartyLoginInfoResponse : ServiceResponse() {

  var wechat: LoginWechatDTO? = null

  var mobile: LoginMobileDTO? = null
}
