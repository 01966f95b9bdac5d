/*
 * Stand-in for the school's web sign-in page that the app's WebLoginActivity opens
 * (<secure host>/ecplatform/page/app-login?lng=..): a plain HTML form of user name and password. Its post checks
 * the school's accounts (SchoolRoutes.School), opens a session there and in the classroom module's backend
 * (Evc2015Routes, which is given the same accounts) and sends the browser on to
 * engage://app/auth/loggedin?<Base64 of the session JSON>, the link LoginWebView takes the session from.
 * The session names the hosts the app goes on with as bare host:port. Some of the app's paths drop the port
 * (StringUtil.filterRawHost) and reach them as http://127.0.0.1 and https://127.0.0.1, so fronts on ports 80
 * and 443 (TLS with a self-signed certificate for 127.0.0.1, whose key store trustStore() writes for the test
 * JVM to trust), started with the stand-in, pass those requests on to the running stand-in; the app's secure
 * host (res/values/strings_hosts.xml) is the 443 front.
 * It also holds the accounts besides learner (an onboarding user, a study-plan user, a level-zero user, onboarding
 * twins of those two and of the Phoenix study-plan user, and a placement user without enrollment on data store "cn1"), English texts of the app's own blurbs
 * (ApplicationBlurbs), made from their names (a closing COMMA or COLON as that mark; those the app formats or cuts with the specifiers it fills), for the
 * school's blurb service, and the school's account services:
 * password login (sessions here and in the classroom module, as the web sign-in), verification codes sent to a
 * mobile number (printed on the log in place of a text message) and sign-in by them, passwords checked and reset
 * by password tokens (a link into the app printed on the log, as a mail; the token names the member, its time and
 * a digest of the password, so it stays valid across restarts until used, the password changes or a day passes),
 * binding mobile numbers and WeChat identities, portraits, QR sign-in of the web site, push client ids and
 * member settings; and the legal pages (privacy policy, terms and conditions) that the app's legal screen shows.
 */
