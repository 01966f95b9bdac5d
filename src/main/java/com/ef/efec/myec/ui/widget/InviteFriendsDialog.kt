/*
 * Shows a modal dialog that collects a friend's name and phone number, sends a class-booking
 * invitation through BackEnd, and reports the outcome to its owner through OnDismissListener.
 * Callers open it with show(classId, bookingId, popupSource), which clears the fields and stores
 * the ids that the invite click and the tracking maps read. A TextWatcher enables the invite
 * button only while both fields hold text, and updateViewState switches between the idle, loading,
 * success-tick and error states. Contact picking and the contacts permission request are started
 * on the host activity with request codes 1005 and 1006, so their results reach that activity,
 * which can pass them back through setContact, onAllowPermission and onRejectPermission. On
 * success or a full class, the dialog waits 300 ms, hands an Intent with result extras to the
 * listener and then dismisses itself.
 */
package com.ef.efec.myec.ui.widget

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
import com.ef.efec.myec.entity.ContactEntity
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.global.UserSessionDataBlurbResource.getStringByKey
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.servicebean.BookingInviteFriendResponseBean
import com.ef.efec.myec.ui.activity.BookingAccessContactsActivity
import com.ef.efec.myec.ui.base.MyBaseActivity
import com.ef.efekta.tracklayer.TrackManager

