/*
 * A small replacement for the app's backend, for runs and tests: the REST API of ConnectlyApi, the premium GroupApi,
 * TalukaApi, the link-preview /scrape, ReferBoss's referrers and the idea wall, on an in-memory store, served by the
 * JDK's HttpServer on 127.0.0.1. Every reply but /scrape and the served files is the {flag, code, message, data}
 * envelope. Paths may carry a leading v1/ or api/ segment; /v2/uploadAttachment is served at the root.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
    static final Gson GSON = new Gson();
    final SocketRoutes sockets = new SocketRoutes(this);
    final Store st;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();

    interface Handler { Object run(Req r) throws Exception; }

    static class Route {
        String method; Pattern pattern; boolean open; Handler h;
    }

    /** An answer with a code other than 200: flag false and the code the app acts on. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    /** A reply sent as it is, not in the envelope. */
    static class Raw {
        int status = 200; String type; byte[] body; String location;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    static class Part {
        String name, fileName, type; byte[] data;
    }

    class Req {
        String method, path, uid, token;
        List<String> p = new ArrayList<>();
        Map<String, List<String>> q = new HashMap<>(), form = new HashMap<>();
        Map<String, Part> parts = new LinkedHashMap<>();
        byte[] body;
        String contentType;

        String p(int i) { return p.get(i); }
        String q(String k) { List<String> v = q.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        long ql(String k, long def) { String v = q(k); try { return v == null ? def : Long.parseLong(v); } catch (NumberFormatException e) { return def; } }
        String f(String k) { List<String> v = form.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> fl(String k) { List<String> v = form.get(k); return v == null ? new ArrayList<String>() : v; }
        int fi(String k, int def) { String v = f(k); try { return v == null ? def : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return def; } }
        JsonElement json() {
            if (body == null || body.length == 0) return JsonNull.INSTANCE;
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        }
        JsonObject obj() { JsonElement e = json(); if (!e.isJsonObject()) throw new Fail("400", "JSON object expected"); return e.getAsJsonObject(); }
        JsonArray arr() { JsonElement e = json(); if (!e.isJsonArray()) throw new Fail("400", "JSON array expected"); return e.getAsJsonArray(); }
        List<String> strings() { List<String> out = new ArrayList<>(); for (JsonElement e : arr()) out.add(e.getAsString()); return out; }
    }

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        st = new Store(this);
        http.createContext("/", this::handle);
        http.createContext("/socket.io/", sockets::handle);
        http.setExecutor(pool);
        CoreRoutes.register(this);
        ChatRoutes.register(this);
        MoreRoutes.register(this);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer s = new ReplacementServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Host root, e.g. http://127.0.0.1:8089/ ; the app's API host is baseUrl() + "v1/". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code issued by verifyMobileV2 for this mobile number, or null. */
    public String lastCode(String mobile) { synchronized (st) { return st.lastCodes.get(Store.norm(mobile)); } }

    /** Registers (if new) and logs in a user with a name, as the OTP flow would; returns its token. */
    public String login(String mobile, String firstName, String lastName) {
        synchronized (st) { return st.newSession(st.userFor(mobile, firstName, lastName)); }
    }

    /** The user id behind a token, or null. */
    public String userId(String token) { synchronized (st) { Store.Session s = st.sessions.get(token); return s == null ? null : s.uid; } }

    /** Makes the user (by mobile) a member of the group with the given role (1 admin, 2 manager, 3 member). */
    public void addMember(String groupId, String mobile, int role) {
        synchronized (st) {
            Store.Group g = st.group(groupId);
            String uid = st.userFor(mobile, null, null), by = uid; // an admin of the group adds the member; with none, the member joins
            for (Map.Entry<String, Integer> m : g.members.entrySet()) if (m.getValue() == 1) { by = m.getKey(); break; }
            st.addMembers(g, java.util.Collections.singletonList(uid), role, by);
            g.members.put(uid, role);
        }
    }

    /** Ends a session: the next call with this token answers code 1024. */
    public void expireToken(String token) { synchronized (st) { st.sessions.remove(token); } }

    /** Queues a system_event command (host_settings, database_query, ...) for the user; returns its event id. */
    public String systemEvent(String mobile, String command, String commandData) {
        synchronized (st) { return st.push(st.userFor(mobile, null, null), "system_event", Store.o("command", command, "commandData", commandData, "commandDataType", 0)); }
    }

    /** The data the app reported (pushNotification/result) for a system event, or null. */
    public JsonElement eventResult(String eventId) { synchronized (st) { return st.eventResults.get(eventId); } }

    /** Clients reporting a lower version get code 433 (app update required). */
    public void setMinVersion(int version) { synchronized (st) { st.minVersion = version; } }

    void route(String method, String pattern, Handler h) { add(method, pattern, false, h); }

    void open(String method, String pattern, Handler h) { add(method, pattern, true, h); }

    private void add(String method, String pattern, boolean open, Handler h) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(pattern.replace("{}", "([^/]+)"));
        r.open = open;
        r.h = h;
        routes.add(r);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        String code = "200", message = "";
        try {
            Req r = parse(ex);
            Route route = null;
            Matcher m = null;
            for (Route c : routes) {
                if (!c.method.equals(r.method)) continue;
                m = c.pattern.matcher(r.path);
                if (m.matches()) { route = c; break; }
            }
            if (route == null) throw new Fail("404", "No such endpoint: " + r.method + " " + r.path);
            for (int i = 1; i <= m.groupCount(); i++) r.p.add(URLDecoder.decode(m.group(i), "UTF-8"));
            synchronized (st) {
                if (!route.open || r.token != null) st.authorize(r, !route.open);
                out = route.h.run(r);
            }
        } catch (Fail f) {
            out = null; code = f.code; message = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            out = null; code = "500"; message = String.valueOf(e);
        }
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
            if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
            send(ex, raw.status, raw.body);
            return;
        }
        JsonObject env = new JsonObject();
        env.addProperty("flag", "200".equals(code));
        env.addProperty("code", code);
        env.addProperty("message", message);
        env.add("data", out == null ? JsonNull.INSTANCE : out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        if (path.startsWith("v1/") || path.startsWith("api/")) path = path.substring(path.indexOf('/') + 1);
        r.path = path;
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token != null && r.token.isEmpty()) r.token = null;
        decodeInto(ex.getRequestURI().getRawQuery(), r.q);
        try (InputStream in = ex.getRequestBody()) { r.body = readAll(in); }
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String ct = r.contentType == null ? "" : r.contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) decodeInto(new String(r.body, StandardCharsets.UTF_8), r.form);
        else if (ct.startsWith("multipart/")) multipart(r);
        return r;
    }

    static void decodeInto(String s, Map<String, List<String>> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void multipart(Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            int end = next - 2;
            part.data = java.util.Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, end));
            for (String line : head.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition")) {
                    Matcher n = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(line);
                    if (n.find()) part.name = n.group(1);
                    Matcher fn = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(line);
                    if (fn.find()) part.fileName = fn.group(1);
                } else if (low.startsWith("content-type")) {
                    part.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (part.name != null) r.parts.put(part.name, part);
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Replacement server at " + s.baseUrl() + " (API host " + s.baseUrl() + "v1/)");
    }
}
