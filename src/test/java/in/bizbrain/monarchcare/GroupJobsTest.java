/*
 * Jobs of the groups and topics from the home grid against the replacement server: the topics hub, its join
 * form, creating a topic, the member directory, invites and join requests, my groups and talukas, group settings,
 * privacy, blocked users and the theme preview.
 */
package in.bizbrain.monarchcare;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaridor.premiumapp.home.AllInvitesActivity;
import com.quaridor.premiumapp.home.MainActivity;
import com.quaridor.premiumapp.home.PremiumGroupSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ui.group.AddGroupJoinFormActivity;
import quaridor.connectlybase.ui.group.FillGroupJoinFormActivity;
import quaridor.connectlybase.ui.group.GroupMemberInviteActivity;
import quaridor.connectlybase.ui.group.GroupSubscriberActivity;
import quaridor.connectlybase.ui.group.MyGroupActivity;
import quaridor.connectlybase.ui.group.SubgroupActivity;
import quaridor.connectlybase.ui.group.TalukaModuleActivity;
import quaridor.connectlybase.ui.group.addgroup.AddGroupNameActivity;
import quaridor.connectlybase.ui.group.addgroup.AddGroupTypeActivity;
import quaridor.connectlybase.ui.group.addgroup.ChatThemePreviewActivity;
import quaridor.connectlybase.ui.group.addgroup.SelectChatThemeActivity;
import quaridor.connectlybase.ui.group.setting.GroupBlockedUsersActivity;
import quaridor.connectlybase.ui.group.setting.GroupPrivacySettingsActivity;
import quaridor.connectlybase.ui.settings.BlockedUsersActivity;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.ui.group.GroupOverviewActivity;
import quaridor.connectlybase.ui.message.PersonalChatActivity;
import quaridor.customformfield.AddCustomFieldActivity;
import quaridor.connectlybase.ui.group.UpdateGroupActivity;
import quaridor.connectlybase.ui.group.setting.GroupSettingsActivity;
import quaridor.connectlybase.data.api.model.Group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give a tall screen of 400 by 1600 dp, so long lists lay out more rows at once for
 * find() to reach.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class GroupJobsTest extends AppTest {
    /**
     * ADMIN is the mobile number admin() logs in with as Asha Admin, and the number made a role-1
     * member of groups before they are managed.
     */
    private static final String ADMIN = "9000000000";

    /**
     * Before each test the Phones provider is registered under the contacts authority, so contact
     * queries in the app read its two rows.
     */
    @Before
    public void deviceContacts() {
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
    }

    /**
     * Kiran is made a member of Mulshi Youth Club before signing in. On page 0 of the hub, the
     * search Volun must show Volunteers and hide Haveli Youth Club. Once the search is closed,
     * Join on Haveli Youth Club must make Kiran a subscriber on the server and take the row off
     * every GroupListFragment.
     */
    @Test
    public void topicsHubExploresSearchesAndJoins() throws Exception {
        server.login("9710000001", "Kiran", "Test");
        server.addMember(groupId("Mulshi Youth Club"), "9710000001", 3);
        tile(signIn("9710000001", "Kiran", 3), "Topics");
        SubgroupActivity hub = waitFor(SubgroupActivity.class, "Announcements", "Volunteers", "Mulshi Youth Club");
        ((android.support.v4.view.ViewPager) hub.findViewById(R.id.viewPager)).setCurrentItem(0);
        idle(200);
        MenuItem item = ((Toolbar) hub.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) MenuItemCompat.getActionView(item);
        // The true argument submits the query as well as typing it.
        search.setQuery("Volun", true);
        idle(1000);
        assertTrue(shown().contains("Volunteers"));
        assertFalse(describe(), shown().contains("Haveli Youth Club"));
        item.collapseActionView();
        idle(300);
        clickIn("Haveli Youth Club", R.id.joinButton);
        idle(1000);
        // A fresh login gives a token for Kiran, used only to read the group's subscribers and
        // Kiran's user id.
        String kiran = server.login("9710000001", "Kiran", "Test");
        assertTrue(call(kiran, "GET", "groups/subscribers/basic?groupId=" + groupId("Haveli Youth Club"), null).toString().contains(server.userId(kiran)));
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments()) // off the explore list (joined groups show it live)
            if (f instanceof quaridor.connectlybase.ui.group.GroupListFragment) assertFalse(describe(), find(f.getView(), "Haveli Youth Club") != null);
    }

    @Test
    public void joinFormRefusesEmptyRequiredFieldThenSendsRequest() throws Exception {
        tile(signIn("9710000002", "Lata", 3), "Topics");
        SubgroupActivity hub = waitFor(SubgroupActivity.class, "Volunteers");
        clickIn("Volunteers", R.id.joinButton);
        FillGroupJoinFormActivity form = waitFor(FillGroupJoinFormActivity.class, "Reason");
        form.findViewById(R.id.positiveButton).performClick();
        assertFalse(form.isFinishing());
        find(form.findViewById(R.id.fieldViewContainer), EditText.class).setText("To help");
        form.findViewById(R.id.positiveButton).performClick();
        returnTo(hub);
        idle(1000);
        String lata = server.userId(server.login("9710000002", "Lata", "Test"));
        // The request shows on the server as an invitation of the Volunteers group that names
        // Lata's user id.
        assertTrue(call(admin(), "GET", "invitations/group/" + groupId("Volunteers"), null).toString().contains(lata));
        waitFor(SubgroupActivity.class, app.getString(R.string.msg_join_topic_request_success)); // the row shows the request sent
        // The view showing Volunteers is walked up through its parents until one holds a
        // joinButton, which gives the row whose button label is checked.
        View join = find(screen.getWindow().getDecorView(), "Volunteers");
        while (join.findViewById(R.id.joinButton) == null) join = (View) join.getParent();
        assertEquals(app.getString(R.string.label_join_requested), ((TextView) join.findViewById(R.id.joinButton)).getText().toString());
    }

    @Test
    public void createsTopicWithNameTypeJoinFormAndTheme() throws Exception {
        MainActivity home = signIn(ADMIN, "Asha", 1);
        tile(home, "Topics");
        SubgroupActivity hub = waitFor(SubgroupActivity.class);
        hub.findViewById(R.id.addGroup).performClick();
        AddGroupNameActivity name = waitFor(AddGroupNameActivity.class);
        ((EditText) name.findViewById(R.id.firstEditText)).setText("Book Club");
        click(name.getWindow().getDecorView(), "Next");
        AddGroupTypeActivity type = waitFor(AddGroupTypeActivity.class);
        type.findViewById(R.id.publicTypeText).performClick();
        ((EditText) type.findViewById(R.id.memberLimitInput)).setText("50");
        type.findViewById(R.id.joinFormSwitch).performClick();
        type.findViewById(R.id.joinFormButton).performClick();
        AddGroupJoinFormActivity form = waitFor(AddGroupJoinFormActivity.class);
        form.findViewById(R.id.addButton).performClick();
        AddCustomFieldActivity field = waitFor(AddCustomFieldActivity.class);
        type(field.getWindow().getDecorView(), "Name", "Favourite book");
        menu(field, R.id.action_save);
        returnTo(form);
        menu(form, R.id.action_save);
        returnTo(type);
        type.findViewById(R.id.nextButton).performClick();
        SelectChatThemeActivity theme = waitFor(SelectChatThemeActivity.class);
        idle(1000);
        ((RecyclerView) theme.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        click(waitFor(ChatThemePreviewActivity.class).getWindow().getDecorView(), "Save");
        returnTo(theme);
        theme.findViewById(R.id.createButton).performClick();
        idle(1000);
        // The first hit of the search for Book is taken to be the new topic, so no other group may
        // come first for Book.
        JsonObject made = call(admin(), "GET", "groups/search?find=Book&limit=5", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("t-dark", made.get("themeId").getAsString());
        assertTrue(made.get("hasJoinForm").getAsBoolean()); // so a member's Join opens the form it serves
        String id = made.get("id").getAsString();
        assertTrue(call(admin(), "GET", "groups/" + id + "/joinform", null).toString().contains("Favourite book"));
        // After create, the type, name and hub screens are closed in turn; returnTo asserts that
        // each one is finishing when it is reached.
        returnTo(type);
        returnTo(name);
        returnTo(hub);
        waitFor(SubgroupActivity.class, "Book Club");
        // the admin signs out; a member finds the topic, taps Join and fills its form
        back(home).findViewById(R.id.logoutIcon).performClick();
        // button1 is the dialog's positive button, which confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(quaridor.connectlybase.ui.user.LoginActivity.class); // signed out: the app is back at its login screen
        tile(signIn("9710000002", "Lata", 3), "Topics"); // the join-form test's member: the member list stays as long
        hub = waitFor(SubgroupActivity.class, "Book Club");
        clickIn("Book Club", R.id.joinButton);
        FillGroupJoinFormActivity fill = waitFor(FillGroupJoinFormActivity.class, "Favourite book");
        find(fill.findViewById(R.id.fieldViewContainer), EditText.class).setText("Dune");
        fill.findViewById(R.id.positiveButton).performClick();
        returnTo(hub);
        idle(1000);
        // The member's join data for the new topic, read by the member's user id, must hold the
        // answer typed into the form.
        assertTrue(call(admin(), "GET", "groups/" + id + "/subscribers/" + uid("9710000002") + "/joindataV2", null).toString().contains("Dune"));
    }

    @Test
    public void memberDirectoryMakesAdminRemovesAndBlocks() throws Exception {
        MainActivity home = signIn(ADMIN, "Asha", 1);
        // Each member logs in once so the server knows them; the name is M plus the part of the
        // number after its ninth character, so 9720000001 gives M1 and the row reads M1 Test.
        for (String m : new String[]{"9720000001", "9720000002", "9720000003"}) server.login(m, "M" + m.substring(9), "Test");
        server.addMember(AppConfig.MAIN_GROUP_ID, "9720000001", 3);
        server.addMember(AppConfig.MAIN_GROUP_ID, "9720000002", 3);
        server.addMember(AppConfig.MAIN_GROUP_ID, "9720000003", 3);
        tile(home, "Members");
        GroupSubscriberActivity dir = waitFor(GroupSubscriberActivity.class, "M1 Test", "M2 Test", "M3 Test");
        // menu taps the row and then passes the item straight to onContextItemSelected, as if it
        // had been chosen from the row's context menu.
        menu(dir, "M1 Test", R.id.action_view);
        waitFor(UserProfileActivity.class);
        // Up to 200 rounds of idle(20) are spent waiting for the profile to show the member's
        // mobile number.
        for (int i = 0; i < 200 && find(screen.getWindow().getDecorView(), "9720000001") == null; i++) idle(20);
        assertNotNull(describe(), find(screen.getWindow().getDecorView(), "9720000001"));
        back(dir);
        menu(dir, "M1 Test", R.id.action_make_admin);
        menu(dir, "M2 Test", R.id.action_remove_subscriber);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The wait lasts until the removed member's row is gone, at most 100 rounds, before the
        // next action runs on the list.
        for (int i = 0; i < 100 && shown().contains("M2 Test"); i++) idle(20);
        menu(dir, "M3 Test", R.id.action_block_user);
        idle(1000);
        String m1 = uid("9720000001"), m2 = uid("9720000002"), m3 = uid("9720000003");
        // The match is on the exact serialized text, so both the membership entry with role 1 and
        // the order of its keys must be as written.
        assertTrue(call(admin(), "GET", "groups/" + AppConfig.MAIN_GROUP_ID, null).toString().contains("{\"memberId\":\"" + m1 + "\",\"role\":1}"));
        // The removed and the blocked member must both be off the main group's subscriber list,
        // and the blocked one must also be on the group's blocked list.
        assertFalse(m2 + " " + members(null) + describe(), members(null).contains(m2));
        assertFalse(members(null).contains(m3));
        assertTrue(call(admin(), "GET", "groups/" + AppConfig.MAIN_GROUP_ID + "/users/blocked", null).toString().contains(m3));
        assertFalse(shown().contains("M2 Test") || shown().contains("M3 Test"));
    }

    @Test
    public void memberMessagesAdminFromDirectory() throws Exception {
        String id = Long.toHexString(System.nanoTime()) + "abcdef"; // the admin's post to the group, not to Pia
        // The event id is the message id with an e in front, and the chatType and receiver send
        // the message to the main group.
        call(server.login(ADMIN, "Asha", "Admin"), "POST", "sendSocketEvent", "{\"id\":\"e" + id + "\",\"event\":\"msg_10\",\"data\":{\"id\":\"" + id
                + "\",\"receiver\":\"" + quaridor.connectlybase.AppConfig.MAIN_GROUP_ID + "\",\"sentTime\":" + System.currentTimeMillis()
                + ",\"messageType\":10,\"chatType\":3,\"message\":\"Group note\"}}");
        tile(signIn("9780000001", "Pia", 3), "Members");
        GroupSubscriberActivity dir = waitFor(GroupSubscriberActivity.class, "Asha Admin");
        clickText("Asha Admin");
        assertTrue(describe(), shown().contains("Message")); // the app's chat permissions let a member message an admin
        // The chat option is passed straight to onContextItemSelected once the row's menu shows
        // Message.
        dir.onContextItemSelected(new RoboMenuItem(R.id.action_message));
        waitFor(PersonalChatActivity.class);
        idle(1000); // its messages loaded
        // The private chat with the admin must not show the group message posted above.
        assertFalse(describe(), shown().contains("Group note"));
    }

    @Test
    public void memberMessagesAndViewsSenderFromProfileDialog() throws Exception {
        String id = Long.toHexString(System.nanoTime()) + "abcdef", dev = server.login("9780000003", "Dev", "Test");
        // Dev is added with role 1 before he posts, so his message is on the feed when Ria signs
        // in.
        server.addMember(AppConfig.MAIN_GROUP_ID, "9780000003", 1); // an admin, whom a member may message
        call(dev, "POST", "sendSocketEvent", "{\"id\":\"e" + id + "\",\"event\":\"msg_10\",\"data\":{\"id\":\"" + id + "\",\"receiver\":\""
                + AppConfig.MAIN_GROUP_ID + "\",\"sentTime\":" + System.currentTimeMillis() + ",\"messageType\":10,\"chatType\":3,\"message\":\"Meeting at six\"}}");
        tile(signIn("9780000002", "Ria", 3), "Feed");
        Activity feed = waitFor(com.quaridor.premiumapp.home.FeedActivity.class, "Meeting at six");
        for (int i = 0; i < 2; i++) { // the sender's picture opens their profile dialog: Message, then the profile
            int pick = i == 0 ? R.id.message : R.id.profileInfo;
            // The dialog shown before this round is kept, so the loop stops only on a new dialog
            // that is showing, not on one left from the round before.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            until(() -> { // tapped again while the sender's details are still on their way, as a person would
                android.app.Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d != before && d.isShowing()) return true;
                View row = find(feed.getWindow().getDecorView(), "Meeting at six");
                while (row.findViewById(R.id.avatarImage) == null) row = (View) row.getParent();
                // Each pass of until taps the avatar again until the new dialog shows.
                tap(row.findViewById(R.id.avatarImage));
                return false;
            });
            tap(ShadowDialog.getLatestDialog().findViewById(pick));
            Class<? extends Activity> to = i == 0 ? PersonalChatActivity.class : UserProfileActivity.class;
            waitFor(to, "Dev Test");
            // back(feed) finishes the chat and returns to the feed for the second round; after
            // that round the profile screen is left open.
            if (i == 0) back(feed);
        }
    }

    @Test
    public void invitesMembersAndSendsReferralLink() throws Exception {
        server.login("9730000001", "Nina", "Test");
        tile(signIn(ADMIN, "Asha", 1), "Members");
        GroupSubscriberActivity dir = waitFor(GroupSubscriberActivity.class);
        menu(dir, R.id.action_add_member);
        GroupMemberInviteActivity invite = waitFor(GroupMemberInviteActivity.class, "Nina Test", "Friend");
        clickIn("Friend", R.id.inviteButton);
        Intent sms = null;
        // Started activities are checked after each idle(20), up to 200 times, until the SMS
        // intent appears.
        for (int i = 0; i < 200 && sms == null; i++) { idle(20); sms = shadowOf(app).getNextStartedActivity(); }
        assertNotNull(sms);
        // The address book stores Friend as +91 98765 00000, and the SMS must go to 9876500000,
        // without the country code or spaces.
        assertEquals("sms:9876500000", sms.getDataString());
        // The pattern is the quoted base URL followed by non-space characters, so the match is the
        // whole link up to the next whitespace in the body.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(server.baseUrl()) + "\\S+").matcher(sms.getStringExtra("sms_body"));
        assertTrue(sms.getStringExtra("sms_body"), link.find());
        clickText("Nina Test");
        menu(invite, R.id.action_send);
        idle(1000);
        assertEquals(1, call(server.login("9730000001", "Nina", "Test"), "GET", "invitations", null).getAsJsonArray().size());
        // the link opens the app, as the browser hands the page it redirects to
        HttpURLConnection c = (HttpURLConnection) new URL(link.group()).openConnection();
        // With redirects turned off, the Location header is read from the link's first response.
        c.setInstanceFollowRedirects(false);
        show(new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(describe(), screen instanceof MainActivity);
        assertEquals(AppConfig.MAIN_GROUP_ID, waitFor(GroupOverviewActivity.class).getIntent().getStringExtra("group_id"));
    }

    @Test
    public void acceptsAndDeclinesInvites() throws Exception {
        String nina = server.userId(server.login("9740000001", "Ravi", "Test"));
        // invite first makes the admin a role-1 member of the group and then sends the invitation
        // for the given user id.
        invite(nina, "Announcements");
        invite(nina, "Mulshi Youth Club");
        tile(signIn("9740000001", "Ravi", 3), "Invites");
        waitFor(AllInvitesActivity.class, "Invites (2)");
        clickIn("Announcements", R.id.accept);
        clickIn("Mulshi Youth Club", R.id.reject);
        idle(1000);
        assertTrue(members("Announcements").contains(nina));
        assertFalse(members("Mulshi Youth Club").contains(nina));
        assertEquals(0, call(server.login("9740000001", "Ravi", "Test"), "GET", "invitations", null).getAsJsonArray().size());
    }

    @Test
    public void acceptsAndRejectsJoinRequests() throws Exception {
        String vol = groupId("Volunteers");
        String a = server.login("9750000001", "Uma", "Test"), b = server.login("9750000002", "Vik", "Test");
        call(a, "POST", "groups/join", "{\"groupId\":\"" + vol + "\"}");
        call(b, "POST", "groups/join", "{\"groupId\":\"" + vol + "\"}");
        server.addMember(vol, ADMIN, 1);
        tile(signIn(ADMIN, "Asha", 1), "Invites");
        waitFor(AllInvitesActivity.class, "Join requests (2)", "Uma Test asked to join the group Volunteers", "Invited 1 times");
        clickIn("Uma Test", R.id.accept);
        clickIn("Vik Test", R.id.reject);
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reason", "Full");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle(1000);
        assertTrue(members("Volunteers").contains(server.userId(a)));
        assertFalse(members("Volunteers").contains(server.userId(b)));
    }

    @Test
    public void myGroupsAndTalukaLists() throws Exception {
        server.addMember(groupId("Haveli Women Club"), "9760000001", 3);
        MainActivity home = signIn("9760000001", "Geeta", 3);
        tile(home, "My groups");
        waitFor(MyGroupActivity.class, "Haveli Women Club officer");
        home = (MainActivity) back(home);
        tile(home, "Taluka");
        waitFor(TalukaModuleActivity.class, "Haveli", "Mulshi");
        clickText("Mulshi");
        waitFor(TalukaModuleActivity.class, "Farmers Club");
        ViewGroup lists = screen.findViewById(R.id.container); // the club list covers the talukas as a full screen does
        View top = lists.getChildAt(lists.getChildCount() - 1);
        // The top child of the container must not be the only child, must take clicks and must
        // have an opaque background, so the talukas under it can be neither seen nor tapped.
        assertTrue(lists.getChildCount() > 1 && top.isClickable() && top.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        clickText("Farmers Club");
        waitFor(MyGroupActivity.class, "Mulshi Farmers Club officer");
    }

    @Test
    public void groupSettingsPrivacyAndBlockedUsers() throws Exception {
        String om = server.userId(server.login("9770000001", "Om", "Test")), vol = groupId("Volunteers");
        server.addMember(vol, ADMIN, 1);
        call(admin(), "POST", "groups/" + vol + "/users/block", "[\"" + om + "\"]");
        call(admin(), "POST", "users/block", "[\"" + om + "\"]");
        MainActivity home = signIn(ADMIN, "Asha", 1);
        tile(home, "Settings");
        PremiumGroupSettingsActivity settings = waitFor(PremiumGroupSettingsActivity.class);
        clickText(app.getString(R.string.header_privacy_preferences)); // the app's own Privacy
        Activity sub = waitFor(quaridor.connectlybase.ui.settings.SubSettingsActivity.class, "Blocked users");
        clickText("Blocked users");
        waitFor(BlockedUsersActivity.class, "Om Test");
        back(sub);
        back(settings);
        back(home);
        clickText("Settings", overview(home)); // a topic's own settings, then its Privacy
        clickText("Privacy", waitFor(GroupSettingsActivity.class));
        GroupPrivacySettingsActivity privacy = waitFor(GroupPrivacySettingsActivity.class);
        clickText(app.getString(R.string.group_blocked_users));
        waitFor(GroupBlockedUsersActivity.class, "Om Test");
        clickIn("Om Test", R.id.remove);
        // button1 confirms the removal of the block.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle(1000);
        assertFalse(call(admin(), "GET", "groups/" + vol + "/users/blocked", null).toString().contains(om));
        back(privacy);
        String expiry = app.getString(R.string.title_destruct_messages_time_dialog);
        clickText(expiry); // on for an hour, then a tap turns it off
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1 hour");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok");
        idle(500);
        // One hour is stored as 3600000 ms, and the next tap on the same setting sets it back to
        // 0.
        assertEquals(3600000, call(admin(), "GET", "groups/" + vol, null).getAsJsonObject().get("messageExpiryPeriod").getAsLong());
        clickText(expiry);
        idle(500);
        assertEquals(0, call(admin(), "GET", "groups/" + vol, null).getAsJsonObject().get("messageExpiryPeriod").getAsLong());
        for (int t : new int[]{R.string.title_member_mobile_setting, R.string.title_member_directory_setting,
                R.string.title_group_info_visibility_setting, R.string.title_group_info_edit_setting, R.string.title_group_created_by_visibility_setting}) {
            // The title is formatted with an empty argument, so find() matches the row whatever
            // choice it shows now.
            clickText(app.getString(t, ""));
            android.widget.ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            View item = find(list, app.getString(R.string.group_permission_manager));
            // performItemClick with the view's own position selects the manager choice as a tap
            // would.
            list.performItemClick(item, list.getPositionForView(item), 0);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok");
            idle(300);
            // The row must then show its title formatted with the manager choice's label.
            assertNotNull(describe(), find(privacy.getWindow().getDecorView(), app.getString(t, app.getString(R.string.group_permission_manager))));
        }
        // After the loop all five keys hold 2, and because the whole string is compared, their
        // order must match as well.
        assertEquals("{\"19\":2,\"22\":2,\"23\":2,\"24\":2,\"25\":2}", call(admin(), "GET", "groups/" + vol, null).getAsJsonObject().get("permissions").toString());
        call(admin(), "POST", "groups/" + vol + "/settings", "{\"19\":3,\"22\":3,\"23\":3,\"24\":1,\"25\":3}"); // as they were
    }

    @Test
    public void adminEditsGroupFromItsOverview() throws Exception {
        String vol = call(admin(), "GET", "groups/search?limit=5&find=Volunteers", null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        server.addMember(vol, ADMIN, 1);
        GroupOverviewActivity overview = overview(signIn(ADMIN, "Asha", 1));
        overview.findViewById(R.id.editButton).performClick();
        UpdateGroupActivity up = waitFor(UpdateGroupActivity.class, "Volunteers", "Private");
        type(up.getWindow().getDecorView(), "Name", "Event volunteers");
        type(up.getWindow().getDecorView(), "Description", "Helps at events");
        type(up.getWindow().getDecorView(), "Member limit", "50");
        up.findViewById(R.id.createButton).performClick();
        // The wait lasts until the update screen finishes after saving, at most 100 rounds.
        for (int i = 0; i < 100 && !up.isFinishing(); i++) idle(20);
        JsonObject g = call(admin(), "GET", "groups/" + vol, null).getAsJsonObject(); // each typed value where its label says
        assertEquals("Event volunteers|Helps at events|50", g.get("name").getAsString() + "|" + g.get("description").getAsString() + "|" + g.get("memberLimit").getAsString());
        call(admin(), "POST", "groups/update", "{\"id\":\"" + vol + "\",\"name\":\"Volunteers\"}"); // its name as the other tests know it
        returnTo(overview);
        waitFor(GroupOverviewActivity.class, "Helps at events");
        // mute, its check box labelled for what it does
        overview.findViewById(R.id.settingsButton).performClick();
        GroupSettingsActivity settings = waitFor(GroupSettingsActivity.class);
        settings.findViewById(R.id.muteItem).performClick();
        idle(100);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), "Hide notifications").performClick();
        ((android.widget.RadioButton) d.findViewById(R.id.one_hour_radio)).setChecked(true);
        ((android.support.v7.app.AlertDialog) d).getButton(-1).performClick();
        idle(100);
        // field reads the activity's field named setting by reflection.
        Group.Setting muted = (Group.Setting) field(settings, "setting");
        assertTrue(muted.isMuted());
        assertFalse(muted.isShowNotifications());
    }

    @Test
    public void themePreviewSetsGroupTheme() throws Exception {
        tile(signIn(ADMIN, "Asha", 1), "Settings");
        waitFor(PremiumGroupSettingsActivity.class).findViewById(R.id.nameText).performClick();
        SelectChatThemeActivity themes = waitFor(SelectChatThemeActivity.class);
        idle(1000);
        RecyclerView list = themes.findViewById(R.id.recyclerView);
        list.getChildAt(1).performClick();
        ChatThemePreviewActivity preview = waitFor(ChatThemePreviewActivity.class);
        click(preview.getWindow().getDecorView(), "Save");
        idle(1000);
        assertEquals("t-dark", call(admin(), "GET", "groups/" + AppConfig.MAIN_GROUP_ID, null).getAsJsonObject().get("themeId").getAsString());
        returnTo(themes);
        assertTrue(themes.isFinishing());
    }

    // ---- helpers: a person's taps on the screen, the device's address book, other users over the server's API

    // The home grid shows the tiles in a list; it is scrolled until the tile is laid out.
    private void tile(Activity home, String name) throws Exception {
        waitFor(home.getClass(), "Feed");
        RecyclerView grid = find(home.getWindow().getDecorView(), RecyclerView.class);
        // The list is scrolled one position at a time, with idle(40) after each step, until the
        // tile's text is found or every position has been tried; clickText then fails if the tile
        // is still not shown.
        for (int i = 0; find(home.getWindow().getDecorView(), name) == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            idle(40);
        }
        clickText(name);
    }

    // Topics, the joined topics, the topic Volunteers: its overview.
    private GroupOverviewActivity overview(Activity home) throws Exception {
        // Page 1 of the hub's pager holds the joined topics, and the overview is awaited until it
        // shows both Volunteers and Edit.
        tile(home, "Topics");
        ((android.support.v4.view.ViewPager) waitFor(SubgroupActivity.class).findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(SubgroupActivity.class, "Volunteers");
        clickText("Volunteers"); // the joined topics
        return waitFor(GroupOverviewActivity.class, "Volunteers", "Edit");
    }

    /**
     * The search covers the current screen.
     */
    private void clickText(String text) {
        clickText(text, screen);
    }

    private void clickText(String text, Activity a) {
        // Starting from the first visible view whose text contains the string, parents are walked
        // up to the first clickable one, so a label inside a clickable row clicks the row; if none
        // is clickable the assertion fails with the text as its message.
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull(text, v);
        v.performClick();
        idle(100);
    }

    private void clickIn(String rowText, int id) {
        // The walk stops at the nearest parent holding a view with that id, so in a list where
        // each row has the same button, the button in the row with the text is clicked.
        View v = find(screen.getWindow().getDecorView(), rowText);
        while (v != null && v.findViewById(id) == null) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull(rowText, v);
        v.findViewById(id).performClick();
        idle(100);
    }

    private void menu(Activity a, String rowText, int item) {
        clickText(rowText);
        a.onContextItemSelected(new RoboMenuItem(item));
        idle(300);
    }

    /**
     * The search goes depth-first in child order and skips any view that is not VISIBLE, along
     * with everything inside it; the first TextView whose text contains the string wins, so Mulshi
     * matches Mulshi Youth Club.
     */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null; // what shows
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Each 20 ms step moves the main looper's clock forward and also sleeps 20 ms of real time, so
     * work on other threads gets time as well; idle(100) is five steps, and a value that is not a
     * multiple of 20 rounds up, so idle(30) runs two.
     */
    private void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    // The finished screen's result goes back to the screen that started it, which shows again.
    private Activity returnTo(Activity caller) {
        // The current screen must be finishing; its result code and result intent are delivered to
        // the caller along with the intent that started it, and the caller is restarted, started
        // and resumed before it becomes screen again.
        Activity done = screen;
        idle(100);
        assertTrue(done + " " + describe(), done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        android.app.Instrumentation in = new android.app.Instrumentation();
        in.callActivityOnRestart(caller);
        in.callActivityOnStart(caller);
        in.callActivityOnResume(caller);
        return screen = caller;
    }

    private Activity back(Activity caller) {
        // The current screen is finished first, so the finishing check in returnTo holds.
        screen.finish();
        return returnTo(caller);
    }

    /**
     * Each call logs the admin in again and returns the token the server hands back.
     */
    private static String admin() { return server.login(ADMIN, "Asha", "Admin"); }

    /**
     * Spaces become %20 in the query, and the first of up to five hits is taken, so the name must
     * find its own group first.
     */
    private static String groupId(String name) throws Exception {
        return call(admin(), "GET", "groups/search?limit=5&find=" + name.replace(" ", "%20"), null)
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
    }

    /**
     * A null name means the main group; the subscriber list is returned as raw JSON text for
     * contains checks.
     */
    private static String members(String name) throws Exception {
        return call(admin(), "GET", "groups/subscribers/basic?groupId=" + (name == null ? AppConfig.MAIN_GROUP_ID : groupId(name)), null).toString();
    }

    /**
     * The login passes empty names, and only the user id it leads to is used.
     */
    private static String uid(String mobile) { return server.userId(server.login(mobile, "", "")); }

    /**
     * The admin is made a role-1 member of the group before the invite is sent for the given user
     * id.
     */
    private static void invite(String uid, String group) throws Exception {
        server.addMember(groupId(group), ADMIN, 1);
        call(admin(), "POST", "groups/invite", "{\"groupId\":\"" + groupId(group) + "\",\"userIds\":[\"" + uid + "\"]}");
    }

    /** The device's address book: a member of the server and a friend who has not the app. */
    public static class Phones extends ContentProvider {
        /**
         * Each row is a contact id, a display name and a phone number.
         */
        static final String[][] ROWS = {{"1", "Nina Test", "+91 97300 00001"}, {"2", "Friend", "+91 98765 00000"}};
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection the cursor has only the contact id and the display name.
            if (projection == null) projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : ROWS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Each requested column is filled by its name: the phone number column gets
                    // the number, any column whose name contains display_name gets the name, the
                    // phone type column gets 2, and every other column the id; for example, the
                    // columns _id, display_name and the phone number give 1, Nina Test and +91
                    // 97300 00001 for the first row.
                    row[i] = col.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? r[2] : col.contains("display_name") ? r[1]
                            : col.equals(ContactsContract.CommonDataKinds.Phone.TYPE) ? 2 : r[0];
                }
                c.addRow(row);
            }
            return c;
        }
        /**
         * The provider serves queries only: no type is given, and inserts, deletes and updates
         * change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void groupJoinedFromSearchStaysOffTheListAfterSearch() throws Exception {
        tile(signIn("9790000001", "Sara", 3), "Topics");
        SubgroupActivity hub = waitFor(SubgroupActivity.class);
        ((android.support.v4.view.ViewPager) hub.findViewById(R.id.viewPager)).setCurrentItem(0);
        idle(200);
        MenuItem item = ((Toolbar) hub.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery("Mulshi Farmers", true);
        idle(1000);
        View row = find(screen.getWindow().getDecorView(), "Mulshi Farmers Club");
        while (find(row, app.getString(R.string.action_join)) == null) row = (View) row.getParent();
        click(row, app.getString(R.string.action_join));
        idle(1000);
        String sara = server.login("9790000001", "Sara", "Test");
        assertTrue(call(sara, "GET", "groups/subscribers/basic?groupId=" + groupId("Mulshi Farmers Club"), null).toString().contains(server.userId(sara)));
        item.collapseActionView(); // the full list again, without the group just joined
        idle(300);
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments())
            if (f instanceof quaridor.connectlybase.ui.group.GroupListFragment) assertFalse(describe(), find(f.getView(), "Mulshi Farmers Club") != null);
        // out of the app's group again, so the member directory stays as long as the other tests expect
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/groups/" + AppConfig.MAIN_GROUP_ID + "/subscribers/remove").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", admin());
        c.setDoOutput(true);
        // The body is form-encoded, subscribers[] with the person's user id, and the stream is
        // closed before the response code is read.
        try (OutputStream o = c.getOutputStream()) { o.write(("subscribers[]=" + server.userId(sara)).getBytes(StandardCharsets.UTF_8)); }
        // The server must answer 200 and the main group's subscribers must no longer hold the
        // person.
        assertTrue(c.getResponseCode() == 200 && !members(null).contains(server.userId(sara)));
    }

    @Test
    public void twoJoinRequestsAcceptedBeforeEitherReplyLeaveTheList() throws Exception {
        String vol = groupId("Volunteers");
        String c = server.login("9790000002", "Cara", "Test"), d = server.login("9790000003", "Dina", "Test");
        call(c, "POST", "groups/join", "{\"groupId\":\"" + vol + "\"}");
        call(d, "POST", "groups/join", "{\"groupId\":\"" + vol + "\"}");
        server.addMember(vol, ADMIN, 1);
        tile(signIn(ADMIN, "Asha", 1), "Invites");
        waitFor(AllInvitesActivity.class, "Cara Test asked to join the group Volunteers", "Dina Test asked to join the group Volunteers");
        View top = find(screen.getWindow().getDecorView(), "Cara Test asked to join the group Volunteers");
        View second = find(screen.getWindow().getDecorView(), "Dina Test asked to join the group Volunteers");
        // The rows are ordered by their vertical position on screen, so top is always the upper
        // one.
        if (top.getLocationOnScreen()[1] > second.getLocationOnScreen()[1]) { View t = top; top = second; second = t; }
        for (View row : new View[]{top, second}) { // the upper row, then the lower one, before the app hears back
            while (row.findViewById(R.id.accept) == null) row = (View) row.getParent();
            press(row.findViewById(R.id.accept));
            // Thread.sleep lets real time pass without running the main looper, so the second
            // press comes before the first reply is handled.
            Thread.sleep(500);
        }
        idle(1000);
        assertTrue(members("Volunteers").contains(server.userId(c)) && members("Volunteers").contains(server.userId(d)));
        assertFalse(describe(), shown().contains("Cara Test asked to join the group Volunteers") || shown().contains("Dina Test asked to join the group Volunteers"));
    }
}
