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
import com.ef.efekta.baas.retrofit.model.request.BaseRequest
import com.ef.efekta.baas.retrofit.model.request.GetLevelRequest
import com.ef.efekta.baas.retrofit.model.request.GetStudyContextRequest
import com.ef.efekta.baas.retrofit.model.request.LoginRequest
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.service.ServiceLoader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WebServiceTest {

    // RetrofitManager's interceptor reports each answer through ServiceManager, which resolves all
    // its services at once; these take the place of the ones whose modules are not in this build.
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

    private lateinit var server: BackendServer
    private lateinit var webService: WebService

    @Before
    fun setUp() {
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

    private fun login(password: String): SessionInfoDTO =
        webService.login(LoginRequest(LoginRequest.SubRequest(SchoolRoutes.USER_NAME, password, 4)))
            .execute().body()!!.serviceResponse

    @Test
    fun simpleRequestSignsIn() {
        val session = login(SchoolRoutes.PASSWORD)

        assertTrue(session.isOK)
        assertEquals(SchoolRoutes.MEMBER_ID.toLong(), session.memberId)
        assertFalse(session.token.isNullOrEmpty())
    }

    @Test
    fun tokenRequestGetsTheStudyContext() {
        val session = login(SchoolRoutes.PASSWORD)

        val context = webService.getStudyContext(GetStudyContextRequest(session.token, "en", session.sessionId, false))
            .execute().body()!!.serviceResponse.context

        assertEquals(SchoolRoutes.USER_NAME, context.profile.userName)
        assertEquals(setOf("GE"), context.supportedCourseTypes)
        assertNotNull(context.bootstrap.settings)
    }

    @Test
    fun multipartUploadSubmitsTheCase() {
        val text = "text/plain".toMediaType()
        val log = MultipartBody.Part.createFormData("logsFile", "app.log", "line 1\nline 2".toRequestBody(text))

        val response = webService.submitContactUsCase("1".toRequestBody(text), "2".toRequestBody(text),
            "CN".toRequestBody(text), "false".toRequestBody(text), "It does not start".toRequestBody(text), log, null)
            .execute().body()!!

        assertTrue(response.isSuccess)
        val school = server.store["school"] as SchoolRoutes.School
        val case = school.contactCases.last()
        assertEquals("It does not start", case["comments"])
        assertEquals("app.log", case["logsFile"])
    }

    @Test
    fun serviceErrorsReachTheCallerAsErrorCodes() {
        val refused = login("wrong")
        assertFalse(refused.isOK)
        assertEquals(SchoolRoutes.ERROR_BAD_CREDENTIALS, refused.errorCode)
        assertEquals("Invalid user name or password", refused.errorDescription)

        // An error answer skips the @JsonRequired check, so the missing level is no parse failure.
        val session = login(SchoolRoutes.PASSWORD)
        val content = BaseRequest.BaseGetContentRequest(session.token, "en", session.sessionId, "cn", "None", "1")
        val noLevel = webService.getLevel(GetLevelRequest(GetLevelRequest.SubRequest(content, 999)))
            .execute().body()!!.serviceResponse
        assertFalse(noLevel.isOK)
        assertNull(noLevel.level)
    }

    @Test
    fun updatedEndpointTakesHostAndPort() {
        val closedPort = ServerSocket(0).use { it.localPort }
        webService = RetrofitManager.getInstance()
            .init(RetrofitManager.Config("http://127.0.0.1:$closedPort", 4, "android", "1.0.0", false),
                AndroidConnectivityService.getInstance(RuntimeEnvironment.getApplication()))
            .webService

        RetrofitManager.getInstance().updateEndpoint(server.url())

        assertTrue(login(SchoolRoutes.PASSWORD).isOK)
    }

    @Test
    fun unknownTokenIsRefusedWithHttp403() {
        val content = BaseRequest.BaseGetContentRequest("expired", "en", "session", "cn", "None", "1")

        val response = webService.getLevel(GetLevelRequest(GetLevelRequest.SubRequest(content, 1001))).execute()

        assertEquals(403, response.code())
        assertNull(response.body())
    }
}
