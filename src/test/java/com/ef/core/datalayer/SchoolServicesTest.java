/*
 * Runs the data provider against the local backend with all five base URLs pointing at the same
 * server, and reuses DataProviderTest's service classes. The tests drive account flows (codes sent
 * to phones, password tokens, phone and WeChat binding), placement and enrollment, activity
 * templates, writing feedback, level progression and study-plan reports. Some tests change the
 * school state the server keeps, seeding placement scores, progress and passed level tests, or
 * reading the codes it issued. assertRefused expects a DataAccessException with a given error
 * code. tearDown clears the backend.minAppVersion system property and stops the server.
 */
package com.ef.core.datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.core.basecomponent.service.ILogService;
import com.ef.core.basecomponent.service.IProductFlavorService;
import com.ef.core.basecomponent.service.NetworkRequestInspector;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.LoadTestResultData;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.SignInData;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoData;
import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.content.activities.Prompt;
import com.ef.core.engage.content.parsers.AsrParser;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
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
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/** The school's account, placement, course and study-plan services, as the data layer calls them. */
@RunWith(RobolectricTestRunner.class)
public class SchoolServicesTest {

    private BackendServer server;
    private DataProvider dataProvider;

    @Before
    public void setUp() throws Exception {
        Router.lazyInit();
        // These are DataProviderTest's nested classes, so a change there affects both test
        // classes.
        ServiceLoader.put(IBlurbTranslator.class, ServiceLoader.DEFAULT_KEY, DataProviderTest.Translator.class, true);
        ServiceLoader.put(ILanguageService.class, "/singleton", DataProviderTest.Language.class, true);
        ServiceLoader.put(IProductFlavorService.class, ServiceLoader.DEFAULT_KEY, DataProviderTest.Product.class, true);
        ServiceLoader.put(NetworkRequestInspector.class, ServiceLoader.DEFAULT_KEY, DataProviderTest.Inspector.class, true);
        ServiceLoader.put(ILogService.class, ServiceLoader.DEFAULT_KEY, DataProviderTest.Log.class, true);
        server = BackendServer.start(0);
        // All five URLs name the same server, so no test here depends on a switch to a backup
        // host.
        dataProvider = new DataProvider(RuntimeEnvironment.getApplication(), new BaasConfig(server.url(), server.url(),
                server.url(), server.url(), server.url(), 4, "android", "1.0.0", false));
        dataProvider.updateSupportedLangs("[{\"cultureCode\":\"en\",\"displayName\":\"English\"}]", "en");
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so a minimum version raised in one test
        // would otherwise carry into the next.
        System.clearProperty("backend.minAppVersion");
        BackendServer.stop();
    }

    private SchoolRoutes.School school() {
        return (SchoolRoutes.School) server.store.get("school");
    }

    private void signIn(String userName, String password) throws DataAccessException {
        dataProvider.authenticateUser(userName, password);
        dataProvider.loadUserContext();
        dataProvider.setLoginFinished();
    }

    /** The code the stand-in "texted" to the number (it prints it on its log). */
    private String sendCode(String phone, String type) throws DataAccessException {
        // The send has to report success before the issued code is looked up by phone number in
        // the school state.
        assertTrue(dataProvider.sendCode(phone, type));
        return school().codes.get(phone);
    }

    /**
     * fail() throws an AssertionError, which is not a DataAccessException, so a call that succeeds
     * is not caught and fails the test. Any unchecked exception from the call also propagates.
     */
    private static void assertRefused(int errorCode, ThrowingCall call) {
        try {
            call.run();
            fail();
        } catch (DataAccessException e) {
            assertEquals(errorCode, e.getErrorCode());
        }
    }

    /**
     * Lets the lambdas passed to assertRefused throw the checked DataAccessException, which
     * Runnable cannot declare.
     */
    private interface ThrowingCall {
        void run() throws DataAccessException;
    }

    @Test
    public void signsInByTheCodeSentToTheBoundPhone() throws Exception {
        String code = sendCode(StartRoutes.LEARNER_PHONE, "OneAppLogin");
        // The wrong code is chosen so it always differs from the real one: "1111" if the sent code
        // is "0000", otherwise "0000".
        assertRefused(StartRoutes.ERROR_INVALID_CODE, () -> dataProvider.signIn(StartRoutes.LEARNER_PHONE, "0000".equals(code) ? "1111" : "0000", "brand", null));

        SignInData signIn = dataProvider.signIn(StartRoutes.LEARNER_PHONE, code, "brand", null);
        assertTrue(signIn.isMember());
        assertEquals(SchoolRoutes.MEMBER_ID, (int) signIn.getMemberId());
        // A code signs in once.
        assertRefused(StartRoutes.ERROR_INVALID_CODE, () -> dataProvider.signIn(StartRoutes.LEARNER_PHONE, code, "brand", null));
    }

