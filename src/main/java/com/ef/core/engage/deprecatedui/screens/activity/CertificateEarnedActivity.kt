/*
 * Shows a certificate-earned screen with translated texts. Every way out goes through
 * viewCertificates: the close icon, the continue button and the back key.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.ActivityHelper
import com.ef.core.engage.utils.Utils

import kotlinx.android.synthetic.main.deprecated_layout_activity_cert_earned.*

@SuppressLint("Registered")
class CertificateEarnedActivity: BaseSimpleActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_layout_activity_cert_earned)

        img_close.setOnClickListener{
            viewCertificates()
        }

        continueBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        continueBtn.setOnClickListener {
            viewCertificates()
        }
        youEarned.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE_EARNED)
        certificate.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE_LOWER_CASE)
        details.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE_CHECK_DETAILS)
    }

    // The intent names no target class, so the system resolves it from the action alone. The
    // extras carry a tab flag and a referral source string for whichever screen receives it.
    // Calling finish() after startActivity removes this screen, so going back from the next screen
    // does not land here.
    private fun viewCertificates(){
        val intent = Intent().apply {
            action = ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL
            putExtra("tab_navigation_me", true)
            putExtra("page_src_referral", "page_certificate_earned")
        }
        startActivity(intent)
        finish()
    }

    // Back does not use the default close, because super is not called; it takes the same route as
    // the buttons.
    override fun onBackPressed() {
        viewCertificates()
    }
}
