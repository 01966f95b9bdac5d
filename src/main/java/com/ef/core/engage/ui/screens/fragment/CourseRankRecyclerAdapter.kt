/*
 * Displays a list of string–number pairs as rows in a RecyclerView. Each pair's string and number
 * go to the row holder, which writes them into two TextViews.
 */
package com.ef.core.engage.ui.screens.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ef.core.engage.R

class CourseRankRecyclerAdapter(private val context: Activity, private val courseRankList: List<Pair<String, Int>>,
                       private val inflater: LayoutInflater = LayoutInflater.from(context)) : RecyclerView.Adapter<CourseRankRecyclerAdapter.CourseRankViewHolder>() {
    override fun getItemCount(): Int {
        return courseRankList.size
    }

    override fun onBindViewHolder(holder: CourseRankViewHolder, position: Int) {
        // The pair's first (string) is passed as type and its second (Int) as number, matching
        // bind's parameter order.
        holder.bind(courseRankList[position].first, courseRankList[position].second)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseRankViewHolder {
        // Passing parent lets the row get its layout params, while false leaves attaching the view
        // to RecyclerView.
        val view = inflater.inflate(R.layout.recycler_adapter_item_course_rank, parent, false)
        return CourseRankViewHolder(view)
    }

    /**
     * Both TextViews are found once, when the holder is created, so rebinding a recycled row does
     * no view lookups.
     */
    class CourseRankViewHolder(itemView: View,
                          private val courseNumber: TextView = itemView.findViewById(R.id.courseNumber),
                          private val courseType: TextView = itemView.findViewById(R.id.courseType)) : RecyclerView.ViewHolder(itemView){

        fun bind(type:String ,number:Int) {
            // Int is shown as its decimal string, e.g. 3 becomes "3".
            courseNumber.text = number.toString()
            courseType.text = type
        }
    }
}
