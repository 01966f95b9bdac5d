/*
 * Shows the terms-and-conditions text, taken from the TC_CONTENT blurb of BlurbService and
 * rendered as HTML in a text view. A back image acts like the system back button. The base context
 * is wrapped by ViewPump before attach so that its view inflation hooks apply to this screen.
 */
package com.ef.evc2015.terms

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ef.evc2015.R
import com.ef.evc2015.blurb.BlurbEnum
import com.ef.evc2015.blurb.BlurbService
import com.ef.evc2015.utils.Logger
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class TermConditionsActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term_conditions)
        // Sets the window background to a fully transparent color.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))

        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }

        val content = BlurbService.getInstance().getString(BlurbEnum.TC_CONTENT)

        // A null or empty blurb only logs an error, and the text view keeps whatever the layout
        // gives it.
        if (TextUtils.isEmpty(content)) {
            Logger.e("TCActivity", "T&C Content blurb is empty")
            return
        }

        // The Html.fromHtml overload that takes flags exists from API 24. Flag 0 is legacy mode,
        // which matches the older single-argument call used below.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<TextView>(R.id.tv_tc_content).text = Html.fromHtml(content, 0)
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.tv_tc_content).text = Html.fromHtml(content)
        }
    }
}
