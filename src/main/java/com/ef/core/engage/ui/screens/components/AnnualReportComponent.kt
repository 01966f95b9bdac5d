/*
 * Builds a clickable banner that shows the current user's first banner image, loaded with Glide,
 * and passes taps to a listener set by the owner. Nothing is added to the layout until init is
 * called.
 */
package com.ef.core.engage.ui.screens.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.engage.domainlayer.model.User
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider

class AnnualReportComponent(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Read at tap time, so it may be set before or after init; while it is null, taps do nothing.
     */
    var clickListener: OnClickListener? = null

    fun init() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated without a parent, so the layout params on the XML root are dropped; the params
        // set below make the view fill this layout.
        val customView: View = inflater.inflate(R.layout.view_banner, null)

        val imageView: ImageView = customView.findViewById(R.id.imageView) as ImageView
        val efApp = EFDroidApp.get()
        val domainProvider: AbstractDomainProvider = efApp.getDomainProvider()
        val user: User = domainProvider.user
        val bannerInfo = user.bannerInfo

        imageView.setOnClickListener(object: View.OnClickListener {

            override fun onClick(v: View) {
                clickListener?.onClick(v)
            }
        }
        )

        // init expects the user's banner list to hold at least one entry. The default image shows
        // while loading and also if loading fails.
        Glide.with(context)
                .load(bannerInfo.banners[0].image)
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .animate(android.R.anim.fade_in)
                .into(imageView);

        val params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        customView.setLayoutParams(params)
        addView(customView)
    }
}
