/*
 * Checks the module's login and bootstrap flow against the local backend through Evc2015Rig. Login
 * alone leaves the user unavailable until the bootstrap. A host's auth info is stored encrypted
 * and restored, and two overlapping bootstraps both get an answer. A revoked token logs the user
 * out, while an unreachable server keeps the session. Each test starts a fresh rig and closes it
 * afterwards.
 */
package com.ef.evc2015.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.evc2015.BaseWebService;
import com.ef.evc2015.Evc2015Rig;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Evc2015Routes;
import kotlin.Unit;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class StartupServiceTest {
    private Evc2015Rig rig;

    @Before
    public void start() throws Exception {
        rig = Evc2015Rig.start();
    }

    @After
    public void close() throws Exception {
        rig.close();
    }

    @Test
    public void loginThenBootstrapMakesTheUserAvailable() throws Exception {
        // The blurb is added on the server before login; until the bootstrap reloads the blurbs,
        // the local text "Monday" is still expected.
        Evc2015Routes.addBlurb(rig.server, BlurbEnum.GL_MONDAY.getBlurbId(), "Mon.");

        assertEquals("Monday", Utils.getBlurbString(BlurbEnum.GL_MONDAY));
        rig.login();
        assertEquals(Evc2015Routes.MEMBER_ID, User.getCurrentUser().getMemberId());
        // After login but before the bootstrap, the user already has its member id yet is not
        // available.
        assertFalse(User.isAvailable());

        assertEquals(0, rig.bootstrap());
        assertTrue(User.isAvailable());
        assertTrue(User.getCurrentUser().canAccessPL());
        assertTrue(User.getCurrentUser().canAccessGL());
        assertTrue(AppPreference.getInstance().getLastBootstrapInfo().contains(Evc2015Routes.MY_BOOKINGS_PATH));
        // The bootstrap reloads the blurbs from the blurb url it names.
        assertEquals("Mon.", Utils.getBlurbString(BlurbEnum.GL_MONDAY));
    }

    @Test
    public void theHostsLoginIsStoredEncryptedAndRestored() throws Exception {
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The service is created but not kept; setAuthInfo below runs while it exists.
        new StartupService(owner, owner);

        ServiceManager.INSTANCE.getAuthenticationService()
                .setAuthInfo("tok-secret", "sid-1", "US1", 23001L, "school.example", "school.example");
        // Runs the work setAuthInfo posted before the stored value is read.
        Evc2015Rig.idle();

        String stored = AppPreference.getInstance().getUserLoginInfo();
        assertNotNull(stored);
        // The stored text must exist, yet must not hold the token in clear.
        assertFalse(stored.contains("tok-secret"));
        // A new process builds the user from what was stored.
        User.getCurrentUser().logout();
        // These values come from the stored login; the member id passed as the long 23001L comes
        // back as the string "23001".
        assertEquals("tok-secret", User.getCurrentUser().loginResponse.token);
        assertEquals("23001", User.getCurrentUser().getMemberId());
    }

    @Test
    public void aBootstrapThatReplacesOneInFlightAnswersBothCallers() throws Exception {
        rig.login();
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StartupService service = new StartupService(owner, owner);
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();

        // The second call is made before the first has answered, so it replaces a bootstrap in
        // flight. Each list must end with exactly one 0: neither callback dropped, neither called
        // twice.
        service.doBootstrap((Response<?> response, Integer code) -> {
            first.add(code);
            return Unit.INSTANCE;
        }, "first");
        service.doBootstrap((Response<?> response, Integer code) -> {
            second.add(code);
            return Unit.INSTANCE;
        }, "second");
        Evc2015Rig.runUntil("both answers", () -> !first.isEmpty() && !second.isEmpty());
        // One more idle after both answers, so a late duplicate callback would still show up in
        // the lists.
        Evc2015Rig.idle();

        assertEquals(List.of(0), first);
        assertEquals(List.of(0), second);
    }

    @Test
    public void anExpiredTokenLogsOut() throws Exception {
        rig.loginAndBootstrap();
        // Marks the current token as revoked on the server, so the next bootstrap is refused.
        rig.backend.revokedTokens.add(User.getCurrentUser().loginResponse.token);

        // The return value is not checked. bootstrap() gives -1 when its wait ends because the
        // user was logged out rather than because a callback arrived.
        rig.bootstrap();

        assertFalse(User.isAvailable());
        assertNull(User.getCurrentUser().loginResponse);
        // Logging out also clears the stored login, not just the user in memory.
        assertNull(AppPreference.getInstance().getUserLoginInfo());
    }

    @Test
    public void aNetworkErrorKeepsTheSession() throws Exception {
        rig.loginAndBootstrap();
        // With the server stopped the bootstrap cannot connect; the callback must get
        // INNER_SERVER_ERROR while the user stays available.
        BackendServer.stop();
        try {
            assertEquals(BaseWebService.INNER_SERVER_ERROR, rig.bootstrap());
            assertTrue(User.isAvailable());
        } finally {
            BackendServer.stop();
        }
    }
}
