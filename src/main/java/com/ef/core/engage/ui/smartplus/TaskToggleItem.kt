/*
 * Groupie list item for the toggle row of the onboarding list. It renders through
 * OnBoardingItemViewRender with true as its first argument and hands over the optional toggle
 * listener as the collapsed listener.
 */
package com.ef.core.engage.ui.smartplus

import android.view.View

import com.ef.core.engage.R
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class TaskToggleItem(private val model: BaseOnBoardingViewModel,
                     private var toggleListener: View.OnClickListener? = null) : Item() {
    override fun getId(): Long {
        return model.id.toLong()
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        // Unlike TaskCardItem, this sets the listener before bind(model). A null toggleListener is
        // passed through as null.
        OnBoardingItemViewRender(true, viewHolder.root).apply {
            initComponents()
            collapsedListener = toggleListener
            bind(model)
        }
    }

    override fun getLayout(): Int = R.layout.view_item_task_toggle_paddings
}
