/*
 * Groupie list item that shows one onboarding task as a card. On each bind it zeroes the top and
 * bottom margins of the inner card view. It then builds an OnBoardingItemViewRender over the row
 * with false as its first argument, binds the model and attaches the item-click and dismiss
 * listeners passed in.
 */
package com.ef.core.engage.ui.smartplus

import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import com.ef.core.engage.R
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class TaskCardItem(
    val model: BaseOnBoardingViewModel,
    val itemClickListener: View.OnClickListener,
    val dismissListener: View.OnClickListener) : Item() {

    /**
     * Groupie uses this id to match rows across list updates, so two models with the same id count
     * as the same item.
     */
    override fun getId(): Long {
        return model.id.toLong()
    }

    interface OnTaskItemDismissListener {
        fun onDismiss(item: TaskCardItem)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val viewTaskItemTop: CardView = viewHolder.root.findViewById(R.id.view_task_item_top)
        // The safe cast skips the margin reset when the card's parent does not give it FrameLayout
        // params.
        var param = viewTaskItemTop.layoutParams as? FrameLayout.LayoutParams
        param?.let {
            it.bottomMargin = 0
            it.topMargin = 0
        }

        // A new renderer wraps the row on every bind. The listeners are assigned only after
        // bind(model) has run.
        OnBoardingItemViewRender(false, viewHolder.root).apply {
            initComponents()
            bind(model)

            itemClickedListener = itemClickListener
            itemDismissedListener = dismissListener
        }
    }

    override fun getLayout(): Int = R.layout.view_task_item_paddings
}
