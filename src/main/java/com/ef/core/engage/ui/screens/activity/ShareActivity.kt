/*
 * Hosts one share screen, picked by an integer share-type code in the launching intent. createView
 * sets the action-bar title for that type, and onResume builds the matching fragment, puts it in
 * the container and wires the share button to a popup of share targets. The share button stays
 * hidden on the first resume and appears after a two-second delayed runnable, which onDestroy
 * removes. popupShowing is set when the popup opens and cleared by PopupWindowDismissCallback;
 * while it is set, onResume does not rebuild the screen.
 */
package com.ef.core.engage.ui.screens.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IShareView
import androidx.fragment.app.Fragment
import com.ef.core.engage.ui.screens.fragment.BaseFragment
import com.ef.core.engage.ui.screens.fragment.CheckInAndBadgeShareFragment
import com.ef.core.engage.ui.screens.fragment.ProfileShareFragment
import com.ef.core.engage.ui.screens.fragment.RankingShareFragment
import com.ef.core.engage.deprecatedui.screens.fragment.UnitAchievementShareFragment
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.SharePopupWindow
import com.ef.core.engage.ui.utils.PermissionHelper
import com.ef.core.engage.ui.utils.SharingUtils
import com.ef.core.engage.utils.Utils

class ShareActivity : BaseSimpleActivity(), IShareView, SharePopupWindow.OnShareItemSelectedListener {

    /**
     * Told when the share button is tapped and when the popup closes. It is assigned only in
     * updateUI for PROFILE, so for every other type it stays null and the calls are skipped.
     */
    private var shareListener: ShareListener? = null

    interface ShareListener {
        fun onShareButtonTapped()
        fun onSharePopupDismissed()
    }

