/*
 * Shows a survey call to action whose title opens the survey link and whose close button dismisses
 * it. render stores the link and title and shows the view, while setShow keeps the view hidden
 * whenever no link is stored. Both taps hide the view and clear the link, so a later setShow(true)
 * stays hidden until render is called again.
 */
package com.ef.evc.classroom.main.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.openUrlInChromeTab
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.main.ClassroomMainWebFragment

class ClassroomSurveyView @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var surveyUrl = ""

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context,R.layout.evc_classroom_view_survey,this)

        findViewById<TextView>(R.id.evc_survey_close).setOnClickListener {
            setShow(false)
            logger.i(TAG, "SURVEY_CTA_DISMISS")
            surveyUrl = ""
        }

        findViewById<TextView>(R.id.evc_survey_title).setOnClickListener {
            setShow(false)
            // Only links starting with http are opened in a Chrome custom tab; any other non-empty
            // value is logged as an error, and an empty one does nothing.
            if (surveyUrl.startsWith("http")) {
                openUrlInChromeTab(context,surveyUrl)
                logger.i(TAG, "SURVEY_CTA_ENTER url: $surveyUrl")
            } else if (surveyUrl.isNotEmpty()) {
                logger.e(TAG, "wrong surveyUrl:$surveyUrl")
            }
            surveyUrl = ""
        }

        isClickable = false
    }

    fun render(url : String, title : String) {
        surveyUrl = url

        findViewById<TextView>(R.id.evc_survey_title).text = title

        setShow(true)
    }

    fun setShow(show: Boolean) {
        setItIsVisible(show && surveyUrl.isNotEmpty())
    }

    companion object {
        private val logger: FMLog = FMLog.getInstance()
        private val TAG = ClassroomMainWebFragment.TAG
    }

}
