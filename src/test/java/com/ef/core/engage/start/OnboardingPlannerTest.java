package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.OnBoardingActivity;
import com.ef.core.engage.ui.screens.activity.OnBoardingTutorialActivity;
import com.ef.core.engage.ui.screens.activity.OnBoardingTutorialListActivity;
import com.ef.core.engage.ui.screens.activity.ShareQrActivity;
import com.ef.core.engage.ui.screens.activity.VipReferralActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.utils.Utils;

import flutter.plugins.EngageFlutterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The onboarding study-plan member's home (ui screens: the Smart+ dashboard) on one app start (the app keeps
 * process-wide state: run in a JVM of its own): the home's own texts, the onboarding task cards and the tutorial
 * (done, then listed), the unit task, unit 1.1 passed and its achievement shared, the banner, the EFTV entry, the
 * web site's QR sign-in, the VIP referral; then the level-zero twin signs in and goes through the intro slides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class, shadows = {Walker.Lens.class})
public class OnboardingPlannerTest {
    private static final int MEMBER = StartRoutes.ONBOARDING_STUDY_PLAN_MEMBER_ID;

    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private Walker walker;

    @BeforeClass
    public static void prepare() throws Exception {
        Walker.prepareHost();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void newPlannerGoesThroughTheSmartPlusHome() throws Exception {
        walker = new Walker(new PrintStream(new Tee(shown), true));
        Activity plan = walker.signIn(StartRoutes.ONBOARDING_STUDY_PLAN_USER_NAME, SchoolRoutes.PASSWORD);
        assertEquals(StudyPlanActivity.class, plan.getClass());
        homeGreetsTheMemberWithTheCodesOwnTexts();
        taskCardsNameTheirTasks();
        tutorialSeenOnItsPageIsDoneAndListed();
        unitTaskConfirmedOpensTheUnitsLessons();
        unitPassedShowsItsAchievementWhoseCardOpens();
        bannerOfTheNextLevelOpensItsPage();
        eftvEntryOpensTheDartVideoList();
        scannedWebSignInSignsTheSiteIn();
        vipReferralOpensTheMembersReferralPage();
        levelZeroTwinGoesThroughTheIntroSlides();
    }

    /** After the goal is set, the home greets the member ("Hey," from its blurb) by name. */
    private void homeGreetsTheMemberWithTheCodesOwnTexts() {
        Activity home = walker.step("click:button_set_goal");
        assertEquals(CourseOverviewActivity.class, home.getClass());
        try {
            walker.step("click:got_it_button"); // the weekly reset offered after the goal, where it shows
        } catch (IllegalArgumentException notOffered) {
            // no reset offered
        }
        assertEquals("Hey,", text(walker.top(), R.id.hey));
        assertEquals(StartRoutes.ONBOARDING_STUDY_PLAN_USER_NAME, text(walker.top(), R.id.name));
    }

    /** The to-do list's names are the school's blurbs; the unit task's is a format of its level, unit and names. */
    private void taskCardsNameTheirTasks() {
        String screen = output();
        assertTrue(screen.contains("contentText: Watch the tutorial"));
        assertTrue(screen.contains("contentText: Finish level 1 unit 1: Unit 1.1 (General English)"));
    }

    /** The tutorial card opens the tutorial page; its "ready" completes the task at the school; Me lists it. */
    private void tutorialSeenOnItsPageIsDoneAndListed() {
        assertEquals(OnBoardingTutorialActivity.class, walker.step("click:imageBackground#1").getClass());
        walker.step("link:1");
        assertTrue(school().onboardingDone.get(MEMBER).contains("1/Completed"));
        assertEquals(CourseOverviewActivity.class, walker.step("link:2").getClass());
        walker.step("tap:Me");
        Activity tutorials = walker.step("click:item_onboarding_task");
        assertEquals(OnBoardingTutorialListActivity.class, tutorials.getClass());
        assertEquals("Watch the tutorial", text(tutorials, R.id.contentText));
        assertFalse(tutorials.findViewById(R.id.emptyLabel).isShown());
        walker.step("back");
    }

    /** Back home only the unit task is left; confirming it completes it and shows unit 1.1's lessons. */
    private void unitTaskConfirmedOpensTheUnitsLessons() {
        walker.step("tap:Home");
        assertTrue(text(walker.top(), R.id.contentText).startsWith("Finish level 1 unit 1"));
        walker.walk("click:imageBackground#1;click:buttonConfirm");
        assertTrue(school().onboardingDone.get(MEMBER).contains("2/Completed"));
        assertEquals("Level 1", text(walker.top(), R.id.stageTitle));
        assertTrue(walker.top().findViewById(R.id.unit_viewpager).isShown());
    }

    /**
     * Unit 1.1's modules played from its lesson tiles (lesson 1.1.1's second once wrong, then right): the unit passed,
     * the school is asked its achievement, whose share card opens with the unit's picture and what the member can do
     * now; unit 1.2 opens and lesson 1.1.1 shows passed.
     */
    private void unitPassedShowsItsAchievementWhoseCardOpens() {
        String play = "click:download_button;click:button1;click:start_activity;";
        walker.walk("grant:RECORD_AUDIO;tap:Lesson 1.1.1;row:template_menu#1;" + play
                + "click:startRolePlayBtn;tap:an apple;wait;click:text_continue;"
                + "row:template_menu#2;" + play + "tap:a cat;tap:a book;wait:2;tap:a dog;tap:a cat;wait;click:text_continue;"
                + "row:template_menu#2;click:start_activity;tap:a book;wait:2;tap:a cat;wait;click:text_continue;back;"
                + "start:com.ef.core.engage.smartenglish.ACTION_VIEW_LESSON?lesson_id=i:100112&unit_id=i:10011;"
                + "row:template_menu#1;" + play + "tap:an egg;wait;click:text_continue;"
                + "row:template_menu#2;" + play + "tap:a fish;wait:2;tap:a house;wait;click:text_continue;back");
        ModulePlayPlannerTest.shareCardOpens(walker, "click:share_with_friends_button", ShareQrActivity.class,
                "share-unit-10011.png", "\"Lesson 1.1.2\"");
        assertTrue(received(SchoolRoutes.SERVICE_PATH + "ec_studyplanachievementafterunit"));
        Activity home = walker.step("click:got_it_button");
        assertTrue("unit 1.2 stays locked", LearnerTest.unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar).isShown());
        assertEquals("Perfect", text(walker.step("tap:Lesson 1.1.1"), R.id.lesson_result_view));
        walker.step("back");
    }

