/*
 * Shows one horizontal row with an item name, a progress bar and the percentage as text. The
 * layout is inflated into this view, and ButterKnife then binds the three fields. setData fills
 * all three at once.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.engage.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.util.Locale

class ItemProgressPercentageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.item_name)
    lateinit var name: TextView

    @BindView(R.id.item_progress)
    lateinit var progress: TextView

    @BindView(R.id.item_progressbar)
    lateinit var progressBar: LinearProgressIndicator

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_category_progress_percentage, this, true)
        // Must run after inflation; until then the lateinit fields would throw if read.
        ButterKnife.bind(this)
    }

    fun setData(name: String, progress: Int) {
        this.name.text = name
        // The bar animates to the new value.
        progressBar.setProgress(progress, true)
        // For example, 42 becomes "42%", because %% prints a literal percent sign. Locale.ENGLISH
        // keeps Western digits whatever the device locale.
        this.progress.text = String.format(Locale.ENGLISH, "%d%%", progress)
    }
}
