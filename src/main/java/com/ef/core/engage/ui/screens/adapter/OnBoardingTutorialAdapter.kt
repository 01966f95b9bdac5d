/*
 * Shows onboarding tutorial tasks as clickable cards, with every item using one layout and one
 * holder type. Binding stores the model on the holder, wires the card click to report its
 * position, and then refreshView loads the background image with Ion and sets the translated
 * display name.
 */
package com.ef.core.engage.ui.screens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ef.core.engage.R
import com.ef.core.engage.ui.viewmodels.OnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.ef.core.engage.utils.Utils
import com.koushikdutta.ion.Ion

class OnBoardingTutorialAdapter(var context: Context, var onBoardingTasks: List<BaseOnBoardingViewModel>)
    : RecyclerView.Adapter<OnBoardingTutorialAdapter.OnBoardingViewHolder>() {

    var clickListener: OnBoardingClickListener? = null

    override fun getItemCount(): Int {
        return onBoardingTasks.size
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        // Every item must be an OnBoardingViewModel, or this cast throws.
        holder.viewModel = onBoardingTasks[position] as OnBoardingViewModel
        // If the layout has no itemCard view, the row gets no click handling.
        holder.itemCard?.setOnClickListener {
            clickListener?.onTaskClicked(position)
        }
        // Must run after viewModel is assigned, because refreshView reads it.
        holder.refreshView()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        val itemLayout = LayoutInflater.from(context).inflate(R.layout.view_task_tutorial_item, parent, false)
        return OnBoardingViewHolder(context, itemLayout)
    }

    open class OnBoardingViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView){

        /**
         * This stays null until the first bind, so refreshView before then passes null image and
         * name values.
         */
        var viewModel: OnBoardingViewModel? = null
        var imageView: View = itemView
        /**
         * These views are looked up once per holder and reused across binds.
         */
        var itemCard: CardView? = itemView.findViewById(R.id.itemCard)
        var imageBackground: ImageView? = itemView.findViewById(R.id.imageBackground)
        var contentText: TextView? = itemView.findViewById(R.id.contentText)

        fun refreshView() {
            // If the image fails to load, the placeholder drawable is shown, and centerCrop fills
            // the view.
            Ion.with(imageBackground) // load into an ImageView
                    .error(ContextCompat.getDrawable(context, R.drawable.ic_lesson_thumb_placeholder))
                    .centerCrop() // using centerCrop
                    .load(viewModel?.backgroundImage)
            contentText?.text = Utils.getGenericTranslation(viewModel?.displayName)
        }


    }

    /**
     * The reported index is the position captured when the card was bound.
     */
    interface OnBoardingClickListener{
        fun onTaskClicked(itemIndex: Int)
    }
}
