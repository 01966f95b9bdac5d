/*
 * Shows a short, centered toast whose custom view holds an icon and a message. Each showToast call
 * inflates a new view and creates a new Toast, so one instance can be shown repeatedly, and
 * nothing is kept between calls.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ef.core.engage.R

class SmartPlusToast constructor(
    val context: Context,
    var imageId: Int?,
    val message: String,
    val imageTintColor: Int = 0) {

    fun showToast() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.smart_plus_toast_layout, null)

        val imageView = rootView.findViewById<ImageView>(R.id.toastImage)
        val textView = rootView.findViewById<TextView>(R.id.toastText)

        // A null imageId falls back to the white check icon.
        imageView.setImageResource(imageId ?: R.drawable.icon_check_white)
        // 0 is the default and means no tint. A color whose int value is 0, which is fully
        // transparent black, therefore can never be applied as a tint.
        if (imageTintColor != 0) imageView.imageTintList = ColorStateList.valueOf(imageTintColor)
        textView.text = message

        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0 )
        toast.duration = Toast.LENGTH_SHORT
        toast.view = rootView

        toast.show()
    }
}