package backend;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StartRoutes implements BackendServer.Routes {

    public static final String LOGIN_PAGE = "/ecplatform/page/app-login";
    /** The legal pages (res/values: new_privacy_policy_path, terms_and_conditions_path) under one prefix. */
    public static final String LEGAL_PAGES = "/legal/";
    public static final String ONBOARDING_USER_NAME = "newcomer";
    public static final int ONBOARDING_MEMBER_ID = 10002;
    /** A member whose study context enables the study plan. */
    public static final String STUDY_PLAN_USER_NAME = "planner";
    public static final int STUDY_PLAN_MEMBER_ID = 10003;
    /** A study-plan member whose course unlocks by stage (the Phoenix study plan: certificates). */
    public static final String PHOENIX_USER_NAME = "stager";
    public static final int PHOENIX_MEMBER_ID = 10006;
    /** A member in the beginners' (level-zero) programme. */
    public static final String LEVEL_ZERO_USER_NAME = "starter";
    public static final int LEVEL_ZERO_MEMBER_ID = 10004;
    /** Onboarding twins of planner, stager and starter: the same study contexts, plus features.onboardingEnable. */
    public static final String ONBOARDING_STUDY_PLAN_USER_NAME = "newplanner";
    public static final int ONBOARDING_STUDY_PLAN_MEMBER_ID = 10007;
    public static final String ONBOARDING_PHOENIX_USER_NAME = "newstager";
    public static final int ONBOARDING_PHOENIX_MEMBER_ID = 10008;
    public static final String ONBOARDING_LEVEL_ZERO_USER_NAME = "newstarter";
    public static final int ONBOARDING_LEVEL_ZERO_MEMBER_ID = 10009;
    /** An onboarding study-plan member whose plan is made and whose study plan's legal disclaimer is due. */
    public static final String ONBOARDING_DISCLAIMER_USER_NAME = "newsigner";
    public static final int ONBOARDING_DISCLAIMER_MEMBER_ID = 10010;
    /** A member with no enrollment, on data store "cn1": placement comes first. */
    public static final String PLACEMENT_USER_NAME = "placement";
    public static final int PLACEMENT_MEMBER_ID = 10005;
    /** The mobile number bound to learner. */
    public static final String LEARNER_PHONE = "13800138000";
    public static final String RESET_PAGE = "/resetpassword";
    /** The links the app opens (AppLinkHandlingActivity): launchapp/resetpwd?token=... */
    public static final String APP_LINK = "/launchapp/";
    public static final String PORTRAITS = "/portraits/";
    public static final String QR_PAGE = "/qrlogin";
    /** The school's error for a sign-in QR code scanned before (the app tells the user so). */
    static final int QR_CODE_USED = 5000;
    /** The error codes the app tells apart (DomainConstants). */
    public static final int ERROR_INVALID_PHONE = 2000;
    public static final int ERROR_INVALID_CODE = 2100;
    public static final int ERROR_EXPIRED_CODE = 2101;
    public static final int ERROR_WRONG_PASSWORD = 2200;
    public static final int ERROR_SECURITY_CODE = 2201;
    public static final int ERROR_ALREADY_BOUND = 3000;
    public static final int ERROR_LOGIN_NOT_EXISTED = 3002;
    private static final long PASSWORD_TOKEN_MILLIS = 24 * 60 * 60 * 1000L;
    private static final char[] KEY_STORE_PASSWORD = "stand-in".toCharArray();
    /** PKCS12 key store: an EC key and its self-signed certificate for 127.0.0.1. */
    private static final String KEY_STORE = "MIIEBAIBAzCCA64GCSqGSIb3DQEHAaCCA58EggObMIIDlzCCAS4GCSqGSIb3DQEHAaCCAR8EggEbMIIBFzCCARMGCyqGSIb3DQEM"
            + "CgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBRqPrpnINqxcoSsEPnoe7wFBTCwjQICJxACASAwDAYIKoZI"
            + "hvcNAgkFADAdBglghkgBZQMEASoEEOiVo661i4uZq4tBT9SBvukEUI954hx3cVx4RzZ1FBkj47e/K/FQ3NFF5uDWEBq446CHStKM"
            + "2lFCQkWDw+wQL1zTiGLkFcsBxEFmgEWaRCcOMlxOUtw2YQ32WFjfid54vMODMUQwHwYJKoZIhvcNAQkUMRIeEABzAHQAYQBuAGQA"
            + "LQBpAG4wIQYJKoZIhvcNAQkVMRQEElRpbWUgMTc5NzM4NjgzNjczMjCCAmEGCSqGSIb3DQEHBqCCAlIwggJOAgEAMIICRwYJKoZI"
            + "hvcNAQcBMGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBRaFqSjeCAcfGGCnALXb6APfKnOGQICJxACASAwDAYIKoZIhvcN"
            + "AgkFADAdBglghkgBZQMEASoEEKfJjtxrJ145aFjqOHBbLk6AggHQfin8f5ZnLk+qA/KQNmaicAs+6byiDBX8wfio77OlKcmMYWrQ"
            + "qbSfazmJYpGpzfvBz6+PInA3o3oe2VVxHgVsfMaSG0lNO1b7thV4REj+zubTQvLn4OiCj4Jx4L6Pqu2fGCL7aqU4Lphs7rZl5sq3"
            + "c6XJpgKO7kSGujM8WrIa6aFA56JGvSqNWQNCiaW8P3iFXk9dBllgt5P3FXB21EZjp8WumzKZtx0x72MlULwMHC10OSWPRqM3nxrg"
            + "OrFlZYXRWFP/nCx6upJx/N7iPGRRxhgB9RCOQG3UUK+hWv7s7FAVALx2HzrH77jyxtB+gCaKj+YpGuwmga3ei4Zd3/u5ztjdMMY4"
            + "CfPWBK6C6CX0Qz5zSmVqOpERdaAE1rl5o7PC7/gb0ringdc6ALb9yJQ8Yp3/r3HB/X++1ftqZvUQ0TaxShdgL7+nEBXgzmWzRk3O"
            + "PuHtWtVuNxNShyBV/rnnGdAL8PH/UFqwPwdirqL4dWzqMK8EXsex6k05CQ/i0YCdkecYtT4LkTZYVc3cFUAzzq5hk15tb+di1L6O"
            + "e09PQKV1wXI8MvEubYLI/UkjrusJO1JZEQ7EdaJo5koJmOWYlRAuZmXaMErSH7fnxV0JTt0wTTAxMA0GCWCGSAFlAwQCAQUABCDn"
            + "6zC1/ye4Xqmk6EWVY8w+UOjzo0P9nuJLA768DmSkAQQUEk8GW5w9hGMjN08Pxh0LeOVpntYCAicQ";
    /**
     * The texts of the blurbs that the app formats or cuts: a specifier for each argument it passes (String.format),
     * the "%s"/"%d" it replaces itself, a number it looks for in the result.
     */
    private static final Map<ApplicationBlurbs, String> FORMATS = new java.util.EnumMap<>(ApplicationBlurbs.class);
    static {
        FORMATS.put(ApplicationBlurbs.BLURB_AUTHENTICATION_SECURITY_CODE_TITLE, "Enter your security code. No code? Call %s");
        FORMATS.put(ApplicationBlurbs.BLURB_SECURITY_CODE_PHONE_NUMBER, "4008200000");
        FORMATS.put(ApplicationBlurbs.BLURB_ALREADY_BOUND_BODY, "This mobile number is already bound to %s.");
        FORMATS.put(ApplicationBlurbs.BLURB_WECHAT_ID_ALREADY_BOUND, "This WeChat account is already bound to %s.");
        FORMATS.put(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_DETAIL, "The download is %s MB.");
        FORMATS.put(ApplicationBlurbs.BLURB_MOD_LOSE_STAR, "You will lose %d star.");
        FORMATS.put(ApplicationBlurbs.BLURB_MOD_LOSE_STARS, "You will lose %d stars.");
        FORMATS.put(ApplicationBlurbs.BLURB_ACCESS_PERMISSION, "You need to give access to the %s to complete this activity. Please change the app's permissions in Settings.");
        FORMATS.put(ApplicationBlurbs.BLURBS_LEGAL_DISCLAIMER_AGREE_DATE, "You agreed on %s");
        FORMATS.put(ApplicationBlurbs.BLURBS_ACQUIRED_INFO, "%1$s: you got the %2$s badge on %3$s");
        FORMATS.put(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_COMPLETED, "You completed %s lessons");
        FORMATS.put(ApplicationBlurbs.BLURB_CONTINUOUSLY_CHECKED_IN_N_DAYS, "You checked in %s days in a row");
        FORMATS.put(ApplicationBlurbs.BLURB_CHECK_IN_DAYS, "%d days in a row");
        FORMATS.put(ApplicationBlurbs.BLURB_CHECKED_IN_DAYS, "Checked in %s days");
        FORMATS.put(ApplicationBlurbs.BLURB_DAYS_IN_ROW, "%s days in a row");
        FORMATS.put(ApplicationBlurbs.BLURB_COMPLETE_MODULE_MINUTE_AGO, "Completed a module %s minutes ago");
        FORMATS.put(ApplicationBlurbs.BLURB_COMPLETE_MODULE_HOUR_AGO, "Completed a module %s hours ago");
        FORMATS.put(ApplicationBlurbs.BLURB_COMPLETE_MODULE_DAY_AGO, "Completed a module %s days ago");
        FORMATS.put(ApplicationBlurbs.BLURB_PASS_CURRENT_STAGE, "To pass %s,");
        FORMATS.put(ApplicationBlurbs.BLURB_PASS_CURRENT_STAGE_IN, "you will pass it in %s days");
        FORMATS.put(ApplicationBlurbs.BLURB_DAYS_LEFT_NAME, "%s left");
        FORMATS.put(ApplicationBlurbs.BLURB_ACADEMIC_RECOMMENDATION, "We recommend %1$s online lessons and %2$s classes a week.");
        FORMATS.put(ApplicationBlurbs.BLURB_RESET_CONTENT, "Your goal is back to %1$s lessons and %2$s hours a week.");
        FORMATS.put(ApplicationBlurbs.BLURB_LEVEL_ZERO_HELPS_YOU, "How it helps you with %s");
        FORMATS.put(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_N_DAYS_WARM_UP_END, "Your %s days of warm-up have ended");
        FORMATS.put(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_DAY_PASSED, "Day %1$s of %2$s");
        FORMATS.put(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_PERCENT_COMPLETED, "%s completed");
        FORMATS.put(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_EXPIRE_TIPS, "Your course ends in %s");
        FORMATS.put(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_EXPIRE_TIPS_DAYS_PLACEHOLDER, "%d days");
        FORMATS.put(ApplicationBlurbs.BLURB_UNIT_COMPLETED, "%s completed");
        FORMATS.put(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_NOW_SHE_IS_ABLE_TO, "Now %s is able to:");
        FORMATS.put(ApplicationBlurbs.BLURB_WORDS_FOUND_FORMAT, "%1$s of %2$s words found");
        FORMATS.put(ApplicationBlurbs.BLURB_FEEDBACK_READY, "Feedback is ready: %s");
        FORMATS.put(ApplicationBlurbs.BLURB_FORMATTED_WORDS, "%s words");
        FORMATS.put(ApplicationBlurbs.BLURB_FORMATTED_WORD, "%s word");
        FORMATS.put(ApplicationBlurbs.BLURB_LESSON_COMPLETED_LESSON, "You completed %s lessons");
        FORMATS.put(ApplicationBlurbs.BLURB_LESSON_NEXT_BADGE, "%s more lessons to your next badge");
        FORMATS.put(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_BADGE_ACQURED, "You got the %s badge");
        FORMATS.put(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_HAVE_CONTINUOUSLY_DAYS, "You checked in %s days in a row");
        FORMATS.put(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_ANOTHER_DAYS, "Check in %s more days for the next badge");
        // Not formatted: the writing players' instruction overlay, whose text a name can't make.
        FORMATS.put(ApplicationBlurbs.BLURB_INSTRUCTION_BODY, "Write your answer, then send it: a teacher reads it and sends you feedback.");
    }
    private static HttpServer httpFront;
    private static HttpsServer httpsFront;

    @Override
    public void register(BackendServer server) {
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        school.accounts.put(ONBOARDING_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(ONBOARDING_MEMBER_ID)});
        school.onboarding.add(ONBOARDING_MEMBER_ID);
        for (ApplicationBlurbs blurb : ApplicationBlurbs.values()) {
            String words = blurb.name().replaceFirst("^BL(URB|UBR)_", "").replace('_', ' ').toLowerCase()
                    .replaceFirst(" comma$", ",").replaceFirst(" colon$", ":");
            school.blurbs.putIfAbsent(blurb.getBlurbId(), Character.toUpperCase(words.charAt(0)) + words.substring(1));
        }
        FORMATS.forEach((blurb, text) -> school.blurbs.put(blurb.getBlurbId(), text));
        school.accounts.put(STUDY_PLAN_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(STUDY_PLAN_MEMBER_ID)});
        school.studyPlan.add(STUDY_PLAN_MEMBER_ID);
        school.accounts.put(PHOENIX_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(PHOENIX_MEMBER_ID)});
        school.studyPlan.add(PHOENIX_MEMBER_ID);
        school.phoenix.add(PHOENIX_MEMBER_ID);
        school.accounts.put(LEVEL_ZERO_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(LEVEL_ZERO_MEMBER_ID)});
        school.levelZero.add(LEVEL_ZERO_MEMBER_ID);
        school.accounts.put(ONBOARDING_STUDY_PLAN_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(ONBOARDING_STUDY_PLAN_MEMBER_ID)});
        school.studyPlan.add(ONBOARDING_STUDY_PLAN_MEMBER_ID);
        school.onboarding.add(ONBOARDING_STUDY_PLAN_MEMBER_ID);
        // It agreed to the study plan's legal disclaimer a week ago (the settings offer its notice).
        school.legalConfirmed.put(ONBOARDING_STUDY_PLAN_MEMBER_ID, String.valueOf(System.currentTimeMillis() - 7 * 86_400_000L));
        school.accounts.put(ONBOARDING_PHOENIX_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(ONBOARDING_PHOENIX_MEMBER_ID)});
        school.studyPlan.add(ONBOARDING_PHOENIX_MEMBER_ID);
        school.phoenix.add(ONBOARDING_PHOENIX_MEMBER_ID);
        school.onboarding.add(ONBOARDING_PHOENIX_MEMBER_ID);
        school.accounts.put(ONBOARDING_LEVEL_ZERO_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(ONBOARDING_LEVEL_ZERO_MEMBER_ID)});
        school.levelZero.add(ONBOARDING_LEVEL_ZERO_MEMBER_ID);
        school.onboarding.add(ONBOARDING_LEVEL_ZERO_MEMBER_ID);
        school.accounts.put(ONBOARDING_DISCLAIMER_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(ONBOARDING_DISCLAIMER_MEMBER_ID)});
        school.studyPlan.add(ONBOARDING_DISCLAIMER_MEMBER_ID);
        school.onboarding.add(ONBOARDING_DISCLAIMER_MEMBER_ID);
        school.legalDue.add(ONBOARDING_DISCLAIMER_MEMBER_ID);
        // Its plan (level 1 at 2 hours a week) was confirmed a week ago.
        JsonObject plan = new JsonObject();
        plan.addProperty("levelId", 1001);
        plan.addProperty("hoursPerWeek", 2);
        plan.addProperty("confirmedOn", java.time.LocalDate.now().minusDays(7).toString());
        school.studyPlans.put(ONBOARDING_DISCLAIMER_MEMBER_ID, plan);
        school.accounts.put(PLACEMENT_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(PLACEMENT_MEMBER_ID)});
        school.dataStores.put(PLACEMENT_MEMBER_ID, "cn1");
        school.legalDue.add(PLACEMENT_MEMBER_ID);
        school.phones.put(SchoolRoutes.MEMBER_ID, LEARNER_PHONE);
        try {
            // The app's secure host (res/values/strings_hosts.xml) is the 443 front, reached before any sign-in.
            startFronts();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        Evc2015Routes.Evc2015 classrooms = Evc2015Routes.evc2015(server);
        school.accounts.forEach((name, account) -> classrooms.accounts.put(name, new Evc2015Routes.Account(account[0], account[1])));
        server.route("GET", LOGIN_PAGE, request -> page(""));
        server.route("POST", LOGIN_PAGE, request -> signIn(school, classrooms, request));
        server.route("GET", LEGAL_PAGES, request -> legalPage(request.path.substring(LEGAL_PAGES.length())));
        String path = SchoolRoutes.SERVICE_PATH;
        server.route("POST", path + "login", request -> account(school, request, (sub, memberId) -> login(school, classrooms, sub, "http://" + request.header("Host"))));
        server.route("POST", path + "signin", request -> account(school, request, (sub, memberId) -> phoneSignIn(school, classrooms, sub)));
        server.route("POST", path + "verification/send", request -> account(school, request, (sub, memberId) -> sendCode(school, sub)));
        server.route("POST", path + "verification/verifypassword", request -> account(school, request, (sub, memberId) -> {
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", passwordOf(school, memberId).equals(string(sub, "currentPassword")));
            return SchoolRoutes.answer(response);
        }));
        server.route("POST", path + "verification/generatepasswordtoken", request -> account(school, request, (sub, memberId) -> passwordToken(school, sub, memberId)));
        server.route("POST", path + "verification/checkpasswordtoken", request -> account(school, request, (sub, memberId) -> {
            JsonObject response = new JsonObject();
            response.addProperty("status", tokenStatus(school, string(sub, "passwordToken")));
            return SchoolRoutes.answer(response);
        }));
        server.route("POST", path + "verification/setpassword", request -> account(school, request, (sub, memberId) -> setPassword(school, classrooms, sub)));
        server.route("POST", path + "verification/bind", request -> account(school, request, (sub, memberId) -> bind(school, sub, memberId)));
        server.route("POST", path + "verification/unbind", request -> account(school, request, (sub, memberId) -> unbind(school, sub, memberId)));
        server.route("POST", path + "verification/getlogins", request -> account(school, request, (sub, memberId) -> logins(school, memberId)));
        server.route("POST", path + "verification/getthirdpartyidentity", request -> account(school, request, (sub, memberId) -> wechatIdentity(sub, "http://" + request.header("Host"))));
        server.route("POST", path + "ec_resetpassword", request -> account(school, request, (sub, memberId) -> {
            JsonObject response = new JsonObject();
            response.addProperty("showResetPasswordPopup", school.resetDue.contains(memberId));
            response.addProperty("resetPasswordUrl", RESET_PAGE + "?user=" + SchoolRoutes.userNameOf(school, memberId));
            return SchoolRoutes.answer(response);
        }));
        server.route("POST", path + "uploadportrait", request -> account(school, request, (sub, memberId) -> uploadPortrait(school, sub, memberId)));
        server.route("GET", PORTRAITS, request -> {
            byte[] portrait = school.portraits.get(Integer.parseInt(request.path.replaceAll("\\D", "")));
            return portrait == null ? BackendServer.Response.json(404, "{\"error\":\"no portrait\"}")
                    : BackendServer.Response.bytes("image/png", portrait);
        });
        server.route("POST", path + "loginbyqrcode", request -> account(school, request, (sub, memberId) -> {
            String qrCode = qrCodeIn(string(sub, "qrcode"));
            String signedIn = school.qrCodes.get(qrCode);
            if (signedIn == null) {
                return SchoolRoutes.error(SchoolRoutes.ERROR_NOT_FOUND, "Unknown QR code");
            } else if (!signedIn.isEmpty()) {
                return SchoolRoutes.error(QR_CODE_USED, "QR code already scanned");
            }
            school.qrCodes.put(qrCode, SchoolRoutes.userNameOf(school, memberId));
            return SchoolRoutes.answer(new JsonObject());
        }));
        server.route("GET", QR_PAGE, request -> qrPage(school, request));
        server.route("POST", path + "switchgetuiclienttoken", request -> account(school, request, (sub, memberId) -> {
            if (sub.has("bind") && sub.get("bind").getAsBoolean()) {
                school.pushClients.put(memberId, string(sub, "clientId"));
            } else {
                school.pushClients.remove(memberId, string(sub, "clientId"));
            }
            return SchoolRoutes.answer(new JsonObject());
        }));
        server.route("POST", path + "ec_updatemembersetting", request -> account(school, request, (sub, memberId) -> {
            school.settings.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>())
                    .put(string(sub, "settingKey"), string(sub, "value"));
            // The level-zero member that starts a new journey has finished its beginners' programme.
            if ("EC.Level0.Finished".equals(string(sub, "settingKey")) && "true".equals(string(sub, "value"))) {
                school.levelZero.remove(memberId);
            }
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", true);
            return SchoolRoutes.answer(response);
        }));
        server.route("GET", RESET_PAGE, request -> resetPage(request.query.getOrDefault("user", ""), ""));
        server.route("POST", RESET_PAGE, request -> resetLink(school, request));
        server.route("GET", APP_LINK, request -> BackendServer.Response.bytes("text/html; charset=utf-8",
                "<html><body><h1>Smart English</h1><p>Open this link on your phone.</p></body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    private interface AccountService {
        BackendServer.Response answer(JsonObject request, Integer memberId) throws IOException, GeneralSecurityException;
    }

    /** The service request and the signed-in member (null without a token; an unknown token is refused). */
    private static BackendServer.Response account(SchoolRoutes.School school, BackendServer.Request request,
                                                  AccountService service) throws IOException, GeneralSecurityException {
        if (school.unreachableHosts.contains(request.header("Host"))) {
            return SchoolRoutes.error(SchoolRoutes.ERROR_HOST_UNREACHABLE, "Host unreachable");
        }
        JsonObject body = request.body.length == 0 ? new JsonObject() : JsonParser.parseString(request.bodyString()).getAsJsonObject();
        JsonObject sub = body.has("serviceRequest") && body.get("serviceRequest").isJsonObject()
                ? body.getAsJsonObject("serviceRequest") : new JsonObject();
        Integer memberId = null;
        if (sub.has("token") && !sub.get("token").isJsonNull()) {
            memberId = school.sessions.get(sub.get("token").getAsString());
            if (memberId == null) {
                return BackendServer.Response.json(403, "{\"error\":\"invalid token\"}");
            }
        }
        return service.answer(sub, memberId);
    }

    private static String string(JsonObject sub, String name) {
        return sub.has(name) && !sub.get(name).isJsonNull() ? sub.get(name).getAsString() : "";
    }

    private static String passwordOf(SchoolRoutes.School school, Integer memberId) {
        String[] account = memberId == null ? null : school.accounts.get(SchoolRoutes.userNameOf(school, memberId));
        return account == null ? "" : account[0];
    }

    private static Integer memberByPhone(SchoolRoutes.School school, String phone) {
        for (Map.Entry<Integer, String> bound : school.phones.entrySet()) {
            if (bound.getValue().equals(phone)) {
                return bound.getKey();
            }
        }
        return null;
    }

    /**
     * A session for the member in the school and in the classroom module, on the host given (or, with none,
     * the forwarding fronts as bare host:port); a member other than the placement user is enrolled at first.
     * Its token is a JWT naming the member as "speaker_id", the claim the speech scorer reads.
     */
    private static JsonObject openSession(SchoolRoutes.School school, Evc2015Routes.Evc2015 classrooms, int memberId,
                                          String host) throws IOException, GeneralSecurityException {
        JsonObject claims = new JsonObject();
        claims.addProperty("speaker_id", String.valueOf(memberId));
        claims.addProperty("jti", UUID.randomUUID().toString());
        String token = jwt(claims);
        school.sessions.put(token, memberId);
        classrooms.sessions.put(token, String.valueOf(memberId));
        if (!school.dataStores.containsKey(memberId)) {
            school.enrollments.putIfAbsent(memberId, new int[]{SchoolRoutes.COURSE_ID, 1001, 0, 0});
        }
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("sessionId", UUID.randomUUID().toString());
        session.addProperty("memberId", memberId);
        session.addProperty("dataStore", school.dataStores.getOrDefault(memberId, "hk"));
        // The classroom module reaches the session's host without its port: the fronts serve it.
        startFronts();
        session.addProperty("http", host == null ? "127.0.0.1:80" : host);
        session.addProperty("https", host == null ? "127.0.0.1:443" : host);
        return session;
    }

    /** The password login of the debug and Flutter logins: the session on the host the request reached. */
    private static BackendServer.Response login(SchoolRoutes.School school, Evc2015Routes.Evc2015 classrooms,
                                                JsonObject sub, String host) throws IOException, GeneralSecurityException {
        String[] account = school.accounts.get(string(sub, "userName"));
        if (account == null || !account[0].equals(string(sub, "password"))) {
            return SchoolRoutes.error(SchoolRoutes.ERROR_BAD_CREDENTIALS, "Invalid user name or password");
        }
        return SchoolRoutes.answer(openSession(school, classrooms, Integer.parseInt(account[1]), host));
    }

    /**
     * Sends a verification code to a mobile number (11 digits from 1): four digits made from the number and
     * how many codes it was sent, printed on the log in place of a text message.
     */
    private static BackendServer.Response sendCode(SchoolRoutes.School school, JsonObject sub) {
        String phone = string(sub, "mobile");
        if (!phone.matches("1\\d{10}")) {
            return SchoolRoutes.error(ERROR_INVALID_PHONE, "Invalid mobile number");
        }
        int sent = school.codesSent.merge(phone, 1, Integer::sum);
        String code = String.format("%04d", Math.floorMod(("code:" + phone + ":" + sent).hashCode(), 10_000));
        school.codes.put(phone, code);
        System.out.println("stand-in: verification code " + code + " for " + phone + " (" + string(sub, "verificationType") + ")");
        return SchoolRoutes.answer(new JsonObject());
    }

    /** Null when the code is the one last sent to the number (and uses it up), else the error to answer. */
    private static BackendServer.Response checkCode(SchoolRoutes.School school, String phone, String code) {
        if (!phone.matches("1\\d{10}")) {
            return SchoolRoutes.error(ERROR_INVALID_PHONE, "Invalid mobile number");
        }
        if (code.isEmpty() || !school.codes.remove(phone, code)) {
            return SchoolRoutes.error(ERROR_INVALID_CODE, "Invalid verification code");
        }
        return null;
    }

    /**
     * Signs in by a mobile number and its code, or by a WeChat identity bound to a member. A number bound to
     * no member (or no number at all) signs in a lead, who is no member and gets only a lead token.
     */
    private static BackendServer.Response phoneSignIn(SchoolRoutes.School school, Evc2015Routes.Evc2015 classrooms,
                                                      JsonObject sub) throws IOException, GeneralSecurityException {
        String phone = string(sub, "mobile");
        String identity = string(sub, "thirdPartyIdentity");
        Integer memberId = null;
        if (!phone.isEmpty() || !string(sub, "verificationCode").isEmpty()) {
            BackendServer.Response refused = checkCode(school, phone, string(sub, "verificationCode"));
            if (refused != null) {
                return refused;
            }
            memberId = memberByPhone(school, phone);
        } else if (!identity.isEmpty()) {
            String unionId = unionIdOf(identity);
            for (Map.Entry<Integer, String[]> bound : school.wechat.entrySet()) {
                if (bound.getValue()[0].equals(unionId)) {
                    memberId = bound.getKey();
                }
            }
            if (memberId == null) {
                return SchoolRoutes.error(ERROR_LOGIN_NOT_EXISTED, "No member has this WeChat account");
            }
        }
        JsonObject response;
        if (memberId == null) {
            response = new JsonObject();
            response.addProperty("dataStore", "cn1");
            startFronts();
        } else {
            response = openSession(school, classrooms, memberId, null);
            response.remove("http");
        }
        // A URL with its scheme: a lead's is the base URL of the account pages (and of tracking).
        response.addProperty("https", "https://127.0.0.1");
        response.addProperty("isMember", memberId != null);
        response.addProperty("dodToken", UUID.randomUUID().toString());
        return SchoolRoutes.answer(response);
    }

    /**
     * A password token for the signed-in member who gives the password, or for the member bound to a number
     * whose code is given; it names the member, when it was issued and a digest of the password it may change.
     */
    private static BackendServer.Response passwordToken(SchoolRoutes.School school, JsonObject sub, Integer memberId) {
        if (!string(sub, "securityCode").isEmpty()) {
            return SchoolRoutes.error(ERROR_SECURITY_CODE, "Invalid security code");
        }
        if (!string(sub, "mobile").isEmpty() || !string(sub, "verificationCode").isEmpty()) {
            BackendServer.Response refused = checkCode(school, string(sub, "mobile"), string(sub, "verificationCode"));
            if (refused != null) {
                return refused;
            }
            memberId = memberByPhone(school, string(sub, "mobile"));
            if (memberId == null) {
                return SchoolRoutes.error(ERROR_INVALID_PHONE, "No member has this mobile number");
            }
        } else if (memberId == null || !passwordOf(school, memberId).equals(string(sub, "currentPassword"))) {
            return SchoolRoutes.error(ERROR_WRONG_PASSWORD, "Wrong password");
        }
        JsonObject response = new JsonObject();
        response.addProperty("isSuccess", true);
        response.addProperty("passwordToken", issueToken(school, memberId));
        return SchoolRoutes.answer(response);
    }

    private static String issueToken(SchoolRoutes.School school, int memberId) {
        long issued = System.currentTimeMillis();
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString((memberId + ":" + issued + ":"
                + digest(passwordOf(school, memberId) + ":" + memberId + ":" + issued)).getBytes(StandardCharsets.UTF_8));
        System.out.println("stand-in: password link for " + SchoolRoutes.userNameOf(school, memberId) + ": "
                + "http://127.0.0.1:" + BackendServer.running().port() + APP_LINK + "resetpwd?token=" + token);
        return token;
    }

    /** Valid; Used once it set a password; Expired when the password changed since or after a day; else Wrong. */
    private static String tokenStatus(SchoolRoutes.School school, String token) {
        String[] parts;
        try {
            parts = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            return "Wrong";
        }
        if (parts.length != 3 || !parts[0].matches("\\d+") || !parts[1].matches("\\d+")
                || SchoolRoutes.userNameOf(school, Integer.parseInt(parts[0])).isEmpty()) {
            return "Wrong";
        }
        if (school.usedPasswordTokens.contains(token)) {
            return "Used";
        }
        if (!parts[2].equals(digest(passwordOf(school, Integer.parseInt(parts[0])) + ":" + parts[0] + ":" + parts[1]))
                || System.currentTimeMillis() - Long.parseLong(parts[1]) > PASSWORD_TOKEN_MILLIS) {
            return "Expired";
        }
        return "Valid";
    }

    private static String digest(String text) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new java.math.BigInteger(1, hash)).substring(0, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Response setPassword(SchoolRoutes.School school, Evc2015Routes.Evc2015 classrooms,
                                                      JsonObject sub) {
        String token = string(sub, "passwordToken");
        String status = tokenStatus(school, token);
        if (!status.equals("Valid")) {
            return SchoolRoutes.error(status.equals("Wrong") ? ERROR_INVALID_CODE : ERROR_EXPIRED_CODE, "The link is " + status.toLowerCase());
        }
        String newPassword = string(sub, "newPassword");
        if (newPassword.isEmpty()) {
            return SchoolRoutes.error(ERROR_WRONG_PASSWORD, "The new password is empty");
        }
        String memberId = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split(":")[0];
        String userName = SchoolRoutes.userNameOf(school, Integer.parseInt(memberId));
        school.usedPasswordTokens.add(token);
        school.accounts.put(userName, new String[]{newPassword, memberId});
        classrooms.accounts.put(userName, new Evc2015Routes.Account(newPassword, memberId));
        JsonObject response = new JsonObject();
        response.addProperty("userName", userName);
        return SchoolRoutes.answer(response);
    }

    /** Binds a mobile number (with its code) or a WeChat identity to the member, unless another member has it. */
    private static BackendServer.Response bind(SchoolRoutes.School school, JsonObject sub, Integer memberId) {
        if (memberId == null) {
            return BackendServer.Response.json(403, "{\"error\":\"invalid token\"}");
        }
        String phone = string(sub, "mobile");
        String identity = string(sub, "thirdPartyIdentity");
        Integer owner = null;
        if (phone.isEmpty() && string(sub, "verificationCode").isEmpty() && !identity.isEmpty()) {
            String unionId = unionIdOf(identity);
            for (Map.Entry<Integer, String[]> bound : school.wechat.entrySet()) {
                owner = bound.getValue()[0].equals(unionId) ? bound.getKey() : owner;
            }
            if (owner == null || owner == memberId) {
                school.wechat.put(memberId, new String[]{unionId, nicknameOf(identity)});
            }
        } else {
            BackendServer.Response refused = checkCode(school, phone, string(sub, "verificationCode"));
            if (refused != null) {
                return refused;
            }
            owner = memberByPhone(school, phone);
            if (owner == null || owner == memberId) {
                school.phones.put(memberId, phone);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("boundUserName", SchoolRoutes.userNameOf(school, owner == null ? memberId : owner));
        if (owner != null && owner != memberId.intValue()) {
            response.addProperty("errorCode", ERROR_ALREADY_BOUND);
            response.addProperty("errorDescription", "Bound to another account");
        }
        return SchoolRoutes.answer(response);
    }

    /** Unbinds the member's WeChat account, or its mobile number given with its code. */
    private static BackendServer.Response unbind(SchoolRoutes.School school, JsonObject sub, Integer memberId) {
        if (memberId == null) {
            return BackendServer.Response.json(403, "{\"error\":\"invalid token\"}");
        }
        String unionId = string(sub, "wechatUnionId");
        if (!unionId.isEmpty()) {
            String[] bound = school.wechat.get(memberId);
            if (bound == null || !bound[0].equals(unionId)) {
                return SchoolRoutes.error(SchoolRoutes.ERROR_NOT_FOUND, "This WeChat account is not bound");
            }
            school.wechat.remove(memberId);
            return SchoolRoutes.answer(new JsonObject());
        }
        if (!string(sub, "securityCode").isEmpty()) {
            return SchoolRoutes.error(ERROR_SECURITY_CODE, "Invalid security code");
        }
        String phone = string(sub, "mobile");
        if (!phone.equals(school.phones.get(memberId))) {
            return SchoolRoutes.error(ERROR_INVALID_PHONE, "This mobile number is not bound");
        }
        BackendServer.Response refused = checkCode(school, phone, string(sub, "verificationCode"));
        if (refused != null) {
            return refused;
        }
        school.phones.remove(memberId);
        return SchoolRoutes.answer(new JsonObject());
    }

    private static BackendServer.Response logins(SchoolRoutes.School school, Integer memberId) {
        JsonObject response = new JsonObject();
        if (memberId != null && school.wechat.containsKey(memberId)) {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("unionId", school.wechat.get(memberId)[0]);
            wechat.addProperty("name", school.wechat.get(memberId)[1]);
            response.add("wechat", wechat);
        }
        if (memberId != null && school.phones.containsKey(memberId)) {
            JsonObject mobile = new JsonObject();
            mobile.addProperty("mobile", school.phones.get(memberId));
            response.add("mobile", mobile);
        }
        return SchoolRoutes.answer(response);
    }

    /** A WeChat authorisation code becomes an identity: a token whose claims name the WeChat account. */
    private static BackendServer.Response wechatIdentity(JsonObject sub, String host) {
        String code = string(sub, "wechatCode");
        if (code.isEmpty()) {
            return SchoolRoutes.error(ERROR_INVALID_CODE, "No WeChat code");
        }
        JsonObject claims = new JsonObject();
        claims.addProperty("_Wechat_Nickname", "WeChat " + code);
        claims.addProperty("loginvalue", "union-" + code);
        claims.addProperty("_Wechat_AvatarUrl", host + "/media/wechat-" + code + ".png");
        JsonObject response = new JsonObject();
        response.addProperty("thirdPartyIdentity", jwt(claims));
        return SchoolRoutes.answer(response);
    }

    /** A JWT of the claims, signed with a digest of its header and claims. */
    private static String jwt(JsonObject claims) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + base64.encodeToString(digest(unsigned).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject claimsOf(String identity) {
        String[] parts = identity.split("\\.");
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String unionIdOf(String identity) {
        return string(claimsOf(identity), "loginvalue");
    }

    private static String nicknameOf(String identity) {
        return string(claimsOf(identity), "_Wechat_Nickname");
    }

    /** Keeps the portrait (its bytes sent one per int) and answers the path it is served under. */
    private static BackendServer.Response uploadPortrait(SchoolRoutes.School school, JsonObject sub, Integer memberId) {
        if (memberId == null || !sub.has("content") || sub.getAsJsonArray("content").size() == 0) {
            return SchoolRoutes.error(SchoolRoutes.ERROR_NOT_FOUND, "No portrait");
        }
        byte[] portrait = new byte[sub.getAsJsonArray("content").size()];
        for (int i = 0; i < portrait.length; i++) {
            portrait[i] = (byte) sub.getAsJsonArray("content").get(i).getAsInt();
        }
        school.portraits.put(memberId, portrait);
        JsonObject response = new JsonObject();
        response.addProperty("portraitUrl", portraitPath(school, memberId));
        return SchoolRoutes.answer(response);
    }

    /** The path the member's portrait is served under ("" for none); it names the picture, so a new one has a new path. */
    static String portraitPath(SchoolRoutes.School school, int memberId) {
        byte[] portrait = school.portraits.get(memberId);
        return portrait == null ? "" : PORTRAITS + memberId + ".png?v=" + Integer.toHexString(Arrays.hashCode(portrait));
    }

    /**
     * The web site's QR sign-in: each visit issues a payload for the app to confirm (the JSON of a web sign-in,
     * type "qrlogin", which the app's scanner takes, with the visit's code), shown with its state (?qrcode=code).
     */
    private static BackendServer.Response qrPage(SchoolRoutes.School school, BackendServer.Request request) {
        String qrCode = request.query.get("qrcode");
        String text;
        if (qrCode == null) {
            qrCode = "qr-" + UUID.randomUUID();
            school.qrCodes.put(qrCode, "");
            String payload = "{\"type\":\"qrlogin\",\"code\":\"" + qrCode + "\"}";
            System.out.println("stand-in: QR sign-in payload " + payload);
            text = "Scan this code with the app: " + payload;
        } else {
            String member = school.qrCodes.get(qrCode);
            text = member == null ? "Unknown code" : member.isEmpty() ? "Waiting for the app" : "Signed in as " + member;
        }
        String html = "<html><body><h1>Sign in with the app</h1><p>" + text + "</p></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The code of a scanned sign-in payload (qrPage's JSON); other text is taken as the code itself. */
    private static String qrCodeIn(String payload) {
        try {
            return JsonParser.parseString(payload).getAsJsonObject().get("code").getAsString();
        } catch (RuntimeException notThePayload) {
            return payload;
        }
    }

    /** The page a reset-password link comes from: a user name gets a link into the app (on the log, as a mail). */
    private static BackendServer.Response resetPage(String userName, String message) {
        String html = "<html><body><h1>Reset your password</h1><p>" + message + "</p>"
                + "<form method=\"post\" action=\"" + RESET_PAGE + "\">"
                + "<input name=\"username\" value=\"" + userName.replaceAll("[^\\w.@-]", "") + "\" placeholder=\"User name\">"
                + "<button type=\"submit\" name=\"send\">Send me a link</button></form></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Response resetLink(SchoolRoutes.School school, BackendServer.Request request) {
        String userName = form(request).getOrDefault("username", "");
        String[] account = school.accounts.get(userName);
        if (account == null) {
            return resetPage(userName, "No such user");
        }
        issueToken(school, Integer.parseInt(account[1]));
        return resetPage(userName, "A link to reset your password was sent");
    }

    private static Map<String, String> form(BackendServer.Request request) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : request.bodyString().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Writes the key store to a file and has this JVM trust it (javax.net.ssl.trustStore); returns the file. */
    public static File trustStore() throws IOException {
        File file = File.createTempFile("stand-in", ".p12");
        file.deleteOnExit();
        Files.write(file.toPath(), Base64.getDecoder().decode(KEY_STORE));
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(KEY_STORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return file;
    }

    /** Starts the fronts on ports 80 and 443 once; they serve whichever stand-in is running. */
    private static synchronized void startFronts() throws IOException, GeneralSecurityException {
        if (httpFront == null) {
            httpFront = front(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
        }
        if (httpsFront == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), KEY_STORE_PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX");
            keyManagers.init(keys, KEY_STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            // The JDK's TLS sets up its named groups once, from the first provider of EC parameters: that must be
            // the JDK's (Robolectric puts Conscrypt first, whose EC parameters lack some of the JDK's curves).
            List<Provider> ahead = new ArrayList<>();
            for (Provider provider : Security.getProviders()) {
                if (provider.getName().equals("SunEC")) {
                    break;
                }
                if (provider.getService("AlgorithmParameters", "EC") != null) {
                    ahead.add(provider);
                }
            }
            List<Provider> order = Arrays.asList(Security.getProviders());
            ahead.forEach(provider -> Security.removeProvider(provider.getName()));
            try {
                tls.createSSLEngine();
            } finally {
                ahead.forEach(provider -> Security.insertProviderAt(provider, order.indexOf(provider) + 1));
            }
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            httpsFront = front(server);
        }
    }

    private static <T extends HttpServer> T front(T server) {
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in-front");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StartRoutes::forward);
        server.start();
        return server;
    }

    private static void forward(HttpExchange exchange) throws IOException {
        URL target = new URL(BackendServer.running().url() + exchange.getRequestURI());
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setRequestMethod(exchange.getRequestMethod());
        exchange.getRequestHeaders().forEach((name, values) -> {
            if (!name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Content-Length")) {
                connection.setRequestProperty(name, String.join(",", values));
            }
        });
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length > 0) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            if (in != null) {
                in.transferTo(answer);
            }
        }
        if (connection.getContentType() != null) {
            exchange.getResponseHeaders().add("Content-Type", connection.getContentType());
        }
        exchange.sendResponseHeaders(status, answer.size() == 0 ? -1 : answer.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.toByteArray());
        }
    }

    private static BackendServer.Response page(String message) {
        String html = "<html><body><h1>Sign in</h1><p>" + message + "</p>"
                + "<form method=\"post\" action=\"" + LOGIN_PAGE + "\">"
                + "<input name=\"username\" placeholder=\"User name\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"Password\">"
                + "<button type=\"submit\" name=\"signin\">Sign in</button></form></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A legal page: its name as the title over a line of text. */
    private static BackendServer.Response legalPage(String name) {
        String title = name.isEmpty() ? "Legal" : Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('-', ' ');
        String html = "<html><body><h1>" + title + "</h1><p>The " + title.toLowerCase() + " of the school.</p></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Response signIn(SchoolRoutes.School school, Evc2015Routes.Evc2015 classrooms,
                                                 BackendServer.Request request)
            throws IOException, GeneralSecurityException {
        Map<String, String> form = form(request);
        String[] account = school.accounts.get(form.getOrDefault("username", ""));
        if (account == null || !account[0].equals(form.get("password"))) {
            return page("Invalid user name or password");
        }
        JsonObject session = openSession(school, classrooms, Integer.parseInt(account[1]), null);
        String next = "engage://app/auth/loggedin?"
                + Base64.getEncoder().encodeToString(session.toString().getBytes(StandardCharsets.UTF_8));
        String html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                + "<body><p>Signed in</p></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
