package flutter.plugins.handlers

import android.app.Activity
import com.ef.core.engage.ui.screens.widget.SmartPlusToast

/**
 * Wraps a toast in a Runnable; the icon and text may be null and are passed through unchanged.
 */
internal class ShowToastRunnable(
    private val activity: Activity,
    private val iconRes: Int?,
    private val text: String?
) :
    Runnable {
    override fun run() {
        SmartPlusToast(
            activity,
            iconRes,
            text
        ).showToast()
    }
}
