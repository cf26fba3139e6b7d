/*
 * Routes of the replacement backend (see ReplacementServer) for messages: socket events sent over HTTP (messages, acks,
 * custom-message responses, typing, user search), the per-user notification queue, uploads and the served files,
 * chats and history, message status, likes, expiry, reminders and the results of custom messages.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stubs.server.Store.fail;
import static stubs.server.Store.o;
import static stubs.server.Store.str;

/**
 * Static handlers that register binds to a ReplacementServer. Every handler reads and changes the
 * Store shared as s.st, answers with JSON, and refuses a request by throwing what Store.fail
 * builds. Socket events posted by a device go through event(), which hands them to message(),
 * ack() or response(). Those methods update the stored Msg records and push events to the other
 * members of the chat. The read routes (history, status, chart) rebuild their answers from the
 * stored messages on every call, and result() and aggregate() compute the custom-message tallies
 * used both in pushes and in history.
 */
final class ChatRoutes {
    /**
     * Matches event names such as "msg_60_response"; group 1 is the message type passed to
     * response(), here 60.
     */
    private static final Pattern RESPONSE = Pattern.compile("msg_(\\d+)_response");

    private ChatRoutes() { }

    static void register(ReplacementServer s) {
        Store st = s.st;

        // The body carries id, event and data and is dispatched through event(); any Store.fail
        // thrown on the way replaces the true answer.
        s.route("POST", "sendSocketEvent", r -> {
            JsonObject in = r.obj();
            event(st, r.uid, str(in, "id"), str(in, "event"), in.get("data"));
            return true;
        });
        // A missing timeOffset query value defaults to 0.
        s.route("GET", "notifications", r -> st.fetch(r.uid, r.ql("timeOffset", 0)));
        s.route("POST", "pushNotification/acknowledge", r -> { st.ack(r.uid, str(r.obj(), "eventId")); return true; });
        // Acknowledges the event like the route above and also keeps its data under the eventId in
        // eventResults.
        s.route("POST", "pushNotification/result", r -> {
            JsonObject in = r.obj();
            st.ack(r.uid, str(in, "eventId"));
            st.eventResults.put(str(in, "eventId"), in.get("data"));
            return true;
        });

        // The first upload route answers with the bare attachment URL; the v2 route returns the
        // whole object with id and thumbPathUrl.
        s.route("POST", "uploadAttachment", r -> upload(st, r).get("attachment"));
        s.route("POST", "v2/uploadAttachment", r -> upload(st, r));
        // The uploaded URL becomes the user's imageUrl before CoreRoutes.profileChanged runs, so
        // that call already sees the new image.
        s.route("POST", "users/avatar/upload", r -> {
            JsonElement url = upload(st, r).get("attachment");
            st.user(r.uid).add("imageUrl", url);
            CoreRoutes.profileChanged(st, r.uid);
            return url;
        });
        // Only the first path segment is used to look up the file; the second is never read, and
        // an unknown id gives a plain-text 404.
        s.open("GET", "files/{}/{}", r -> {
            Store.StoredFile f = st.files.get(r.p(0));
            if (f == null) { ReplacementServer.Raw raw = new ReplacementServer.Raw("text/plain", "not found".getBytes()); raw.status = 404; return raw; }
            return new ReplacementServer.Raw(f.type, f.data);
        });

        // Groups come first: chatType 3 when parentId is JSON null, otherwise 2, with joinTime 0
        // when no join time is recorded.
        s.route("GET", "chats/mobile", r -> {
            JsonArray a = new JsonArray();
            for (Store.Group g : CoreRoutes.mine(st, r.uid))
                a.add(o("receiverId", g.id(), "chatType", g.j.get("parentId").isJsonNull() ? 3 : 2, "joinTime", g.joined.getOrDefault(r.uid, 0L)));
            // One-to-one partners are taken from visible chatType 1 messages; the LinkedHashSet
            // drops repeats and keeps the order in which partners are first met.
            Set<String> people = new LinkedHashSet<>();
            for (Store.Msg m : st.messages.values())
                if (m.chatType() == 1 && st.visible(m, r.uid)) people.add(r.uid.equals(m.sender()) ? m.receiver() : m.sender());
            for (String p : people) a.add(o("receiverId", p, "chatType", 1, "joinTime", 0));
            return a;
        });
        // Excludes direct messages (1) and replies to a message (4), whose receivers are a user
        // and a message id rather than this group.
        s.route("GET", "groups/{}/messages", r -> {
            Store.Group g = st.group(r.p(0));
            st.requireMember(g, r.uid);
            return history(st, r.uid, m -> m.chatType() != 1 && m.chatType() != 4 && g.id().equals(m.receiver()), r.ql("timeOffset", 0), r.ql("skip", 0), r.ql("limit", 100));
        });
        // Visibility to the caller is left to history(); this filter only picks direct messages
        // with the other user on either side.
        s.route("GET", "users/{}/messages", r -> {
            String other = r.p(0);
            return history(st, r.uid, m -> m.chatType() == 1 && (other.equals(m.sender()) || other.equals(m.receiver())), r.ql("timeOffset", 0), r.ql("skip", 0), r.ql("limit", 100));
        });
        // Filters come from the body, with no time cutoff; skip defaults to 0 and limit to 100.
        s.route("POST", "chats/messages", r -> {
            JsonObject f = r.obj();
            return history(st, r.uid, filter(f), 0, f.has("skip") ? f.get("skip").getAsLong() : 0, f.has("limit") ? f.get("limit").getAsLong() : 100);
        });
        // Counts by building the whole unpaged history, so the count obeys the same visibility and
        // filter rules as the list.
        s.route("POST", "chats/messages/count", r -> history(st, r.uid, filter(r.obj()), 0, 0, Long.MAX_VALUE).size());
        // Nothing is deleted; the current time is stored per caller and chat in cleared, and the
        // messages stay in st.messages.
        s.route("DELETE", "messages/byReceiver/{}", r -> {
            st.cleared.computeIfAbsent(r.uid, k -> new java.util.HashMap<>()).put(r.p(0), st.now());
            return true;
        });
        // Sorts every chat member except the sender by recorded status: 3 or more is seen, 2 is
        // delivered, and anything else, including a member with no ack (default 1), is pending.
        s.route("POST", "messages/status", r -> {
            JsonObject in = r.obj();
            Store.Msg m = st.msg(str(in, "messageId"));
            if (!r.uid.equals(m.sender())) throw fail("403", "Only the sender sees the message status");
            List<String> seen = new ArrayList<>(), delivered = new ArrayList<>(), pending = new ArrayList<>();
            for (String u : st.chatMembers(m)) {
                if (u.equals(m.sender())) continue;
                int stt = m.status.getOrDefault(u, 1);
                (stt >= 3 ? seen : stt == 2 ? delivered : pending).add(u);
            }
            // The pending list gets no skip or limit keys, so info() uses skip 0 and limit 1000
            // for it.
            return o("seen", info(st, m, seen, in, "seenSkip", "seenLimit"), "delivered", info(st, m, delivered, in, "deliveredSkip", "deliveredLimit"),
                    "pending", info(st, m, pending, in, null, null));
        });
        s.route("POST", "messages/{}/like", r -> like(st, r.uid, r.p(0), true));
        s.route("POST", "messages/{}/unlike", r -> like(st, r.uid, r.p(0), false));
        // Any chat member may list who liked the message, not just the sender.
        s.route("POST", "messages/{}/like/usersList", r -> {
            Store.Msg m = st.msg(r.p(0));
            if (!st.chatMembers(m).contains(r.uid)) throw fail("403", "Not allowed");
            return st.usersOut(m.likes, r.uid);
        });
        // A positive time query value sets that expiry; otherwise the message closes now. Every
        // member, the sender included, gets the close update.
        s.route("GET", "messages/{}/expire", r -> {
            Store.Msg m = st.msg(r.p(0));
            if (!r.uid.equals(m.sender())) throw fail("403", "Only the sender can close this message");
            m.expiry = r.ql("time", 0) > 0 ? r.ql("time", 0) : System.currentTimeMillis();
            JsonObject data = o("message", o("messageId", m.id(), "expiryTime", m.expiry, "senderId", m.sender()));
            for (String u : st.chatMembers(m)) st.update(u, "custom-message-close-manually", "custom-message-close-manually", m.id(), r.uid, data);
            return true;
        });
        // Reminds members other than the sender who have no response yet and returns how many were
        // reminded. For example, with the sender, two responders and two silent members, it
        // returns 2.
        s.route("GET", "messages/{}/responseReminder", r -> {
            Store.Msg m = st.msg(r.p(0));
            if (!r.uid.equals(m.sender())) throw fail("403", "Only the sender can send reminders");
            JsonObject data = o("message", o("messageId", m.id(), "expiryTime", m.expiry, "senderId", m.sender()));
            int sent = 0;
            for (String u : st.chatMembers(m))
                if (!u.equals(m.sender()) && !m.responses.containsKey(u)) { st.push(u, "custom-message-response-reminder", data); sent++; }
            return sent;
        });
        // Chart access is for chat members; the message id comes from r.f rather than the path.
        s.route("POST", "messages/chart/data", r -> {
            Store.Msg m = st.msg(r.f("messageId"));
            if (!st.chatMembers(m).contains(r.uid)) throw fail("403", "Not allowed");
            return chart(st, m);
        });
    }

