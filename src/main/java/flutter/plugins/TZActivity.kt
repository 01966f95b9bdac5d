package flutter.plugins

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import flutter.plugins.components.TZWebViewComponent
import flutter.plugins.webviews.TZ_INTENT_EXTRA_URL

/**
 * Shows a page linked from the TZ marketing overlay; closing the page finishes the activity.
 */
class TZActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(TZ_INTENT_EXTRA_URL)
        if (url == null) {
            finish()
            return
        }
        TZWebViewComponent(url, this, true).init()
    }
}
