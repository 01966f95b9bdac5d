/*
 * Shows the user's banners as a looping image carousel inside a Groupie list. Each bind reads the
 * banner list from the app's user domain state and builds a fresh ImageAdapter for it. A click on
 * a banner passes only its url to the optional listener. Nested scrolling is turned off on the
 * pager. The page indicator and auto-loop are set up only when more than one banner exists.
 */
package com.ef.core.engage.ui.smartplus

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.smartenglish.R
import com.ef.engage.domainlayer.model.Banner as BannerModel
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class AnnualReport(
    val onClickListener: HomeFragment.BannerItemClickListener?,
    val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : Item() {
   override fun bind(viewHolder: GroupieViewHolder, position: Int) {
      // The banners are read from the app-wide user state on every bind, not passed in through the
      // constructor, so a rebind picks up whatever list is current.
      val banners = EFDroidApp.get().getDomainProvider().user.bannerInfo
      // Only loop and show the indicator when there is more than one banner.
      val autoScroll = banners.banners.size > 1
      val bannerLayout = viewHolder.root.findViewById<Banner<BannerModel, ImageAdapter>>(R.id.bannerLayout)
      val circleIndicator = viewHolder.root.findViewById<CircleIndicator>(com.ef.core.engage.R.id.indicator)
      val adapter = ImageAdapter(context, banners.banners)
      // When data is null, the listener receives a null url. When onClickListener is null, the
      // click does nothing.
      adapter.setOnBannerListener(object : OnBannerListener<BannerModel> {
         override fun OnBannerClick(data: BannerModel?, position: Int) {
            onClickListener?.onClickBanner(data?.url)
         }
      })
      bannerLayout.let {
         it.setAdapter(adapter)
         // This registers the carousel with lifecycleOwner so it can react to that owner's
         // lifecycle events.
         it.addBannerLifecycleObserver(lifecycleOwner)
         // Nested scrolling is disabled on the ViewPager2 and on each child it has at this moment.
         // Children created after bind are not covered by the loop.
         it.viewPager2.setNestedScrollingEnabled(false)
         for (i in 0 until it.viewPager2.childCount) {
            if (it.viewPager2.getChildAt(i) != null) {
               it.viewPager2.getChildAt(i).setNestedScrollingEnabled(false)
            }
         }
         it.isAutoLoop(autoScroll)
         if (autoScroll) {
            it.setIndicator(circleIndicator, false)
            it.setIndicatorSelectedColor(context.getColor(com.ef.core.engage.R.color.plusColorPrimary))
            it.setIndicatorNormalColor(Color.parseColor("#DEE2E8"))
            // Each page stays for 5000 ms (5 seconds) before the carousel advances.
            it.setLoopTime(5000L)
         } else {
            // This branch is also taken for an empty list, because 0 > 1 is false.
            circleIndicator.visibility = View.GONE
            // The top margin is zeroed so the hidden indicator leaves no gap. The safe cast leaves
            // the margin alone if the parent is not a ConstraintLayout.
            val layoutParams =
               circleIndicator.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.topMargin = 0
         }
      }
   }

   override fun getLayout(): Int {
      return com.ef.core.engage.R.layout.view_banner_multiple
   }

   companion object {
      class ImageHolder(view: View) : RecyclerView.ViewHolder(view)
      /**
       * Each page of the carousel comes from one BannerModel in list.
       */
      class ImageAdapter(val context: Context, val list: List<BannerModel>) :
         BannerAdapter<BannerModel, ImageHolder>(list) {

         override fun onBindView(
            holder: ImageHolder?,
            data: BannerModel?,
            position: Int,
            size: Int
         ) {
            val imageView = holder!!.itemView.findViewById<ImageView>(com.ef.core.engage.R.id.imageView)
            // The image is center-cropped and fades in. A null data passes a null image to Glide.
            Glide.with(context)
               .load(data?.image).centerCrop()
               .animate(android.R.anim.fade_in)
               .into(imageView)
         }

         override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
            val view = LayoutInflater.from(context)
               .inflate(com.ef.core.engage.R.layout.view_banner_round_img, parent, false)
            // ViewPager2 requires its pages to match the parent in both dimensions, so the params
            // set by inflate are replaced here.
            view.layoutParams =
               ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return ImageHolder(view)
         }

      }
   }

}
