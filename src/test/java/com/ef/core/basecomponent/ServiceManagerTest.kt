package com.ef.core.basecomponent

import android.app.Activity
import com.ef.core.authentication.AuthenticationService
import com.ef.core.basecomponent.service.IAuthenticationService
import com.ef.core.basecomponent.service.IBlurbTranslator
import com.ef.core.basecomponent.service.ILanguageService
import com.ef.core.basecomponent.service.ILogService
import com.ef.core.basecomponent.service.IProductFlavorService
import com.ef.core.basecomponent.service.NetworkRequestInspector
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.service.ServiceLoader
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ServiceManagerTest {

    // ServiceManager resolves all its services at once; these take the place of the ones whose
    // modules are not in this build.
    class Translator : IBlurbTranslator {
        override fun getTranslation(blurbId: String) = blurbId
        override fun getAppliedLocale(): Locale = Locale.US
    }
    class Language : ILanguageService<String> {
        override fun load(callback: (Exception?) -> Unit) = callback(null)
        override fun getTranslation(key: String) = key
        override fun changeLanguage(code: String, callback: (Exception?, String?) -> Unit) = callback(null, code)
    }
    class Product : IProductFlavorService {
        override fun getBookingTabModeValue() = 0
        override fun openWechatMiniProgram(fromDailyEnglish: Boolean, path: String?, deeplinkUrl: String?, activity: Activity) {}
        override fun isSmartPlusSupported() = false
    }
    class Inspector : NetworkRequestInspector {
        override fun check(respCode: Int, requestPath: String) {}
    }
    class Log : ILogService {
        override fun track(key: String, body: Map<String, Any>) {}
    }

    @Test
    fun handsOutTheRegisteredAuthenticationService() {
        Router.lazyInit()
        ServiceLoader.put(IBlurbTranslator::class.java, ServiceLoader.DEFAULT_KEY, Translator::class.java, true)
        ServiceLoader.put(ILanguageService::class.java, "/singleton", Language::class.java, true)
        ServiceLoader.put(IProductFlavorService::class.java, ServiceLoader.DEFAULT_KEY, Product::class.java, true)
        ServiceLoader.put(NetworkRequestInspector::class.java, "/singleton", Inspector::class.java, true)
        ServiceLoader.put(ILogService::class.java, ServiceLoader.DEFAULT_KEY, Log::class.java, true)

        val service = ServiceManager.authenticationService
        assertTrue(service is AuthenticationService)
        assertSame(service, Router.getService(IAuthenticationService::class.java))
    }
}
