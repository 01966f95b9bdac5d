package com.ef.evc.classroom.main

import com.ef.evc.classroom.main.ClassroomMainWebViewModel.JsEventSenderFactory.WebViewJsSetup

class WebViewJsUpdate(
    private val webViewJsSetup: WebViewJsSetup,
    private val first: String,
    private val second: String?,
) {
    /**
     * Rebuilds the native interface from first and second and publishes it to webViewJsViewData.
     */
    operator fun invoke() {
        webViewJsSetup.model.webViewJsViewData.value = webViewJsSetup.buildAndroidNativeInterface(
            first,
            second
        )
    }
}
