// Local replacement of the app's REST server, for tests (the real server can't be had).
// Start: StubServer server = StubServer.start(); System.setProperty("velratec.server", server.baseUrl());
// ... server.stop();
package com.velratec.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small HTTP server on 127.0.0.1 standing in for the app's server. Requests are routed by path
 * (case-insensitive, query left out) to handlers registered with {@link #on}; an unknown path gets
 * 404. A handler's answer is sent with status 200 as application/json, or as text/html when it is
 * an HTML page. Endpoint groups (such as {@link AccountEndpoints}) register their handlers in
 * {@link #start}. Files of stubs/images/ are served under /images/.
 */
public class StubServer {

    /** Answers one request; the returned String is the response body. */
    @FunctionalInterface
    public interface Handler {
        String handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final Data data;
    private final Map<String, Handler> handlers = new HashMap<>();

    private StubServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
    }

    /** Binds 127.0.0.1 on a free port, loads the data file, registers the endpoints and starts. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        StubServer s = new StubServer(http, Data.load());
        AccountEndpoints.register(s);
        ProfileEndpoints.register(s);
        HubEndpoints.register(s);
        DealEndpoints.register(s);
        DealSearchEndpoints.register(s);
        ContentEndpoints.register(s);
        CouponEndpoints.register(s);
        WishlistEndpoints.register(s);
        VoucherEndpoints.register(s);
        http.createContext("/", s::dispatch);
        http.createContext("/images/", StubServer::image);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Data data() {
        return data;
    }

    public void on(String path, Handler h) {
        handlers.put(path.toLowerCase(), h);
    }

    /** The handler registered for a path, so that a test can wrap it. */
    public Handler handler(String path) {
        return handlers.get(path.toLowerCase());
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Handler h = handlers.get(ex.getRequestURI().getPath().toLowerCase());
            if (h == null) {
                status = 404;
                body = new JSONObject().put("Message", "No resource at " + ex.getRequestURI().getPath()).toString();
            } else {
                body = h.handle(new Req(ex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = JSONObject.quote(String.valueOf(e));
        }
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (body != null && body.startsWith("<html") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file of stubs/images/ (the seed data's plain image) as image/png; 404 if there is none. */
    private static void image(HttpExchange ex) throws IOException {
        java.nio.file.Path file = java.nio.file.Paths.get("stubs/images").resolve(java.nio.file.Paths.get(ex.getRequestURI().getPath()).getFileName());
        byte[] bytes = java.nio.file.Files.isRegularFile(file) ? java.nio.file.Files.readAllBytes(file) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One request: method, path, query and form parameters (names case-insensitive), the raw body,
     * the body as JSON when it is a JSON object, and headers.
     */
    public static class Req {
        private final HttpExchange ex;
        private final Map<String, String> query;
        private final Map<String, String> form;
        private final String body;
        private final JSONObject json;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.body = readAll(ex.getRequestBody());
            this.query = parse(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            this.form = type != null && type.toLowerCase().contains("application/x-www-form-urlencoded")
                    ? parse(body) : parse(null);
            JSONObject j = null;
            if (body.trim().startsWith("{")) {
                try {
                    j = new JSONObject(body);
                } catch (JSONException e) {
                    j = null;
                }
            }
            this.json = j;
        }

        public String method() {
            return ex.getRequestMethod();
        }

        public String path() {
            return ex.getRequestURI().getPath();
        }

        public Map<String, String> query() {
            return query;
        }

        public Map<String, String> form() {
            return form;
        }

        /** The named parameter from the query, else from the form body; null if in neither. */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        public String body() {
            return body;
        }

        /** The body as a JSON object, or null when the body is not one. */
        public JSONObject json() {
            return json;
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A path of this server ("/images/...") as the absolute URL the caller reached it by; other values as they are. */
        public String url(String path) {
            return path.startsWith("/") ? "http://" + header("Host") + path : path;
        }

        private static Map<String, String> parse(String s) {
            Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            if (s == null || s.isEmpty()) {
                return m;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (!k.isEmpty()) {
                    m.putIfAbsent(k, v);
                }
            }
            return m;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private static String readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
