/*
 * Builds an entry card with two translated headings that, when tapped, opens the Flutter-hosted
 * video list screen. init inflates the card, wires the tap, fills the headings through refresh and
 * adds the card. refresh can be called again later to reload the headings.
 */
package com.ef.core.engage.ui.screens.components

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils
import flutter.plugins.EngageFlutter
import flutter.plugins.EngageFlutterActivity

class EFTVComponent(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var eftvLargeTitle: TextView? = null
    var eftvTitle: TextView? = null

    fun init() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val customView: View = inflater.inflate(R.layout.eftv_layout, null)
        eftvLargeTitle = customView.findViewById(R.id.eftvLargeTitle)
        eftvTitle = customView.findViewById(R.id.eftv_title)

        customView.findViewById<CardView?>(R.id.eftvEntrance)?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // The tap does nothing unless the view's context is an Activity, because both
                // starting the screen and overriding its transition need one.
                if (getContext() is Activity) {
                    (getContext() as Activity).startActivity(
                            EngageFlutterActivity.withCachedEngine("flutter_engine_id").build(getContext())
                    )
                    (getContext() as Activity).overridePendingTransition(0, 0)
                    // Sent after the screen is started, with this method name and a null argument.
                    EngageFlutter.setEFTVVideoListPage("showOrUpdateEFTVVideoListPage",null)
                }
            }
        })

        refresh()

        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.FILL_HORIZONTAL
        customView.setLayoutParams(params)

        addView(customView)
    }

    fun refresh(){
        eftvLargeTitle?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PEOPLE_ARE_WATCHING)
        eftvTitle?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_EFTV_EPISODE_HEADLINE)
    }

}
