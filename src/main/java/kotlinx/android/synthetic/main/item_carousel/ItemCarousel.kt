@file:JvmName("ItemCarouselKt")

package kotlinx.android.synthetic.main.item_carousel

import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R
import kotlinx.android.extensions.LayoutContainer

// Views of layout item_carousel, as kotlin-android-extensions generates them.

val LayoutContainer.recyclerView: RecyclerView
    get() = containerView!!.findViewById(R.id.recyclerView)
