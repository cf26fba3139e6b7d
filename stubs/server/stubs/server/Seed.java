/*
 * Start-up data of the replacement backend (see ReplacementServer): the app's premium group and a few groups under it,
 * the home-grid modules, app settings, chat themes, taluka clubs, complaint categories and zones, a default avatar and
 * an HTML page for link previews.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static stubs.server.Store.o;

final class Seed {
    static final int[][] MESSAGE_TYPES = {{20, 2}, {92, 3}, {30, 2}, {40, 2}, {50, 2}, {70, 2}, {60, 2}, {90, 2}, {91, 2}, {110, 2}};
    static final String[] MESSAGE_TITLES = {"Announcement", "Post", "Like Dislike Poll", "Single Opinion Poll",
            "Multiple Opinion Poll", "Event", "Aggregation", "Task", "Checklist", "Custom Form"};
    static final String[][] TALUKAS = {{"Haveli", "Youth Club", "Women Club"}, {"Mulshi", "Youth Club", "Farmers Club"}};

    private Seed() { }

    static void fill(Store st) {
        Store.Group premium = st.newGroup(Store.APP_NAME, 2, null, null);
        st.groups.remove(premium.id());
        premium.j.addProperty("id", Store.PREMIUM_ID);
        premium.j.addProperty("category", 8);
        st.groups.put(Store.PREMIUM_ID, premium);
        premium.joinForm = o("id", "join-" + Store.PREMIUM_ID, "formTitle", "About you", "ownerId", Store.PREMIUM_ID,
                "fields", arr(field("f1", "City", 1, true, 1), field("f2", "Occupation", 1, false, 2)));
        String[][] modules = {
                {"Communication", "1", "Feed", "2", "Chats", "7", "Invites", "10", "Topics", "11", "Members"},
                {"Messages", "4", "Polls", "5", "Events", "6", "Announcements"},
                {"Resources", "3", "Bookmarks", "8", "Media", "9", "Group bookmarks", "25", "Library"},
                {"Community", "20", "Complaints", "21", "Ideas", "23", "My groups", "24", "Taluka", "26", "Idea wall"},
                {"Me", "12", "My profile", "13", "Feedback", "14", "Settings"}};
        for (int c = 0; c < modules.length; c++) {
            JsonArray items = new JsonArray();
            for (int i = 1; i < modules[c].length; i += 2) {
                items.add(o("id", "m" + modules[c][i], "moduleId", modules[c][i], "name", modules[c][i + 1], "categoryId", "c" + c,
                        "icon", "ic_module_" + modules[c][i], "isCustomModule", false));
            }
            premium.modules.add(o("categoryId", "c" + c, "categoryName", modules[c][0], "modules", items));
        }
        // A sub-menu tile (type 18): its items carry its id as parentId and open from its popup.
        JsonArray me = premium.modules.get(modules.length - 1).getAsJsonObject().getAsJsonArray("modules");
        me.add(o("id", "m18", "moduleId", "18", "name", "More", "categoryId", "c4", "icon", "ic_module_18", "isCustomModule", false));
        for (String[] sub : new String[][]{{"12", "Profile"}, {"13", "Send feedback"}})
            me.add(o("id", "m18-" + sub[0], "moduleId", sub[0], "name", sub[1], "categoryId", "c4", "icon", "ic_module_" + sub[0],
                    "isCustomModule", false, "parentId", "m18"));
        // A web mini-app tile (type 19): the app opens its page, served here, in its web view and hands it the module's data.
        premium.modules.get(3).getAsJsonObject().getAsJsonArray("modules").add(o("id", "m19", "moduleId", "19", "name", "Web app",
                "categoryId", "c3", "icon", st.server.baseUrl() + "files/default-group/group.png", "isCustomModule", true,
                "moduleObject", st.server.baseUrl() + "pages/welcome", "data", o("k", 1)));
        st.newGroup("Announcements", 1, Store.PREMIUM_ID, null);
        Store.Group volunteers = st.newGroup("Volunteers", 2, Store.PREMIUM_ID, null);
        volunteers.j.addProperty("hasJoinForm", true);
        volunteers.joinForm = o("id", "join-" + volunteers.id(), "formTitle", "Why join", "ownerId", volunteers.id(),
                "fields", arr(field("v1", "Reason", 1, true, 1)));
        for (String[] t : TALUKAS) {
            for (int i = 1; i < t.length; i++) {
                Store.Group g = st.newGroup(t[0] + " " + t[i], 1, Store.PREMIUM_ID, null);
                g.taluka = t[0];
                g.club = t[i];
                g.j.add("officerData", o("name", t[0] + " " + t[i] + " officer", "officer_id", "o-" + g.id(), "role", 1, "phone", "9000000000"));
            }
        }
        JsonArray chat = new JsonArray();
        chat.add(o("key", 1, "values", arr(1, 2, 3)));
        chat.add(o("key", 2, "values", arr(1, 2, 3)));
        chat.add(o("key", 3, "values", arr(1, 2)));
        long t0 = System.currentTimeMillis();
        st.settings.addProperty("id", "1");
        st.settings.add("chatPermission", o("key", "chatPermission", "settingId", "s1", "created_on", t0, "values", chat));
        st.settings.add("nickNameSupport", o("key", "nickNameSupport", "values", true, "settingId", "s2", "created_on", t0));
        st.settings.add("saveOfflineMedia", o("key", "saveOfflineMedia", "values", true, "settingId", "s3", "created_on", t0));
        st.settings.add("showMobileNumber", o("key", "showMobileNumber", "values", true, "settingId", "s4", "created_on", t0));
        st.settings.add("knowledgeBasePermission", o("key", "knowledgeBasePermission", "values", arr(1, 2), "settingId", "s5", "created_on", t0));
        st.settings.add("postLoginFlow", o("key", "postLoginFlow", "settingId", "s6", "created_on", t0));
        theme(st, "t-light", "Light", "#ffffff", "#dcf8c6", "#3f51b5");
        theme(st, "t-dark", "Dark", "#121212", "#2e7d32", "#90caf9");
        st.pages.put("welcome", "<html><head><title>Welcome to " + Store.APP_NAME + "</title>"
                + "<meta name=\"description\" content=\"News, events and resources for members.\">"
                + "<meta property=\"og:image\" content=\"" + st.server.baseUrl() + "files/default-group/group.png\">"
                + "<link rel=\"icon\" href=\"" + st.server.baseUrl() + "files/default-user/user.png\"></head>"
                + "<body><h1>Welcome</h1><p>News, events and resources for members.</p></body></html>");
        for (String z : new String[]{"North", "South", "East", "West"}) st.table("zones").put(z, o("zone", z));
        String[][] cats = {{"Roads", "Potholes", "Street lights"}, {"Water", "Supply", "Drainage"}, {"Waste", "Collection", "Cleaning"}};
        for (String[] c : cats) {
            JsonArray subs = new JsonArray();
            for (int i = 1; i < c.length; i++) subs.add(c[i]);
            st.table("complainCategories").put(c[0], o("id", c[0], "name", c[0], "category", c[0], "subCategories", subs));
        }
        st.addFile("default-group", "group.png", "image/png", image(new Color(63, 81, 181)));
        st.addFile("default-user", "user.png", "image/png", image(new Color(0, 150, 136)));
    }

    static JsonObject field(String id, String name, int type, boolean required, int seq) {
        return o("customFieldId", id, "customFieldName", name, "customFieldType", type, "isRequired", required, "sequence", seq,
                "isEditable", true, "isVisible", true);
    }

    static JsonArray arr(Object... items) { return Store.arr(java.util.Arrays.asList(items)); }

    private static void theme(Store st, String id, String name, String bg, String own, String accent) {
        st.themes.put(id, o("id", id, "name", name, "category", "default", "backgroundColor", bg, "ownMessageColor", own,
                "otherMessageColor", bg, "accentColor", accent, "coverImageUrl", st.server.baseUrl() + "files/default-group/group.png"));
    }

    /** The custom message types a member of this role may send, as the group's customMessage list. */
    static JsonArray customMessages(int role) {
        JsonArray a = new JsonArray();
        if (role == 0) return a;
        for (int i = 0; i < MESSAGE_TYPES.length; i++)
            if (role <= MESSAGE_TYPES[i][1]) a.add(o("title", MESSAGE_TITLES[i], "messageType", MESSAGE_TYPES[i][0], "role", MESSAGE_TYPES[i][1]));
        return a;
    }

    static byte[] image(Color c) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 16, 40, 40);
        g.fillOval(16, 60, 64, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
