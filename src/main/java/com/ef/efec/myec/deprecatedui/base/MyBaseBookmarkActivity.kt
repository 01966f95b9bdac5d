/*
 * Drives a bookmark toggle in the top bar by sending add or remove requests to the BackEnd
 * singleton and swapping the icon to match each result. setBookmark picks the starting icon from
 * an action list and installs the click handler, which calls requestAddBookmark or removeBookmark
 * depending on the icon's tag. Each request shows the spinner, then hides it in every callback
 * path before the caller's callback runs. The icon's tag (the bookmark id, or null) and the
 * removed flag carry state between clicks, and removed is reported back to the caller by
 * backToBookmarkList. initTop must run before any other method here, since it sets the lateinit
 * views they use.
 */
package com.ef.efec.myec.deprecatedui.base

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.ef.efec.myec.R
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.servicebean.AddBookmarkResponseBean
import com.ef.efec.myec.servicebean.RemoveBookmarkResponseBean

/**
 * Base activity that shows a bookmark toggle with a progress spinner in the top bar.
 */
abstract class MyBaseBookmarkActivity: MyBaseErrorHandlingActivity() {
    /**
     * Only these two strings in the action list passed to setBookmark turn on the toggle; every
     * other action is ignored.
     */
    private val ACTION_ADD_BOOKMARK = "addbookmark"
    private val ACTION_REMOVE_BOOKMARK = "removebookmark"

    private lateinit var progressView: View
    private lateinit var rightLayout : ViewGroup

    /**
     * Holds the outcome of the most recent successful request: true after a removal, false after
     * an add. Failed requests leave it unchanged.
     */
    private var removed: Boolean = false

    /**
     * Set on each click and cleared in every request callback, so taps made while a request is in
     * flight are dropped instead of starting a second request.
     */
    private var requestPending: Boolean = false

    /**
     * The callback receives the same bookmarkId it was given, whether the request succeeds or
     * fails, so a failed removal can put the remove icon back with the right tag.
     */
    fun removeBookmark(classId: Long, startTime: String?, endTime: String?, topCategory: String, provider: String, bookmarkId: Long, callback: (isSucceed: Boolean, bookmarkId: Long) -> Unit) {
        showSpinner()

        BackEnd.getInstance().removeBookmark(classId, startTime, endTime, topCategory, provider, bookmarkId,
                object: BackEnd.ResponseCallback<RemoveBookmarkResponseBean> {
                    override fun onSucceed(resp: RemoveBookmarkResponseBean) {
                        dismissSpinner()
                        callback(true, bookmarkId)

                        removed = true
                    }

                    override fun onError(bizErrorCode: Int, description: String?, errorMetaData: Map<String, String>?) {
                        dismissSpinner()
                        callback(false, bookmarkId)

                        promptServiceError(bizErrorCode, description, errorMetaData)
                    }

                    override fun onNetworkError(code: Int, throwable: Throwable) {
                        dismissSpinner()
                        callback(false, bookmarkId)

                        promptHttpError(code, throwable.toString())
                    }
                })
    }

