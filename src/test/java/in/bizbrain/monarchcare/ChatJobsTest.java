/*
 * Chat jobs from the home grid against the replacement server: the fixed group's feed, sending and receiving
 * messages (live over the socket too), reply, forward, star, delete, message info, the media tabs, filtered lists and
 * expiring messages; the attach panel's pickers (its compose tiles are run by CustomMessageJobsTest).
 */
package in.bizbrain.monarchcare;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.multichoice.adapter.MultiChoiceAdapter;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.quaridor.premiumapp.home.FeedActivity;
import com.quaridor.premiumapp.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.data.attachment.AttachmentService;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.AnnouncementMessageBinding;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.ui.group.GroupSubscriberActivity;
import quaridor.connectlybase.ui.custommessage.response.AnnouncementDialogActivity;
import quaridor.connectlybase.ui.message.AutoDestructMessagesService;
import quaridor.connectlybase.ui.message.FilteredMessagesActivity;
import quaridor.connectlybase.ui.message.MediaActivity;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.ui.message.MessageForwardActivity;
import quaridor.connectlybase.ui.message.MessageInfoActivity;
import quaridor.connectlybase.ui.message.MultiImageViewActivity;
import quaridor.connectlybase.ui.message.PersonalChatActivity;
import quaridor.connectlybase.ui.message.PostAttachmentPreviewActivity;
import quaridor.connectlybase.ui.message.ReplyMessageDialog;
import quaridor.connectlybase.ui.message.ViewContactAttachmentActivity;
import quaridor.connectlybase.ui.message.ImagePreviewActivity;
import quaridor.connectlybase.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement server and its group history last for the whole class, so the tests sign in with
 * numbers not used elsewhere in it and send texts of their own, keeping history counts exact.
 */
@Config(qualifiers = "h1500dp") // a tall screen: the whole home grid and chat are laid out
public class ChatJobsTest extends AppTest {
    /**
     * A whitespace-only text must add no row, then a real text must reach the server-delivered
     * status icon within 20 seconds.
     */
    @Test
    public void sendsTextWithStatusAndRefusesEmpty() throws Exception {
        FeedActivity feed = openFeed("9700000001", "Kiran");
        // The row count taken before the blank send is the baseline the next assertion compares
        // against.
        int before = adapter(feed).getItemCount();
        send(feed, "   ");
        // A full second of main-looper time gives any send the blank text might start the chance
        // to add its row before the count is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("an empty message is not sent", before, adapter(feed).getItemCount());
        send(feed, "Hello group");
        waitFor(FeedActivity.class, "Hello group");
        // Polls, with a settle between checks, until the row shows the drawable made from
        // message_status_server_delivered; the assertion fails the loop once 20 seconds pass.
        for (long end = System.currentTimeMillis() + 20000; icon(row(feed, "Hello group"), R.drawable.message_status_server_delivered) == null; settle())
            assertTrue("status icon", System.currentTimeMillis() < end);
    }

    /**
     * Another member's message, posted over HTTP as a socket event, shows once the feed fetches on
     * its return.
     */
    @Test
    public void receivesMessageOfAnotherUser() throws Exception {
        FeedActivity feed = openFeed("9700000002", "Lata");
        // member logs the other person in on the server and adds them to the fixed group with role
        // 3; the returned token lets the test act as them.
        String other = member("9700000012", "Omar", 3);
        post(other, "msg_10", message(10, "Hi from Omar"));
        // The chat only learns of the post by refetching on resume, which comeBack drives through
        // the full lifecycle.
        comeBack();
        waitFor(FeedActivity.class, "Hi from Omar", "Asha Admin added Omar Test to the group"); // the chat's line for the member added
    }

