/*
 * Builds the content view for an error popup with a title, an optional body and one or two
 * buttons. Each getPopupView call inflates a fresh view and overwrites the stored view fields. A
 * button click first tells errorDialogBoxListener, if one is set, and then always asks the dismiss
 * listener to close the popup.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ef.core.engage.R

class ErrorDialogBoxView(
    val errorDialogBoxDismissListener: ErrorDialogBoxDismissListener,
    val context: Context,
    val errorTitleMessage: String,
    val buttonText: String,
    var errorBodyMessage: String? = null,
    var secondaryButtonText: String? = null
) {

    var errorTitle: TextView? = null
    var errorBody: TextView? = null
    var agree: Button? = null
    var disagree: TextView? = null

    /**
     * Optional; when null, button clicks only dismiss.
     */
    var errorDialogBoxListener: ErrorDialogBoxListener? = null

    fun getPopupView(): View {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.popup_error_dialog, null)

        errorTitle = view.findViewById(R.id.popupTitle)
        errorBody = view.findViewById(R.id.popupMessage)

        errorTitle?.text = errorTitleMessage

        // TextUtils.isEmpty is true for both null and "", so either hides the body.
        if (!TextUtils.isEmpty(errorBodyMessage)) {
            errorBody?.visibility = View.VISIBLE
            errorBody?.text = errorBodyMessage
        } else {
            errorBody?.visibility = View.GONE
        }

        agree = view.findViewById(R.id.agree)
        disagree = view.findViewById(R.id.disagree)

        agree?.text = buttonText
        // The agree callback runs before dismissal.
        agree?.setOnClickListener {
            errorDialogBoxListener?.agree()
            errorDialogBoxDismissListener.dismiss()
        }
        // With no secondary text, the second button is hidden and gets no click listener.
        if (!TextUtils.isEmpty(secondaryButtonText)) {
            disagree?.visibility = View.VISIBLE
            disagree?.text = secondaryButtonText
            disagree?.setOnClickListener {
                errorDialogBoxListener?.disagree()
                errorDialogBoxDismissListener.dismiss()
            }
        } else {
            disagree?.visibility = View.GONE
        }

        return view
    }


    interface ErrorDialogBoxListener {
        fun agree()
        fun disagree()
    }

    /**
     * Supplied by whoever shows the popup; it is called after every button click.
     */
    interface ErrorDialogBoxDismissListener {
        fun dismiss()
    }

}
