/*
 * Runs the data provider end to end under Robolectric against a local HTTP backend. Before each
 * test it registers minimal translator, language, product flavor, request inspector and log
 * services with the router's ServiceLoader. The helper signIn mirrors the login flow, and
 * finishFirstUnit stores passing progress for the four modules of unit 10011 and syncs level 1001.
 * Tests check returned data, what a fresh provider reads back from storage, and how many requests
 * reached a service by counting the server's received log. Some tests also read or change the
 * school state the server keeps in its store.
 */
package com.ef.core.datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.core.basecomponent.service.ILogService;
import com.ef.core.basecomponent.service.IProductFlavorService;
import com.ef.core.basecomponent.service.NetworkRequestInspector;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroHomePageData;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallData;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.service.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;
import backend.SchoolRoutes;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    // ServiceManager resolves all its services at once (the network inspector runs on every
    // request); these take the place of the ones whose modules are not in this build.
    public static class Translator implements IBlurbTranslator {
        /**
         * The blurb id is returned as its own translation.
         */
        public String getTranslation(String blurbId) { return blurbId; }
        public Locale getAppliedLocale() { return Locale.US; }
    }
    public static class Language implements ILanguageService<String> {
        /**
         * Loading reports success at once by calling back with a null error.
         */
        public void load(Function1<? super Exception, Unit> callback) { callback.invoke(null); }
        public String getTranslation(String key) { return key; }
        /**
         * A language change reports success with the requested code.
         */
        public void changeLanguage(String code, Function2<? super Exception, ? super String, Unit> callback) { callback.invoke(null, code); }
    }
    public static class Product implements IProductFlavorService {
        public int getBookingTabModeValue() { return 0; }
        public void openWechatMiniProgram(boolean fromDailyEnglish, String path, String deeplinkUrl, Activity activity) {}
        public boolean isSmartPlusSupported() { return false; }
    }
    public static class Inspector implements NetworkRequestInspector {
        public void check(int respCode, String requestPath) {}
    }
    public static class Log implements ILogService {
        public void track(String key, Map<String, ?> body) {}
    }

    // Level 1001 holds units 10011 and 10012; unit 10011 holds lessons 100111 and 100112, each with
    // two modules (e.g. 1001111, 1001112).
    private static final int LEVEL = 1001;
    /**
     * These are both modules of both lessons of unit 10011, so passing them all completes that
     * unit, which is why the sync reports only unit 10011.
     */
    private static final List<Integer> UNIT_MODULES = Arrays.asList(1001111, 1001112, 1001121, 1001122);

    private BackendServer server;
    private Context context;
    private DataProvider dataProvider;

    @Before
    public void setUp() throws Exception {
        Router.lazyInit();
        ServiceLoader.put(IBlurbTranslator.class, ServiceLoader.DEFAULT_KEY, Translator.class, true);
        ServiceLoader.put(ILanguageService.class, "/singleton", Language.class, true);
        ServiceLoader.put(IProductFlavorService.class, ServiceLoader.DEFAULT_KEY, Product.class, true);
        ServiceLoader.put(NetworkRequestInspector.class, ServiceLoader.DEFAULT_KEY, Inspector.class, true);
        ServiceLoader.put(ILogService.class, ServiceLoader.DEFAULT_KEY, Log.class, true);
        // The backend's port is not fixed, so every URL and host string is built from server.url()
        // or server.port().
        server = BackendServer.start(0);
        context = RuntimeEnvironment.getApplication();
        dataProvider = newDataProvider();
    }

    @After
    public void tearDown() {
        // Called after every test, including the one that has already stopped the server itself.
        BackendServer.stop();
    }

    /** Primary hosts on 127.0.0.1, backup hosts on localhost: the same stand-in, told apart by Host. */
    private DataProvider newDataProvider() {
        String backup = "http://localhost:" + server.port();
        // The third and fourth URLs are the backup hosts.
        DataProvider provider = new DataProvider(context, new BaasConfig(server.url(), server.url(), backup, backup,
                server.url(), 4, "android", "1.0.0", false));
        // Sets a supported-language list with the single culture "en" and makes it current, which
        // loadCultureCodeData later returns.
        provider.updateSupportedLangs("[{\"cultureCode\":\"en\",\"displayName\":\"English\"}]", "en");
        return provider;
    }

    private SchoolRoutes.School school() {
        // The school state lives in the server's store under "school", and tests read or change it
        // directly.
        return (SchoolRoutes.School) server.store.get("school");
    }

    /**
     * Counts recorded requests whose path ends in "/" plus the name, so "blurb" matches
     * ".../blurb" but not a path that only contains the word.
     */
    private int requestsTo(String service) {
        int count = 0;
        // Iteration is done while holding the received list's own lock.
        synchronized (server.received) {
            for (BackendServer.Request request : server.received) {
                count += request.path.endsWith("/" + service) ? 1 : 0;
            }
        }
        return count;
    }

    /** What the login flow does: authenticate, load the user context, mark the login finished. */
    private AuthenticationInfo signIn() throws DataAccessException {
        AuthenticationInfo info = dataProvider.authenticateUser(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        dataProvider.loadUserContext();
        dataProvider.setLoginFinished();
        return info;
    }

    /** Passes every module of the first unit locally, then pushes and pulls the level's progress. */
    private ProgressResponseData finishFirstUnit() throws DataAccessException {
        dataProvider.loadLevelsById(LEVEL);
        List<ProgressRequestData> progresses = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int moduleId : UNIT_MODULES) {
            // Every module gets the same values: 90, 1, and a span from one minute ago to now.
            progresses.add(new ProgressRequestData(moduleId, 90, 1, now - 60000, now));
        }
        dataProvider.persistProgresses(progresses);
        ProgressRangeToPull range = new ProgressRangeToPull();
        range.setLevel(LEVEL);
        // The pull is limited to level 1001, and 0L is passed as the second argument.
        return dataProvider.syncProgress(range, 0L);
    }

    @Test
    public void signInKeepsTheAuthenticationInfoAcrossRestarts() throws Exception {
        AuthenticationInfo info = signIn();
        assertEquals(SchoolRoutes.MEMBER_ID, info.getMemberId());

        // A second provider on the same application context has no in-memory state, so these reads
        // prove that the login user and session were persisted.
        DataProvider restarted = newDataProvider();
        assertNotNull(restarted.loadLoginUser());
        assertEquals(info.getToken(), restarted.loadSession().getToken());
        assertEquals(SchoolRoutes.MEMBER_ID, restarted.getMemberId());
    }

    @Test
    public void loadsTheEnrolledCourseAndStoresItsLevel() throws Exception {
        signIn();
        List<EnrollmentData> enrollments = dataProvider.loadEnrollments();
        assertEquals(SchoolRoutes.COURSE_ID, enrollments.get(0).getCourseId());
        // The enrolled course carries two level items.
        assertEquals(2, enrollments.get(0).getEnrollmentLevelItemList().size());

        LevelData level = dataProvider.loadLevelsById(LEVEL);
        assertEquals(Arrays.asList(10011, 10012), level.getUnits());
        List<UnitData> units = dataProvider.loadUnitsById(level.getUnits());
        assertEquals(Arrays.asList(100111, 100112), units.get(0).getLessonIds());

        // The second read comes from the store.
        assertEquals(level.getUnits(), dataProvider.loadLevelsById(LEVEL).getUnits());
        // One request in total covers the first level read, the unit read and the repeated level
        // read.
        assertEquals(1, requestsTo("coursestructure"));
    }

    @Test
    public void savedProgressIsPushedAndPulledBack() throws Exception {
        signIn();
        ProgressResponseData progress = finishFirstUnit();

        // The server now holds one progress entry per pushed module, four in all.
        assertEquals(UNIT_MODULES.size(), school().progress.get(SchoolRoutes.MEMBER_ID).size());
        List<Integer> pulled = new ArrayList<>();
        for (ModuleProgress module : progress.getModuleProgresses()) {
            pulled.add(module.getModuleId());
        }
        assertTrue(pulled.containsAll(UNIT_MODULES));
        // Only the first unit is complete, so it is the only unit reported.
        assertEquals(Arrays.asList(10011), progress.getUnits());
        // Nothing is left to push.
        assertFalse(dataProvider.submitProgress(new ArrayList<Map.Entry<Integer, Integer>>()));
    }

    @Test
    public void signsInWhenTheEnrolledCoursesCarryNoBlurbs() throws Exception {
        // The enrolled courses reply may leave out its blurb translations.
        server.route("POST", SchoolRoutes.SERVICE_PATH + "ec_enrolledcourses", request ->
                BackendServer.Response.json("{\"serviceResponse\":{\"errorCode\":0,\"enrollments\":[]}}"));

        // Sign-in still succeeds when the enrolled courses reply has an empty list and no blurb
        // translations.
        AuthenticationInfo info = signIn();
        assertEquals(SchoolRoutes.MEMBER_ID, info.getMemberId());
    }

    @Test
    public void readsBlurbsInTheCurrentCultureAndKeepsThem() throws Exception {
        signIn();
        assertEquals("en", dataProvider.loadCultureCodeData().getCultureCode());
        // Sign-in may already have asked for blurbs, so later counts are measured from this
        // baseline.
        int before = requestsTo("blurb");

        dataProvider.loadBlurbs(dataProvider.loadCultureCodeData(), Arrays.asList(10011, 10012), false);
        assertEquals("Unit 1.1", dataProvider.getBlurbTranslation(10011, "en"));
        // Both ids were fetched with a single blurb request.
        assertEquals(before + 1, requestsTo("blurb"));

        // Both are stored now, so reading them again asks the server nothing.
        assertEquals(2, dataProvider.loadBlurbs(dataProvider.loadCultureCodeData(), Arrays.asList(10011, 10012), false).size());
        assertEquals(before + 1, requestsTo("blurb"));
    }

    @Test
    public void readsTheStudyPlanAndLevelZeroHomePage() throws Exception {
        signIn();
        finishFirstUnit();

        LevelZeroHomePageData home = dataProvider.fetchLevelZeroHomePage();
        // All four modules passed in finishFirstUnit appear in the home page total.
        assertEquals(UNIT_MODULES.size(), home.getTotalPassedModules());

        StudyPlanOverallData overall = dataProvider.fetchStudyPlanOverall();
        assertFalse(overall.getCheckedInToday());
        // Checking in updates the stored overall.
        dataProvider.dailyCheckIn();
        assertTrue(dataProvider.getStudyPlanOverall(new ArrayList<Integer>()).getCheckedInToday());
    }

    @Test
    public void certificatesFallBackToTheStoredListWhenTheServerFails() throws Exception {
        signIn();
        CertificateResponse certificates = dataProvider.fetchCertificates();
        assertEquals(2, certificates.getStageItems().get(0).getCertificates().size());
        assertFalse(certificates.getStageItems().get(0).getCertificates().get(0).isAcquired());

        // With the server stopped nothing can answer, so the two certificates must come from the
        // list stored by the first fetch.
        BackendServer.stop();
        assertEquals(2, dataProvider.fetchCertificates().getStageItems().get(0).getCertificates().size());
    }

    @Test
    public void serverErrorsBecomeDataAccessExceptions() throws Exception {
        try {
            dataProvider.authenticateUser(SchoolRoutes.USER_NAME, "wrong");
            // Reached only if no exception was thrown.
            fail();
        } catch (DataAccessException e) {
            assertEquals(SchoolRoutes.ERROR_BAD_CREDENTIALS, e.getErrorCode());
            // The server's message text arrives as the error object's message header.
            assertEquals("Invalid user name or password", e.getErrorObject().getMsgHeader());
        }
        // No session: the service refuses the request itself.
        try {
            dataProvider.fetchCertificates();
            fail();
        } catch (DataAccessException e) {
            // Without a session the request fails with error code 403.
            assertEquals(403, e.getErrorCode());
        }
    }

    @Test
    public void loginSwitchesToTheBackupHostAfterError112() throws Exception {
        school().unreachableHosts.add("127.0.0.1:" + server.port());

        AuthenticationInfo info = dataProvider.authenticateUser(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        assertEquals(SchoolRoutes.MEMBER_ID, info.getMemberId());
        // The host that answered is stored under "lastConnectedHost" and read back here with a
        // null first argument.
        assertEquals("http://localhost:" + server.port(), dataProvider.getStringSP(null, "lastConnectedHost"));
    }
}
