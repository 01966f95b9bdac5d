package com.ef.evc.classroom.main

import com.ef.evc.classroom.main.ClassroomMainWebViewModel.JsEventSenderFactory.WebViewJsSetup

class WebViewJsUpdate(
    private val webViewJsSetup: WebViewJsSetup,
    private val event: String,
    private val payload: String?,
) {
    /**
     * Rebuilds the native interface from event and payload and publishes it to webViewJsViewData.
     */
    operator fun invoke() {
        webViewJsSetup.model.webViewJsViewData.value = webViewJsSetup.buildAndroidNativeInterface(
            event,
            payload
        )
    }
}
