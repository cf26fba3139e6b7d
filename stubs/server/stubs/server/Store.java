/*
 * In-memory store of the replacement backend (see ReplacementServer): users, sessions, groups, invites, messages,
 * per-user event queues and uploaded files, with the helpers the routes share. Callers hold its lock.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static final String PREMIUM_ID = "8c27c8f5171704ae514325af235b7dbf";
    static final String APP_NAME = "Monarch Care";
    static final long SESSION_TTL = 30L * 24 * 3600 * 1000, CODE_TTL = 10 * 60 * 1000;
    static final SecureRandom RND = new SecureRandom();

    final ReplacementServer server;
    int minVersion;
    private long lastTime;

    static class Session { String uid; long expires; }
    static class Verification { String mobile, code; long expires; int tries; }

    static class Group {
        JsonObject j;
        Map<String, Integer> members = new LinkedHashMap<>();
        Map<String, Long> joined = new HashMap<>();
        Set<String> blocked = new LinkedHashSet<>();
        Map<String, Long> blockUntil = new HashMap<>();
        Map<String, JsonElement> joinData = new HashMap<>();
        JsonObject joinForm;
        JsonArray modules = new JsonArray();
        String taluka, club;
        String id() { return j.get("id").getAsString(); }
    }

    static class Invite {
        String id, groupId, userId, by, reason;
        int type, status, count;
        long updated;
        JsonElement form;
    }

    static class Msg {
        JsonObject j;
        Map<String, Integer> status = new HashMap<>();
        Map<String, Long> delivered = new HashMap<>(), seen = new HashMap<>();
        Map<String, JsonObject> responses = new LinkedHashMap<>();
        Map<String, Set<String>> doneTasks = new HashMap<>();
        Set<String> likes = new LinkedHashSet<>();
        int ackedLevel;
        long expiry;
        String id() { return j.get("id").getAsString(); }
        String sender() { return str(j, "sender"); }
        int type() { return j.has("messageType") ? j.get("messageType").getAsInt() : 0; }
        int chatType() { return j.has("chatType") ? j.get("chatType").getAsInt() : 0; }
        String receiver() { return str(j, "receiver"); }
        long time() { return j.has("serverTime") ? j.get("serverTime").getAsLong() : 0; }
        JsonObject content() {
            try { return new com.google.gson.JsonParser().parse(str(j, "message")).getAsJsonObject(); } catch (Exception e) { return new JsonObject(); }
        }
    }

    static class Event { JsonObject j; boolean delivered; long time() { return j.get("time").getAsLong(); } }

    static class StoredFile { String name, type; byte[] data; }

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Verification> verifications = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> userByMobile = new HashMap<>();
    final Map<String, Integer> versions = new HashMap<>();
    final Map<String, Long> lastSeen = new HashMap<>();
    final Map<String, Set<String>> blocks = new HashMap<>(), favUsers = new HashMap<>(), favGroups = new HashMap<>();
    final Map<String, Map<String, Long>> cleared = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Invite> invites = new LinkedHashMap<>();
    final Map<String, Msg> messages = new LinkedHashMap<>();
    final Map<String, List<Event>> queues = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, JsonObject> themes = new LinkedHashMap<>();
    final JsonObject settings = new JsonObject();
    final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    final Set<String> marks = new HashSet<>();
    final Map<String, String> pages = new HashMap<>();
    final Map<String, JsonElement> eventResults = new HashMap<>();

    Store(ReplacementServer server) {
        this.server = server;
        Seed.fill(this);
    }

    static String id() { return String.format("%032x", new java.math.BigInteger(128, RND)); }

    long now() { long t = System.currentTimeMillis(); lastTime = Math.max(t, lastTime + 1); return lastTime; }

    static String norm(String mobile) {
        String d = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return ReplacementServer.GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    static ReplacementServer.Fail fail(String code, String msg) { return new ReplacementServer.Fail(code, msg); }

    String addFile(String id, String name, String type, byte[] data) {
        StoredFile f = new StoredFile();
        f.name = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        f.type = type == null ? "application/octet-stream" : type;
        f.data = data;
        files.put(id, f);
        return server.baseUrl() + "files/" + id + "/" + f.name;
    }

    Map<String, JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    JsonObject row(String table, String id) {
        JsonObject o = id == null ? null : table(table).get(id);
        if (o == null) throw fail("404", "Not found");
        return o;
    }

    // ---- sessions and users

    void authorize(ReplacementServer.Req r, boolean required) {
        Session s = r.token == null ? null : sessions.get(r.token);
        if (s != null && s.expires < System.currentTimeMillis()) { sessions.remove(r.token); s = null; }
        if (s == null) {
            if (required) throw fail("1024", "Session expired, please log in again");
            return;
        }
        if (minVersion > 0 && versions.getOrDefault(s.uid, minVersion) < minVersion)
            throw fail("433", "A new version of the app is available, please update");
        r.uid = s.uid;
        lastSeen.put(s.uid, System.currentTimeMillis());
    }

    String newSession(String uid) {
        Session s = new Session();
        s.uid = uid;
        s.expires = System.currentTimeMillis() + SESSION_TTL;
        String token = id();
        sessions.put(token, s);
        return token;
    }

    /** Finds the user by mobile or registers one; the first user ever becomes admin of the premium group. */
    String userFor(String mobile, String first, String last) {
        String key = norm(mobile);
        String uid = userByMobile.get(key);
        if (uid == null) {
            uid = id();
            users.put(uid, o("id", uid, "firstName", first, "lastName", last, "mobile", key, "profileStatus", "",
                    "privacy", o("profile", 1, "status", 1, "lastSeen", 1)));
            userByMobile.put(key, uid);
            Group premium = groups.get(PREMIUM_ID);
            if (premium != null && premium.members.isEmpty()) addMembers(premium, java.util.Collections.singletonList(uid), 1, uid);
        } else if (first != null && str(users.get(uid), "firstName") == null) {
            users.get(uid).addProperty("firstName", first);
            users.get(uid).addProperty("lastName", last);
        }
        return uid;
    }

    JsonObject user(String uid) {
        JsonObject u = users.get(uid);
        if (u == null) throw fail("404", "No such user");
        return u;
    }

    String name(String uid) {
        JsonObject u = users.get(uid);
        if (u == null) return "";
        String f = str(u, "firstName"), l = str(u, "lastName");
        return ((f == null ? "" : f) + " " + (l == null ? "" : l)).trim();
    }

    JsonObject userOut(String uid, String viewer) {
        JsonObject u = user(uid).deepCopy();
        u.addProperty("isFavourite", favUsers.getOrDefault(viewer, new HashSet<String>()).contains(uid));
        return u;
    }

    JsonArray usersOut(Collection<String> ids, String viewer) {
        JsonArray a = new JsonArray();
        for (String id : ids) if (users.containsKey(id)) a.add(userOut(id, viewer));
        return a;
    }

    // ---- groups

    Group group(String id) {
        Group g = groups.get(id);
        if (g == null) throw fail("404", "No such group");
        return g;
    }

    Group newGroup(String name, int type, String parentId, String createdBy) {
        Group g = new Group();
        g.j = o("id", id(), "name", name, "type", type, "category", 12, "isDefaultImage", true, "parentId", parentId,
                "createdBy", createdBy, "messageExpiryPeriod", 0, "hasJoinForm", false, "permissions", new JsonObject());
        g.j.addProperty("imageUrl", server.baseUrl() + "files/default-group/group.png");
        groups.put(g.id(), g);
        return g;
    }

    int role(Group g, String uid) { Integer r = g.members.get(uid); return r == null ? 0 : r; }

    void requireMember(Group g, String uid) { if (!g.members.containsKey(uid)) throw fail("403", "Not a member of this group"); }

    /** Checks a group permission the way BasicGroup.hasPermission does: the member's role must not exceed the stored one. */
    void requirePermission(Group g, String uid, int permission) { requirePermission(g, uid, permission, 1); }

    void requirePermission(Group g, String uid, int permission, int byDefault) {
        int r = role(g, uid);
        JsonObject perms = g.j.getAsJsonObject("permissions");
        int allowed = perms != null && perms.has(String.valueOf(permission)) ? perms.get(String.valueOf(permission)).getAsInt() : byDefault;
        if (r == 0 || r > allowed) throw fail("403", "Not allowed");
    }

    JsonObject groupOut(Group g, String viewer) {
        JsonObject o = g.j.deepCopy();
        JsonArray subs = new JsonArray();
        for (Map.Entry<String, Integer> m : g.members.entrySet()) subs.add(o("memberId", m.getKey(), "role", m.getValue()));
        o.add("subscribers", subs);
        o.addProperty("memberCount", g.members.size());
        o.addProperty("isJoinFormEnabled", g.j.get("hasJoinForm").getAsBoolean());
        o.addProperty("isFavourite", favGroups.getOrDefault(viewer, new HashSet<String>()).contains(g.id()));
        boolean requested = false;
        for (Invite i : invites.values()) if (i.type == 202 && i.status == 0 && i.groupId.equals(g.id()) && i.userId.equals(viewer)) requested = true;
        o.addProperty("isRequestSend", requested);
        o.add("customMessage", Seed.customMessages(role(g, viewer)));
        return o;
    }

    JsonArray groupsOut(Collection<Group> gs, String viewer) {
        JsonArray a = new JsonArray();
        for (Group g : gs) a.add(groupOut(g, viewer));
        return a;
    }

    void addMembers(Group g, List<String> uids, int role, String by) {
        List<String> added = new ArrayList<>();
        for (String u : uids) {
            if (g.members.containsKey(u) || !users.containsKey(u)) continue;
            g.members.put(u, role);
            g.joined.put(u, now());
            g.blocked.remove(u);
            added.add(u);
        }
        if (!added.isEmpty()) groupEvent(g, "group-subscribers-added", o("subscribers", arr(added), "basicGroup", null), by, null);
    }

    void removeMembers(Group g, List<String> uids, String by) {
        List<String> removed = new ArrayList<>();
        for (String u : uids) if (g.members.containsKey(u)) removed.add(u);
        if (removed.isEmpty()) return;
        Set<String> notify = new LinkedHashSet<>(g.members.keySet());
        for (String u : removed) g.members.remove(u);
        groupEvent(g, "group-subscribers-removed", o("subscribers", arr(removed), "basicGroup", null), by, notify);
    }

    /** Sends an update_notification to the members (or the given users); a null basicGroup/data slot gets the group. */
    void groupEvent(Group g, String event, JsonElement data, String by, Collection<String> to) {
        for (String u : to == null ? new ArrayList<>(g.members.keySet()) : to) {
            JsonElement d = data;
            if (d == null) d = groupOut(g, u);
            else if (d.isJsonObject() && d.getAsJsonObject().has("basicGroup")) {
                d = d.deepCopy();
                d.getAsJsonObject().add("basicGroup", groupOut(g, u));
            }
            update(u, "update_notification", event, g.id(), by, d);
        }
    }

    void update(String to, String socketEvent, String event, String refId, String by, JsonElement data) {
        push(to, socketEvent, o("id", id(), "refId", refId, "event", event, "eventBy", by, "data", data, "time", now()));
    }

    // ---- events

    String push(String uid, String event, JsonElement data) {
        if (uid == null || !users.containsKey(uid)) return null;
        Event e = new Event();
        e.j = o("eventId", id(), "event", event, "message", data, "time", now());
        queues.computeIfAbsent(uid, k -> new ArrayList<>()).add(e);
        server.sockets.emit(uid, e);
        return str(e.j, "eventId");
    }

    /** Returns the queued events not yet delivered or newer than the client's cursor; those the cursor passed are dropped. */
    JsonArray fetch(String uid, long offset) {
        List<Event> q = queues.computeIfAbsent(uid, k -> new ArrayList<>());
        JsonArray out = new JsonArray();
        List<Event> keep = new ArrayList<>();
        for (Event e : q) {
            boolean send = !e.delivered || e.time() > offset;
            if (send) out.add(e.j);
            if (send || e.time() > offset) keep.add(e);
            e.delivered = true;
        }
        q.clear();
        q.addAll(keep);
        return out;
    }

    void ack(String uid, String eventId) {
        List<Event> q = queues.get(uid);
        if (q != null) q.removeIf(e -> eventId != null && eventId.equals(Store.str(e.j, "eventId")));
    }

    // ---- messages

    Msg msg(String id) {
        Msg m = messages.get(id);
        if (m == null) throw fail("404", "No such message");
        return m;
    }

    /** Everyone who sees the chat of this message: both people of a one-to-one chat, the group's members, or for a discussion those of its parent. */
    Set<String> chatMembers(Msg m) {
        Set<String> out = new LinkedHashSet<>();
        int ct = m.chatType();
        if (ct == 1) {
            out.add(m.sender());
            out.add(m.receiver());
        } else if (ct == 4) {
            Msg parent = messages.get(m.receiver());
            if (parent != null) out.addAll(chatMembers(parent));
        } else {
            Group g = groups.get(m.receiver());
            if (g != null) out.addAll(g.members.keySet());
            out.add(m.sender());
        }
        return out;
    }

    boolean visible(Msg m, String uid) {
        if (!chatMembers(m).contains(uid) || m.type() == 9 && !uid.equals(m.sender())) return false;
        Map<String, Long> c = cleared.get(uid);
        String key = m.chatType() == 1 ? (uid.equals(m.sender()) ? m.receiver() : m.sender()) : m.receiver();
        return c == null || !c.containsKey(key) || m.time() > c.get(key);
    }
}
