/*
 * Carries header values: fixed product, platform and app version constants plus a culture code.
 */
package com.ef.efec.myec.net.model

import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.global.Constants

class Header(_cultureCode:String) {
    var lastUpdate: Int = 0
        private set
    val productId: Int = Constants.PRODUCT_ID
    val platform: String = "Android"
    val appVersion = Constants.APP_VERSION
    val unifiedLogin = true
    val cultureCode: String

    init {
        // An empty argument falls back to the application's user-set culture code; otherwise the
        // given code is used.
        if (_cultureCode.isEmpty() ) {
            this.cultureCode = EFECApplication.getInstance().userSetLanguageCultureCode
        } else{
            this.cultureCode = _cultureCode
        }
    }
}
