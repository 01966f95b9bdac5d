/*
 * Shows the user's bookmarked classes as a list of swipeable rows loaded from BackEnd, where each
 * row can open a class-details screen or be removed on its own, and delete-all clears the whole
 * list. onCreate sets the page strings, refreshData fetches the list, and createItems inflates one
 * row per bookmark into contentLayout, tagging each row with its bookmark id. That tag links rows
 * to results: when a details screen comes back flagged as having removed the bookmark,
 * onActivityResult finds the row by tag and removeItemView drops it. Once contentLayout has no
 * children left, showEmptyState swaps in the empty page and turns delete-all off.
 */
package com.ef.efec.myec.deprecatedui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ef.efec.myec.R
import com.ef.efec.myec.global.BookingClassQueryFilterOnline
import com.ef.efec.myec.global.ClassDetailsTriggerType
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.servicebean.BookmarkListResponseBean
import com.ef.efec.myec.servicebean.RemoveBookmarkResponseBean
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class BookmarkListActivity : LibraryActivity() {

    companion object {
        /**
         * Both details screens are started with this one code, so onActivityResult handles returns
         * from either.
         */
        private const val REQUEST_CODE_CLASS_DETAILS = 100
    }

    override fun deleteAll() {
        // The content is hidden while the server clears everything. Success removes every row and
        // shows the empty state. Either failure makes the content visible again with its rows
        // untouched and then shows the error.
        this.showSpinner()
        this.contentLayout.visibility = View.INVISIBLE
        BackEnd.getInstance().removeAllBookmarks(object : BackEnd.ResponseCallback<RemoveBookmarkResponseBean> {
            override fun onSucceed(resp: RemoveBookmarkResponseBean?) {
                this@BookmarkListActivity.dismissSpinner()
                this@BookmarkListActivity.contentLayout.removeAllViews()
                this@BookmarkListActivity.showEmptyState()
            }

            override fun onError(bizErrorCode: Int, description: String?, errorMetaData: Map<String, String>?) {
                this@BookmarkListActivity.dismissSpinner()
                this@BookmarkListActivity.contentLayout.visibility = View.VISIBLE
                this@BookmarkListActivity.promptServiceError(bizErrorCode, description, errorMetaData)
            }

            override fun onNetworkError(code: Int, throwable: Throwable) {
                this@BookmarkListActivity.dismissSpinner()
                this@BookmarkListActivity.contentLayout.visibility = View.VISIBLE
                this@BookmarkListActivity.promptHttpError(code, throwable.toString())
            }
        })
    }

    override fun initWidget() {
        super.initWidget()
        // The cast assumes contentLayout's params are MarginLayoutParams; any other params type
        // throws here.
        val layoutParams: ViewGroup.MarginLayoutParams = contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        (findViewById(R.id.emptyImage) as ImageView).setImageResource(R.drawable.icon_no_bookmark)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from a details launch with non-null data are handled; cancelled or empty
        // returns leave the list as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CLASS_DETAILS && data != null) {
            if (data.getBooleanExtra("intent_extra_param_removed_bookmark", false)) {
                val bookmarkId = data.getLongExtra("intent_extra_param_bookmark_id", -1L)
                // The row was tagged with a boxed Long in createItems, so the Long read here
                // matches it. When the id is absent (-1) or no row carries it, nothing is removed.
                val targetBookmark: View? = contentLayout.findViewWithTag(bookmarkId)
                if (targetBookmark != null) {
                    this.removeItemView(targetBookmark)
                }
            }
        }
    }

    /**
     * Shared by swipe-delete success and details returns. The empty state appears only when the
     * last row is removed.
     */
    fun removeItemView(item: View) {
        this.contentLayout.removeView(item)
        if (this.contentLayout.getChildCount() == 0) {
            this.showEmptyState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        pageTitle = UserSessionDataBlurbResource.getStringByKey("mypage-bookmark-list")
        emptyTitle = UserSessionDataBlurbResource.getStringByKey("bookmark-empty-title")
        // The description is deliberately empty, while the other strings come from the session
        // blurb resource and are assigned before super.onCreate runs.
        emptyDesc = ""
        deleteAllAlert = UserSessionDataBlurbResource.getStringByKey("bookmark-deleteall-alert-description")

        super.onCreate(savedInstanceState)
    }

    override fun refreshData() {
        // Existing data is reset before loading so a reload doesn't stack new rows on old ones.
        this.resetData()
        super.showSpinner()
        BackEnd.getInstance().loadBookmarkList(object : BackEnd.ResponseCallback<BookmarkListResponseBean> {
            override fun onSucceed(resp: BookmarkListResponseBean) {
                this@BookmarkListActivity.showNetworkErrorPage(false, null)
                this@BookmarkListActivity.dismissSpinner()
                // The bookmarks list may be null; createItems treats null and empty the same way
                // and shows the empty state.
                val bookmarks = resp.body.bookmarks
                this@BookmarkListActivity.createItems(bookmarks)
            }

            override fun onError(bizErrorCode: Int, description: String?, errorMetaData: Map<String, String>?) {
                // A business error hides the network error page and only prompts, so the list
                // stays as resetData left it.
                this@BookmarkListActivity.showNetworkErrorPage(false, null)
                this@BookmarkListActivity.dismissSpinner()
                this@BookmarkListActivity.promptServiceError(bizErrorCode, description, errorMetaData)
            }

            override fun onNetworkError(code: Int, throwable: Throwable) {
                this@BookmarkListActivity.dismissSpinner()
                // A transport failure shows the error page. Its retry click reloads the list and
                // disables delete-all until the new data arrives.
                this@BookmarkListActivity.showNetworkErrorPage(true, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        this@BookmarkListActivity.refreshData()
                        this@BookmarkListActivity.enableDeleteAll(false)
                    }
                })
                this@BookmarkListActivity.promptHttpError(code, throwable.toString())
            }
        })
    }

    private fun createItems(bookmarks: List<BookmarkListResponseBean.BookmarkItem>?) {
        if (bookmarks == null || bookmarks.isEmpty()) {
            showEmptyState()
            return
        }
        // Both formats are built once per call and reused for every row.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy.MM.dd HH:ss", Locale.getDefault())
        for (item: BookmarkListResponseBean.BookmarkItem in bookmarks) {
            val itemView: View = layoutInflater.inflate(R.layout.deprecated_activity_bookmark_list_item, contentLayout, false)
            try {
                // If startTime fails to parse, the exception is only logged: that row's
                // time/location text stays unset, but the row is still added.
                var candidateTime = outputFormat.format(inputFormat.parse(item.startTime))
                val timelocation = itemView.findViewById<View>(R.id.timeLocation) as TextView
                if (!item.location.isNullOrEmpty()) {
                    // The location follows two spaces, giving "<formatted time>  Room 3"; an empty
                    // location leaves just the time.
                    candidateTime += "  " + item.location
                }
                timelocation.text = candidateTime
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val cateTopic = itemView.findViewById<View>(R.id.categoryTopic) as TextView
            var text = item.topic
            // With topCategory "Business" and topic "Travel" the label reads "Business - Travel";
            // a null or empty category shows the topic alone.
            if (!item.topCategory.isNullOrEmpty()) {
                text = item.topCategory + " - " + item.topic
            }
            cateTopic.text = text

            val deleteBtn = itemView.findViewById<View>(R.id.bt_delete) as Button
            deleteBtn.text = UserSessionDataBlurbResource.getStringByKey("material-deleteall-alert-approve")
            deleteBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The row is hidden and its swipe menu closed before the server call, so it
                    // vanishes at once. On success the callback removes it for good; on failure it
                    // becomes visible again, keeping the list in line with the server.
                    itemView.visibility = View.GONE
                    val swipeMenuLayout: SwipeMenuLayout = itemView.findViewById<View>(R.id.swm_delete) as SwipeMenuLayout
                    swipeMenuLayout.quickClose()
                    removeBookmark(item.classId, item.startTime, item.endTime, item.topCategory, item.provider, item.bookmarkId) { success, _ ->
                        if (success) {
                            this@BookmarkListActivity.removeItemView(itemView)
                        } else {
                            itemView.visibility = View.VISIBLE
                        }
                    }
                }
            })
            // This bookmark id tag is what onActivityResult searches for to remove the row after a
            // details screen reports a removal.
            itemView.setTag(item.bookmarkId)
            itemView.findViewById<View>(R.id.infoLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent()
                    intent.putExtra("intent_extra_param_bookmark_id", item.bookmarkId)
                    // The id and trigger type go into every intent, but the intent is only started
                    // for the two providers below; a row with any other provider does nothing when
                    // tapped.
                    intent.putExtra("intent_extra_param_trigger_type", ClassDetailsTriggerType.BOOKMARK_LIST)

                    // "EcPlatform" bookmarks open BookingDetailsActivity with just the class id
                    // and provider.
                    if ("EcPlatform" == item.provider) {
                        intent.setClass(this@BookmarkListActivity, BookingDetailsActivity::class.java)
                        intent.putExtra("intent_extra_param_class_id", item.classId.toString())
                        intent.putExtra("intent_extra_param_provider", item.provider)
                        this@BookmarkListActivity.startActivityForResult(intent, REQUEST_CODE_CLASS_DETAILS)
                    } else if ("Online" == item.provider) {
                        // A top category of "GL", in any letter case, returns without opening
                        // anything.
                        if ("GL".equals(item.topCategory.uppercase(Locale.getDefault()))) {
                            return
                        }
                        // "Online" bookmarks open BookingDetailsPLActivity, which also gets the
                        // top category and any non-empty start and end times.
                        intent.setClass(this@BookmarkListActivity, BookingDetailsPLActivity::class.java)
                        intent.putExtra("intent_extra_param_class_id", item.classId.toString())
                        intent.putExtra("intent_extra_param_provider", item.provider)
                        intent.putExtra("intent_extra_param_top_category", item.topCategory)

                        if (!TextUtils.isEmpty(item.startTime)) {
                            intent.putExtra("intent_extra_param_start_time", item.startTime)
                        }

                        if (!TextUtils.isEmpty(item.endTime)) {
                            intent.putExtra("intent_extra_param_end_time", item.endTime)
                        }

                        // add some filter data to the intent
                        if (BookingClassQueryFilterOnline.teacherId != -1L) {
                            // Teacher data comes from the shared BookingClassQueryFilterOnline
                            // state and is sent only when teacherId isn't -1. When both names are
                            // non-empty, the inputted name overrides the selected one. The id is
                            // sent even when both names are empty.
                            var teacherName = ""
                            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.selectedTeacherName)) {
                                teacherName = BookingClassQueryFilterOnline.selectedTeacherName
                            }
                            if (!TextUtils.isEmpty(BookingClassQueryFilterOnline.inputtedTeacherName)) {
                                teacherName = BookingClassQueryFilterOnline.inputtedTeacherName
                            }

                            if (!TextUtils.isEmpty(teacherName)) {
                                intent.putExtra("intent_extra_param_teacher_name", teacherName)
                            }
                            intent.putExtra("intent_extra_param_teacher_id", BookingClassQueryFilterOnline.teacherId)

                        }
                        this@BookmarkListActivity.startActivityForResult(intent, REQUEST_CODE_CLASS_DETAILS)
                    }
                }
            })
            // Rows are appended in the order the server returned them.
            contentLayout.addView(itemView)
        }
    }

    /**
     * Delete-all is disabled whenever the list is empty, whether after loading, deleting every row
     * or clearing all.
     */
    private fun showEmptyState() {
        showNoFiles()
        enableDeleteAll(false)
    }
}
