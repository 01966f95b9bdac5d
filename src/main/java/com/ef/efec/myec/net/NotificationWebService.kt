package com.ef.efec.myec.net

import android.content.Context
import com.ef.core.basecomponent.utils.getIntegerSP
import com.ef.core.basecomponent.utils.getSPFileName
import com.ef.core.basecomponent.utils.removeSP
import com.ef.core.basecomponent.utils.saveIntegerSP
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.efec.myec.servicebean.BaseResponseHeader
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean
import com.ef.efec.myec.utils.LogCat
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.HashSet

private var readingMsg = false
private var readAll = false

fun isReadingMsg(): Boolean = readingMsg

fun isReadAll(): Boolean = readAll

fun setReadingMsg(value: Boolean) {
    readingMsg = value
}

fun setReadAll(value: Boolean) {
    readAll = value
}

@Synchronized
fun doRequestLoadNotificationMessage(
        limit: Int, lastMessageId: Long, unreadMessageOnly: Boolean,
        responseListener: BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean>
) {
    doRequestLoadNotificationMessage(limit, lastMessageId, unreadMessageOnly, responseListener, false)
}

@Synchronized
fun doRequestLoadNotificationMessage(
        limit: Int,
        lastMessageId: Long,
        unreadMessageOnly: Boolean,
        responseListener: BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean>,
        certificatesOnly: Boolean = false
) {
    // Only certificate requests carry a tag; all other loads pass null.
    val tag = if (certificatesOnly) "MobileCert" else null
    BackEnd.getInstance().settingsLoadNotificationMessage(limit, lastMessageId, unreadMessageOnly,tag,responseListener)
}

/**
 * read appoint message id list;
 * null, empty ===== read all messages;
 * skipped while a read is in progress;
 */
@Synchronized
fun doRequestReadNotificationMessage(
        messageIdList: List<Long>?,
        responseListener: BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean>
) {
    if (readingMsg) {
        return
    }

    readingMsg = true
    // A null or empty list reads all messages, so readAll records which kind of read this is.
    readAll = messageIdList.isNullOrEmpty()
    doRequestReadNotificationMessage(messageIdList, object : BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean> {
        override fun onSucceed(response: SettingsReadNotificationMessageResponseBean) {
            readingMsg = false
            responseListener.onSucceed(response)
        }

        override fun onError(errorCode: Int, errorDesc: String?, errorMetaData: Map<String, String>?) {
            readingMsg = false
            responseListener.onError(errorCode, errorDesc, errorMetaData)
        }

        override fun onNetworkError(errorCode: Int, throwable: Throwable?) {
            readingMsg = false
            responseListener.onNetworkError(errorCode, throwable)
        }
    }, false)
}

@Synchronized
fun doRequestReadNotificationMessage(
        messageIdList: List<Long>?,
        responseListener: BackEnd.ResponseCallback<SettingsReadNotificationMessageResponseBean>,
        certificatesRead: Boolean = false
) {
    val tag = if (certificatesRead) "MobileCert" else null
    BackEnd.getInstance().settingsReadNotificationMessage(messageIdList, tag,responseListener)
}

/**
 * Keyed by student id, so each account keeps its own certificate state.
 */
fun getNotificationSPFileName(): String {
    val studentId = UserSessionDataStudentContext.id
    return "notification_" + studentId
}
fun checkNewCertificates(context: Context, callback: (Boolean) -> Unit) {
    val responseListener = object : BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean> {
        override fun onSucceed(response: SettingsLoadNotificationMessageResponseBean) {
            val records = response.body.notificationList
            var notificationListRecords: List<Long>? = emptyList()
            if (records?.isNotEmpty() == true) {
                val newCertificateRecords = records.map { it.messageId }
                // The flag is set whenever any unread certificate comes back, even if its ids were
                // already stored. hasNewCertificate only checks that it is above zero.
                saveIntegerSP(context, getNotificationSPFileName(), "notificationNumberCertificate", 1)

                val prefs = context.getSharedPreferences(getSPFileName(getNotificationSPFileName()), Context.MODE_PRIVATE)
                val notificationListJson = prefs.getString("notificationCertificateIds", null)
                try {
                    when {
                        // Holds the ids saved by the previous check. If the key is absent, the
                        // list stays empty.
                        notificationListJson != null -> notificationListRecords = gson.fromJson(notificationListJson,object : TypeToken<List<Long?>>(){}.type)
                    }
                } catch (e: JsonSyntaxException) {
                    print(e)
                    notificationListRecords = null
                }

                // Compares as sets, so order and repeats are ignored: fresh ids [3, 1] against
                // stored [1, 3, 3] count as nothing new.
                val hasNewRecords = HashSet(newCertificateRecords) != HashSet(notificationListRecords.orEmpty())
                LogCat.d("checkNewCertificates", ">>> local records : ${notificationListRecords?.toLongArray().contentToString()}")
                LogCat.d("checkNewCertificates", ">>> new   records : ${newCertificateRecords.toLongArray().contentToString()}")

                if (hasNewRecords) {
                    val editor = context.getSharedPreferences(getSPFileName(getNotificationSPFileName()), Context.MODE_PRIVATE).edit()
                    editor.putString("notificationCertificateIds", gson.toJson(newCertificateRecords))
                    // commit writes synchronously, so the new ids are stored before the callback
                    // runs.
                    editor.commit()
                }
                callback(hasNewRecords)
            } else {
                // With no unread certificates, both the flag and the stored ids are cleared, so
                // the next non-empty result always counts as new.
                saveIntegerSP(context, getNotificationSPFileName(), "notificationNumberCertificate", 0)
                removeSP(context, getNotificationSPFileName(), "notificationCertificateIds")

                callback(false)
            }
        }

        override fun onError(errorCode: Int, errorDesc: String?, errorMetaData: Map<String, String>?) {
            // A fatal code logs the user out before the callback reports false.
            processFatalErrors(errorCode)
            callback(false)
        }

        override fun onNetworkError(errorCode: Int, throwable: Throwable?) {
            callback(false)
        }
    }

    // Asks for up to 100 unread messages tagged MobileCert, starting from message id 0.
    doRequestLoadNotificationMessage(100, 0, true, responseListener, true)
}

fun hasNewCertificate(context: Context): Boolean {
    return getIntegerSP(context, getNotificationSPFileName(), "notificationNumberCertificate") > 0
}

private val gson = Gson()

fun processFatalErrors(header: BaseResponseHeader): Boolean {
    if (processFatalErrors(header.errorCode)) return true
    return false
}

fun processFatalErrors(errorCode: Int): Boolean {
    when (errorCode) {
        0 -> return false
        // fatal errors log the user out
        403, 2008 -> {
            EFECApplication.getInstance().logout()
            return true
        }
        else -> return false
    }
}
