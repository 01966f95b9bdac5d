package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.AuthenticationMobileActivity;
import com.ef.core.engage.ui.screens.activity.AuthenticationPasswordActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.EcLevelTestActivity;
import com.ef.core.engage.ui.screens.activity.OnBoardingTutorialListActivity;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.activity.ResetPasswordActivity;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;

import flutter.plugins.EngageFlutterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * More of the onboarding user's jobs (ui screens), one after another on one app start (the app keeps process-wide
 * state: run in a JVM of its own): the Me page without a study plan, the onboarding tutorials, the push notification
 * setting, the level test, the profile's password reset, unbinding the phone and WeChat, deleting the account, a
 * video notification, a reset link and the app's own link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingMoreTest {
    private static final String PHONE = "13700137000";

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
    public void newcomerGoesOnWithTheAccount() throws Exception {
        walker = new Walker(new PrintStream(new Tee(shown), true));
        assertEquals(CourseOverviewActivity.class,
                walker.signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD).getClass());
        levelTestOpensItsPage();
        meShowsNoStudyPlanCardsToAMemberWithoutAStudyPlan();
        tutorialsListIsEmptyUntilATutorialIsDone();
        pushNotificationSettingExplainsItself();
        profilesPasswordResetOpensTheSchoolsPageInTheBrowser();
        phoneIsUnboundWithThePasswordAndACode();
        weChatIsUnbound();
        deregistrationOpensTheDartPage();
        videoNotificationOpensTheVideoList();
        resetLinkSetsTheNewPasswordAndSignsIn();
        appsOwnLinkBringsTheSignedInMemberHome();
    }

    /** The last unit's level test button opens the level's test page. */
    private void levelTestOpensItsPage() {
        walker.walk("scroll:unit_viewpager=1;scroll:unit_lessons_page#2=3");
        assertEquals(EcLevelTestActivity.class, walker.step("click:button_level_test").getClass());
        assertTrue(output().contains("[web page] https://127.0.0.1" + SchoolRoutes.LEVEL_TEST_PAGE));
        walker.walk("back;click:button1");
        assertEquals(CourseOverviewActivity.class, walker.top().getClass());
    }

    /** A member without a study plan sees none of its cards on Me (streak, statistics, badges, referral). */
    private void meShowsNoStudyPlanCardsToAMemberWithoutAStudyPlan() {
        Activity home = walker.step("tap:Me");
        assertEquals("newcomer", text(home, R.id.name));
        for (int id : new int[]{R.id.number_streak_days, R.id.studyplan_progress_title, R.id.textview_set_my_badges,
                R.id.vip_referral_title}) {
            assertFalse(home.getResources().getResourceEntryName(id), home.findViewById(id).isShown());
        }
    }

    /** Only tutorials that were started are listed: none yet, so the list says so. */
    private void tutorialsListIsEmptyUntilATutorialIsDone() {
        Activity tutorials = walker.step("click:item_onboarding_task");
        assertEquals(OnBoardingTutorialListActivity.class, tutorials.getClass());
        assertTrue(tutorials.findViewById(R.id.emptyLayout).isShown());
        assertEquals("On boarding coming soon", text(tutorials, R.id.emptyLabel));
        walker.step("back");
    }

    private void pushNotificationSettingExplainsItself() {
        walker.walk("click:settings_icon_expanded;click:action_text_settings");
        Activity settings = walker.step("click:itemTextNotification");
        assertEquals(SettingMenuActivity.class, settings.getClass());
        assertTrue(output().contains("Push notification details"));
        // Made again, as the fragment manager makes it for a re-created activity, it shows the same text.
        Fragment again = new FragmentFactory().instantiate(getClass().getClassLoader(), SettingMenuActivity.NotificationDetails.class.getName());
        TextView shown = again.onCreateView(settings.getLayoutInflater(), null, null).findViewById(R.id.content);
        assertEquals(text(settings, R.id.content), shown.getText().toString());
        walker.walk("back;back");
    }

    /** A member of no partner with its own reset gets the school's reset page in the browser. */
    private void profilesPasswordResetOpensTheSchoolsPageInTheBrowser() {
        walker.walk("click:settings_icon_expanded;click:action_text_edit_profile");
        assertEquals(ProfileActivity.class, walker.step("click:textviewPassword").getClass());
        assertTrue(output().contains("[outside the app] Intent { act=android.intent.action.VIEW dat=https://127.0.0.1/"));
    }

    /** The bound number is unbound after the password and the code texted to it; the profile offers binding again. */
    private void phoneIsUnboundWithThePasswordAndACode() {
        walker.walk("click:textviewPhone;type:phoneNumber=" + PHONE + ";click:sendCode");
        wrongCodeClearsAndShakesTheBox(R.id.phoneCode, "confirm");
        walker.walk("type:phoneCode=" + texted() + ";click:confirm");
        reach(ProfileActivity.class, 10);
        assertEquals(PHONE, school().phones.get(StartRoutes.ONBOARDING_MEMBER_ID));
        walker.walk("click:phoneNumberLayout;click:unbind");
        assertEquals(AuthenticationPasswordActivity.class, walker.top().getClass());
        walker.step("type:oldPassword=" + SchoolRoutes.PASSWORD);
        assertEquals(AuthenticationMobileActivity.class, walker.step("click:verifyPassword").getClass());
        wrongCodeClearsAndShakesTheBox(R.id.authenticationPhoneCode, "verifyPhone");
        walker.walk("type:authenticationPhoneCode=" + texted() + ";click:verifyPhone");
        Activity profile = reach(ProfileActivity.class, 10);
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals(null, school().phones.get(StartRoutes.ONBOARDING_MEMBER_ID));
        assertTrue(profile.findViewById(R.id.textviewPhone).isShown());
        assertFalse(profile.findViewById(R.id.phoneNumberLayout).isShown());
    }

    /** A wrong code (the school answers on the flow's thread) clears the code box and shakes it on the main thread. */
    private void wrongCodeClearsAndShakesTheBox(int box, String confirm) {
        String name = walker.top().getResources().getResourceEntryName(box);
        walker.walk("type:" + name + "=1234;click:" + confirm);
        assertEquals("", text(walker.top(), box));
        android.view.View shaken = walker.top().findViewById(box);
        assertFalse("the code box is not shaken", shadowOf(shaken).getAnimations().isEmpty());
    }

    private void weChatIsUnbound() {
        walker.walk("install:com.tencent.mm;click:textviewWeChat;wxresp:wx-code-2");
        assertNotNull(school().wechat.get(StartRoutes.ONBOARDING_MEMBER_ID));
        walker.walk("click:weChatIdLayout;click:unbind");
        assertEquals(null, school().wechat.get(StartRoutes.ONBOARDING_MEMBER_ID));
        assertTrue(walker.top().findViewById(R.id.textviewWeChat).isShown());
    }

    /** Deleting the account is the Dart app's page, handed the session. */
    private void deregistrationOpensTheDartPage() {
        int before = output().length();
        assertEquals(EngageFlutterActivity.class, walker.step("click:deregistration").getClass());
        assertTrue(output().substring(before).contains("openDeregisterAccountPage {CMus="));
        assertEquals(ProfileActivity.class, walker.step("back").getClass());
    }

    /** A replay notification opens the Dart app's video list. */
    private void videoNotificationOpensTheVideoList() {
        int before = output().length();
        walker.step("push:{\"type\":\"eftvReplay\",\"title\":\"New videos\",\"body\":\"EFTV\"}");
        assertEquals(EngageFlutterActivity.class, walker.step("notification").getClass());
        assertTrue(output().substring(before).contains("showOrUpdateEFTVVideoListPage {CMus="));
        assertEquals(ProfileActivity.class, walker.step("back").getClass());
    }

    /** After logging out, the password link the school mailed sets a new password and signs in with it. */
    private void resetLinkSetsTheNewPasswordAndSignsIn() throws Exception {
        assertEquals(WelcomeActivity.class, walker.step("click:itemLogout").getClass());
        walker.step("open:http://127.0.0.1:" + Walker.PORT + StartRoutes.APP_LINK + "resetpwd?token=" + mailedToken());
        assertEquals(ResetPasswordActivity.class, reach(ResetPasswordActivity.class, 10).getClass());
        walker.walk("type:newPassword=newpass123;type:confirmPassword=newpass123;click:resetPassword");
        assertEquals(CourseOverviewActivity.class, reach(CourseOverviewActivity.class, 30).getClass());
        assertEquals("newpass123", school().accounts.get(StartRoutes.ONBOARDING_USER_NAME)[0]);
    }

    /** The app's own link (engage://open) opens the app where the signed-in member is: the home. */
    private void appsOwnLinkBringsTheSignedInMemberHome() {
        int before = output().length();
        assertEquals(CourseOverviewActivity.class, walker.step("open:engage://open").getClass());
        assertTrue(output().substring(before).contains("(onNewIntent: " + CourseOverviewActivity.class.getName() + ")"));
    }

    /** The token of the link the school mails (StartRoutes prints it on its log, as a mail). */
    private static String mailedToken() throws ReflectiveOperationException {
        Method issue = StartRoutes.class.getDeclaredMethod("issueToken", SchoolRoutes.School.class, int.class);
        issue.setAccessible(true);
        return (String) issue.invoke(null, school(), StartRoutes.ONBOARDING_MEMBER_ID);
    }

    /** Lets the app work, as a user waits, until the screen is on top (at most the seconds); returns the top screen. */
    private Activity reach(Class<? extends Activity> screen, int seconds) {
        for (int i = 0; i < seconds && walker.top().getClass() != screen; i++) {
            walker.step("wait:1");
        }
        return walker.top();
    }

    private String output() {
        return shown.toString(StandardCharsets.UTF_8);
    }

    /** The code the school last texted to the number (the user reads it from the text message). */
    private static String texted() {
        return school().codes.get(PHONE);
    }

    private static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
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
