/*
 * Contract for showing an SSL error alert; any of the three arguments may be null.
 */
package com.ef.core.basecomponent.utils

import android.app.Activity
import android.net.http.SslError
import android.webkit.SslErrorHandler

interface IGeneralWebView {
    fun showSSLErrorAlert(activity: Activity?, sslErrorHandler: SslErrorHandler?, sslError: SslError?)
}
