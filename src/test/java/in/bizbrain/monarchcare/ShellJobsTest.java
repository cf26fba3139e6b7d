/*
 * Jobs of the app shell against the replacement server: the chats list (search, favourites, mark read,
 * delete), the settings screens, the log screen, a web module with its bridge, sharing into the app, picking images,
 * saving a favourite image from the viewer.
 */
package in.bizbrain.monarchcare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.TwoStatePreference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quaridor.premiumapp.home.ChatListActivity;
import com.quaridor.premiumapp.home.FavouritesActivity;
import com.quaridor.premiumapp.home.FeedActivity;
import com.quaridor.premiumapp.home.MainActivity;
import com.quaridor.premiumapp.home.PremiumGroupSettingsActivity;
import com.quaridor.premiumapp.home.ShareInActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import quaridor.connectlybase.databinding.PersonalResourcesBinding;
import quaridor.connectlybase.ui.ImageEditingActivity;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.ui.PickMultipleImagesActivity;
import quaridor.connectlybase.ui.home.JavaScriptBridge;
import quaridor.connectlybase.ui.home.WebUrlViewActivity;
import quaridor.connectlybase.ui.log.LogActivity;
import quaridor.connectlybase.ui.settings.SubSettingsActivity;
import quaridor.connectlybase.util.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test drives the app's real activities in the foreground while posting to and reading from
 * the server through call(); twoChats fills the two fields below, and chatId and sent read them,
 * so tests that use sent must call twoChats first.
 */
@Config(qualifiers = "h4000dp") // a tall screen: lists lay out every row
public class ShellJobsTest extends AppTest {
    /**
     * Bina's token from server.login; group() and sent() pass it to call(). It is set only in
     * twoChats and stays null in tests that never call it.
     */
    private String bina;
    /**
     * Maps a group's display name to the id the server gave it. chatId returns null for a name not
     * put here, so sent() would then ask for "groups/null/messages".
     */
    private final java.util.Map<String, String> chats = new java.util.HashMap<>();

    /** Bina (another member) makes two groups with the user in them and posts in each, and writes to the user; the user signs in. */
    private MainActivity twoChats(String mobile) throws Exception {
        // Bina logs in first because group() creates the groups with her token.
        bina = server.login("9700000001", "Bina", "Das");
        // Both ids are kept in the order of the names, so ids[0] is the cricket group and ids[1]
        // the book group in the two puts below.
        String[] ids = {group("Cricket club"), group("Book club")};
        chats.put("Cricket club", ids[0]);
        chats.put("Book club", ids[1]);
        // The user's mobile is added to both groups before anything is posted, so both group
        // messages are sent while the user is already a member.
        for (String g : ids) server.addMember(g, mobile, 3);
        // One msg_common event per group. The id takes System.nanoTime() so each event gets a
        // different id, and sentTime is the current wall-clock time.
        for (String g : ids)
            call(bina, "POST", "sendSocketEvent", "{\"id\":\"e" + System.nanoTime() + "\",\"event\":\"msg_common\",\"data\":{\"receiver\":\""
                    + g + "\",\"chatType\":3,\"messageType\":1,\"message\":\"Hello all\",\"sentTime\":" + System.currentTimeMillis() + "}}");
        // A one-to-one message (chatType 1) from Bina. Its receiver is the user's server id, which
        // comes from logging the user in on the server with the same mobile before the app itself
        // signs in.
        call(bina, "POST", "sendSocketEvent", "{\"id\":\"e" + System.nanoTime() + "\",\"event\":\"msg_10\",\"data\":{\"receiver\":\""
                + server.userId(server.login(mobile, "Chitra", "Test")) + "\",\"chatType\":1,\"messageType\":10,\"message\":\"Hi Chitra\",\"sentTime\":" + System.currentTimeMillis() + "}}");
        // Only now does the app sign in, after the three messages are already on the server.
        return signIn(mobile, "Chitra", 3);
    }