    /**
     * True from the moment the popup opens until its dismiss callback runs. While it is true,
     * onResume returns before updateUI, so the fragment is not replaced under an open popup.
     */
    private var popupShowing = false
    /**
     * Only the first onResume hides the share button and schedules the delayed reveal. Later
     * resumes show it at once.
     */
    private var isFirst = true

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private val handler = Handler()
    private val showShareButtonRunnable = Runnable { findViewById<Button>(R.id.rankShareButton).visibility = View.VISIBLE }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)

        setContentView(R.layout.activity_share)

        // An absent extra defaults to UNKNOWN's code. A code that valueOf maps to null also
        // becomes UNKNOWN, so shareType is never null.
        val shareType = ShareTypeCode.valueOf(intent.getIntExtra(SHARE_TYPE_CODE, ShareTypeCode.UNKNOWN.value())) ?: ShareTypeCode.UNKNOWN

        updateActionBar(shareType)
    }

    override fun onDestroy() {
        handler.removeCallbacks(showShareButtonRunnable)
        super.onDestroy()
    }

    /**
     * Home finishes the activity and then still defers to super. Any other item returns false,
     * unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
            }
            else -> return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        findViewById<Button>(R.id.rankShareButton).visibility = if (isFirst) View.INVISIBLE else View.VISIBLE

        if (isFirst) {
            isFirst = false
            // Reveals the button after 2000 ms. onDestroy removes this callback so it cannot fire
            // after the activity is gone.
            handler.postDelayed(showShareButtonRunnable, 2000)
        }

        if (popupShowing) {
            return
        }

        // Parsed the same way as in createView. Because this runs on every resume without an open
        // popup, each such resume commits a new fragment instance.
        val shareType = ShareTypeCode.valueOf(intent.getIntExtra(SHARE_TYPE_CODE, ShareTypeCode.UNKNOWN.value())) ?: ShareTypeCode.UNKNOWN

        updateUI(shareType)
    }

    private fun updateActionBar(shareType: ShareTypeCode) {
        actionBarWrapper.show()

        // Matches on the integer value(). Both ranking types share one title, and UNKNOWN or any
        // unlisted code gets an empty title.
        val title = when(shareType.value()) {
            ShareTypeCode.BADGE_CHECKING.value(),
            ShareTypeCode.BADGE_POPULAR.value(),
            ShareTypeCode.BADGE_AMBASSADOR.value(),
            ShareTypeCode.BADGE_SUPER_SCHOLAR.value() ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS)

            ShareTypeCode.CHECKING_IN.value() ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_CHECKIN)

            ShareTypeCode.CHECKING_RANKING.value() ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_YOUR_RANKING)

            ShareTypeCode.STUDY_PACE_RANKING.value() ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_YOUR_RANKING)

            ShareTypeCode.PROFILE.value() ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_YOUR_PROFILE)

            ShareTypeCode.MOVE_ON.value() ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_UNIT_ACHIEVEMENT)

            ShareTypeCode.MONTHLY_REPORT.value() ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_STUDY_REPORT)
            else -> ""
        }

        actionBarWrapper.setTitle(title)

        actionBarWrapper.showBackButton()
    }

    /**
     * Used only for PROFILE. It makes the status bar transparent and lays content out behind it,
     * with stable insets.
     */
    private fun updateStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun updateUI(type: ShareTypeCode) {
        val transaction = supportFragmentManager.beginTransaction()

        val fragment: Fragment?
        if (type == ShareTypeCode.CHECKING_RANKING || type == ShareTypeCode.STUDY_PACE_RANKING) {
            fragment = RankingShareFragment.newInstance()
        } else if (type == ShareTypeCode.BADGE_CHECKING
                || type == ShareTypeCode.BADGE_POPULAR
                || type == ShareTypeCode.BADGE_AMBASSADOR
                || type == ShareTypeCode.BADGE_SUPER_SCHOLAR
                || type == ShareTypeCode.CHECKING_IN) {
            fragment = CheckInAndBadgeShareFragment.newInstance()
        } else if (type == ShareTypeCode.PROFILE) {
            fragment = ProfileShareFragment.newInstance()
            // The only place shareListener is set, so the profile fragment alone hears tap and
            // dismiss events.
            this.shareListener = fragment
            actionBarWrapper.hide()
            updateStatusBar()

        } else if (type == ShareTypeCode.MOVE_ON) {
            // Passes the serializable extra under this key. If the intent lacks it, the argument
            // is null.
            fragment = UnitAchievementShareFragment.newInstance(intent.getSerializableExtra("intent_param_can_do"))
        } else {
            // Returns before the transaction and button wiring, so nothing is committed for an
            // unsupported type.
            finish()
            return
        }

        transaction.replace(R.id.fragmentContainer, fragment)
        transaction.commit()

        // A new popup is built on every updateUI call and captured by the click listener below.
        val shareWeChatPopupWindow = SharePopupWindow(this, type)
        shareWeChatPopupWindow.setShareView(this)

        findViewById<Button>(R.id.rankShareButton).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_WITH_FRIENDS)
        findViewById<Button>(R.id.rankShareButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The listener is notified before the permission check. When permission is
                // missing, the else branch sends onSharePopupDismissed, so every tap is paired
                // with a dismiss notice.
                shareListener?.onShareButtonTapped()

                if (PermissionHelper.hasReadInstalledAppListPermission(this@ShareActivity)) {
                    // Set before showing the popup so a resume while it is open skips updateUI.
                    popupShowing = true
                    findViewById<Button>(R.id.rankShareButton).visibility = View.INVISIBLE
                    shareWeChatPopupWindow.setShareType(type)
                    shareWeChatPopupWindow.setOnShareItemSelectedListener(this@ShareActivity)
                    // Passes PopupWindowDismissCallback, which restores the button, the window
                    // alpha and popupShowing when the popup closes.
                    alertMessageComponent.showConfirmPopupWindow(shareWeChatPopupWindow, PopupWindowDismissCallback(), ALPHA)
                } else {
                    shareListener?.onSharePopupDismissed()
                    SharingUtils.showReadInstalledAppListDialog(this@ShareActivity)
                }
            }
        })
    }

    companion object {
        const val SHARE_TYPE_CODE = "ShareTypeCode"
        /**
         * The same alpha is passed when the popup is shown and restored on dismiss.
         */
        const val ALPHA = 1.0f
    }

    /**
     * Wrapped in runOnUiThread so callers on other threads can show the button safely.
     */
    override fun showShareButton() {
        runOnUiThread(object : Runnable {
            override fun run() {
                findViewById<Button>(R.id.rankShareButton).visibility = View.VISIBLE
            }
        })
    }

    /**
     * Hides the button once a share target is picked. The dismiss callback shows it again.
     */
    override fun onShareItemSelected() {
        findViewById<Button>(R.id.rankShareButton).visibility = View.INVISIBLE
    }

    /**
     * Undoes what the click handler set: shows the button, resets the window alpha to ALPHA,
     * notifies the listener and clears popupShowing.
     */
    inner class PopupWindowDismissCallback : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            findViewById<Button>(R.id.rankShareButton).visibility = View.VISIBLE
            Utils.setWindowAlpha(this@ShareActivity, ALPHA)
            shareListener?.onSharePopupDismissed()
            popupShowing = false
        }
    }

    /**
     * Only the positive button re-shows the share button; the other callbacks do nothing.
     */
    inner class ShowShareButtonCallback : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            findViewById<Button>(R.id.rankShareButton).visibility = View.VISIBLE
        }

        override fun onAny(dialog: MaterialDialog) {

        }

        override fun onNegative(dialog: MaterialDialog) {

        }

        override fun onNeutral(dialog: MaterialDialog) {

        }
    }
}