    /**
     * Predicate over stored messages, built by filter() and applied by history().
     */
    interface Filter { boolean test(Store.Msg m); }

    /**
     * Takes the first non-null chat id and search text among several key spellings, and collects
     * message types from all four type keys, each given as an array or a single number. An empty
     * type set means any type.
     */
    static Filter filter(JsonObject f) {
        String chat = first(f, "receiverId", "chatOnId", "chatId", "groupId");
        String text = first(f, "search", "searchText", "text", "query");
        Set<Integer> types = new HashSet<>();
        for (String k : new String[]{"messageTypes", "types", "messageType", "type"}) {
            JsonElement e = f.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonArray()) for (JsonElement t : e.getAsJsonArray()) types.add(t.getAsInt());
            else types.add(e.getAsInt());
        }
        // The chat id matches on either side of a message, and the text is a case-insensitive
        // substring of the "message" field.
        return m -> (chat == null || chat.equals(m.receiver()) || chat.equals(m.sender()))
                && (types.isEmpty() || types.contains(m.type()))
                && (text == null || String.valueOf(str(m.j, "message")).toLowerCase().contains(text.toLowerCase()));
    }

    /**
     * Returns the value of the first key whose str lookup is non-null, so the earlier key wins
     * when several are present.
     */
    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null) return str(o, k);
        return null;
    }

    /** Visible messages matching the filter, newest first, older than timeOffset when one is given, with result and own response. */
    static JsonArray history(Store st, String uid, Filter f, long timeOffset, long skip, long limit) {
        // A timeOffset of 0 or less means no cutoff; otherwise messages at or before that time are
        // kept.
        List<Store.Msg> all = new ArrayList<>();
        for (Store.Msg m : st.messages.values())
            if (f.test(m) && st.visible(m, uid) && (timeOffset <= 0 || m.time() <= timeOffset)) all.add(m);
        // Sorted newest first before paging, so skip counts from the newest message.
        all.sort((a, b) -> Long.compare(b.time(), a.time()));
        JsonArray out = new JsonArray();
        for (Store.Msg m : CoreRoutes.page(all, skip, limit)) {
            JsonObject h = m.j.deepCopy();
            // The sender sees ackedLevel, the lowest status among the recipients, while other
            // users see their own status, 1 when they never acked.
            h.addProperty("status", uid.equals(m.sender()) ? m.ackedLevel : m.status.getOrDefault(uid, 1));
            h.addProperty("likesCount", m.likes.size());
            h.addProperty("isLiked", m.likes.contains(uid));
            // Counts the chatType 4 replies addressed to this message, a scan of all messages for
            // each row.
            h.addProperty("messageCount", replies(st, m.id()));
            h.add("result", result(m, uid));
            // Adds the viewer's own response, which is JSON null when the viewer has none.
            h.add("response", m.responses.get(uid));
            out.add(h);
        }
        return out;
    }

    /**
     * Replies to a message are stored with chatType 4 and the parent message id as receiver, as
     * message() checks them.
     */
    static int replies(Store st, String id) {
        int n = 0;
        for (Store.Msg m : st.messages.values()) if (m.chatType() == 4 && id.equals(m.receiver())) n++;
        return n;
    }

    /**
     * Skip comes from its key or defaults to 0; limit must be positive, otherwise 1000. totalCount
     * is the size before paging, so with 30 seen users and seenLimit 5 it still reports 30.
     */
    private static JsonObject info(Store st, Store.Msg m, List<String> ids, JsonObject req, String skipKey, String limitKey) {
        long skip = skipKey != null && req.has(skipKey) ? req.get(skipKey).getAsLong() : 0;
        long limit = limitKey != null && req.has(limitKey) && req.get(limitKey).getAsLong() > 0 ? req.get(limitKey).getAsLong() : 1000;
        JsonArray users = new JsonArray();
        for (String u : CoreRoutes.page(ids, skip, limit)) {
            JsonObject ju = st.users.get(u);
            users.add(o("id", u, "name", st.name(u), "nickName", str(ju, "nickName"), "imageUrl", str(ju, "imageUrl"),
                    "seenTime", m.seen.getOrDefault(u, 0L), "deliveredTime", m.delivered.getOrDefault(u, 0L)));
        }
        return o("totalCount", ids.size(), "users", users);
    }

    /**
     * Prefers the part named "file". Otherwise it takes the first part and replaces it with any
     * later part that has a file name, so with parts a (no name), b (named) and c (no name) it
     * picks b.
     */
    private static JsonObject upload(Store st, ReplacementServer.Req r) throws Exception {
        ReplacementServer.Part p = r.parts.get("file");
        if (p == null) for (ReplacementServer.Part x : r.parts.values()) if (x.fileName != null || p == null) p = x;
        if (p == null) throw fail("400", "No file in the request");
        String id = Store.id();
        // A part without a file name is stored under its field name.
        String url = st.addFile(id, p.fileName != null ? p.fileName : p.name, p.type, p.data);
        String thumb = url;
        BufferedImage img = p.type != null && p.type.startsWith("image/") || p.type == null ? safeRead(p.data) : null;
        if (img != null) {
            // Width is capped at 200 and height is scaled to keep the ratio, with a floor of 1.
            // For example, 800x600 gives 200x150, 100x50 stays 100x50, and 1000x2 gives 200x1.
            int w = Math.min(200, img.getWidth()), h = Math.max(1, img.getHeight() * w / img.getWidth());
            // The thumbnail is drawn onto an RGB image with no alpha channel before it is written
            // as JPEG.
            BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            t.getGraphics().drawImage(img.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(t, "jpg", out);
            // When no image could be decoded, thumbPathUrl equals the attachment URL.
            thumb = st.addFile(id + "-thumb", "thumb.jpg", "image/jpeg", out.toByteArray());
        }
        return o("id", id, "attachment", url, "thumbPathUrl", thumb);
    }

    /**
     * ImageIO.read returns null when no reader fits, and any exception is turned into null as
     * well.
     */
    private static BufferedImage safeRead(byte[] data) {
        try { return ImageIO.read(new ByteArrayInputStream(data)); } catch (Exception e) { return null; }
    }

    // ---- socket events

    static void event(Store st, String uid, String eventId, String event, JsonElement data) {
        // The order of the tests matters: msg_ack and the msg_N_response pattern are checked
        // before the general msg_ prefix, so neither is stored as a new message.
        if (event == null) throw fail("400", "No event name");
        Matcher rm = RESPONSE.matcher(event);
        if (event.equals("msg_ack")) ack(st, uid, data.getAsJsonObject());
        else if (rm.matches()) response(st, uid, Integer.parseInt(rm.group(1)), data.getAsJsonObject());
        else if (event.startsWith("msg_")) message(st, uid, event, data.getAsJsonObject());
        else if (event.equals("typing")) {
            // For a group target, typing reaches the other members only when the typer is a
            // member; any other target is treated as a user id and gets the event directly.
            JsonObject t = data.getAsJsonObject();
            String chat = first(t, "receiver", "receiverId", "chatOnId", "groupId", "chatId");
            Store.Group g = chat == null ? null : st.groups.get(chat);
            Collection<String> to = g != null ? g.members.keySet() : java.util.Collections.singletonList(chat);
            if (g == null || g.members.containsKey(uid)) for (String u : to) if (!uid.equals(u)) st.push(u, "typing", t);
        } else if (event.equals("search_user")) {
            // An absent search string matches everyone. Candidates are the group's members, or all
            // users when no group matches, minus the caller, and the result is pushed back to the
            // caller as a search_user event.
            JsonObject q = data.getAsJsonObject();
            String text = str(q, "searchString") == null ? "" : str(q, "searchString").toLowerCase();
            Store.Group g = st.groups.get(str(q, "groupId"));
            Set<String> ids = new LinkedHashSet<>();
            for (String u : g == null ? st.users.keySet() : g.members.keySet())
                if (!u.equals(uid) && (st.name(u).toLowerCase().contains(text) || String.valueOf(str(st.users.get(u), "nickName")).toLowerCase().contains(text))) ids.add(u);
            st.push(uid, "search_user", o("searchString", str(q, "searchString"), "groupId", str(q, "groupId"), "users", st.usersOut(ids, uid)));
        }
    }

    /**
     * Generates an id when the device sent none.
     */
    private static void message(Store st, String uid, String event, JsonObject j) {
        if (str(j, "id") == null) j.addProperty("id", Store.id());
        // A message id already stored is ignored, so a resent message is neither stored nor pushed
        // twice.
        if (st.messages.containsKey(str(j, "id"))) return;
        // The sender is always set from the caller, whatever the payload said.
        j.addProperty("sender", uid);
        Store.Msg m = new Store.Msg();
        m.j = j;
        int ct = m.chatType();
        // For a direct message (1), the receiver must exist and must not have the sender in their
        // block set. For a reply (4), the receiver is the parent message, and the sender must be
        // in that message's chat.
        if (ct == 1) {
            if (!st.users.containsKey(m.receiver())) throw fail("404", "No such user");
            if (st.blocks.getOrDefault(m.receiver(), new HashSet<String>()).contains(uid)) throw fail("403", "You cannot message this user");
        } else if (ct == 4) {
            Store.Msg parent = st.msg(m.receiver());
            if (!st.chatMembers(parent).contains(uid)) throw fail("403", "Not allowed");
        } else {
            // For any other chat type, the receiver is a group; the permission check runs with 21
            // and 3, and a blockUntil time still in the future refuses the message.
            Store.Group g = st.group(m.receiver());
            st.requirePermission(g, uid, 21, 3);
            if (g.blockUntil.getOrDefault(uid, 0L) > System.currentTimeMillis()) throw fail("403", "You are blocked from sending messages until later");
        }
        // A panel line (type 9: who joined, who added whom) is the device's own record of an event: it keeps the event's time
        // and goes to no one else (Store.visible).
        if (m.type() != 9 || m.time() <= 0) j.addProperty("serverTime", st.now());
        // A new message starts at status 1, and so does its ackedLevel, the level last reported to
        // the sender.
        j.addProperty("status", 1);
        m.ackedLevel = 1;
        // The message is stored before the pushes, so a quick ack from a recipient finds it.
        st.messages.put(m.id(), m);
        // Other members receive the message under the same event name; type 9 panel lines are
        // pushed to no one.
        for (String u : st.chatMembers(m)) if (!u.equals(uid) && m.type() != 9) st.push(u, event, j);
        // mentionedIds is read as one string, from which hex runs of at least 8 characters are
        // taken as user ids. For example, "a1b2c3d4e5,ff00" yields only a1b2c3d4e5. The sender and
        // non-members are skipped.
        String mentioned = str(j, "mentionedIds");
        if (mentioned != null) {
            Matcher ids = Pattern.compile("[0-9a-fA-F]{8,}").matcher(mentioned);
            while (ids.find()) {
                if (ids.group().equals(uid) || !st.chatMembers(m).contains(ids.group())) continue;
                st.push(ids.group(), "mention_user", o("messageId", m.id(), "senderId", uid, "senderName", st.name(uid), "receiver", m.receiver(), "chatType", ct));
            }
        }
    }

    /**
     * Each id in messageIds is handled on its own; unknown ids, the caller's own messages and
     * chats the caller is not in are skipped.
     */
    private static void ack(Store st, String uid, JsonObject a) {
        int status = a.get("status").getAsInt();
        for (JsonElement e : a.getAsJsonArray("messageIds")) {
            Store.Msg m = st.messages.get(e.getAsString());
            if (m == null || uid.equals(m.sender()) || !st.chatMembers(m).contains(uid)) continue;
            // Status only rises, so a repeated ack or a late lower one changes nothing.
            if (m.status.getOrDefault(uid, 1) >= status) continue;
            m.status.put(uid, status);
            long now = System.currentTimeMillis();
            // The delivered time is set by the first recorded ack of any level; the seen time is
            // set when a status of 3 or more is recorded.
            m.delivered.putIfAbsent(uid, now);
            if (status >= 3) m.seen.put(uid, now);
            JsonObject one = o("status", status, "messageIds", Store.arr(java.util.Collections.singletonList(m.id())));
            // In non-direct chats, the sender also hears each member's individual ack.
            if (m.chatType() != 1) st.push(m.sender(), "user_group_msg_ack", one);
            // The minimum status over the non-sender members; it stays Integer.MAX_VALUE when the
            // chat has no other member, and then nothing is pushed.
            int all = Integer.MAX_VALUE;
            for (String u : st.chatMembers(m)) if (!u.equals(m.sender())) all = Math.min(all, m.status.getOrDefault(u, 1));
            // msg_ack goes to the sender only when the minimum rises. For example, in a group with
            // A and B, A's ack of 3 leaves the minimum at 1 while B is at 1; B's ack of 2 raises
            // it to 2 and sends msg_ack with status 2.
            if (all > m.ackedLevel && all != Integer.MAX_VALUE) {
                m.ackedLevel = all;
                st.push(m.sender(), "msg_ack", o("status", all, "messageIds", Store.arr(java.util.Collections.singletonList(m.id()))));
            }
        }
    }

    /**
     * Responses are refused with 410 once a positive expiry has passed.
     */
    private static void response(Store st, String uid, int type, JsonObject resp) {
        Store.Msg m = st.msg(str(resp, "id"));
        if (!st.chatMembers(m).contains(uid)) throw fail("403", "Not allowed");
        if (m.expiry > 0 && m.expiry < System.currentTimeMillis()) throw fail("410", "This message is closed");
        resp.addProperty("userId", uid);
        // A response time that is missing or 0 becomes the current time.
        if (!resp.has("time") || resp.get("time").getAsLong() == 0) resp.addProperty("time", System.currentTimeMillis());
        // Task lists: type 91 keeps one shared done set under the key "", and type 90 keeps one
        // per user. isCompleted true adds the taskId, anything else removes it.
        if (type == 90 || type == 91) {
            String key = type == 91 ? "" : uid;
            Set<String> done = m.doneTasks.computeIfAbsent(key, k -> new LinkedHashSet<>());
            if (resp.has("isCompleted") && resp.get("isCompleted").getAsBoolean()) done.add(str(resp, "taskId"));
            else done.remove(str(resp, "taskId"));
        }
        // Removing before putting makes the user's entry newly inserted, so an insertion-ordered
        // map puts it last, where result() reads lastResponse.
        m.responses.remove(uid);
        m.responses.put(uid, resp);
        // Every member, the responder included, gets the result computed for them, because isLiked
        // and doneTasks depend on the viewer.
        for (String u : st.chatMembers(m)) st.push(u, "msg_" + type + "_result", result(m, u));
    }

    /**
     * Other members get a message_like update; the caller gets the same data as the answer.
     */
    private static JsonObject like(Store st, String uid, String id, boolean like) {
        Store.Msg m = st.msg(id);
        if (!st.chatMembers(m).contains(uid)) throw fail("403", "Not allowed");
        if (like) m.likes.add(uid); else m.likes.remove(uid);
        JsonObject data = o("messageId", id, "likesCount", m.likes.size());
        for (String u : st.chatMembers(m)) if (!u.equals(uid)) st.update(u, "message_like", "message_like", id, uid, data);
        return data;
    }

    // ---- results

    /** The Result of a custom message as its type defines it, seen by the given user. */
    static JsonObject result(Store.Msg m, String viewer) {
        // Holds fields shared by all types; lastResponse is the last value in iteration order of
        // responses.
        JsonObject r = o("id", m.id(), "likeCount", m.likes.size(), "isLiked", m.likes.contains(viewer));
        JsonObject last = null;
        for (JsonObject x : m.responses.values()) last = x;
        r.add("lastResponse", last);
        int n = m.responses.size();
        r.addProperty("responseCount", n);
        // seenCount is set to the response count.
        r.addProperty("seenCount", n);
        int yes = 0, no = 0, maybe = 0;
        for (JsonObject x : m.responses.values()) {
            // Response codes: 1 is yes, 0 is no and 2 is maybe; a missing or other value is
            // counted in none.
            int v = x.has("response") ? x.get("response").getAsInt() : -1;
            if (v == 1) yes++; else if (v == 0) no++; else if (v == 2) maybe++;
        }
        r.addProperty("yesCount", yes);
        r.addProperty("noCount", no);
        r.addProperty("maybeCount", maybe);
        // For type 60, the content's type, clamped to 0..3, picks sum, average, minimum or
        // maximum; a missing type gives the sum and a type of 5 gives the maximum.
        if (m.type() == 60) r.addProperty("aggregatedResult", aggregate(m).get(Math.max(0, Math.min(3, m.content().has("type") ? m.content().get("type").getAsInt() : 0))));
        // Type 91 shows the shared done set; type 90 shows the viewer's own.
        if (m.type() == 90 || m.type() == 91) r.add("doneTasks", Store.arr(m.doneTasks.getOrDefault(m.type() == 91 ? "" : viewer, new HashSet<String>())));
        return r;
    }

    /** Sum, average, minimum and maximum of an aggregation's values, in the order of its aggregation types. */
    private static List<BigDecimal> aggregate(Store.Msg m) {
        // A response without a value counts as zero in the sum, the minimum and the maximum.
        BigDecimal sum = BigDecimal.ZERO, min = null, max = null;
        for (JsonObject x : m.responses.values()) {
            BigDecimal v = x.has("value") ? x.get("value").getAsBigDecimal() : BigDecimal.ZERO;
            sum = sum.add(v);
            min = min == null || v.compareTo(min) < 0 ? v : min;
            max = max == null || v.compareTo(max) > 0 ? v : max;
        }
        // The average keeps 4 decimals, rounded half up: values 1, 2 and 2 give 5/3 = 1.6667. With
        // no responses, all four results are zero.
        BigDecimal avg = m.responses.isEmpty() ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(m.responses.size()), 4, RoundingMode.HALF_UP);
        return java.util.Arrays.asList(sum, avg, min == null ? BigDecimal.ZERO : min, max == null ? BigDecimal.ZERO : max);
    }

    /**
     * The nickname falls back to the user's name; time is copied from the response.
     */
    private static JsonObject person(Store st, JsonObject resp) {
        String u = str(resp, "userId");
        JsonObject ju = st.users.get(u);
        return o("userId", u, "name", st.name(u), "nickName", str(ju, "nickName") != null ? str(ju, "nickName") : st.name(u), "mobile", str(ju, "mobile"), "time", resp.get("time"));
    }

    /** The chart/data answer for the message's type: per-person responses and the tallies. */
    static JsonObject chart(Store st, Store.Msg m) {
        JsonArray people = new JsonArray();
        int type = m.type();
        // Response 1 becomes code 20 and 0 becomes 10; any other value becomes 30. A missing
        // response reads as 0, so it counts as No. code/10-1 maps 10, 20 and 30 to indexes 0, 1
        // and 2.
        if (type == 30 || type == 70) {
            int[] counts = new int[3];
            for (JsonObject x : m.responses.values()) {
                int v = x.has("response") ? x.get("response").getAsInt() : 0;
                int code = v == 1 ? 20 : v == 0 ? 10 : 30;
                counts[code / 10 - 1]++;
                JsonObject p = person(st, x);
                p.addProperty("value", code);
                people.add(p);
            }
            JsonArray charts = new JsonArray();
            // Yes comes first and then No. Type 30 takes its labels from positiveText and
            // negativeText, falling back to Yes and No; only type 70 adds Maybe, so Maybe
            // responses to type 30 are in the person list but in no chart entry.
            charts.add(o("label", type == 30 ? str(m.content(), "positiveText") == null ? "Yes" : str(m.content(), "positiveText") : "Yes", "type", 20, "value", counts[1]));
            charts.add(o("label", type == 30 ? str(m.content(), "negativeText") == null ? "No" : str(m.content(), "negativeText") : "No", "type", 10, "value", counts[0]));
            if (type == 70) charts.add(o("label", "Maybe", "type", 30, "value", counts[2]));
            return o("responseData", people, "chartData", charts);
        }
        // Options come from listValues, and persons keeps one respondent list per option index.
        if (type == 40 || type == 50) {
            JsonArray values = m.content().has("listValues") ? m.content().getAsJsonArray("listValues") : new JsonArray();
            List<JsonArray> persons = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) persons.add(new JsonArray());
            JsonArray byPerson = new JsonArray();
            for (JsonObject x : m.responses.values()) {
                List<Integer> picked = new ArrayList<>();
                // An array of selectedPositions is used when present; otherwise the single
                // selectedPosition is used.
                if (x.has("selectedPositions") && x.get("selectedPositions").isJsonArray())
                    for (JsonElement e : x.getAsJsonArray("selectedPositions")) picked.add(e.getAsInt());
                else if (x.has("selectedPosition")) picked.add(x.get("selectedPosition").getAsInt());
                JsonArray selected = new JsonArray();
                // Out-of-range indexes are dropped: with options [A, B, C], picks [0, 2, 5] select
                // A and C.
                for (int i : picked) if (i >= 0 && i < values.size()) { persons.get(i).add(person(st, x)); selected.add(values.get(i)); }
                JsonObject p = person(st, x);
                p.add("selectedValues", selected);
                byPerson.add(p);
            }
            JsonArray byResponse = new JsonArray(), counts = new JsonArray();
            for (int i = 0; i < values.size(); i++) {
                byResponse.add(o("listValue", values.get(i), "total", persons.get(i).size(), "persons", persons.get(i)));
                counts.add(persons.get(i).size());
            }
            // selectionType is 1 for type 40 and 2 for type 50; total counts responders, not
            // selections.
            return o("chartData", o("xValues", o("name", "Options", "data", values), "yValues", o("name", "Responses", "data", counts)),
                    "respondData", o("selectionType", type == 40 ? 1 : 2, "total", m.responses.size(), "byResponse", byResponse, "byPerson", byPerson));
        }
        if (type == 20) { // an announcement: each member's delivery state and its time, as their acks recorded it (3 seen, 2 delivered, 1 pending: sent)
            for (String u : st.chatMembers(m)) {
                if (u.equals(m.sender())) continue;
                int status = m.status.getOrDefault(u, 1);
                people.add(o("userId", u, "name", st.name(u), "nickName", str(st.users.get(u), "nickName"), "status", status,
                        "time", status >= 3 ? m.seen.get(u) : m.delivered.getOrDefault(u, m.time())));
            }
            return o("responseData", people);
        }
        // Any other type lists one entry per responder, adding the raw value for 60, the form
        // answer for 110 and the profile image for 100.
        for (JsonObject x : m.responses.values()) {
            JsonObject p = person(st, x);
            if (type == 60) p.add("value", x.get("value"));
            // formId is set only when customForm is a JSON object; otherwise it is null.
            if (type == 110) p.add("formValue", o("formId", m.content().get("customForm") instanceof JsonObject ? str(m.content().getAsJsonObject("customForm"), "id") : null, "formFields", fieldValues(x.get("formValues"))));
            if (type == 100) p.addProperty("profileImage", str(st.users.get(str(x, "userId")), "imageUrl"));
            people.add(p);
        }
        JsonObject out = o("responseData", people);
        if (type == 60) {
            List<BigDecimal> a = aggregate(m);
            out.add("sum", Store.tree(a.get(0)));
            out.add("average", Store.tree(a.get(1)));
            out.add("minimum", Store.tree(a.get(2)));
            out.add("maximum", Store.tree(a.get(3)));
        }
        // The task result is computed as the sender sees it, so type 90 shows the sender's own
        // done set.
        if (type == 90 || type == 91) out.add("result", result(m, m.sender()));
        return out;
    }

    /** A form answer's values as the app's socket sends them (stringValue, numberValue, ...), each with the one customFieldValue the API gives. */
    private static JsonElement fieldValues(JsonElement values) {
        // A missing or non-array value is returned unchanged. Entries are deep-copied, so the
        // stored response keeps its original fields.
        if (values == null || !values.isJsonArray()) return values;
        JsonArray out = new JsonArray();
        for (JsonElement e : values.getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            // The first key present becomes customFieldValue, and the has check stops later keys
            // from replacing it, so {stringValue "x", numberValue 5} gives "x".
            for (String k : new String[]{"stringValue", "numberValue", "stringList", "hashMap", "booleanValue"})
                if (v.has(k) && !v.has("customFieldValue")) v.add("customFieldValue", v.get(k));
            out.add(v);
        }
        return out;
    }
}
