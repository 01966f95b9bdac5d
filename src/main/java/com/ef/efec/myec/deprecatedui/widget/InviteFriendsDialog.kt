/*
 * Collects a friend's name and phone number in a non-cancelable dialog, sends an invite for one
 * class to the backend, and reports the outcome to an OnDismissListener as an Intent. The caller
 * opens it with show(classId, bookingId, popupSource), which stores the ids and clears the fields;
 * invite clicks are ignored until then. A shared text watcher enables the invite button only when
 * both fields are filled, and updateViewState drives every button, spinner, tick and error label
 * change. A successful invite, or error code 2004, posts a 300 ms delayed Intent to the listener
 * and closes the dialog. The contacts icon either asks for READ_CONTACTS or starts a contact
 * picker, and setContact lets the caller fill the fields.
 */
package com.ef.efec.myec.deprecatedui.widget

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ef.efec.myec.R
import com.ef.efec.myec.deprecatedui.activity.BookingAccessContactsActivity
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity
import com.ef.efec.myec.entity.ContactEntity
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.servicebean.BookingInviteFriendResponseBean
import com.ef.efekta.tracklayer.TrackManager

/**
 * The activity must be a MyBaseActivity, because onError casts it to call promptServiceError. It
 * also hosts the permission request and the contact picker started for result.
 */
class InviteFriendsDialog(private val activity: Activity, private val listener: OnDismissListener) : Dialog(activity) {

    /**
     * Both ids stay null until show() stores them, so invite clicks before then do nothing.
     */
    private var classId: String? = null
    private var bookingId: Long? = null
    private val inviteClickListener = View.OnClickListener click@{
        // Returns early while classId is null, which is what makes the non-null assertion below
        // hold.
        classId?: return@click
        val name = (findViewById<View>(R.id.name) as EditText).text.toString()
        val phone = (findViewById<View>(R.id.phone) as EditText).text.toString()

        inviteFriend(classId!!, name, phone)
    }

    private fun inviteFriend(classId: String, nameLocal: String, mobile: String) {
        // Passing loading as VISIBLE also empties the invite label and disables both inputs and
        // the contacts icon, so nothing can change while the request is in flight.
        updateViewState(invite_enable = false, not_now_enable = false, loading_visibility = View.VISIBLE, tick_visibility = View.GONE)

        BackEnd.getInstance().bookingInviteFriend(classId, nameLocal, mobile, object : BackEnd.ResponseCallback<BookingInviteFriendResponseBean> {
            override fun onSucceed(resp: BookingInviteFriendResponseBean?) {
                onInviteSucceed(resp)
            }

            override fun onError(bizErrorCode: Int, description: String?, errorMetaData: MutableMap<String, String>?) {
                (activity as MyBaseActivity).promptServiceError(bizErrorCode, description, errorMetaData,false)

                focusPhoneOnError(bizErrorCode)

                // Restores the idle state. A null description hides the error label rather than
                // showing empty text.
                updateViewState(invite_enable = true, not_now_enable = true, loading_visibility = View.GONE, tick_visibility = View.GONE, error_txt = description)

                // Code 2004 also closes the dialog after 300 ms with the failure extras, even
                // though the buttons were just re-enabled.
                if(bizErrorCode == 2004)
                    scheduleDismiss()
            }

            override fun onNetworkError(code: Int, throwable: Throwable?) {
                // Only the error text changes here; the dialog stays open so the user can retry.
                updateViewState(invite_enable = true, not_now_enable = true, loading_visibility = View.GONE, tick_visibility = View.GONE, error_txt = UserSessionDataBlurbResource.getStringByKey("main-error-internet"))
            }
        })
    }

    private fun focusPhoneOnError(errCode: Int) {
        // Only these five codes move focus to the phone field; any other error leaves focus where
        // it is.
        if (errCode == 2016 ||
            errCode == 2017 ||
            errCode == 2018 ||
            errCode == 2019 ||
            errCode == 2020) {
            if (null != findViewById<View>(R.id.phone)) {
                findViewById<View>(R.id.phone).requestFocus()
            }
        }
    }

