package flutter.plugins.handlers

import android.app.Activity
import com.ef.core.engage.ui.screens.widget.SmartPlusToast

/**
 * Wraps a toast in a Runnable; a null icon falls back to the toast's default and a null text shows empty.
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
            text.orEmpty()
        ).showToast()
    }
}
