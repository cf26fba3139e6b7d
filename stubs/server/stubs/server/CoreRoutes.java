/*
 * Routes of the replacement backend (see ReplacementServer) for login, users, groups (with the premium group's join
 * requests), invitations, app modules, settings, themes and the taluka club lists.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Store.fail;
import static stubs.server.Store.o;
import static stubs.server.Store.str;

final class CoreRoutes {
    private CoreRoutes() { }

    static void register(ReplacementServer s) {
        Store st = s.st;

        s.open("POST", "verifyMobileV2", r -> {
            checkVersion(st, r.fi("version", 0));
            String mobile = Store.norm(r.f("mobile"));
            if (mobile.length() < 6) throw fail("400", "Enter a valid mobile number");
            Store.Verification v = new Store.Verification();
            v.mobile = mobile;
            v.code = String.format("%04d", Store.RND.nextInt(10000));
            v.expires = System.currentTimeMillis() + Store.CODE_TTL;
            String token = Store.id();
            st.verifications.put(token, v);
            st.lastCodes.put(mobile, v.code);
            // The code is only printed to standard output here and no SMS is sent, whereas the
            // real service texts it to the given mobile number; the four-digit code is then read
            // from the console to call loginV2.
            System.out.println("[ReplacementServer] SMS to " + (r.f("countryCode") == null ? "" : r.f("countryCode")) + mobile
                    + ": " + v.code + " is your " + Store.APP_NAME + " verification code");
            return o("mobileToken", token, "appName", Store.APP_NAME);
        });
        s.open("POST", "loginV2", r -> {
            int version = r.fi("version", 0);
            checkVersion(st, version);
            Store.Verification v = st.verifications.get(r.f("mobileToken"));
            if (v == null || v.expires < System.currentTimeMillis())
                throw fail("435", "This verification has expired. Please request a new code.");
            if (!v.code.equals(r.f("verificationCode"))) {
                if (++v.tries >= 5) st.verifications.remove(r.f("mobileToken"));
                throw fail("436", "The verification code is not correct.");
            }
            st.verifications.remove(r.f("mobileToken"));
            String uid = st.userFor(v.mobile, null, null);
            st.versions.put(uid, version);
            return loginResponse(st, uid, st.newSession(uid));
        });
        s.open("GET", "getSettings", r -> st.settings);
        s.route("POST", "users/updateV2", r -> {
            JsonObject u = st.user(r.uid), in = r.obj();
            for (String k : new String[]{"firstName", "lastName", "email", "imageUrl", "profileStatus", "nickName", "groupJoinType"})
                if (in.has(k) && !in.get(k).isJsonNull()) u.add(k, in.get(k));
            if (in.has("joinFormData") && !in.get("joinFormData").isJsonNull()) u.add("joinFormData", in.get("joinFormData"));
            if (str(u, "firstName") == null || str(u, "firstName").trim().isEmpty()) throw fail("400", "Enter your name");
            profileChanged(st, r.uid);
            return loginResponse(st, r.uid, r.token);
        });
        s.route("POST", "userDetails", r -> loginResponse(st, r.uid, r.token));
        s.route("POST", "users/privacy", r -> { st.user(r.uid).add("privacy", r.obj()); return true; });
        s.route("POST", "users/registerPushNotification", r -> { st.user(r.uid).addProperty("deviceType", r.fi("deviceType", 1)); return new com.google.gson.JsonObject(); });
        s.route("POST", "users/{}/updateVersion", r -> {
            if (!r.p(0).equals(r.uid)) throw fail("403", "Not allowed");
            st.versions.put(r.uid, r.fi("version", 0));
            return true;
        });
        s.route("POST", "users/basics", r -> st.usersOut(r.strings(), r.uid));
        s.route("POST", "users/syncContacts", r -> {
            Set<String> ids = new LinkedHashSet<>();
            for (String m : r.strings()) { String id = st.userByMobile.get(Store.norm(m)); if (id != null && !id.equals(r.uid)) ids.add(id); }
            return st.usersOut(ids, r.uid);
        });
        s.route("GET", "users/blocked", r -> st.usersOut(st.blocks.getOrDefault(r.uid, new HashSet<String>()), r.uid));
        s.route("POST", "users/block", r -> { st.blocks.computeIfAbsent(r.uid, k -> new LinkedHashSet<>()).addAll(r.strings()); return true; });
        s.route("POST", "users/unblock", r -> { st.blocks.computeIfAbsent(r.uid, k -> new LinkedHashSet<>()).removeAll(r.strings()); return true; });
        s.route("POST", "users/status", r -> {
            JsonArray a = new JsonArray();
            long now = System.currentTimeMillis();
            for (String id : r.strings()) {
                if (!st.users.containsKey(id)) continue;
                long seen = st.lastSeen.getOrDefault(id, 0L);
                JsonObject privacy = st.users.get(id).getAsJsonObject("privacy");
                boolean hidden = privacy != null && privacy.has("lastSeen") && privacy.get("lastSeen").getAsInt() == 2;
                a.add(o("id", id, "status", hidden ? 3 : now - seen < 60000 ? 1 : 2, "lastSeen", hidden ? 0 : seen));
            }
            return a;
        });
        s.route("POST", "users/getInvitedUser", r -> {
            JsonObject in = r.obj();
            Store.Group g = st.group(str(in, "groupId"));
            Set<String> ids = new LinkedHashSet<>();
            if (in.has("mobileNumbers")) for (JsonElement m : in.getAsJsonArray("mobileNumbers")) {
                String id = st.userByMobile.get(Store.norm(m.getAsString()));
                if (id != null && !g.members.containsKey(id)) ids.add(id);
            }
            return st.usersOut(ids, r.uid);
        });
        s.route("GET", "users/{}", r -> {
            JsonObject u = st.userOut(r.p(0), r.uid);
            JsonArray common = new JsonArray();
            for (Store.Group g : st.groups.values())
                if (g.members.containsKey(r.p(0)) && g.members.containsKey(r.uid)) common.add(st.groupOut(g, r.uid));
            u.add("commonGroups", common);
            return u;
        });
        s.route("POST", "users/{}/favourites", r -> { st.user(r.p(0)); return st.favUsers.computeIfAbsent(r.uid, k -> new HashSet<>()).add(r.p(0)) || true; });
        s.route("DELETE", "users/{}/favourites", r -> st.favUsers.computeIfAbsent(r.uid, k -> new HashSet<>()).remove(r.p(0)) || true);

        // ---- groups
        s.route("GET", "groups/myGroups", r -> st.groupsOut(mine(st, r.uid), r.uid));
        s.route("GET", "groups/search", r -> {
            String find = r.q("find") == null ? "" : r.q("find").toLowerCase();
            String parent = r.q("parentId");
            List<Store.Group> out = new ArrayList<>();
            for (Store.Group g : st.groups.values()) {
                if (out.size() >= r.ql("limit", 50)) break;
                if (g.j.get("type").getAsInt() != 3 && str(g.j, "name").toLowerCase().contains(find)
                        && (parent == null || parent.isEmpty() || parent.equals(str(g.j, "parentId")))) out.add(g);
            }
            return st.groupsOut(out, r.uid);
        });
        s.route("GET", "groups/explore", r -> {
            String parent = r.q("groupId");
            List<Store.Group> all = new ArrayList<>();
            for (Store.Group g : st.groups.values())
                if (!g.members.containsKey(r.uid) && g.j.get("type").getAsInt() != 3 && !g.blocked.contains(r.uid)
                        && (parent == null || parent.equals(str(g.j, "parentId")))) all.add(g);
            return st.groupsOut(page(all, r.ql("skip", 0), r.ql("limit", 50)), r.uid);
        });
        s.route("GET", "groups/subscribers/basic", r -> {
            Store.Group g = st.group(r.q("groupId"));
            st.requireMember(g, r.uid);
            return st.usersOut(page(new ArrayList<>(g.members.keySet()), r.ql("skip", 0), r.ql("limit", 1000)), r.uid);
        });
        s.route("GET", "groups/subscribers/count", r -> st.group(r.q("groupId")).members.size());
        s.route("GET", "groups/avatars/default", r -> s.baseUrl() + "files/default-group/group.png");
        s.route("POST", "groups/add", r -> {
            JsonObject in = r.obj();
            Store.Group g = st.newGroup(str(in, "name"), in.has("type") ? in.get("type").getAsInt() : 2, str(in, "parentId"), r.uid);
            copyGroupFields(in, g);
            st.addMembers(g, Collections.singletonList(r.uid), 1, r.uid);
            return st.groupOut(g, r.uid);
        });
        s.route("POST", "groups/update", r -> {
            JsonObject in = r.obj();
            Store.Group g = st.group(str(in, "id"));
            st.requirePermission(g, r.uid, 11);
            copyGroupFields(in, g);
            st.groupEvent(g, "group-updated", null, r.uid, null);
            return st.groupOut(g, r.uid);
        });
        s.route("POST", "groups/join", r -> {
            JsonObject in = r.obj();
            Store.Group g = st.group(str(in, "groupId"));
            join(st, g, r.uid, in.get("joinFormData"));
            return true;
        });
        s.route("POST", "groups/invite", r -> {
            JsonObject in = r.obj();
            Store.Group g = st.group(str(in, "groupId"));
            st.requirePermission(g, r.uid, 12);
            for (JsonElement u : in.getAsJsonArray("userIds")) {
                String uid = u.getAsString();
                if (g.members.containsKey(uid) || !st.users.containsKey(uid)) continue;
                Store.Invite i = findInvite(st, 201, g.id(), uid, 0);
                if (i == null) i = newInvite(st, 201, g.id(), uid);
                i.by = r.uid;
                i.count++;
                i.updated = st.now();
                st.update(uid, "invitation", "invitation", g.id(), r.uid, inviteOut(st, i));
            }
            return true;
        });
        s.route("POST", "groups/dissolve", r -> {
            Store.Group g = st.group(r.f("groupId"));
            if (st.role(g, r.uid) != 1) throw fail("403", "Only an admin can dissolve the group");
            for (String u : g.members.keySet()) st.update(u, "update_notification", "group-removed", g.id(), r.uid, o("id", g.id()));
            st.groups.remove(g.id());
            return true;
        });
        s.route("GET", "groups/premium/{}", r -> {
            Store.Group g = st.group(r.p(0));
            if (g.members.containsKey(r.uid)) return st.groupOut(g, r.uid);
            if (g.blocked.contains(r.uid)) throw fail("403", "You are blocked from this group");
            Store.Invite i = latestRequest(st, g.id(), r.uid);
            if (i == null || i.status == 1) throw fail("407", "Request to join " + str(g.j, "name"));
            if (i.status == 0) throw fail("408", "Your request to join is pending");
            throw fail("410", i.reason == null || i.reason.isEmpty() ? "Your request to join was rejected" : i.reason);
        });
        s.route("GET", "groups/premium/{}/joinrequest", r -> {
            Store.Invite i = latestRequest(st, st.group(r.p(0)).id(), r.uid);
            if (i == null) throw fail("404", "No join request");
            return o("activityCount", i.count, "updated_on", i.updated, "requestCount", i.count, "requestedAt", i.updated, "status", i.status);
        });
        s.route("GET", "groups/{}", r -> {
            Store.Group g = st.group(r.p(0));
            if (g.j.get("type").getAsInt() == 3) st.requireMember(g, r.uid);
            return st.groupOut(g, r.uid);
        });
        s.route("POST", "groups/{}/settings", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 11);
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) g.j.getAsJsonObject("permissions").add(e.getKey(), e.getValue());
            st.groupEvent(g, "group_settings_updated", null, r.uid, null);
            return true;
        });
        s.route("POST", "groups/{}/roles/change", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 13);
            JsonObject changed = new JsonObject();
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
                if (!g.members.containsKey(e.getKey())) continue;
                g.members.put(e.getKey(), e.getValue().getAsInt());
                changed.add(e.getKey(), e.getValue());
            }
            st.groupEvent(g, "group-subscribers-role-changed", changed, r.uid, null);
            return true;
        });
        s.route("POST", "groups/{}/leave", r -> {
            Store.Group g = st.group(r.p(0));
            st.requireMember(g, r.uid);
            st.removeMembers(g, Collections.singletonList(r.uid), r.uid);
            return true;
        });
        s.route("POST", "groups/{}/users/block", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 14);
            List<String> ids = r.strings();
            g.blocked.addAll(ids);
            st.removeMembers(g, ids, r.uid);
            return true;
        });
        s.route("POST", "groups/{}/users/unblock", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 14);
            g.blocked.removeAll(r.strings());
            return true;
        });
        s.route("POST", "groups/{}/users/blockByTime", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 16);
            JsonObject in = r.obj();
            long t = in.get("blockTime").getAsLong();
            g.blockUntil.put(str(in, "memberId"), t > System.currentTimeMillis() ? t : System.currentTimeMillis() + t);
            return true;
        });
        s.route("POST", "groups/{}/users/unblockByTime", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 16);
            g.blockUntil.remove(str(r.obj(), "memberId"));
            return true;
        });
        s.route("GET", "groups/{}/users/blocked", r -> {
            Store.Group g = st.group(r.p(0));
            st.requireMember(g, r.uid);
            Set<String> ids = new LinkedHashSet<>(g.blocked);
            for (Map.Entry<String, Long> e : g.blockUntil.entrySet()) if (e.getValue() > System.currentTimeMillis()) ids.add(e.getKey());
            JsonArray a = st.usersOut(ids, r.uid);
            for (JsonElement u : a) u.getAsJsonObject().addProperty("blockTime", g.blockUntil.getOrDefault(str(u.getAsJsonObject(), "id"), 0L));
            return a;
        });
        s.route("POST", "groups/{}/subscribers/remove", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 12);
            st.removeMembers(g, r.fl("subscribers[]"), r.uid);
            return true;
        });
        s.route("POST", "groups/{}/favourites", r -> { st.group(r.p(0)); return st.favGroups.computeIfAbsent(r.uid, k -> new HashSet<>()).add(r.p(0)) || true; });
        s.route("DELETE", "groups/{}/favourites", r -> st.favGroups.computeIfAbsent(r.uid, k -> new HashSet<>()).remove(r.p(0)) || true);
        s.route("GET", "groups/{}/retrieveCustomMessageMenuPermissions", r -> {
            Store.Group g = st.group(r.p(0));
            return o("groupId", g.id(), "role", st.role(g, r.uid), "customMessage", Seed.customMessages(st.role(g, r.uid)));
        });
        s.route("POST", "groups/{}/messageExpirySetting", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 15);
            g.j.add("messageExpiryPeriod", r.obj().get("messageExpiryPeriod"));
            st.groupEvent(g, "group-message-expiry-updated", o("id", g.id(), "messageExpiryPeriod", g.j.get("messageExpiryPeriod")), r.uid, null);
            return true;
        });
        s.route("GET", "groups/{}/joinform", r -> {
            Store.Group g = st.group(r.p(0));
            if (g.joinForm == null) throw fail("404", "This group has no join form");
            JsonObject form = g.joinForm.deepCopy();
            form.add("form", g.joinForm);
            form.add("value", g.joinData.get(r.uid));
            return form;
        });
        s.route("POST", "groups/{}/theme", r -> {
            Store.Group g = st.group(r.p(0));
            st.requirePermission(g, r.uid, 17);
            String theme = str(r.obj(), "themeId");
            if (theme != null && !st.themes.containsKey(theme)) throw fail("404", "No such theme");
            g.j.addProperty("themeId", theme);
            st.groupEvent(g, "group-theme-updated", o("id", g.id(), "themeId", theme), r.uid, null);
            return true;
        });
        s.route("PUT", "groups/{}/joindata", r -> {
            Store.Group g = st.group(r.p(0));
            g.joinData.put(r.uid, r.obj().get("joinFormData"));
            return true;
        });
        s.route("GET", "groups/{}/subscribers/{}/joindataV2", r -> {
            Store.Group g = st.group(r.p(0));
            if (!r.uid.equals(r.p(1)) && (st.role(g, r.uid) == 0 || st.role(g, r.uid) > 2)) throw fail("403", "Not allowed");
            JsonElement d = g.joinData.get(r.p(1));
            if (d == null) throw fail("404", "No join data");
            return d;
        });
        s.route("GET", "appModules", r -> {
            Store.Group g = st.group(r.q("groupId"));
            st.requireMember(g, r.uid);
            return g.modules;
        });
        s.route("GET", "getELCUserGroups", r -> {
            List<Store.Group> out = new ArrayList<>();
            for (Store.Group g : mine(st, r.uid)) if (g.taluka != null) out.add(g);
            return st.groupsOut(out, r.uid);
        });
        s.route("POST", "getELCGroupByTalukaAndClubType", r -> {
            JsonObject in = r.obj();
            List<String> clubs = clubs(st).getOrDefault(str(in, "name"), new ArrayList<String>());
            int type = in.has("type") ? in.get("type").getAsInt() : 0;
            String club = type >= 1 && type <= clubs.size() ? clubs.get(type - 1) : null;
            List<Store.Group> out = new ArrayList<>();
            for (Store.Group g : st.groups.values()) if (str(in, "name").equals(g.taluka) && g.club.equals(club)) out.add(g);
            return st.groupsOut(out, r.uid);
        });
        s.route("GET", "getAllTalukaWithClubType", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, List<String>> e : clubs(st).entrySet()) a.add(o("name", e.getKey(), "type", Store.arr(e.getValue())));
            return a;
        });

        // ---- invitations
        s.route("GET", "invitations", r -> {
            JsonArray a = new JsonArray();
            for (Store.Invite i : st.invites.values()) if (i.type == 201 && i.status == 0 && i.userId.equals(r.uid)) a.add(inviteOut(st, i));
            return a;
        });
        s.route("GET", "invitations/user", r -> {
            JsonArray a = new JsonArray();
            for (Store.Invite i : st.invites.values()) {
                Store.Group g = st.groups.get(i.groupId);
                if (i.type == 202 && i.status == 0 && g != null && st.role(g, r.uid) >= 1 && st.role(g, r.uid) <= 2) a.add(inviteOut(st, i));
            }
            return a;
        });
        s.route("GET", "invitations/group/{}", r -> {
            Store.Group g = st.group(r.p(0));
            if (st.role(g, r.uid) == 0 || st.role(g, r.uid) > 2) throw fail("403", "Not allowed");
            JsonArray a = new JsonArray();
            for (Store.Invite i : st.invites.values()) if (i.type == 202 && i.status == 0 && i.groupId.equals(g.id())) a.add(inviteOut(st, i));
            return a;
        });
        s.route("POST", "invitations/group/response", r -> respond(st, r.uid, r.f("inviteId"), r.fi("response", 0), r.f("responseMessage"), null));
        s.route("POST", "invitations/user/response", r -> {
            JsonObject in = r.obj();
            return respond(st, r.uid, str(in, "inviteId"), in.get("response").getAsInt(), null, in.get("joinForm"));
        });

        // ---- themes
        s.route("GET", "themes", r -> Store.arr(st.themes.values()));
        s.route("GET", "themes/get", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : st.themes.values()) if (r.q("category") == null || r.q("category").equals(str(t, "category"))) a.add(t);
            return a;
        });
        s.route("GET", "themes/{}", r -> {
            JsonObject t = st.themes.get(r.p(0));
            if (t == null) throw fail("404", "No such theme");
            return t;
        });
    }

    static void checkVersion(Store st, int version) {
        if (st.minVersion > 0 && version < st.minVersion) throw fail("433", "A new version of the app is available, please update");
    }

    static JsonObject loginResponse(Store st, String uid, String token) {
        JsonObject u = st.userOut(uid, uid);
        u.addProperty("token", token);
        String first = str(u, "firstName");
        return o("type", first == null || first.trim().isEmpty() ? 1 : 3, "user", u);
    }

    /** Tells everyone who shares a group or a chat with the user that the profile changed (user_update). */
    static void profileChanged(Store st, String uid) {
        Set<String> to = new HashSet<>();
        for (Store.Group g : st.groups.values()) if (g.members.containsKey(uid)) to.addAll(g.members.keySet());
        to.remove(uid);
        for (String u : to) st.push(u, "user_update", Store.arr(Collections.singletonList(uid)));
    }

    static List<Store.Group> mine(Store st, String uid) {
        List<Store.Group> out = new ArrayList<>();
        for (Store.Group g : st.groups.values()) if (g.members.containsKey(uid)) out.add(g);
        return out;
    }

    static <T> List<T> page(List<T> all, long skip, long limit) {
        int from = (int) Math.min(Math.max(skip, 0), all.size());
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + Math.max(limit, 0))));
    }

    static void copyGroupFields(JsonObject in, Store.Group g) {
        for (String k : new String[]{"name", "description", "memberLimit", "imageUrl", "type", "category", "isDefaultImage", "parentId", "themeId"})
            if (in.has(k) && !in.get(k).isJsonNull()) g.j.add(k, in.get(k));
        if (in.has("permissions") && in.get("permissions").isJsonObject()) g.j.add("permissions", in.get("permissions"));
        // The join form sent is kept (groups/{id}/joinform serves it); the group has one while it holds a form and it is enabled.
        if (in.has("joinForm") && in.get("joinForm").isJsonObject()) g.joinForm = in.getAsJsonObject("joinForm");
        boolean enabled = in.has("isJoinFormEnabled") ? in.get("isJoinFormEnabled").getAsBoolean() : g.j.get("hasJoinForm").getAsBoolean();
        g.j.addProperty("hasJoinForm", enabled && g.joinForm != null);
    }

    static Map<String, List<String>> clubs(Store st) {
        Map<String, List<String>> m = new java.util.LinkedHashMap<>();
        for (Store.Group g : st.groups.values()) {
            if (g.taluka == null) continue;
            List<String> l = m.computeIfAbsent(g.taluka, k -> new ArrayList<>());
            if (!l.contains(g.club)) l.add(g.club);
        }
        return m;
    }

    static void join(Store st, Store.Group g, String uid, JsonElement form) {
        if (g.members.containsKey(uid)) return;
        if (g.blocked.contains(uid)) throw fail("403", "You are blocked from this group");
        if (form != null && !form.isJsonNull()) g.joinData.put(uid, form);
        Store.Invite invite = findInvite(st, 201, g.id(), uid, 0);
        if (g.j.get("type").getAsInt() == 1 || invite != null) {
            if (invite != null) invite.status = 1;
            st.addMembers(g, Collections.singletonList(uid), 3, uid);
            return;
        }
        Store.Invite i = latestRequest(st, g.id(), uid);
        if (i == null || i.status == 1) i = newInvite(st, 202, g.id(), uid);
        else if (i.count >= 3) throw fail("429", "You have already asked to join three times");
        i.status = 0;
        i.count++;
        i.updated = st.now();
        i.form = form;
        i.by = uid;
        for (Map.Entry<String, Integer> m : g.members.entrySet())
            if (m.getValue() <= 2) st.update(m.getKey(), "invitation", "invitation", g.id(), uid, inviteOut(st, i));
    }

    static Store.Invite newInvite(Store st, int type, String groupId, String uid) {
        Store.Invite i = new Store.Invite();
        i.id = Store.id();
        i.type = type;
        i.groupId = groupId;
        i.userId = uid;
        st.invites.put(i.id, i);
        return i;
    }

    static Store.Invite findInvite(Store st, int type, String groupId, String uid, int status) {
        for (Store.Invite i : st.invites.values())
            if (i.type == type && i.status == status && i.groupId.equals(groupId) && i.userId.equals(uid)) return i;
        return null;
    }

    static Store.Invite latestRequest(Store st, String groupId, String uid) {
        Store.Invite last = null;
        for (Store.Invite i : st.invites.values())
            if (i.type == 202 && i.groupId.equals(groupId) && i.userId.equals(uid) && (last == null || i.updated >= last.updated)) last = i;
        return last;
    }

    static JsonObject inviteOut(Store st, Store.Invite i) {
        Store.Group g = st.groups.get(i.groupId);
        String gname = g == null ? "" : str(g.j, "name");
        String who = i.type == 201 ? i.by : i.userId;
        boolean form = g != null && g.joinForm != null && g.j.get("hasJoinForm").getAsBoolean();
        // name and imageUrl are the group's; activityCount counts the repeats (the app shows "again" and count + 1 times).
        return o("id", i.id, "type", i.type, "name", gname, "imageUrl", g == null ? null : str(g.j, "imageUrl"),
                "data", o("inviteeName", st.name(who), "inviteeId", who, "groupId", i.groupId, "isGroup", true),
                "updated_on", i.updated, "activityCount", i.count - 1, "inviteeName", st.name(who), "groupName", gname,
                "groupId", i.groupId, "isGroup", true, "hasJoinForm", form);
    }

    /** An answer to an invite (by the invited user) or to a join request (by an admin or manager): 1 accepts, 2 rejects. */
    static boolean respond(Store st, String uid, String inviteId, int response, String reason, JsonElement form) {
        Store.Invite i = st.invites.get(inviteId);
        if (i == null) throw fail("404", "No such invitation");
        Store.Group g = st.group(i.groupId);
        if (i.type == 201 ? !i.userId.equals(uid) : st.role(g, uid) == 0 || st.role(g, uid) > 2) throw fail("403", "Not allowed");
        if (i.status != 0) throw fail("409", "This invitation was already answered");
        if (response == 1) {
            i.status = 1;
            if (form != null && !form.isJsonNull()) g.joinData.put(i.userId, form);
            st.addMembers(g, Collections.singletonList(i.userId), 3, uid);
        } else if (response == 2) {
            i.status = 2;
            i.reason = reason;
            String to = i.type == 201 ? i.by : i.userId;
            st.push(to, "invitation_rejected", o("id", i.id, "responseMessage", reason, "rejectedBy", uid,
                    "data", o("groupId", g.id(), "groupName", str(g.j, "name"), "inviteeId", i.userId, "inviteeName", st.name(i.userId),
                            "isGroup", true, "name", str(g.j, "name"))));
        } else throw fail("400", "Unknown response");
        i.updated = st.now();
        return true;
    }
}
