/*
 * Adds a bookmark toggle to a screen's title bar and talks to the backend to add or remove the
 * bookmark. setBookmark draws the icon and puts a click listener on right_layout; each tap checks
 * the icon's tag and calls requestAddBookmark or removeBookmark, and the result callback redraws
 * the icon. The tag on top_tit_right holds the state: null means not bookmarked, and a Long means
 * bookmarked under that id. initTop must run before any request, because showSpinner and
 * dismissSpinner use the progress view it creates.
 */
package com.ef.efec.myec.ui.base

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.ef.efec.myec.R
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.servicebean.AddBookmarkResponseBean
import com.ef.efec.myec.servicebean.RemoveBookmarkResponseBean

abstract class MyBaseBookmarkActivity: MyBaseErrorHandlingActivity() {

    /**
     * Set to true after a successful remove and to false after a successful add, so it shows only
     * the last change that succeeded; backToBookmarkList returns it to the caller.
     */
    private var removed = false

    /**
     * Blocks a second tap while a request is running; the click listener sets it, and each request
     * callback clears it on both success and failure.
     */
    private var requestPending = false

    /**
     * Assigned only in initTop; calling showSpinner or dismissSpinner before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressView: View

    /**
     * The callback gets (true, new id) on success and (false, -1) on either kind of error; the
     * spinner is dismissed before the callback on every path.
     */
    private fun requestAddBookmark(classId: Long, startTime: String?, endTime: String?, topCategory: String, provider: String, callback: (Boolean, Long) -> Unit) {
        showSpinner()
        BackEnd.getInstance().addBookmark(classId, startTime, endTime, topCategory, provider, object : BackEnd.ResponseCallback<AddBookmarkResponseBean> {
            override fun onSucceed(resp: AddBookmarkResponseBean) {
                dismissSpinner()
                callback(true, resp.body.bookmarkId)

                /**
                 * If a bookmark is added, set removed as false to update list.
                 */
                removed = false
            }

            override fun onError(bizErrorCode: Int, description: String?, errorMetaData: Map<String, String>?) {
                dismissSpinner()
                callback(false, -1)
                promptServiceError(bizErrorCode, description, errorMetaData)
            }

            override fun onNetworkError(code: Int, throwable: Throwable) {
                dismissSpinner()
                callback(false, -1)
                promptHttpError(code, throwable.toString())
            }
        })
    }

    /**
     * The outlined icon with a null tag is the "not bookmarked" state that the click listener
     * checks for.
     */
    private fun resetBookmarkIcon() {
        top_tit_right.setBackgroundResource(R.drawable.bookmark_black_outlined_24)
        top_tit_right.tag = null
    }

    /**
     * Returns the bookmark id the activity was started with (-1 if there was none), not the
     * current tag, together with the removed flag.
     */
    protected fun backToBookmarkList() {
        val data = Intent()
        data.putExtra(
                "intent_extra_param_bookmark_id",
                intent.getLongExtra(
                        "intent_extra_param_bookmark_id",
                        -1
                )
        )
        data.putExtra("intent_extra_param_removed_bookmark", removed)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun updateBookmarkIcon(action: String, bookmarkId: Long) {
        top_tit_right.layoutParams.width = resources.getDimensionPixelSize(R.dimen.activity_bookmark_icon)
        top_tit_right.layoutParams.height = resources.getDimensionPixelSize(R.dimen.activity_bookmark_icon)
        top_tit_right.visibility = View.VISIBLE
        // "addbookmark" means the class can still be bookmarked, so the icon starts empty; any
        // other action shows it filled, with bookmarkId stored in the tag.
        if (action == "addbookmark") {
            resetBookmarkIcon()
        } else {
            showBookmarkedIcon(bookmarkId)
        }
    }

    /**
     * The parameter must be non-null
     */
    private fun showBookmarkedIcon(bookmarkId: Long) {
        top_tit_right.setBackgroundResource(R.drawable.bookmark_black_16)
        top_tit_right.tag = bookmarkId
    }

    open fun dismissSpinner() {
        progressView.visibility = View.GONE
        top_tit_right.visibility = View.VISIBLE
    }

    /**
     * The spinner is inflated with attachToRoot false and then added by hand, so it takes
     * right_layout's layout params.
     */
    override fun initTop(tit: String?) {
        super.initTop(tit)

        progressView = layoutInflater.inflate(
                R.layout.top_right_spinner,
                findViewById<RelativeLayout>(R.id.right_layout),
                false
        )
        findViewById<RelativeLayout>(R.id.right_layout).addView(progressView)
    }

    /**
     * The callback always gets the bookmarkId that was passed in, so a failed remove can put back
     * the filled icon with the same id.
     */
    fun removeBookmark(classId: Long, startTime: String?, endTime: String?, topCategory: String,
                       provider: String, bookmarkId: Long, callback: (Boolean, Long) -> Unit) {
        showSpinner()
        BackEnd.getInstance().removeBookmark(classId, startTime, endTime, topCategory, provider, bookmarkId, object :
            BackEnd.ResponseCallback<RemoveBookmarkResponseBean> {
            override fun onSucceed(resp: RemoveBookmarkResponseBean) {
                dismissSpinner()
                callback(true, bookmarkId)

                /**
                 * If a bookmark is removed, set removed as true to update list.
                 */
                removed = true
            }

            override fun onError(bizErrorCode: Int, description: String?, errMetaData: Map<String, String>?) {
                dismissSpinner()
                callback(false, bookmarkId)
                promptServiceError(bizErrorCode, description, errMetaData)
            }

            override fun onNetworkError(code: Int, throwable: Throwable) {
                dismissSpinner()
                callback(false, bookmarkId)
                promptHttpError(code, throwable.toString())
            }
        })
    }

    /** Bookmark Feature
     */
    protected fun setBookmark(actionList: List<String>, classId: Long, startTime: String?, endTime: String?,
                              topCategory: String, provider: String, bookmarkId: Long) {

        // Add bookmark icon controller
        val bookmarks = ArrayList<String>()
        // Only the two bookmark actions are kept; if actionList has neither, no icon is set up and
        // no listener is attached.
        for (action in actionList) {
            if (action == "addbookmark" || action == "removebookmark") {
                bookmarks.add(action)
            }
        }

        // Each matching action redraws the icon and replaces the listener, so when both actions
        // are present, the last one in the list sets the starting icon.
        for (bookmark in bookmarks) {
            updateBookmarkIcon(bookmark, bookmarkId)
            findViewById<RelativeLayout>(R.id.right_layout).setOnClickListener {
                if (requestPending) return@setOnClickListener
                requestPending = true
                // Example: tag 42 leads to removeBookmark(…, 42); on success the tag is cleared,
                // and on failure it is set back to 42.
                if (top_tit_right.tag == null) {
                    requestAddBookmark(classId, startTime, endTime, topCategory, provider) {
                        succeed, newBookmarkId ->
                            requestPending = false
                            if (succeed) showBookmarkedIcon(newBookmarkId) else resetBookmarkIcon()
                    }
                } else {
                    removeBookmark(
                        classId, startTime, endTime, topCategory, provider,
                        top_tit_right.tag as Long
                    ) { succeed, newBookmarkId ->
                        requestPending = false
                        if (succeed) resetBookmarkIcon() else showBookmarkedIcon(newBookmarkId)
                    }
                }
            }
        }
    }

    open fun showSpinner() {
        progressView.visibility = View.VISIBLE
        top_tit_right.visibility = View.GONE
    }

}
