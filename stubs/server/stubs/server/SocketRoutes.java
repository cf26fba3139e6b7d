/*
 * The replacement backend's (see ReplacementServer) realtime channel: Socket.IO v2 over Engine.IO v3 long-polling at
 * /socket.io/, no upgrades. The token query parameter names the user; client events go to ChatRoutes.event as the REST
 * sendSocketEvent does, acked after; every event Store.push queues goes out on the user's open sockets with an ack id,
 * and the client's ack marks it delivered (notifications then resend it only if newer than the client's cursor).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SocketRoutes {
    private static final long PING_INTERVAL = 25000, PING_TIMEOUT = 20000, HOLD = 5000;
    private static final Pattern PACKET = Pattern.compile("(?s)(\\d)(?:(/[^,]*),)?(\\d*)(.*)");
    private final ReplacementServer server;
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    // Ack ids count per namespace, across its connections, as Socket.IO v2 numbers them: an ack a client sends over a
    // newer connection for an event of an older one matches nothing there.
    private final AtomicInteger nextAck = new AtomicInteger();

    static class Conn {
        final String sid = Store.id(), uid;
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        final Map<Integer, String> unacked = new ConcurrentHashMap<>();
        volatile long seen = System.currentTimeMillis();
        Conn(String uid) { this.uid = uid; }
    }

    SocketRoutes(ReplacementServer server) { this.server = server; }

    /** Called by Store.push under the store's lock: 42<ack id>["event", data as JSON text, time, eventId]. */
    void emit(String uid, Store.Event e) {
        for (Conn c : conns.values()) {
            if (!c.uid.equals(uid)) continue;
            int id = nextAck.getAndIncrement();
            String eventId = Store.str(e.j, "eventId");
            c.unacked.put(id, eventId);
            JsonArray a = new JsonArray();
            a.add(Store.str(e.j, "event"));
            a.add(e.j.get("message").toString());
            a.add(e.time());
            a.add(eventId);
            c.out.add("42" + id + a);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, List<String>> q = new HashMap<>();
        ReplacementServer.decodeInto(ex.getRequestURI().getRawQuery(), q);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = ReplacementServer.readAll(in); }
        long now = System.currentTimeMillis();
        conns.values().removeIf(c -> now - c.seen > PING_INTERVAL + PING_TIMEOUT);
        String sid = first(q, "sid");
        boolean get = "GET".equalsIgnoreCase(ex.getRequestMethod());
        if (!"3".equals(first(q, "EIO")) || !"polling".equals(first(q, "transport"))) { fail(ex, 400, 3, "Bad request"); return; }
        if (sid == null) {
            String uid = server.userId(first(q, "token"));
            if (!get) { fail(ex, 400, 2, "Bad handshake method"); return; }
            if (uid == null) { fail(ex, 403, 4, "Forbidden"); return; }
            Conn c = new Conn(uid);
            conns.put(c.sid, c);
            String open = Store.o("sid", c.sid, "upgrades", new JsonArray(), "pingInterval", PING_INTERVAL, "pingTimeout", PING_TIMEOUT).toString();
            reply(ex, 200, "text/plain; charset=UTF-8", frame("0" + open) + frame("40") + frame("42[\"auth_success\"]"));
            return;
        }
        Conn c = conns.get(sid);
        if (c == null) { fail(ex, 400, 1, "Session ID unknown"); return; }
        c.seen = now;
        if (!get) {
            try { receive(c, new String(body, StandardCharsets.UTF_8)); } catch (RuntimeException e) { fail(ex, 400, 3, "Bad request"); return; }
            reply(ex, 200, "text/html", "ok");
            return;
        }
        StringBuilder sb = new StringBuilder();
        try {
            String p = c.out.poll(HOLD, TimeUnit.MILLISECONDS);
            sb.append(frame(p == null ? conns.containsKey(sid) ? "6" : "1" : p));
            while ((p = c.out.poll()) != null) sb.append(frame(p));
        } catch (InterruptedException e) {
            sb.append(frame("1"));
        }
        c.seen = System.currentTimeMillis();
        reply(ex, 200, "text/plain; charset=UTF-8", sb.toString());
    }

    // A payload is <length>:<packet> repeated; lengths count chars. Engine.IO types: 1 close, 2 ping, 4 message.
    private void receive(Conn c, String payload) {
        for (int i = 0, colon; (colon = payload.indexOf(':', i)) > 0; ) {
            int end = colon + 1 + Integer.parseInt(payload.substring(i, colon));
            String p = payload.substring(colon + 1, end);
            i = end;
            if (p.startsWith("2")) c.out.add("3" + p.substring(1));
            else if (p.startsWith("1")) drop(c);
            else if (p.startsWith("4") && p.length() > 1) packet(c, p.substring(1));
        }
    }

    // Socket.IO packet: type, optional /nsp, optional ack id, JSON. 1 disconnect, 2 event, 3 ack.
    private void packet(Conn c, String s) {
        Matcher m = PACKET.matcher(s);
        if (!m.matches() || (m.group(2) != null && !m.group(2).equals("/"))) return;
        if (m.group(1).equals("1")) drop(c);
        else if (m.group(1).equals("3") && !m.group(3).isEmpty()) {
            String eventId = c.unacked.remove(Integer.parseInt(m.group(3)));
            synchronized (server.st) {
                for (Store.Event e : server.st.queues.getOrDefault(c.uid, new ArrayList<>()))
                    if (Store.str(e.j, "eventId").equals(eventId)) e.delivered = true;
            }
        } else if (m.group(1).equals("2")) {
            try {
                JsonArray a = new JsonParser().parse(m.group(4)).getAsJsonArray();
                JsonElement data = a.size() > 1 ? a.get(1) : JsonNull.INSTANCE;
                if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) data = new JsonParser().parse(data.getAsString());
                synchronized (server.st) { ChatRoutes.event(server.st, c.uid, null, a.get(0).getAsString(), data); }
            } catch (RuntimeException e) {
                return; // refused, as sendSocketEvent's failure: no ack
            }
            if (!m.group(3).isEmpty()) c.out.add("43" + m.group(3) + "[]");
        }
    }

    // A closed connection sends nothing more: a poll still held gets the close, not events its client no longer reads.
    private void drop(Conn c) {
        conns.remove(c.sid);
        c.out.clear();
        c.out.add("1");
    }

    private static String frame(String packet) { return packet.length() + ":" + packet; }

    private static String first(Map<String, List<String>> q, String k) { List<String> v = q.get(k); return v == null || v.isEmpty() ? null : v.get(0); }

    private static void fail(HttpExchange ex, int status, int code, String message) throws IOException {
        reply(ex, status, "application/json", Store.o("code", code, "message", message).toString());
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
