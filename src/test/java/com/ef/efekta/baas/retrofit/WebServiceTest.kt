package com.ef.efekta.baas.retrofit

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import backend.SchoolRoutes
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.service.IBlurbTranslator
import com.ef.core.basecomponent.service.ILanguageService
import com.ef.core.basecomponent.service.ILogService
import com.ef.core.basecomponent.service.IProductFlavorService
import com.ef.core.basecomponent.service.NetworkRequestInspector
import com.ef.efekta.baas.retrofit.model.request.GetStudyContextRequest
import com.ef.efekta.baas.retrofit.model.request.LoginRequest
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.service.ServiceLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WebServiceTest {

    // RetrofitManager's interceptor reports each answer through ServiceManager, which resolves all
    // its services at once; these take the place of the ones whose modules are not in this build.
    class Translator : IBlurbTranslator {
        /**
         * Each blurb id is returned unchanged, so translations in responses are just their keys.
         */
        override fun getTranslation(blurbId: String) = blurbId
        override fun getAppliedLocale(): Locale = Locale.US
    }
    class Language : ILanguageService<String> {
        /**
         * Loading completes at once with no error, and a language change reports back the code it
         * was given.
         */
        override fun load(callback: (Exception?) -> Unit) = callback(null)
        override fun getTranslation(key: String) = key
        override fun changeLanguage(code: String, callback: (Exception?, String?) -> Unit) = callback(null, code)
    }
    class Product : IProductFlavorService {
        /**
         * Booking tab mode 0, and Smart Plus unsupported.
         */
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

    private lateinit var server: BackendServer
    private lateinit var webService: WebService

    @Before
    fun setUp() {
        // The router is initialised before the services are put into its loader.
        Router.lazyInit()
        ServiceLoader.put(IBlurbTranslator::class.java, ServiceLoader.DEFAULT_KEY, Translator::class.java, true)
        ServiceLoader.put(ILanguageService::class.java, "/singleton", Language::class.java, true)
        ServiceLoader.put(IProductFlavorService::class.java, ServiceLoader.DEFAULT_KEY, Product::class.java, true)
        ServiceLoader.put(NetworkRequestInspector::class.java, "/singleton", Inspector::class.java, true)
        ServiceLoader.put(ILogService::class.java, ServiceLoader.DEFAULT_KEY, Log::class.java, true)
        server = BackendServer.start(0)
        webService = RetrofitManager.getInstance()
            .init(RetrofitManager.Config(server.url(), 4, "android", "1.0.0", false),
                AndroidConnectivityService.getInstance(RuntimeEnvironment.getApplication()))
            .webService
    }

    /**
     * The "!!" turns a missing response body into an immediate failure of the calling test.
     */
    private fun login(): SessionInfoDTO =
        webService.login(LoginRequest(LoginRequest.SubRequest(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD, 4)))
            .execute().body()!!.serviceResponse

    @Test
    fun tokenRequestGetsTheStudyContext() {
        val session = login()

        // The token and session id from login are passed straight into the study context request.
        val context = webService.getStudyContext(GetStudyContextRequest(session.token, "en", session.sessionId, false))
            .execute().body()!!.serviceResponse.context

        assertEquals(SchoolRoutes.USER_NAME, context.profile.userName)
        assertEquals(setOf("GE"), context.supportedCourseTypes)
        assertNotNull(context.bootstrap.settings)
    }

    @Test
    fun endpointGivenAsABaseUrlStillServesRequests() {
        // The server URL is given with a trailing slash added; login must still return a token.
        RetrofitManager.getInstance().updateEndpoint(server.url() + "/")

        assertNotNull(login().token)
    }
}
