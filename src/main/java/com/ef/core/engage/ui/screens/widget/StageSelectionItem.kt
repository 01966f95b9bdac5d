/*
 * Inflates a card layout into this FrameLayout and binds its number, header, body and clickable
 * container. Callers set the texts, show or hide the number and attach a click callback. All views
 * are bound in init, so the setters work right after construction.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.engage.R
import kotlin.jvm.JvmOverloads

/**
 * Clickable card item showing a header, a body text and an optional number.
 */
class StageSelectionItem @JvmOverloads constructor(
        ctx: Context,
        attributeSet: AttributeSet? = null,
        style: Int = 0) : FrameLayout(ctx, attributeSet, style) {

    @BindView(R.id.text_number)
    lateinit var textNum: TextView

    @BindView(R.id.text_header)
    lateinit var textHeader: TextView

    @BindView(R.id.text_body)
    lateinit var textContent: TextView

    @BindView(R.id.text_parent)
    lateinit var textParent: ViewGroup

    init {
        // Passing true attaches the inflated layout to this FrameLayout, and ButterKnife.bind must
        // come after it so the lateinit views can be found.
        LayoutInflater.from(ctx).inflate(R.layout.view_card_item_stg_selection, this, true)
        ButterKnife.bind(this)
    }

    fun setClickCallback(callback: View.OnClickListener) {
        // Only clicks on the text container count, and the callback receives that container rather
        // than this item.
        textParent.setOnClickListener {
            callback.onClick(textParent)
        }
    }

    fun setNumberTextVisible(visible: Boolean) {
        textNum.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTexts(title: String, content: String, number: String = "") {
        // An empty number keeps the old number text, so setTexts("A", "B") leaves any earlier
        // number showing.
        if (!TextUtils.isEmpty(number)) textNum.text = number
        textHeader.text = title
        textContent.text = content
    }


}
