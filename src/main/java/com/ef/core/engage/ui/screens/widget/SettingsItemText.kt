/*
 * A clickable settings row that inflates an image-and-text layout into itself, shows a drawable
 * taken from its XML attributes, and exposes setText for the label. The layout must be inflated
 * before the text and image views are looked up. setText relies on textView having been assigned
 * in init.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ef.core.engage.R
import kotlin.jvm.JvmOverloads

class SettingsItemText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var textView: TextView

    init {
        inflate(context, R.layout.view_layout_setting_item_img_txt, this)
        isClickable = true
        textView = findViewById(R.id.item_name)

        // White is applied only when neither XML nor a style supplied a background, so a
        // background that was set is kept.
        if (background == null) {
            setBackgroundColor(Color.WHITE)
        }

        val imageView: ImageView = findViewById(R.id.item_image)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemText, defStyleAttr, 0)
        if (typedArray != null) {
            // Index 0 is the first entry of R.styleable.SettingsItemText. When that attribute is
            // absent this is null, and the image keeps whatever the layout gave it.
            val drawable = typedArray.getDrawable(0)

            drawable?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                imageView.setImageDrawable(it)
            }

            // Recycling returns the TypedArray to the system pool, so it must not be read after
            // this line.
            typedArray.recycle()
        }
    }

    fun setText(text: String) {
        textView.text = text
    }

}
