/*
 * Cache-clearing listener that ignores start, success and error, so the caller gets no feedback.
 */
package flutter.plugins.handlers

import com.ef.efekta.services.download.listener.CacheOperationListener

class DeleteDownloadedFilesListener : CacheOperationListener<Boolean> {

    override fun onSuccess(value: Boolean?) {}

    override fun onError(error: String) {}

    override fun onStart() {}

}
