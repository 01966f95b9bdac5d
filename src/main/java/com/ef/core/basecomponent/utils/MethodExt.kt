/*
 * Android extension helpers: picking an activity component for an intent by package and class
 * name, dp-to-pixel conversion, turning a TextView into one clickable link, parsing unsigned
 * decimal strings into Int bits, hiding the keyboard, restarting the app, caching typefaces and
 * coloring the status bar. Intent resolution and setTargetClass both branch on
 * ServiceManager.productService.isSmartPlusSupported(), and typefaceCache is the only state kept
 * between calls.
 */
package com.ef.core.basecomponent.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.deeplink.DeepLinkProtocol
import timber.log.Timber

/**
 * Returns the first activity, in queryIntentActivities order, that the filter accepts, or null
 * when the list is empty or nothing passes; every candidate is logged before it is tested.
 */
private fun resolveFilteredActivity(
    context: Context,
    intent: Intent,
    filter: ResolvedInfoFilter
): ResolveInfo? {

    val matchedInfoList = context
        .packageManager
        .queryIntentActivities(intent, 0)

    var result: ResolveInfo? = null
    for (resolvedMatchedInfo in matchedInfoList) {
        val actName = resolvedMatchedInfo.activityInfo.name
        val pkgName = resolvedMatchedInfo.activityInfo.packageName
        val appName = resolvedMatchedInfo.activityInfo.applicationInfo.name
        Timber.i(
            ">>> filtered ResolveInfo: activity- %s | appName- %s | pkg - %s",
            actName, appName, pkgName
        )
        if (filter.accept(actName, pkgName)) {
            result = resolvedMatchedInfo
            break
        }
    }
    return result

}


/**
 * Sets an explicit component only for an activity in the calling app's own package. When
 * isSmartPlusSupported() is true, the first match whose class name lacks "deprecated" wins;
 * otherwise the first whose name contains it wins. With no match, the intent is left unchanged and
 * a warning is logged.
 */
fun Intent.applyInternalComponentIfFound(context: Context) {
    val deprecatedFilter = object : ResolvedInfoFilter {
        override fun accept(activityName: String, pkgName: String): Boolean {
            return activityName.contains("deprecated") &&
                    context.packageName == pkgName
        }
    }

    val newFilter = object : ResolvedInfoFilter {
        override fun accept(activityName: String, pkgName: String): Boolean {
            return !activityName.contains("deprecated") &&
                    context.packageName == pkgName
        }
    }

    val matchedActivity = resolveFilteredActivity(
        context,
        this,
        if (ServiceManager.productService.isSmartPlusSupported())
            newFilter
        else
            deprecatedFilter
    )
    if (matchedActivity != null) {
        Timber.i(
            ">>> Resolved deep link" +
                    " - pkg : ${matchedActivity.activityInfo.packageName}" +
                    ", cls : ${matchedActivity.activityInfo.name}"
        )
        this.component = ComponentName(
            matchedActivity.activityInfo.packageName,
            matchedActivity.activityInfo.name
        )
    } else {
        Timber.w(
            ">>> Activity not found for target intent $this"
        )
    }
}

/**
 * Scales by display density without rounding, e.g. 16 at density 2.0 gives 32f.
 */
fun Int.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics
    )
}

/**
 * The whole content becomes one span whose click runs callback; updateDrawState keeps the default
 * link style and replaces only its color.
 */
