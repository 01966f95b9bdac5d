package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.smartenglish.wxapi.WXEntryActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.LoginActivity;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.activity.ResetPasswordTokenInvalidActivity;
import com.ef.core.engage.ui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.activity.TokenBindingActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The onboarding user's account (ui screens), one job after another on one app start (the app keeps process-wide
 * state: run in a JVM of its own): the sign-in's WeChat answer, Me, settings (sync, local data, feedback, language),
 * the profile (phone and WeChat binding), logout, an expired reset link and the sign-in by a texted code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingAccountTest {
    private static final String PHONE = "13900139000";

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
    public void newcomerLooksAfterTheAccount() {
        walker = new Walker(System.out);
        weChatsAnswerReachesTheWaitingSignIn();
        walker.walk("click:button1;click:passwordLogin;type:username=" + StartRoutes.ONBOARDING_USER_NAME
                + ";type:password=" + SchoolRoutes.PASSWORD + ";click:signin");
        assertEquals(CourseOverviewActivity.class, reach(CourseOverviewActivity.class, 30).getClass());
        meShowsTheMembersNameAndLevel();
        syncShowsTodayAsTheLastSync();
        trackingAndCellularDownloadsSwitchOff();
        deletingLocalDataConfirmsIt();
        suggestionIsSentAndTheNextFeedbackScreenWaitsForItsOwn();
        chineseChosenInSettingsIsTheUsersLanguage();
        profileBindsAPhoneAndShowsItMasked();
        profileBindsWeChatAndShowsItsName();
        logoutGoesBackToTheWelcomeScreen();
        expiredResetLinkShowsItsPage();
        codeTextedToTheBoundPhoneSignsIn();
    }

    /**
     * WeChat's answer to the sign-in request reaches the waiting WXEntryActivity; for a WeChat account bound to no member
     * the sign-in asks one more step (TokenBindingActivity, the sign-in screen that binds it); back leaves it (for the
     * sign-in screen, which shows an error dialog meanwhile).
     */
    private void weChatsAnswerReachesTheWaitingSignIn() {
        walker.launch(20);
        walker.walk("install:com.tencent.mm;click:memberEntry;click:entryWechat");
        assertEquals(WXEntryActivity.class, walker.top().getClass());
        assertEquals(TokenBindingActivity.class, walker.step("wxresp:walker-code").getClass());
        assertEquals(LoginActivity.class, walker.step("back").getClass());
    }

    private void meShowsTheMembersNameAndLevel() {
        Activity home = walker.step("tap:Me");
        assertEquals("newcomer", text(home, R.id.name));
        assertEquals("Level 1", text(home, R.id.level));
    }

    private void syncShowsTodayAsTheLastSync() {
        walker.walk("click:settings_icon_expanded;click:action_text_settings");
        Activity settings = walker.step("click:itemSync");
        assertEquals(SettingMenuActivity.class, settings.getClass());
        assertEquals("(Last time: Today)", text(settings, R.id.textViewLastSyncTime));
    }

    /** Turning tracking off (confirmed) and downloads over the cellular network off stores both settings. */
    private void trackingAndCellularDownloadsSwitchOff() {
        walker.walk("click:trackingSwitcher;click:button1;click:switcherDownloadCellular");
        assertFalse(((CompoundButton) walker.top().findViewById(R.id.trackingSwitcher)).isChecked());
        assertEquals("trackingDisabled", CacheDataManager.getInstance().getCacheValue("trackingConfiguration"));
        assertFalse(((CompoundButton) walker.top().findViewById(R.id.switcherDownloadCellular)).isChecked());
        assertEquals("cellularDataDisabled", CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration"));
    }

    private void deletingLocalDataConfirmsIt() {
        walker.walk("click:itemDeleteContent;click:button1");
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A suggestion reaches the school; a second feedback screen then waits for its own report. */
    private void suggestionIsSentAndTheNextFeedbackScreenWaitsForItsOwn() {
        walker.walk("click:itemProblemFeedback;click:prompt_add_screenshot;type:editTextDescription=More speaking lessons, please");
        assertEquals(SendFeedbackSuccessActivity.class, walker.step("click:btn_submit").getClass());
        SchoolRoutes.School school = (SchoolRoutes.School) BackendServer.running().store.get("school");
        assertTrue(String.valueOf(school.contactCases), school.contactCases.stream()
                .anyMatch(fields -> String.valueOf(fields.get("comments")).contains("More speaking lessons, please")));
        walker.step("click:btn_close");
        Activity second = walker.step("click:prompt_add_screenshot");
        assertEquals(SendFeedbackActivity.class, second.getClass());
        walker.step("wait:3");
        assertFalse(second.isFinishing());
        walker.walk("back;back");
    }

    /** Choosing Chinese brings the home back on its lesson tab; the user's language is Chinese and settings name it. */
    private void chineseChosenInSettingsIsTheUsersLanguage() {
        walker.walk("click:itemLanguage;tap:简体中文");
        assertEquals(CourseOverviewActivity.class, walker.top().getClass());
        assertTrue(EFDroidApp.get().getDomainProvider().getUser().getCurrentLanguage().getCultureCode().startsWith("zh"));
        walker.walk("tap:Me;click:settings_icon_expanded;click:action_text_settings");
        assertEquals("简体中文", text(walker.top(), R.id.currentLanguageName));
        walker.step("back");
    }

    /** The number, with the code texted to it, is bound to the member and shown masked on the profile. */
    private void profileBindsAPhoneAndShowsItMasked() {
        walker.walk("click:settings_icon_expanded;click:action_text_edit_profile;click:textviewPhone;type:phoneNumber="
                + PHONE + ";click:sendCode");
        walker.walk("type:phoneCode=" + texted() + ";click:confirm");
        Activity profile = reach(ProfileActivity.class, 10);
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("139****9000", text(profile, R.id.phoneNumberText));
        assertEquals(PHONE, school().phones.get(StartRoutes.ONBOARDING_MEMBER_ID));
    }

    /** WeChat's answer to the binding request binds the identity; the profile shows its name. */
    private void profileBindsWeChatAndShowsItsName() {
        walker.walk("click:textviewWeChat;wxresp:wx-code-1");
        assertEquals(ProfileActivity.class, walker.top().getClass());
        assertEquals("WeChat wx-code-1", text(walker.top(), R.id.weChatIdText));
    }

    private void logoutGoesBackToTheWelcomeScreen() {
        assertEquals(WelcomeActivity.class, walker.step("click:itemLogout").getClass());
    }

    /** A reset link whose password has changed since (its digest no longer matches) opens the expired-link page. */
    private void expiredResetLinkShowsItsPage() {
        String token = Base64.encodeToString((StartRoutes.ONBOARDING_MEMBER_ID + ":1:0").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        walker.step("open:http://127.0.0.1:" + Walker.PORT + StartRoutes.APP_LINK + "resetpwd?token=" + token);
        assertEquals(ResetPasswordTokenInvalidActivity.class, reach(ResetPasswordTokenInvalidActivity.class, 10).getClass());
        walker.step("back");
    }

    /** The code texted to the bound number signs the member in; the sign-in's member id names the member's preferences. */
    private void codeTextedToTheBoundPhoneSignsIn() {
        walker.walk("click:memberEntry;type:phoneNumber=" + PHONE + ";click:sendCode");
        walker.walk("type:phoneCode=" + texted() + ";click:phoneLogin");
        assertEquals(CourseOverviewActivity.class, reach(CourseOverviewActivity.class, 30).getClass());
        assertTrue(EFDroidApp.get().getDomainProvider().hasStringSP(String.valueOf(StartRoutes.ONBOARDING_MEMBER_ID),
                "bind_wechat_union_id"));
    }

    /** Lets the app work, as a user waits, until the screen is on top (at most the seconds); returns the top screen. */
    private Activity reach(Class<? extends Activity> screen, int seconds) {
        for (int i = 0; i < seconds && walker.top().getClass() != screen; i++) {
            walker.step("wait:1");
        }
        return walker.top();
    }

    /** The code the school last texted to the number (the user reads it from the text message). */
    private String texted() {
        return school().codes.get(PHONE);
    }

    private static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
