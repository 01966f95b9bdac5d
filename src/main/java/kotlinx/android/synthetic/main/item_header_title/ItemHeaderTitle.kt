@file:JvmName("ItemHeaderTitleKt")

package kotlinx.android.synthetic.main.item_header_title

import android.widget.TextView
import com.ef.core.engage.R
import kotlinx.android.extensions.LayoutContainer

// Views of layout item_header_title, as kotlin-android-extensions generates them.

val LayoutContainer.title: TextView
    get() = containerView!!.findViewById(R.id.title)