    @Test
    public void aPasswordTokenSetsTheNewPasswordOnce() throws Exception {
        signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        // A wrong current password is refused before any token is issued.
        assertRefused(StartRoutes.ERROR_WRONG_PASSWORD, () -> dataProvider.generatePasswordToken("wrong", null, null, null));
        String token = dataProvider.generatePasswordToken(SchoolRoutes.PASSWORD, null, null, null);
        // A fresh token reads "Valid". After setPassword it reads "Used", and an id the server
        // never issued reads "Wrong".
        assertEquals("Valid", dataProvider.checkPasswordToken(token));

        // Setting the password returns the member's user name.
        assertEquals(SchoolRoutes.USER_NAME, dataProvider.setPassword("english456", token));
        assertEquals("Used", dataProvider.checkPasswordToken(token));
        assertEquals("Wrong", dataProvider.checkPasswordToken("unknown"));
        // Once the new password is set, the old one is refused and only "english456" signs in.
        assertRefused(SchoolRoutes.ERROR_BAD_CREDENTIALS, () -> dataProvider.authenticateUser(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD));
        assertEquals(SchoolRoutes.MEMBER_ID, dataProvider.authenticateUser(SchoolRoutes.USER_NAME, "english456").getMemberId());
    }

    @Test
    public void bindsAPhoneByItsCodeUnlessAnotherMemberHasIt() throws Exception {
        signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);
        String phone = "13900001111";
        // Binding uses a code sent with the "OneAppBindMobile" type and returns the signed-in
        // member's user name.
        assertEquals(StartRoutes.ONBOARDING_USER_NAME, dataProvider.bindPhone(phone, sendCode(phone, "OneAppBindMobile"), null));
        assertEquals(phone, dataProvider.getThirdPartyLoginInfo().getMobile());

