/*
 * Adds BookingDetailsActivity extensions that pick dialogs and the invitation layout by whether
 * the class details come from the new channel. Texts come from the session blurb resource.
 * buildTitleSpan colors a message and highlights a number in place of "%s". For other channels,
 * the activity's own showCancelConfirmDialog and updateFriendList run instead. Each custom dialog
 * is stored in customDialog before it is shown.
 */
@file:JvmName("BookingDetailsActivityExt")

package com.ef.efec.myec.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ef.efec.myec.R
import com.ef.efec.myec.entity.ContactEntity
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean
import com.ef.efec.myec.widget.CustomDialog

/**
 * Looks up a localized text by key in the session blurb resource.
 */
private fun lookupBlurb(key: String) =
    UserSessionDataBlurbResource.getStringByKey(key)

/**
 * Colors titleText with color and swaps the first match of pattern for num in highlightColor. For
 * example, "Invite %s friends" with 3 gives "Invite " and " friends" in color and "3" highlighted.
 */
private fun buildTitleSpan(
    titleText: String,
    num: Int,
    color: Int = Color.parseColor("#003c64"),
    highlightColor: Int = Color.parseColor("#ee2e71"),
    pattern: String = "%s"
): CharSequence {
    val spSub = SpannableString(titleText)
    if (titleText.contains(pattern)) {
        // indexOf finds the first match, so any later occurrence of pattern stays as literal text
        // inside s2.
        val index = titleText.indexOf(pattern)
        val nUm = SpannableString(num.toString())
        nUm.setSpan(ForegroundColorSpan(highlightColor), 0, "$num".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val s1 = SpannableString(titleText.substring(0, index))
        s1.setSpan(ForegroundColorSpan(color), 0, s1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val s2 = SpannableString(titleText.substring(index + pattern.length))
        s2.setSpan(ForegroundColorSpan(color), 0, s2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val builder = SpannableStringBuilder()
        builder.append(s1).append(nUm).append(s2)
        return builder
    }
    // Reached only when pattern is absent: num is not shown, and the whole text takes the base
    // color.
    spSub.setSpan(ForegroundColorSpan(color), 0, titleText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spSub
}

/**
 * Shows the booking-succeeded dialog with an invite prompt only for non-null new-channel details;
 * otherwise it does nothing.
 */
fun BookingDetailsActivity.showBookingSucceededWithInvitation(
    data: BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean?,
    inviteAction: (() -> Unit)?
) {
    if (null != data && data.fromNewChannel()) {
        // The original invitation capacity fills the "%s" slot of the invite message.
        val num = data.invitationOriginalCapacity
        val invite = UserSessionDataBlurbResource.getStringByKey("class-invite-friends-msg")
        CustomDialog.Builder(this)
            .setTitle(lookupBlurb("class-booking-succeeded"))
            .setMessage(buildTitleSpan(invite, num, Color.parseColor ("#82889e")))
            .setNegativeButton(lookupBlurb("class-invite-friends"), DialogInterface.OnClickListener { dialog, which ->
                inviteAction?.invoke()
                dialog.dismiss()
            })
            .setPositiveButton(lookupBlurb("let-me-think"), DismissDialogListener.instance)
            .create(true, Color.parseColor("#ee2e71"))
            .also { customDialog = it }
            .show()
    }
}

/**
 * For new-channel details, this shows a custom dialog whose positive button calls doCancelClass.
 * Other details fall back to showCancelConfirmDialog, and null data shows nothing.
 */
fun BookingDetailsActivity.showCancelConfirmationDialog(data: BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean?) {
    if (null!=data) {
        if (data.fromNewChannel()) {
            CustomDialog.Builder(this)
                .setTitle(lookupBlurb("class-booking-cancel-confirm"))
                .setMessage(lookupBlurb("class-booking-cancel-no-join"))
                .setNegativeButton(lookupBlurb("let-me-think"), CancelDismissListener.instance)
                .setPositiveButton(lookupBlurb("class-cancel-confirmed"), DialogInterface.OnClickListener { _, _ ->
                    doCancelClass()
                })
                .create(true, Color.parseColor("#191919"))
                .also { customDialog = it }
                .show()
        } else
            showCancelConfirmDialog()
    }
}

/**
 * For new-channel details, this shows the invitation banner; for others, it only refreshes the
 * friend list. Null data changes nothing.
 */
fun BookingDetailsActivity.updateInvitingFriendsLayout(
    data: BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean?,
    friendList: List<ContactEntity>?,
    inviteAction: (() -> Unit)?
) {
    if (null==data)
        return
    if (data.fromNewChannel()) {
        findViewById<ViewGroup>(R.id.ec_invite_friends_top_layout).apply {
            visibility = View.VISIBLE
            // Inside apply, these lookups search only the top layout's subtree.
            val frameInvitation = findViewById<ViewGroup>(R.id.ec_frame_friends_invitation)
            val invitationText=findViewById<TextView>(R.id.ec_invitation_text)
            findViewById<TextView>(R.id.ec_invite_text).setText(lookupBlurb("class-invite-friends"))
            invitationText.setText(
                buildTitleSpan(
                    lookupBlurb ("class-invite-friends-msg"),
                    data.invitationOriginalCapacity
                )
            )
            // Each call replaces the previous listener, so a tap runs only the latest
            // inviteAction.
            frameInvitation.setOnClickListener{
                inviteAction?.invoke()
            }
        }
    } else
        updateFriendList(friendList)
}
