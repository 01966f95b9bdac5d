/*
 * Holds the display values for one lesson card. The check-in flag, day count and fallback image
 * have defaults.
 */
package com.ef.core.engage.ui.smartplus

import com.ef.core.engage.R

data class CheckInLessonData(
   var id: String,
   var imageUrl: String,
   var lessonTitle: String,
   var actionText: String,
   var alreadyCheckedIn: Boolean = false,
   var checkedInDays: Int = 0,
   var backupImageResId: Int = R.drawable.ic_lesson_thumb_placeholder,
)
