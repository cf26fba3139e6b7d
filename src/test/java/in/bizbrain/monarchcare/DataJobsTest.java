/*
 * Jobs of the data layer from the app's start against the replacement server: the restore after login, an
 * event fetched from notifications, the sendSocketEvent fallback, an attachment upload, a server system command; and
 * the rules they rest on (dedupe of handled events, merge of poll results).
 */
package in.bizbrain.monarchcare;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.quaridor.premiumapp.PremiumApp;
import com.quaridor.premiumapp.home.ChatListActivity;
import com.quaridor.premiumapp.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.attachment.AttachmentService;
import quaridor.connectlybase.ui.user.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class DataJobsTest extends AppTest {
    @Test
    public void restoreFillsLocalDbAndChatList() throws Exception {
        // The admin's token creates the group and posts into it, and the member's token blocks the
        // admin and makes a folder, so each piece of data checked after sign-in has a known source
        // on the server.
        String admin = server.login("9000000000", "Asha", "Admin"), me = server.login("9600000001", "Nila", "Test");
        String group = newGroup(admin, "Gardeners", "9600000001");
        send(admin, "msg_10", "{receiver:'" + group + "',chatType:2,messageType:10,message:'Seeds arrived',sentTime:1}");
        // The body is a JSON array of user ids, here only the admin's id, which is the id
        // isBlocked is later asked about.
        call(me, "POST", "users/block", "['" + server.userId(admin) + "']");
        // The id the server returns for the folder is kept, so the restored folder and the
        // resource filed in it can be looked up by that same id.
        String folder = call(me, "POST", "collectionFolders", "{name:'Recipes'}").getAsJsonObject().get("id").getAsString();
        call(me, "POST", "personalResources", "{title:'Soil guide',type:1,folderId:'" + folder + "'}");
        // Sign-in comes only after all the server writes above, so the checks below can pass only
        // if the data was pulled in when the person logged in, not pushed while the app ran.
        signIn("9600000001", "Nila", 3);
        DataComponent c = component();
        assertEquals("Gardeners", c.getGroupProvider().getGroupById(group).getName());
        assertTrue(c.getUserProvider().isBlocked(server.userId(admin)));
        assertEquals("Recipes", c.getPersonalResourceFolderProvider().getFolderById(folder).getName());
        // blockingFirst waits for the stream's first emitted list, and get(0) reads its first
        // entry, so that first list must already hold the restored resource.
        assertEquals("Soil guide", c.getPersonalResourceProvider().getResourcesByFolder(folder).blockingFirst().get(0).getTitle());
        // The chat list is reached through the home screen's Chats entry, and its row must show
        // both the group name and the text of the message restored with it.
        click(waitFor(MainActivity.class, "Chats").getWindow().getDecorView(), "Chats");
        waitFor(ChatListActivity.class, "Gardeners", "Seeds arrived");
    }

    @Test
    public void fetchedEventIsStoredShownAndAcked() throws Exception {
        String admin = server.login("9000000000", "Asha", "Admin");
        String group = newGroup(admin, "Beekeepers", "9600000002");
        signIn("9600000002", "Ravi", 3);
        click(waitFor(MainActivity.class, "Chats").getWindow().getDecorView(), "Chats");
        waitFor(ChatListActivity.class);
        // The message carries the fixed id m-bees, so it can be read back from the local
        // repository and its status asked of the server.
        send(admin, "msg_10", "{id:'m-bees',receiver:'" + group + "',chatType:2,messageType:10,message:'Hive check at noon',sentTime:1}");
        leaveAndReturn();
        waitFor(ChatListActivity.class, "Beekeepers", "Hive check at noon");
        assertEquals("Hive check at noon", component().getMessageRepository().getMessageById("m-bees").getMessage());
        // until keeps asking the server for the status of m-bees; a delivered count of 1 is the
        // server's record that the app acknowledged the event.
        until(() -> call(admin, "POST", "messages/status", "{messageId:'m-bees'}").getAsJsonObject()
                .getAsJsonObject("delivered").get("totalCount").getAsInt() == 1);
    }

    @Test
    public void outgoingEventFallsBackToSendSocketEvent() throws Exception {
        String admin = server.login("9000000000", "Asha", "Admin");
        String group = newGroup(admin, "Weavers", "9600000003");
        signIn("9600000003", "Tara", 3);
        DataComponent c = component();
        c.getSocketService().close(); // the socket is down
        // The Socket.IO client is read by reflection from the service's field named socket.
        until(() -> !((io.socket.client.Socket) field(c.getSocketService(), "socket")).connected());
        // The message is saved to the repository before it is sent, because the status check below
        // reads it back from there by its id.
        Message m = new Message(group, c.getUser().getId(), System.currentTimeMillis(), Message.Type.SIMPLE, 2, 0);
        m.setMessage("Loom is free");
        c.getMessageRepository().saveMessage(m);
        c.getSocketService().sendMessage("msg_10", m);
        // Once the stored copy's status turns to 1, the server's list of the group's messages must
        // contain the text.
        until(() -> c.getMessageRepository().getMessageById(m.getId()).getStatus() == 1);
        assertTrue(call(admin, "GET", "groups/" + group + "/messages", null).toString().contains("Loom is free"));
    }

    @Test
    public void attachmentUploadsAndItsMessageIsSent() throws Exception {
        String admin = server.login("9000000000", "Asha", "Admin");
        String group = newGroup(admin, "Painters", "9600000004");
        signIn("9600000004", "Uma", 3);
        DataComponent c = component();
        Message m = queueUpload(group, "sketch.txt");
        Intent started = shadowOf(app).getNextStartedService();
        // Checking the class of the next started service makes sure the intent passed to
        // buildService is the one the attachment manager produced.
        assertEquals(AttachmentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AttachmentService.class, started).create().startCommand(0, 1);
        // The upload counts as done when the group's messages on the server hold a /files/ path,
        // and the local copy of the message must then contain one too.
        until(() -> call(admin, "GET", "groups/" + group + "/messages", null).toString().contains("/files/"));
        assertTrue(c.getMessageRepository().getMessageById(m.getId()).getMessage().contains("/files/"));
    }

    @Test
    public void serverSqlCommandReachesSystemEventHandler() throws Exception {
        String admin = server.login("9000000000", "Asha", "Admin");
        newGroup(admin, "Potters", "9600000005");
        signIn("9600000005", "Lata", 3);
        String id = server.systemEvent("9600000005", "database_query", "{\"id\":\"q1\",\"query\":\"SELECT name FROM basicgroup WHERE name = 'Potters'\"}");
        leaveAndReturn();
        until(() -> server.eventResult(id) != null);
        // rows is a JSON array whose first entry lists the column names and whose next entries
        // hold the values, here one column and one match.
        assertEquals("[[\"name\"],[\"Potters\"]]", server.eventResult(id).getAsJsonObject().get("rows").toString());
    }

    @Test
    public void serverHostSettingsCommandSwitchesHostsAndRestarts() throws Exception {
        signIn("9600000009", "Devi", 3);
        String api = "http://localhost:" + server.port() + "/v1/";
        server.systemEvent("9600000009", "host_settings", "{\"api\":\"" + api + "\",\"socket\":\"" + server.baseUrl() + "\"}");
        // The checkExit override turns the restart's process exit into a SecurityException, and
        // the empty checkPermission lets every other action through, so only exits are stopped.
        System.setSecurityManager(new SecurityManager() { // the restart ends the process: keep the test's
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(java.security.Permission p) { }
        });
        // The security manager is cleared in finally, so a failed assertion cannot leave exits
        // blocked for the tests that follow.
        try {
            leaveAndReturn();
            until(() -> api.equals(PremiumApp.from(app).getComponent().getSharedPreferences().getString("custom_api_host", null)));
            // peekNextStartedActivity waits for the restart without consuming it, and
            // getNextStartedActivity then takes that same intent for the class check.
            until(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(ProcessPhoenix.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void handledEventIsNotHandledAgain() throws Exception {
        signIn("9600000006", "Mira", 3);
        DataComponent c = component();
        // A single template with one %s gives three events for the same message id that differ
        // only in their text.
        String msg = "{\"id\":\"m-dup\",\"receiver\":\"" + AppConfig.MAIN_GROUP_ID + "\",\"sender\":\"x\",\"chatType\":3,\"messageType\":10,\"message\":\"%s\"}";
        c.getRealtimeEventHandler().dispatchEvent("e-dup", String.format(msg, "first"), "msg_10", 1);
        c.getRealtimeEventHandler().dispatchEvent("e-dup", String.format(msg, "again"), "msg_10", 2);
        assertEquals("first", c.getMessageRepository().getMessageById("m-dup").getMessage());
        c.getRealtimeEventHandler().dispatchEvent("e-dup2", String.format(msg, "edited"), "msg_10", 3);
        assertEquals("edited", c.getMessageRepository().getMessageById("m-dup").getMessage());
    }

    @Test
    public void pollResultMergesIntoStoredPoll() throws Exception {
        String admin = server.login("9000000000", "Asha", "Admin"), other = server.login("9600000008", "Neel", "Test");
        String group = newGroup(admin, "Cyclists", "9600000007");
        // The second member is added to the group, so a response can come from someone other than
        // the admin.
        server.addMember(group, "9600000008", 3);
        // The poll's content is a JSON string inside the message, holding its question and the
        // labels of its two answers.
        send(admin, "msg_30", "{id:'m-poll',receiver:'" + group + "',chatType:2,messageType:30,sentTime:1,"
                + "message:'{\"text\":\"Ride on Sunday?\",\"positiveText\":\"Yes\",\"negativeText\":\"No\"}'}");
        signIn("9600000007", "Kavi", 3);
        // The response names the poll by its message id, and the wait below expects a value of 1
        // to be counted as a yes.
        send(other, "msg_30_response", "{id:'m-poll',response:1}");
        leaveAndReturn();
        // The text check after the wait fails if the incoming result took the place of the stored
        // poll's content instead of being merged into it.
        until(() -> poll().getResult() != null && poll().getResult().getYesCount() == 1);
        assertEquals("Ride on Sunday?", poll().getText());
    }

    // An upload still queued when the person logs out waits; signed in again, the person's next upload goes out.
    @Test
    public void uploadAfterLogoutAndSignInGoesOut() throws Exception {
        String admin = server.login("9000000000", "Asha", "Admin");
        String group = newGroup(admin, "Sculptors", "9600000010");
        signIn("9600000010", "Isha", 3);
        queueUpload(group, "clay.txt");
        // Logout goes through the home screen's logout icon and then the Yes button of its
        // confirmation dialog.
        waitFor(MainActivity.class, "Feed").findViewById(R.id.logoutIcon).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        waitFor(LoginActivity.class);
        Intent started = shadowOf(app).getNextStartedService(); // Android runs the service the upload started
        // The first upload's service runs only after logout, so it works while no one is signed
        // in.
        Robolectric.buildService(AttachmentService.class, started).create().startCommand(0, 1);
        signIn("9600000010", "Isha", 3);
        Message m = queueUpload(group, "kiln.txt");
        finishTransfers();
        // component() is called afresh inside the lambda rather than kept from before the logout.
        until(() -> component().getMessageRepository().getMessageById(m.getId()).getMessage().contains("/files/"));
    }

    /**
     * The file is written into the app's cache dir with its own name as its contents and described
     * by name, path and length; the message is saved and then handed to the attachment manager,
     * and it is returned so callers can look up its stored copy by id.
     */
    private static Message queueUpload(String group, String name) throws Exception {
        DataComponent c = component();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        AttachmentMessage.File file = new AttachmentMessage.File();
        file.setName(f.getName());
        file.setOfflinePath(f.getPath());
        // f.length() is read after the write, so it is the byte count of the name in UTF-8, for
        // example 10 for sketch.txt.
        file.setLength(f.length());
        Message m = new Message(group, c.getUser().getId(), System.currentTimeMillis(), Message.Type.ATTACHMENT, 2, 0);
        m.setMessageFromObject(new AttachmentMessage<>(3, file));
        c.getMessageRepository().saveMessage(m);
        c.getAttachmentManager().saveMessageAttachments(m);
        return m;
    }

    /**
     * The poll is read from the repository and parsed on every call, so each check inside until
     * sees the latest stored copy.
     */
    private static LikeDislikePollMessage poll() {
        return component().getMessageRepository().getMessageById("m-poll").getContentAs(LikeDislikePollMessage.class);
    }

    /**
     * The component belongs to the signed-in user and is reached through the ConnectlyBase
     * singleton, so callers fetch it after signIn.
     */
    private static DataComponent component() {
        return ConnectlyBase.getInstance().getUserComponent();
    }

    /**
     * The group is created under the main group with the given token, and the member is then added
     * by mobile number through the server helper; the new group's id is returned.
     */
    private String newGroup(String token, String name, String memberMobile) throws Exception {
        String id = call(token, "POST", "groups/add", "{name:'" + name + "',type:2,parentId:'" + AppConfig.MAIN_GROUP_ID + "'}")
                .getAsJsonObject().get("id").getAsString();
        server.addMember(id, memberMobile, 3);
        return id;
    }

    // The person leaves the app and comes back to it: the app goes to the background and to the foreground again.
    private void leaveAndReturn() {
        // The calls follow the order Android uses when an app goes to the background and comes
        // back: pause, stop, restart, start, resume, all on the current screen.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(screen);
        i.callActivityOnStop(screen);
        i.callActivityOnRestart(screen);
        i.callActivityOnStart(screen);
        i.callActivityOnResume(screen);
    }

    /**
     * System.nanoTime gives each posted event its own id; data is spliced in unquoted, so callers
     * pass an object literal.
     */
    private void send(String token, String event, String data) throws Exception {
        call(token, "POST", "sendSocketEvent", "{id:'" + System.nanoTime() + "',event:'" + event + "',data:" + data + "}");
    }

    /** Another user's call to the server's API; returns the reply's data. */
}