fun TextView.enableLink(
    content: String,
    callback: () -> Unit,
    color: Int = Color.parseColor("#ee2e71")
) {
    Timber.d(">>> link setup for text " + content)
    val ss = SpannableString(content)
    val listener = object : ClickableSpan() {
        override fun onClick(widget: View) {
            callback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
        }
    }
    ss.setSpan(listener, 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = ss
    // A transparent highlight hides the tap background, and LinkMovementMethod is what routes
    // touches to the ClickableSpan.
    highlightColor = Color.TRANSPARENT
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Parses [s] as an unsigned int in the given [radix].
 */
private fun parseUnsignedInt(s: String?, radix: Int): Int {
    if (s == null) {
        throw NumberFormatException("null")
    }
    val len = s.length
    if (len <= 0) {
        throw NumberFormatException("For input string: $s")
    }
    if (s[0] == '-') {
        throw NumberFormatException(
            String.format("Illegal leading minus sign on unsigned string %s.", s)
        )
    }
    // Values that may not fit into a signed int are parsed as long first
    return if (len > 5 && (radix != 10 || len > 9)) {
        val value = s.toLong(radix)
        // A set bit above the low 32 means the value exceeds 0xFFFFFFFF. For example, "4294967295"
        // (ten digits, radix 10) takes this branch, passes and becomes -1 through toInt, while
        // "4294967296" throws.
        if ((value and 0xffffffffL.inv()) != 0L) {
            throw NumberFormatException(
                String.format("String value %s exceeds range of unsigned int.", s)
            )
        }
        value.toInt()
    } else {
        // Short input cannot overflow an Int: nine decimal digits stay below 1,000,000,000, and
        // five digits in radix 36 stay below 36^5 = 60,466,176.
        s.toInt(radix)
    }
}

/**
 * Parses decimal text only, so hex such as "ff" throws. Decimals above Int.MAX_VALUE come back as
 * negative Ints with the same bits.
 */
fun colorStrAARRGGBBToInt(unsignedStr: String): Int {
    return parseUnsignedInt(unsignedStr, 10)
}

/**
 * Hide soft input if focusView is not null and hold token.
 */
fun Context.hideSoftInput(focusView: View?, explicitShown: Boolean = false): Boolean {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Returns true when a hide request was sent, which needs a view attached to a window.
    // explicitShown picks HIDE_NOT_ALWAYS; otherwise flag 0 is used.
    if (focusView != null && focusView.windowToken != null) {
        val flag = if (explicitShown) InputMethodManager.HIDE_NOT_ALWAYS else 0
        imm.hideSoftInputFromWindow(focusView.windowToken,
            flag)
        return true
    }
    return false
}

fun Context.restartApp(fromLogout: Boolean = true) {
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    // Without a launch intent nothing happens. Otherwise CLEAR_TASK with NEW_TASK ends the current
    // task, so the launcher activity starts alone with the reboot action and the logoutFlag extra.
    if (intent != null) {
        intent.action = "${DeepLinkProtocol.HOST_APP_PKG}.ACTION_REBOOT"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("logoutFlag", fromLogout)
        startActivity(intent)
    }
}

/**
 * Keyed by asset path and never cleared, so each font file is loaded once per process and reused
 * afterwards.
 */
private val typefaceCache: HashMap<String, Typeface> = HashMap()
fun TextView.setCustomTypeface(fontPath: String) {
    if (!typefaceCache.containsKey(fontPath)) {
        typefaceCache[fontPath] = Typeface.createFromAsset(context.assets, fontPath)
    }
    typeface = typefaceCache[fontPath]
}

fun <T, R> Intent.setTargetClass(
    context: Context,
    clazzOld: Class<T>,
    clazzNew: Class<R>,
) {
    if (ServiceManager.productService.isSmartPlusSupported()) {
        setClass(context, clazzNew)
    } else {
        setClass(context, clazzOld)
    }
}

fun Activity.updateStatusBarColor(
    color: Int,
    isStatusBarFontDark: Boolean = true,
) {
    // The window paints the status bar in statusBarColor only with
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = color

    // Change status bar font dark theme
    setStatusBarFontDark(this, isStatusBarFontDark)
}

/**
 * Leaves every other systemUiVisibility bit as it is: true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 * and false sets it.
 */
@TargetApi(Build.VERSION_CODES.M)
private fun setStatusBarFontDark(
    activity: Activity,
    isStatusBarFontDark: Boolean
) {
    val flag = activity.window.decorView.systemUiVisibility
    activity.window.decorView.systemUiVisibility = if (isStatusBarFontDark) {
        flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    } else {
        flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
