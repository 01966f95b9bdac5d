/*
 * Top-level helpers, compiled into a Java class named UtilsKt, for the device ID, an
 * expired-email-link dialog, a WebView rendering workaround and event logging. Every logging
 * helper sends a string-keyed map under EVENT_EVC_LOG through ServiceManager's log service.
 * checkAndSetWebViewSoftwareLayer passes the user agent to parseWebViewVersion and acts only on
 * the major number it returns.
 */
@file:JvmName("UtilsKt")

package com.ef.evc2015.utils

import android.app.Dialog
import android.content.Context
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import com.ef.core.basecomponent.ServiceManager
import com.ef.evc.classroom.dialogs.AbstractDialogListener
import com.ef.evc2015.R
import com.ef.evc2015.blurb.BlurbEnum
import com.ef.evc2015.preference.AppPreference
import com.ef.evc2015.retrofit.model.BootstrapResponse
import com.ef.evc2015.retrofit.model.LoginResponse
import com.ef.evc2015.user.User
import com.ef.evc2015.view.EvcDialog
import java.io.File

const val EVENT_EVC_LOG = "event-evc-log"
fun getDeviceID(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Builds the dialog but does not show it, so the caller must call show. The positive button
 * dismisses the dialog first and then runs onExpired, if one was given.
 */
fun createDialogForExpiredEmail(context: Context, onExpired: (() -> Unit)? = null) = EvcDialog(context).apply {
    setDialogIcon(R.drawable.ic_login_mail)
    setTitle(Utils.getBlurbString(BlurbEnum.EMAIL_LOGIN_ERROR_LINK_EXPIRED))
    setMsg(Utils.getBlurbString(BlurbEnum.EMAIL_LOGIN_ERROR_LINK_EXPIRED_MSG))
    setPositiveButton(Utils.getBlurbString(BlurbEnum.EMAIL_LOGIN_DIALOG_OK))
    setListener(object : AbstractDialogListener() {
        override fun onPositive(positiveDialog: Dialog?) {
            positiveDialog?.dismiss()
            onExpired?.invoke()
        }
    })
}

/**
 * Switches the WebView to a software layer when its Chrome major version is below 51.
 * */
fun checkAndSetWebViewSoftwareLayer(webView: WebView) {
    val userAgentStr = webView.settings.userAgentString
    val version = parseWebViewVersion(userAgentStr)
    // A null version from an unparsable agent leaves the WebView unchanged.
    if (version != null && version < 51) {
        Logger.i("Utils", "setWebView layer software")
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}

fun parseWebViewVersion(userAgentStr: String): Int? {
    var matchResult: Int? = null
    // Matches only the text between " Chrome/" and the next space. For example, "
    // Chrome/50.0.2661.86 Mobile" yields "50.0.2661.86" and then 50. If the version ends the
    // string with no space after it, nothing matches and the result is null.
    val value = Regex("(?<= Chrome\\/)(.*?)(?= )").find(userAgentStr)?.value // substring the version, ex: 50.1123.2.45
    // A version with no "." fails the second match, and a non-numeric major part fails
    // toIntOrNull; both cases return null.
    if (value != null) {
        // take the major version, the part before the first "."
        matchResult = Regex("(.*?)(?=[.])")
                .find(value)?.value?.toIntOrNull()
    }
    Logger.i("parseWebViewVersion:","$value,$matchResult")
    return matchResult
}

/**
 * Returns false if anything could not be removed, but still deletes everything it can.
 */
fun deleteRecursively(f: File) = f.deleteRecursively()

@Deprecated("Unused as a module")
fun getAppVersionInfoStr(context: Context): String {
    return context.getString(R.string.copyright_text_simple) + "\n" +
            '\n' + "Web " + AppPreference.getInstance().webContainerVersion.version
}



fun logLoginResp(loginResponse: LoginResponse?) {
    // A null login response is not tracked at all, unlike in logBootstrapResp.
    if (loginResponse != null) {
        ServiceManager.logService.track(EVENT_EVC_LOG
            , LinkedHashMap<String, String> ()
            .apply {
                put("login resp", loginResponse.toString())
                put("userID", loginResponse.memberId)
            })
    }
}
fun logBootstrapResp(bootstrapResponse: BootstrapResponse?, fromFreePL: Boolean = false, tag: String = "") {

    ServiceManager.logService.track(EVENT_EVC_LOG
        , HashMap<String, String> ()
        .apply {
            // The tag is added only when it is non-empty, and userID only when the current user
            // has a member ID.
            if (tag.isNotEmpty()) {
                put("from-src", tag)
            }
            if (bootstrapResponse != null) {
                put(if(fromFreePL) "freePL-bootstrap-resp" else "bootstrap-resp", bootstrapResponse.toString())
                if (User.getCurrentUser().memberId != null) {
                    put("userID", User.getCurrentUser().memberId)
                }
            }
            // A null response is still tracked, always under "bootstrap-resp" even when fromFreePL
            // is true.
            if (bootstrapResponse == null) {
                put("bootstrap-resp", "null")
            }
        })
}
fun logCommonFields( map : Map<String, Any>) {
    ServiceManager.logService.track(EVENT_EVC_LOG,map)
}
