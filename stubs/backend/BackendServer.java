/*
 * Stand-in for the app's backends (the school/service hosts of WebService, the booking BackEnd, the classroom
 * WebService, the score server and tracking): one small HTTP server on this machine. It keeps what it is sent in
 * memory (store) so that its answers come from the requests. Each backend's endpoints are a Routes class in this
 * package, listed in ROUTES.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One backend's endpoints. */
    public interface Routes {
        void register(BackendServer server);
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** The backends' endpoints, one Routes class each. */
    private static final Routes[] ROUTES = {
            new ScoreRoutes(),
            new SchoolRoutes(),
            new TrackingRoutes(),
            new ClassroomRoutes(),
            new DataRoutes(),
            new DomainRoutes(),
            new EfecRoutes(),
            new Evc2015Routes(),
            new StartRoutes(),
    };

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyString() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A header by its name in any case, or null. */
        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return json(200, json);
        }

        public static Response json(int status, String json) {
            return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }
    }

    private static BackendServer running;

    private final HttpServer server;
    private final List<String[]> keys = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    /** What the backends were sent, by any key a Routes class chooses. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    /** Every request received, oldest first. */
    public final List<Request> received = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        for (Routes routes : ROUTES) routes.register(this);
        server.start();
    }

    /** Starts the server on the port (0: any free one), or returns the one already running. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) running = new BackendServer(port);
        return running;
    }

    public static synchronized BackendServer running() {
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Serves requests of the method ("*" for any) whose path starts with the prefix; the longest prefix wins. */
    public synchronized void route(String method, String pathPrefix, Handler handler) {
        keys.add(new String[]{method, pathPrefix});
        handlers.add(handler);
    }

    private synchronized Handler find(String method, String path) {
        Handler best = null;
        int length = -1;
        for (int i = 0; i < keys.size(); i++) {
            String[] key = keys.get(i);
            if ((key[0].equals("*") || key[0].equalsIgnoreCase(method)) && path.startsWith(key[1])
                    && key[1].length() > length) {
                best = handlers.get(i);
                length = key[1].length();
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = read(exchange);
            synchronized (received) {
                received.add(request);
            }
            Handler handler = find(request.method, request.path);
            response = handler == null ? Response.json(404, "{\"error\":\"no such endpoint\"}") : handler.handle(request);
        } catch (Exception e) {
            response = Response.json(500, "{\"error\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().add("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), String.join(",", e.getValue()));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, headers,
                body.toByteArray());
    }
}
