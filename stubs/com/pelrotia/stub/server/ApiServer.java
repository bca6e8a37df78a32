// Stand-in for the app's API servers (api.app.example, cdn.example, m.app.example, ...): a small
// local HTTP server (JDK com.sun.net.httpserver) on loopback, in memory. It answers the endpoints
// that the app's Retrofit interfaces and other HTTP calls name, in the ApiResponse JSON shape
// ({"ec","errcode","em","errmsg","timesec","data"}) that the app parses; the answers are computed
// from what was posted before. Each part registers its endpoints in its own file
// routes/<Part>Routes.java (see Routes). Unknown paths get HTTP 404; a missing field errcode 400.
package com.pelrotia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class ApiServer {
    /** The setting that the app's HTTP clients read (app.di.HostSetting): where the servers are. */
    public static final String SETTING = "tietie.server";
    /** The parts whose routes files (com.pelrotia.stub.server.routes.<Name>Routes) are loaded when present. */
    private static final String[] PARTS = {"Core", "Shell", "Webroute", "Album", "Camera", "Media", "Chat", "Login"};

    private static ApiServer running;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final HttpServer http;

    public interface Handler { Object handle(Request req) throws Exception; }

    /** Starts the server once (port from -Dtietie.server.port, else a free one) and points the setting at it. */
    public static synchronized ApiServer start() {
        // a class loader of its own (a test of another graphics mode) runs its own server: the setting follows the caller's
        if (running != null) {
            System.setProperty(SETTING, running.url());
            return running;
        }
        try {
            running = new ApiServer(Integer.getInteger(SETTING + ".port", 0));
        } catch (IOException e) {
            throw new IllegalStateException("API server stand-in did not start", e);
        }
        System.setProperty(SETTING, running.url());
        log("listening on " + running.url());
        return running;
    }

    public static synchronized ApiServer get() { return start(); }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "api-server"); t.setDaemon(true); return t; }));
        http.createContext("/", this::serve);
        for (String part : PARTS) {
            try {
                ((Routes) Class.forName("com.pelrotia.stub.server.routes." + part + "Routes").getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException absent) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http.start();
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** Registers an endpoint by its path (any method); the handler's result is the "data" of the answer. */
    public void route(String path, Handler handler) { handlers.put(path, handler); }

    public static void log(String line) { System.out.println("[api-server] " + line); }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler h = handlers.get(path);
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            byte[] file = store.files.get(path);
            if (h == null && file != null) {
                out = file;
                type = "application/octet-stream";
            } else if (h == null) {
                status = 404;
                out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                Request req = new Request(this, ex);
                Object data = h.handle(req);
                if (data instanceof byte[]) { out = (byte[]) data; type = "application/octet-stream"; }
                else out = gson.toJson(answer(0, "", data)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            out = gson.toJson(answer(e.code, e.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ec", code);
        m.put("errcode", code);
        m.put("em", msg);
        m.put("errmsg", msg);
        m.put("timesec", System.currentTimeMillis() / 1000);
        m.put("data", data);
        return m;
    }

    /** An answer with a non-zero errcode (the app's converter turns it into its ApiException). */
    public static final class ApiError extends Exception {
        public final int code;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: its fields (query, url-encoded or multipart body) and the signed-in user. */
    public static final class Request {
        public final String path, method;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] body;
        private final ApiServer server;

        Request(ApiServer server, HttpExchange ex) throws IOException {
            this.server = server;
            path = ex.getRequestURI().getPath();
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8));
            else if (type.startsWith("multipart/")) parseMultipart(type.substring(type.indexOf("boundary=") + 9));
        }

        public String field(String name) { return fields.get(name); }

        /** A field that must be there and not empty, else errcode 400. */
        public String require(String name) throws ApiError {
            String v = fields.get(name);
            if (v == null || v.isEmpty()) throw new ApiError(400, "参数错误: " + name);
            return v;
        }

        /** The session id of the Cookie header, or null. */
        public String sessionId() {
            List<String> cookies = headers.get("Cookie");
            if (cookies == null) return null;
            for (String c : cookies) for (String part : c.split(";")) {
                String p = part.trim();
                if (p.startsWith("SESSIONID=")) return p.substring(10);
            }
            return null;
        }

        /** The signed-in user's id, or errcode 401 when the request has no live session. */
        public String userId() throws ApiError {
            String uid = server.store.sessions.get(String.valueOf(sessionId()));
            if (uid == null) throw new ApiError(401, "请先登录");
            return uid;
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) continue;
                fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                int n = head.indexOf("name=\"");
                if (n < 0) continue;
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.put(name, bytes);
                else fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** What the server holds: users, sessions, sent codes, and a named list per kind of thing a part posts. */
    public static final class Store {
        public final Map<String, String> codes = new ConcurrentHashMap<>();        // phone -> last code sent
        public final Map<String, String> sessions = new ConcurrentHashMap<>();     // session id -> user id
        public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>(); // user id -> profile
        public final Map<String, String> phones = new ConcurrentHashMap<>();       // phone -> user id
        private final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();
        /** Uploaded files by path; GET of that path on any host answers the bytes. */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();

        /** Keeps an uploaded file and gives the URL the app stores for it (on cdn.example, which the setting points here). */
        public String saveFile(String name, byte[] data) {
            String path = "/u/" + UUID.randomUUID() + "/" + name;
            files.put(path, data);
            return "https://cdn.example" + path;
        }

        /** The list of posted things named [kind] (e.g. "feeds"), made on first use; a reader walks a snapshot while routes add. */
        public List<Map<String, Object>> list(String kind) {
            return lists.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
