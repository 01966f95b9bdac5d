/*
 * Hosts one share screen, chosen by the integer ShareTypeCode extra. createView sets the action
 * bar title, and each onResume picks the matching fragment and wires the share button to a
 * SharePopupWindow. The button is hidden while the popup is open. It comes back when the popup is
 * dismissed, through showShareButton, or through ShowShareButtonCallback. On the first resume the
 * button stays hidden for two seconds until a posted runnable reveals it, and onDestroy removes
 * that runnable. Only the profile fragment is kept as shareListener and told about button taps.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.PopupWindow

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IShareView
import com.ef.core.engage.deprecatedui.screens.fragment.CheckInAndBadgeShareFragment
import com.ef.core.engage.deprecatedui.screens.fragment.ProfileShareFragment
import com.ef.core.engage.deprecatedui.screens.fragment.RankingShareFragment
import com.ef.core.engage.deprecatedui.screens.fragment.UnitAchievementShareFragment
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.SharePopupWindow
import com.ef.core.engage.deprecatedui.utils.PermissionHelper
import com.ef.core.engage.deprecatedui.utils.SharingUtils
import com.ef.core.engage.utils.Utils

class ShareActivity : BaseSimpleActivity(), IShareView, SharePopupWindow.OnShareItemSelectedListener {
    /**
     * Interface for handling share button callbacks
     */
    interface ShareListener {
        /**
         * Immediately following the share button tap
         */
        fun onShareButtonTapped()
    }

    /**
     * Set only when the profile fragment is shown; it stays null for every other share type, so
     * the tap notification is skipped.
     */
    private var shareListener: ShareListener? = null

    /**
     * Whether or not this is our first time to display the screen;
     */
    private var isFirstResume: Boolean = true

    /**
     * Handler
     */
    private val handler = Handler()
    /**
     * Posted once, with a 2000 ms delay, on the first resume; it looks the button up again because
     * it runs later on the main looper.
     */
    private val showButtonRunnable = Runnable {
        val rankShareButton = findViewById<Button>(
            R.id.rankShareButton
        )
        rankShareButton.visibility = View.VISIBLE
    }

    /**
     * Titles are matched by the code's int value: the four badge codes share one blurb and the two
     * ranking codes share another, while any code without a branch, such as UNKNOWN, gets an empty
     * title.
     */
    private fun updateActionBar(shareTypeCode: ShareTypeCode) {
        // show the action bar
        actionBarWrapper.show()

        actionBarWrapper.setTitle(
            when (shareTypeCode.value()) {
                ShareTypeCode.BADGE_CHECKING.value(),
                        ShareTypeCode.BADGE_POPULAR.value(),
                        ShareTypeCode.BADGE_AMBASSADOR.value(),
                        ShareTypeCode.BADGE_SUPER_SCHOLAR.value() -> {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS)
                }

                ShareTypeCode.CHECKING_IN.value() -> {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_CHECKIN)
                }

                ShareTypeCode.CHECKING_RANKING.value(), ShareTypeCode.STUDY_PACE_RANKING.value() -> {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_YOUR_RANKING)
                }

                ShareTypeCode.PROFILE.value() -> {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_YOUR_PROFILE)
                }

                ShareTypeCode.MOVE_ON.value() -> {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_UNIT_ACHIEVEMENT)
                }

                ShareTypeCode.MONTHLY_REPORT.value() -> {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_STUDY_REPORT)
                }

                else -> {
                    ""
                }
            }
        )

        // Show the back button
        actionBarWrapper.showBackButton()
    }

    /**
     * Update the UI (components will update as necessary)
     *
     * @param shareTypeCode The type of content being shared
     */
    private fun updateUI(shareTypeCode: ShareTypeCode) {
        // This runs on every resume, so the fragment is replaced and a new popup window and click
        // listener are created each time the screen comes back.
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        val fragment = if (shareTypeCode == ShareTypeCode.CHECKING_RANKING || shareTypeCode == ShareTypeCode.STUDY_PACE_RANKING) {
            RankingShareFragment.newInstance()
        } else if (shareTypeCode == ShareTypeCode.BADGE_CHECKING ||
                shareTypeCode == ShareTypeCode.BADGE_POPULAR ||
                shareTypeCode == ShareTypeCode.BADGE_AMBASSADOR ||
                shareTypeCode == ShareTypeCode.BADGE_SUPER_SCHOLAR ||
                shareTypeCode == ShareTypeCode.CHECKING_IN
        ) {
            CheckInAndBadgeShareFragment.newInstance()
        } else if (shareTypeCode == ShareTypeCode.PROFILE) {
            val profileShareFragment = ProfileShareFragment.newInstance()
            // The profile fragment is the only one registered as shareListener, so it hears about
            // taps before the popup opens.
            shareListener = profileShareFragment
            profileShareFragment
        } else if (shareTypeCode == ShareTypeCode.MOVE_ON) {
            UnitAchievementShareFragment.newInstance(intent.getSerializableExtra("intent_param_can_do"))
        } else {
            // Codes with no fragment branch, including UNKNOWN and MONTHLY_REPORT, end the
            // activity; returning here skips the transaction and the button wiring.
            finish()
            return
        }
        fragmentTransaction.replace(R.id.fragmentContainer, fragment)
        fragmentTransaction.commit()

        // The popup gets this activity as its IShareView, so it can call showShareButton back.
        val sharePopupWindow = SharePopupWindow(this, shareTypeCode)
        sharePopupWindow.setShareView(this)

        val rankShareButton = findViewById<Button>(R.id.rankShareButton)
        rankShareButton.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_WITH_FRIENDS)
        findViewById<Button>(R.id.rankShareButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener is told first, whether or not the permission check then passes.
                if (shareListener != null) {
                    shareListener!!.onShareButtonTapped()
                }

                // Without the installed-app-list permission, no popup opens and a dialog is shown
                // instead, so the button stays visible.
                if (PermissionHelper.hasReadInstalledAppListPermission(this@ShareActivity)) {
                    // immediately hide the button
                    val button = findViewById<Button>(R.id.rankShareButton)
                    button.visibility = View.INVISIBLE

                    // set the share type code
                    sharePopupWindow.setShareType(shareTypeCode)

                    // set the item tap listener
                    sharePopupWindow.setOnShareItemSelectedListener(this@ShareActivity)

                    // The dismiss callback makes the button visible again and resets the window
                    // alpha to 1.0, the same alpha passed here.
                    alertMessageComponent.showConfirmPopupWindow(sharePopupWindow, PopupWindowDismissCallback(), 1.0f)
                } else {
                    SharingUtils.showReadInstalledAppListDialog(this@ShareActivity)
                }
            }
        })
    }

    /**
     * Only the action bar is set here; the fragment and the button are set up in onResume.
     */
    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        // set the layout
        setContentView(R.layout.deprecated_activity_share)

        // update the action bar (title)
        updateActionBar(
            ShareTypeCode.valueOf(
                intent.getIntExtra(
                    SHARE_TYPE_CODE,
                    ShareTypeCode.UNKNOWN.value()
                )
            ) ?: ShareTypeCode.UNKNOWN
        )
    }

    /**
     * Removing the pending runnable keeps it from touching the view after the activity is
     * destroyed, for example when the screen closes within the first two seconds.
     */
    override fun onDestroy() {
        // remove callbacks for runnables
        handler.removeCallbacks(showButtonRunnable)

        super.onDestroy()
    }

    /**
     * Home finishes the screen and still returns the superclass result; every other item returns
     * false as unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        val rankShareButton = findViewById<Button>(R.id.rankShareButton)
        // On the first resume the button is hidden now and shown after 2000 ms; on later resumes
        // isFirstResume is already false, so it is visible at once.
        rankShareButton.visibility = if (isFirstResume) View.INVISIBLE else View.VISIBLE

        if (isFirstResume) {
            isFirstResume = false
            handler.postDelayed(showButtonRunnable, 2000L)
        }

        // A null result from valueOf falls back to UNKNOWN, which makes updateUI finish the
        // activity.
        updateUI(ShareTypeCode.valueOf(intent.getIntExtra(SHARE_TYPE_CODE, ShareTypeCode.UNKNOWN.value())) ?: ShareTypeCode.UNKNOWN)
    }

    /**
     * Registered on the popup in the click handler; choosing an item keeps the button hidden.
     */
    override fun onShareItemSelected() {
        val button = findViewById<Button>(R.id.rankShareButton)
        button.visibility = View.INVISIBLE
    }

    override fun showShareButton() {
        // runOnUiThread applies the change on the main thread, whichever thread the popup calls
        // from.
        runOnUiThread { findViewById<Button>(R.id.rankShareButton).visibility = View.VISIBLE }
    }

    /**
     * Button callback for a MaterialDialog that shows the share button on positive
     */
    inner class ShowShareButtonCallback : MaterialDialog.ButtonCallback() {
        /**
         * Only a positive answer brings the button back; the other buttons leave it as it is.
         */
        override fun onPositive(dialog: MaterialDialog) {
            val button = findViewById<Button>(R.id.rankShareButton)
            button.visibility = View.VISIBLE
        }

        override fun onNegative(dialog: MaterialDialog) {
            // no-op
        }

        override fun onNeutral(dialog: MaterialDialog) {
            // no-op
        }

        override fun onAny(dialog: MaterialDialog) {
            // no-op
        }
    }

    inner class PopupWindowDismissCallback : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            findViewById<Button>(R.id.rankShareButton).visibility = View.VISIBLE
            Utils.setWindowAlpha(this@ShareActivity, 1.0f)
        }
    }

    companion object {

        const val ALPHA = 1.0f

        /**
         * This is the intent extra key; its value is read as an Int and mapped through
         * ShareTypeCode.valueOf.
         */
        const val SHARE_TYPE_CODE = "ShareTypeCode"
    }
}
