/*
 * Shows a list of label and number pairs as rows in a RecyclerView. onCreateViewHolder inflates
 * one row layout per holder, the holder finds its two TextViews once, and onBindViewHolder hands
 * the pair at each position to bind, which writes the label and the number as text.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.engage.R

/**
 * The list is read only by position and is never changed here. The inflater defaults to one built
 * from the given activity.
 */
class CourseRankRecyclerAdapter(private val context: Activity,
                                private val courseRankList: List<Pair<String, Int>>,
                                private val inflater: LayoutInflater = LayoutInflater.from(context))
    : RecyclerView.Adapter<CourseRankRecyclerAdapter.CourseRankViewHolder>() {

    override fun getItemCount(): Int {
        return courseRankList.size
    }

    override fun onBindViewHolder(holder: CourseRankViewHolder, position: Int) {
       // The pair's first value is the label and its second is the number, which bind takes in
       // that order.
       holder.bind(courseRankList[position].first, courseRankList[position].second)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseRankViewHolder {
        val courseRanktem: View = inflater.inflate(R.layout.deprecated_recycler_adapter_item_course_rank,parent, false)
        return CourseRankViewHolder(courseRanktem)
    }



    /**
     * The two TextViews are looked up once when the holder is made, so rebinding does no view
     * lookups. The casts throw if either id is missing from the row layout or is not a TextView.
     */
    class CourseRankViewHolder(itemView: View,
                               private val courseNumber: TextView = itemView.findViewById<View>(R.id.courseNumber) as TextView,
                               private val courseType: TextView = itemView.findViewById<View>(R.id.courseType) as TextView)
        : RecyclerView.ViewHolder(itemView) {


        fun bind(type: String, number: Int){
            // The number is turned into its decimal text, so 3 shows as "3".
            courseNumber.text = number.toString()
            courseType.text = type

        }

    }
}