class InviteFriendsDialog(
    private val activity: Activity,
    private val dismissListener: OnDismissListener
) :
    Dialog(activity) {
    /**
     * Does nothing until show() has stored a classId. The name and phone text are sent exactly as
     * typed, with no trimming.
     */
    private val inviteClickListener = View.OnClickListener { v: View? ->
        if (classId != null) {
            val nameLocal: String = (findViewById(R.id.name) as EditText).getText().toString()
            val mobile: String = (findViewById(R.id.phone) as EditText).getText().toString()
            inviteFriend(classId, nameLocal, mobile)
        }
    }
    private val contactsClickListener = View.OnClickListener { v: View? -> showContacts() }
    private val notNowClickListener = View.OnClickListener { v: View? -> dismiss() }
    private val trackManager: TrackManager = TrackManager.getInstance()
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                // The button is enabled only when both fields are non-empty. For example, name
                // "Ann" with an empty phone disables it, and the background swaps to the disabled
                // drawable.
                findViewById<View>(R.id.invite).isEnabled = !((findViewById<View>(R.id.name) as EditText).getText().length == 0 || (findViewById<View>(R.id.phone) as EditText).getText().length == 0)
                if (findViewById<View>(R.id.invite).isEnabled) {
                    findViewById<View>(R.id.invite).setBackgroundResource(R.drawable.ec_lib_rect_round_btn_invite_friends_pressed)
                } else {
                    findViewById<View>(R.id.invite)
                        .setBackgroundResource(R.drawable.ec_lib_rect_round_btn_invite_friends_disabled)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    /**
     * classId and bookingId stay null until show() sets them, and later calls keep the latest
     * values.
     */
    private var classId: String? = null
    private var bookingId: Long? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ec_lib_dialog_invite_friends_view)
        // The dialog window can be null, so the background is applied only when a window exists.
        if (window != null) {
            window!!.setBackgroundDrawableResource(R.drawable.ec_lib_dialog_invite_friends_background)
        }
        // Font asset paths come from string resources and are loaded on every onCreate.
        val iPallEditerCircularBook: Typeface = Typeface.createFromAsset(getContext().getAssets(),
            getContext().getString(R.string.base_lib_circular_book))
        val ipalEditerCircularBold: Typeface = Typeface.createFromAsset(getContext().getAssets(),
            getContext().getString(R.string.base_lib_circular_bold))
        // The back key cannot close the dialog, so it closes only through "not now" or through the
        // success and class-full paths.
        setCancelable(false)
        (findViewById(R.id.inviteFriendsTitle) as TextView).setTypeface(ipalEditerCircularBold)
        (findViewById(R.id.inviteFriendsDesc) as TextView).setTypeface(iPallEditerCircularBook)
        (findViewById(R.id.name) as EditText).setTypeface(iPallEditerCircularBook)
        (findViewById(R.id.phone) as EditText).setTypeface(iPallEditerCircularBook)
        (findViewById(R.id.error) as TextView).setTypeface(iPallEditerCircularBook)
        (findViewById(R.id.invite) as TextView).setTypeface(iPallEditerCircularBook)
        (findViewById(R.id.notNow) as TextView).setTypeface(iPallEditerCircularBook)
        (findViewById(R.id.inviteFriendsTitle) as TextView).setText(getStringByKey(
            "book-invite-a-friend"))
        (findViewById(R.id.inviteFriendsDesc) as TextView).setText(getStringByKey(
            "book-invited-friends-list-subtitle"))
        (findViewById(R.id.name) as EditText).hint = getStringByKey("book-hint-friend-name")
        (findViewById(R.id.phone) as EditText).hint = getStringByKey("book-hint-phone-number")
        (findViewById(R.id.invite) as TextView).text = getStringByKey("book-invite")
        (findViewById(R.id.notNow) as TextView).text = getStringByKey("main-not-now")
        findViewById<View>(R.id.invite).setOnClickListener(inviteClickListener)
        findViewById<View>(R.id.contacts).setOnClickListener(contactsClickListener)
        findViewById<View>(R.id.notNow).setOnClickListener(notNowClickListener)
        (findViewById(R.id.name) as EditText).addTextChangedListener(textWatcher)
        (findViewById(R.id.phone) as EditText).addTextChangedListener(textWatcher)
    }

    /**
     * setText triggers the TextWatcher, so filling both fields here enables the invite button.
     */
    fun setContact(contactName: String, phoneNumber: String) {
        (findViewById(R.id.name) as EditText).setText(contactName)
        (findViewById(R.id.phone) as EditText).setText(phoneNumber)
    }

    fun show(classId: String, bookingId: Long, popupSource: String) {
        // super.show() runs first because it creates the dialog and calls onCreate, so the views
        // exist before updateViewState and setText look them up.
        super.show()
        updateViewState(true, true, View.GONE, View.GONE)
        this.classId = classId
        this.bookingId = bookingId
        (findViewById(R.id.name) as EditText).setText("")
        (findViewById(R.id.phone) as EditText).setText("")
        // The tracking map is built after the ids are stored, so Sid_Cid and BookingID reflect
        // this showing.
        val bookingInviteFriendsTrackParams = buildTrackingParams()
        bookingInviteFriendsTrackParams["PopupSource"] = popupSource
    }

    fun showContacts() {
        // With the permission already granted, the contact picker opens at once. Otherwise only
        // the permission request is made, and the picker is not opened from here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent()
            intent.setClass(activity, BookingAccessContactsActivity::class.java)
            // The picker's result is delivered to the activity's onActivityResult with code 1005,
            // not to the dialog.
            activity.startActivityForResult(intent, 1005)
        } else {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.READ_CONTACTS),
                1006
            )
        }
    }

    /**
     * Each call builds a fresh map carrying the current session ids plus the authorization result.
     */
    fun onAllowPermission() {
        val bookingInviteFriendsTrackParams = buildTrackingParams()
        bookingInviteFriendsTrackParams["AuthorizationResult"] = "Allow"
    }

    fun onRejectPermission() {
        val bookingInviteFriendsTrackParams = buildTrackingParams()
        bookingInviteFriendsTrackParams["AuthorizationResult"] = "Reject"
    }

    private fun buildTrackingParams(): MutableMap<String, Any> {
        val bookingInviteFriendsTrackParams: MutableMap<String, Any> =
            HashMap()

        // Sid_Cid
        val sidCid = UserSessionDataStudentContext.id.toString() + "_" + classId
        bookingInviteFriendsTrackParams["Sid_Cid"] = sidCid
        // BookingID is added only after show() has stored a booking id.
        if (bookingId != null) {
            bookingInviteFriendsTrackParams["BookingID"] = bookingId!!
        }
        return bookingInviteFriendsTrackParams
    }

    /**
     * Callers use four combinations: idle (true, true, GONE, GONE), loading (false, false,
     * VISIBLE, GONE), success (false, false, GONE, VISIBLE) and error (idle plus errorMsg). A null
     * errorMsg always clears and hides the error text.
     */
    private fun updateViewState(
        inviteEnable: Boolean,
        notNowEnabled: Boolean,
        loadingVisibility: Int,
        tickVisibility: Int,
        errorMsg: String? = null
    ) {
        (findViewById(R.id.invite) as TextView).isEnabled = inviteEnable
        (findViewById(R.id.notNow) as TextView).isEnabled = notNowEnabled
        (findViewById(R.id.loading) as ProgressBar).visibility = loadingVisibility
        (findViewById(R.id.tick) as ImageView).visibility = tickVisibility

        if (errorMsg != null) {
            (findViewById(R.id.error) as TextView).text = errorMsg
            (findViewById(R.id.error) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById(R.id.error) as TextView).text = ""
            (findViewById(R.id.error) as TextView).visibility = View.GONE
        }

        // While the spinner or the tick shows, the invite label is blanked and "not now" turns
        // gray. Otherwise the label is restored and the text is black. The name, phone and
        // contacts views are then disabled only during loading, not while the tick shows.
        if (loadingVisibility == View.VISIBLE || tickVisibility == View.VISIBLE) {
            (findViewById(R.id.invite) as TextView).text = ""
            (findViewById(R.id.notNow) as TextView).setTextColor(activity.resources.getColor(R.color.gray))
        } else {
            (findViewById(R.id.invite) as TextView).text = getStringByKey("book-invite")
            (findViewById(R.id.notNow) as TextView).setTextColor(activity.resources.getColor(R.color.black))
        }
        (findViewById(R.id.name) as EditText).setEnabled((findViewById(R.id.loading) as ProgressBar).visibility != View.VISIBLE)
        (findViewById(R.id.phone) as EditText).setEnabled((findViewById(R.id.loading) as ProgressBar).visibility != View.VISIBLE)
        (findViewById(R.id.contacts) as ImageView).setEnabled((findViewById(R.id.loading) as ProgressBar).visibility != View.VISIBLE)
    }

    /**
     * Both buttons are locked before the request, so a second tap cannot send another invite while
     * this one is pending.
     */
    private fun inviteFriend(classId: String?, name: String?, phone: String?) {
        updateViewState(false, false, View.VISIBLE, View.GONE)
        BackEnd.getInstance().bookingInviteFriend(
            classId, name, phone,
            object : BackEnd.ResponseCallback<BookingInviteFriendResponseBean?> {
                override fun onSucceed(t: BookingInviteFriendResponseBean?) {
                    handleInviteResponse(t)
                }

                // The activity must be a MyBaseActivity, or this cast throws. The service error is
                // prompted first, then the phone field may take focus, and then the form returns
                // to idle with the description shown as the error text.
                override fun onError(
                    bizErrorCode: Int,
                    description: String?,
                    errorMetaData: Map<String, String>?
                ) {
                    (activity as MyBaseActivity).promptServiceError(
                        bizErrorCode, description,
                        errorMetaData, false
                    )
                    focusPhoneOnError(bizErrorCode)
                    updateViewState(true, true, View.GONE, View.GONE, description)
                    // class is full
                    if (bizErrorCode == 2004) {
                        dismissWithClassFull()
                    }
                }

                // A network failure only restores the idle state with the internet-error text. The
                // dialog stays open and the listener is not called.
                override fun onNetworkError(code: Int, throwable: Throwable?) {
                    updateViewState(
                        true, true, View.GONE, View.GONE,
                        UserSessionDataBlurbResource.getStringByKey("main-error-internet")
                    )
                }
            })
    }

    /**
     * The success tick shows with both buttons disabled. After 300 ms, the listener receives the
     * results and the dialog closes.
     */
    private fun handleInviteResponse(t: BookingInviteFriendResponseBean?) {
        updateViewState(false, false, View.GONE, View.VISIBLE)
        // Handler() with no argument binds to the calling thread's looper, so this must run on a
        // looper thread such as the UI thread.
        Handler().postDelayed({
            var availableCount: Long = 0
            var invitedFriendList: MutableList<ContactEntity?> = ArrayList()
            // A null response or body yields a count of 0 and an empty friend list rather than an
            // error.
            if (t?.getBody() != null) {
                availableCount = t.getBody().getAvailableFriendsCountToInvite()
                if (t.getBody().getFriends() != null) {
                    for (friend in t.getBody().getFriends()) {
                        invitedFriendList.add(
                            ContactEntity(
                                friend.getNameLocal(), friend.getMobile(),
                                ""
                            )
                        )
                    }
                }
            }
            val intent = Intent()
            intent.putExtra("object_data_available_friend_count", availableCount)
            // The list is copied into an ArrayList because putExtra accepts the concrete
            // serializable ArrayList but not the MutableList interface type.
            intent.putExtra("object_data_friend_list", ArrayList(invitedFriendList))
            // The listener is called before dismiss(), so it sees the result while the dialog is
            // still showing.
            dismissListener.onDismiss(intent)
            dismiss()
        }, 300)
    }

    /**
     * Codes 2016 through 2020 inclusive move focus to the phone field. Other codes leave focus
     * unchanged.
     */
    private fun focusPhoneOnError(errCode: Int) {
        // error codes that concern the entered phone number
        if ((errCode == 2016
                    || errCode == 2017
                    || errCode == 2018
                    || errCode == 2019
                    || errCode == 2020)
            && findViewById<View>(R.id.phone) != null
        ) {
            findViewById<View>(R.id.phone).requestFocus()
        }
    }

    private fun dismissWithClassFull() {
        Handler().postDelayed({
            val intent = Intent()
            // 0L keeps this extra a Long, the same type the success path stores under this key,
            // alongside the class-full flag.
            intent.putExtra("object_data_available_friend_count", 0L)
            intent.putExtra("object_data_fail_on_class_is_full", true)
            dismissListener.onDismiss(intent)
            dismiss()
        }, 300)
    }

    /**
     * Receives the result Intent exactly once, from either the success path or the class-full
     * path.
     */
    interface OnDismissListener {
        fun onDismiss(data: Intent)
    }
}
