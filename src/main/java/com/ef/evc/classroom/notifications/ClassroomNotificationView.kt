/*
 * Shows one Notification at a time as an overlay, with text and background colored by its level,
 * plus an optional action button, close button and blocking background. showNotification stores
 * the notification and updates the child views. Both button handlers then read that stored value,
 * call its actionHandler first and the listener second, and hide the view. The children are
 * inflated in onFinishInflate, so showNotification relies on the view having been inflated from a
 * layout before it is called.
 */
package com.ef.evc.classroom.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.itIsVisible

class ClassroomNotificationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Told of button clicks after the notification's own actionHandler has run.
     */
    var listener: Listener? = null

    /**
     * EMPTY means nothing is shown, and the click handlers then skip every callback.
     */
    private var mNotification: Notification = Notification.EMPTY

    // Keyed by notification level: 0 info, 1 warning, 2 error
    private val bgColors: Map<Int, Int> by lazy {
        mapOf(
            0 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_info_background,
                null
            ),
            1 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_warning_background,
                null
            ),
            2 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_error_background,
                null
            )
        )
    }

    /**
     * Uses the same level keys as bgColors; a level outside 0 to 2 yields 0 at the call site, a
     * transparent color.
     */
    private val textColors: Map<Int, Int> by lazy {
        mapOf(
            0 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_info,
                null
            ),
            1 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_warning,
                null
            ),
            2 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_error,
                null
            )
        )
    }

    private val buttonTextColors: Map<Int, Int> by lazy {
        mapOf(
            0 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_info_ok_button_text,
                null
            ),
            1 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_warning_ok_button_text,
                null
            ),
            2 to ResourcesCompat.getColor(
                resources,
                R.color.notification_color_error_ok_button_text,
                null
            )
        )
    }

    /**
     * Levels 0 and 1 share the info drawable; a missing level gives resource 0, which clears the
     * button background.
     */
    private val buttonBgColors: Map<Int, Int> by lazy {
        mapOf(
            0 to R.drawable.evc_notification_button_info_background,
            1 to R.drawable.evc_notification_button_info_background,
            2 to R.drawable.evc_notification_button_error_background
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context, R.layout.evc_classroom_popup_notification_view, this)
        // For a real notification this passes its id and mobileAction to the handler, then informs
        // the listener; the view hides even when the notification is EMPTY.
        findViewById<TextView>(R.id.notificationOKButton).setOnClickListener {
            mNotification.takeIf { it != Notification.EMPTY }?.let {
                it.actionHandler?.handleAction(it.notificationId, it.mobileAction)
                listener?.onActionButtonClicked(it)
            }
            itIsVisible = false
        }
        // Close calls onDismiss rather than handleAction, then informs the listener and hides.
        findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            mNotification.takeIf { it != Notification.EMPTY }?.let {
                it.actionHandler?.onDismiss(it.notificationId)
                listener?.onCloseButtonClicked(it)
            }
            itIsVisible = false
        }

        // Making the background clickable lets it take taps that would otherwise reach views under
        // the overlay.
        findViewById<ImageView>(R.id.notification_background).isClickable = true
    }

    fun showNotification(notification: Notification) {
        this.mNotification = notification

        // Hiding returns early, so child views keep their previous text and colors until the next
        // real notification.
        if (notification == Notification.EMPTY) {
            itIsVisible = false
            return
        }

        itIsVisible = true

        findViewById<TextView>(R.id.notificationText).apply {
            text = notification.message
            // For example, level 2 gets the error text color, while level 5 gets 0, a transparent
            // color.
            setTextColor(this@ClassroomNotificationView.textColors[notification.level] ?: 0)
        }

        findViewById<RelativeLayout>(R.id.notification_layout).setBackgroundColor(bgColors[notification.level] ?: 0)

        // The action button shows only when mobileAction is non-null; otherwise the run branch
        // hides it, because apply never returns null.
        notification.mobileAction
            ?.let { mobileAction ->
                findViewById<TextView>(R.id.notificationOKButton).apply {
                    itIsVisible = true
                    setTextColor(buttonTextColors[notification.level] ?: 0)
                    setBackgroundResource(buttonBgColors[notification.level] ?: 0)
                    text = mobileAction.label
                }
            } ?: run {
                findViewById<TextView>(R.id.notificationOKButton).itIsVisible = false
            }


        // The touch-absorbing background appears only for blocking notifications.
        findViewById<ImageView>(R.id.notification_background).apply {
            itIsVisible = notification.block
        }

        findViewById<ImageButton>(R.id.close_button).apply {
            itIsVisible = notification.dismissible
        }
        // A blocking notification also closes the soft keyboard, using this view's window token.
        if (notification.block) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * Callbacks receive the notification that was shown when its button was pressed.
     */
    interface Listener {
        fun onActionButtonClicked(notification: Notification)

        fun onCloseButtonClicked(notification: Notification)
    }
}
