/*
 * Inflates a layout into this RelativeLayout that shows a stage heading, an introduction, a
 * stage-specific statement and an OK button. The init block finds the text views once and wires
 * the button to DismissClickListener. setData then fills the texts with translated blurbs. Stage
 * numbers 0 to 6 each have their own statement.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class CanDoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var stageInfoTextView: TextView? = null
    var introductionTextView: TextView? = null
    var statementTextView: TextView? = null
    var okBtn: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.deprecated_phoenix_study_plan_can_do, this)
        stageInfoTextView = findViewById(R.id.stageInfoTextView)
        introductionTextView = findViewById(R.id.introductionTextView)
        statementTextView = findViewById(R.id.statementTextView)
        okBtn = findViewById(R.id.okBtn)

        // DismissClickListener casts this view's context to BaseSimpleActivity on click, so the
        // view must be created with such an activity as its context.
        okBtn?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        okBtn?.setOnClickListener(DismissClickListener(context))
    }

    /**
     * Each stage from 0 to 6 maps to its own statement blurb. Any other value, such as 7 or -1,
     * matches no branch and yields an empty string.
     */
    private fun getStatementForStage(stage: Int): String {
        when (stage) {
            0 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_0)
            1 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_1)
            2 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_2)
            3 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_3)
            4 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_4)
            5 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_5)
            6 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_STATEMENT_6)
        }
        return ""
    }

    fun setData(stageNo: Int, stageName: String) {
        stageInfoTextView?.let {
            // For stageNo 2 and stageName "Basics", the text is the translated stage blurb
            // followed by " 2: Basics".
            it.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAGE) + " " + "$stageNo: $stageName"
        }

        introductionTextView?.let {
            it.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAN_DO_INTRODUCTION)
        }

        statementTextView?.let {
            // The raw stageNo selects the statement, so a stage outside 0 to 6 leaves this view
            // blank.
            it.text = getStatementForStage(stageNo)
        }
    }
}
