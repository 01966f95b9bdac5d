/*
 * Stand-in for the school's web sign-in page that the app's WebLoginActivity opens
 * (<secure host>/ecplatform/page/app-login?lng=..): a plain HTML form of user name and password. Its post
 * checks the school's accounts (SchoolRoutes.School), opens a session there and sends the browser on to
 * engage://app/auth/loggedin?<Base64 of the session JSON>, the link LoginWebView takes the session from.
 * It also holds a second account, a new learner whom the school marks as an onboarding user, and the English
 * texts of the app's own blurbs (ApplicationBlurbs), made from their names, for the school's blurb service.
 */
package backend;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class StartRoutes implements BackendServer.Routes {

    public static final String LOGIN_PAGE = "/ecplatform/page/app-login";
    public static final String ONBOARDING_USER_NAME = "newcomer";
    public static final int ONBOARDING_MEMBER_ID = 10002;

    @Override
    public void register(BackendServer server) {
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        school.accounts.put(ONBOARDING_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(ONBOARDING_MEMBER_ID)});
        school.onboarding.add(ONBOARDING_MEMBER_ID);
        for (ApplicationBlurbs blurb : ApplicationBlurbs.values()) {
            String words = blurb.name().replaceFirst("^BLURB_", "").replace('_', ' ').toLowerCase();
            school.blurbs.putIfAbsent(blurb.getBlurbId(), Character.toUpperCase(words.charAt(0)) + words.substring(1));
        }
        server.route("GET", LOGIN_PAGE, request -> page(""));
        server.route("POST", LOGIN_PAGE, request -> signIn(school, request));
    }

    private static BackendServer.Response page(String message) {
        String html = "<html><body><h1>Sign in</h1><p>" + message + "</p>"
                + "<form method=\"post\" action=\"" + LOGIN_PAGE + "\">"
                + "<input name=\"username\" placeholder=\"User name\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"Password\">"
                + "<button type=\"submit\" name=\"signin\">Sign in</button></form></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Response signIn(SchoolRoutes.School school, BackendServer.Request request) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : request.bodyString().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String[] account = school.accounts.get(form.getOrDefault("username", ""));
        if (account == null || !account[0].equals(form.get("password"))) {
            return page("Invalid user name or password");
        }
        String token = UUID.randomUUID().toString();
        int memberId = Integer.parseInt(account[1]);
        school.sessions.put(token, memberId);
        school.enrollments.putIfAbsent(memberId, new int[]{SchoolRoutes.COURSE_ID, 1001, 0, 0});
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("sessionId", UUID.randomUUID().toString());
        session.addProperty("memberId", memberId);
        session.addProperty("dataStore", "hk");
        session.addProperty("http", "http://" + request.header("Host"));
        session.addProperty("https", "http://" + request.header("Host"));
        String next = "engage://app/auth/loggedin?"
                + Base64.getEncoder().encodeToString(session.toString().getBytes(StandardCharsets.UTF_8));
        String html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                + "<body><p>Signed in</p></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
