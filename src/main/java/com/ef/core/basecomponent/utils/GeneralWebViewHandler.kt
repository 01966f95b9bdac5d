/*
 * Global holder for one IGeneralWebView, set by initGeneralWebView; SSL error alerts are forwarded
 * to it.
 */
package com.ef.core.basecomponent.utils

import android.app.Activity
import android.net.http.SslError
import android.webkit.SslErrorHandler

var generalWebView: IGeneralWebView? = null
fun initGeneralWebView(generalWebViewImpl: IGeneralWebView) {
    generalWebView = generalWebViewImpl
}

fun showSSLErrorAlert(activity: Activity?, sslErrorHandler: SslErrorHandler?, sslError: SslError?){
    // Does nothing before initGeneralWebView has been called.
    generalWebView?.showSSLErrorAlert(activity,sslErrorHandler,sslError)
}
