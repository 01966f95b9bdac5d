/*
 * Binds an onboarding view model to a row view that is either a task card or a footer toggle, as
 * chosen by isFooterView. initComponents must run first to look up the views for that kind of row.
 * bind then stores the view model, routes taps to the three listener fields and calls refresh.
 * refresh draws the image and text for a regular task, or the show-more or show-less label and
 * arrow for the footer. Views of the other kind stay null, so the safe calls skip them.
 */
package com.ef.core.engage.ui.smartplus

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.viewmodels.OnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.ef.core.engage.utils.Utils
import com.koushikdutta.ion.Ion

class OnBoardingItemViewRender internal constructor(private val isFooterView: Boolean, private val itemView: View) {
    var viewModel: BaseOnBoardingViewModel? = null

    private var imageBackground: ImageView? = null
    private var contentText: TextView? = null
    private var textViewDismiss: TextView? = null
    private var toggleText: TextView? = null
    private var dismissFrame: FrameLayout? = null
    private var collapsedButton: FrameLayout? = null

    var itemClickedListener: View.OnClickListener? = null
    var itemDismissedListener: View.OnClickListener? = null
    var collapsedListener: View.OnClickListener? = null

    fun bind(vm: BaseOnBoardingViewModel) {
        viewModel = vm

        // A null view model maps to -1 and gets no listeners. Any type other than REGULAR_TASK is
        // handled as the footer toggle.
        when (viewModel?.viewModelType ?: -1) {
            BaseOnBoardingViewModel.REGULAR_TASK -> {
                val onBoardingViewModel = viewModel as OnBoardingViewModel
                // Taps read the listener fields at click time, so listeners assigned after bind
                // still take effect.
                imageBackground?.setOnClickListener {
                    itemClickedListener?.onClick(imageBackground)
                }
                textViewDismiss?.setOnClickListener {
                    itemDismissedListener?.onClick(textViewDismiss)
                }
            }

            -1 -> {

            }
            else -> {
                collapsedButton?.setOnClickListener {
                    collapsedListener?.onClick(collapsedButton)
                }
            }
        }

        refresh()
    }

    fun initComponents() {
        if (isFooterView) {
            toggleText = itemView.findViewById(R.id.toggleText)
            collapsedButton = itemView.findViewById(R.id.collapsedButton)
        } else {
            imageBackground = itemView.findViewById(R.id.imageBackground)
            contentText = itemView.findViewById(R.id.contentText)
            textViewDismiss = itemView.findViewById(R.id.textViewDismiss)
        }
    }

    fun refresh() {
        // foldOut means the list is collapsed. The footer then offers show more with the
        // expand-more icon, otherwise show less with the expand-less icon.
        val foldOut = (viewModel?.viewModelType ?: -1) == BaseOnBoardingViewModel.FOOT_COLLAPSED
        if ((viewModel?.viewModelType ?: -1) == BaseOnBoardingViewModel.REGULAR_TASK) {
            val onBoardingViewModel = viewModel as OnBoardingViewModel
            // Ion loads the background url center-cropped and shows the placeholder thumbnail if
            // loading fails.
            Ion.with(imageBackground).error(ContextCompat.getDrawable(itemView.context, R.drawable.ic_lesson_thumb_placeholder))
                    .centerCrop().load(onBoardingViewModel.backgroundImage)

            // A self-study title is a format string. The translated display name is filled with
            // level number, unit number, translated unit name and translated category name, in
            // that order, and the result is passed through translation again.
            if (onBoardingViewModel.templateType == "Execution-SelfStudy") {
                val string = Utils.getGenericTranslation(onBoardingViewModel.displayName)
                val selfStudyContentTitleStr = String.format(string, onBoardingViewModel.selfStudyLevelNumber,
                        onBoardingViewModel.selfStudyUnitNumber,
                        Utils.getGenericTranslation(onBoardingViewModel.selfStudyUnitName),
                        Utils.getGenericTranslation(onBoardingViewModel.selfStudyClassCategoryName))
                contentText?.text = Utils.getGenericTranslation(selfStudyContentTitleStr)
            } else {
                contentText?.text = Utils.getGenericTranslation(onBoardingViewModel.displayName)
            }

            textViewDismiss?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_DISMISS)
        } else {
            toggleText?.text = Utils.getStaticTranslation(if (foldOut) ApplicationBlurbs.BLURB_ON_BOARDING_SHOW_MORE else ApplicationBlurbs.BLURB_ON_BOARDING_SHOW_LESS)
            val drawable = itemView.context.getDrawable(if (foldOut) R.drawable.ic_expand_more_24px else R.drawable.ic_expand_less_24px)
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // first. The intrinsic size keeps the icon unscaled.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            toggleText?.setCompoundDrawables(null, null, drawable, null)
        }
    }
}