    /** The school's banner is the member's next level's (its image fetched); a tap opens its page in the browser. */
    private void bannerOfTheNextLevelOpensItsPage() {
        walker.step("tap:Home");
        assertTrue(received("/media/banner-1002.png"));
        int before = output().length();
        walker.step("click:imageView");
        assertTrue(output().substring(before).contains("[outside the app] Intent { act=android.intent.action.VIEW dat=http://127.0.0.1:"));
    }

    private void eftvEntryOpensTheDartVideoList() {
        int before = output().length();
        assertEquals(EngageFlutterActivity.class, walker.step("click:eftv_title").getClass());
        assertTrue(output().substring(before).contains("showOrUpdateEFTVVideoListPage {CMus="));
        assertEquals(CourseOverviewActivity.class, walker.step("back").getClass());
    }

    /**
     * The web site shows a sign-in code; scanned from the home, the school signs the site in as the member. Scanned
     * again, the school refuses the used code and the app says so.
     */
    private void scannedWebSignInSignsTheSiteIn() throws IOException {
        Matcher payload = Pattern.compile("Scan this code with the app: (\\{[^<]+})").matcher(page(StartRoutes.QR_PAGE));
        assertTrue(payload.find());
        String code = payload.group(1).replaceAll(".*\"code\":\"([^\"]+)\".*", "$1");
        walker.walk("click:image_scan;grant:CAMERA,RECORD_AUDIO");
        int before = output().length();
        walker.step("scan:" + payload.group(1));
        assertTrue(output().substring(before).contains("[toast] Qr code login succeeded"));
        assertTrue(page(StartRoutes.QR_PAGE + "?qrcode=" + code).contains("Signed in as " + StartRoutes.ONBOARDING_STUDY_PLAN_USER_NAME));
        before = output().length();
        walker.walk("click:image_scan;scan:" + payload.group(1));
        assertTrue(output().substring(before).contains("[toast] Qr code expired"));
    }

    /** Me's referral card opens the referral page of the school's site, for this member. */
    private void vipReferralOpensTheMembersReferralPage() {
        walker.step("tap:Me");
        Activity referral = walker.step("click:vip_referral");
        assertEquals(VipReferralActivity.class, referral.getClass());
        String url = ((WebView) referral.findViewById(R.id.vipReferralWebview)).getUrl();
        assertTrue(url, url.startsWith("https://127.0.0.1" + SchoolRoutes.REFERRAL_PAGE));
        assertTrue(output().contains("Invite a friend with your link: /signup?referrer=" + StartRoutes.ONBOARDING_STUDY_PLAN_USER_NAME));
        walker.step("back");
    }

    /** Signed out, the level-zero twin signs in: the intro slides come first; Done on the last one leads home. */
    private void levelZeroTwinGoesThroughTheIntroSlides() {
        walker.walk("click:settings_icon_expanded;click:action_text_edit_profile");
        assertEquals(WelcomeActivity.class, walker.step("click:itemLogout").getClass());
        walker.walk("click:memberEntry;click:passwordLogin;type:username=" + StartRoutes.ONBOARDING_LEVEL_ZERO_USER_NAME
                + ";type:password=" + SchoolRoutes.PASSWORD + ";click:signin");
        Activity slides = walker.top() instanceof OnBoardingActivity ? walker.top() : walker.waitForScreen(30);
        assertEquals(OnBoardingActivity.class, slides.getClass());
        assertEquals("On boarding fundamental", text(slides, R.id.tv_text));
        walker.step("scroll:boardingViewPager=2");
        assertEquals(CourseOverviewActivity.class, walker.step("click:button").getClass());
        assertTrue(Utils.isCurrentMemberIdExist());
    }

    /** The page of the school's web site (as a browser fetches it). */
    private static String page(String path) throws IOException {
        try (InputStream in = new URL(BackendServer.running().url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean received(String path) {
        synchronized (BackendServer.running().received) {
            return BackendServer.running().received.stream().anyMatch(request -> request.path.equals(path));
        }
    }

    private static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private String output() {
        return shown.toString(StandardCharsets.UTF_8);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** What the walker prints goes to stdout too. */
    private static final class Tee extends java.io.OutputStream {
        private final ByteArrayOutputStream copy;

        Tee(ByteArrayOutputStream copy) {
            this.copy = copy;
        }

        @Override
        public void write(int b) {
            copy.write(b);
            System.out.write(b);
        }
    }
}