    private fun onInviteSucceed(b: BookingInviteFriendResponseBean?) {
        // The tick state disables both buttons, but the inputs stay enabled because loading is
        // GONE.
        updateViewState(invite_enable = false, not_now_enable = false, loading_visibility = View.GONE, tick_visibility = View.VISIBLE)

        // The delay keeps the tick visible for 300 ms before the result is delivered and the
        // dialog closes.
        Handler().postDelayed({
            val friends = ArrayList<ContactEntity>()
            var availableFriendCountToInvite:Long = 0
            // A null response or body still delivers a result, with count 0 and an empty list.
            if (null != b) {
                val body = b.body
                if (null != body) {
                    availableFriendCountToInvite = body.availableFriendsCountToInvite.toLong()
                    val bodyFriends = body.friends
                    if (null != bodyFriends) {
                        for (item in bodyFriends) {
                            // Each returned friend becomes a ContactEntity whose third field is an
                            // empty string.
                            friends.add(ContactEntity(item.nameLocal, item.mobile, ""))
                        }
                    }
                }
            }

            val intent = Intent()
            // The count is stored as a Long, so the receiver must read it as a long extra.
            intent.putExtra("object_data_available_friend_count", availableFriendCountToInvite)
            intent.putExtra("object_data_friend_list", friends)
            // The listener runs before dismiss(), while the dialog is still showing.
            listener.onDismiss(intent)

            dismiss()
        }, 300)

    }

    private fun scheduleDismiss() {
        // Reports a failure result with a count of 0 and the class-full flag set, then closes,
        // after the same 300 ms delay.
        Handler().postDelayed({
            val intent = Intent()
            intent.putExtra("object_data_available_friend_count", 0L)
            intent.putExtra("object_data_fail_on_class_is_full", true)
            listener.onDismiss(intent)
            dismiss()
        }, 300)
    }

    /**
     * Example: loading GONE, tick GONE and a null error_txt give the idle form, with the error
     * hidden, the invite label restored, "not now" in black and the inputs enabled. Loading
     * VISIBLE instead empties the invite label, greys "not now" and disables the inputs and
     * contacts icon.
     */
    private fun updateViewState(invite_enable: Boolean, not_now_enable: Boolean, loading_visibility: Int, tick_visibility: Int, error_txt: String? = null) {
        (findViewById<View>(R.id.invite) as TextView).isEnabled = invite_enable
        (findViewById<View>(R.id.notNow) as TextView).isEnabled = not_now_enable
        (findViewById<View>(R.id.loading) as ProgressBar).visibility = loading_visibility
        (findViewById<View>(R.id.tick) as ImageView).visibility = tick_visibility

        if(null != error_txt) {
            (findViewById<View>(R.id.error) as TextView).text = error_txt
            (findViewById<View>(R.id.error) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.error) as TextView).text = ""
            (findViewById<View>(R.id.error) as TextView).visibility = View.GONE
        }


        // Either busy state, loading or tick, blanks the invite label and greys "not now".
        if(loading_visibility == View.VISIBLE || tick_visibility == View.VISIBLE) {
            (findViewById<View>(R.id.invite) as TextView).text = ""
            (findViewById<View>(R.id.notNow) as TextView).setTextColor(activity.resources.getColor(R.color.gray))
        } else {
            (findViewById<View>(R.id.invite) as TextView).text = UserSessionDataBlurbResource.getStringByKey("book-invite")
            (findViewById<View>(R.id.notNow) as TextView).setTextColor(activity.resources.getColor(R.color.black))
        }

