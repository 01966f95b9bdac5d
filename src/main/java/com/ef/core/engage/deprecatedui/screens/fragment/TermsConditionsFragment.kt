/*
 * Shows study plan terms and conditions as HTML in a WebView. When the view is created, a spinner
 * is shown, a content key is chosen by whether the user is Phoenix, and the study plan service is
 * asked to fetch content for that key. The result arrives as a sticky UmbracoByKeyEvent and is
 * handed to the UI thread. There the HTML stored under the same key is read from preferences and
 * loaded. The key must be set before any event is handled.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar

import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.engage.domainlayer.execution.events.UmbracoByKeyEvent

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import org.greenrobot.eventbus.Subscribe

@Suppress("DEPRECATION")
class TermsConditionsFragment : BaseFragment() {
    /**
     * Assigned only in initUI and read in showWebView; reading it before initUI has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var umbracoKey: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.deprecated_fragment_terms_conditions, container,
                false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<ProgressBar>(R.id.progressBarLoading).visibility = View.VISIBLE
        // INVISIBLE rather than GONE, so the WebView keeps its layout space until content is
        // loaded.
        requireView().findViewById<WebView>(R.id.webView).visibility = View.INVISIBLE

        val isPhoenix: Boolean = EFDroidApp.get().domainProvider.user.isPhoenix
        umbracoKey = if (isPhoenix) {
            UMBRACO_KEY_SCHOOL_ENGAGE_PHOENIX
        } else {
            UMBRACO_KEY_SCHOOL_ENGAGE
        }
        EFDroidApp.get().domainProvider.studyPlanService.getUmbracoByKey(umbracoKey)
    }

    /**
     * Always hides the spinner, and returns true only when non-empty HTML was stored under
     * umbracoKey; the caller uses false to decide that an error must be reported.
     */
    internal fun showWebView() : Boolean{
        requireView().findViewById<ProgressBar>(R.id.progressBarLoading).visibility = View.GONE
        val termsAndConditions: String? = EFDroidApp.get()
                .domainProvider.getStringSP(null, umbracoKey)
        if (!TextUtils.isEmpty(termsAndConditions)){
            val webView = requireView().findViewById<WebView>(R.id.webView)
            webView.visibility = View.VISIBLE
            // With no base URL, the stored string is rendered directly as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, termsAndConditions,
                    MIME_TYPE_HTML, ENCODING_UTF8, null)
            return true
        }else{
            return false
        }
    }

    @Subscribe(sticky = true)
    fun processUmbracoByKeyEvent(event: UmbracoByKeyEvent) {
        // View work must run on the main thread; if the fragment has no activity, the event is
        // dropped.
        activity?.runOnUiThread(EventResultRunnable(this, event))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

   private class EventResultRunnable (private val fragment : TermsConditionsFragment,
                 private val event: UmbracoByKeyEvent) : Runnable {
        override fun run() {
            // Statuses other than SUCCESS and FAILURE are ignored.
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    fragment.showWebView()
                }
                BaseEvent.FAILURE -> { // error status: report it unless cached content could be shown
                    // Error code 10002 is reported even when cached content was displayed.
                    if (!fragment.showWebView() || event.errorCode == 10002){
                        (fragment.activity as BaseActivity<*, *>).presenter.processError(event.errorCode, event.errorMessage)
                    }
                }
            }
        }
    }

    companion object {
        private const val UMBRACO_KEY_SCHOOL_ENGAGE = "Smart_Page_StudyPlanTerms"
        private const val UMBRACO_KEY_SCHOOL_ENGAGE_PHOENIX = "Smart_Page_StudyPlanTermsPhoenix"
        private const val ENCODING_UTF8 = "utf-8"
        private const val MIME_TYPE_HTML = "text/html"

        /**
         * Arguments are set to an empty Bundle, so the fragment carries no parameters.
         */
        fun newInstance() = TermsConditionsFragment().apply {
            arguments = Bundle()
        }
    }
}
