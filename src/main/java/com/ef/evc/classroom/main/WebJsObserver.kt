/*
 * Runs each emitted script in the fragment's WebView and discards its result; needs the fragment's
 * view to exist.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.R
import com.ef.evc.classroom.main.views.ClassroomWebView

internal class WebJsObserver(private val fragment: ClassroomMainWebFragment) : Observer<String> {
    override fun onChanged(js: String) {
        fragment.requireView().findViewById<ClassroomWebView>(R.id.webView)
            .evaluateJavascript(js, null)
    }
}