    /**
     * Creates a group as Bina and returns the "id" field of the reply object; a reply that is not
     * an object or has no id fails with an exception.
     */
    private String group(String name) throws Exception {
        return call(bina, "POST", "groups/add", "{\"name\":\"" + name + "\"}").getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void chatsListSearchesFavouritesMarksReadAndDeletes() throws Exception {
        tile(twoChats("9700000002"), "Chats");
        ChatListActivity list = waitFor(ChatListActivity.class, "Cricket club", "Book club", "Bina Das");
        // The search item lives in the toolbar's menu, so it is looked up there by id rather than
        // in the activity's view tree.
        MenuItem search = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The action view must be expanded before its SearchView is given a query. setQuery with
        // submit set to false goes through the text-change path only.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("crick", false);
        // "crick" matches only "Cricket club", so the filter has worked once "Book club"
        // disappears.
        waitUntil(() -> !shown().contains("Book club"));
        // Collapsing the search view restores the full list, and the waitFor below checks that
        // both groups come back.
        search.collapseActionView();
        waitFor(ChatListActivity.class, "Cricket club", "Book club");

        // Marks Cricket club as a favourite through the row's long-press context menu, so the
        // favourites filter then shows that group alone.
        context("Cricket club", R.id.action_add_favourite);
        menu(list, R.id.action_show_favorites);
        waitUntil(() -> shown().contains("Cricket club") && !shown().contains("Book club"));
        // Switches back to all chats so Book club is visible for the delete step later.
        menu(list, R.id.action_show_all);
        waitFor(ChatListActivity.class, "Book club");

        context("Cricket club", R.id.action_mark_read);
        // Each group got one message from Bina, so its unread badge reads "1". The wait ends once
        // that text is no longer found in the Cricket club row.
        waitUntil(() -> find(row("Cricket club"), "1") == null); // no unread badge left
        // Reads the group's messages as Bina. The group holds just the one message twoChats
        // posted, so entry 0 is that message.
        JsonArray sent = call(bina, "GET", "groups/" + chatId("Cricket club") + "/messages", null).getAsJsonArray();
        String msg = sent.get(0).getAsJsonObject().get("id").getAsString();
        // Polls the message's status until the reply names Chitra, which shows the read mark
        // reached the server and did not stay only on the device.
        waitUntil(() -> call(bina, "POST", "messages/status", "{\"messageId\":\"" + msg + "\"}").toString().contains("Chitra"));

        context("Book club", R.id.action_delete_chat);
        // Deleting asks for confirmation first; button1 is the dialog's positive button, and
        // tapping it performs the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> !shown().contains("Book club"));
    }

    // The debug build's switch (AppConfig.debugMode) shows the settings' Debug and Log rows; each test that sets it ends here.
    @After
    public void releaseBuild() {
        // debugMode is static, so without this reset a value set by one test would carry over into
        // every later test run in the same process.
        quaridor.connectlybase.AppConfig.debugMode = quaridor.connectlybase.AppConfig.DEBUG;
    }

    @Test
    public void settingsScreensSaveTheirPreferences() throws Exception {
        // Set before signing in, so the settings screen that opens afterwards is built with its
        // Debug and Log rows.
        quaridor.connectlybase.AppConfig.debugMode = true;
        tile(signIn("9700000003", "Divya", 3), "Settings");
        PremiumGroupSettingsActivity settings = waitFor(PremiumGroupSettingsActivity.class);
        // The local preferences store, read after each change to check what the screen saved on
        // the device.
        AppPreferences prefs = quaridor.connectlybase.ConnectlyBase.getInstance().getComponent().getAppPreferences();
        click(app.getString(R.string.header_privacy_preferences));
        waitFor(SubSettingsActivity.class);
        // "2" is the entry value chosen. change() passes it through the preference's change
        // listener exactly as the preference's own dialog would.
        change(R.string.key_last_seen_privacy_preference, "2");
        // Waits, because the saved value shows up in the local store only after the change is
        // handled.
        waitUntil(() -> prefs.getPrivacy().getLastSeen() == 2);
        String token = quaridor.connectlybase.ConnectlyBase.getInstance().getComponent().getUserSessionStore().getUserToken();
        // The same value must also reach the server: userDetails returns the user with
        // privacy.lastSeen equal to 2.
        assertEquals(2, call(token, "POST", "userDetails", "{}").getAsJsonObject().getAsJsonObject("user")
                .getAsJsonObject("privacy").get("lastSeen").getAsInt());
        // open() finishes the current sub-screen and clicks the next header on the main settings
        // screen.
        open(settings, R.string.header_chat_preferences);
        change(R.string.key_enter_send_preference, true);
        // Checked right away with no wait, after change()'s 100 ms idle.
        assertTrue(prefs.isEnterSend());
        open(settings, R.string.header_group_preferences);
        change(R.string.key_group_invite_response_preference, "2");
        // The list preference may not show the new value at once, so the test waits for it before
        // checking that the server stored groupJoinType 2.
        waitUntil(() -> "2".equals(((ListPreference) pref(R.string.key_group_invite_response_preference)).getValue()));
        assertEquals(2, call(token, "POST", "userDetails", "{}").getAsJsonObject().getAsJsonObject("user").get("groupJoinType").getAsInt());
        open(settings, R.string.header_media_preferences);
        change(R.string.key_image_download_preference, "2");
        assertEquals(2, prefs.getImageDownload());
        open(settings, R.string.title_notifications);
        change(R.string.key_notification_tones_preference, false);
        assertFalse(prefs.isNotificationTones());
        // This header is on the screen only because debugMode was set at the start of the test.
        open(settings, R.string.header_debug_preferences);
        change(R.string.key_debug_toast_preference, true);
        assertTrue(prefs.isDebugToast());
    }

    @Test
    public void logScreenShowsPausesClearsAndSharesTheLog() throws Exception {
        quaridor.connectlybase.AppConfig.debugMode = true;
        tile(signIn("9700000004", "Esha", 3), "Settings");
        waitFor(PremiumGroupSettingsActivity.class);
        // The log file manager the Log screen reads from; the test writes to it directly.
        quaridor.connectlybase.ui.log.LogFileManager file = quaridor.connectlybase.ConnectlyBase.getInstance().getComponent().getLogHelper();
        file.appendLog("log line for the log screen"); // as the debug build's file log tree does
        click(app.getString(R.string.title_log));
        LogActivity log = waitFor(LogActivity.class);
        // shown() gives the lines currently on screen; joining them allows a substring match on
        // the whole text.
        waitUntil(() -> String.join("\n", shown()).contains("log line for the log screen"));
        // Pauses the screen's updates. A line appended after this, followed by 1.5 s of idling,
        // must not appear on screen.
        menu(log, R.id.action_pause);
        file.appendLog("written while paused");
        idle(1500);
        assertFalse(String.join("\n", shown()).contains("written while paused"));
        menu(log, R.id.action_share_log);
        // Sharing starts an ACTION_SEND activity; the next started activity is taken off the app's
        // queue and must carry the log as an EXTRA_STREAM.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        // Clearing is checked straight after the menu action: the first line must be gone from the
        // screen.
        menu(log, R.id.action_clear);
        assertFalse(String.join("\n", shown()).contains("log line for the log screen"));
    }

    @Test
    public void webModuleOpensAndBridgeAnswers() throws Exception {
        tile(signIn("9700000005", "Farah", 3), "Web app");
        // The page the module opens, served by the test server under pages/welcome.
        String page = server.baseUrl() + "pages/welcome";
        WebUrlViewActivity web = waitFor(WebUrlViewActivity.class);
        WebView view = web.findViewById(R.id.webView);
        // The WebView's last loaded URL must be exactly this page.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // Reads the page directly from the server. The "\\A" delimiter makes the Scanner return
        // the whole stream as one token, which must contain "Welcome".
        assertTrue(new Scanner(new URL(page).openStream()).useDelimiter("\\A").next().contains("Welcome"));
        // The bridge object the page can call, registered on the WebView under the name "Android".
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(view).getJavascriptInterface("Android");
        // Code 1 with an empty payload returns JSON carrying a true flag and the user's session
        // token under data.token.
        JsonObject answer = new JsonParser().parse(bridge.communicationBridge(1, "")).getAsJsonObject();
        assertTrue(answer.get("flag").getAsBoolean());
        String token = quaridor.connectlybase.ConnectlyBase.getInstance().getComponent().getUserSessionStore().getUserToken();
        assertEquals(token, answer.getAsJsonObject("data").get("token").getAsString());
        // Code 2 hands "done" back as the activity's result extra, extra_result_data.
        bridge.communicationBridge(2, "done");
        assertEquals("done", shadowOf(web).getResultIntent().getStringExtra("extra_result_data"));
    }

    @Test
    public void sharedTextAndImageGoToPickedChats() throws Exception {
        // Fills the groups and Bina's token so that sent() can read both groups' messages.
        twoChats("9700000006");
        String link = server.baseUrl() + "pages/welcome";
        // show() starts the share screen with this intent, the way the system delivers text shared
        // from another app.
        show(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link));
        waitFor(ShareInActivity.class, "Cricket club", "Book club");
        // Tapping both group rows picks both chats as targets before Send.
        click("Cricket club");
        click("Book club");
        click("Send");
        // Both groups' message lists, as Bina sees them, must contain the shared link.
        waitUntil(() -> sent("Cricket club").contains(link) && sent("Book club").contains(link));

        show(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Bring snacks")); // plain text has no preview
        waitFor(ShareInActivity.class, "Cricket club", "Book club");
        click("Cricket club");
        click("Book club");
        click("Send");
        waitUntil(() -> sent("Cricket club").contains("Bring snacks") && sent("Book club").contains("Bring snacks"));

        // image() writes a small PNG into the app's files directory; its file URI stands in for
        // shared content.
        show(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image("share.png"))));
        waitFor(ShareInActivity.class, "Cricket club");
        click("Cricket club");
        click("Send");
        // Confirms the dialog that comes up after Send, and then the image picker opens; its
        // second button sends the picture.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(PickMultipleImagesActivity.class).findViewById(R.id.secondButton).performClick();
        // the image is uploaded and its message reaches the chat on the server
        waitUntil(() -> runServices() && sent("Cricket club").contains(server.baseUrl() + "files/"));
    }

    @Test
    public void failedLinkPreviewLeavesTheShareScreenUsable() throws Exception {
        twoChats("9700000017");
        // Port 1 on loopback refuses connections. commit writes the host synchronously, before the
        // share screen opens and asks for a preview.
        com.quaridor.premiumapp.PremiumApp.from(app).getComponent().getSharedPreferences().edit()
                .putString("custom_api_host", "http://127.0.0.1:1/v1/").commit(); // the preview service can't be reached
        show(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, server.baseUrl() + "pages/welcome"));
        waitFor(ShareInActivity.class, "Cricket club", "Book club");
        click("Cricket club");
        click("Book club");
        // Each pass taps Send and waits for the "Loading..." text to go away; the second pass
        // shows that Send still works after a failed preview.
        for (int i = 0; i < 2; i++) { // the wait ends, and Send tapped again asks again
            click("Send");
            until(() -> !shown().contains("Loading..."));
        }
    }

    @Test
    public void sharedTextGoesToFavouritesAlone() throws Exception {
        // No twoChats here: the user has no chats, so Favourites is the only place the text can
        // go.
        signIn("9700000018", "Chitra", 3);
        show(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Bring snacks"));
        ShareInActivity share = waitFor(ShareInActivity.class, "Favourites");
        // viewWithText returns the first match in view order, which is taken to be the tab and not
        // the menu entry of the same name.
        click("Favourites"); // the tab
        click(app.getString(R.string.menu_add_favourite));
        waitFor(quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity.class);
        // The share screen finishes only once its link preview request has returned.
        until(share::isFinishing); // its link preview came back
        // The repository must hold no message for the chat with the empty id, so the share sent
        // nothing to a chat.
        assertEquals(null, quaridor.connectlybase.ConnectlyBase.getInstance().getUserComponent().getMessageRepository().getLatestMessage("")); // no message to the empty-id chat
    }

    @Test
    public void sharedContactKeepsItsAccentedName() throws Exception {
        twoChats("9700000016");
        File card = new File(app.getExternalFilesDir(null), "zoe.vcf");
        // A vCard 3.0 with CRLF line ends, written as UTF-8 so the accented letter in the name is
        // stored as two bytes.
        java.nio.file.Files.write(card.toPath(), "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Zo\u00eb Kapoor\r\nTEL;TYPE=cell:+14155550102\r\nEND:VCARD\r\n".getBytes(StandardCharsets.UTF_8));
        show(new Intent(Intent.ACTION_SEND).setType("text/x-vcard").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(card)));
        waitFor(ShareInActivity.class, "Cricket club");
        click("Cricket club");
        click("Send");
        // Taps OK inside the dialog's own view tree rather than on the screen behind it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok));
        // The name reaches the server unchanged, accent included.
        waitUntil(() -> sent("Cricket club").contains("Zo\u00eb Kapoor"));
    }

    @Test
    public void subMenuTileOpensItsItems() throws Exception {
        MainActivity main = signIn("9700000011", "Ira", 3);
        tile(main, "More");
        // Robolectric's window manager lists every view added to a window. The last one is the
        // popup that the tile just opened.
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        assertTrue(viewWithText(popup, "More") != null && viewWithText(popup, "Profile") != null);
        // The label itself may not be clickable; the loop climbs to the nearest ancestor that
        // takes the click.
        View item = viewWithText(popup, "Send feedback");
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        waitFor(quaridor.connectlybase.ui.feedback.FeedbackActivity.class);
    }

    @Test
    public void myProfileShowsTheNameAndIsEdited() throws Exception {
        tile(signIn("9700000014", "Jaya", 3), "My profile");
        // The profile screen must show the full name and the mobile number before its Edit button
        // is tapped.
        click(waitFor(quaridor.connectlybase.ui.user.UserProfileActivity.class, "Jaya Test", "9700000014").getWindow().getDecorView(), "Edit");
        quaridor.connectlybase.ui.user.ProfileUpdateActivity form = waitFor(quaridor.connectlybase.ui.user.ProfileUpdateActivity.class, "Jaya Test");
        ((EditText) form.findViewById(R.id.name)).setText("Jaya Rao");
        // Saving is expected to return to the main screen, where the tile is opened again so the
        // new name can be seen.
        menu(form, R.id.action_save);
        tile(waitFor(MainActivity.class), "My profile");
        waitFor(quaridor.connectlybase.ui.user.UserProfileActivity.class, "Jaya Rao");
    }

    @Test
    public void favouriteImageIsSavedFromTheViewer() throws Exception {
        String token = server.login("9700000012", "Jaya", "Test");
        // JsonPrimitive.toString quotes and escapes the inner JSON, so the favourite's "message"
        // field is sent as a string holding the attachment, not as a nested object.
        String photo = new JsonPrimitive("{\"attachmentType\":1,\"attachment\":{\"id\":\"p1\",\"name\":\"garden.png\",\"url\":\""
                + server.baseUrl() + "files/default-user/user.png\",\"length\":900}}").toString();
        // The favourite is created on the server before the app signs in.
        call(token, "POST", "personalResources", "{\"title\":\"Garden\",\"type\":1,\"messageId\":\"m-garden\",\"folderId\":\"\",\"message\":" + photo + "}");
        MainActivity main = signIn("9700000012", "Jaya", 3);
        tile(main, "Bookmarks");
        waitFor(FavouritesActivity.class, "Garden");
        // Finds the "Garden" text and climbs to the row view that is a direct child of the
        // RecyclerView, because that view holds the row's data binding.
        View row = viewWithText(screen.getWindow().getDecorView(), "Garden");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ((PersonalResourcesBinding) android.databinding.DataBindingUtil.getBinding(row)).thumbnail.performClick(); // kept offline, as the app's settings ask: downloaded first
        // Runs the download service that the thumbnail tap started.
        runServices();
        // Taps the row on every poll until an activity start is queued; the viewer opens only once
        // the image has downloaded.
        waitUntil(() -> click("Garden") != null && shadowOf(app).peekNextStartedActivity() != null); // opens once downloaded
        menu(waitFor(ImageViewActivity.class), R.id.action_share); // shown as the app's settings keep media
        Intent chooser = null;
        // Polls for up to 200 rounds of 20 ms, about 4 s, for the chooser intent. If none comes,
        // chooser stays null and the next line throws.
        for (int i = 0; i < 200 && chooser == null; i++) { idle(20); chooser = shadowOf(app).getNextStartedActivity(); }
        Intent save = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]; // the app's own Save, as picked
        // Runs the app's save intent directly, as if the user had picked it in the chooser.
        show(save);
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
        Uri picture = save.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file named by the URI's last path segment must exist in the storage directory and
        // must not be empty.
        assertTrue(new File(quaridor.connectlybase.AppConfig.storageDirectory, picture.getLastPathSegment()).length() > 0);
    }

    @Test
    public void pickedImagesAreEditedAndCarryTheirCaptions() throws Exception {
        tile(signIn("9700000007", "Gita", 3), "Feed");
        waitFor(FeedActivity.class);
        click(app.getString(R.string.gallery)); // the chat's attach panel
        // The gallery action starts the picker, and the picker then starts the system GET_CONTENT
        // request, so two started activities come off the queue in that order.
        PickMultipleImagesActivity pick = (PickMultipleImagesActivity) show(shadowOf(app).getNextStartedActivity());
        Intent get = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        // Answers the picker's GET_CONTENT request with the file URI, as the system picker would.
        shadowOf(pick).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("pick.png"))));
        idle(200);
        // The first EditText in the picker is the caption field of the picked image.
        EditText caption = find(pick.getWindow().getDecorView(), EditText.class);
        caption.setText("Our garden");
        // the editor writes the picture with a text on it, and the picked item takes the new file
        menu(pick, R.id.action_edit);
        // The editor is started for a result, so its intent is read from the picker's for-result
        // record. The same start is also taken off the app's queue so later reads do not see it.
        Intent edit = shadowOf(pick).getNextStartedActivityForResult().intent;
        shadowOf(app).getNextStartedActivity();
        ImageEditingActivity editor = (ImageEditingActivity) show(edit);
        click(editor.getWindow().getDecorView(), "Text"); // the Text tool's label, as a finger taps it
        idle(100);
        // Tapping Text opens a dialog where the text for the picture is typed.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class).setText("Hello");
        viewWithText(dialog, app.getString(android.R.string.ok)).performClick();
        // The text must now be laid over the photo inside the editor's view.
        assertTrue(viewWithText(editor.findViewById(R.id.photoEditorView), "Hello") != null);
        menu(editor, R.id.action_save);
        // Saving puts the written file's path in extra_image, and the file must not be empty.
        String edited = shadowOf(editor).getResultIntent().getStringExtra("extra_image");
        assertTrue(new File(edited).length() > 0);
        // Hands the editor's result back to the picker, which replaces the picked item's file with
        // it.
        shadowOf(pick).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        pick.findViewById(R.id.secondButton).performClick();
        // The picker returns its items as a serializable ArrayList. The first item keeps the
        // caption typed before editing and takes the edited path.
        ArrayList<?> items = (ArrayList<?>) shadowOf(pick).getResultIntent().getSerializableExtra("result_picked_images");
        assertEquals("Our garden", ((PickMultipleImagesActivity.ImageItem) items.get(0)).getCaption());
        assertEquals(edited, ((PickMultipleImagesActivity.ImageItem) items.get(0)).getPath());
    }

    // ---- helpers

    interface Check { boolean ok() throws Exception; }

    /**
     * Checks first and idles only while the check fails. After 15 s of wall-clock time it throws
     * and includes what the screen shows in the message.
     */
    private void waitUntil(Check c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!c.ok()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; shows " + describe());
            idle(50);
        }
    }

    /**
     * Each round moves the main looper on by 20 ms and sleeps 20 ms of real time, so background
     * threads can also progress. The loop body always runs at least once; idle(100) makes about
     * five rounds.
     */
    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the services the app started, as Android would. */
    private boolean runServices() throws Exception {
        // Takes every queued service start, builds that service class with its intent, and runs
        // onCreate and then onStartCommand with flags 0 and start id 1, until the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            org.robolectric.Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class), i)
                    .create().startCommand(0, 1);
        // Returns true so the call can be placed first in a polling condition.
        return true;
    }

    private String chatId(String name) {
        return chats.get(name);
    }

    private String sent(String chat) throws Exception {
        // Uses Bina's token, so it only works after twoChats has run; the whole JSON reply becomes
        // one string for substring checks.
        return call(bina, "GET", "groups/" + chatId(chat) + "/messages", null).toString();
    }

    private File image(String name) throws Exception {
        // Registers the png extension so MIME type lookups for the file resolve to image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File f = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // Writes an 8 by 8 ARGB bitmap as PNG. The file is overwritten on every call with the
            // same name.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    private View viewWithText(View v, String text) {
        // Views that are not VISIBLE are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is on the exact full text, so "Cricket" would not match "Cricket club".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order; the first match found is returned.
                View f = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Clicks the row (or the clickable view) that shows the text. */
    private View click(String text) throws Exception {
        View v = viewWithText(screen.getWindow().getDecorView(), text);
        // Throws with a description of the screen so a failed lookup shows what was there instead.
        if (v == null) throw new AssertionError("no " + text + " on " + describe());
        while (!v.isClickable() && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // Idles 100 ms so the click's effects are handled before the caller goes on.
        idle(100);
        return v;
    }

    private void tile(MainActivity main, String name) throws Exception {
        // The main parameter is not read; the wait finds the main screen by its class and the
        // tile's text.
        waitFor(MainActivity.class, name);
        click(name);
    }

    private View row(String chat) {
        // Climbs from the text to the RecyclerView's direct child, which is the whole row. It
        // expects the chat to be on screen.
        View v = viewWithText(screen.getWindow().getDecorView(), chat);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Long-presses the chat row and picks the context-menu action. */
    private void context(String chat, int action) throws Exception {
        // The long press opens the row's context menu; the item is then chosen by calling
        // onMenuItemSelected with a menu item that carries only the id.
        row(chat).performLongClick();
        screen.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(action));
        // Gives the action 300 ms to run before the caller checks its result.
        idle(300);
    }

    private void open(Activity settings, int title) throws Exception {
        // Finishes the sub-screen in front and points screen back to the main settings activity,
        // so click() searches that activity's views for the header.
        screen.finish();
        screen = settings;
        click(app.getString(title));
        waitFor(SubSettingsActivity.class);
    }

    private Preference pref(int key) throws Exception {
        // The preference fragment may not be attached yet, so the lookup waits until the container
        // holds a fragment.
        waitUntil(() -> ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.settingsContainer) != null);
        Fragment f = ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
        // Preferences are found by their key string, which comes from the string resource.
        return ((PreferenceFragmentCompat) f).findPreference(app.getString(key));
    }

    /** What choosing a value in the preference's own dialog or switch does. */
    private void change(int key, Object value) throws Exception {
        Preference p = pref(key);
        // The value is stored only if the listener accepts it, as in the real widget. Example:
        // change(key, "2") on a list preference calls setValue("2"), and change(key, true) checks
        // a switch.
        if (p.callChangeListener(value)) {
            if (p instanceof TwoStatePreference) ((TwoStatePreference) p).setChecked((Boolean) value);
            else ((ListPreference) p).setValue((String) value);
        }
        // Idles 100 ms so any save the listener started can be handled.
        idle(100);
    }
}
