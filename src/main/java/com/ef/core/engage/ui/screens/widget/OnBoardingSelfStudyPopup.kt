/*
 * Builds the view for a self-study on-boarding popup. getPopupView inflates the layout, fills the
 * title, body and both buttons with static translations, and wires the buttons to the listener
 * given at construction. The task, level and unit numbers are held from construction and passed
 * unchanged to the listener on confirm, while cancel passes no arguments. The caller hosts the
 * returned view and decides what each listener call does, such as closing the popup.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class OnBoardingSelfStudyPopup constructor(
    val context: Context,
    val taskId: Int,
    val levelNo: Int,
    val unitNo: Int,
    val onBoardingListener: OnBoardingListener
){
    /**
     * These view fields stay null until getPopupView runs, and each call replaces them with the
     * views of a newly inflated layout.
     */
    var textTitle: TextView? = null
    var textDesciption: TextView? = null
    var buttonCancel: TextView? = null
    var buttonConfirm: Button? = null

    fun getPopupView(): View {

        // The layout is inflated with a null parent, so the root gets no layout params from a
        // container and the caller attaches it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.popup_on_boarding_self_study, null)

        textTitle = rootView.findViewById(R.id.textTitle)
        textDesciption = rootView.findViewById(R.id.textDesciption)
        buttonCancel = rootView.findViewById(R.id.buttonCancel)
        buttonConfirm = rootView.findViewById(R.id.buttonConfirm)

        textTitle?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_POPUP_TITLE)
        textDesciption?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_POPUP_BODY)
        buttonConfirm?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_BUTTON_CONTINUE)
        buttonCancel?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_BUTTON_CANCEL)

        buttonCancel?.setOnClickListener {
            onBoardingListener.onClickedCancel()
        }

        // Confirm always carries the constructor's values, so one popup instance confirms the same
        // task, level and unit every time.
        buttonConfirm?.setOnClickListener {
            onBoardingListener.onClickedConfirm(taskId, levelNo, unitNo)
        }

        return rootView
    }

    interface OnBoardingListener {
        fun onClickedConfirm(taskId: Int, levelNo: Int, unitNo: Int)
        fun onClickedCancel()
    }
}
