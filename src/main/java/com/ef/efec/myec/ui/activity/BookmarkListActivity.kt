/*
 * Shows the user's bookmarked classes as swipeable rows and keeps the list in step with removals.
 * refreshData loads the list through BackEnd, and createItems inflates one row per bookmark into
 * contentLayout, tagging each row with its bookmark id. Tapping a row opens its details through
 * BookmarkItemClickListener, and a swipe delete removes one bookmark. Single rows leave through
 * removeItem, both after a swipe delete and when a details screen reports the bookmark removed in
 * onActivityResult. deleteAll clears every row at once, and both paths end in the empty state with
 * delete-all disabled.
 */
package com.ef.efec.myec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ef.efec.myec.R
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
         * BookmarkItemClickListener starts details screens with this code, and onActivityResult
         * acts only on results returned under it.
         */
        internal const val REQUEST_CODE_CLASS_DETAILS = 100
    }

    /**
     * A null or empty list goes straight to the empty state, and no rows are added.
     */
    private fun createItems(bookmarks: List<BookmarkListResponseBean.BookmarkItem>?) {
        if (bookmarks == null || bookmarks.isEmpty()) {
            showEmptyState()
            return
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:ss", Locale.getDefault())
        val newSdf = SimpleDateFormat("yyyy.MM.dd HH:ss", Locale.getDefault())
        for (item in bookmarks) {
            val view = layoutInflater.inflate(R.layout.activity_bookmark_list_item, contentLayout, false)
            // If startTime does not parse, the exception is only printed and timeLocation keeps
            // the layout's text. The rest of the row is still built.
            try {
                val time = sdf.parse(item.startTime)
                var startTime = newSdf.format(time)
                // With a location the text is the reformatted time, two spaces, then the location.
                // Without one, only the time shows.
                view.findViewById<TextView>(R.id.timeLocation).text = if (item.location.isNullOrEmpty()) {
                    startTime
                } else {
                    "$startTime  ${item.location}"
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // A null or empty topCategory shows the topic alone. Otherwise it reads "topCategory -
            // topic".
            view.findViewById<TextView>(R.id.categoryTopic).text = if (item.topCategory.isNullOrEmpty()) {
                item.topic
            } else {
                "${item.topCategory} - ${item.topic}"
            }
            view.findViewById<Button>(R.id.bt_delete).text = UserSessionDataBlurbResource.getStringByKey("material-deleteall-alert-approve")
            view.findViewById<Button>(R.id.bt_delete).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 先隐藏，失败后再显示。
                    view.visibility = View.GONE
                    view.findViewById<SwipeMenuLayout>(R.id.swm_delete).quickClose()
                    // On success the row goes through removeItem, which can switch to the empty
                    // state. On failure the hidden row is shown again.
                    removeBookmark(item.classId, item.startTime, item.endTime, item.topCategory, item.provider, item.bookmarkId) { success, code ->
                        if (success) removeItem(view) else view.visibility = View.VISIBLE
                    }
                }
            })
            // onActivityResult finds this row with findViewWithTag, which compares tags with
            // equals. The tag must therefore equal the Long id read back from the result data.
            view.tag = item.bookmarkId
            view.findViewById<View>(R.id.infoLayout).setOnClickListener(BookmarkItemClickListener(item, this, newSdf, sdf))
            contentLayout.addView(view)
        }
    }

    private fun showEmptyState() {
        showNoFiles()
        enableDeleteAll(false)
    }

    /**
     * Removes one row, and once contentLayout has no children it shows the empty state and
     * disables delete-all.
     */
    internal fun removeItem(item: View) {
        contentLayout.removeView(item)
        if (contentLayout.childCount == 0) {
            showEmptyState()
        }
    }

    /**
     * The rows are hidden while the request runs. Success clears every row and shows the empty
     * state. Either error makes the rows visible again and reports the error, leaving the list as
     * it was.
     */
    override fun deleteAll() {
        showSpinner()
        contentLayout.visibility = View.INVISIBLE
        BackEnd.getInstance().removeAllBookmarks(object : BackEnd.ResponseCallback<RemoveBookmarkResponseBean?> {
            override fun onSucceed(resp: RemoveBookmarkResponseBean?) {
                dismissSpinner()
                contentLayout.removeAllViews()
                showEmptyState()
            }

            override fun onError(bizErrorCode: Int, description: String?, errorMetaData: MutableMap<String, String>?) {
                dismissSpinner()
                contentLayout.visibility = View.VISIBLE
                promptServiceError(bizErrorCode, description, errorMetaData)
            }

            override fun onNetworkError(code: Int, throwable: Throwable) {
                dismissSpinner()
                contentLayout.visibility = View.VISIBLE
                promptHttpError(code, throwable.toString())
            }
        })
    }

    /**
     * After the base setup, the content margins are zeroed and the empty-state image is set to the
     * bookmark icon.
     */
    override fun initWidget() {
        super.initWidget()
        (contentLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        findViewById<ImageView>(R.id.emptyImage).setImageResource(R.drawable.icon_no_bookmark)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A row is taken out only for an OK result under REQUEST_CODE_CLASS_DETAILS whose data
        // flags the bookmark as removed. If no row carries the returned id, the list is left
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CLASS_DETAILS && data != null) {
            if (data.getBooleanExtra("intent_extra_param_removed_bookmark", false)) {
                val bookmarkId = data.getLongExtra("intent_extra_param_bookmark_id", -1L)
                val view = contentLayout.findViewWithTag<View>(bookmarkId)
                if (view != null) {
                    removeItem(view)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The page texts are assigned from UserSessionDataBlurbResource before super.onCreate
        // runs, and emptyDesc is left empty.
        pageTitle = UserSessionDataBlurbResource.getStringByKey("mypage-bookmark-list")
        emptyTitle = UserSessionDataBlurbResource.getStringByKey("bookmark-empty-title")
        emptyDesc = ""
        deleteAllAlert = UserSessionDataBlurbResource.getStringByKey("bookmark-deleteall-alert-description")
        super.onCreate(savedInstanceState)
    }

    override fun refreshData() {
        // resetData runs before the fetch. Success and business errors both hide the network error
        // page, but only success builds rows.
        resetData()
        super.showSpinner()
        BackEnd.getInstance().loadBookmarkList(object : BackEnd.ResponseCallback<BookmarkListResponseBean> {
            override fun onSucceed(resp: BookmarkListResponseBean) {
                showNetworkErrorPage(false, null)
                dismissSpinner()
                val bean = resp.body
                createItems(bean.bookmarks)
            }

            override fun onError(bizErrorCode: Int, description: String?, errorMetaData: MutableMap<String, String>?) {
                showNetworkErrorPage(false, null)
                dismissSpinner()
                promptServiceError(bizErrorCode, description, errorMetaData)
            }

            override fun onNetworkError(code: Int, throwable: Throwable) {
                dismissSpinner()
                // On a network error, the error page's retry action reloads the list and disables
                // delete-all.
                showNetworkErrorPage(true, View.OnClickListener {
                    refreshData()
                    enableDeleteAll(false)
                })
                promptHttpError(code, throwable.toString())
            }
        })
    }
}
