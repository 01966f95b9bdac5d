/*
 * Routes a tapped notification to the right screen from the intent extras. createView records the
 * optional extra key/value first, then processNotification picks a target. Some types go to
 * Flutter pages. Every other type, and a null type, becomes a view-level intent carrying
 * type-specific extras. The activity finishes itself on every routed path except the OCB match
 * pages, and it does nothing when the fromNotification flag is absent.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.ef.core.engage.application.AndroidRunningStateService
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.ActivityHelper
import flutter.plugins.EngageFlutter
import flutter.plugins.EngageFlutterActivity
import android.os.Bundle
import java.util.HashMap

class NotificationDistributionActivity : BaseSimpleActivity() {

    private fun gotoEFTVVideoListPage() {
        // When the stack is non-empty and its top activity is the Flutter activity, that page is
        // told to show or update the list. If the app is also in the background, the cached-engine
        // Flutter activity is brought forward with no transition animation. Otherwise the list
        // page is opened fresh.
        if (AndroidRunningStateService.get(this).currentStackActivityNumber > 0
            && AndroidRunningStateService.get(this).currentActivity is EngageFlutterActivity) {
            EngageFlutter.setEFTVVideoListPage("showOrUpdateEFTVVideoListPage", null)
            if (!AndroidRunningStateService.get(this).isForeground()) {
                val intent = EngageFlutterActivity
                        .withCachedEngine("flutter_engine_id").build(this)
                startActivity(intent)
                this@NotificationDistributionActivity.overridePendingTransition(0, 0)
            }
        } else {
            EngageFlutter.openEFTVVideoListPage(this)
        }
        finish()
    }

    private fun gotoOcbMatchPage(teacherMatched: Boolean) {
        EngageFlutter.navigateToTeacherMatchedResultPage(this, teacherMatched)
    }

    private fun gotoSalesHomePage() {
        EngageFlutter.navigateToSalesHome(this)
        finish()
    }

    private fun processNotification(intent: Intent) {
        // Without this flag no routing happens and the activity stays open.
        if (intent.getBooleanExtra("fromNotification", false)) {
            val notificationType = intent.getStringExtra("notificationType")
            notificationType?.let {
                // Each matched type returns early, so the level-intent fallback below is skipped.
                // A null type skips this block entirely.
                when(it) {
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
                    "odbStarted" -> {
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
                }
            }

            // Types not handled above reach here, and the original notificationType is copied onto
            // the new intent.
            val levelIntent = Intent()
            levelIntent.putExtra("fromNotification", true)
            levelIntent.putExtra("notificationType", intent.getStringExtra("notificationType"))
            levelIntent.action = ActivityHelper.ACTION_VIEW_LEVEL;
            // For weekgoal the reset flag is added, and for monthlyreport the report URL is
            // forwarded from the incoming intent.
            when (notificationType) {
                "weekgoal" -> levelIntent.putExtra("WeeklyResetInfo", true)
                "monthlyreport" -> levelIntent.putExtra("monthly_report_url", intent.getStringExtra("monthly_report_url"))
            }
            // For tabletretirement, the level screen opens only when exactly one activity is
            // counted on the stack. Otherwise the activity just finishes.
            if (notificationType == "tabletretirement") {
                if (EFDroidApp.get().appStateService.currentStackActivityNumber == 1) {
                    startActivity(levelIntent)
                }
            } else {
                startActivity(levelIntent)
            }
            Log.d("EFIntentService", "Current notification type is " + notificationType)
            finish()
        }
    }

    private fun trackNotificationEventIfNeeded(intent: Intent) {
        if (intent.getBooleanExtra("fromNotification", false)) {
            var hashMap: HashMap<String, String> = HashMap<String, String>()
            // A missing key or value becomes an empty string, and an entry is put only when both
            // are non-empty.
            var key = intent.getStringExtra("notificationExtraKey") ?: ""
            var value: String
            if (!TextUtils.isEmpty(key)) {
                value = intent.getStringExtra("notificationExtraValue") ?: ""
                if (!TextUtils.isEmpty(value)) {
                    hashMap.put(key, value)
                }
            }
        }
    }

    override fun createView(savedState: Bundle?) {
        // Tracking runs before routing because processNotification may finish the activity.
        trackNotificationEventIfNeeded(intent)
        processNotification(intent)
    }
}
