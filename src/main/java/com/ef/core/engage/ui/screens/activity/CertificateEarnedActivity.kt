/*
 * Confirmation screen shown after a certificate is earned. The back key, the close icon and the
 * continue button all go through viewCertificates, which opens the level view on the "me" tab with
 * a referral source and finishes this screen. All texts come from static translations.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs.*
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.ActivityHelper
import com.ef.core.engage.utils.Utils

class CertificateEarnedActivity: BaseSimpleActivity() {

    /**
     * Overridden so back does not simply pop the screen but takes the same path as the buttons.
     */
    override fun onBackPressed() {
        viewCertificates()
    }

    private fun viewCertificates() {
        // Implicit intent resolved by action alone; the extras select the "me" tab and record
        // where the user came from.
        var intent = Intent()
        intent.action = ActivityHelper.ACTION_VIEW_LEVEL
        intent.putExtra("tab_navigation_me", true)
        intent.putExtra("page_src_referral", "page_certificate_earned")
        startActivity(intent)
        // Finishing ensures going back from the level view does not return here.
        finish()
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        setContentView(R.layout.layout_activity_cert_earned)

        findViewById<ImageView>(R.id.img_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewCertificates()
                }
            })

        findViewById<Button>(R.id.continueBtn).apply {
            text = Utils.getStaticTranslation(BLURB_GOT_IT)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewCertificates()
                }
            })
        }

        findViewById<TextView> (R.id.youEarned).text = Utils.getStaticTranslation(BLURB_TXT_CERTIFICATE_EARNED)
        findViewById<TextView> (R.id.certificate).text = Utils.getStaticTranslation(BLURB_TXT_CERTIFICATE_LOWER_CASE)
        findViewById<TextView> (R.id.details).text = Utils.getStaticTranslation(BLURB_TXT_CERTIFICATE_CHECK_DETAILS)
    }
}