    /**
     * A received image and file both show; the file downloads on its first tap and opens on a
     * later one.
     */
    @Test
    @Config(shadows = CustomMessageJobsTest.FileImageDecoder.class) // the downloaded image is shown from its file
    public void receivedImageAndFileShowAndOpen() throws Exception {
        FeedActivity feed = openFeed("9700000019", "Zoya");
        // The same file on the replacement server serves as both attachments' url; only the names
        // and length differ.
        String other = member("9700000029", "Ivan", 3), url = server.baseUrl() + "files/default-group/group.png";
        post(other, "msg_common", message(11, "{\"attachmentType\":1,\"attachment\":{\"name\":\"trip.png\",\"captionName\":\"Trip\",\"url\":\"" + url + "\"}}"));
        post(other, "msg_common", message(11, "{\"attachmentType\":3,\"attachment\":{\"name\":\"plan.pdf\",\"url\":\"" + url + "\",\"length\":70}}"));
        comeBack();
        // 70 B is the file's length field of 70 as the row formats it.
        waitFor(FeedActivity.class, "trip.png", "70 B");
        row(feed, "70 B").findViewById(R.id.fileView).performClick(); // not on the device yet: downloaded
        // The first tap must start the attachment service rather than an activity, because the
        // file is not on the device yet.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AttachmentService.class.getName(), service.getComponent().getClassName());
        // Runs the service the way Android would, with start id 1, so the download is queued.
        Robolectric.buildService(AttachmentService.class, service).create().startCommand(0, 1);
        Intent open = null;
        // Taps again after each settle, for at most 200 rounds; the loop ends at the first tap
        // that starts an activity, which the assertion below expects to view the file.
        for (int i = 0; i < 200 && open == null; i++, settle()) { // once downloaded, a tap opens it
            row(feed, "70 B").findViewById(R.id.fileView).performClick();
            open = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        until(() -> ((android.widget.ImageView) rows(feed).findViewById(R.id.iconAvatar)).getDrawable() != null); // its picture loads
        tap(rows(feed).findViewById(R.id.iconAvatar)); // downloaded too, its picture opens
        waitFor(ImagePreviewActivity.class, "Trip", "1 of 1");
    }

    /**
     * With no comeBack, the message can only arrive over the app's live socket, so the test first
     * waits for it to connect.
     */
    @Test
    public void liveMessageReachesOpenChat() throws Exception {
        openFeed("9700000008", "Gita");
        io.socket.client.Socket socket = (io.socket.client.Socket) field(ConnectlyBase.getInstance().getUserComponent().getSocketService(), "socket");
        // Up to 200 settles of about 100 ms each, roughly 20 seconds, for the connection.
        for (int i = 0; i < 200 && !socket.connected(); i++) settle();
        assertTrue("the app's socket connects", socket.connected());
        post(member("9700000018", "Hari", 3), "msg_10", message(10, "Live from Hari"));
        waitFor(FeedActivity.class, "Live from Hari");
    }

    /**
     * One message is starred, replied to and the reply deleted, checking the selection menu, the
     * reply bar and the reloaded chat.
     */
    @Test
    public void repliesStarsAndDeletes() throws Exception {
        FeedActivity feed = openFeed("9700000003", "Mohan");
        send(feed, "First note");
        waitFor(FeedActivity.class, "First note");
        ActionMode mode = select(feed, "First note");
        // An unstarred message offers action_star; after starring, selecting again must offer
        // action_star_off instead.
        assertTrue(mode.getMenu().findItem(R.id.action_star).isVisible());
        mode.getMenu().performIdentifierAction(R.id.action_star, 0);
        mode = select(feed, "First note");
        assertTrue("starred", mode.getMenu().findItem(R.id.action_star_off).isVisible());
        mode.getMenu().performIdentifierAction(R.id.action_reply, 0);
        settle();
        // The reply bar quotes both the text and its sender, whose name is the signed-in name plus
        // the server's Test surname.
        View bar = feed.findViewById(R.id.replyLayout), quote = find(bar, "First note"), name = find(bar, "Mohan Test");
        assertTrue("the reply bar quotes it: " + describe(), quote != null && quote.isShown() && name != null && name.isShown());
        send(feed, "Answer to it");
        waitFor(FeedActivity.class, "Answer to it");
        // The reply's own row, not just the bar, must contain the quoted text.
        assertTrue("quotes the message", find(row(feed, "Answer to it"), "First note") != null);
        select(feed, "Answer to it").getMenu().performIdentifierAction(R.id.action_delete, 0);
        for (int i = 0; i < 100 && shown().contains("Answer to it"); i++) settle(); // the chat reloads without it
        assertTrue(describe(), shown().contains("First note") && !shown().contains("Answer to it"));
    }

    /**
     * After another member acknowledges a message, the message info screen lists them.
     */
    @Test
    public void messageInfoShowsWhoSawIt() throws Exception {
        FeedActivity feed = openFeed("9700000004", "Nisha");
        String other = member("9700000014", "Paul", 3);
        send(feed, "Seen by Paul?");
        waitFor(FeedActivity.class, "Seen by Paul?");
        // Waiting until the other member's history holds the text once makes sure the server
        // stored it before the ack refers to it.
        history(other, "Seen by Paul?", 1);
        String id = null;
        // Scans the adapter for the message with this text to learn the id the ack must name; if
        // more than one matched, the last would win.
        for (int i = 0; i < adapter(feed).getItemCount(); i++) {
            Object m = adapter(feed).getItemAt(i);
            if (m instanceof Message && "Seen by Paul?".equals(((Message) m).getMessage())) id = ((Message) m).getId();
        }
        // The msg_ack event as the other member sends it, with a status of 3 and a one-element id
        // array.
        JsonObject ack = new JsonObject();
        ack.addProperty("status", 3);
        ack.add("messageIds", new JsonParser().parse("[\"" + id + "\"]"));
        post(other, "msg_ack", ack);
        select(feed, "Seen by Paul?").getMenu().performIdentifierAction(R.id.action_message_info, 0);
        waitFor(MessageInfoActivity.class, "Paul Test");
        assertFalse(describe(), shown().contains("Load more")); // nothing loads more
    }

    /**
     * The user's own announcement, sent from the attach panel, opens its message info, where
     * tapping it must open no other screen.
     */
    @Test
    public void ownAnnouncementTappedInItsMessageInfo() throws Exception {
        FeedActivity feed = openFeed("9700000041", "Lata");
        click(feed.getWindow().getDecorView(), "Announcement");
        Activity n = waitFor(quaridor.connectlybase.ui.custommessage.AttachAnnouncementActivity.class);
        // type finds the field by its hint or TextInputLayout hint, here also Announcement.
        type(n.getWindow().getDecorView(), "Announcement", "Canteen opens at nine");
        click(n.getWindow().getDecorView(), "Submit");
        // The compose screen must have finished; returnTo hands its result back to the feed as
        // Android would.
        returnTo(feed, n);
        waitFor(FeedActivity.class, "Canteen opens at nine");
        select(feed, "Canteen opens at nine").getMenu().performIdentifierAction(R.id.action_message_info, 0);
        MessageInfoActivity info = waitFor(MessageInfoActivity.class, "Canteen opens at nine");
        click(info.getWindow().getDecorView(), "Canteen opens at nine"); // this screen sets no message menu listener
        // waitFor would open any screen the tap started and make it current, so getting the same
        // instance back shows the tap opened nothing.
        assertTrue(describe(), waitFor(MessageInfoActivity.class, "Canteen opens at nine") == info);
    }

    /**
     * A message deleted just before selection must not disturb forwarding the next one, and only
     * the selected message is forwarded.
     */
    @Test
    public void forwardsMessage() throws Exception {
        FeedActivity feed = openFeed("9700000005", "Ravi");
        for (String text : new String[]{"Drop me", "Pass it on", "Keep me"}) send(feed, text);
        waitFor(FeedActivity.class, "Keep me");
        // Deleting Drop me makes the chat reload, during which the next long-press happens.
        select(feed, "Drop me").getMenu().performIdentifierAction(R.id.action_delete, 0);
        rows(feed).scrollBy(0, 0); // scrolled and long-pressed before the chat has reloaded
        row(feed, "Pass it on").performLongClick();
        // Waits for the reload that removes Drop me, so the action mode read next belongs to the
        // reloaded chat.
        for (int i = 0; i < 100 && shown().contains("Drop me"); i++) settle();
        ((ActionMode) field(adapter(feed), "mActionMode")).getMenu().performIdentifierAction(R.id.action_message_forward, 0);
        // The forward picker must list the group by its name before it can be tapped.
        Activity pick = waitFor(MessageForwardActivity.class, "Monarch Care");
        click(pick.getWindow().getDecorView(), "Monarch Care");
        click(waitFor(MessageForwardActivity.class, "1 Selected").getWindow().getDecorView(), "Send"); // the selection's send word
        // A member added after the forward reads the group's history as an outsider to the app.
        String uma = member("9700000015", "Uma", 3);
        // Pass it on appears twice, the original and its forwarded copy; Keep me once, showing it
        // was not forwarded.
        history(uma, "Pass it on", 2);
        history(uma, "Keep me", 1);
    }

    /**
     * With an expiry period set on the group, the alarm the app schedules runs the service that
     * removes the old message from the chat.
     */
    @Test
    public void expiredMessageIsRemoved() throws Exception {
        FeedActivity feed = openFeed("9700000007", "Tara");
        send(feed, "Gone soon");
        waitFor(FeedActivity.class, "Gone soon");
        // login for the existing admin number returns a fresh token for the admin calls.
        String admin = server.login("9000000000", "Asha", "Admin");
        // The 1500 ms sleep below is meant to exceed this period of 1000.
        call(admin, "POST", "groups/" + AppConfig.MAIN_GROUP_ID + "/messageExpirySetting", "{\"messageExpiryPeriod\":1000}");
        // The finally block sets the period back to 0, because the group on the shared server is
        // used by the class's other tests.
        try {
            comeBack();
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager.ScheduledAlarm set = null;
            // Up to 300 settles for the app, after comeBack, to schedule its alarm; the first
            // scheduled alarm is taken.
            for (int i = 0; i < 300 && (set = shadowOf(alarms).getNextScheduledAlarm()) == null; i++) settle();
            PendingIntent due = set.operation;
            Thread.sleep(1500); // older than the group's period when the alarm goes off
            // Runs the intent service with the intent the alarm's PendingIntent saved, as if the
            // alarm fired.
            Robolectric.buildIntentService(AutoDestructMessagesService.class, shadowOf(due).getSavedIntent()).create().handleIntent();
            for (int i = 0; i < 100 && shown().contains("Gone soon"); i++) settle();
            assertFalse(describe(), shown().contains("Gone soon"));
        } finally {
            call(admin, "POST", "groups/" + AppConfig.MAIN_GROUP_ID + "/messageExpirySetting", "{\"messageExpiryPeriod\":0}");
        }
    }

    /**
     * A received contact shows its name, opens its details and can be added to the device's
     * address book.
     */
    @Test
    public void sharedContactShowsAndIsAdded() throws Exception {
        FeedActivity feed = openFeed("9700000009", "Vina");
        post(member("9700000039", "Dev", 3), "msg_common", message(11,
                "{\"attachmentType\":6,\"attachment\":{\"name\":\"Ravi Kumar\",\"mobiles\":{\"+1 415 555 0100\":\"Mobile\"}}}"));
        comeBack();
        waitFor(FeedActivity.class, "Dev Test", "Ravi Kumar");
        assertEquals(View.VISIBLE, row(feed, "Ravi Kumar").findViewById(R.id.likeIcon).getVisibility()); // with no shares the share icon hides, not the like icon
        assertEquals(View.GONE, row(feed, "Ravi Kumar").findViewById(R.id.actionIcon).getVisibility());
        // The contact view in the row opens the details screen with the name and number.
        row(feed, "Ravi Kumar").findViewById(R.id.contactView).performClick();
        Activity v = waitFor(ViewContactAttachmentActivity.class, "Ravi Kumar", "+1 415 555 0100");
        menu(v, R.id.action_add);
        // The add action starts an insert intent whose name extra is the shared contact's name.
        assertEquals("Ravi Kumar", shadowOf(app).getNextStartedActivity().getStringExtra(android.provider.ContactsContract.Intents.Insert.NAME));
    }

    /**
     * The home grid's Announcements, Events, Polls and Media tiles open lists that show only what
     * was posted of their kind.
     */
    @Test
    public void mediaTabsAndFilteredLists() throws Exception {
        signIn("9700000006", "Sita", 3);
        // Signs in directly rather than through openFeed, since the test starts from the home
        // grid.
        MainActivity home = waitFor(MainActivity.class, "Announcements");
        String admin = server.login("9000000000", "Asha", "Admin"), url = server.baseUrl() + "files/default-group/group.png";
        JsonObject a = new JsonObject();
        a.addProperty("text", "Office closed Friday");
        a.addProperty("imageUrl", server.baseUrl() + "files/default-group/group.png");
        // msg_20 carries the announcement as JSON text with a caption and picture url.
        post(admin, "msg_20", message(20, a.toString()));
        comeBack();
        // The announcement also pops its own dialog screen, which is finished so the home grid is
        // current again.
        waitFor(AnnouncementDialogActivity.class, "Office closed Friday").finish();
        click(home.getWindow().getDecorView(), "Announcements");
        FilteredMessagesActivity list = waitFor(FilteredMessagesActivity.class, "Office closed Friday");
        // The row's binding gives direct access to its avatar and background image views.
        AnnouncementMessageBinding card = DataBindingUtil.getBinding(row(list, "Office closed Friday"));
        tap(card.avatarImage); // the sender's picture opens their profile, the card's image its viewer
        settle();
        // The profile opens as a dialog naming the sender, which is dismissed before the card's
        // image is tapped.
        assertTrue(describe(), ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Asha Admin") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // The binding is read again on each round because the row may be rebound while the picture
        // loads; 10 seconds are allowed.
        for (long end = System.currentTimeMillis() + 10000; !(card = DataBindingUtil.getBinding(row(list, "Office closed Friday")))
                .backgroundImage.isShown() || card.backgroundImage.getDrawable() == null; settle())
            assertTrue("the announcement's picture loads", System.currentTimeMillis() < end);
        tap(card.backgroundImage);
        waitFor(ImageViewActivity.class).finish();
        list.finish();
        click(home.getWindow().getDecorView(), "Events");
        // With nothing posted of their kind, Events and Polls show their empty-list strings.
        waitFor(FilteredMessagesActivity.class, app.getString(R.string.empty_events));
        screen.finish();
        click(home.getWindow().getDecorView(), "Polls");
        waitFor(FilteredMessagesActivity.class, app.getString(R.string.empty_polls));
        screen.finish();
        click(home.getWindow().getDecorView(), "Media");
        MediaActivity media = waitFor(MediaActivity.class, "Media", "Files", "Links");
        post(admin, "msg_12", message(12, "{\"message\":\"See http://example.org\",\"title\":\"Example page\",\"url\":\"http://example.org\"}"));
        post(admin, "msg_common", message(11, "{\"attachmentType\":1,\"attachment\":{\"name\":\"pic.png\",\"captionName\":\"Our gate\",\"url\":\"" + url + "\"}}"));
        post(admin, "msg_common", message(11, "{\"attachmentType\":3,\"attachment\":{\"name\":\"rules.pdf\",\"url\":\"" + url + "\"}}"));
        // Posts are made while Media is open, so only the fetch on return brings them in.
        comeBack(); // posted while the Media screen is open
        String[] tabs = {"Media", "Files", "Links"}, kinds = {"Our gate", "rules.pdf", "Example page"}; // a downloaded image takes the app's own name
        // Each tab's page is built or fetched from the ViewPager's adapter and its list field read
        // as a string; the Files page keeps its list in filteredMessages, the others in messages.
        for (int t = 0; t < tabs.length; t++) { // each tab lists what was posted of its kind
            click(media.getWindow().getDecorView(), tabs[t]);
            String listed = "";
            // Transfers are finished between reads for up to 10 seconds, because downloaded media
            // changes what a page lists.
            for (long end = System.currentTimeMillis() + 10000; !listed.contains(kinds[t]) && System.currentTimeMillis() < end; finishTransfers()) { // kept offline, as the app's settings ask: downloaded
                android.support.v4.view.ViewPager pager = find(media.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
                Object page = pager.getAdapter().instantiateItem(pager, t);
                listed = String.valueOf(field(page, t == 1 ? "filteredMessages" : "messages"));
            }
            // Each kind must appear exactly on its own tab: for Files (t = 1) rules.pdf must be
            // listed and neither Our gate nor Example page.
            for (int k = 0; k < kinds.length; k++) assertEquals(tabs[t] + ": " + listed, k == t, listed.contains(kinds[k]));
        }
    }

    /**
     * A reply quoting a two-image message opens the quote as a dialog, and a tile in it opens the
     * image viewer.
     */
    @Test
    public void quotedImagesOpenFromTheReply() throws Exception {
        FeedActivity feed = openFeed("9700000031", "Nina");
        String url = server.baseUrl() + "files/default-group/group.png";
        String other = member("9700000032", "Amir", 3);
        JsonObject images = message(11, "{\"attachmentType\":8,\"attachment\":[{\"id\":\"i1\",\"name\":\"a.png\",\"url\":\""
                + url + "\"},{\"id\":\"i2\",\"name\":\"b.png\",\"url\":\"" + url + "\"}]}");
        // The quoted message names the other member as sender by their server user id.
        images.addProperty("sender", server.userId(other));
        JsonObject reply = message(10, "Look at these");
        // The quoted message travels inside the reply under replyOnMessage.
        reply.add("replyOnMessage", images);
        post(other, "msg_10", reply);
        comeBack();
        waitFor(FeedActivity.class, "Look at these");
        click(row(feed, "Look at these"), "a.png"); // the quoted message, as a finger taps it
        settle();
        // The quote dialog is a fragment tagged reply, held in the child fragment manager of the
        // fragment in R.id.container.
        ReplyMessageDialog quoted = (ReplyMessageDialog) feed.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("reply");
        assertTrue(describe(), quoted != null && quoted.getDialog().isShowing());
        ((ViewGroup) field(field(quoted, "binding"), "gridView")).getChildAt(1).performClick();
        // The grid's second child is tapped, and the multi-image viewer must open.
        waitFor(MultiImageViewActivity.class);
    }

    /**
     * A quoted text opened from a reply has a play button that does nothing, and leaving and
     * coming back must not stop a player that never started.
     */
    @Test
    public void quotedTextsPlayPictureInTheReplyPlaysNothing() throws Exception {
        FeedActivity feed = openFeed("9700000033", "Omar");
        String other = member("9700000034", "Rita", 3);
        JsonObject quoted = message(10, "Bring chairs");
        quoted.addProperty("sender", server.userId(other));
        JsonObject reply = message(10, "And tables");
        reply.add("replyOnMessage", quoted);
        post(other, "msg_10", reply);
        comeBack();
        waitFor(FeedActivity.class, "And tables");
        click(row(feed, "And tables"), "Bring chairs"); // the quoted message opens
        settle();
        // The quote opens as the latest dialog; its play icon is found by the drawable it shows.
        android.app.Dialog quote = ShadowDialog.getLatestDialog();
        tap(icon(quote.getWindow().getDecorView(), R.drawable.ic_play_arrow_white_24dp)); // a text has no attachment to play
        settle();
        assertTrue(describe(), quote.isShowing() && shown().contains("Bring chairs"));
        Object dialog = feed.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().findFragmentByTag("reply");
        shadowOf((android.media.MediaPlayer) field(dialog, "mediaPlayer")).setInvalidStateBehavior(org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // as a device: stop() on an idle player throws
        comeBack(); // Home and back, with nothing played
        // The dialog must still be showing after the app goes to the background and comes back.
        assertTrue(describe(), quote.isShowing());
    }

    /**
     * Each attach-panel picker is answered the way its outside app would answer, and another
     * member then finds every attachment in the group's history with a downloadable url.
     */
    @Test
    public void attachPickersSendMediaToMembers() throws Exception {
        FeedActivity feed = openFeed("9700000021", "Zubin");
        View panel = feed.getWindow().getDecorView();
        // These mappings let the app derive the MIME types from the files' extensions.
        for (String[] m : new String[][]{{"png", "image/png"}, {"jpg", "image/jpeg"}, {"pdf", "application/pdf"}, {"wav", "audio/x-wav"}, {"mp4", "video/mp4"}})
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(m[0], m[1]);
        // The png sits in the app's external files directory and the pdf at the root of external
        // storage, where the file picker lists it.
        File png = new File(app.getExternalFilesDir(null), "view.png"), pdf = new File(Environment.getExternalStorageDirectory(), "minutes.pdf");
        try (FileOutputStream o = new FileOutputStream(png)) {
            // A blank 8 by 8 bitmap written as PNG gives the gallery and camera a decodable image.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        Files.write(pdf.toPath(), "%PDF minutes".getBytes(StandardCharsets.UTF_8));
        click(panel, "Gallery"); // the app's own image picker, which asks the system gallery
        // The gallery screen the app started is opened through show so its own picker request can
        // be answered.
        Activity gallery = show(shadowOf(app).getNextStartedActivity());
        picked(gallery, new Intent().setData(Uri.fromFile(png)));
        ((View) field(field(gallery, "binding"), "secondButton")).performClick();
        // show does not route results, so the gallery's result is handed to the feed by hand;
        // screen is then set back to the feed for describe and shown.
        shadowOf(feed).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        screen = feed;
        // The camera's file is looked up through MediaStore, which this provider answers with the
        // file's own uri.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(panel, "Camera");
        captured(feed, png);
        click(panel, "Video");
        // The video capture is answered with the pdf file's bytes written to the path the app
        // asked for.
        captured(feed, pdf);
        click(panel, "File"); // the file picker lists the file; under Robolectric its content uri can't be read back, so it answers with the path
        waitFor(FilePickerActivity.class, "minutes.pdf").finish();
        // The picker's answer lists the file's path under its paths extra, with multiple selection
        // allowed.
        picked(feed, new Intent().putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .putStringArrayListExtra("nononsense.intent.PATHS", new ArrayList<>(Collections.singletonList(Uri.fromFile(pdf).toString()))));
        click(panel, "Audio");
        File wav = new File(app.getExternalFilesDir(null), "note.wav");
        // 64 zero bytes stand as the audio file's contents.
        Files.write(wav.toPath(), new byte[64]);
        picked(feed, new Intent().setData(Uri.fromFile(wav)));
        click(panel, "Contact");
        // The address book is swapped for one holding contact 7, which the answer's uri names.
        Robolectric.setupContentProvider(OneContact.class, ContactsContract.AUTHORITY);
        picked(feed, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        click(panel, "Location");
        // The place picker's first four fields take the values in the order listed, and its fifth
        // child is clicked to answer.
        PlacePickerActivity place = waitFor(PlacePickerActivity.class);
        ViewGroup form = (ViewGroup) ((ViewGroup) place.findViewById(android.R.id.content)).getChildAt(0);
        String[] values = {"Office", "Station Road", "18.52", "73.85"};
        for (int n = 0; n < values.length; n++) ((EditText) form.getChildAt(n)).setText(values[n]);
        form.getChildAt(4).performClick();
        // The picker's result is handed to the feed by hand, as show does not route results.
        shadowOf(feed).receiveResult(place.getIntent(), shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) // the uploads, as Android runs them
            Robolectric.buildService(AttachmentService.class, i).create().startCommand(0, 1);
        String other = member("9700000022", "Lina", 3);
        java.util.Map<Integer, List<JsonObject>> got = new java.util.HashMap<>();
        // The history is re-read from scratch each round until keys 1 to 6 all appear and key 1
        // holds at least two attachments, failing after 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; !got.keySet().containsAll(java.util.Arrays.asList(1, 2, 3, 4, 5, 6)) || got.get(1).size() < 2; settle()) { // the group's history holds other kinds too
            assertTrue("the member's history holds " + got, System.currentTimeMillis() < end);
            got.clear();
            for (com.google.gson.JsonElement e : call(other, "GET", "groups/" + AppConfig.MAIN_GROUP_ID + "/messages", null).getAsJsonArray()) {
                JsonObject m = new JsonParser().parse(e.getAsJsonObject().get("message").getAsString()).getAsJsonObject();
                if (m.has("attachmentType")) got.computeIfAbsent(m.get("attachmentType").getAsInt(), k -> new ArrayList<>()).add(m.getAsJsonObject("attachment"));
            }
        }
        // Downloading attachment 3's url must return exactly the pdf text written above, proving
        // the upload reached the server.
        String url = got.get(3).get(0).get("url").getAsString();
        assertEquals("%PDF minutes", new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string());
        assertTrue(got.get(1).get(0).has("url") && got.get(2).get(0).has("url") && got.get(4).get(0).has("url"));
        assertEquals("Station Road", got.get(5).get(0).get("address").getAsString());
        assertEquals("Ravi Kumar", got.get(6).get(0).get("name").getAsString());
    }

    /**
     * Holding the mic records a voice note; sliding onto Cancel drops it and deletes its file,
     * while letting go on the mic sends it.
     */
    @Test
    public void voiceNoteHeldOnTheMicGoesOutAndOneSlidOntoCancelIsDropped() throws Exception {
        FeedActivity feed = openFeed("9420000006", "Yash");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("m4a", "audio/mp4");
        ImageView mic = feed.findViewById(R.id.voice);
        List<File> notes = new ArrayList<>();
        // The cancelled note is recorded first, then the sent one, so notes holds them in that
        // order.
        for (boolean cancel : new boolean[]{true, false}) {
            assertTrue("the mic shows its picture", mic.isShown() && mic.getDrawable() != null);
            touch(feed, android.view.MotionEvent.ACTION_DOWN, mic); // held
            waitFor(FeedActivity.class, "00:01", "Cancel"); // recording, its time counting
            // The recorder field of the app's voice recorder gives the output path the shadowed
            // MediaRecorder was set to write.
            Object recorder = field(ConnectlyBase.getInstance().getUserComponent().getVoiceRecorder(), "recorder");
            notes.add(new File(shadowOf((android.media.MediaRecorder) recorder).getOutputPath()));
            Files.write(notes.get(notes.size() - 1).toPath(), new byte[64]); // what the microphone took in (the host's part)
            View to = cancel ? find(feed.getWindow().getDecorView(), "Cancel") : mic; // slid onto the cancel text, or let go where held
            touch(feed, android.view.MotionEvent.ACTION_MOVE, to);
            touch(feed, android.view.MotionEvent.ACTION_UP, to);
        }
        // The cancelled note's file must be gone once the gesture ends.
        assertFalse("the cancelled note is dropped", notes.get(0).exists());
        // The sent note's upload is run to completion before the history is read.
        finishTransfers();
        String other = member("9420000016", "Yuri", 3);
        java.util.Map<String, JsonObject> got = new java.util.HashMap<>();
        // Reads the group's history as another member until a note named after the sent file
        // appears.
        until(() -> {
            for (com.google.gson.JsonElement e : call(other, "GET", "groups/" + AppConfig.MAIN_GROUP_ID + "/messages", null).getAsJsonArray()) {
                if (e.getAsJsonObject().get("messageType").getAsInt() != 11) continue; // the group's history holds other kinds too
                JsonObject m = new JsonParser().parse(e.getAsJsonObject().get("message").getAsString()).getAsJsonObject();
                if (m.get("attachmentType").getAsInt() == 7)
                    got.put(m.getAsJsonObject("attachment").get("name").getAsString(), m.getAsJsonObject("attachment"));
            }
            return got.containsKey(notes.get(1).getName());
        });
        // No note named after the cancelled file may have reached the server.
        assertFalse(got.toString(), got.containsKey(notes.get(0).getName()));
        String url = got.get(notes.get(1).getName()).get("url").getAsString();
        // The uploaded note's bytes match the 64 written into its file.
        assertEquals(64, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes().length);
    }

    /** A finger at the middle of the view, as the screen hands it to the window: put down, moved or lifted there. */
    private static void touch(Activity a, int action, View at) {
        // The view's on-screen position plus half its size gives the centre, so a 100 by 40 view
        // at (10, 600) is touched at (60, 620).
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action,
                xy[0] + at.getWidth() / 2f, xy[1] + at.getHeight() / 2f, 0));
    }

    /**
     * A personal chat opened from the Members list with a member the app has not cached still
     * titles itself with their name.
     */
    @Test
    public void personalChatWithUncachedMemberShowsTheirName() throws Exception {
        member("9430000012", "Kavi", 1); // an admin, whom a member may message
        signIn("9430000011", "Ria", 3);
        // The title is the given name plus the Test surname member logs them in with.
        assertEquals("Kavi Test", messageFromMembers("Kavi Test").getTitle().toString());
    }

    /**
     * A received location and contact each open from a tap on their names: the location as a geo
     * intent, the contact as its details screen.
     */
    @Test
    public void receivedLocationAndContactOpenFromTheirNames() throws Exception {
        FeedActivity feed = openFeed("9420000001", "Rhea");
        String kabir = member("9420000011", "Kabir", 3);
        post(kabir, "msg_common", message(11,
                "{\"attachmentType\":5,\"attachment\":{\"name\":\"Town hall\",\"address\":\"Hill Road\",\"lat\":18.5,\"lng\":73.8}}"));
        post(kabir, "msg_common", message(11,
                "{\"attachmentType\":6,\"attachment\":{\"name\":\"Meena Das\",\"mobiles\":{\"+1 415 555 0101\":\"Mobile\"}}}"));
        comeBack();
        waitFor(FeedActivity.class, "Town hall", "Hill Road", "Meena Das");
        assertEquals(View.GONE, row(feed, "Town hall").findViewById(R.id.actionIcon).getVisibility()); // no shares: no share icon
        click(row(feed, "Town hall"), "Town hall"); // each by its name, as a finger taps it
        // The started intent must match, by filterEquals, the geo intent the app builds for the
        // message's coordinates 18.5 and 73.8.
        assertTrue(AppUtils.getGeoIntent(app, 18.5, 73.8).filterEquals(shadowOf(app).getNextStartedActivity()));
        click(row(feed, "Meena Das"), "Meena Das");
        waitFor(ViewContactAttachmentActivity.class, "Meena Das", "+1 415 555 0101");
    }

    /**
     * An image that arrived before sign-in comes with the history, downloads on its first tap and
     * opens on the next.
     */
    @Test
    @Config(shadows = CustomMessageJobsTest.FileImageDecoder.class) // the downloaded image is shown from its file
    public void imageFromHistoryDownloadsAndOpens() throws Exception {
        String mira = member("9420000012", "Mira", 3);
        // Both images are posted before the user signs in, so they reach the app only through the
        // history it loads.
        for (String name : new String[]{"yard", "hall"}) // her second picture shows no avatar beside it
            post(mira, "msg_common", message(11, "{\"attachmentType\":1,\"attachment\":{\"name\":\"" + name + ".png\","
                    + "\"captionName\":\"" + name + "\",\"url\":\"" + server.baseUrl() + "files/default-group/group.png\"}}"));
        FeedActivity feed = openFeed("9420000002", "Neel"); // the image comes with the group's history
        waitFor(FeedActivity.class, "hall.png"); // the chat opens at its newest messages
        // The row's adapter position is kept so the second tap finds the rebound row after the
        // download.
        int at = rows(feed).getChildAdapterPosition(row(feed, "hall.png"));
        tap(row(feed, "hall.png").findViewById(R.id.iconAvatar)); // kept offline, as the group's settings ask: downloaded first
        finishTransfers();
        // Looks the row up by position again, since the view tapped first may have been rebound.
        tap(rows(feed).findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iconAvatar)); // on the device now: opens
        waitFor(ImagePreviewActivity.class, "hall", "1 of 1");
    }

    /**
     * A voice note and a GIF show in the chat, and the GIF's picture opens the video.
     */
    @Test
    @Config(shadows = CustomMessageJobsTest.FileImageDecoder.class) // the downloaded GIF is shown from its file
    public void voiceNoteAndGifShowAndTheGifOpensFromItsPicture() throws Exception {
        FeedActivity feed = openFeed("9420000004", "Uday");
        String vera = member("9420000014", "Vera", 3), url = server.baseUrl() + "files/default-group/group.png";
        post(vera, "msg_common", message(11, "{\"attachmentType\":7,\"attachment\":{\"name\":\"note.m4a\",\"url\":\"" + url + "\",\"length\":3}}"));
        post(vera, "msg_common", message(11, "{\"attachmentType\":9,\"attachment\":{\"name\":\"wave.mp4\",\"url\":\"" + url + "\"}}"));
        comeBack();
        Intent open = null; // its picture, tapped: downloaded (unless that began on its arrival, as the settings ask), then opened
        // For up to 200 rounds the visible rows are searched for a GIF binding whose picture has
        // loaded; each round taps it, finishes transfers and checks for a started activity.
        for (int i = 0; i < 200 && open == null; i++, settle()) {
            ImageView gif = null;
            for (int r = 0; r < rows(feed).getChildCount(); r++)
                if (DataBindingUtil.getBinding(rows(feed).getChildAt(r)) instanceof quaridor.connectlybase.databinding.AttachmentGifBinding)
                    gif = ((quaridor.connectlybase.databinding.AttachmentGifBinding) DataBindingUtil.getBinding(rows(feed).getChildAt(r))).imageView;
            if (gif == null || gif.getDrawable() == null) continue;
            tap(gif);
            finishTransfers();
            open = shadowOf(app).getNextStartedActivity();
        }
        // The opened intent must view the GIF's file, whose name ends in .mp4.
        assertTrue(open + " " + describe(), open != null && Intent.ACTION_VIEW.equals(open.getAction()) && open.getDataString().endsWith(".mp4"));
    }

    /**
     * Two images arrive together, their automatic download is cancelled from its progress,
     * restarted from their size, and the tapped second tile opens at its own position.
     */
    @Test
    @Config(shadows = CustomMessageJobsTest.FileImageDecoder.class) // the downloaded images are shown from their files
    public void multipleImagesDownloadCancelAndOpenTheTappedOne() throws Exception {
        FeedActivity feed = openFeed("9420000005", "Wasim");
        String url = server.baseUrl() + "files/default-group/group.png";
        // Each image's length is 60, so the row shows their total as 120 B.
        post(member("9420000015", "Xena", 3), "msg_common", message(11, "{\"attachmentType\":8,\"attachment\":[{\"id\":\"x1\",\"name\":\"x1.png\",\"url\":\""
                + url + "\",\"length\":60},{\"id\":\"x2\",\"name\":\"x2.png\",\"url\":\"" + url + "\",\"length\":60}]}"));
        comeBack();
        waitFor(FeedActivity.class, "Xena Test");
        View progress = null; // the download the app started on its arrival, as its settings ask
        // The row's progress bar, outside the image grid, appears once the download the app
        // started on arrival is running.
        for (int i = 0; i < 200 && progress == null; i++, settle()) progress = shownProgress(row(feed, "Xena Test"));
        // Both images must be queued in the attachment service while downloading.
        assertTrue("downloading", AttachmentService.isPending("x1") && AttachmentService.isPending("x2"));
        press(progress); // its progress, tapped: cancelled
        waitFor(FeedActivity.class, "120 B"); // their size again, to download
        assertFalse("cancelled", AttachmentService.isPending("x1") || AttachmentService.isPending("x2"));
        // Tapping the size text queues both images again.
        click(row(feed, "120 B"), "120 B");
        assertTrue("downloading again", AttachmentService.isPending("x1") && AttachmentService.isPending("x2"));
        finishTransfers();
        ViewGroup tiles = null;
        // The grid is found again on each round until its second tile is shown with a loaded
        // picture.
        for (int i = 0; i < 200 && (tiles == null || tiles.getChildCount() < 2 || !tiles.getChildAt(1).isShown()
                || ((ImageView) tiles.getChildAt(1).findViewById(R.id.image)).getDrawable() == null); i++, settle())
            tiles = find(row(feed, "Xena Test"), com.etsy.android.grid.StaggeredGridView.class); // her row's tiles
        tap(tiles.getChildAt(1).findViewById(R.id.image)); // the second picture, on the device now: opens
        // The viewer opens at position 1, the second of the two images.
        assertEquals(1, waitFor(MultiImageViewActivity.class).getIntent().getIntExtra("extra_selected_position", -1));
    }

    /**
     * A voice note and an audio file each download, play, seek and pause from their own rows.
     */
    @Test
    public void voiceNoteAndAudioFileDownloadPlayPauseAndSeekFromTheirRows() throws Exception {
        // MediaInfo(8000, 0) gives every played file an 8000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0)); // the host's part: the files' media info
        String zane = member("9420000082", "Zane", 3), url = server.baseUrl() + "files/default-group/group.png";
        post(zane, "msg_common", message(11, "{\"attachmentType\":7,\"attachment\":{\"id\":\"v7\",\"name\":\"gate-meeting.wav\",\"url\":\"" + url + "\",\"length\":8}}"));
        post(zane, "msg_common", message(11, "{\"attachmentType\":4,\"attachment\":{\"id\":\"a4\",\"name\":\"society-song.wav\",\"url\":\"" + url + "\",\"length\":8}}"));
        FeedActivity feed = openFeed("9420000072", "Yash"); // they come with the group's history, not on the device yet
        waitFor(FeedActivity.class, "society-song.wav");
        for (String shows : new String[]{"Zane Test", "Like"}) { // the voice note's row, then the audio file's (once downloaded, it shows the file's new name)
            // The download icon starts the row's download, which finishTransfers runs to the end.
            tap(icon(row(feed, shows), R.drawable.ic_file_download_grey_600_24dp)); // downloaded
            finishTransfers();
            until(() -> icon(row(feed, shows), R.drawable.ic_play_arrow_white_24dp) != null);
            tap(icon(row(feed, shows), R.drawable.ic_play_arrow_white_24dp)); // plays
            SeekBar bar = find(row(feed, shows), SeekBar.class);
            // At least 1000 ms played and the pause icon showing mean playback has begun.
            until(() -> bar.getProgress() >= 1000 && icon(row(feed, shows), R.drawable.ic_pause_white_24dp) != null);
            drag(bar, 0.75f); // to 6 of its 8 seconds
            for (int i = 0; i < 6; i++) settle();
            // At 0.75 of the track, 0.75 of 8000 ms is 6000, so the bar must be at or past 6000.
            assertTrue(bar.getProgress() + " " + describe(), bar.getProgress() >= 6000); // the player goes on from there
            tap(icon(row(feed, shows), R.drawable.ic_pause_white_24dp)); // pauses
            // After a pause the progress must not move across six settles, and the play icon must
            // return.
            int at = bar.getProgress();
            for (int i = 0; i < 6; i++) settle();
            assertTrue(at + " " + bar.getProgress(), at == bar.getProgress() && icon(row(feed, shows), R.drawable.ic_play_arrow_white_24dp) != null);
        }
    }

    /**
     * A post with two pictures opens its preview at the second when that tile is tapped.
     */
    @Test
    @Config(shadows = CustomMessageJobsTest.FileImageDecoder.class) // the downloaded pictures are shown from their files
    public void postsSecondPictureOpensAtIt() throws Exception {
        FeedActivity feed = openFeed("9420000008", "Isha");
        String url = server.baseUrl() + "files/default-group/group.png";
        // msg_92 carries the post's text and its attachments as JSON text.
        post(member("9420000018", "Zara", 3), "msg_92", message(92, "{\"text\":\"Saturday in the park\",\"attachments\":[{\"id\":\"p1\",\"type\":1,\"name\":\"gate.png\",\"url\":\""
                + url + "\"},{\"id\":\"p2\",\"type\":1,\"name\":\"tree-planting.png\",\"url\":\"" + url + "\"}]}"));
        comeBack();
        waitFor(FeedActivity.class, "Saturday in the park");
        finishTransfers(); // the downloads the app started on its arrival, as its settings ask
        ImageView second = null;
        for (int i = 0; i < 200 && (second == null || !second.isShown() || second.getDrawable() == null); i++, settle()) {
            RecyclerView tiles = find(row(feed, "Saturday in the park"), RecyclerView.class);
            // Each round scrolls the tiles by their width and looks for the view at position 1,
            // the second picture.
            tiles.scrollBy(tiles.getWidth(), 0); // swiped along her pictures to the second
            View tile = tiles.getLayoutManager().findViewByPosition(1);
            second = tile == null ? null : tile.findViewById(R.id.iconAccent);
        }
        tap(second); // on the device now: opens
        // The preview opens on the second of two pictures.
        waitFor(PostAttachmentPreviewActivity.class, "2 of 2");
    }

    /**
     * A post carrying minVersion 9 shows an Update prompt in the chat, whose tap opens the app's
     * store page.
     */
    @Test
    public void updateOnMessageFromNewerAppOpensTheStore() throws Exception {
        FeedActivity feed = openFeed("9420000007", "Abel");
        JsonObject newer = message(92, "{\"text\":\"Picnic on Sunday\"}"); // a post as that app sends it
        newer.addProperty("minVersion", 9);
        post(member("9420000017", "Bina", 3), "msg_92", newer);
        comeBack();
        waitFor(FeedActivity.class, "Update");
        click(rows(feed), "Update");
        // The started intent's data is the market details url for the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * A typed link shows its page's preview above the input, goes out with that preview, opens the
     * page from the sent row and is listed under Media's Links tab.
     */
    @Test
    public void typedLinkShowsItsPreviewAndGoesOutAsLink() throws Exception {
        signIn("9420000003", "Ojas", 3);
        MainActivity home = waitFor(MainActivity.class, "Feed", "Media");
        click(home.getWindow().getDecorView(), "Feed");
        FeedActivity feed = waitFor(FeedActivity.class);
        ((EditText) feed.findViewById(R.id.messageInput)).setText("See " + server.baseUrl() + "pages/welcome");
        waitFor(FeedActivity.class, "Welcome to Monarch Care", "News, events and resources for members."); // the preview above the input
        tap(feed.findViewById(R.id.attachCustom)); // the send arrow
        // The preview's title must appear once in the history another member reads, so the sent
        // message carries it.
        history(member("9420000013", "Pia", 3), "Welcome to Monarch Care", 1);
        // Waits until the sent row is on screen before tapping it.
        for (int i = 0; i < 100 && find(rows(feed), "Welcome to Monarch Care") == null; i++) settle();
        click(row(feed, "Welcome to Monarch Care"), "Welcome to Monarch Care"); // the sent link's preview opens the page
        // Tapping the preview starts an activity for the page's url.
        assertEquals(server.baseUrl() + "pages/welcome", shadowOf(app).getNextStartedActivity().getDataString());
        feed.finish();
        click(home.getWindow().getDecorView(), "Media");
        click(waitFor(MediaActivity.class, "Links").getWindow().getDecorView(), "Links");
        waitFor(MediaActivity.class, "Welcome to Monarch Care");
    }

    // ---- the person's actions

    /** The outside picker the app asked for answers with what the person picked. */
    private void picked(Activity a, Intent answer) {
        // Idling first lets the app make its picker request before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        if (asked == null) fail("no picker started on " + describe());
        // The same request also sits in the application's started-activity queue; taking it out
        // keeps waitFor from opening it as a screen.
        shadowOf(app).getNextStartedActivity();
        // The picker answers with RESULT_OK and the given data.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    /** The camera the app asked for writes the shot where the app said, then answers. */
    private void captured(Activity a, File shot) throws Exception {
        // Idling first lets the app make its camera request before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // Takes the request out of the application's queue too, so waitFor does not open it.
        shadowOf(app).getNextStartedActivity();
        // The shot is copied onto the file path from the request's output uri, replacing anything
        // already there.
        Files.copy(shot.toPath(), new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The camera answers with no data, as the file it wrote is the result.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
    }

    /** The system's media scanner, as Android asks it for the camera's file: the file keeps its own uri. */
    public static class MediaScanner extends Contacts {
        /**
         * Every call answers with the file uri of the path it was given, under EXTRA_STREAM.
         */
        @Override public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            android.os.Bundle scanned = new android.os.Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }
    }

    /** The address book holding one contact, Ravi Kumar, with one mobile number. */
    public static class OneContact extends Contacts {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The one row fills each asked column by name from parallel lists; asking for a column
            // outside these four makes indexOf return -1 and the lookup throw.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++)
                row[i] = java.util.Arrays.asList(7, "Ravi Kumar", "+1 415 555 0100", 2).get(java.util.Arrays.asList(ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE).indexOf(projection[i]));
            c.addRow(row);
            return c;
        }
    }

    /**
     * Signs in as an ordinary member with role 3 and taps the home grid's Feed tile.
     */
    private FeedActivity openFeed(String mobile, String name) throws Exception {
        signIn(mobile, name, 3);
        click(waitFor(MainActivity.class, "Feed").getWindow().getDecorView(), "Feed");
        return waitFor(FeedActivity.class);
    }

    /**
     * Sets the chat's input, then taps the send arrow as a finger would.
     */
    private void send(FeedActivity feed, String text) {
        ((EditText) feed.findViewById(R.id.messageInput)).setText(text);
        tap(feed.findViewById(R.id.attachCustom)); // the send arrow
    }

    /** Long-presses the row showing the text and returns the action mode it starts. */
    private ActionMode select(FeedActivity feed, String text) throws Exception {
        // 200 ms of main-looper time lets the rows be laid out and bound before one is
        // long-pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        row(feed, text).performLongClick();
        // The action mode is read from MultiChoiceAdapter's private field, since the long-press
        // gives it back nowhere else.
        Field f = MultiChoiceAdapter.class.getDeclaredField("mActionMode");
        f.setAccessible(true);
        ActionMode mode = (ActionMode) f.get(adapter(feed));
        assertTrue("selection mode", mode != null);
        return mode;
    }

    // Lets the app's background threads and then its main thread run a little.
    private static void settle() throws InterruptedException {
        // The sleep lets background threads progress; the idle then runs the main looper's work
        // posted within 50 ms.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    // The app going to the background and coming back, when it fetches what it missed.
    private void comeBack() throws Exception {
        // These lifecycle calls act on the current screen directly, leaving AppTest's record of
        // the top controller unchanged.
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(screen);
        in.callActivityOnStop(screen);
        in.callActivityOnRestart(screen);
        in.callActivityOnStart(screen);
        in.callActivityOnResume(screen);
    }

    /**
     * The chat screens keep their messages in the RecyclerView with id messages.
     */
    private RecyclerView rows(Activity a) {
        return a.findViewById(R.id.messages);
    }

    /**
     * The RecyclerView's adapter is the app's MessageAdapter.
     */
    private MessageAdapter adapter(Activity a) {
        return (MessageAdapter) rows(a).getAdapter();
    }

    /**
     * Only rows laid out on screen are searched, so the text must be visible; with none matching,
     * the test fails with what the screen shows.
     */
    private View row(Activity a, String text) {
        RecyclerView rv = rows(a);
        for (int i = 0; i < rv.getChildCount(); i++) if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + describe());
    }

    /** The progress a row shows beside (not on) its pictures' tiles. */
    private static View shownProgress(View v) {
        // A progress bar counts only when it is actually shown.
        if (v instanceof android.widget.ProgressBar && v.isShown()) return v;
        // The image grid's subtree is skipped, so any progress drawn on a tile is ignored.
        if (v instanceof ViewGroup && !(v instanceof com.etsy.android.grid.StaggeredGridView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shownProgress(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /** The picture under v that shows the drawable. */
    private static ImageView icon(View v, int res) {
        // Matches only shown image views whose drawable was created from the given resource id.
        if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == res) return (ImageView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView f = icon(((ViewGroup) v).getChildAt(i), res);
                if (f != null) return f;
            }
        return null;
    }

    /** A finger drags the seek bar's thumb to the fraction of its track. */
    private static void drag(SeekBar bar, float to) {
        // The thumb's target lies along the track inside the paddings: a 200 px bar with 16 px
        // paddings dragged to 0.75 gives x = 16 + 0.75 × 168 = 142.
        float x = bar.getPaddingLeft() + to * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 40 px left of the target and moves there over 50 ms before lifting, so
        // the bar sees a change of position.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 40, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---- another user, over HTTP

    private static String member(String mobile, String name, int role) {
        // login returns the token that member's HTTP calls use.
        String token = server.login(mobile, name, "Test");
        server.addMember(AppConfig.MAIN_GROUP_ID, mobile, role);
        return token;
    }

    /**
     * Builds a group message with the fields the app reads: its id, the fixed group as receiver,
     * the time now, the given type and content as text.
     */
    private static JsonObject message(int type, String content) {
        JsonObject m = new JsonObject();
        // nanoTime in hex gives successive messages different ids.
        m.addProperty("id", Long.toHexString(System.nanoTime()) + "abcdef");
        m.addProperty("receiver", AppConfig.MAIN_GROUP_ID);
        m.addProperty("sentTime", System.currentTimeMillis());
        m.addProperty("messageType", type);
        m.addProperty("chatType", 3);
        m.addProperty("message", content);
        return m;
    }

    /** Waits until the group's history, as another member reads it, holds the text that many times. */
    private static void history(String token, String text, int times) throws Exception {
        // Reads the history up to 100 times, 50 ms apart, until the text's count matches.
        String got = "";
        // Splitting with limit -1 keeps trailing empty pieces, so a text at the very end still
        // counts: "a x a" split on "a" gives 3 pieces, 2 occurrences.
        for (int i = 0; i < 100 && got.split(text, -1).length - 1 != times; i++, Thread.sleep(50))
            got = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "v1/groups/" + AppConfig.MAIN_GROUP_ID
                    + "/messages").header("token", token).build()).execute().body().string();
        assertEquals(got, times, got.split(text, -1).length - 1);
    }

    private static void post(String token, String event, JsonObject data) throws Exception {
        // The socket event gets its own hex id, the event name and the message as its data; call
        // fails the test unless the server's reply flag is true.
        JsonObject body = new JsonObject();
        body.addProperty("id", Long.toHexString(System.nanoTime()));
        body.addProperty("event", event);
        body.add("data", data);
        call(token, "POST", "sendSocketEvent", body.toString());
    }

    @Test // JUnit runs it after mediaTabsAndFilteredLists, whose Polls list is still empty: the poll stays in the class's group
    public void pollAndPostStayAfterTheirComposeScreens() throws Exception {
        // Signs in with role 1, an admin, who may add a poll from the Polls list.
        MainActivity home = signIn("9410000001", "Kavya", 1);
        click(waitFor(MainActivity.class, "Polls").getWindow().getDecorView(), "Polls");
        FilteredMessagesActivity polls = waitFor(FilteredMessagesActivity.class);
        // The add action shows a chooser dialog, whose second item is the single-opinion poll.
        menu(polls, R.id.action_add);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // Single opinion poll
        Activity poll = waitFor(quaridor.connectlybase.ui.custommessage.AttachSingleMultiChoiceActivity.class);
        type(poll.getWindow().getDecorView(), "Question", "Tea or coffee?");
        for (String o : new String[]{"Tea", "Coffee"}) {
            // Each option is typed into the Options field and added before the next one.
            type(poll.getWindow().getDecorView(), "Options", o);
            poll.findViewById(R.id.addValueButton).performClick();
        }
        poll.findViewById(R.id.sendButton).performClick();
        // The poll must show in the Polls list once the compose screen's result is handed back.
        returnTo(polls, poll);
        assertTrue(describe(), shown().contains("Tea or coffee?"));
        polls.finish();
        click(home.getWindow().getDecorView(), "Feed");
        FeedActivity feed = waitFor(FeedActivity.class);
        // The Post tile opens the post compose screen, whose post action sends its text.
        click(feed.getWindow().getDecorView(), "Post");
        Activity post = waitFor(quaridor.connectlybase.ui.custommessage.AttachPostActivity.class);
        ((android.widget.TextView) post.findViewById(R.id.searchInput)).setText("Notes from the meeting");
        menu(post, R.id.action_post);
        returnTo(feed, post);
        assertTrue(describe(), shown().contains("Notes from the meeting"));
    }

    /** Back from a compose screen as Android returns: the chat restarts and starts, gets the result, resumes. */
    private void returnTo(Activity chat, Activity composed) throws Exception {
        // The compose screen must have finished itself before its result is handed back.
        assertTrue("still open: " + describe(), composed.isFinishing());
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnRestart(chat);
        in.callActivityOnStart(chat);
        Thread.sleep(200); // what the chat began to read on its start is read meanwhile
        // As Android orders it: the result arrives after the chat starts and before it resumes.
        shadowOf(chat).receiveResult(composed.getIntent(), shadowOf(composed).getResultCode(), shadowOf(composed).getResultIntent());
        in.callActivityOnResume(chat);
        screen = chat;
        // Ten settles, about a second, let the chat reload after resuming.
        for (int i = 0; i < 10; i++) settle();
    }

    /**
     * After a reply is deleted, the row rebound to the plain message must not keep the old quote,
     * so the quoted text shows once.
     */
    @Test
    public void plainRowShowsNoStaleQuote() throws Exception {
        FeedActivity feed = openFeed("9410000002", "Leela");
        send(feed, "Quote me");
        waitFor(FeedActivity.class, "Quote me");
        select(feed, "Quote me").getMenu().performIdentifierAction(R.id.action_reply, 0);
        send(feed, "The reply");
        waitFor(FeedActivity.class, "The reply");
        select(feed, "The reply").getMenu().performIdentifierAction(R.id.action_delete, 0); // its row is bound again to the plain one
        for (int i = 0; i < 100 && shown().contains("The reply"); i++) settle();
        // Exactly one Quote me, the original row, proves the rebound row dropped the quote.
        assertEquals(describe(), 1, Collections.frequency(shown(), "Quote me"));
    }

    /**
     * The user's own image row shows its send time without the user's name, another member's first
     * image row names him, and the own picture opens.
     */
    @Test
    @Config(shadows = CustomMessageJobsTest.FileImageDecoder.class) // the own image is shown from its file
    public void imageRowsShowTheTimeAndOthersNames() throws Exception {
        FeedActivity feed = openFeed("9410000003", "Rani");
        send(feed, "A photo follows");
        waitFor(FeedActivity.class, "A photo follows");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File png = new File(app.getExternalFilesDir(null), "own.png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        click(feed.getWindow().getDecorView(), "Gallery");
        Activity gallery = show(shadowOf(app).getNextStartedActivity());
        picked(gallery, new Intent().setData(Uri.fromFile(png)));
        ((View) field(field(gallery, "binding"), "secondButton")).performClick();
        returnTo(feed, gallery);
        // The last row must become an image row whose header in messageHeader shows the sent time
        // and hides the name.
        lastRowIsOwn(feed, quaridor.connectlybase.databinding.MessageAttachmentImageBinding.class, "messageHeader");
        // The own image's position is taken before the other member's image arrives after it.
        int own = adapter(feed).getItemCount() - 1;
        post(member("9410000004", "Tomas", 3), "msg_common", message(11, "{\"attachmentType\":1,\"attachment\":{\"name\":\"yard.png\",\"url\":\""
                + server.baseUrl() + "files/default-group/group.png\"}}"));
        comeBack();
        waitFor(FeedActivity.class, "Tomas Test"); // another's image row, first of his, names him
        tap(rows(feed).findViewHolderForAdapterPosition(own).itemView.findViewById(R.id.iconAvatar)); // the own picture opens
        waitFor(ImagePreviewActivity.class, "1 of 1");
    }

    /**
     * In a personal chat, the user's own link row and file row both show the send time and no
     * name.
     */
    @Test
    public void ownLinkAndFileRowsShowTheTimeAndNoName() throws Exception {
        member("9460000002", "Nila", 1); // an admin, whom a member may message: the chat stays out of the group's history
        signIn("9460000001", "Vani", 3);
        PersonalChatActivity chat = messageFromMembers("Nila Test");
        EditText input = chat.findViewById(R.id.messageInput);
        input.setText("A link follows"); // the link's row is then compact, a run of the same sender's
        tap(chat.findViewById(R.id.attachCustom));
        // The plain text first makes the link row that follows part of the same sender's run.
        waitFor(PersonalChatActivity.class, "A link follows");
        input.setText("See " + server.baseUrl() + "pages/welcome");
        // The link's preview must load before it is sent.
        waitFor(PersonalChatActivity.class, "Welcome to Monarch Care");
        tap(chat.findViewById(R.id.attachCustom));
        lastRowIsOwn(chat, quaridor.connectlybase.databinding.ListItemMessageLinkBinding.class, "headerLayout");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        File pdf = new File(Environment.getExternalStorageDirectory(), "agenda.pdf");
        Files.write(pdf.toPath(), "%PDF agenda".getBytes(StandardCharsets.UTF_8));
        click(chat.getWindow().getDecorView(), "File");
        waitFor(FilePickerActivity.class, "agenda.pdf").finish();
        // The file picker answers with the pdf's path, which the chat sends as a file row.
        picked(chat, new Intent().putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .putStringArrayListExtra("nononsense.intent.PATHS", new ArrayList<>(Collections.singletonList(Uri.fromFile(pdf).toString()))));
        lastRowIsOwn(chat, quaridor.connectlybase.databinding.MessageAttachmentFileBinding.class, "headerBinding");
    }

    /** Members tile, scrolled down to the person, their "Message". */
    private PersonalChatActivity messageFromMembers(String name) throws Exception {
        // The Members screen lists the admin first; its list is scrolled 100 px at a time, up to
        // 200 times, until the name is on screen.
        click(waitFor(MainActivity.class, "Members").getWindow().getDecorView(), "Members");
        GroupSubscriberActivity dir = waitFor(GroupSubscriberActivity.class, "Asha Admin");
        RecyclerView list = dir.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && find(list, name) == null; i++, settle()) list.scrollBy(0, 100);
        click(dir.getWindow().getDecorView(), name);
        settle();
        assertTrue(describe(), shown().contains("Message"));
        // Tapping the name brings up a menu with Message; its handler is called directly with that
        // item's id.
        dir.onContextItemSelected(new RoboMenuItem(R.id.action_message));
        return waitFor(PersonalChatActivity.class, name);
    }

    /** The chat's last row, once of the given binding, shows its sent time (not the unset server time's 12:00 AM) and not the own name. */
    private void lastRowIsOwn(Activity chat, Class<?> kind, String header) throws Exception {
        // Waits up to 100 settles until the last visible row's binding is of the expected kind.
        RecyclerView rv = rows(chat);
        for (int i = 0; i < 100 && !kind.isInstance(DataBindingUtil.getBinding(rv.getChildAt(rv.getChildCount() - 1))); i++) settle();
        Object row = DataBindingUtil.getBinding(rv.getChildAt(rv.getChildCount() - 1));
        assertTrue(describe(), kind.isInstance(row));
        // The header binding sits in the row's binding under the given field name.
        quaridor.connectlybase.databinding.MessageHeaderBinding2 h = (quaridor.connectlybase.databinding.MessageHeaderBinding2) field(row, header);
        Message own = (Message) adapter(chat).getItemAt(adapter(chat).getItemCount() - 1);
        // The header's time must match the own message's sent time as TimeUtils2 formats it.
        assertEquals(kind.getSimpleName(), quaridor.connectlybase.util.TimeUtils2.formatTime(own.getSentTime()), h.timeText.getText().toString());
        assertFalse(kind.getSimpleName() + " shows the own name", h.nameText.isShown());
    }

    /**
     * After Android makes the feed anew, as on a configuration change, clearing the chat still
     * empties it.
     */
    @Test
    public void feedClearsTheChatAfterItIsMadeAnew() throws Exception {
        FeedActivity feed = openFeed("9480000001", "Omar");
        send(feed, "Said before");
        waitFor(FeedActivity.class, "Said before");
        // Android makes the screen anew on a configuration change (the phone turning, another font size...)
        org.robolectric.android.controller.ActivityController<?> made = (org.robolectric.android.controller.ActivityController<?>) field(this, "top");
        // The controller is the one AppTest keeps in its private top field; recreate rebuilds the
        // activity, which is then made visible and made the current screen.
        made.recreate().visible();
        feed = (FeedActivity) (screen = made.get());
        waitFor(FeedActivity.class, "Said before");
        // The clear-chat action asks for confirmation, answered Yes in its dialog.
        menu(feed, R.id.action_clear_chat);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        until(() -> !shown().contains("Said before"));
    }
}
