/*
 * Shows a stage's can-do statement with an OK button that closes the hosting activity's confirm
 * popup. The constructor inflates the layout, looks up the four text views once and sets the OK
 * label. setData then fills the stage heading, a fixed introduction and the statement for the
 * given stage number. The context must be a BaseSimpleActivity, because the OK handler casts it to
 * one.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils

class CanDoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * The views are nullable and every use goes through a safe call, so a view missing from the
     * layout is skipped rather than failing.
     */
    var stageInfoTextView: TextView? = null
    var introductionTextView: TextView? = null
    var statementTextView: TextView? = null
    var okBtn: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.phoenix_study_plan_can_do, this)
        stageInfoTextView = findViewById(R.id.stageInfoTextView)
        introductionTextView = findViewById(R.id.introductionTextView)
        statementTextView = findViewById(R.id.statementTextView)
        okBtn = findViewById(R.id.okBtn)
        // The OK label is translated once, at construction, not on each setData call.
        okBtn?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        // The view is shown inside the activity's confirm popup; OK closes it
        okBtn?.setOnClickListener {
            (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
        }
    }

    /**
     * Only stage numbers 0 to 6 have a statement. Any other value, such as 7 or -1, returns an
     * empty string, which leaves the statement text blank.
     */
    private fun getStatement(stageNo: Int): String = when(stageNo) {
        0 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_0)
        1 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_1)
        2 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_2)
        3 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_3)
        4 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_4)
        5 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_5)
        6 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_6)
        else -> ""
    }

    fun setData(stageNo: Int, stageName: String) {
        stageInfoTextView?.let {
            // The stage number is appended as a raw integer. For stage 3 named "Basics" this gives
            // the Stage blurb followed by " 3: Basics".
            it.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAGE) + " " +
                    stageNo + ": " + stageName
        }
        introductionTextView?.let {
            it.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_INTRODUCTION)
        }
        statementTextView?.let {
            it.text = getStatement(stageNo)
        }
    }
}