        // LEARNER_PHONE already belongs to another member, so binding it is refused, and the
        // error's message header names that member's user name.
        String taken = sendCode(StartRoutes.LEARNER_PHONE, "OneAppBindMobile");
        try {
            dataProvider.bindPhone(StartRoutes.LEARNER_PHONE, taken, null);
            fail();
        } catch (DataAccessException e) {
            assertEquals(StartRoutes.ERROR_ALREADY_BOUND, e.getErrorCode());
            assertEquals(SchoolRoutes.USER_NAME, e.getErrorObject().getMsgHeader());
        }
    }

    @Test
    public void aWeChatIdentitySignsInOnceBound() throws Exception {
        // Before any member has bound this identity, signing in with it is refused.
        String identity = dataProvider.exchangeThirdPartyId("wx-code");
        assertRefused(StartRoutes.ERROR_LOGIN_NOT_EXISTED, () -> dataProvider.signIn(null, null, "brand", identity));

        signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        // Binding passes only the identity, with null phone and code.
        dataProvider.bindPhone(null, null, identity);
        // The name shown is built from the code passed to the exchange.
        assertEquals("WeChat wx-code", dataProvider.getThirdPartyLoginInfo().getWeChatName());
        assertEquals(SchoolRoutes.MEMBER_ID, (int) dataProvider.signIn(null, null, "brand", identity).getMemberId());
    }

    @Test
    public void theMinimumAppVersionCanBeRaised() throws Exception {
        assertEquals("1.0.0", dataProvider.getMinAppVersion().getMinAppVersion());
        // The same provider sees the raised value at once, without being recreated.
        System.setProperty("backend.minAppVersion", "9.1");
        assertEquals("9.1", dataProvider.getMinAppVersion().getMinAppVersion());
        // Both the minimum and the newest version report the raised value.
        assertEquals("9.1", dataProvider.getMinAppVersion().getNewAppVersion());
    }

    @Test
    public void placementGivesTheStageOfTheTestAndEnrolsThere() throws Exception {
        signIn(StartRoutes.PLACEMENT_USER_NAME, SchoolRoutes.PASSWORD);
        // The placement user starts with no enrollments, and before any score the result still
        // carries a non-null getHimaUrl.
        assertTrue(dataProvider.loadEnrollments().isEmpty());
        LoadTestResultData untested = dataProvider.loadTestResult();
        assertNotNull(untested.getHimaUrl());

        // Seeding a placement score of 1 for this member makes the result stage "Beginner".
        school().placementScores.put(StartRoutes.PLACEMENT_MEMBER_ID, 1);
        assertEquals("Beginner", dataProvider.loadTestResult().getStage());
        // A questionnaire with one question and one answer is refused with ERROR_NOT_FOUND, while
        // two of each is accepted.
        assertRefused(SchoolRoutes.ERROR_NOT_FOUND, () -> dataProvider.saveQuestionnaire("1", Arrays.asList("goal"), Arrays.asList("work")));
        assertTrue(dataProvider.saveQuestionnaire("1", Arrays.asList("goal", "time"), Arrays.asList("work", "some")));
        assertTrue(dataProvider.enrollStage("Beginner"));
        // The user context has to be reloaded before the new enrollment shows in loadEnrollments.
        dataProvider.loadUserContext();
        assertEquals(1, dataProvider.loadEnrollments().size());
    }

    @Test
    public void aNewMemberConfirmsTheLegalDisclaimerOnce() throws Exception {
        signIn(StartRoutes.PLACEMENT_USER_NAME, SchoolRoutes.PASSWORD);
        // needShow stays true until the disclaimer is confirmed. The confirmed time returned then
        // is the same one read back afterwards.
        assertTrue(dataProvider.getLegalDisclaimer().getNeedShow());
        String confirmed = dataProvider.confirmLegalDisclaimer().getConfirmedTime();
        assertFalse(dataProvider.getLegalDisclaimer().getNeedShow());
        assertEquals(confirmed, dataProvider.getLegalDisclaimer().getConfirmedTime());
    }

    @Test
    public void commonTagsAreKeptPerMember() throws Exception {
        signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        // An unset tag reads as an empty string. Tags are also keyed by the last argument, so
        // "engage_ec" stays empty after "ec_mobile" is set.
        assertEquals("", dataProvider.getCommonTag("1001", "ec_mobile"));
        assertTrue(dataProvider.setCommonTag("1001", "shown", "ec_mobile"));
        assertEquals("shown", dataProvider.getCommonTag("1001", "ec_mobile"));
        assertEquals("", dataProvider.getCommonTag("1001", "engage_ec"));
    }

    @Test
    public void everyTemplateHasItsPromptsAndAnswers() throws Exception {
        signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        JsonActivityParser<GenericActivityTemplate> parser =
                new JsonActivityParser<>(GenericActivityTemplate.class, Asr.class, new AsrParser());
        List<Integer> types = new ArrayList<>();
        for (int levelId : new int[]{1001, 1002}) {
            for (int unit = 1; unit <= 2; unit++) {
                for (int lesson = 1; lesson <= 2; lesson++) {
                    for (int module = 1; module <= 2; module++) for (int activity = 1; activity <= 2; activity++) {
                        // For level 1001, unit 1, lesson 1, module 1 and activity 1 this gives
                        // ((10011 * 10 + 1) * 100) + 11 = 10011111, which is module id 1001111
                        // times 10 plus 1. The loops cover 32 activities over two levels.
                        int activityId = ((levelId * 10 + unit) * 10 + lesson) * 100 + module * 10 + activity;
                        // Each template is loaded on its own, then read back from storage and
                        // parsed with the ASR-aware activity parser.
                        dataProvider.loadActivityTemplatesById(Collections.singletonList(activityId), SchoolRoutes.COURSE_ID);
                        GenericActivityTemplate template = parser.parse(
                                dataProvider.getActivityTemplate(activityId).toInputStream()).getData();
                        types.add(template.getType());
                        Prompt prompt = template.getPrompts()[0];
                        // The part of the first prompt that is checked depends on the template
                        // type. Types 7 and 6 carry three words, type 5 has language-focus text,
                        // type 14 has writing material with a multiple select, and any other type
                        // has either ASR dictionary words or a multiple select whose first option
                        // is correct.
                        if (template.getType() == 7 || template.getType() == 6) {
                            assertEquals(3, prompt.getWords().size());
                        } else if (template.getType() == 5) {
                            assertEquals(2, prompt.getLanguageFocusComponent().get(1).getTextComponents().size());
                        } else if (template.getType() == 14) {
                            assertNotNull(prompt.getWritingMaterial().getParagraphComponents().get(0).getUserInputs().get(0).getMultipleSelect());
                        } else if (prompt.getUserInputs().get(0).getAsr() != null) {
                            assertFalse(prompt.getUserInputs().get(0).getAsr().getDictWords().isEmpty());
                        } else {
                            assertTrue(prompt.getUserInputs().get(0).getMultipleSelect().getOptions().get(0).isCorrect());
                        }
                    }
                }
            }
        }
        // Type 11 is not among the types that must appear.
        assertTrue(types.containsAll(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14)));
    }

    @Test
    public void writingAnswersGetTheTeachersFeedback() throws Exception {
        signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        int module = 1002211;
        // 1002211 * 10 + 1 gives activity 10022111, the first activity of that module.
        int activity = module * 10 + 1;
        // The level is loaded before the writing record and the module's progress are stored.
        dataProvider.loadLevelsById(1002);
        dataProvider.addWritingRecord(activity, Arrays.asList("a", "I have a big red book"));
        long now = System.currentTimeMillis();
        dataProvider.persistProgresses(Collections.singletonList(new ProgressRequestData(module, 90, 1, now - 60000, now)));
        ProgressRangeToPull range = new ProgressRangeToPull();
        range.setLevel(1002);
        // The progress sync runs after the record is stored and before the status check.
        dataProvider.syncProgress(range, 0L);

        // Loading the status also writes it and the feedback onto the stored record.
        assertEquals(Status.Passed, dataProvider.loadWritingStatus(Collections.singletonList(activity)).get(0).getStatus());
        // The loaded status and feedback land on the stored record, which keeps its answers.
        WritingRecord stored = dataProvider.getWritingRecords(Collections.singletonList(activity)).get(0);
        assertEquals(Status.Passed, stored.getStatus());
        assertEquals(Arrays.asList("a", "I have a big red book"), stored.getAnswers());
        assertEquals("Teacher", stored.getFeedback().getTeacher());
    }

    @Test
    public void theLevelMovesOnOnceDoneAndItsTestPassed() throws Exception {
        signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        for (int unit = 1; unit <= 2; unit++) {
            for (int lesson = 1; lesson <= 2; lesson++) {
                for (int module = 1; module <= 2; module++) {
                    // Stores a score of 90 for every module of level 1001. For unit 1, lesson 1,
                    // module 1 the id is ((10011 * 10) + 1) * 10 + 1 = 1001111.
                    school().progress.computeIfAbsent(SchoolRoutes.MEMBER_ID, id -> new java.util.HashMap<>())
                            .put(((10010 + unit) * 10 + lesson) * 10 + module, 90);
                }
            }
        }
        assertFalse(dataProvider.loadLevelMoveOnStatus().isCanMoveOn());
        // With all modules scored but no level test passed, the first failure entry is
        // "LevelTestNotPassed".
        assertEquals("LevelTestNotPassed", dataProvider.loadLevelMoveOnStatus().getFailureEntries().get(0).getKey());
        // Recording level 1001 as a passed test for the member is enough to allow the move.
        school().levelTests.put(SchoolRoutes.MEMBER_ID, new java.util.HashSet<>(Collections.singletonList(1001)));
        assertTrue(dataProvider.loadLevelMoveOnStatus().isCanMoveOn());
        assertEquals(1002, dataProvider.moveToNextLevel().getNextLevelId());
    }

    @Test
    public void theStudyPlanUserSetsAGoalAtAPace() throws Exception {
        signIn(StartRoutes.STUDY_PLAN_USER_NAME, SchoolRoutes.PASSWORD);
        assertTrue(dataProvider.loadLoginUser().getStudyPlanEnable());
        StudyPlanInfoData info = dataProvider.fetchStudyPlanInfo();
        // The pace comes back as a format string with two "%s" left to fill.
        assertEquals("%s hours and %s lessons a week", info.getLevelInfoDatas().get(0).getStudyPace());
        assertEquals(2, info.getLevelInfoDatas().get(0).getLevelDemand().size());
    }

    @Test
    public void certificatesCarryTheirLayout() throws Exception {
        signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        CertificateResponse certificates = dataProvider.fetchCertificates();
        assertEquals(3 + 1, certificates.getRemoteUrls().size());
        // The certificate's user name field shows the member's user name.
        assertEquals(SchoolRoutes.USER_NAME, certificates.getUserName().getDisplayText());
    }

    @Test
    public void monthlyReportsAndBadgesComeFromTheCheckIns() throws Exception {
        signIn(StartRoutes.STUDY_PLAN_USER_NAME, SchoolRoutes.PASSWORD);
        // The overall is fetched before checking in, the same order DataProviderTest uses.
        dataProvider.fetchStudyPlanOverall();
        dataProvider.dailyCheckIn();
        // One check-in yields one monthly report for these arguments, and its URL contains the
        // "/monthlyreport?" path.
        assertEquals(1, dataProvider.fetchStudyPlanMonthlyReports(6, 1).size());
        assertTrue(dataProvider.fetchStudyPlanMonthlyReports(6, 1).get(0).getReportUrl().contains("/monthlyreport?"));
        // After one check-in the first action badge counts one continuous check-in.
        assertEquals(1, dataProvider.getActionBadges().getActionBadgeDatas().get(0).getContinuous());
        java.time.LocalDate today = java.time.LocalDate.now();
        // Check-in days come back as a bracketed list holding today's day of the month, so a
        // check-in on the 7th gives "[7]".
        assertEquals("[" + today.getDayOfMonth() + "]",
                dataProvider.fetchStudyPlanCheckInInfo(today.getYear(), today.getMonthValue(), false).getCheckinDays());
    }
}
