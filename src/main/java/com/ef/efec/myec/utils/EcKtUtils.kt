/*
 * Holds navigation and helper functions, mostly extensions on FragmentActivity, which Java code
 * reaches through the EcKtUtils class name. The OLC, GL and PL navigators differ only in the
 * target activity and all hand off to startClassDetailActivity. That function builds an explicit
 * Intent with shared extra keys, lets an optional callback add to it, and launches from the given
 * fragment or else the activity. EC details use a shorter path that carries only the class id and
 * provider. A requestId above zero switches any launch to startActivityForResult. The remaining
 * functions filter scanned QR text and gather top categories.
 */
@file:JvmName("EcKtUtils")

package com.ef.efec.myec.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ef.core.basecomponent.deeplink.DeepLinkProtocol
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.entity.ClassInfoEntity
import com.ef.efec.myec.ui.activity.BookingDetailsECActivity
import com.ef.efec.myec.ui.activity.BookingDetailsGLActivity
import com.ef.efec.myec.ui.activity.BookingDetailsOLCActivity
import com.ef.efec.myec.ui.activity.BookingDetailsPLActivity
import com.ef.efec.myec.ui.base.MyBaseBookingDetailsActivity

fun FragmentActivity.navigateToClassDetailOLC(
    classId: String,
    provider: String,
    topCategory: String,
    serviceSubTypeCode: String?,
    startTime: String?,
    endTime: String?,
    requestId: Int = -1,
    callback: ((Intent) -> Unit)?,
    fragmentCaller: Fragment? = null) {
    this.startClassDetailActivity(
        BookingDetailsOLCActivity::class.java,
        classId,
        provider,
        topCategory,
        serviceSubTypeCode,
        startTime,
        endTime,
        requestId,
        callback,
        fragmentCaller
    )
}

/**
 * Opens the URI inside the host app package, passing the user's culture code and the matching web
 * language code. If no activity resolves it, the exception is printed and nothing opens.
 */
fun FragmentActivity.navigateToEvcBookingList(uri: String) {
    val codeUserSetLanguageCultureCode = EFECApplication.getInstance().userSetLanguageCultureCode
    val languageCodeForWeb = EFECApplication.getInstance().getLanguageCodeForWeb(codeUserSetLanguageCultureCode)
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(uri)
    intent.setPackage(DeepLinkProtocol.HOST_APP_PKG)
    intent.putExtra("cultureCode", codeUserSetLanguageCultureCode)
    intent.putExtra("languageCode", languageCodeForWeb)
    try {
        this.startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        exception.printStackTrace()
    }
}

fun FragmentActivity.navigateToClassDetailsEC(
    classId: String,
    provider: String,
    requestId: Int = -1) {
    val intent = Intent()
    intent.setClass(this, BookingDetailsECActivity::class.java)
    intent.putExtra("intent_extra_param_class_id", classId)
    intent.putExtra("intent_extra_param_provider", provider)
    // The default of -1, and also 0, start the activity without waiting for a result.
    if (requestId > 0) {
        this.startActivityForResult(intent, requestId)
    } else {
        this.startActivity(intent)
    }
}

fun FragmentActivity.navigateToClassDetailsGL(
    classId: String,
    provider: String,
    topCategory: String,
    serviceSubTypeCode: String?,
    startTime: String?,
    endTime: String?,
    requestId: Int = -1,
    callback: ((Intent) -> Unit)?,
    fragmentCaller: Fragment? = null) {
    this.startClassDetailActivity(
        BookingDetailsGLActivity::class.java,
        classId,
        provider,
        topCategory,
        serviceSubTypeCode,
        startTime,
        endTime,
        requestId,
        callback,
        fragmentCaller
    )
}

fun FragmentActivity.navigateToClassDetailsPL(
    classId: String,
    provider: String,
    topCategory: String,
    serviceSubTypeCode: String?,
    startTime: String?,
    endTime: String?,
    requestId: Int = -1,
    callback: ((Intent) -> Unit)?,
    fragmentCaller: Fragment? = null) {
    this.startClassDetailActivity(
        BookingDetailsPLActivity::class.java,
        classId,
        provider,
        topCategory,
        serviceSubTypeCode,
        startTime,
        endTime,
        requestId,
        callback,
        fragmentCaller
    )
}

private fun FragmentActivity.startClassDetailActivity(
    clz: Class<out MyBaseBookingDetailsActivity>,
    classId: String,
    provider: String,
    topCategory: String,
    serviceSubTypeCode: String?,
    startTime: String?,
    endTime: String?,
    requestId: Int,
    block: ((Intent) -> Unit)?,
    fragment: Fragment?,
) {
    val intent = Intent()
    intent.setClass(this, clz)
    intent.putExtra("intent_extra_param_class_id", classId)
    intent.putExtra("intent_extra_param_provider", provider)
    intent.putExtra("intent_extra_param_top_category", topCategory)
    // TextUtils.isEmpty treats null and "" the same, so empty optional values leave their extras
    // out entirely, and the receiving activity must handle them being absent.
    if (!TextUtils.isEmpty(serviceSubTypeCode)) {
        intent.putExtra("intent_extra_param_service_sub_type_code", serviceSubTypeCode)
    }
    if (!TextUtils.isEmpty(startTime)) {
        intent.putExtra("intent_extra_param_start_time", startTime)
    }
    if (!TextUtils.isEmpty(endTime)) {
        intent.putExtra("intent_extra_param_end_time", endTime)
    }
    // The callback runs after the standard extras are set, so it can add to them or overwrite
    // them.
    block?.invoke(intent)
    if (requestId > 0) {
        // When a fragment is given, the result goes to that fragment's onActivityResult; otherwise
        // it goes to the activity's.
        fragment?.startActivityForResult(intent, requestId) ?: this.startActivityForResult(intent, requestId)
    } else {
        fragment?.startActivity(intent) ?: this.startActivity(intent)
    }
}

/**
 * If the text starts with the prefix, returns the text after it; for example, prefix "ABC" with
 * "ABC123" gives "123". Otherwise it returns the whole text only when the login check is enabled
 * and QRCodeAuthenticator.verify accepts it, and null in every other case. A null prefix throws at
 * the !! below. Text equal to the prefix alone yields "", which is then treated as no match.
 */
fun filterScannedText(resultString: String?, qrCodePrefix: String?, loginCheckEnabled: Boolean = true): String? {
    var strValidParam: String? = getParamOfValidQRCode(resultString, qrCodePrefix!!)
    if (strValidParam.isNullOrEmpty()) {
        // With loginCheckEnabled false, any text without the prefix gives null and the
        // authenticator is not called.
        if (!(loginCheckEnabled && QRCodeAuthenticator.verify(resultString))) {
            return null
        } else {
            strValidParam = resultString
        }
    }
    return strValidParam
}

/**
 * Returns "" for null, empty or non-matching input, and callers take "" to mean that no valid
 * parameter was found.
 */
private fun getParamOfValidQRCode(qrCode: String?, strValidPrefix: String): String {
    return if (!(qrCode.isNullOrEmpty() || !qrCode.startsWith(strValidPrefix))) {
        qrCode.substring(strValidPrefix.length)
    } else {
        ""
    }
}

/**
 * Gathers the distinct topCategory values across all groups into a HashSet, so duplicates collapse
 * and order is not kept. Empty input gives an empty set.
 */
fun filterCategoryList(groupedList: List<List<ClassInfoEntity>>): Set<String> {
    val categories = HashSet<String>()

    groupedList.forEach { classGroup ->
        classGroup.forEach { classInfo ->
            categories.add(classInfo.topCategory)
        }
    }

    return categories
}
