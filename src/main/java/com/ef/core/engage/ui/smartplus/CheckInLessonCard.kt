/*
 * Renders a daily lesson card together with a check-in streak counter as a Groupie item. A tap on
 * the top half starts the lesson; a tap on the bottom half opens the streak view. When
 * CheckInLessonData is present, bind fills in the image, title, action text and day count. The
 * translated captions are set even when the data is null. The fire icon and circular progress show
 * the check-in state, and a recycled view is reset before it shows the unchecked state.
 */
package com.ef.core.engage.ui.smartplus

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.widget.CircularProgressView
import com.ef.core.engage.ui.screens.widget.helper.ImageHelper
import com.ef.core.engage.utils.Utils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CheckInLessonCard(
   private val checkStreakListener: View.OnClickListener,
   private val onStartLesson: View.OnClickListener,
   private val checkInLessonData: CheckInLessonData?,
) : Item() {

   /**
    * The id is parsed from the data's String id. With no data, the layout resource id is used, so
    * every card without data shares one id.
    */
   override fun getId(): Long = checkInLessonData?.id?.toLong() ?: layout.toLong()

   private var animationInProgress: Boolean = false

   override fun bind(viewHolder: GroupieViewHolder, position: Int) {
      val view = viewHolder.root

      view.findViewById<ViewGroup>(R.id.bottom_part).setOnClickListener {
         checkStreakListener.onClick(it)
      }
      view.findViewById<ViewGroup>(R.id.top_part).setOnClickListener {
         onStartLesson.onClick(it)
      }

      checkInLessonData?.apply {
         val imgName: ImageView = view.findViewById(R.id.lesson_image)
         // The view's context must be an Activity, or this cast throws.
         ImageHelper.loadImage(view.context as Activity, imgName, imageUrl, false)

         val contentText: TextView = view.findViewById(R.id.contentText)
         contentText.text = lessonTitle

         val studyGoalTxt: TextView = view.findViewById(R.id.study_goal)
         studyGoalTxt.text = actionText

         val start: TextView = view.findViewById(R.id.start_learning)
         start.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START_LEARNING)
         val color = Color.parseColor("#191919")
         (start.background as? GradientDrawable)?.setColor(color)

         val streakCount: TextView = view.findViewById(R.id.streakCount)
         streakCount.text = "$checkedInDays"
         val context = view.context
         // The streak count is red when alreadyCheckedIn is true and gray otherwise.
         if (alreadyCheckedIn) {
            streakCount.setTextColor(
               context.getColor(R.color.color_fire_red)
            )
         } else {
            streakCount.setTextColor(
               context.getColor(R.color.color_fire_gray)
            )
         }
      }

      val completion_note: TextView = view.findViewById(R.id.completion_note)
      completion_note.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_EXTEND_STREAK)

      val check_calendar: TextView = view.findViewById(R.id.check_calendar)
      check_calendar.text =
         Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_STREAK_CALENDAR)
      val progress_circular = view.findViewById<CircularProgressView>(R.id.progress_circular)
      val fire = view.findViewById<ImageView>(R.id.image_fire)
      progress_circular.setRounded(true)
      // The ring width is 4 dp, converted to pixels for the current screen density.
      progress_circular.setProgressWidth(
         Utils.dp2px(
            progress_circular.context.resources,
            4F
         )
      )
      // When the data is null, the card is treated as not checked in.
      if (checkInLessonData?.alreadyCheckedIn == true) {
         fire.setImageResource(R.drawable.ic_svg_fire_out)
         // The ring fills to 100 over 1500 ms. Only after that does the callback swap to the lit
         // fire and fade it from alpha 0 to 1 over 1000 ms.
         progress_circular.animateProgress(100F, 1500) {
            fire.alpha = 0.0F
            fire.setImageResource(R.drawable.ic_svg_fire_on)
            fire.animate().setDuration(1000).alpha(1F).start()
         }
      } else {
         // Cancelling a fade left over from an earlier bind of a recycled view, then forcing alpha
         // to 1, keeps the unlit icon fully visible.
         fire.animate().cancel()
         fire.alpha = 1F
         fire.setImageResource(R.drawable.ic_svg_fire_out)
         // A duration of 0 resets the ring to empty at once.
         progress_circular.animateProgress(0F, 0) {}
      }
   }

   override fun getLayout(): Int = R.layout.view_item_checkin_lesson_card


}
