/*
 * Stand-in for the school's web sign-in page that the app's WebLoginActivity opens
 * (<secure host>/ecplatform/page/app-login?lng=..): a plain HTML form of user name and password. Its post checks
 * the school's accounts (SchoolRoutes.School), opens a session there and in the classroom module's backend
 * (Evc2015Routes, which is given the same accounts) and sends the browser on to
 * engage://app/auth/loggedin?<Base64 of the session JSON>, the link LoginWebView takes the session from.
 * The session names the hosts the app goes on with as bare host:port. Some of the app's paths drop the port
 * (StringUtil.filterRawHost) and reach them as http://127.0.0.1 and https://127.0.0.1, so fronts on ports 80
 * and 443 (TLS with a self-signed certificate for 127.0.0.1, whose key store trustStore() writes for the test
 * JVM to trust) pass those requests on to the running stand-in.
 * It also holds a second account, a new learner whom the school marks as an onboarding user, and English texts
 * of the app's own blurbs (ApplicationBlurbs), made from their names, for the school's blurb service, and the
 * legal pages (privacy policy, terms and conditions) that the app's legal screen shows.
 */
package backend;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.google.gson.JsonObject;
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
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StartRoutes implements BackendServer.Routes {

    public static final String LOGIN_PAGE = "/ecplatform/page/app-login";
    /** The legal pages (res/values: new_privacy_policy_path, terms_and_conditions_path) under one prefix. */
    public static final String LEGAL_PAGES = "/legal/";
    public static final String ONBOARDING_USER_NAME = "newcomer";
    public static final int ONBOARDING_MEMBER_ID = 10002;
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
    private static HttpServer httpFront;
    private static HttpsServer httpsFront;

    @Override
    public void register(BackendServer server) {
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        school.accounts.put(ONBOARDING_USER_NAME, new String[]{SchoolRoutes.PASSWORD, String.valueOf(ONBOARDING_MEMBER_ID)});
        school.onboarding.add(ONBOARDING_MEMBER_ID);
        for (ApplicationBlurbs blurb : ApplicationBlurbs.values()) {
            String words = blurb.name().replaceFirst("^BLURB_", "").replace('_', ' ').toLowerCase();
            school.blurbs.putIfAbsent(blurb.getBlurbId(), Character.toUpperCase(words.charAt(0)) + words.substring(1));
        }
        Evc2015Routes.Evc2015 classrooms = Evc2015Routes.evc2015(server);
        school.accounts.forEach((name, account) -> classrooms.accounts.put(name, new Evc2015Routes.Account(account[0], account[1])));
        server.route("GET", LOGIN_PAGE, request -> page(""));
        server.route("POST", LOGIN_PAGE, request -> signIn(school, classrooms, request));
        server.route("GET", LEGAL_PAGES, request -> legalPage(request.path.substring(LEGAL_PAGES.length())));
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
        classrooms.sessions.put(token, account[1]);
        school.enrollments.putIfAbsent(memberId, new int[]{SchoolRoutes.COURSE_ID, 1001, 0, 0});
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("sessionId", UUID.randomUUID().toString());
        session.addProperty("memberId", memberId);
        session.addProperty("dataStore", "hk");
        startFronts();
        session.addProperty("http", "127.0.0.1:80");
        session.addProperty("https", "127.0.0.1:443");
        String next = "engage://app/auth/loggedin?"
                + Base64.getEncoder().encodeToString(session.toString().getBytes(StandardCharsets.UTF_8));
        String html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                + "<body><p>Signed in</p></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