    private fun requestAddBookmark(classId: Long, startTime: String?, endTime: String?, topCategory: String, provider: String, callback: (isSucceed: Boolean, bookmarkId: Long) -> Unit) {
        showSpinner()

        BackEnd.getInstance().addBookmark(classId, startTime, endTime, topCategory, provider,
                object: BackEnd.ResponseCallback<AddBookmarkResponseBean> {
                    override fun onSucceed(resp: AddBookmarkResponseBean) {
                        dismissSpinner()
                        callback(true, resp.body.bookmarkId)

                        removed = false
                    }

                    override fun onError(bizErrorCode: Int, description: String?, errorMetaData: Map<String, String>?) {
                        dismissSpinner()
                        // On failure the id is -1; the click handler then shows the add icon and
                        // does not use this value.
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
     * With no matching action, the icon is left alone and no click listener is set. If both
     * actions appear, the last one decides the icon; for example, ["addbookmark",
     * "removebookmark"] shows the remove icon tagged with bookmarkId.
     */
    protected fun setBookmark(actionList: List<String>, classId: Long, startTime: String?, endTime: String?, topCategory: String, provider: String, bookmarkId: Long) {
        val bookmarkActions = ArrayList<String>()
        for (action in actionList) {
            if (action == ACTION_ADD_BOOKMARK || action == ACTION_REMOVE_BOOKMARK) {
                bookmarkActions.add(action)
            }
        }

        for (action in bookmarkActions) {
            updateRightIcon(action, bookmarkId)

            // The handler reads the tag at click time, so one listener switches between add and
            // remove as the icon changes.
            rightLayout.setOnClickListener {
                if (requestPending) return@setOnClickListener
                requestPending = true
                // A null tag means the class is not bookmarked yet
                if (top_tit_right.tag == null) {
                    requestAddBookmark(classId, startTime, endTime, topCategory, provider, callback = { isSucceed, bookmarkId ->
                        requestPending = false
                        if (isSucceed) {
                            showRemoveIcon(bookmarkId)
                        } else {
                            showAddIcon()
                        }
                    })
                } else {
                    // The cast depends on showRemoveIcon being the only place that sets a non-null
                    // tag, and it always stores a Long.
                    removeBookmark(classId, startTime, endTime, topCategory, provider, top_tit_right.tag as Long,
                            callback = { isSucceed, bookmarkId ->
                                requestPending = false
                                if (isSucceed) {
                                    showAddIcon()
                                } else {
                                    showRemoveIcon(bookmarkId)
                                }
                            })
                }
            }
        }
    }

    /**
     * Sizes the icon to the bookmark dimension and makes it visible before the first icon is
     * chosen.
     */
    private fun updateRightIcon(action: String, bookmarkId: Long) {
        top_tit_right.layoutParams.width = resources.getDimensionPixelSize(R.dimen.activity_bookmark_icon)
        top_tit_right.layoutParams.height = resources.getDimensionPixelSize(R.dimen.activity_bookmark_icon)
        top_tit_right.visibility = View.VISIBLE
        if (action == ACTION_ADD_BOOKMARK) {
            showAddIcon()
        } else {
            showRemoveIcon(bookmarkId)
        }
    }

    private fun showAddIcon() {
        top_tit_right.setBackgroundResource(R.drawable.bookmark_black_outlined_24)
        top_tit_right.tag = null
    }

    private fun showRemoveIcon(bookmarkId: Long) {
        top_tit_right.setBackgroundResource(R.drawable.bookmark_black_16)
        top_tit_right.tag = bookmarkId
    }

    override fun initTop(tit: String?) {
        super.initTop(tit)

        rightLayout = findViewById(R.id.right_layout) as ViewGroup

        // Passing false for attachToRoot inflates the spinner with rightLayout's layout params
        // without attaching it; the next line attaches it explicitly.
        progressView = layoutInflater.inflate(R.layout.deprecated_top_right_spinner, rightLayout, false)
        rightLayout!!.addView(progressView)
    }

    protected fun backToBookmarkList() {
        val intent = Intent()

        // Forwards the bookmark id this activity was started with, or -1 if none was given,
        // together with whether the last successful request was a removal.
        intent.putExtra("intent_extra_param_bookmark_id", getIntent().getLongExtra("intent_extra_param_bookmark_id", -1))
        intent.putExtra("intent_extra_param_removed_bookmark", removed)

        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Hides the icon while showing the progress view, so the toggle cannot be seen or tapped while
     * a request runs; dismissSpinner reverses this.
     */
    open fun showSpinner() {
        progressView.visibility = View.VISIBLE
        top_tit_right.visibility = View.GONE
    }

    open fun dismissSpinner() {
        progressView.visibility = View.GONE
        top_tit_right.visibility = View.VISIBLE
    }
}
