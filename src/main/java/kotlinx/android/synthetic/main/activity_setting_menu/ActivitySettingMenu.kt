/*
 * Activity extension properties for the settings menu layout, each re-running findViewById on
 * every read. Each property name follows its id exactly, so renaming an id means renaming every
 * caller. Most item-prefixed properties, 11 of 13, have a textview-prefixed TextView with the same
 * suffix, such as itemLanguage and textviewLanguage. Four SwitchCompat properties and three sync
 * progress views complete the set.
 */
@file:JvmName("ActivitySettingMenuKt")

package kotlinx.android.synthetic.main.activity_setting_menu

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ef.core.engage.R

// Views of layout activity_setting_menu, as kotlin-android-extensions generates them.

val Activity.currentLanguageName: TextView
    get() = findViewById(R.id.currentLanguageName)

/**
 * Item properties are typed as plain View, so they offer listeners and visibility but no text; the
 * text is in the textview property with the matching suffix.
 */
val Activity.itemDeleteContent: View
    get() = findViewById(R.id.itemDeleteContent)

val Activity.itemEnableStudyGroup: View
    get() = findViewById(R.id.itemEnableStudyGroup)

val Activity.itemLanguage: View
    get() = findViewById(R.id.itemLanguage)

val Activity.itemLegalPage: View
    get() = findViewById(R.id.itemLegalPage)

val Activity.itemNoticeStudyPlan: View
    get() = findViewById(R.id.itemNoticeStudyPlan)

val Activity.itemOcClass: View
    get() = findViewById(R.id.itemOcClass)

/**
 * The TextView with the closest name is textviewStudyPlanFeatures, not one ending in PlanFeatures.
 */
val Activity.itemPlanFeatures: View
    get() = findViewById(R.id.itemPlanFeatures)

val Activity.itemPrivacyPolicy: View
    get() = findViewById(R.id.itemPrivacyPolicy)

val Activity.itemProblemFeedback: View
    get() = findViewById(R.id.itemProblemFeedback)

val Activity.itemStudyGroupPrivacy: View
    get() = findViewById(R.id.itemStudyGroupPrivacy)

val Activity.itemSync: View
    get() = findViewById(R.id.itemSync)

val Activity.itemTermsCondition: View
    get() = findViewById(R.id.itemTermsCondition)

/**
 * The closest TextView by name is textviewNotification, so its suffix differs.
 */
val Activity.itemTextNotification: View
    get() = findViewById(R.id.itemTextNotification)

/**
 * Lower-case scrollview, as the id is spelled.
 */
val Activity.scrollview: ScrollView
    get() = findViewById(R.id.scrollview)

/**
 * Switch names use two orders, studyGroupSwitcher and trackingSwitcher beside
 * switcherDownloadCellular and switcherSchoolDistance, so searches need both forms.
 */
val Activity.studyGroupSwitcher: SwitchCompat
    get() = findViewById(R.id.studyGroupSwitcher)

val Activity.switcherDownloadCellular: SwitchCompat
    get() = findViewById(R.id.switcherDownloadCellular)

val Activity.switcherSchoolDistance: SwitchCompat
    get() = findViewById(R.id.switcherSchoolDistance)

/**
 * The sync views are this ProgressBar plus syncProgressFailed and syncProgressSuccess, which are
 * typed as plain View.
 */
val Activity.syncProgressBar: ProgressBar
    get() = findViewById(R.id.syncProgressBar)

val Activity.syncProgressFailed: View
    get() = findViewById(R.id.syncProgressFailed)

val Activity.syncProgressSuccess: View
    get() = findViewById(R.id.syncProgressSuccess)

/**
 * Spelled with a capital V, unlike every textview-prefixed property, matching its id.
 */
val Activity.textViewLastSyncTime: TextView
    get() = findViewById(R.id.textViewLastSyncTime)

val Activity.textviewDeleteContent: TextView
    get() = findViewById(R.id.textviewDeleteContent)

/**
 * No item-prefixed property shares this suffix; its closest name is switcherDownloadCellular.
 * textviewSchoolDistance matches switcherSchoolDistance the same way.
 */
val Activity.textviewDownloadCellular: TextView
    get() = findViewById(R.id.textviewDownloadCellular)

val Activity.textviewEnableStudyGroup: TextView
    get() = findViewById(R.id.textviewEnableStudyGroup)

/**
 * textviewInformationHelp, textviewPreference and textviewSystemFunctions have no item or switch
 * property with a matching name.
 */
val Activity.textviewInformationHelp: TextView
    get() = findViewById(R.id.textviewInformationHelp)

val Activity.textviewLanguage: TextView
    get() = findViewById(R.id.textviewLanguage)

val Activity.textviewLegalPage: TextView
    get() = findViewById(R.id.textviewLegalPage)

val Activity.textviewNoticeStudyPlan: TextView
    get() = findViewById(R.id.textviewNoticeStudyPlan)

val Activity.textviewNotification: TextView
    get() = findViewById(R.id.textviewNotification)

val Activity.textviewOcClass: TextView
    get() = findViewById(R.id.textviewOcClass)

val Activity.textviewPreference: TextView
    get() = findViewById(R.id.textviewPreference)

val Activity.textviewPrivacyPolicy: TextView
    get() = findViewById(R.id.textviewPrivacyPolicy)

val Activity.textviewProblemFeedback: TextView
    get() = findViewById(R.id.textviewProblemFeedback)

val Activity.textviewSchoolDistance: TextView
    get() = findViewById(R.id.textviewSchoolDistance)

val Activity.textviewSendTracking: TextView
    get() = findViewById(R.id.textviewSendTracking)

val Activity.textviewStudyGroup: TextView
    get() = findViewById(R.id.textviewStudyGroup)

val Activity.textviewStudyGroupPrivacy: TextView
    get() = findViewById(R.id.textviewStudyGroupPrivacy)

val Activity.textviewStudyPlanFeatures: TextView
    get() = findViewById(R.id.textviewStudyPlanFeatures)

val Activity.textviewSync: TextView
    get() = findViewById(R.id.textviewSync)

val Activity.textviewSystemFunctions: TextView
    get() = findViewById(R.id.textviewSystemFunctions)

val Activity.textviewTermsCondition: TextView
    get() = findViewById(R.id.textviewTermsCondition)

/**
 * Like every getter here, reading this repeats the lookup, so code that touches a view many times
 * can hold it in a local.
 */
val Activity.trackingSwitcher: SwitchCompat
    get() = findViewById(R.id.trackingSwitcher)