        (findViewById<View>(R.id.name) as EditText).isEnabled = loading_visibility != View.VISIBLE
        (findViewById<View>(R.id.phone) as EditText).isEnabled = loading_visibility != View.VISIBLE
        (findViewById<View>(R.id.contacts) as ImageView).isEnabled = loading_visibility != View.VISIBLE

    }


    /**
     * setText triggers the text watcher, so filling both fields here enables the invite button.
     * The content view must already exist, so the dialog has to have been shown once.
     */
    fun setContact(contactName : String, phoneNumber: String) {
        (findViewById<View>(R.id.name) as EditText).setText(contactName)
        (findViewById<View>(R.id.phone) as EditText).setText(phoneNumber)
    }


    private val contactsClickListener = View.OnClickListener {
        showContacts()
    }

    /**
     * Closes without calling the listener, so the caller gets no Intent on this path.
     */
    private val notNowClickListener = View.OnClickListener { this.dismiss() }

    /**
     * Content is set before the typeface, text and listener steps because those all look up views
     * in it. Because the dialog is non-cancelable, back presses and outside touches do not close
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ec_lib_dialog_invite_friends_view)
        val window = window
        window?.setBackgroundDrawableResource(R.drawable.ec_lib_dialog_invite_friends_background)
        setCancelable(false)
        applyTypefaces()
        applyTexts()
        bindListeners()
    }

    private fun applyTexts() {
        (findViewById<View>(R.id.inviteFriendsTitle) as TextView).text = UserSessionDataBlurbResource.getStringByKey("book-invite-a-friend")
        (findViewById<View>(R.id.inviteFriendsDesc) as TextView).text = UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-subtitle")
        (findViewById<View>(R.id.name) as EditText).hint = UserSessionDataBlurbResource.getStringByKey("book-hint-friend-name")
        (findViewById<View>(R.id.phone) as EditText).hint = UserSessionDataBlurbResource.getStringByKey("book-hint-phone-number")
        (findViewById<View>(R.id.invite) as TextView).text = UserSessionDataBlurbResource.getStringByKey("book-invite")
        (findViewById<View>(R.id.notNow) as TextView).text = UserSessionDataBlurbResource.getStringByKey("main-not-now")
    }

    private fun applyTypefaces() {
        // The asset paths of both fonts come from string resources, and the fonts load again on
        // each onCreate.
        val light = Typeface.createFromAsset(context.assets, context.getString(R.string.base_lib_circular_book))
        val bold = Typeface.createFromAsset(context.assets, context.getString(R.string.base_lib_circular_bold))
        (findViewById<View>(R.id.inviteFriendsTitle) as TextView).typeface = bold
        (findViewById<View>(R.id.inviteFriendsDesc) as TextView).typeface = light
        (findViewById<View>(R.id.name) as EditText).typeface = light
        (findViewById<View>(R.id.phone) as EditText).typeface = light
        (findViewById<View>(R.id.error) as TextView).typeface = light
        (findViewById<View>(R.id.invite) as TextView).typeface = light
        (findViewById<View>(R.id.notNow) as TextView).typeface = light
    }

    private val trackManager = TrackManager.getInstance()

    /**
     * Receives an Intent only on success or error code 2004. It always carries the available
     * friend count and either the friend list or the class-full failure flag.
     */
    interface OnDismissListener {
        fun onDismiss(data: Intent)
    }

    private fun bindListeners() {
        (findViewById<View>(R.id.invite) as TextView).setOnClickListener(inviteClickListener)
        (findViewById<View>(R.id.contacts) as ImageView).setOnClickListener(contactsClickListener)
        (findViewById<View>(R.id.notNow) as TextView).setOnClickListener(notNowClickListener)

        (findViewById<View>(R.id.name) as EditText).addTextChangedListener(textWatcher)
        (findViewById<View>(R.id.phone) as EditText).addTextChangedListener(textWatcher)
    }

    /**
     * One watcher serves both fields and recomputes the invite state from both texts on each edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Returns when no Editable is supplied, leaving the button state unchanged.
            s?: return

            (findViewById<View>(R.id.invite) as TextView).isEnabled = !(findViewById<View>(R.id.name) as EditText).text.isNullOrEmpty() && !(findViewById<View>(R.id.phone) as EditText).text.isNullOrEmpty()
            // The background follows the enabled state, and updateViewState never changes it.
            if((findViewById<View>(R.id.invite) as TextView).isEnabled)
                (findViewById<View>(R.id.invite) as TextView).setBackgroundResource(R.drawable.ec_lib_rect_round_btn_invite_friends_pressed)
            else
                (findViewById<View>(R.id.invite) as TextView).setBackgroundResource(R.drawable.ec_lib_rect_round_btn_invite_friends_disabled)
        }
    }

    /**
     * Builds a fresh map on each call. Sid_Cid joins the student id and classId with an
     * underscore; if classId is still null, the string interpolation writes "null". BookingID is
     * added only when bookingId is non-null.
     */
    private fun buildTrackParams(): MutableMap<String, Any> {
        val p = HashMap<String, Any>()

        val sidCid = "${UserSessionDataStudentContext.id}_$classId"

        p["Sid_Cid"] = sidCid

        if(null != bookingId) {
            p["BookingID"] = bookingId!!
        }
        return p
    }

    fun onAllowPermission() {
        val trackParams = buildTrackParams()
        trackParams["AuthorizationResult"] = "Allow"
    }

    fun onRejectPermission() {
        val trackParams = buildTrackParams()
        trackParams["AuthorizationResult"] = "Reject"
    }

    fun show(classId: String, bookingId: Long, popupSource: String) {
        // super.show() runs onCreate on first display, which must happen before any view lookup
        // below.
        super.show()
        // The setText calls that follow run the watcher, which then disables invite again while
        // both fields are empty.
        updateViewState(invite_enable = true, not_now_enable = true, loading_visibility = View.GONE, tick_visibility = View.GONE)
        this.classId = classId
        this.bookingId = bookingId
        (findViewById<View>(R.id.name) as EditText).setText("")
        (findViewById<View>(R.id.phone) as EditText).setText("")

        val trackParams = buildTrackParams()
        trackParams["PopupSource"] = popupSource
    }

    fun showContacts() {
        // Without the permission, this only requests it with code 1006 and the hosting activity
        // receives the answer. With it, the picker starts with request code 1005 and its result
        // also returns to the activity.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), 1006)
        } else {
            val intent = Intent()
            intent.setClass(activity, BookingAccessContactsActivity::class.java)
            activity.startActivityForResult(intent, 1005)
        }
    }
}
