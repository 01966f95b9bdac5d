package flutter.plugins

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ef.evc2015.rtccheck.TechCheckState
import flutter.plugins.components.TZWebViewComponent
import flutter.plugins.webviews.TZ_INTENT_EXTRA_URL
import io.flutter.embedding.android.FlutterActivity

/**
 * Shows the Flutter pages on the cached engine. A "tzUrl" extra puts that marketing page over them, hidden until
 * the page reports it is ready. The tech check the EVC channel starts (request 101) reports back here.
 */
class EngageFlutterActivity : FlutterActivity() {

    companion object {
        const val TECH_CHECK_REQUEST_CODE = 101

        fun withCachedEngine(cachedEngineId: String): CachedEngineIntentBuilder {
            return CachedEngineIntentBuilder(EngageFlutterActivity::class.java, cachedEngineId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EngageFlutter.evcMethodHandler.techCheckState = TechCheckState.get(this)
        intent.getStringExtra(TZ_INTENT_EXTRA_URL)?.let {
            TZWebViewComponent(it, this, false).init()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != TECH_CHECK_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val handler = EngageFlutter.evcMethodHandler
        val techCheckResult = data.getIntExtra("techCheckResult", 0)
        val serverCode = data.getStringExtra("evcServerCode")
        // Results 1 and 2 count as a passed tech check.
        val passed = techCheckResult == 1 || techCheckResult == 2
        handler.techCheckState?.setLastSuccessTechCheckTime(serverCode, if (passed) System.currentTimeMillis() else 0L)
        if (passed) {
            handler.techCheckCallback?.onSuccess(techCheckResult)
        } else {
            handler.techCheckCallback?.onFailure(techCheckResult)
        }
        handler.techCheckState?.setLastTechCheckResult(serverCode, techCheckResult)
    }
}
