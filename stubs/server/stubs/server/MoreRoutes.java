/*
 * Routes of the replacement backend (see ReplacementServer) for group resources and their categories, personal
 * folders and resources, complaints and ideas, feedback, link previews of the pages it serves, ReferBoss's referral
 * links and the idea wall's questions, answers and likes.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Store.fail;
import static stubs.server.Store.o;
import static stubs.server.Store.str;

final class MoreRoutes {
    private MoreRoutes() { }

    static void register(ReplacementServer s) {
        Store st = s.st;

        // ---- group resources
        s.route("POST", "resources", r -> {
            JsonObject res = r.obj();
            Store.Group g = st.group(str(res, "groupId"));
            st.requirePermission(g, r.uid, 18, 1);
            String id = Store.id();
            res.addProperty("id", id);
            res.addProperty("createdBy", r.uid);
            res.addProperty("created_on", System.currentTimeMillis());
            if (str(res, "folderId") == null) res.addProperty("folderId", "");
            st.table("resources").put(id, res);
            resourceEvent(st, g, "resource-added", res, r.uid);
            return resourceOut(st, res, r.uid);
        });
        s.route("GET", "resources/byGroup/{}", r -> {
            st.requireMember(st.group(r.p(0)), r.uid);
            return resources(st, r.uid, res -> r.p(0).equals(str(res, "groupId")));
        });
        s.route("GET", "resources/byCategory/{}", r -> {
            JsonObject c = st.row("resourceCategories", r.p(0));
            st.requireMember(st.group(str(c, "groupId")), r.uid);
            return resources(st, r.uid, res -> inCategory(res, r.p(0)));
        });
        s.route("DELETE", "resources/bulkDelete", r -> {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet())
                if (e.getValue().isJsonArray()) for (JsonElement i : e.getValue().getAsJsonArray()) ids.add(i.getAsString());
            for (String id : ids) deleteResource(st, r.uid, id);
            return ids.size();
        });
        s.route("GET", "resources/{}", r -> {
            JsonObject res = st.row("resources", r.p(0));
            st.requireMember(st.group(str(res, "groupId")), r.uid);
            return resourceOut(st, res, r.uid);
        });
        s.route("PUT", "resources/{}", r -> {
            JsonObject res = st.row("resources", r.p(0)), in = r.obj();
            Store.Group g = st.group(str(res, "groupId"));
            if (!r.uid.equals(str(res, "createdBy"))) st.requirePermission(g, r.uid, 18, 1);
            for (String k : new String[]{"title", "message", "folderId", "resource_category_ids", "type", "attachmentId"})
                if (in.has(k)) res.add(k, in.get(k));
            resourceEvent(st, g, "resource-added", res, r.uid);
            return resourceOut(st, res, r.uid);
        });
        s.route("DELETE", "resources/{}", r -> { deleteResource(st, r.uid, r.p(0)); return true; });
        s.route("POST", "resourceCategories", r -> {
            JsonObject in = r.obj();
            Store.Group g = st.group(str(in, "groupId"));
            st.requirePermission(g, r.uid, 18, 1);
            String id = Store.id();
            JsonObject c = o("id", id, "name", str(in, "name"), "imageUrl", str(in, "imageUrl"), "groupId", g.id());
            st.table("resourceCategories").put(id, c);
            return categoryOut(st, c);
        });
        s.route("GET", "resourceCategories/byGroup/{}", r -> {
            st.requireMember(st.group(r.p(0)), r.uid);
            JsonArray a = new JsonArray();
            for (JsonObject c : st.table("resourceCategories").values()) if (r.p(0).equals(str(c, "groupId"))) a.add(categoryOut(st, c));
            return a;
        });
        s.route("PUT", "resourceCategories/{}", r -> {
            JsonObject c = st.row("resourceCategories", r.p(0)), in = r.obj();
            st.requirePermission(st.group(str(c, "groupId")), r.uid, 18, 1);
            if (str(in, "name") != null) c.addProperty("name", str(in, "name"));
            if (str(in, "imageUrl") != null) c.addProperty("imageUrl", str(in, "imageUrl"));
            return categoryOut(st, c);
        });
        s.route("DELETE", "resourceCategories/{}", r -> {
            JsonObject c = st.row("resourceCategories", r.p(0));
            st.requirePermission(st.group(str(c, "groupId")), r.uid, 18, 1);
            st.table("resourceCategories").remove(r.p(0));
            for (JsonObject res : st.table("resources").values())
                if (inCategory(res, r.p(0))) res.getAsJsonArray("resource_category_ids").remove(new com.google.gson.JsonPrimitive(r.p(0)));
            return true;
        });

        // ---- personal folders and resources
        s.route("GET", "bookMarkcollectionFolders/getFolders", r -> own(st, "folders", r.uid));
        s.route("GET", "collectionFolders", r -> own(st, "folders", r.uid));
        s.route("POST", "collectionFolders", r -> {
            JsonObject in = r.obj();
            if (str(in, "name") == null || str(in, "name").trim().isEmpty()) throw fail("400", "Enter a folder name");
            JsonObject f = o("id", Store.id(), "name", str(in, "name"), "parentId", str(in, "parentId") == null ? "" : str(in, "parentId"), "owner", r.uid);
            st.table("folders").put(str(f, "id"), f);
            return f;
        });
        s.route("PUT", "collectionFolders/{}", r -> {
            JsonObject f = mine(st, "folders", r.p(0), r.uid), in = r.obj();
            if (str(in, "name") != null) f.addProperty("name", str(in, "name"));
            if (in.has("parentId")) f.add("parentId", in.get("parentId"));
            return f;
        });
        s.route("DELETE", "collectionFolders/{}", r -> {
            JsonObject f = mine(st, "folders", r.p(0), r.uid);
            st.table("folders").remove(r.p(0));
            for (JsonObject p : st.table("personal").values()) if (r.p(0).equals(str(p, "folderId"))) p.add("folderId", null);
            return f;
        });
        s.route("GET", "personalResources", r -> own(st, "personal", r.uid));
        s.route("POST", "personalResources", r -> {
            JsonObject p = r.obj();
            p.addProperty("id", Store.id());
            p.addProperty("owner", r.uid);
            p.addProperty("created_on", System.currentTimeMillis());
            st.table("personal").put(str(p, "id"), p);
            personalCount(st, str(p, "messageId"), r.uid);
            return p;
        });
        s.route("DELETE", "personalResources/{}", r -> removePersonal(st, r.p(0), r.uid));
        s.route("DELETE", "personalResources/remove/{}/{}", r -> {
            if (!r.uid.equals(r.p(1))) throw fail("403", "Not allowed");
            return removePersonal(st, r.p(0), r.uid);
        });

        // ---- complaints, ideas, feedback
        s.route("GET", "zones", r -> new ArrayList<>(st.table("zones").keySet()));
        s.route("GET", "categories", r -> Store.arr(st.table("complainCategories").values()));
        s.route("GET", "complaints", r -> {
            Store.Group premium = st.groups.get(Store.PREMIUM_ID);
            boolean admin = premium != null && st.role(premium, r.uid) == 1;
            JsonArray a = new JsonArray();
            for (JsonObject c : st.table("cases").values()) if (admin || r.uid.equals(str(c, "createdBy"))) a.add(c);
            return a;
        });
        s.route("POST", "complaints", r -> {
            JsonObject c = r.obj();
            if (str(c, "caseTitle") == null && str(c, "caseDescription") == null) throw fail("400", "Describe the case");
            long now = System.currentTimeMillis() / 1000; // case times are in seconds, as the app reads them
            c.addProperty("caseId", Store.id());
            c.addProperty("sequenceNo", String.format("C-%04d", st.table("cases").size() + 1));
            c.addProperty("status", "Open");
            c.addProperty("createdBy", r.uid);
            c.addProperty("createdOn", now);
            c.addProperty("lastUpdatedOn", now);
            st.table("cases").put(str(c, "caseId"), c);
            return c;
        });
        s.route("POST", "feedbacks", r -> {
            JsonObject f = r.obj();
            f.addProperty("id", Store.id());
            f.addProperty("userId", r.uid);
            f.addProperty("created_on", System.currentTimeMillis());
            st.table("feedbacks").put(str(f, "id"), f);
            return f;
        });

        // ---- link preview of served pages
        s.open("GET", "pages/{}", r -> {
            String html = st.pages.get(r.p(0));
            if (html == null) throw fail("404", "No such page");
            return new ReplacementServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.open("POST", "scrape", r -> {
            String url = str(r.obj(), "url");
            JsonObject out = o("url", url, "originalUrl", url, "canonicalUrl", url, "canonical", url);
            String html = null;
            try {
                URL u = new URL(url);
                // Only a URL on this server's own host and port with a pages path gets a preview,
                // taken from the stored page; any other URL gives status error, whereas a
                // link-preview service fetches the page at the URL it is given.
                boolean self = ("127.0.0.1".equals(u.getHost()) || "localhost".equals(u.getHost())) && u.getPort() == s.port();
                Matcher pm = Pattern.compile("/(?:v1/|api/)?pages/([^/?#]+)").matcher(u.getPath());
                if (self && pm.matches()) html = st.pages.get(pm.group(1));
            } catch (Exception e) {
                html = null;
            }
            if (html == null) { out.addProperty("status", "error"); return new ReplacementServer.Raw("application/json", ReplacementServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8)); }
            out.addProperty("status", "ok");
            out.addProperty("title", find(html, "<title[^>]*>([^<]*)</title>"));
            String desc = meta(html, "og:description");
            out.addProperty("description", desc != null ? desc : meta(html, "description"));
            out.addProperty("image", meta(html, "og:image"));
            out.addProperty("favicon", find(html, "<link[^>]*rel=\"(?:shortcut )?icon\"[^>]*href=\"([^\"]*)\""));
            return new ReplacementServer.Raw("application/json", ReplacementServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        });

        // ---- referral links
        s.open("POST", "referrers", r -> {
            JsonObject ref = r.obj();
            if (str(ref, "base_url") == null) throw fail("400", "base_url is required");
            String id = Store.id().substring(0, 12);
            ref.addProperty("id", id);
            st.table("referrers").put(id, ref);
            return o("id", id, "referral_url", s.baseUrl() + "r/" + id);
        });
        s.open("GET", "referrers/{}/actions", r -> {
            JsonObject ref = st.row("referrers", r.p(0));
            return ref.has("actions") ? ref.get("actions") : new JsonArray();
        });
        s.open("GET", "r/{}", r -> {
            JsonObject ref = st.row("referrers", r.p(0));
            String base = str(ref, "base_url");
            ReplacementServer.Raw raw = new ReplacementServer.Raw("text/plain", new byte[0]);
            raw.status = 302;
            raw.location = base + (base.contains("?") ? "&" : "?") + "referrer=" + r.p(0);
            return raw;
        });

        // ---- idea wall
        s.route("GET", "question/list/{}/{}", r -> page(st, questions(st, r.uid, q -> true), r.p(0), r.p(1)));
        s.route("GET", "question/asked/list", r -> questions(st, r.uid, q -> r.uid.equals(str(q, "userId"))));
        s.route("GET", "question/answered/list", r -> questions(st, r.uid, q -> {
            for (JsonObject a : st.table("answers").values()) if (r.uid.equals(str(a, "userId")) && str(q, "questionId").equals(str(a, "questionId"))) return true;
            return false;
        }));
        s.route("POST", "question/add", r -> {
            String text = str(r.obj(), "question");
            if (text == null || text.trim().isEmpty()) throw fail("400", "Write a question");
            long now = System.currentTimeMillis();
            JsonObject q = o("questionId", Store.id(), "question", text, "userId", r.uid, "createdOn", now, "created_on", now, "lastUpdatedOn", now, "updated_on", now);
            st.table("questions").put(str(q, "questionId"), q);
            return wallOut(st, q, r.uid, 1);
        });
        s.route("POST", "question/update", r -> {
            JsonObject in = r.obj(), q = wallMine(st, "questions", str(in, "questionId"), r.uid);
            q.addProperty("question", str(in, "question"));
            touch(q);
            return wallOut(st, q, r.uid, 1);
        });
        s.route("DELETE", "question/remove/{}", r -> {
            wallMine(st, "questions", r.p(0), r.uid);
            st.table("questions").remove(r.p(0));
            st.table("answers").values().removeIf(a -> r.p(0).equals(str(a, "questionId")));
            return true;
        });
        s.route("GET", "answer/byQuestionId/{}/{}/{}", r -> {
            st.row("questions", r.p(0));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : st.table("answers").values()) if (r.p(0).equals(str(a, "questionId"))) list.add(wallOut(st, a, r.uid, 2));
            list.sort((a, b) -> Long.compare(b.get("createdOn").getAsLong(), a.get("createdOn").getAsLong()));
            return page(st, list, r.p(1), r.p(2));
        });
        s.route("POST", "answer/add", r -> {
            JsonObject in = r.obj();
            st.row("questions", str(in, "questionId"));
            if (str(in, "answer") == null || str(in, "answer").trim().isEmpty()) throw fail("400", "Write an answer");
            long now = System.currentTimeMillis();
            JsonObject a = o("answerId", Store.id(), "questionId", str(in, "questionId"), "answer", str(in, "answer"), "userId", r.uid,
                    "createdOn", now, "created_on", now, "lastUpdatedOn", now, "updated_on", now);
            st.table("answers").put(str(a, "answerId"), a);
            return wallOut(st, a, r.uid, 2);
        });
        s.route("POST", "answer/update", r -> {
            JsonObject in = r.obj(), a = wallMine(st, "answers", str(in, "answerId"), r.uid);
            a.addProperty("answer", str(in, "answer"));
            touch(a);
            return wallOut(st, a, r.uid, 2);
        });
        s.route("DELETE", "answer/remove/{}", r -> {
            wallMine(st, "answers", r.p(0), r.uid);
            st.table("answers").remove(r.p(0));
            return true;
        });
        s.route("POST", "like/{}/{}", r -> likeWall(st, r.uid, r.p(0), r.p(1), true));
        s.route("DELETE", "like/{}/{}", r -> likeWall(st, r.uid, r.p(0), r.p(1), false));
    }

    interface Test { boolean test(JsonObject o); }

    private static boolean inCategory(JsonObject res, String cat) {
        JsonElement ids = res.get("resource_category_ids");
        if (ids == null || !ids.isJsonArray()) return false;
        for (JsonElement e : ids.getAsJsonArray()) if (cat.equals(e.getAsString())) return true;
        return false;
    }

    private static JsonObject resourceOut(Store st, JsonObject res, String viewer) {
        JsonObject o = res.deepCopy();
        String id = str(res, "id");
        int likes = 0;
        for (String m : st.marks) if (m.startsWith("res:" + id + ":")) likes++;
        Store.Msg msg = str(res, "messageId") == null ? null : st.messages.get(str(res, "messageId"));
        o.addProperty("likesCount", msg != null ? msg.likes.size() : likes);
        o.addProperty("isLikedByUser", msg != null ? msg.likes.contains(viewer) : st.marks.contains("res:" + id + ":" + viewer));
        return o;
    }

    private static JsonArray resources(Store st, String viewer, Test t) {
        JsonArray a = new JsonArray();
        for (JsonObject res : st.table("resources").values()) if (t.test(res)) a.add(resourceOut(st, res, viewer));
        return a;
    }

    private static void resourceEvent(Store st, Store.Group g, String event, JsonObject res, String by) {
        for (String u : g.members.keySet()) st.update(u, "update_notification", event, g.id(), by, resourceOut(st, res, u));
    }

    private static void deleteResource(Store st, String uid, String id) {
        JsonObject res = st.row("resources", id);
        Store.Group g = st.group(str(res, "groupId"));
        if (!uid.equals(str(res, "createdBy"))) st.requirePermission(g, uid, 18, 1);
        st.table("resources").remove(id);
        resourceEvent(st, g, "resource-removed", res, uid);
    }

    private static JsonObject categoryOut(Store st, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject last = null;
        int n = 0;
        for (JsonObject res : st.table("resources").values()) {
            if (!inCategory(res, str(c, "id"))) continue;
            n++;
            if (last == null || res.get("created_on").getAsLong() >= last.get("created_on").getAsLong()) last = res;
        }
        o.addProperty("resourcesCount", n);
        o.add("lastResource", last == null ? null : o("likesCount", 0, "createdBy", str(last, "createdBy"), "created_on", last.get("created_on")));
        return o;
    }

    private static JsonArray own(Store st, String table, String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject x : st.table(table).values()) if (uid.equals(str(x, "owner"))) a.add(x);
        return a;
    }

    private static JsonObject mine(Store st, String table, String id, String uid) {
        JsonObject x = st.row(table, id);
        if (!uid.equals(str(x, "owner"))) throw fail("403", "Not allowed");
        return x;
    }

    private static JsonObject removePersonal(Store st, String id, String uid) {
        JsonObject p = mine(st, "personal", id, uid);
        st.table("personal").remove(id);
        personalCount(st, str(p, "messageId"), uid);
        return p;
    }

    /** Tells the chat of a message how many saved it to their personal resources. */
    private static void personalCount(Store st, String messageId, String by) {
        Store.Msg m = messageId == null ? null : st.messages.get(messageId);
        if (m == null) return;
        int n = 0;
        for (JsonObject p : st.table("personal").values()) if (messageId.equals(str(p, "messageId"))) n++;
        m.j.addProperty("personalResourceCount", n);
        for (String u : st.chatMembers(m))
            st.update(u, "personal_resource_count_changed", "personal_resource_count_changed", messageId, by, o("messageId", messageId, "personalResourcesCount", n));
    }

    private static String find(String html, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String meta(String html, String name) {
        String q = Pattern.quote(name);
        String v = find(html, "<meta[^>]*(?:name|property)=\"" + q + "\"[^>]*content=\"([^\"]*)\"");
        return v != null ? v : find(html, "<meta[^>]*content=\"([^\"]*)\"[^>]*(?:name|property)=\"" + q + "\"");
    }

    private static void touch(JsonObject o) {
        long now = System.currentTimeMillis();
        o.addProperty("lastUpdatedOn", now);
        o.addProperty("updated_on", now);
    }

    private static JsonObject wallMine(Store st, String table, String id, String uid) {
        JsonObject x = st.row(table, id);
        if (!uid.equals(str(x, "userId"))) throw fail("403", "Not allowed");
        return x;
    }

    private static JsonObject wallOut(Store st, JsonObject x, String viewer, int type) {
        JsonObject o = x.deepCopy();
        String id = str(x, type == 1 ? "questionId" : "answerId");
        int likes = 0;
        for (String m : st.marks) if (m.startsWith("wall:" + type + ":" + id + ":")) likes++;
        o.addProperty("totalLikes", likes);
        o.addProperty("isLiked", st.marks.contains("wall:" + type + ":" + id + ":" + viewer));
        if (type == 1) {
            int answers = 0;
            for (JsonObject a : st.table("answers").values()) if (id.equals(str(a, "questionId"))) answers++;
            o.addProperty("totalAnswers", answers);
        }
        JsonObject u = st.users.get(str(x, "userId"));
        if (u != null) o.add("user", o("id", str(u, "id"), "firstName", str(u, "firstName"), "lastName", str(u, "lastName"),
                "email", str(u, "email"), "mobile", str(u, "mobile")));
        return o;
    }

    private static List<JsonObject> questions(Store st, String viewer, Test t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : st.table("questions").values()) if (t.test(q)) list.add(wallOut(st, q, viewer, 1));
        Collections.reverse(list);
        return list;
    }

    private static List<JsonObject> page(Store st, List<JsonObject> list, String skip, String count) {
        return CoreRoutes.page(list, Long.parseLong(skip), Long.parseLong(count));
    }

    private static JsonObject likeWall(Store st, String uid, String type, String id, boolean like) {
        int t = Integer.parseInt(type);
        if (t != 1 && t != 2) throw fail("400", "Unknown like type");
        JsonObject x = st.row(t == 1 ? "questions" : "answers", id);
        String mark = "wall:" + t + ":" + id + ":" + uid;
        if (like) st.marks.add(mark); else st.marks.remove(mark);
        return wallOut(st, x, uid, t);
    }
}
