/*
 * Adapts a list of onboarding view models to a RecyclerView that mixes task rows with a footer
 * toggle row, picked by each model's viewModelType. onCreateViewHolder builds the holder for a
 * type, and onBindViewHolder attaches click lambdas that forward the bound position, or the new
 * collapsed flag, to the shared clickListener. The adapter keeps isCollapsed itself and flips it
 * on every footer click before reporting it. Calling dispose clears the listener, so clicks on
 * already bound views do nothing afterward.
 */
package com.ef.core.engage.ui.screens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ef.core.engage.R
import com.ef.core.engage.ui.smartplus.OnBoardingItemViewRender
import com.ef.core.engage.ui.viewmodels.OnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel

class OnBoardingAdapter(var context: Context, var onBoardingTasks: List<BaseOnBoardingViewModel>, var isCollapsed: Boolean)
    : RecyclerView.Adapter<OnBoardingAdapter.OnBoardingViewHolder>() {

    /**
     * Every click lambda calls this with ?., so while it is null, clicks are silently ignored.
     */
    var clickListener: OnBoardingClickListener? = null

    fun dispose(){
        clickListener = null
    }

    override fun getItemCount(): Int {
        return onBoardingTasks.size
    }

    /**
     * This value comes back as viewType in onCreateViewHolder, so it alone decides between a
     * footer holder and a regular row.
     */
    override fun getItemViewType(position: Int): Int {
        return onBoardingTasks[position].viewModelType
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {

        if (holder is RegularOnBoardingViewHolder) {
            // Each bind replaces these lambdas, so a recycled holder reports the position it was
            // last bound to, not the one it was created for.
            holder.viewRender.itemClickedListener = View.OnClickListener { clickListener?.onTaskClicked(position) }
            holder.viewRender.itemDismissedListener = View.OnClickListener { clickListener?.onTaskDismissed(position) }
            // Regular rows require an OnBoardingViewModel; any other model type here throws
            // ClassCastException.
            holder.bind(onBoardingTasks[position] as OnBoardingViewModel)
        } else if (holder is FootOnBoardingViewHolder) {
            // Only the flag flips here, for example false becomes true and true is reported; the
            // list is not changed, so the listener must supply new data.
            holder.viewRender.collapsedListener = View.OnClickListener {
                isCollapsed = !isCollapsed
                clickListener?.onCollapsedClicked(isCollapsed)
            }

            holder.bind(onBoardingTasks[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {

        val layoutInflater = LayoutInflater.from(context)
        val viewHolder: OnBoardingViewHolder

        // Both footer types share the toggle layout; every other viewType falls through to the
        // task row layout.
        if(viewType == BaseOnBoardingViewModel.FOOT_COLLAPSED){
            val itemLayout = layoutInflater.inflate(R.layout.view_item_task_toggle, parent, false)
            viewHolder = FootOnBoardingViewHolder(context, itemLayout, true)
        } else if(viewType == BaseOnBoardingViewModel.FOOT_EXPANDED) {
            val itemLayout = layoutInflater.inflate(R.layout.view_item_task_toggle, parent, false)
            viewHolder = FootOnBoardingViewHolder(context, itemLayout, false)
        } else {
            val itemLayout = layoutInflater.inflate(R.layout.view_task_item, parent, false)
            viewHolder = RegularOnBoardingViewHolder(context, itemLayout)
        }

        return viewHolder
    }

    open class OnBoardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class RegularOnBoardingViewHolder constructor(val context: Context, itemView: View) : OnBoardingViewHolder(itemView){

        /**
         * Built once per holder, so initComponents runs at creation while bind runs for each
         * position shown.
         */
        val viewRender = OnBoardingItemViewRender(false, itemView).apply { initComponents() }

        fun bind(model: OnBoardingViewModel) {
            viewRender.bind(model)
        }

    }

    class FootOnBoardingViewHolder constructor(context: Context, itemView: View, collapsed: Boolean) : OnBoardingViewHolder(itemView){

        var clickListener: OnBoardingClickListener? = null

        var viewRender = OnBoardingItemViewRender(true, itemView).apply { initComponents() }

        fun bind(model: BaseOnBoardingViewModel) {
            viewRender.bind(model)
        }

    }

    /**
     * Indices are adapter positions captured at bind time.
     */
    interface OnBoardingClickListener{
        fun onTaskClicked(itemIndex: Int)
        fun onTaskDismissed(itemIndex: Int)
        fun onCollapsedClicked(collapsed: Boolean)
    }

}
