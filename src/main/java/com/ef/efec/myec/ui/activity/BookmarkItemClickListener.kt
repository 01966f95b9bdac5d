/*
 * Opens the right class details screen when one bookmark row is tapped. The listener holds one
 * bookmark and its list activity. On click it builds an Intent with the bookmark id and the
 * BOOKMARK_LIST trigger type, then picks the target screen from the bookmark's provider. It starts
 * that screen for a result under REQUEST_CODE_CLASS_DETAILS, so that
 * BookmarkListActivity.onActivityResult can drop the row if the bookmark is removed there.
 */
package com.ef.efec.myec.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.ef.efec.myec.global.BookingClassQueryFilterOnline
import com.ef.efec.myec.global.ClassDetailsTriggerType
import com.ef.efec.myec.servicebean.BookmarkListResponseBean
import java.text.SimpleDateFormat
import java.util.Locale

internal class BookmarkItemClickListener(
    private val bookmark: BookmarkListResponseBean.BookmarkItem,
    private val activity: BookmarkListActivity,
    private val format: SimpleDateFormat,
    private val format1: SimpleDateFormat,
) : View.OnClickListener {

    /**
     * A provider other than "EcPlatform" or "Online" matches neither branch, so the Intent is
     * built but no screen is started.
     */
    override fun onClick(v: View?) {
        val intent = Intent()
        intent.putExtra("intent_extra_param_bookmark_id", bookmark.bookmarkId)
        intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.BOOKMARK_LIST)

        if ("EcPlatform" == bookmark.provider) {
            intent.setClass(activity, BookingDetailsActivity::class.java)
            intent.putExtra("intent_extra_param_class_id", bookmark.classId.toString())
            intent.putExtra("intent_extra_param_provider", bookmark.provider)
            // With REQUEST_CODE_CLASS_DETAILS, a bookmark removed on the details screen is also
            // dropped from the list.
            activity.startActivityForResult(intent, BookmarkListActivity.REQUEST_CODE_CLASS_DETAILS)
        } else if ("Online" == bookmark.provider) {
            // GL bookmarks open no details page
            if ("GL" != bookmark.topCategory.uppercase(Locale.getDefault())) {
                // Online bookmarks that are not GL also carry the top category. The start and end
                // time strings are added as stored on the bookmark, and only when they are
                // non-empty.
                intent.setClass(activity, BookingDetailsPLActivity::class.java)
                intent.putExtra("intent_extra_param_class_id", bookmark.classId.toString())
                intent.putExtra("intent_extra_param_provider", bookmark.provider)
                intent.putExtra("intent_extra_param_top_category", bookmark.topCategory)
                if (!TextUtils.isEmpty(bookmark.startTime))
                    intent.putExtra("intent_extra_param_start_time", bookmark.startTime)
                if (!TextUtils.isEmpty(bookmark.endTime))
                    intent.putExtra("intent_extra_param_end_time", bookmark.endTime)
                // The teacher extras come from the shared BookingClassQueryFilterOnline state, not
                // from the bookmark, and are added only when its teacherId is not -1.
                if (BookingClassQueryFilterOnline.teacherId != -1L) {
                    var teacherName = ""
                    if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) {
                        teacherName = BookingClassQueryFilterOnline.selectedTeacherName
                    }
                    // An inputted name overrides a selected one. With selected "A" and inputted
                    // "B", "B" is sent. With neither set, only the teacher id is added.
                    if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                        teacherName = BookingClassQueryFilterOnline.inputtedTeacherName
                    }
                    if (!TextUtils.isEmpty(teacherName)) {
                        intent.putExtra("intent_extra_param_teacher_name", teacherName)
                    }
                    intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId)
                }
                activity.startActivityForResult(intent, BookmarkListActivity.REQUEST_CODE_CLASS_DETAILS)
            }
        }
    }
}
