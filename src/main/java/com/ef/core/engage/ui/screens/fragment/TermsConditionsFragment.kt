/*
 * Shows the terms text looked up by a key. On view creation the fragment picks one of two keys
 * from the user's isPhoenix flag, shows a spinner over a hidden WebView, and asks studyPlanService
 * to fetch content for that key. The result arrives as a sticky UmbracoByKeyEvent, whose handler
 * switches to the UI thread and calls showWebView. showWebView reads the value stored under the
 * same key and, if it is non-empty, loads it as HTML. umbracoKey is shared between these steps, so
 * initUI must run before showWebView.
 */
package com.ef.core.engage.ui.screens.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar

import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.engage.domainlayer.execution.events.UmbracoByKeyEvent

import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

/**
 * Fragment for showing the Terms and Conditions
 */
class TermsConditionsFragment : BaseFragment() {

    /**
     * Assigned only in initUI; because it is lateinit, reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var umbracoKey: String

    private fun initUI() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBarLoading)
        progressBar.visibility = View.VISIBLE

        val webView = requireView().findViewById<WebView>(R.id.webView)
        // INVISIBLE rather than GONE keeps the WebView's layout space while the spinner is
        // visible.
        webView.visibility = View.INVISIBLE

        val domainProvider = EFDroidApp.get()
                .domainProvider

        val isPhoenix = domainProvider.user.isPhoenix

        umbracoKey = if (isPhoenix) {
            UMBRACO_KEY_SCHOOL_ENGAGE_PHOENIX
        } else {
            UMBRACO_KEY_SCHOOL_ENGAGE
        }

        EFDroidApp.get().domainProvider.studyPlanService.getUmbracoByKey(umbracoKey)
    }

    internal fun showWebView(): Boolean {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBarLoading)
        progressBar.visibility = View.GONE

        // Content comes from stored preferences under umbracoKey, not from the event, so a failure
        // event can still show a value already stored under that key.
        val umbracoByKey = EFDroidApp.get().domainProvider.getStringSP(null, umbracoKey)

        // Returns true only when content was loaded; null or empty content leaves both the spinner
        // and the WebView hidden.
        return if (!TextUtils.isEmpty(umbracoByKey)) {
            val webView = requireView().findViewById<WebView>(R.id.webView)
            webView.visibility = View.VISIBLE
            webView.loadDataWithBaseURL(null, umbracoByKey, MIME_TYPE_HTML, ENCODING_UTF8, null)
            true
        } else {
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_terms_conditions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI()
    }

    /**
     * Sticky, so an event posted before this subscriber registered is still delivered.
     */
    @Subscribe(sticky = true)
    fun processUmbracoByKeyEvent(event: UmbracoByKeyEvent) {
        activity?.runOnUiThread {
            when (event.status) {
                BaseEvent.SUCCESS -> showWebView()
                // On failure the error goes to the presenter when nothing stored could be shown,
                // and always for code 10002, even if content was shown.
                BaseEvent.FAILURE -> if (!showWebView() || event.errorCode == 10002) {
                    (activity as BaseActivity<*, *>).presenter.processError(event.errorCode, event.errorMessage)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val UMBRACO_KEY_SCHOOL_ENGAGE = "Smart_Page_StudyPlanTerms"
        private const val UMBRACO_KEY_SCHOOL_ENGAGE_PHOENIX = "Smart_Page_StudyPlanTermsPhoenix"

        private const val ENCODING_UTF8 = "utf-8"
        private const val MIME_TYPE_HTML = "text/html"

        /**
         * The arguments bundle is empty because the fragment takes no parameters.
         */
        fun newInstance(): TermsConditionsFragment {
            val termsConditionsFragment = TermsConditionsFragment()
            termsConditionsFragment.arguments = Bundle()
            return termsConditionsFragment
        }
    }
}
