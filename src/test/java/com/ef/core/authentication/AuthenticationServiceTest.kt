/*
 * Checks that the authentication service keeps the auth info it is given and reports authenticated
 * only when that info is complete. It also checks that the service posts an AuthenticatedEvent on
 * the default EventBus when info is set, and an AuthInvalidatedEvent carrying the reason when it
 * is invalidated. The test object registers itself on the bus before each test and unregisters
 * after it. Its two subscriber methods add every received event to one list, so the assertions can
 * index that list in order.
 */
package com.ef.core.authentication

import com.ef.core.basecomponent.event.AuthInvalidatedEvent
import com.ef.core.basecomponent.event.AuthenticatedEvent
import com.ef.core.basecomponent.model.InvalidReason
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticationServiceTest {

    /**
     * Filled in delivery order. EventBus delivers to default-mode subscribers on the posting
     * thread, so entries are present as soon as the service call returns.
     */
    val events = mutableListOf<Any>()

    @Subscribe
    fun onAuthenticated(event: AuthenticatedEvent) {
        events.add(event)
    }

    @Subscribe
    fun onInvalidated(event: AuthInvalidatedEvent) {
        events.add(event)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun keepsReportsAndInvalidatesAuthInfo() {
        val service = AuthenticationService()
        service.setAuthInfo("token", "session", "store", 42L, "http://host", "https://host")

        assertTrue(service.isAuthenticated())
        // single() also fails unless setting the info posted exactly one event, and assertSame
        // requires that the event carries the service's own info object.
        assertSame(service.authInfo, (events.single() as AuthenticatedEvent).authInfo)

        service.invalid(InvalidReason.TOKEN_EXPIRED)

        assertFalse(service.isAuthenticated())
        assertNull(service.authInfo)
        // Index 1 is the invalidation event, which follows the authenticated event at index 0.
        assertEquals(InvalidReason.TOKEN_EXPIRED, (events[1] as AuthInvalidatedEvent).reason)
    }

    @Test
    fun incompleteAuthInfoIsNotAuthenticated() {
        val service = AuthenticationService()
        assertFalse(service.isAuthenticated())
        // A 0L fourth argument leaves the info incomplete even though the other fields are set.
        service.setAuthInfo("token", "session", "store", 0L, "", "")
        assertFalse(service.isAuthenticated())
        // An empty first argument also fails the check, even with a non-zero fourth argument.
        service.setAuthInfo("", "session", "store", 42L, "", "")
        assertFalse(service.isAuthenticated())
    }
}
