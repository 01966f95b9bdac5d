/*
 * Routes a tap on a push notification to the matching screen, based on the "fromNotification" and
 * "notificationType" extras of the launching intent. Some types open Flutter pages through
 * EngageFlutter, and the rest start a view-level activity through an implicit intent with
 * type-specific extras. The activity sets no layout of its own and finishes itself in most
 * branches.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.ef.core.engage.application.AndroidRunningStateService
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.ActivityHelper
import flutter.plugins.EngageFlutter
import flutter.plugins.EngageFlutterActivity

class NotificationDistributionActivity : BaseSimpleActivity() {
    /**
     * If the Flutter activity is current on a non-empty stack, the video list page is shown or
     * updated in place, and the activity is brought back only when the app is in the background.
     * Otherwise the page is opened fresh.
     */
    private fun gotoEFTVVideoListPage() {
        val service = AndroidRunningStateService.get(this@NotificationDistributionActivity)
        if (service.currentStackActivityNumber > 0 &&
            service.currentActivity is EngageFlutterActivity
        ) {
            EngageFlutter.setEFTVVideoListPage("showOrUpdateEFTVVideoListPage", null)
            if (!service.isForeground) {
                startActivity(EngageFlutterActivity.withCachedEngine("flutter_engine_id").build(this))
                // Zero animations, so returning to the Flutter screen has no transition.
                overridePendingTransition(0, 0)
            }
        } else {
            EngageFlutter.openEFTVVideoListPage(this)
        }
        finish()
    }

    private fun gotoOcbMatchPage(matched: Boolean) {
        // Unlike the other routes, this one does not call finish.
        EngageFlutter.navigateToTeacherMatchedResultPage(this, matched)
    }

    private fun gotoSalesHomePage() {
        EngageFlutter.navigateToSalesHome(this)
        finish()
    }

    private fun processNotification(preIntent: Intent) {
        // Intents without this flag are ignored and leave the activity open.
        if (preIntent.getBooleanExtra("fromNotification", false)) {
            val notificationType = preIntent.getStringExtra("notificationType")
            var intent: Intent
            when (notificationType) {
                "odbStarted" -> {
                    gotoSalesHomePage()
                    return
                }
                "ocbMatched" -> {
                    gotoOcbMatchPage(true)
                    return
                }
                "ocbMatchFailed" -> {
                    gotoOcbMatchPage(false)
                    return
                }
                "odbStartSoon" -> {
                    gotoSalesHomePage()
                    return
                }
                "userUpgraded" -> {
                    gotoSalesHomePage()
                    return
                }
                "eftvReplay" -> {
                    gotoEFTVVideoListPage()
                    return
                }
                else -> {
                }
            }
            // Any other type, null included, falls through to this implicit intent.
            intent = Intent()
            intent.putExtra("fromNotification", true)
            intent.putExtra("notificationType", preIntent.getStringExtra("notificationType"))
            intent.action = ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL
            // Only "monthlyreport" carries a report URL, and only "weekgoal" sets WeeklyResetInfo.
            if ("monthlyreport" == notificationType) {
                intent.putExtra("monthly_report_url", preIntent.getStringExtra("monthly_report_url"))
            } else if ("weekgoal" == notificationType) {
                intent.putExtra("WeeklyResetInfo", true)
            }
            if ("tabletretirement" == notificationType) {
                val app = EFDroidApp.get()
                val service = app.appStateService
                // The retirement screen opens only when the app state service counts exactly one
                // activity on the stack; either way this activity then finishes.
                if (service.currentStackActivityNumber == 1) startActivity(intent)
            } else {
                startActivity(intent)
            }
            Log.d("EFIntentService", "Current notification type is " + notificationType)
            finish()
        }
    }

    private fun trackNotificationEventIfNeeded(preIntent: Intent) {
        if (preIntent.getBooleanExtra("fromNotification", false)) {
            // A key/value pair is taken from the extras only when both the key and its value are
            // non-empty.
            val extraParams: MutableMap<String, String> = HashMap()
            val notificationExtraKey = preIntent.getStringExtra("notificationExtraKey") ?: ""
            if (!TextUtils.isEmpty(notificationExtraKey)) {
                val notificationExtraValue = preIntent.getStringExtra("notificationExtraValue") ?: ""
                if (!TextUtils.isEmpty(notificationExtraValue)) {
                    extraParams[notificationExtraKey] = notificationExtraValue
                }
            }
        }
    }

    override fun createView(savedState: Bundle?) {
        var intent = getIntent()
        trackNotificationEventIfNeeded(intent)
        intent = getIntent()
        processNotification(intent)
    }
}
