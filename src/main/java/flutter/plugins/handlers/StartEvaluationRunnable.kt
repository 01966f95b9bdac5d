/*
 * Opens EvaluationActivity from the given activity and then finishes that activity, so it is
 * removed from the back stack.
 */
package flutter.plugins.handlers

import android.app.Activity
import android.content.Intent
import com.ef.core.engage.ui.evaluation.EvaluationActivity

class StartEvaluationRunnable(private val activity: Activity) : Runnable {

    override fun run() {
        activity.startActivity(
            Intent(
                activity,
                EvaluationActivity::class.java
            )
        )
        activity.finish()
    }
}
