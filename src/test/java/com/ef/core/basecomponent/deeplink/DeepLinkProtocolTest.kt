package com.ef.core.basecomponent.deeplink

import android.content.Context
import android.net.Uri
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.annotation.RouterProvider
import com.sankuai.waimai.router.service.ServiceLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkProtocolTest {

    // Takes the place of the app's "/application" service, whose module is not in this build.
    class Host {
        companion object {
            @RouterProvider
            @JvmStatic
            fun provide(): Context = RuntimeEnvironment.getApplication()
        }
    }

    @Test
    fun buildsAndReadsBookingLinks() {
        val link = Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_GL)
        assertEquals("engage", link.scheme)
        assertEquals("/goto/dashboard", link.path)
        assertEquals(BookingPageTab.GL, BookingPageTab.values().first { it.key == link.getQueryParameter("type") })

        Router.lazyInit()
        ServiceLoader.put(Context::class.java, "/application", Host::class.java, true)
        assertEquals("com.ef.core.engage.smartenglish", DeepLinkProtocol.HOST_APP_PKG)
    }

    @Test
    fun modeBitsSelectTheSupportedTabs() {
        val mode = BookingPageTab.PL.modeValue or BookingPageTab.OC.modeValue
        assertEquals(listOf(BookingPageTab.PL, BookingPageTab.OC), BookingPageTab.values().filter { it.isSupported(mode) })
        assertEquals(listOf(BookingPageTab.GL, BookingPageTab.OLC), BookingPageTab.values().filter { it.isSupported(10) })
    }
}
